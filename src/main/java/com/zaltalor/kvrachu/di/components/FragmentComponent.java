/*
 * Declares a Dagger subcomponent that fills the injectable fields and methods of fragments and
 * dialogs, with one overload per concrete type. A caller gets a FragmentComponent instance from
 * its parent graph and passes a fragment to the matching inject method. Dagger's generated
 * implementation resolves each dependency from FragmentModule, from bindings inherited from
 * ancestor components, or from @Inject constructors. Bindings marked with FragmentScope are shared
 * across every fragment injected through the same component instance, so the lifetime of that
 * instance decides how long such objects live.
 */
package com.zaltalor.kvrachu.di.components;

import com.zaltalor.kvrachu.di.modules.FragmentModule;
import com.zaltalor.kvrachu.di.scopes.FragmentScope;
import com.zaltalor.kvrachu.presentation.chooseperson.RecordChoosePersonDialog;
import com.zaltalor.kvrachu.presentation.chooseperson.paid.RecordChoosePersonPaidDialog;
import com.zaltalor.kvrachu.presentation.password.fingerprintdialog.FingerprintLockDialog;
import com.zaltalor.kvrachu.presentation.password.fingerprintdialog.FingerprintUnlockDialog;
import com.zaltalor.kvrachu.ui.dialog.AccountNotActiveDialogFragment;
import com.zaltalor.kvrachu.ui.dialog.ActivateCodeDialogFragment;
import com.zaltalor.kvrachu.ui.dialog.AddPulseDialog;
import com.zaltalor.kvrachu.ui.dialog.AndMeasurementDialogFragment;
import com.zaltalor.kvrachu.ui.dialog.CancelRecordDialogFragment;
import com.zaltalor.kvrachu.ui.dialog.DatePickerDialogFragment;
import com.zaltalor.kvrachu.ui.dialog.EMRAccessDialogFragment;
import com.zaltalor.kvrachu.ui.dialog.ESIADialogFragment;
import com.zaltalor.kvrachu.ui.dialog.ErrorDialogFragment;
import com.zaltalor.kvrachu.ui.dialog.InputRatingDialog;
import com.zaltalor.kvrachu.ui.dialog.MessageDialogFragment;
import com.zaltalor.kvrachu.ui.dialog.OrganizationFilterDialogFragment;
import com.zaltalor.kvrachu.ui.dialog.PersonRemoveDialogFragment;
import com.zaltalor.kvrachu.ui.dialog.PhoneNotActiveDialogFragment;
import com.zaltalor.kvrachu.ui.dialog.PhoneNotSetDialogFragment;
import com.zaltalor.kvrachu.ui.dialog.PolyclinicsDialogFragment;
import com.zaltalor.kvrachu.ui.dialog.RecordAddDialogFragment;
import com.zaltalor.kvrachu.ui.dialog.RecordChoosePaidServiceCommissionDialogFragment;
import com.zaltalor.kvrachu.ui.dialog.RecordNotAuthDialogFragment;
import com.zaltalor.kvrachu.ui.dialog.RecoveryPasswordDialogFragment;
import com.zaltalor.kvrachu.ui.dialog.RegionChooseDialogFragment;
import com.zaltalor.kvrachu.ui.dialog.ReminderDialogFragment;
import com.zaltalor.kvrachu.ui.dialog.ScheduleEmptyDialogFragment;
import com.zaltalor.kvrachu.ui.dialog.SelectLanguageDialogFragment;
import com.zaltalor.kvrachu.ui.dialog.SpecialistDialogFragment;
import com.zaltalor.kvrachu.ui.dialog.UserReviewDialogFragment;
import com.zaltalor.kvrachu.ui.dialog.VerifyCodeDialogFragment;
import com.zaltalor.kvrachu.ui.dialog.VerifyCodePhoneVerifyDialogFragment;
import com.zaltalor.kvrachu.ui.dialog.VerifyMeasurementHealth;
import com.zaltalor.kvrachu.ui.fragment.BaseFragment;
import com.zaltalor.kvrachu.ui.fragment.BaseVideoCallFragment;
import com.zaltalor.kvrachu.ui.fragment.BookingDialogFragment;
import com.zaltalor.kvrachu.ui.fragment.BookingFragment;
import com.zaltalor.kvrachu.ui.fragment.CallDoctorDialogFragment;
import com.zaltalor.kvrachu.ui.fragment.CardfileFragment;
import com.zaltalor.kvrachu.ui.fragment.CheckDocumentFragment;
import com.zaltalor.kvrachu.ui.fragment.DestinationFragment;
import com.zaltalor.kvrachu.ui.fragment.DispensaryRegistrationFragment;
import com.zaltalor.kvrachu.ui.fragment.DoctorFeedbacksFragment;
import com.zaltalor.kvrachu.ui.fragment.DoctorInfoFragment;
import com.zaltalor.kvrachu.ui.fragment.DoctorInfoPagerFragment;
import com.zaltalor.kvrachu.ui.fragment.DoctorsFragment;
import com.zaltalor.kvrachu.ui.fragment.DrugFragment;
import com.zaltalor.kvrachu.ui.fragment.EMKPersonAccessFragment;
import com.zaltalor.kvrachu.ui.fragment.EMRAccessFragment;
import com.zaltalor.kvrachu.ui.fragment.EMRHistoryFragment;
import com.zaltalor.kvrachu.ui.fragment.EMRMainFragment;
import com.zaltalor.kvrachu.ui.fragment.EMRRecordFragment;
import com.zaltalor.kvrachu.ui.fragment.EMRRecordInfoFragment;
import com.zaltalor.kvrachu.ui.fragment.EMRRecordsTabFragment;
import com.zaltalor.kvrachu.ui.fragment.ElectronicMedicalRecordsFragment;
import com.zaltalor.kvrachu.ui.fragment.HealthAccessFragment;
import com.zaltalor.kvrachu.ui.fragment.HealthAddMeasureFragment;
import com.zaltalor.kvrachu.ui.fragment.HealthDetailFragment;
import com.zaltalor.kvrachu.ui.fragment.HealthFragment;
import com.zaltalor.kvrachu.ui.fragment.HealthItemsRateFragment;
import com.zaltalor.kvrachu.ui.fragment.HelpDialogFragment;
import com.zaltalor.kvrachu.ui.fragment.HomeAddressFragment;
import com.zaltalor.kvrachu.ui.fragment.HomeDoctorConfirmationFragment;
import com.zaltalor.kvrachu.ui.fragment.HomeFragment;
import com.zaltalor.kvrachu.ui.fragment.LocalNotificationFragment;
import com.zaltalor.kvrachu.ui.fragment.LoginFragment;
import com.zaltalor.kvrachu.ui.fragment.LpuRegionDoctorsFragment;
import com.zaltalor.kvrachu.ui.fragment.MapDetailFragment;
import com.zaltalor.kvrachu.ui.fragment.MedicalFormLevelFragment;
import com.zaltalor.kvrachu.ui.fragment.MedicalFormListFragment;
import com.zaltalor.kvrachu.ui.fragment.NewsFragment;
import com.zaltalor.kvrachu.ui.fragment.NewsItemFragment;
import com.zaltalor.kvrachu.ui.fragment.NotifyFragment;
import com.zaltalor.kvrachu.ui.fragment.OnlineRulezFragment;
import com.zaltalor.kvrachu.ui.fragment.OrganizationByMapFragment;
import com.zaltalor.kvrachu.ui.fragment.OrganizationByPolyclinicsFragment;
import com.zaltalor.kvrachu.ui.fragment.OrganizationTabsFragment;
import com.zaltalor.kvrachu.ui.fragment.PaidServicesFragment;
import com.zaltalor.kvrachu.ui.fragment.PollFragment;
import com.zaltalor.kvrachu.ui.fragment.PollTypeFragment;
import com.zaltalor.kvrachu.ui.fragment.PolyclinicsFragment;
import com.zaltalor.kvrachu.ui.fragment.ProtocolViewFragment;
import com.zaltalor.kvrachu.ui.fragment.RecordFragment;
import com.zaltalor.kvrachu.ui.fragment.RegistrationProfileFragment;
import com.zaltalor.kvrachu.ui.fragment.ScheduleByDoctorsFragment;
import com.zaltalor.kvrachu.ui.fragment.ScheduleByPolyclinicsFragment;
import com.zaltalor.kvrachu.ui.fragment.ScheduleDoctorsFragment;
import com.zaltalor.kvrachu.ui.fragment.ScheduleFragment;
import com.zaltalor.kvrachu.ui.fragment.ScheduleSpecialtiesFragment;
import com.zaltalor.kvrachu.ui.fragment.ScheduleTabsFragment;
import com.zaltalor.kvrachu.ui.fragment.SearchAttachFragment;
import com.zaltalor.kvrachu.ui.fragment.SearchAttachListFragment;
import com.zaltalor.kvrachu.ui.fragment.SendFeedBackFragment;
import com.zaltalor.kvrachu.ui.fragment.ServicesFragment;
import com.zaltalor.kvrachu.ui.fragment.SettingsDevicesFragment;
import com.zaltalor.kvrachu.ui.fragment.SettingsFragment;
import com.zaltalor.kvrachu.ui.fragment.SettingsRegionFragment;
import com.zaltalor.kvrachu.ui.fragment.SpecialtiesFragment;
import com.zaltalor.kvrachu.ui.fragment.StartFragment;
import com.zaltalor.kvrachu.ui.fragment.StartTabsFragment;
import com.zaltalor.kvrachu.ui.fragment.SubscribeDoctorFragment;
import com.zaltalor.kvrachu.ui.fragment.SubscribeDoctorTabFragment;
import com.zaltalor.kvrachu.ui.fragment.SubscribeDoctorTabsFragment;
import com.zaltalor.kvrachu.ui.fragment.SubscribeFilterFragment;
import com.zaltalor.kvrachu.ui.fragment.SubscribeFragment;
import com.zaltalor.kvrachu.ui.fragment.SubscribeNotificationFragment;
import com.zaltalor.kvrachu.ui.fragment.SubscribeProfilesTabFragment;
import com.zaltalor.kvrachu.ui.fragment.SubscribeResultFragment;
import com.zaltalor.kvrachu.ui.fragment.SymptomsFragment;
import com.zaltalor.kvrachu.ui.fragment.UslugaComplexFragment;
import com.zaltalor.kvrachu.ui.fragment.VideoCallFragment;
import com.zaltalor.kvrachu.ui.fragment.events.AppointmentsFragment;
import com.zaltalor.kvrachu.ui.fragment.events.RecipesFragment;
import com.zaltalor.kvrachu.ui.fragment.events.ResearchesFragment;
import com.zaltalor.kvrachu.ui.fragment.events.ServicesNewFragment;

