package com.zaltalor.kvrachu.di.components;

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

/**
 * Final class, so no subclass can replace any of the injection routes below. Callers reach the
 * nested implementations only through the ApplicationComponent, ActivityComponent and
 * FragmentComponent interfaces, because both nested classes are private.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {

    /**
     * Non-static inner class, so every instance is tied to one enclosing
     * DaggerApplicationComponent and can only be created from it. An instance also keeps that
     * enclosing component reachable for as long as the instance lives.
     */
    private final class ActivityComponentImpl implements ActivityComponent {

        /**
         * Also an inner class, nested one level deeper, so each instance holds its
         * ActivityComponentImpl and, through it, the application component. A fragment component
         * therefore cannot outlive or be shared across the activity component that created it.
         * Each override below only forwards to a private helper of the same name, and the helper
         * does the actual member injection for that exact type. Every abstract inject method that
         * FragmentComponent declares must have an override here, or this class stops compiling.
         */
        private final class FragmentComponentImpl implements FragmentComponent {

            /**
             * Java picks an inject overload at compile time from the argument's declared type, not
             * its runtime class. A fragment held in a variable of a broader type is routed to the
             * overload for that broader type. Callers that need the members of a specific class
             * must pass a reference typed as that class.
             */
            @Override
            public void inject(AppointmentsFragment fragment) {
                injectAppointmentsFragment(fragment);
            }

            /**
             * This overload is chosen whenever the argument's static type is BaseFragment, even if
             * the object is a subclass that has its own overload below. In that case only what the
             * BaseFragment helper sets gets filled in. Calling it with a value declared as
             * BaseFragment does not fall through to a more specific inject.
             */
            @Override
            public void inject(BaseFragment f) {
                injectBaseFragment(f);
            }

            @Override
            public void inject(BookingFragment f) {
                injectBookingFragment(f);
            }

            /**
             * The same static-dispatch rule applies here. An object whose declared type is
             * BaseVideoCallFragment takes this route, not the VideoCallFragment one below. So the
             * variable's type at the call site decides which helper runs.
             */
            @Override
            public void inject(BaseVideoCallFragment f) {
                injectBaseVideoCallFragment(f);
            }

            @Override
            public void inject(VideoCallFragment f) {
                injectVideoCallFragment(f);
            }

            @Override
            public void inject(EMRAccessDialogFragment f) {
                injectEMRAccessDialogFragment(f);
            }

            @Override
            public void inject(ESIADialogFragment f) {
                injectESIADialogFragment(f);
            }

            @Override
            public void inject(InputRatingDialog f) {
                injectInputRatingDialog(f);
            }

            @Override
            public void inject(OrganizationFilterDialogFragment f) {
                injectOrganizationFilterDialogFragment(f);
            }

            @Override
            public void inject(PersonRemoveDialogFragment f) {
                injectPersonRemoveDialogFragment(f);
            }

            @Override
            public void inject(PhoneNotActiveDialogFragment f) {
                injectPhoneNotActiveDialogFragment(f);
            }

            @Override
            public void inject(PhoneNotSetDialogFragment f) {
                injectPhoneNotSetDialogFragment(f);
            }

            @Override
            public void inject(PolyclinicsDialogFragment f) {
                injectPolyclinicsDialogFragment(f);
            }

            @Override
            public void inject(RecordAddDialogFragment f) {
                injectRecordAddDialogFragment(f);
            }

            @Override
            public void inject(RecordChoosePaidServiceCommissionDialogFragment f) {
                injectRecordChoosePaidServiceCommissionDialogFragment(f);
            }

            @Override
            public void inject(RecordNotAuthDialogFragment f) {
                injectRecordNotAuthDialogFragment(f);
            }

            @Override
            public void inject(RecoveryPasswordDialogFragment f) {
                injectRecoveryPasswordDialogFragment(f);
            }

            @Override
            public void inject(RegionChooseDialogFragment f) {
                injectRegionChooseDialogFragment(f);
            }

            @Override
            public void inject(ReminderDialogFragment f) {
                injectReminderDialogFragment(f);
            }

            @Override
            public void inject(ScheduleEmptyDialogFragment f) {
                injectScheduleEmptyDialogFragment(f);
            }

            @Override
            public void inject(SelectLanguageDialogFragment f) {
                injectSelectLanguageDialogFragment(f);
            }

            @Override
            public void inject(SpecialistDialogFragment f) {
                injectSpecialistDialogFragment(f);
            }

            /**
             * This override has an empty body. Calling it sets nothing on the dialog, and every
             * member the dialog expects stays at its default value (null, 0 or false). Any code in
             * the dialog that reads those members must not rely on this call having filled them.
             */
            @Override
            public void inject(UserReviewDialogFragment dialog) {
            }

            @Override
            public void inject(VerifyCodeDialogFragment f) {
                injectVerifyCodeDialogFragment(f);
            }

            @Override
            public void inject(VerifyCodePhoneVerifyDialogFragment f) {
                injectVerifyCodePhoneVerifyDialogFragment(f);
            }

            @Override
            public void inject(VerifyMeasurementHealth f) {
                injectVerifyMeasurementHealth(f);
            }

            /**
             * Declared in the fragment package but grouped here with the dialog overloads. Where a
             * type lives has no effect on which overload runs; only the declared parameter type
             * matters.
             */
            @Override
            public void inject(BookingDialogFragment f) {
                injectBookingDialogFragment(f);
            }

            @Override
            public void inject(CallDoctorDialogFragment f) {
                injectCallDoctorDialogFragment(f);
            }

            /**
             * Overloads are matched by parameter type alone; parameter names such as fragment, f
             * or dialog carry no meaning for dispatch. Renaming a parameter is harmless, but
             * changing a parameter type changes which callers bind to which method.
             */
            @Override
            public void inject(DoctorFeedbacksFragment fragment) {
                injectDoctorFeedbacksFragment(fragment);
            }

            @Override
            public void inject(ErrorDialogFragment f) {
                injectErrorDialogFragment(f);
            }

            @Override
            public void inject(MessageDialogFragment f) {
                injectMessageDialogFragment(f);
            }

            @Override
            public void inject(ProtocolViewFragment f) {
                injectProtocolViewFragment(f);
            }

            /**
             * Each class listed here gets exactly one inject overload. Declaring a second method
             * with the same parameter type does not compile. Removing an overload sends callers to
             * whichever remaining overload accepts a supertype, or fails at the call site if none
             * does.
             */
            @Override
            public void inject(HomeAddressFragment homeAddressFragment) {
                injectHomeAddressFragment(homeAddressFragment);
            }

            @Override
            public void inject(ServicesNewFragment servicesNewFragment) {
                injectServicesNewFragment(servicesNewFragment);
            }

            @Override
            public void inject(PollFragment f) {
                injectPollFragment(f);
            }

            @Override
            public void inject(PollTypeFragment f) {
                injectPollTypeFragment(f);
            }

            @Override
            public void inject(HomeFragment f) {
                injectHomeFragment(f);
            }

            @Override
            public void inject(LoginFragment f) {
                injectLoginFragment(f);
            }

            @Override
            public void inject(SendFeedBackFragment f) {
                injectSendFeedBackFragment(f);
            }

            @Override
            public void inject(NewsFragment f) {
                injectNewsFragment(f);
            }

            @Override
            public void inject(NewsItemFragment f) {
                injectNewsItemFragment(f);
            }

            @Override
            public void inject(NotifyFragment f) {
                injectNotifyFragment(f);
            }

            @Override
            public void inject(PolyclinicsFragment f) {
                injectPolyclinicsFragment(f);
            }

            @Override
            public void inject(SpecialtiesFragment f) {
                injectSpecialtiesFragment(f);
            }

            @Override
            public void inject(ServicesFragment f) {
                injectServicesFragment(f);
            }

            @Override
            public void inject(OrganizationTabsFragment f) {
                injectOrganizationTabsFragment(f);
            }

            @Override
            public void inject(OrganizationByPolyclinicsFragment f) {
                injectOrganizationByPolyclinicsFragment(f);
            }


            @Override
            public void inject(OnlineRulezFragment f) {
                injectOnlineRulezFragment(f);
            }

            @Override
            public void inject(MapDetailFragment f) {
                injectMapDetailFragment(f);
            }

            @Override
            public void inject(StartFragment f) {
                injectStartFragment(f);
            }

            @Override
            public void inject(StartTabsFragment f) {
                injectStartTabsFragment(f);
            }


            @Override
            public void inject(SearchAttachFragment f) {
                injectSearchAttachFragment(f);
            }

            @Override
            public void inject(SearchAttachListFragment f) {
                injectSearchAttachListFragment(f);
            }

            @Override
            public void inject(LocalNotificationFragment f) {
                injectLocalNotificationFragment(f);
            }

            @Override
            public void inject(MedicalFormLevelFragment f) {
                injectMedicalFormLevelFragment(f);
            }

            @Override
            public void inject(MedicalFormListFragment f) {
                injectMedicalFormListFragment(f);
            }

            @Override
            public void inject(OrganizationByMapFragment f) {
                injectOrganizationByMapFragment(f);
            }


            @Override
            public void inject(SymptomsFragment f) {
                injectSymptomsFragment(f);
            }

            @Override
            public void inject(EMKPersonAccessFragment f) {
                injectEMKPersonAccessFragment(f);
            }

            @Override
            public void inject(EMRAccessFragment f) {
                injectEMRAccessFragment(f);
            }


            @Override
            public void inject(EMRMainFragment f) {
                injectEMRMainFragment(f);
            }

            @Override
            public void inject(CheckDocumentFragment f) {
                injectCheckDocumentFragment(f);
            }

            @Override
            public void inject(EMRHistoryFragment f) {
                injectEMRHistoryFragment(f);
            }

            @Override
            public void inject(EMRRecordFragment f) {
                injectEMRRecordFragment(f);
            }


            @Override
            public void inject(EMRRecordInfoFragment f) {
                injectEMRRecordInfoFragment(f);
            }

            @Override
            public void inject(EMRRecordsTabFragment f) {
                injectEMRRecordsTabFragment(f);
            }


            @Override
            public void inject(HelpDialogFragment f) {
                injectHelpDialogFragment(f);
            }

            @Override
            public void inject(RegistrationProfileFragment f) {
                injectRegistrationProfileFragment(f);
            }

            @Override
            public void inject(SettingsFragment f) {
                injectSettingsFragment(f);
            }

            @Override
            public void inject(SettingsRegionFragment f) {
                injectSettingsRegionFragment(f);
            }

            @Override
            public void inject(SettingsDevicesFragment f) {
                injectSettingsDevicesFragment(f);
            }

            @Override
            public void inject(RecordFragment f) {
                injectRecordFragment(f);
            }

            @Override
            public void inject(ScheduleTabsFragment f) {
                injectScheduleTabsFragment(f);
            }

            @Override
            public void inject(ScheduleSpecialtiesFragment f) {
                injectScheduleSpecialtiesFragment(f);
            }

            @Override
            public void inject(CardfileFragment f) {
                injectCardfileFragment(f);
            }


            @Override
            public void inject(UslugaComplexFragment f) {
                injectUslugaComplexFragment(f);
            }


            @Override
            public void inject(SubscribeFragment f) {
                injectSubscribeFragment(f);
            }

            @Override
            public void inject(SubscribeNotificationFragment f) {
                injectSubscribeNotificationFragment(f);
            }

            @Override
            public void inject(SubscribeResultFragment f) {
                injectSubscribeResultFragment(f);
            }

            @Override
            public void inject(SubscribeFilterFragment f) {
                injectSubscribeFilterFragment(f);
            }

            @Override
            public void inject(SubscribeDoctorFragment f) {
                injectSubscribeDoctorFragment(f);
            }


            @Override
            public void inject(ScheduleByDoctorsFragment f) {
                injectScheduleByDoctorsFragment(f);
            }


            @Override
            public void inject(ScheduleByPolyclinicsFragment f) {
                injectScheduleByPolyclinicsFragment(f);
            }

            @Override
            public void inject(DestinationFragment f) {
                injectDestinationFragment(f);
            }


            @Override
            public void inject(SubscribeProfilesTabFragment f) {
                injectSubscribeProfilesTabFragment(f);
            }

            @Override
            public void inject(SubscribeDoctorTabFragment f) {
                injectSubscribeDoctorTabFragment(f);
            }

            @Override
            public void inject(SubscribeDoctorTabsFragment f) {
                injectSubscribeDoctorTabsFragment(f);
            }


            @Override
            public void inject(DoctorsFragment f) {
                injectDoctorsFragment(f);
            }


            @Override
            public void inject(DoctorInfoFragment f) {
                injectDoctorInfoFragment(f);
            }

            @Override
            public void inject(DoctorInfoPagerFragment f) {
                injectDoctorInfoPagerFragment(f);
            }


            @Override
            public void inject(ScheduleDoctorsFragment f) {
                injectScheduleDoctorsFragment(f);
            }

            @Override
            public void inject(ScheduleFragment f) {
                injectScheduleFragment(f);
            }

            @Override
            public void inject(HealthAccessFragment f) {
                injectHealthAccessFragment(f);
            }

            @Override
            public void inject(HealthAddMeasureFragment f) {
                injectHealthAddMeasureFragment(f);
            }

            @Override
            public void inject(HealthFragment f) {
                injectHealthFragment(f);
            }

            @Override
            public void inject(HealthItemsRateFragment f) {
                injectHealthItemsRateFragment(f);
            }

            @Override
            public void inject(HealthDetailFragment f) {
                injectHealthDetailFragment(f);
            }


            @Override
            public void inject(PaidServicesFragment f) {
                injectPaidServicesFragment(f);
            }

            @Override
            public void inject(HomeDoctorConfirmationFragment f) {
                injectHomeDoctorConfirmationFragment(f);
            }

            @Override
            public void inject(DrugFragment f) {
                injectDrugFragment(f);
            }


            /**
             * Helper names follow the pattern "inject" plus the simple class name. Two injected
             * classes with the same simple name in different packages would need distinct helper
             * names.
             */
            @Override
            public void inject(ElectronicMedicalRecordsFragment electronicMedicalRecordsFragment) {
                injectElectronicMedicalRecordsFragment(electronicMedicalRecordsFragment);
            }

            @Override
            public void inject(LpuRegionDoctorsFragment f) {
                injectLpuRegionDoctorsFragment(f);
            }

            /**
             * RecipesFragment, ResearchesFragment, AppointmentsFragment and ServicesNewFragment
             * come from the events subpackage. They are routed exactly like the others, and
             * nothing here depends on package.
             */
            @Override
            public void inject(RecipesFragment recipesFragment) {
                injectRecipesFragment(recipesFragment);
            }

            @Override
            public void inject(ResearchesFragment researchesFragment) {
                injectResearchesFragment(researchesFragment);
            }

            /**
             * This is the last route in the component. The overloads have no ordering dependency
             * on one another, so new ones can go anywhere in the class. Only the declared
             * parameter type decides which route a call takes.
             */
            @Override
            public void inject(DispensaryRegistrationFragment dispensaryRegistrationFragment) {
                injectDispensaryRegistrationFragment(dispensaryRegistrationFragment);
            }
        }

    }
}