import dagger.Subcomponent;

/**
 * Scoped bindings carrying this annotation are created once per FragmentComponent instance and
 * reused by each later inject call on it; a new component instance starts with fresh copies. A
 * binding annotated with a scope that neither this component nor any ancestor declares is rejected
 * when Dagger processes the graph.
 */
@FragmentScope
@Subcomponent(modules = { FragmentModule.class })
public interface FragmentComponent {

    // Each inject method is a members-injection method. The generated code sets the @Inject fields
    // and calls the @Inject methods of the given instance, including those declared in its
    // superclasses, and returns nothing. For a type with no @Inject members the call does nothing,
    // and fields read before the call are still unset.
    void inject(AccountNotActiveDialogFragment accountNotActiveDialogFragment);
    void inject(AndMeasurementDialogFragment andMeasurementDialogFragment);
    // Dagger distinguishes these methods only by parameter type. The parameter name, here and in
    // every other method, has no effect on which members are filled.
    void inject(CancelRecordDialogFragment cancelRecordDialog);
    void inject(DatePickerDialogFragment datePickerDialogFragment);
    void inject(EMRAccessDialogFragment appointmentsFragment);
    void inject(ESIADialogFragment esiaDialogFragment);
    void inject(ErrorDialogFragment errorDialogFragment);
    void inject(ActivateCodeDialogFragment activateCodeDialogFragment);
    void inject(InputRatingDialog inputRatingDialog);
    void inject(MessageDialogFragment costRangeDialogFragment);
    void inject(OrganizationFilterDialogFragment filterDialogFragment);
    void inject(RecordAddDialogFragment recordAddDialog);
    void inject(RecordChoosePaidServiceCommissionDialogFragment choosePaidServiceCommissionDialog);
    void inject(RecordNotAuthDialogFragment choosePaidServiceCommissionDialog);
    void inject(RegionChooseDialogFragment regionChooseDialogFragment);
    void inject(SelectLanguageDialogFragment selectLanguageDialogFragment);
    void inject(SpecialistDialogFragment filterDialogFragment);
    void inject(CallDoctorDialogFragment callDoctorDialogFragment);
    void inject(PersonRemoveDialogFragment removeDialogFragment);
    void inject(PhoneNotActiveDialogFragment phoneNotActiveDialogFragment);
    void inject(PhoneNotSetDialogFragment phoneNotSetDialogFragment);
    void inject(PolyclinicsDialogFragment polyclinicsDialogFragment);
    void inject(ReminderDialogFragment reminderDialogFragment);
    void inject(ScheduleEmptyDialogFragment scheduleEmptyDialogFragment);
    void inject(UserReviewDialogFragment userReviewDialogFragment);
    void inject(VerifyCodeDialogFragment verifyCodeDialogFragment);
    void inject(HelpDialogFragment helpDialogFragment);
    void inject(EMKPersonAccessFragment emkAddPersonDialogFragment);
    void inject(RecoveryPasswordDialogFragment recoveryPasswordDialogFragment);
    void inject(FingerprintLockDialog fingerprintLockDialog);
    void inject(FingerprintUnlockDialog fingerprintUnlockDialog);
    // Injection follows the static type chosen at compile time. Passing a subclass through this
    // overload, for example by calling inject(this) from code declared in BaseFragment, fills only
    // the members declared in BaseFragment and its superclasses. Fields declared in the subclass
    // stay null, so a subclass with its own @Inject members needs its own overload and a call site
    // whose argument has that subclass type.
    void inject(BaseFragment baseFragment);
    void inject(VerifyCodePhoneVerifyDialogFragment verifyCodePhoneVerifyDialogFragment);
    void inject(VerifyMeasurementHealth verifyMeasurementHealth);
    // When one listed class extends another listed class, Java picks the most specific applicable
    // overload for an argument of the subclass type, so both sets of members are filled. An
    // argument typed only as the superclass still reaches the superclass overload.
    void inject(RecordFragment destinationFragment);
    void inject(RecordChoosePersonDialog recDialog);
    void inject(RecordChoosePersonPaidDialog recPayDialog);
    void inject(StartFragment startFragment);
    void inject(LoginFragment loginFragment);
    void inject(HomeFragment homeFragment);
    // prof
    void inject(RegistrationProfileFragment registrationProfileFragment);
    // map
    void inject(MapDetailFragment mapDetailFragment);
    // services
    void inject(ServicesFragment servicesFragment);
    // Every overload draws from the same component instance. Two fragments injected by one
    // instance therefore receive the same FragmentScope object, while each unscoped binding gives
    // each fragment its own newly built copy.
    void inject(DrugFragment drugFragment);
    void inject(UslugaComplexFragment uslugaComplexFragment);
    // emk
    void inject(EMRMainFragment emrMainFragment);
    void inject(EMRHistoryFragment emrHistoryFragment);
    void inject(EMRAccessFragment emrAccessFragment);
    void inject(EMRRecordInfoFragment emrRecordInfoFragment);
    void inject(EMRRecordFragment emrRecordFragment);
    void inject(EMRRecordsTabFragment emrRecordsTabFragment);
    void inject(ElectronicMedicalRecordsFragment electronicMedicalRecordsFragment);
    void inject(PollTypeFragment pollTypeFragment);
    void inject(PollFragment pollFragment);

    // healthtest
    void inject(MedicalFormLevelFragment medicalFormLevelFragment);
    void inject(OnlineRulezFragment onlineRulezFragment);
    void inject(ProtocolViewFragment protocolViewFragment);
    // As with BaseFragment, an argument whose static type is BaseVideoCallFragment gets only the
    // members declared on BaseVideoCallFragment and its superclasses, whatever its runtime class
    // is.
    void inject(BaseVideoCallFragment baseVideoCallFragment);
    void inject(AppointmentsFragment appointmentsFragment);
    void inject(ResearchesFragment appointmentsFragment);
    void inject(RecipesFragment appointmentsFragment);
    // An argument whose static type is VideoCallFragment binds to this overload rather than to any
    // supertype overload, so members declared on VideoCallFragment itself are included.
    void inject(VideoCallFragment videoCallFragment);
    // pays
    void inject(ServicesNewFragment servicesNewFragment);
    void inject(PaidServicesFragment paidServicesFragment);
    // health
    void inject(HealthFragment healthFragment);
    void inject(MedicalFormListFragment medicalFormListFragment);
    void inject(HealthAddMeasureFragment healthAddMeasureFragment);
    void inject(HealthItemsRateFragment healthItemsRateFragment);
    // The position of a method in this interface and the grouping comments around it have no
    // effect. Dagger treats each method independently, so methods can be moved between groups
    // without changing behaviour.
    void inject(AddPulseDialog addPulseDialog);
    void inject(HealthDetailFragment healthDetailFragment);
    void inject(HealthAccessFragment healthAccessFragment);

    // home flow
    // org
    void inject(OrganizationTabsFragment organizationTabsFragment);
    void inject(OrganizationByMapFragment organizationByMapFragment);
    void inject(OrganizationByPolyclinicsFragment organizationByPolyclinicsFragment);
    // doctors
    void inject(DoctorsFragment doctorsFragment);
    // doc org sch
    void inject(ScheduleFragment scheduleFragment);
    void inject(SpecialtiesFragment specialtiesFragment);
    void inject(DoctorInfoFragment doctorInfoFragment);
    void inject(DoctorFeedbacksFragment doctorFeedbacksFragment);
    // booking
    void inject(BookingFragment bookingFragment);
    // Adding an overload for a new type requires every dependency that type injects to be bindable
    // from this component or its ancestors. Otherwise the Dagger build reports a missing binding
    // and names the requesting class.
    void inject(BookingDialogFragment bookingDialogFragment);
    //home service
    void inject(CheckDocumentFragment checkDocumentFragment);
    void inject(SearchAttachFragment searchAttachFragment);
    void inject(SearchAttachListFragment searchAttachByFragment);
    void inject(HomeAddressFragment searchAttachByMap);
    void inject(HomeDoctorConfirmationFragment homeDoctorConfirmationFragment);
    void inject(LpuRegionDoctorsFragment lpuRegionDoctorsFragment);
    // dispensary
    void inject(DispensaryRegistrationFragment dispensaryRegistrationFragment);
    // schedule
    void inject(ScheduleDoctorsFragment scheduleDoctorsFragment);
    void inject(ScheduleTabsFragment scheduleTabsFragment);
    void inject(ScheduleByDoctorsFragment scheduleByDoctorsFragment);
    void inject(ScheduleSpecialtiesFragment scheduleSpecialtiesFragment);
    void inject(ScheduleByPolyclinicsFragment scheduleByPolyclinicsFragment);
    // start page
    void inject(NewsFragment newsFragment);
    // The call runs synchronously on the calling thread and invokes each required provider before
    // it returns. Any unscoped binding that is expensive to construct is therefore built during
    // the inject call itself.
    void inject(LocalNotificationFragment notificationFragment);
    void inject(NewsItemFragment newsItemFragment);
    void inject(StartTabsFragment startTabsFragment);
    void inject(NotifyFragment notifyFragment);
    void inject(SendFeedBackFragment sendFeedBackFragment);
    // settings
    void inject(SettingsFragment settingsFragment);
    void inject(SettingsDevicesFragment settingsDevicesFragment);
    void inject(SettingsRegionFragment elementRegionFragment);

    // Each overload returns void and differs from the others only by parameter type. Declaring a
    // second inject method with a parameter type already listed here is a Java compile error in
    // the interface itself.
    void inject(SubscribeProfilesTabFragment fragment);

    void inject(CardfileFragment fragment);

    void inject(SubscribeFragment fragment);

    void inject(SubscribeDoctorFragment fragment);

    void inject(SubscribeNotificationFragment fragment);

    void inject(SubscribeResultFragment fragment);

    // A FragmentScope binding first requested through one overload is the same instance that later
    // overloads on the same component receive. Which fragment is injected first therefore does not
    // change what the others get.
    void inject(SymptomsFragment fragment);

    void inject(SubscribeFilterFragment fragment);

    void inject(PolyclinicsFragment fragment);

    void inject(DoctorInfoPagerFragment fragment);

    void inject(SubscribeDoctorTabsFragment fragment);

    void inject(SubscribeDoctorTabFragment fragment);

    // Deleting an overload still lets call sites compile if the removed type extends another
    // listed type such as BaseFragment. Those calls then bind to the supertype overload, and the
    // subclass's own @Inject fields stay unset without any build error.
    void inject(DestinationFragment fragment);

}
