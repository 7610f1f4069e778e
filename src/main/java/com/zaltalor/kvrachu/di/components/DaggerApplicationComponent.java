/*
 * Wires the application's objects together with Dagger in three nested levels. The root component
 * holds app-wide objects. An activity subcomponent is made by plus(ActivityModule), and a fragment
 * subcomponent is made from it by plus(FragmentModule) to fill fragments and dialogs. Providers
 * wrapped in DoubleCheck create their object once per component instance and reuse it; every
 * Repository and AuthorizationInteractor handed out is built fresh on each request. Callers get
 * the root through builder(), which needs an AndroidModule, then call inject on an existing object
 * or create subcomponents; inner components read the provider fields of the components around
 * them. Each inject method only sets members on the given object through the matching
 * MembersInjector helpers.
 */
package com.zaltalor.kvrachu.di.components;

import com.zaltalor.kvrachu.data.datasource.HardwareInfoDataSource;
import com.zaltalor.kvrachu.di.modules.FragmentModule;
import com.zaltalor.kvrachu.di.modules.FragmentModule_ProvideNetworkErrorHandlerFactory;
import com.zaltalor.kvrachu.presentation.chooseperson.RecordChoosePersonDialog;
import com.zaltalor.kvrachu.presentation.chooseperson.RecordChoosePersonDialog_MembersInjector;
import com.zaltalor.kvrachu.presentation.chooseperson.paid.RecordChoosePersonPaidDialog;
import com.zaltalor.kvrachu.presentation.chooseperson.paid.RecordChoosePersonPaidDialog_MembersInjector;
import com.zaltalor.kvrachu.presentation.password.fingerprintdialog.FingerprintLockDialog;
import com.zaltalor.kvrachu.presentation.password.fingerprintdialog.FingerprintLockDialog_MembersInjector;
import com.zaltalor.kvrachu.presentation.password.fingerprintdialog.FingerprintUnlockDialog;
import com.zaltalor.kvrachu.presentation.password.fingerprintdialog.FingerprintUnlockDialog_MembersInjector;
import com.zaltalor.kvrachu.ui.activities.SelectLanguageActivity;
import com.zaltalor.kvrachu.ui.activities.SelectLanguageActivity_MembersInjector;
import com.zaltalor.kvrachu.ui.dialog.AccountNotActiveDialogFragment;
import com.zaltalor.kvrachu.ui.dialog.AccountNotActiveDialogFragment_MembersInjector;
import com.zaltalor.kvrachu.ui.dialog.ActivateCodeDialogFragment;
import com.zaltalor.kvrachu.ui.dialog.ActivateCodeDialogFragment_MembersInjector;
import com.zaltalor.kvrachu.ui.dialog.AddPulseDialog;
import com.zaltalor.kvrachu.ui.dialog.AddPulseDialog_MembersInjector;
import com.zaltalor.kvrachu.ui.dialog.AndMeasurementDialogFragment;
import com.zaltalor.kvrachu.ui.dialog.AndMeasurementDialogFragment_MembersInjector;
import com.zaltalor.kvrachu.ui.dialog.CancelRecordDialogFragment;
import com.zaltalor.kvrachu.ui.dialog.CancelRecordDialogFragment_MembersInjector;
import com.zaltalor.kvrachu.ui.dialog.DatePickerDialogFragment;
import com.zaltalor.kvrachu.ui.dialog.DatePickerDialogFragment_MembersInjector;
import com.zaltalor.kvrachu.ui.dialog.EMRAccessDialogFragment;
import com.zaltalor.kvrachu.ui.dialog.EMRAccessDialogFragment_MembersInjector;
import com.zaltalor.kvrachu.ui.dialog.ESIADialogFragment;
import com.zaltalor.kvrachu.ui.dialog.ESIADialogFragment_MembersInjector;
import com.zaltalor.kvrachu.ui.dialog.ErrorDialogFragment;
import com.zaltalor.kvrachu.ui.dialog.ErrorDialogFragment_MembersInjector;
import com.zaltalor.kvrachu.ui.dialog.InputRatingDialog;
import com.zaltalor.kvrachu.ui.dialog.InputRatingDialog_MembersInjector;
import com.zaltalor.kvrachu.ui.dialog.MessageDialogFragment;
import com.zaltalor.kvrachu.ui.dialog.MessageDialogFragment_MembersInjector;
import com.zaltalor.kvrachu.ui.dialog.OrganizationFilterDialogFragment;
import com.zaltalor.kvrachu.ui.dialog.OrganizationFilterDialogFragment_MembersInjector;
import com.zaltalor.kvrachu.ui.dialog.PersonRemoveDialogFragment;
import com.zaltalor.kvrachu.ui.dialog.PersonRemoveDialogFragment_MembersInjector;
import com.zaltalor.kvrachu.ui.dialog.PhoneNotActiveDialogFragment;
import com.zaltalor.kvrachu.ui.dialog.PhoneNotActiveDialogFragment_MembersInjector;
import com.zaltalor.kvrachu.ui.dialog.PhoneNotSetDialogFragment;
import com.zaltalor.kvrachu.ui.dialog.PhoneNotSetDialogFragment_MembersInjector;
import com.zaltalor.kvrachu.ui.dialog.PolyclinicsDialogFragment;
import com.zaltalor.kvrachu.ui.dialog.PolyclinicsDialogFragment_MembersInjector;
import com.zaltalor.kvrachu.ui.dialog.RecordAddDialogFragment;
import com.zaltalor.kvrachu.ui.dialog.RecordAddDialogFragment_MembersInjector;
import com.zaltalor.kvrachu.ui.dialog.RecordChoosePaidServiceCommissionDialogFragment;
import com.zaltalor.kvrachu.ui.dialog.RecordChoosePaidServiceCommissionDialogFragment_MembersInjector;
import com.zaltalor.kvrachu.ui.dialog.RecordNotAuthDialogFragment;
import com.zaltalor.kvrachu.ui.dialog.RecordNotAuthDialogFragment_MembersInjector;
import com.zaltalor.kvrachu.ui.dialog.RecoveryPasswordDialogFragment;
import com.zaltalor.kvrachu.ui.dialog.RecoveryPasswordDialogFragment_MembersInjector;
import com.zaltalor.kvrachu.ui.dialog.RegionChooseDialogFragment;
import com.zaltalor.kvrachu.ui.dialog.RegionChooseDialogFragment_MembersInjector;
import com.zaltalor.kvrachu.ui.dialog.ReminderDialogFragment;
import com.zaltalor.kvrachu.ui.dialog.ReminderDialogFragment_MembersInjector;
import com.zaltalor.kvrachu.ui.dialog.ScheduleEmptyDialogFragment;
import com.zaltalor.kvrachu.ui.dialog.ScheduleEmptyDialogFragment_MembersInjector;
import com.zaltalor.kvrachu.ui.dialog.SelectLanguageDialogFragment;
import com.zaltalor.kvrachu.ui.dialog.SelectLanguageDialogFragment_MembersInjector;
import com.zaltalor.kvrachu.ui.dialog.SpecialistDialogFragment;
import com.zaltalor.kvrachu.ui.dialog.SpecialistDialogFragment_MembersInjector;
import com.zaltalor.kvrachu.ui.dialog.UserReviewDialogFragment;
import com.zaltalor.kvrachu.ui.dialog.VerifyCodeDialogFragment;
import com.zaltalor.kvrachu.ui.dialog.VerifyCodeDialogFragment_MembersInjector;
import com.zaltalor.kvrachu.ui.dialog.VerifyCodePhoneVerifyDialogFragment;
import com.zaltalor.kvrachu.ui.dialog.VerifyCodePhoneVerifyDialogFragment_MembersInjector;
import com.zaltalor.kvrachu.ui.dialog.VerifyMeasurementHealth;
import com.zaltalor.kvrachu.ui.dialog.VerifyMeasurementHealth_MembersInjector;
import com.zaltalor.kvrachu.ui.fragment.BaseFragment;
import com.zaltalor.kvrachu.ui.fragment.BaseFragment_MembersInjector;
import com.zaltalor.kvrachu.ui.fragment.BaseVideoCallFragment;
import com.zaltalor.kvrachu.ui.fragment.BaseVideoCallFragment_MembersInjector;
import com.zaltalor.kvrachu.ui.fragment.BookingDialogFragment;
import com.zaltalor.kvrachu.ui.fragment.BookingDialogFragment_MembersInjector;
import com.zaltalor.kvrachu.ui.fragment.BookingFragment;
import com.zaltalor.kvrachu.ui.fragment.BookingFragment_MembersInjector;
import com.zaltalor.kvrachu.ui.fragment.CallDoctorDialogFragment;
import com.zaltalor.kvrachu.ui.fragment.CallDoctorDialogFragment_MembersInjector;
import com.zaltalor.kvrachu.ui.fragment.CardfileFragment;
import com.zaltalor.kvrachu.ui.fragment.CardfileFragment_MembersInjector;
import com.zaltalor.kvrachu.ui.fragment.CheckDocumentFragment;
import com.zaltalor.kvrachu.ui.fragment.CheckDocumentFragment_MembersInjector;
import com.zaltalor.kvrachu.ui.fragment.DestinationFragment;
import com.zaltalor.kvrachu.ui.fragment.DestinationFragment_MembersInjector;
import com.zaltalor.kvrachu.ui.fragment.DispensaryRegistrationFragment;
import com.zaltalor.kvrachu.ui.fragment.DispensaryRegistrationFragment_MembersInjector;
import com.zaltalor.kvrachu.ui.fragment.DoctorFeedbacksFragment;
import com.zaltalor.kvrachu.ui.fragment.DoctorFeedbacksFragment_MembersInjector;
import com.zaltalor.kvrachu.ui.fragment.DoctorInfoFragment;
import com.zaltalor.kvrachu.ui.fragment.DoctorInfoFragment_MembersInjector;
import com.zaltalor.kvrachu.ui.fragment.DoctorInfoPagerFragment;
import com.zaltalor.kvrachu.ui.fragment.DoctorInfoPagerFragment_MembersInjector;
import com.zaltalor.kvrachu.ui.fragment.DoctorsFragment;
import com.zaltalor.kvrachu.ui.fragment.DoctorsFragment_MembersInjector;
import com.zaltalor.kvrachu.ui.fragment.DrugFragment;
import com.zaltalor.kvrachu.ui.fragment.DrugFragment_MembersInjector;
import com.zaltalor.kvrachu.ui.fragment.EMKPersonAccessFragment;
import com.zaltalor.kvrachu.ui.fragment.EMKPersonAccessFragment_MembersInjector;
import com.zaltalor.kvrachu.ui.fragment.EMRAccessFragment;
import com.zaltalor.kvrachu.ui.fragment.EMRAccessFragment_MembersInjector;
import com.zaltalor.kvrachu.ui.fragment.EMRHistoryFragment;
import com.zaltalor.kvrachu.ui.fragment.EMRHistoryFragment_MembersInjector;
import com.zaltalor.kvrachu.ui.fragment.EMRMainFragment;
import com.zaltalor.kvrachu.ui.fragment.EMRMainFragment_MembersInjector;
import com.zaltalor.kvrachu.ui.fragment.EMRRecordFragment;
import com.zaltalor.kvrachu.ui.fragment.EMRRecordFragment_MembersInjector;
import com.zaltalor.kvrachu.ui.fragment.EMRRecordInfoFragment;
import com.zaltalor.kvrachu.ui.fragment.EMRRecordInfoFragment_MembersInjector;
import com.zaltalor.kvrachu.ui.fragment.EMRRecordsTabFragment;
import com.zaltalor.kvrachu.ui.fragment.EMRRecordsTabFragment_MembersInjector;
import com.zaltalor.kvrachu.ui.fragment.ElectronicMedicalRecordsFragment;
import com.zaltalor.kvrachu.ui.fragment.ElectronicMedicalRecordsFragment_MembersInjector;
import com.zaltalor.kvrachu.ui.fragment.HealthAccessFragment;
import com.zaltalor.kvrachu.ui.fragment.HealthAccessFragment_MembersInjector;
import com.zaltalor.kvrachu.ui.fragment.HealthAddMeasureFragment;
import com.zaltalor.kvrachu.ui.fragment.HealthAddMeasureFragment_MembersInjector;
import com.zaltalor.kvrachu.ui.fragment.HealthDetailFragment;
import com.zaltalor.kvrachu.ui.fragment.HealthDetailFragment_MembersInjector;
import com.zaltalor.kvrachu.ui.fragment.HealthFragment;
import com.zaltalor.kvrachu.ui.fragment.HealthFragment_MembersInjector;
import com.zaltalor.kvrachu.ui.fragment.HealthItemsRateFragment;
import com.zaltalor.kvrachu.ui.fragment.HealthItemsRateFragment_MembersInjector;
import com.zaltalor.kvrachu.ui.fragment.HelpDialogFragment;
import com.zaltalor.kvrachu.ui.fragment.HelpDialogFragment_MembersInjector;
import com.zaltalor.kvrachu.ui.fragment.HomeAddressFragment;
import com.zaltalor.kvrachu.ui.fragment.HomeAddressFragment_MembersInjector;
import com.zaltalor.kvrachu.ui.fragment.HomeDoctorConfirmationFragment;
import com.zaltalor.kvrachu.ui.fragment.HomeDoctorConfirmationFragment_MembersInjector;
import com.zaltalor.kvrachu.ui.fragment.HomeFragment;
import com.zaltalor.kvrachu.ui.fragment.HomeFragment_MembersInjector;
import com.zaltalor.kvrachu.ui.fragment.LocalNotificationFragment;
import com.zaltalor.kvrachu.ui.fragment.LocalNotificationFragment_MembersInjector;
import com.zaltalor.kvrachu.ui.fragment.LoginFragment;
import com.zaltalor.kvrachu.ui.fragment.LoginFragment_MembersInjector;
import com.zaltalor.kvrachu.ui.fragment.LpuRegionDoctorsFragment;
import com.zaltalor.kvrachu.ui.fragment.LpuRegionDoctorsFragment_MembersInjector;
import com.zaltalor.kvrachu.ui.fragment.MapDetailFragment;
import com.zaltalor.kvrachu.ui.fragment.MapDetailFragment_MembersInjector;
import com.zaltalor.kvrachu.ui.fragment.MedicalFormLevelFragment;
import com.zaltalor.kvrachu.ui.fragment.MedicalFormLevelFragment_MembersInjector;
import com.zaltalor.kvrachu.ui.fragment.MedicalFormListFragment;
import com.zaltalor.kvrachu.ui.fragment.MedicalFormListFragment_MembersInjector;
import com.zaltalor.kvrachu.ui.fragment.NewsFragment;
import com.zaltalor.kvrachu.ui.fragment.NewsFragment_MembersInjector;
import com.zaltalor.kvrachu.ui.fragment.NewsItemFragment;
import com.zaltalor.kvrachu.ui.fragment.NewsItemFragment_MembersInjector;
import com.zaltalor.kvrachu.ui.fragment.NotifyFragment;
import com.zaltalor.kvrachu.ui.fragment.NotifyFragment_MembersInjector;
import com.zaltalor.kvrachu.ui.fragment.OnlineRulezFragment;
import com.zaltalor.kvrachu.ui.fragment.OnlineRulezFragment_MembersInjector;
import com.zaltalor.kvrachu.ui.fragment.OrganizationByMapFragment;
import com.zaltalor.kvrachu.ui.fragment.OrganizationByMapFragment_MembersInjector;
import com.zaltalor.kvrachu.ui.fragment.OrganizationByPolyclinicsFragment;
import com.zaltalor.kvrachu.ui.fragment.OrganizationByPolyclinicsFragment_MembersInjector;
import com.zaltalor.kvrachu.ui.fragment.OrganizationTabsFragment;
import com.zaltalor.kvrachu.ui.fragment.OrganizationTabsFragment_MembersInjector;
import com.zaltalor.kvrachu.ui.fragment.PaidServicesFragment;
import com.zaltalor.kvrachu.ui.fragment.PaidServicesFragment_MembersInjector;
import com.zaltalor.kvrachu.ui.fragment.PollFragment;
import com.zaltalor.kvrachu.ui.fragment.PollFragment_MembersInjector;
import com.zaltalor.kvrachu.ui.fragment.PollTypeFragment;
import com.zaltalor.kvrachu.ui.fragment.PollTypeFragment_MembersInjector;
import com.zaltalor.kvrachu.ui.fragment.PolyclinicsFragment;
import com.zaltalor.kvrachu.ui.fragment.PolyclinicsFragment_MembersInjector;
import com.zaltalor.kvrachu.ui.fragment.ProtocolViewFragment;
import com.zaltalor.kvrachu.ui.fragment.ProtocolViewFragment_MembersInjector;
import com.zaltalor.kvrachu.ui.fragment.RecordFragment;
import com.zaltalor.kvrachu.ui.fragment.RecordFragment_MembersInjector;
import com.zaltalor.kvrachu.ui.fragment.RegistrationProfileFragment;
import com.zaltalor.kvrachu.ui.fragment.RegistrationProfileFragment_MembersInjector;
import com.zaltalor.kvrachu.ui.fragment.ScheduleByDoctorsFragment;
import com.zaltalor.kvrachu.ui.fragment.ScheduleByDoctorsFragment_MembersInjector;
import com.zaltalor.kvrachu.ui.fragment.ScheduleByPolyclinicsFragment;
import com.zaltalor.kvrachu.ui.fragment.ScheduleByPolyclinicsFragment_MembersInjector;
import com.zaltalor.kvrachu.ui.fragment.ScheduleDoctorsFragment;
import com.zaltalor.kvrachu.ui.fragment.ScheduleDoctorsFragment_MembersInjector;
import com.zaltalor.kvrachu.ui.fragment.ScheduleFragment;
import com.zaltalor.kvrachu.ui.fragment.ScheduleFragment_MembersInjector;
import com.zaltalor.kvrachu.ui.fragment.ScheduleSpecialtiesFragment;
import com.zaltalor.kvrachu.ui.fragment.ScheduleSpecialtiesFragment_MembersInjector;
import com.zaltalor.kvrachu.ui.fragment.ScheduleTabsFragment;
import com.zaltalor.kvrachu.ui.fragment.SearchAttachFragment;
import com.zaltalor.kvrachu.ui.fragment.SearchAttachFragment_MembersInjector;
import com.zaltalor.kvrachu.ui.fragment.SearchAttachListFragment;
import com.zaltalor.kvrachu.ui.fragment.SearchAttachListFragment_MembersInjector;
import com.zaltalor.kvrachu.ui.fragment.SendFeedBackFragment;
import com.zaltalor.kvrachu.ui.fragment.SendFeedBackFragment_MembersInjector;
import com.zaltalor.kvrachu.ui.fragment.ServicesFragment;
import com.zaltalor.kvrachu.ui.fragment.ServicesFragment_MembersInjector;
import com.zaltalor.kvrachu.ui.fragment.SettingsDevicesFragment;
import com.zaltalor.kvrachu.ui.fragment.SettingsDevicesFragment_MembersInjector;
import com.zaltalor.kvrachu.ui.fragment.SettingsFragment;
import com.zaltalor.kvrachu.ui.fragment.SettingsFragment_MembersInjector;
import com.zaltalor.kvrachu.ui.fragment.SettingsRegionFragment;
import com.zaltalor.kvrachu.ui.fragment.SettingsRegionFragment_MembersInjector;
import com.zaltalor.kvrachu.ui.fragment.SpecialtiesFragment;
import com.zaltalor.kvrachu.ui.fragment.SpecialtiesFragment_MembersInjector;
import com.zaltalor.kvrachu.ui.fragment.StartFragment;
import com.zaltalor.kvrachu.ui.fragment.StartFragment_MembersInjector;
import com.zaltalor.kvrachu.ui.fragment.StartTabsFragment;
import com.zaltalor.kvrachu.ui.fragment.StartTabsFragment_MembersInjector;
import com.zaltalor.kvrachu.ui.fragment.SubscribeDoctorFragment;
import com.zaltalor.kvrachu.ui.fragment.SubscribeDoctorFragment_MembersInjector;
import com.zaltalor.kvrachu.ui.fragment.SubscribeDoctorTabFragment;
import com.zaltalor.kvrachu.ui.fragment.SubscribeDoctorTabFragment_MembersInjector;
import com.zaltalor.kvrachu.ui.fragment.SubscribeDoctorTabsFragment;
import com.zaltalor.kvrachu.ui.fragment.SubscribeDoctorTabsFragment_MembersInjector;
import com.zaltalor.kvrachu.ui.fragment.SubscribeFilterFragment;
import com.zaltalor.kvrachu.ui.fragment.SubscribeFilterFragment_MembersInjector;
import com.zaltalor.kvrachu.ui.fragment.SubscribeFragment;
import com.zaltalor.kvrachu.ui.fragment.SubscribeFragment_MembersInjector;
import com.zaltalor.kvrachu.ui.fragment.SubscribeNotificationFragment;
import com.zaltalor.kvrachu.ui.fragment.SubscribeNotificationFragment_MembersInjector;
import com.zaltalor.kvrachu.ui.fragment.SubscribeProfilesTabFragment;
import com.zaltalor.kvrachu.ui.fragment.SubscribeProfilesTabFragment_MembersInjector;
import com.zaltalor.kvrachu.ui.fragment.SubscribeResultFragment;
import com.zaltalor.kvrachu.ui.fragment.SubscribeResultFragment_MembersInjector;
import com.zaltalor.kvrachu.ui.fragment.SymptomsFragment;
import com.zaltalor.kvrachu.ui.fragment.SymptomsFragment_MembersInjector;
import com.zaltalor.kvrachu.ui.fragment.UslugaComplexFragment;
import com.zaltalor.kvrachu.ui.fragment.UslugaComplexFragment_MembersInjector;
import com.zaltalor.kvrachu.ui.fragment.VideoCallFragment;
import com.zaltalor.kvrachu.ui.fragment.VideoCallFragment_MembersInjector;
import com.zaltalor.kvrachu.ui.fragment.events.AppointmentsFragment;
import com.zaltalor.kvrachu.ui.fragment.events.AppointmentsFragment_MembersInjector;
import com.zaltalor.kvrachu.ui.fragment.events.RecipesFragment;
import com.zaltalor.kvrachu.ui.fragment.events.RecipesFragment_MembersInjector;
import com.zaltalor.kvrachu.ui.fragment.events.ResearchesFragment;
import com.zaltalor.kvrachu.ui.fragment.events.ResearchesFragment_MembersInjector;
import com.zaltalor.kvrachu.ui.fragment.events.ServicesNewFragment;
import com.zaltalor.kvrachu.ui.fragment.events.ServicesNewFragment_MembersInjector;
import dagger.internal.DoubleCheck;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.GsonBuilder;
import com.zaltalor.kvrachu.BaseApplication;
import com.zaltalor.kvrachu.BaseApplication_MembersInjector;
import com.zaltalor.kvrachu.data.datasource.AuthorizationDataSource;
import com.zaltalor.kvrachu.data.datasource.EncryptionDataSource;
import com.zaltalor.kvrachu.di.modules.ActivityModule;
import com.zaltalor.kvrachu.di.modules.ActivityModule_ProvideContextFactory;
import com.zaltalor.kvrachu.di.modules.ActivityModule_ProvideDialogHelperFactory;
import com.zaltalor.kvrachu.di.modules.ActivityModule_ProvideNetworkErrorHandlerFactory;
import com.zaltalor.kvrachu.di.modules.AndroidModule;
import com.zaltalor.kvrachu.di.modules.AndroidModule_ProvideAppContextFactory;
import com.zaltalor.kvrachu.di.modules.AndroidModule_ProvideDefaultSharedPreferencesFactory;
import com.zaltalor.kvrachu.di.modules.ApplicationDataModule;
import com.zaltalor.kvrachu.di.modules.ApplicationDataModule_ProvideBusFactory;
import com.zaltalor.kvrachu.di.modules.ApplicationDataModule_ProvideDataStorageFactory;
import com.zaltalor.kvrachu.di.modules.ApplicationDataModule_ProvideLanguageManagerFactory;
import com.zaltalor.kvrachu.di.modules.ApplicationDataModule_ProvideServerEndpointFactory;
import com.zaltalor.kvrachu.di.modules.ApplicationDataModule_ProvideSessionManagerFactory;
import com.zaltalor.kvrachu.di.modules.ServerApiModule;
import com.zaltalor.kvrachu.di.modules.ServerApiModule_ProvideApiKeyFactory;
import com.zaltalor.kvrachu.di.modules.ServerApiModule_ProvideApiServiceMigrationFactory;
import com.zaltalor.kvrachu.di.modules.ServerApiModule_ProvideApiServiceNoSessionFactory;
import com.zaltalor.kvrachu.di.modules.ServerApiModule_ProvideApiServiceRegionFactory;
import com.zaltalor.kvrachu.di.modules.ServerApiModule_ProvideGsonBuilderFactory;
import com.zaltalor.kvrachu.di.modules.ServerApiModule_ProvideGsonRawConverterFactoryFactory;
import com.zaltalor.kvrachu.di.modules.ServerApiModule_ProvideHttpLoggingInterceptorFactory;
import com.zaltalor.kvrachu.di.modules.ServerApiModule_ProvideOkHttpClientBuilderFactory;
import com.zaltalor.kvrachu.di.modules.ServerApiModule_ProvideOkHttpClientFactory;
import com.zaltalor.kvrachu.domain.authorization.AuthorizationInteractor;
import com.zaltalor.kvrachu.domain.authorization.Cryptographer;
import com.zaltalor.kvrachu.domain.authorization.KeyGenerator;
import com.zaltalor.kvrachu.manager.DataStorage;
import com.zaltalor.kvrachu.manager.LanguageManager;
import com.zaltalor.kvrachu.manager.Repository;
import com.zaltalor.kvrachu.manager.Repository_Factory;
import com.zaltalor.kvrachu.manager.SessionManager;
import com.zaltalor.kvrachu.presentation.password.create.PasswordCreateActivity;
import com.zaltalor.kvrachu.presentation.password.enter.PasswordEnterActivity;
import com.zaltalor.kvrachu.presentation.password.enter.PasswordEnterActivity_MembersInjector;
import com.zaltalor.kvrachu.server.GsonRawConverterFactory;
import com.zaltalor.kvrachu.server.NetworkErrorTransformer;
import com.zaltalor.kvrachu.server.NetworkErrorTransformer_Factory;
import com.zaltalor.kvrachu.server.RequestInterceptor;
import com.zaltalor.kvrachu.server.RequestInterceptor_Factory;
import com.zaltalor.kvrachu.server.ServerEndpoint;
import com.zaltalor.kvrachu.server.api.ApiService;
import com.zaltalor.kvrachu.server.api.ApiServiceNoSession;
import com.zaltalor.kvrachu.server.api.ApiServiceRegion;
import com.zaltalor.kvrachu.server.misc.NetworkErrorHandler;
import com.zaltalor.kvrachu.server.misc.impl.NetworkErrorHandlerImpl;
import com.zaltalor.kvrachu.server.misc.impl.NetworkErrorHandlerImpl_Factory;
import com.zaltalor.kvrachu.ui.activities.BaseActivity;
import com.zaltalor.kvrachu.ui.activities.BaseActivity_MembersInjector;
import com.zaltalor.kvrachu.ui.activities.LaunchActivity;
import com.zaltalor.kvrachu.ui.activities.LaunchActivity_MembersInjector;
import com.zaltalor.kvrachu.ui.activities.LoginActivity;
import com.zaltalor.kvrachu.ui.activities.LoginActivity_MembersInjector;
import com.zaltalor.kvrachu.ui.dialog.impl.DialogHelperImpl;
import com.zaltalor.kvrachu.ui.dialog.impl.DialogHelperImpl_Factory;
import com.zaltalor.kvrachu.ui.dialog.interfaces.DialogHelper;

import dagger.internal.Preconditions;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Root component that owns the app-wide providers. Outside code can create it only through
 * builder(). It is also the outer instance for ActivityComponentImpl, whose methods read these
 * fields directly, with or without the DaggerApplicationComponent.this qualifier.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {

  /**
   * Unscoped, so every get() calls the module again. Its only consumer is
   * requestInterceptorProvider, which passes it into RequestInterceptor_Factory.
   */
  private Provider<String> provideApiKeyProvider;

  /**
   * Unscoped provider of the ApiService built from the shared OkHttpClient.Builder. Only the
   * activity component's repositoryProvider reads it; getApiService() calls the same module method
   * directly instead.
   */
  private Provider<ApiService> provideApiServiceMigrationProvider;

  /**
   * Cached app-wide Context. SharedPreferences, LanguageManager, RequestInterceptor, the server
   * endpoint, the region service and every data source take it, and fragments receive it as their
   * BaseFragment context. For that reason it is assigned first in initialize.
   */
  private Provider<Context> provideAppContextProvider;
  /**
   * One EventBus per root component. Every bus member injected anywhere in this file receives this
   * same instance, so a post from one screen reaches subscribers registered by another screen.
   */
  private Provider<EventBus> provideBusProvider;

  /**
   * Cached DataStorage, shared by every activity, fragment and dialog component created from this
   * root, so they all read and write one storage object.
   */
  private Provider<DataStorage> provideDataStorageProvider;

  /**
   * Unscoped SharedPreferences provider read only by the LanguageManager factory. It depends on
   * provideAppContextProvider being assigned before it.
   */
  private Provider<SharedPreferences> provideDefaultSharedPreferencesProvider;

  /**
   * Cached GsonBuilder. The raw converter factory and the region ApiService both receive this one
   * builder object.
   */
  private Provider<GsonBuilder> provideGsonBuilderProvider;

  /**
   * Cached converter factory, shared by the migration ApiService path and the no-session
   * ApiService path.
   */
  private Provider<GsonRawConverterFactory> provideGsonRawConverterFactoryProvider;

  /**
   * Unscoped logging interceptor provider, consumed only by the cached OkHttpClient.Builder
   * provider.
   */
  private Provider<HttpLoggingInterceptor> provideHttpLoggingInterceptorProvider;

  /**
   * Cached LanguageManager. The same instance goes to BaseApplication, every activity and fragment
   * that takes one, SelectLanguageDialogFragment and the request interceptor factory.
   */
  private Provider<LanguageManager> provideLanguageManagerProvider;

  /**
   * Cached SessionManager, shared by the request interceptor factory, the network error handler
   * providers and every activity, fragment and dialog that takes a session manager.
   */
  private Provider<SessionManager> provideSessionManagerProvider;

  /**
   * Cached OkHttpClient.Builder built with the logging and request interceptors. getApiService()
   * passes this builder object itself, while provideOkHttpClientProvider builds the client from
   * it.
   */
  private Provider<OkHttpClient.Builder> provideOkHttpClientBuilderProvider;

  /**
   * Cached OkHttpClient made from the shared builder. The region service and the no-session
   * service, reached either way, use this one client.
   */
  private Provider<OkHttpClient> provideOkHttpClientProvider;

  /**
   * Unscoped endpoint provider, used only by the migration and no-session ApiService providers
   * assigned in initialize. getServerEndpoint() calls the same module method without going through
   * it.
   */
  private Provider<ServerEndpoint> provideServerEndpointProvider;

  /**
   * Unscoped RequestInterceptor provider. It is read only by the cached OkHttpClient.Builder
   * factory.
   */
  private Provider<RequestInterceptor> requestInterceptorProvider;

  /**
   * Unscoped provider for ApiServiceRegion, read only by the activity component's
   * repositoryProvider.
   */
  private Provider<ApiServiceRegion> provideApiServiceRegionProvider;

  /**
   * Unscoped provider for ApiServiceNoSession, read only by the activity component's
   * repositoryProvider.
   */
  private Provider<ApiServiceNoSession> provideApiServiceNoSessionProvider;

  /**
   * Kept after construction because getServerEndpoint() calls into it each time a Repository is
   * built directly. The AndroidModule is not kept, since only initialize needs it.
   */
  private final ApplicationDataModule applicationDataModule;

  /**
   * Kept for the same reason: getApiService(), getApiServiceNoSession() and getApiServiceRegion()
   * pass it to their module calls every time they run.
   */
  private final ServerApiModule serverApiModule;

  /**
   * Private, so only Builder.build() calls it. By then the two optional modules have been
   * defaulted, so all three parameters are non-null here.
   */
  private DaggerApplicationComponent(
      AndroidModule androidModuleParam,
      ApplicationDataModule applicationDataModuleParam,
      ServerApiModule serverApiModuleParam) {
    // Both modules are stored before initialize so the direct getter methods can reach them after
    // construction.
    this.applicationDataModule = applicationDataModuleParam;
    this.serverApiModule = serverApiModuleParam;
    // Assigns every provider field. Until this returns the fields are null; because construction
    // finishes first, no inject or plus call can see them unassigned.
    initialize(androidModuleParam, applicationDataModuleParam, serverApiModuleParam);
  }

  /**
   * Entry point for creating the root component; Builder.build() decides which modules are
   * required and which get defaults.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds an ApiService by calling the module directly, not through
   * provideApiServiceMigrationProvider, so each call runs the module method again. It passes the
   * cached OkHttpClient.Builder rather than a built client, the cached converter factory and a
   * newly requested ServerEndpoint. getRepository() calls it once per Repository.
   */
  private ApiService getApiService() {
    return ServerApiModule_ProvideApiServiceMigrationFactory.provideApiServiceMigration(
        serverApiModule,
        provideOkHttpClientBuilderProvider.get(),
        provideGsonRawConverterFactoryProvider.get(),
        getServerEndpoint());
  }

  /**
   * Same pattern as getApiService(), but hands over the cached, already built OkHttpClient instead
   * of its builder. It also requests its own ServerEndpoint, so two endpoint requests happen per
   * Repository.
   */
  private ApiServiceNoSession getApiServiceNoSession() {
    return ServerApiModule_ProvideApiServiceNoSessionFactory.provideApiServiceNoSession(
        serverApiModule,
        provideOkHttpClientProvider.get(),
        provideGsonRawConverterFactoryProvider.get(),
        getServerEndpoint());
  }

  /**
   * Unlike the other two services, this one receives the app Context, the cached OkHttpClient and
   * the raw cached GsonBuilder, and no ServerEndpoint or converter factory. It is called once per
   * directly built Repository.
   */
  private ApiServiceRegion getApiServiceRegion() {
    return ServerApiModule_ProvideApiServiceRegionFactory.provideApiServiceRegion(
        serverApiModule,
        provideAppContextProvider.get(),
        provideOkHttpClientProvider.get(),
        provideGsonBuilderProvider.get());
  }

  /**
   * Asks the module for a ServerEndpoint on every call, using the cached app context. Nothing
   * caches the result, so callers each get whatever the module returns at that moment.
   */
  private ServerEndpoint getServerEndpoint() {
    return ApplicationDataModule_ProvideServerEndpointFactory.provideServerEndpoint(
        applicationDataModule, provideAppContextProvider.get());
  }

  /**
   * Assigns providers in dependency order. Each create call receives the current value of the
   * fields it depends on, so a field used as an argument must already be assigned, or the factory
   * would hold null and fail later on get(). For example, requestInterceptorProvider needs the
   * context, API key, session manager and language manager providers, and all of them are set
   * above it.
   */
  private void initialize(
      final AndroidModule androidModuleParam,
      final ApplicationDataModule applicationDataModuleParam,
      final ServerApiModule serverApiModuleParam) {
    // Wrapped in DoubleCheck, so the module's context method runs at most once, even when get() is
    // called from several threads; later calls return the cached value.
    this.provideAppContextProvider = dagger.internal.DoubleCheck.provider(AndroidModule_ProvideAppContextFactory
            .create(androidModuleParam));

    // Left unscoped. It captures the context provider assigned just above, which is why the two
    // statements cannot swap places.
    this.provideDefaultSharedPreferencesProvider = AndroidModule_ProvideDefaultSharedPreferencesFactory.create(
            androidModuleParam, provideAppContextProvider);

    // Cached LanguageManager built from the context and SharedPreferences providers, so both of
    // those must be assigned before this line.
    this.provideLanguageManagerProvider = dagger.internal.DoubleCheck.provider(ApplicationDataModule_ProvideLanguageManagerFactory
            .create(
                applicationDataModuleParam,
                    provideAppContextProvider,
                    provideDefaultSharedPreferencesProvider));
    // The bus depends only on its module. It is needed later by the activity component's error
    // handler and by the injectors.
    this.provideBusProvider = dagger.internal.DoubleCheck.provider(ApplicationDataModule_ProvideBusFactory.create(applicationDataModuleParam));
    // The SessionManager must be cached before requestInterceptorProvider captures it below; an
    // unscoped provider there would give the interceptor a different session object from the one
    // screens use.
    this.provideSessionManagerProvider = dagger.internal.DoubleCheck.provider(ApplicationDataModule_ProvideSessionManagerFactory.create(
        applicationDataModuleParam));
    // Unscoped; its only reader is the OkHttpClient.Builder provider a few statements below.
    this.provideHttpLoggingInterceptorProvider = ServerApiModule_ProvideHttpLoggingInterceptorFactory.create(serverApiModuleParam);
    // The API key provider must exist before the interceptor factory captures it on the next
    // statement.
    this.provideApiKeyProvider = ServerApiModule_ProvideApiKeyFactory.create(serverApiModuleParam);
    // Unscoped interceptor factory. All four of its inputs were assigned earlier in this method.
    this.requestInterceptorProvider =
        RequestInterceptor_Factory.create(
                provideAppContextProvider,
                provideApiKeyProvider,
            provideSessionManagerProvider,
            provideLanguageManagerProvider);
    // Cached builder holding the logging and request interceptors. Because of the caching,
    // getApiService() and the cached client both draw on one builder object.
    this.provideOkHttpClientBuilderProvider =
            dagger.internal.DoubleCheck.provider(ServerApiModule_ProvideOkHttpClientBuilderFactory.create(
                serverApiModuleParam, provideHttpLoggingInterceptorProvider, requestInterceptorProvider));
    // The GsonBuilder is cached before the converter factory below captures it, so the factory and
    // the region service share one builder.
    this.provideGsonBuilderProvider = dagger.internal.DoubleCheck.provider(ServerApiModule_ProvideGsonBuilderFactory.create(serverApiModuleParam));
    // Cached converter factory built from the shared GsonBuilder provider.
    this.provideGsonRawConverterFactoryProvider = dagger.internal.DoubleCheck.provider(ServerApiModule_ProvideGsonRawConverterFactoryFactory.create(
        serverApiModuleParam, provideGsonBuilderProvider));
    // DataStorage has no provider inputs, so its only ordering need is to exist before any
    // subcomponent reads it, which construction already guarantees.
    this.provideDataStorageProvider = dagger.internal.DoubleCheck.provider(ApplicationDataModule_ProvideDataStorageFactory.create(
        applicationDataModuleParam));
    // The client is built from the cached builder, so it carries the interceptors configured
    // there. Caching it lets the region and no-session services share one client.
    this.provideOkHttpClientProvider =
            dagger.internal.DoubleCheck.provider(ServerApiModule_ProvideOkHttpClientFactory.create(serverApiModuleParam, provideOkHttpClientBuilderProvider));
    // Unscoped field form of what getServerEndpoint() does. It exists only to feed the migration
    // and no-session ApiService providers that follow.
    this.provideServerEndpointProvider = ApplicationDataModule_ProvideServerEndpointFactory.create(
        applicationDataModuleParam, provideAppContextProvider);
    // Needs the builder, converter factory and endpoint providers, all assigned above. Unscoped,
    // so each get() builds through the module again.
    this.provideApiServiceMigrationProvider = ServerApiModule_ProvideApiServiceMigrationFactory.create(
        serverApiModuleParam, provideOkHttpClientBuilderProvider, provideGsonRawConverterFactoryProvider, provideServerEndpointProvider);
    // Takes the context, client and GsonBuilder providers. Unscoped, like the other service
    // providers.
    this.provideApiServiceRegionProvider = ServerApiModule_ProvideApiServiceRegionFactory.create(
        serverApiModuleParam, provideAppContextProvider, provideOkHttpClientProvider, provideGsonBuilderProvider);
    // The last assignment, because it depends on the client, converter factory and endpoint
    // providers assigned earlier.
    this.provideApiServiceNoSessionProvider = ServerApiModule_ProvideApiServiceNoSessionFactory.create(
        serverApiModuleParam,
        provideOkHttpClientProvider,
        provideGsonRawConverterFactoryProvider, provideServerEndpointProvider);
  }

  /**
   * Fills BaseApplication's members. Only the LanguageManager is set, and it is the same cached
   * instance later given to activities and fragments.
   */
  @Override
  public void inject(BaseApplication application) {
    injectBaseApplication(application);
  }

  /**
   * Returns the same instance it received, so callers could chain it; inject ignores the return
   * value.
   */
  private BaseApplication injectBaseApplication(BaseApplication instance) {
    BaseApplication_MembersInjector.injectLanguageManager(instance, provideLanguageManagerProvider.get());
    return instance;
  }

  /**
   * Creates a new activity subcomponent on every call. Each one has its own cached activity
   * Context, DialogHelper and NetworkErrorHandler, while all of them share this root's singletons.
   */
  @Override
  public ActivityComponent plus(ActivityModule activityModule) {
    // A null module is rejected with a NullPointerException before any provider of the
    // subcomponent is built.
    Preconditions.checkNotNull(activityModule);
    return new ActivityComponentImpl(activityModule);
  }

  /**
   * Activity-level subcomponent. As an inner class it reads the root's provider fields directly,
   * and every Repository and AuthorizationInteractor it hands out is freshly built.
   */
  private final class ActivityComponentImpl implements ActivityComponent {

    /**
     * Unscoped, so each get() makes a new DialogHelperImpl; only the cached DialogHelper provider
     * consumes it.
     */
    private Provider<DialogHelperImpl> dialogHelperImplProvider;

    /**
     * Cached per activity component. This Context comes from the ActivityModule and differs from
     * the root's app context, which fragments receive as their BaseFragment context.
     */
    private Provider<Context> provideContextProvider;

    /**
     * Cached DialogHelper, one per activity component. Network error handlers and the fragments
     * that take a dialog helper all share it.
     */
    private Provider<DialogHelper> provideDialogHelperProvider;

    /**
     * Unscoped NetworkErrorHandlerImpl provider. This component's cached handler and each fragment
     * component's cached handler both wrap it, so each wrapper gets its own instance.
     */
    private Provider<NetworkErrorHandlerImpl> networkErrorHandlerImplProvider;

    /**
     * Cached handler for the activities of this component. Fragment components do not use it; they
     * keep their own field with the same name.
     */
    private Provider<NetworkErrorHandler> provideNetworkErrorHandlerProvider;

    /**
     * Unscoped transformer provider, used only by repositoryProvider.
     */
    private Provider<NetworkErrorTransformer> networkErrorTransformerProvider;

    /**
     * Unscoped Repository provider. It is handed as a provider, not an instance, to
     * ESIADialogFragment and LoginFragment, and every get() on it builds a new Repository.
     */
    private Provider<Repository> repositoryProvider;

    /**
     * The root's providers are already assigned when this runs, because the root finished
     * construction before plus could be called on it.
     */
    private ActivityComponentImpl(ActivityModule activityModuleParam) {
      initialize(activityModuleParam);
    }

    /**
     * Builds a new AuthorizationDataSource around the app context on every call.
     */
    private AuthorizationDataSource getAuthorizationDataSource() {
      return new AuthorizationDataSource(provideAppContextProvider.get());
    }

    /**
     * Assembles a new AuthorizationInteractor per call; only the SessionManager is shared. One
     * call builds one Repository, which itself makes one NetworkErrorTransformer and three
     * ApiService module calls. It also builds one Cryptographer, one KeyGenerator, three
     * EncryptionDataSource objects (one each for the Cryptographer, the KeyGenerator and the
     * interactor) and one AuthorizationDataSource.
     */
    private AuthorizationInteractor getAuthorizationInteractor() {
      return new AuthorizationInteractor(
          getRepository(),
          getCryptographer(),
          getKeyGenerator(),
          provideSessionManagerProvider.get(),
          getEncryptionDataSource(),
          getAuthorizationDataSource());
    }

    /**
     * Each Cryptographer gets its own EncryptionDataSource from getEncryptionDataSource().
     */
    private Cryptographer getCryptographer() {
      return new Cryptographer(getEncryptionDataSource());
    }

    /**
     * No caching: every call wraps the app context in a new EncryptionDataSource.
     */
    private EncryptionDataSource getEncryptionDataSource() {
      return new EncryptionDataSource(provideAppContextProvider.get());
    }

    /**
     * Like getCryptographer(), it takes a newly built EncryptionDataSource rather than one shared
     * with the Cryptographer.
     */
    private KeyGenerator getKeyGenerator() {
      return new KeyGenerator(getEncryptionDataSource());
    }

    /**
     * New transformer per call, built around the root's app context, not this component's activity
     * context.
     */
    private NetworkErrorTransformer getNetworkErrorTransformer() {
      return new NetworkErrorTransformer(provideAppContextProvider.get());
    }

    /**
     * Builds a Repository directly, bypassing repositoryProvider. The three service getters each
     * run their module method again, so one call here makes three module calls and two
     * ServerEndpoint requests.
     */
    private Repository getRepository() {
      return new Repository(
          getNetworkErrorTransformer(), getApiService(), getApiServiceRegion(), getApiServiceNoSession());
    }

    /**
     * Same ordering rule as the root's initialize. The context comes first and the dialog helper
     * needs it. The error handler needs both, plus the root's bus and session providers. The
     * Repository provider needs the transformer provider and the root's three ApiService
     * providers.
     */
    private void initialize(final ActivityModule activityModuleParam) {
      // Cached, so every consumer in this activity component sees the same activity Context.
      this.provideContextProvider = dagger.internal.DoubleCheck.provider(ActivityModule_ProvideContextFactory.create(activityModuleParam));
      // Unscoped impl provider, built from the activity Context cached on the previous line.
      this.dialogHelperImplProvider = DialogHelperImpl_Factory.create(provideContextProvider);
      // The module method receives the unscoped impl provider, and DoubleCheck keeps its result,
      // so one DialogHelper exists per activity component.
      this.provideDialogHelperProvider = dagger.internal.DoubleCheck.provider(ActivityModule_ProvideDialogHelperFactory.create(
          activityModuleParam, dialogHelperImplProvider));
      // Left unscoped so each wrapper around it, this component's and each fragment component's,
      // gets its own handler instance.
      this.networkErrorHandlerImplProvider =
              NetworkErrorHandlerImpl_Factory.create(
                      provideContextProvider,
                      provideBusProvider,
                      provideDialogHelperProvider,
                      provideSessionManagerProvider);
      // Caches this component's handler; activities injected through one component all share it.
      this.provideNetworkErrorHandlerProvider = dagger.internal.DoubleCheck.provider(ActivityModule_ProvideNetworkErrorHandlerFactory.create(
          activityModuleParam, networkErrorHandlerImplProvider));
        // Uses the root's app context provider rather than this component's activity context.
        this.networkErrorTransformerProvider = NetworkErrorTransformer_Factory.create(provideAppContextProvider);
        // Captures the transformer provider assigned just above and the root's three unscoped
        // service providers, so each get() builds a Repository with new service objects.
        this.repositoryProvider =
                Repository_Factory.create(
                        networkErrorTransformerProvider,
                        provideApiServiceMigrationProvider,
                        provideApiServiceRegionProvider,
                        provideApiServiceNoSessionProvider);
    }

    /**
     * Sets the seven BaseActivity members. The Repository and the AuthorizationInteractor are both
     * built new here, so one activity ends up with two Repository objects: its own and the one
     * inside the interactor.
     */
    private BaseActivity injectBaseActivity(BaseActivity instance) {
        BaseActivity_MembersInjector.injectMBus(instance, provideBusProvider.get());
        BaseActivity_MembersInjector.injectMSessionManager(instance, provideSessionManagerProvider.get());
        BaseActivity_MembersInjector.injectRepository(instance, getRepository());
        BaseActivity_MembersInjector.injectMDataStorage(instance, provideDataStorageProvider.get());
        BaseActivity_MembersInjector.injectLanguageManager(instance, provideLanguageManagerProvider.get());
        // Uses this activity component's cached handler, not a fragment-level one.
        BaseActivity_MembersInjector.injectNetworkErrorHandler(instance, provideNetworkErrorHandlerProvider.get());
        BaseActivity_MembersInjector.injectAuthorizationInteractor(instance, getAuthorizationInteractor());
        return instance;
    }

    /**
     * Runs the full BaseActivity injection first, then sets PasswordEnterActivity's DataStorage
     * member to the same cached DataStorage.
     */
    private PasswordEnterActivity injectPasswordEnterActivity(PasswordEnterActivity instance) {
        injectBaseActivity(instance);
        PasswordEnterActivity_MembersInjector.injectMDataStorage(instance, provideDataStorageProvider.get());
        return instance;
    }

    /**
     * Repeats the BaseActivity steps inline instead of calling injectBaseActivity, then sets
     * LaunchActivity's own members. getRepository() runs once directly and once inside each of the
     * two getAuthorizationInteractor() calls. That gives three Repository objects and two distinct
     * interactors for one activity.
     */
    private LaunchActivity injectLaunchActivity(LaunchActivity instance) {
        BaseActivity_MembersInjector.injectMBus(instance, provideBusProvider.get());
        BaseActivity_MembersInjector.injectMSessionManager(instance, provideSessionManagerProvider.get());
        BaseActivity_MembersInjector.injectRepository(instance, getRepository());
        BaseActivity_MembersInjector.injectMDataStorage(instance, provideDataStorageProvider.get());
        BaseActivity_MembersInjector.injectLanguageManager(instance, provideLanguageManagerProvider.get());
        BaseActivity_MembersInjector.injectNetworkErrorHandler(instance, provideNetworkErrorHandlerProvider.get());
        BaseActivity_MembersInjector.injectAuthorizationInteractor(instance, getAuthorizationInteractor());
        // The same cached LanguageManager as the base member set above, so both fields refer to
        // one object.
        LaunchActivity_MembersInjector.injectLanguageManager(instance, provideLanguageManagerProvider.get());
        // A second, separate AuthorizationInteractor; nothing here makes it the same object as the
        // BaseActivity one.
        LaunchActivity_MembersInjector.injectAuthorizationInteractor(instance, getAuthorizationInteractor());
        return instance;
    }

    /**
     * Inline BaseActivity steps, plus LoginActivity's own Repository and DataStorage. The
     * LoginActivity Repository is a second new object, separate from the base one, and a third
     * lives inside the interactor.
     */
    private LoginActivity injectLoginActivity(LoginActivity instance) {
        BaseActivity_MembersInjector.injectMBus(instance, provideBusProvider.get());
        BaseActivity_MembersInjector.injectMSessionManager(instance, provideSessionManagerProvider.get());
        BaseActivity_MembersInjector.injectRepository(instance, getRepository());
        BaseActivity_MembersInjector.injectMDataStorage(instance, provideDataStorageProvider.get());
        BaseActivity_MembersInjector.injectLanguageManager(instance, provideLanguageManagerProvider.get());
        BaseActivity_MembersInjector.injectNetworkErrorHandler(instance, provideNetworkErrorHandlerProvider.get());
        BaseActivity_MembersInjector.injectAuthorizationInteractor(instance, getAuthorizationInteractor());
        LoginActivity_MembersInjector.injectRepository(instance, getRepository());
        LoginActivity_MembersInjector.injectMDataStorage(instance, provideDataStorageProvider.get());
        return instance;
    }

    /**
     * PasswordCreateActivity gets only the BaseActivity members, through the shared helper.
     */
    private PasswordCreateActivity injectPasswordCreateActivity(PasswordCreateActivity instance) {
        injectBaseActivity(instance);
        return instance;
    }

    /**
     * Delegates to the LoginActivity-specific injector, so both base and LoginActivity members are
     * set.
     */
    @Override
    public void inject(LoginActivity activity) {
      injectLoginActivity(activity);
    }

    /**
     * Delegates to the inline LaunchActivity injector, which sets both the base and the
     * LaunchActivity members.
     */
    @Override
    public void inject(LaunchActivity activity) {
      injectLaunchActivity(activity);
    }

    @Override
    public void inject(PasswordCreateActivity activity) {
      injectPasswordCreateActivity(activity);
    }

    @Override
    public void inject(PasswordEnterActivity activity) {
      injectPasswordEnterActivity(activity);
    }

    /**
     * The overload is chosen by the argument's static type. A subclass passed as BaseActivity
     * receives only the base members, not those set by the more specific overloads.
     */
    @Override
    public void inject(BaseActivity activity) {
      injectBaseActivity(activity);
    }

    @Override
    public void inject(SelectLanguageActivity activity) {
      injectSelectLanguageActivity(activity);
    }

    /**
     * New fragment subcomponent per call. Each has its own cached NetworkErrorHandler but shares
     * this activity component's DialogHelper and the root's singletons.
     */
    @Override
    public FragmentComponent plus(FragmentModule mFragmentModule) {
      // A null module is rejected with a NullPointerException before the subcomponent is built.
      Preconditions.checkNotNull(mFragmentModule);
      return new FragmentComponentImpl(mFragmentModule);
    }

    /**
     * Same inline BaseActivity steps as the other activities, written with explicit
     * DaggerApplicationComponent.this qualifiers that reach the same root fields. Then it sets
     * SelectLanguageActivity's LanguageManager member to the same cached instance.
     */
    private SelectLanguageActivity injectSelectLanguageActivity(SelectLanguageActivity instance) {
      BaseActivity_MembersInjector.injectMBus(instance, DaggerApplicationComponent.this.provideBusProvider.get());
      BaseActivity_MembersInjector.injectMSessionManager(instance, DaggerApplicationComponent.this.provideSessionManagerProvider.get());
      BaseActivity_MembersInjector.injectRepository(instance, getRepository());
      BaseActivity_MembersInjector.injectMDataStorage(instance, DaggerApplicationComponent.this.provideDataStorageProvider.get());
      BaseActivity_MembersInjector.injectLanguageManager(instance, DaggerApplicationComponent.this.provideLanguageManagerProvider.get());
      BaseActivity_MembersInjector.injectNetworkErrorHandler(instance, provideNetworkErrorHandlerProvider.get());
      BaseActivity_MembersInjector.injectAuthorizationInteractor(instance, getAuthorizationInteractor());
      SelectLanguageActivity_MembersInjector.injectLanguageManager(instance, DaggerApplicationComponent.this.provideLanguageManagerProvider.get());
      return instance;
    }


    /**
     * Fragment-level subcomponent nested in the activity component. Unqualified names resolve to
     * its own members first, then the activity component's, then the root's.
     */
    private final class FragmentComponentImpl implements FragmentComponent {
      /**
       * Shadows the activity component's field of the same name, so every unqualified
       * provideNetworkErrorHandlerProvider in this class means this fragment-level handler.
       */
      private Provider<NetworkErrorHandler> provideNetworkErrorHandlerProvider;

      private FragmentComponentImpl(FragmentModule mFragmentModule) {

        initialize(mFragmentModule);

      }

      /**
       * Builds a new HardwareInfoDataSource around the app context on every call; only
       * RegistrationProfileFragment receives one.
       */
      private HardwareInfoDataSource getHardwareInfoDataSource(
          ) {
        return new HardwareInfoDataSource(
            DaggerApplicationComponent.this.provideAppContextProvider.get());
      }

      @SuppressWarnings("unchecked")
      private void initialize(final FragmentModule mFragmentModule) {

        // Wraps the activity component's unscoped NetworkErrorHandlerImpl provider, so this
        // fragment component caches its own handler. It is built with the activity's cached
        // context and DialogHelper and the root's bus and session manager. The impl provider is
        // already assigned, because the activity component's constructor ran before plus.
        this.provideNetworkErrorHandlerProvider = DoubleCheck.provider(FragmentModule_ProvideNetworkErrorHandlerFactory.create(
            mFragmentModule, ActivityComponentImpl.this.networkErrorHandlerImplProvider));

      }

      /**
       * Sets the bus and a newly built Repository; this dialog receives no BaseFragment members.
       */
      private AccountNotActiveDialogFragment injectAccountNotActiveDialogFragment(
          AccountNotActiveDialogFragment instance) {
        AccountNotActiveDialogFragment_MembersInjector.injectMBus(instance, DaggerApplicationComponent.this.provideBusProvider.get());
        AccountNotActiveDialogFragment_MembersInjector.injectRepository(instance, ActivityComponentImpl.this.getRepository());
        return instance;
      }

      /**
       * Only the shared EventBus is set on this dialog.
       */
      private ActivateCodeDialogFragment injectActivateCodeDialogFragment(
          ActivateCodeDialogFragment instance) {
        ActivateCodeDialogFragment_MembersInjector.injectMBus(instance, DaggerApplicationComponent.this.provideBusProvider.get());
        return instance;
      }

      /**
       * Only the shared EventBus is set.
       */
      private AddPulseDialog injectAddPulseDialog(AddPulseDialog instance) {
        AddPulseDialog_MembersInjector.injectMBus(instance, DaggerApplicationComponent.this.provideBusProvider.get());
        return instance;
      }

      /**
       * Bus, DataStorage and SessionManager are all root-level cached instances, so this dialog
       * sees the same state as the screens around it.
       */
      private AndMeasurementDialogFragment injectAndMeasurementDialogFragment(
          AndMeasurementDialogFragment instance) {
        AndMeasurementDialogFragment_MembersInjector.injectMBus(instance, DaggerApplicationComponent.this.provideBusProvider.get());
        AndMeasurementDialogFragment_MembersInjector.injectMDataStorage(instance, DaggerApplicationComponent.this.provideDataStorageProvider.get());
        AndMeasurementDialogFragment_MembersInjector.injectMSessionManager(instance, DaggerApplicationComponent.this.provideSessionManagerProvider.get());
        return instance;
      }

      /**
       * Sets the four BaseFragment members first, then AppointmentsFragment's Repository,
       * SessionManager and DataStorage; the Repository is new for each injection.
       */
      private AppointmentsFragment injectAppointmentsFragment(AppointmentsFragment instance) {
        BaseFragment_MembersInjector.injectMBus(instance, DaggerApplicationComponent.this.provideBusProvider.get());
        BaseFragment_MembersInjector.injectMContext(instance, DaggerApplicationComponent.this.provideAppContextProvider.get());
        // The unqualified name resolves to this fragment component's own cached handler, not the
        // activity component's.
        BaseFragment_MembersInjector.injectNetworkErrorHandler(instance, provideNetworkErrorHandlerProvider.get());
        BaseFragment_MembersInjector.injectLanguageManager(instance, DaggerApplicationComponent.this.provideLanguageManagerProvider.get());
        AppointmentsFragment_MembersInjector.injectRepository(instance, ActivityComponentImpl.this.getRepository());
        AppointmentsFragment_MembersInjector.injectMSessionManager(instance, DaggerApplicationComponent.this.provideSessionManagerProvider.get());
        AppointmentsFragment_MembersInjector.injectMDataStorage(instance, DaggerApplicationComponent.this.provideDataStorageProvider.get());
        return instance;
      }

      /**
       * Base members only: the shared bus, the app context, this component's handler and the
       * LanguageManager.
       */
      private BaseFragment injectBaseFragment(BaseFragment instance) {
        BaseFragment_MembersInjector.injectMBus(instance, DaggerApplicationComponent.this.provideBusProvider.get());
        BaseFragment_MembersInjector.injectMContext(instance, DaggerApplicationComponent.this.provideAppContextProvider.get());
        BaseFragment_MembersInjector.injectNetworkErrorHandler(instance, provideNetworkErrorHandlerProvider.get());
        BaseFragment_MembersInjector.injectLanguageManager(instance, DaggerApplicationComponent.this.provideLanguageManagerProvider.get());
        return instance;
      }

      /**
       * Base members plus the BaseVideoCallFragment DataStorage member.
       */
      private BaseVideoCallFragment injectBaseVideoCallFragment(BaseVideoCallFragment instance) {
        BaseFragment_MembersInjector.injectMBus(instance, DaggerApplicationComponent.this.provideBusProvider.get());
        BaseFragment_MembersInjector.injectMContext(instance, DaggerApplicationComponent.this.provideAppContextProvider.get());
        BaseFragment_MembersInjector.injectNetworkErrorHandler(instance, provideNetworkErrorHandlerProvider.get());
        BaseFragment_MembersInjector.injectLanguageManager(instance, DaggerApplicationComponent.this.provideLanguageManagerProvider.get());
        BaseVideoCallFragment_MembersInjector.injectMDataStorage(instance, DaggerApplicationComponent.this.provideDataStorageProvider.get());
        return instance;
      }

      /**
       * Base members plus a new Repository; no DataStorage or SessionManager.
       */
      private BookingFragment injectBookingFragment(BookingFragment instance) {
        BaseFragment_MembersInjector.injectMBus(instance, DaggerApplicationComponent.this.provideBusProvider.get());
        BaseFragment_MembersInjector.injectMContext(instance, DaggerApplicationComponent.this.provideAppContextProvider.get());
        BaseFragment_MembersInjector.injectNetworkErrorHandler(instance, provideNetworkErrorHandlerProvider.get());
        BaseFragment_MembersInjector.injectLanguageManager(instance, DaggerApplicationComponent.this.provideLanguageManagerProvider.get());
        BookingFragment_MembersInjector.injectRepository(instance, ActivityComponentImpl.this.getRepository());
        return instance;
      }

      /**
       * No BaseFragment members; only the bus and the shared SessionManager.
       */
      private BookingDialogFragment injectBookingDialogFragment(BookingDialogFragment instance) {
        BookingDialogFragment_MembersInjector.injectMBus(instance, DaggerApplicationComponent.this.provideBusProvider.get());
        BookingDialogFragment_MembersInjector.injectMSessionManager(instance, DaggerApplicationComponent.this.provideSessionManagerProvider.get());
        return instance;
      }

      /**
       * Bus and SessionManager only, like the booking dialog.
       */
      private CallDoctorDialogFragment injectCallDoctorDialogFragment(
          CallDoctorDialogFragment instance) {
        CallDoctorDialogFragment_MembersInjector.injectMBus(instance, DaggerApplicationComponent.this.provideBusProvider.get());
        CallDoctorDialogFragment_MembersInjector.injectMSessionManager(instance, DaggerApplicationComponent.this.provideSessionManagerProvider.get());
        return instance;
      }

      /**
       * Only the shared EventBus.
       */
      private CancelRecordDialogFragment injectCancelRecordDialogFragment(
          CancelRecordDialogFragment instance) {
        CancelRecordDialogFragment_MembersInjector.injectMBus(instance, DaggerApplicationComponent.this.provideBusProvider.get());
        return instance;
      }

      /**
       * Base members plus a new Repository, DataStorage, SessionManager and a new
       * AuthorizationInteractor. The interactor carries its own Repository, so this fragment holds
       * two Repository objects.
       */
      private CardfileFragment injectCardfileFragment(CardfileFragment instance) {
        BaseFragment_MembersInjector.injectMBus(instance, DaggerApplicationComponent.this.provideBusProvider.get());
        BaseFragment_MembersInjector.injectMContext(instance, DaggerApplicationComponent.this.provideAppContextProvider.get());
        BaseFragment_MembersInjector.injectNetworkErrorHandler(instance, provideNetworkErrorHandlerProvider.get());
        BaseFragment_MembersInjector.injectLanguageManager(instance, DaggerApplicationComponent.this.provideLanguageManagerProvider.get());
        CardfileFragment_MembersInjector.injectRepository(instance, ActivityComponentImpl.this.getRepository());
        CardfileFragment_MembersInjector.injectMDataStorage(instance, DaggerApplicationComponent.this.provideDataStorageProvider.get());
        CardfileFragment_MembersInjector.injectMSessionManager(instance, DaggerApplicationComponent.this.provideSessionManagerProvider.get());
        CardfileFragment_MembersInjector.injectAuthorizationInteractor(instance, ActivityComponentImpl.this.getAuthorizationInteractor());
        return instance;
      }

      /**
       * Base members plus a new Repository and the shared DataStorage.
       */
      private CheckDocumentFragment injectCheckDocumentFragment(CheckDocumentFragment instance) {
        BaseFragment_MembersInjector.injectMBus(instance, DaggerApplicationComponent.this.provideBusProvider.get());
        BaseFragment_MembersInjector.injectMContext(instance, DaggerApplicationComponent.this.provideAppContextProvider.get());
        BaseFragment_MembersInjector.injectNetworkErrorHandler(instance, provideNetworkErrorHandlerProvider.get());
        BaseFragment_MembersInjector.injectLanguageManager(instance, DaggerApplicationComponent.this.provideLanguageManagerProvider.get());
        CheckDocumentFragment_MembersInjector.injectRepository(instance, ActivityComponentImpl.this.getRepository());
        CheckDocumentFragment_MembersInjector.injectMDataStorage(instance, DaggerApplicationComponent.this.provideDataStorageProvider.get());
        return instance;
      }

      /**
       * Only the shared EventBus.
       */
      private DatePickerDialogFragment injectDatePickerDialogFragment(
          DatePickerDialogFragment instance) {
        DatePickerDialogFragment_MembersInjector.injectMBus(instance, DaggerApplicationComponent.this.provideBusProvider.get());
        return instance;
      }

      /**
       * Base members plus a new Repository, the SessionManager and the DataStorage.
       */
      private DestinationFragment injectDestinationFragment(DestinationFragment instance) {
        BaseFragment_MembersInjector.injectMBus(instance, DaggerApplicationComponent.this.provideBusProvider.get());
        BaseFragment_MembersInjector.injectMContext(instance, DaggerApplicationComponent.this.provideAppContextProvider.get());
        BaseFragment_MembersInjector.injectNetworkErrorHandler(instance, provideNetworkErrorHandlerProvider.get());
        BaseFragment_MembersInjector.injectLanguageManager(instance, DaggerApplicationComponent.this.provideLanguageManagerProvider.get());
        DestinationFragment_MembersInjector.injectRepository(instance, ActivityComponentImpl.this.getRepository());
        DestinationFragment_MembersInjector.injectMSessionManager(instance, DaggerApplicationComponent.this.provideSessionManagerProvider.get());
        DestinationFragment_MembersInjector.injectMDataStorage(instance, DaggerApplicationComponent.this.provideDataStorageProvider.get());
        return instance;
      }

      /**
       * Base members plus DataStorage and SessionManager; no Repository is built for this
       * fragment.
       */
      private DispensaryRegistrationFragment injectDispensaryRegistrationFragment(
          DispensaryRegistrationFragment instance) {
        BaseFragment_MembersInjector.injectMBus(instance, DaggerApplicationComponent.this.provideBusProvider.get());
        BaseFragment_MembersInjector.injectMContext(instance, DaggerApplicationComponent.this.provideAppContextProvider.get());
        BaseFragment_MembersInjector.injectNetworkErrorHandler(instance, provideNetworkErrorHandlerProvider.get());
        BaseFragment_MembersInjector.injectLanguageManager(instance, DaggerApplicationComponent.this.provideLanguageManagerProvider.get());
        DispensaryRegistrationFragment_MembersInjector.injectMDataStorage(instance, DaggerApplicationComponent.this.provideDataStorageProvider.get());
        DispensaryRegistrationFragment_MembersInjector.injectMSessionManager(instance, DaggerApplicationComponent.this.provideSessionManagerProvider.get());
        return instance;
      }

      /**
       * Base members plus a new Repository and the DataStorage.
       */
      private DoctorFeedbacksFragment injectDoctorFeedbacksFragment(DoctorFeedbacksFragment instance) {
        BaseFragment_MembersInjector.injectMBus(instance, DaggerApplicationComponent.this.provideBusProvider.get());
        BaseFragment_MembersInjector.injectMContext(instance, DaggerApplicationComponent.this.provideAppContextProvider.get());
        BaseFragment_MembersInjector.injectNetworkErrorHandler(instance, provideNetworkErrorHandlerProvider.get());
        BaseFragment_MembersInjector.injectLanguageManager(instance, DaggerApplicationComponent.this.provideLanguageManagerProvider.get());
        DoctorFeedbacksFragment_MembersInjector.injectRepository(instance, ActivityComponentImpl.this.getRepository());
        DoctorFeedbacksFragment_MembersInjector.injectMDataStorage(instance, DaggerApplicationComponent.this.provideDataStorageProvider.get());
        return instance;
      }

      /**
       * Base members plus a new Repository and the DataStorage.
       */
      private DoctorInfoFragment injectDoctorInfoFragment(DoctorInfoFragment instance) {
        BaseFragment_MembersInjector.injectMBus(instance, DaggerApplicationComponent.this.provideBusProvider.get());
        BaseFragment_MembersInjector.injectMContext(instance, DaggerApplicationComponent.this.provideAppContextProvider.get());
        BaseFragment_MembersInjector.injectNetworkErrorHandler(instance, provideNetworkErrorHandlerProvider.get());
        BaseFragment_MembersInjector.injectLanguageManager(instance, DaggerApplicationComponent.this.provideLanguageManagerProvider.get());
        DoctorInfoFragment_MembersInjector.injectRepository(instance, ActivityComponentImpl.this.getRepository());
        DoctorInfoFragment_MembersInjector.injectMDataStorage(instance, DaggerApplicationComponent.this.provideDataStorageProvider.get());
        return instance;
      }

      /**
       * Base members plus DataStorage only.
       */
      private DoctorInfoPagerFragment injectDoctorInfoPagerFragment(
          DoctorInfoPagerFragment instance) {
        BaseFragment_MembersInjector.injectMBus(instance, DaggerApplicationComponent.this.provideBusProvider.get());
        BaseFragment_MembersInjector.injectMContext(instance, DaggerApplicationComponent.this.provideAppContextProvider.get());
        BaseFragment_MembersInjector.injectNetworkErrorHandler(instance, provideNetworkErrorHandlerProvider.get());
        BaseFragment_MembersInjector.injectLanguageManager(instance, DaggerApplicationComponent.this.provideLanguageManagerProvider.get());
        DoctorInfoPagerFragment_MembersInjector.injectMDataStorage(instance, DaggerApplicationComponent.this.provideDataStorageProvider.get());
        return instance;
      }

      /**
       * The unqualified bus, context, language and storage names are not declared here or in the
       * activity component, so they resolve to the root's fields, the same objects as the
       * qualified form elsewhere.
       */
      private DoctorsFragment injectDoctorsFragment(DoctorsFragment instance) {
        BaseFragment_MembersInjector.injectMBus(instance, provideBusProvider.get());
        BaseFragment_MembersInjector.injectMContext(instance, provideAppContextProvider.get());
        // This handler, however, is the fragment component's own field, because it shadows the
        // activity-level one.
        BaseFragment_MembersInjector.injectNetworkErrorHandler(
            instance, provideNetworkErrorHandlerProvider.get());
        BaseFragment_MembersInjector.injectLanguageManager(
            instance, provideLanguageManagerProvider.get());
        DoctorsFragment_MembersInjector.injectRepository(
            instance, ActivityComponentImpl.this.getRepository());
        DoctorsFragment_MembersInjector.injectMDataStorage(instance, provideDataStorageProvider.get());
        return instance;
      }

      /**
       * Base members plus a new Repository, the SessionManager and the DataStorage.
       */
      private DrugFragment injectDrugFragment(DrugFragment instance) {
        BaseFragment_MembersInjector.injectMBus(instance, provideBusProvider.get());
        BaseFragment_MembersInjector.injectMContext(instance, provideAppContextProvider.get());
        BaseFragment_MembersInjector.injectNetworkErrorHandler(
            instance, provideNetworkErrorHandlerProvider.get());
        BaseFragment_MembersInjector.injectLanguageManager(
            instance, provideLanguageManagerProvider.get());
        DrugFragment_MembersInjector.injectRepository(
            instance, ActivityComponentImpl.this.getRepository());
        DrugFragment_MembersInjector.injectMSessionManager(instance, provideSessionManagerProvider.get());
        DrugFragment_MembersInjector.injectMDataStorage(instance, provideDataStorageProvider.get());
        return instance;
      }

      /**
       * Base members plus a new Repository, the SessionManager and the DataStorage.
       */
      private EMKPersonAccessFragment injectEMKPersonAccessFragment(
          EMKPersonAccessFragment instance) {
        BaseFragment_MembersInjector.injectMBus(instance, provideBusProvider.get());
        BaseFragment_MembersInjector.injectMContext(instance, provideAppContextProvider.get());
        BaseFragment_MembersInjector.injectNetworkErrorHandler(
            instance, provideNetworkErrorHandlerProvider.get());
        BaseFragment_MembersInjector.injectLanguageManager(
            instance, provideLanguageManagerProvider.get());
        EMKPersonAccessFragment_MembersInjector.injectRepository(
            instance, ActivityComponentImpl.this.getRepository());
        EMKPersonAccessFragment_MembersInjector.injectMSessionManager(
            instance, provideSessionManagerProvider.get());
        EMKPersonAccessFragment_MembersInjector.injectMDataStorage(
            instance, provideDataStorageProvider.get());
        return instance;
      }

      /**
       * Only the shared EventBus.
       */
      private EMRAccessDialogFragment injectEMRAccessDialogFragment(
          EMRAccessDialogFragment instance) {
        EMRAccessDialogFragment_MembersInjector.injectMBus(instance, provideBusProvider.get());
        return instance;
      }

      /**
       * Base members plus a new Repository, SessionManager and DataStorage.
       */
      private EMRAccessFragment injectEMRAccessFragment(EMRAccessFragment instance) {
        BaseFragment_MembersInjector.injectMBus(instance, provideBusProvider.get());
        BaseFragment_MembersInjector.injectMContext(instance, provideAppContextProvider.get());
        BaseFragment_MembersInjector.injectNetworkErrorHandler(
            instance, provideNetworkErrorHandlerProvider.get());
        BaseFragment_MembersInjector.injectLanguageManager(
            instance, provideLanguageManagerProvider.get());
        EMRAccessFragment_MembersInjector.injectRepository(
            instance, ActivityComponentImpl.this.getRepository());
        EMRAccessFragment_MembersInjector.injectMSessionManager(instance, provideSessionManagerProvider.get());
        EMRAccessFragment_MembersInjector.injectMDataStorage(instance, provideDataStorageProvider.get());
        return instance;
      }

      /**
       * Base members plus a new Repository, DataStorage and SessionManager.
       */
      private EMRHistoryFragment injectEMRHistoryFragment(EMRHistoryFragment instance) {
        BaseFragment_MembersInjector.injectMBus(instance, provideBusProvider.get());
        BaseFragment_MembersInjector.injectMContext(instance, provideAppContextProvider.get());
        BaseFragment_MembersInjector.injectNetworkErrorHandler(
            instance, provideNetworkErrorHandlerProvider.get());
        BaseFragment_MembersInjector.injectLanguageManager(
            instance, provideLanguageManagerProvider.get());
        EMRHistoryFragment_MembersInjector.injectRepository(
            instance, ActivityComponentImpl.this.getRepository());
        EMRHistoryFragment_MembersInjector.injectMDataStorage(instance, provideDataStorageProvider.get());
        EMRHistoryFragment_MembersInjector.injectMSessionManager(
            instance, provideSessionManagerProvider.get());
        return instance;
      }

      /**
       * Base members plus a new Repository, DataStorage and SessionManager.
       */
      private EMRMainFragment injectEMRMainFragment(EMRMainFragment instance) {
        BaseFragment_MembersInjector.injectMBus(instance, provideBusProvider.get());
        BaseFragment_MembersInjector.injectMContext(instance, provideAppContextProvider.get());
        BaseFragment_MembersInjector.injectNetworkErrorHandler(
            instance, provideNetworkErrorHandlerProvider.get());
        BaseFragment_MembersInjector.injectLanguageManager(
            instance, provideLanguageManagerProvider.get());
        EMRMainFragment_MembersInjector.injectRepository(
            instance, ActivityComponentImpl.this.getRepository());
        EMRMainFragment_MembersInjector.injectMDataStorage(instance, provideDataStorageProvider.get());
        EMRMainFragment_MembersInjector.injectMSessionManager(
            instance, provideSessionManagerProvider.get());
        return instance;
      }

      /**
       * Base members plus a new Repository, DataStorage and SessionManager.
       */
      private EMRRecordFragment injectEMRRecordFragment(EMRRecordFragment instance) {
        BaseFragment_MembersInjector.injectMBus(instance, provideBusProvider.get());
        BaseFragment_MembersInjector.injectMContext(instance, provideAppContextProvider.get());
        BaseFragment_MembersInjector.injectNetworkErrorHandler(
            instance, provideNetworkErrorHandlerProvider.get());
        BaseFragment_MembersInjector.injectLanguageManager(
            instance, provideLanguageManagerProvider.get());
        EMRRecordFragment_MembersInjector.injectRepository(
            instance, ActivityComponentImpl.this.getRepository());
        EMRRecordFragment_MembersInjector.injectMDataStorage(instance, provideDataStorageProvider.get());
        EMRRecordFragment_MembersInjector.injectMSessionManager(
            instance, provideSessionManagerProvider.get());
        return instance;
      }

      /**
       * Base members plus DataStorage and SessionManager; no Repository.
       */
      private EMRRecordInfoFragment injectEMRRecordInfoFragment(EMRRecordInfoFragment instance) {
        BaseFragment_MembersInjector.injectMBus(instance, provideBusProvider.get());
        BaseFragment_MembersInjector.injectMContext(instance, provideAppContextProvider.get());
        BaseFragment_MembersInjector.injectNetworkErrorHandler(
            instance, provideNetworkErrorHandlerProvider.get());
        BaseFragment_MembersInjector.injectLanguageManager(
            instance, provideLanguageManagerProvider.get());
        EMRRecordInfoFragment_MembersInjector.injectMDataStorage(
            instance, provideDataStorageProvider.get());
        EMRRecordInfoFragment_MembersInjector.injectMSessionManager(
            instance, provideSessionManagerProvider.get());
        return instance;
      }

      /**
       * Base members plus SessionManager and DataStorage; no Repository.
       */
      private EMRRecordsTabFragment injectEMRRecordsTabFragment(EMRRecordsTabFragment instance) {
        BaseFragment_MembersInjector.injectMBus(instance, provideBusProvider.get());
        BaseFragment_MembersInjector.injectMContext(instance, provideAppContextProvider.get());
        BaseFragment_MembersInjector.injectNetworkErrorHandler(
            instance, provideNetworkErrorHandlerProvider.get());
        BaseFragment_MembersInjector.injectLanguageManager(
            instance, provideLanguageManagerProvider.get());
        EMRRecordsTabFragment_MembersInjector.injectMSessionManager(
            instance, provideSessionManagerProvider.get());
        EMRRecordsTabFragment_MembersInjector.injectMDataStorage(
            instance, provideDataStorageProvider.get());
        return instance;
      }

      /**
       * Receives the activity component's Repository provider rather than an instance, so the
       * dialog can call get() later. Each such call builds a new Repository with new service
       * objects.
       */
      private ESIADialogFragment injectESIADialogFragment(ESIADialogFragment instance) {
        ESIADialogFragment_MembersInjector.injectMBus(instance, provideBusProvider.get());
        ESIADialogFragment_MembersInjector.injectRepository(
            instance, ActivityComponentImpl.this.repositoryProvider);
        ESIADialogFragment_MembersInjector.injectMSessionManager(instance, provideSessionManagerProvider.get());
        ESIADialogFragment_MembersInjector.injectMDataStorage(instance, provideDataStorageProvider.get());
        return instance;
      }

      /**
       * Base members plus SessionManager and the DataStorage, which this class's injector calls
       * injectDataStorage rather than injectMDataStorage.
       */
      private ElectronicMedicalRecordsFragment injectElectronicMedicalRecordsFragment(
          ElectronicMedicalRecordsFragment instance) {
        BaseFragment_MembersInjector.injectMBus(instance, provideBusProvider.get());
        BaseFragment_MembersInjector.injectMContext(instance, provideAppContextProvider.get());
        BaseFragment_MembersInjector.injectNetworkErrorHandler(
            instance, provideNetworkErrorHandlerProvider.get());
        BaseFragment_MembersInjector.injectLanguageManager(
            instance, provideLanguageManagerProvider.get());
        ElectronicMedicalRecordsFragment_MembersInjector.injectMSessionManager(
            instance, provideSessionManagerProvider.get());
        ElectronicMedicalRecordsFragment_MembersInjector.injectDataStorage(
            instance, provideDataStorageProvider.get());
        return instance;
      }

      /**
       * Only the shared EventBus.
       */
      private ErrorDialogFragment injectErrorDialogFragment(ErrorDialogFragment instance) {
        ErrorDialogFragment_MembersInjector.injectMBus(instance, provideBusProvider.get());
        return instance;
      }

      /**
       * Only a new AuthorizationInteractor. Each injection therefore builds its own Repository,
       * Cryptographer, KeyGenerator and three EncryptionDataSource objects.
       */
      private FingerprintLockDialog injectFingerprintLockDialog(FingerprintLockDialog instance) {
        FingerprintLockDialog_MembersInjector.injectAuthorizationInteractor(
            instance, ActivityComponentImpl.this.getAuthorizationInteractor());
        return instance;
      }

      /**
       * Same as the lock dialog: one new AuthorizationInteractor per injection.
       */
      private FingerprintUnlockDialog injectFingerprintUnlockDialog(FingerprintUnlockDialog instance) {
        FingerprintUnlockDialog_MembersInjector.injectAuthorizationInteractor(
            instance, ActivityComponentImpl.this.getAuthorizationInteractor());
        return instance;
      }

      /**
       * Base members plus SessionManager, DataStorage and a new Repository.
       */
      private HealthAccessFragment injectHealthAccessFragment(HealthAccessFragment instance) {
        BaseFragment_MembersInjector.injectMBus(instance, provideBusProvider.get());
        BaseFragment_MembersInjector.injectMContext(instance, provideAppContextProvider.get());
        BaseFragment_MembersInjector.injectNetworkErrorHandler(
            instance, provideNetworkErrorHandlerProvider.get());
        BaseFragment_MembersInjector.injectLanguageManager(
            instance, provideLanguageManagerProvider.get());
        HealthAccessFragment_MembersInjector.injectMSessionManager(
            instance, provideSessionManagerProvider.get());
        HealthAccessFragment_MembersInjector.injectMDataStorage(
            instance, provideDataStorageProvider.get());
        HealthAccessFragment_MembersInjector.injectRepository(
            instance, ActivityComponentImpl.this.getRepository());
        return instance;
      }

      /**
       * The bus is set twice, once through BaseFragment and once through this class's own
       * injector. Both receive the same cached EventBus.
       */
      private HealthAddMeasureFragment injectHealthAddMeasureFragment(
          HealthAddMeasureFragment instance) {
        BaseFragment_MembersInjector.injectMBus(instance, provideBusProvider.get());
        BaseFragment_MembersInjector.injectMContext(instance, provideAppContextProvider.get());
        BaseFragment_MembersInjector.injectNetworkErrorHandler(
            instance, provideNetworkErrorHandlerProvider.get());
        BaseFragment_MembersInjector.injectLanguageManager(
            instance, provideLanguageManagerProvider.get());
        HealthAddMeasureFragment_MembersInjector.injectMBus(instance, provideBusProvider.get());
        HealthAddMeasureFragment_MembersInjector.injectRepository(
            instance, ActivityComponentImpl.this.getRepository());
        HealthAddMeasureFragment_MembersInjector.injectMDataStorage(
            instance, provideDataStorageProvider.get());
        HealthAddMeasureFragment_MembersInjector.injectMSessionManager(
            instance, provideSessionManagerProvider.get());
        return instance;
      }

      /**
       * Base members plus DataStorage, SessionManager and a new Repository.
       */
      private HealthDetailFragment injectHealthDetailFragment(HealthDetailFragment instance) {
        BaseFragment_MembersInjector.injectMBus(instance, provideBusProvider.get());
        BaseFragment_MembersInjector.injectMContext(instance, provideAppContextProvider.get());
        BaseFragment_MembersInjector.injectNetworkErrorHandler(
            instance, provideNetworkErrorHandlerProvider.get());
        BaseFragment_MembersInjector.injectLanguageManager(
            instance, provideLanguageManagerProvider.get());
        HealthDetailFragment_MembersInjector.injectMDataStorage(
            instance, provideDataStorageProvider.get());
        HealthDetailFragment_MembersInjector.injectMSessionManager(
            instance, provideSessionManagerProvider.get());
        HealthDetailFragment_MembersInjector.injectRepository(
            instance, ActivityComponentImpl.this.getRepository());
        return instance;
      }

      /**
       * As with HealthAddMeasureFragment, the bus goes in through both the base and the subclass
       * injector, with the same instance each time.
       */
      private HealthFragment injectHealthFragment(HealthFragment instance) {
        BaseFragment_MembersInjector.injectMBus(instance, provideBusProvider.get());
        BaseFragment_MembersInjector.injectMContext(instance, provideAppContextProvider.get());
        BaseFragment_MembersInjector.injectNetworkErrorHandler(
            instance, provideNetworkErrorHandlerProvider.get());
        BaseFragment_MembersInjector.injectLanguageManager(
            instance, provideLanguageManagerProvider.get());
        HealthFragment_MembersInjector.injectMBus(instance, provideBusProvider.get());
        HealthFragment_MembersInjector.injectRepository(
            instance, ActivityComponentImpl.this.getRepository());
        HealthFragment_MembersInjector.injectMDataStorage(instance, provideDataStorageProvider.get());
        HealthFragment_MembersInjector.injectMSessionManager(instance, provideSessionManagerProvider.get());
        return instance;
      }

      /**
       * Base members plus a Repository from the activity component's getRepository(), reached by
       * the unqualified name, and the SessionManager.
       */
      private OnlineRulezFragment injectOnlineRulezFragment(OnlineRulezFragment instance) {
        BaseFragment_MembersInjector.injectMBus(instance, provideBusProvider.get());
        BaseFragment_MembersInjector.injectMContext(instance, provideAppContextProvider.get());
        BaseFragment_MembersInjector.injectNetworkErrorHandler(instance, provideNetworkErrorHandlerProvider.get());
        BaseFragment_MembersInjector.injectLanguageManager(instance, provideLanguageManagerProvider.get());
        OnlineRulezFragment_MembersInjector.injectRepository(instance, getRepository());
        OnlineRulezFragment_MembersInjector.injectMSessionManager(instance, provideSessionManagerProvider.get());
        return instance;
      }

      /**
       * Only the shared EventBus.
       */
      private MessageDialogFragment injectMessageDialogFragment(MessageDialogFragment instance) {
        MessageDialogFragment_MembersInjector.injectMBus(instance, provideBusProvider.get());
        return instance;
      }

      /**
       * Base members plus a new Repository.
       */
      private MedicalFormLevelFragment injectMedicalFormLevelFragment(MedicalFormLevelFragment instance) {
        BaseFragment_MembersInjector.injectMBus(instance, provideBusProvider.get());
        BaseFragment_MembersInjector.injectMContext(instance, provideAppContextProvider.get());
        BaseFragment_MembersInjector.injectNetworkErrorHandler(instance, provideNetworkErrorHandlerProvider.get());
        BaseFragment_MembersInjector.injectLanguageManager(instance, provideLanguageManagerProvider.get());
        MedicalFormLevelFragment_MembersInjector.injectRepository(instance, getRepository());
        return instance;
      }

      /**
       * Base members plus a new Repository and the DataStorage.
       */
      private LpuRegionDoctorsFragment injectLpuRegionDoctorsFragment(LpuRegionDoctorsFragment instance) {
        BaseFragment_MembersInjector.injectMBus(instance, provideBusProvider.get());
        BaseFragment_MembersInjector.injectMContext(instance, provideAppContextProvider.get());
        BaseFragment_MembersInjector.injectNetworkErrorHandler(instance, provideNetworkErrorHandlerProvider.get());
        BaseFragment_MembersInjector.injectLanguageManager(instance, provideLanguageManagerProvider.get());
        LpuRegionDoctorsFragment_MembersInjector.injectRepository(instance, getRepository());
        LpuRegionDoctorsFragment_MembersInjector.injectMDataStorage(instance, provideDataStorageProvider.get());
        return instance;
      }

      /**
       * Base members plus a new Repository and the DataStorage.
       */
      private MapDetailFragment injectMapDetailFragment(MapDetailFragment instance) {
        BaseFragment_MembersInjector.injectMBus(instance, provideBusProvider.get());
        BaseFragment_MembersInjector.injectMContext(instance, provideAppContextProvider.get());
        BaseFragment_MembersInjector.injectNetworkErrorHandler(instance, provideNetworkErrorHandlerProvider.get());
        BaseFragment_MembersInjector.injectLanguageManager(instance, provideLanguageManagerProvider.get());
        MapDetailFragment_MembersInjector.injectRepository(instance, getRepository());
        MapDetailFragment_MembersInjector.injectMDataStorage(instance, provideDataStorageProvider.get());
        return instance;
      }

      /**
       * Base members plus a new Repository.
       */
      private MedicalFormListFragment injectMedicalFormListFragment(MedicalFormListFragment instance) {
        BaseFragment_MembersInjector.injectMBus(instance, provideBusProvider.get());
        BaseFragment_MembersInjector.injectMContext(instance, provideAppContextProvider.get());
        BaseFragment_MembersInjector.injectNetworkErrorHandler(instance, provideNetworkErrorHandlerProvider.get());
        BaseFragment_MembersInjector.injectLanguageManager(instance, provideLanguageManagerProvider.get());
        MedicalFormListFragment_MembersInjector.injectRepository(instance, getRepository());
        return instance;
      }

      /**
       * Like ESIADialogFragment, LoginFragment gets the unscoped repositoryProvider itself, so
       * each get() inside the fragment yields a new Repository.
       */
      private LoginFragment injectLoginFragment(LoginFragment instance) {
        BaseFragment_MembersInjector.injectMBus(instance, provideBusProvider.get());
        BaseFragment_MembersInjector.injectMContext(instance, provideAppContextProvider.get());
        BaseFragment_MembersInjector.injectNetworkErrorHandler(instance, provideNetworkErrorHandlerProvider.get());
        BaseFragment_MembersInjector.injectLanguageManager(instance, provideLanguageManagerProvider.get());
        LoginFragment_MembersInjector.injectMSessionManager(instance, provideSessionManagerProvider.get());
        LoginFragment_MembersInjector.injectRepository(instance, repositoryProvider);
        LoginFragment_MembersInjector.injectMDataStorage(instance, provideDataStorageProvider.get());
        return instance;
      }

      /**
       * Base members plus a new Repository, DataStorage and SessionManager.
       */
      private LocalNotificationFragment injectLocalNotificationFragment(LocalNotificationFragment instance) {
        BaseFragment_MembersInjector.injectMBus(instance, provideBusProvider.get());
        BaseFragment_MembersInjector.injectMContext(instance, provideAppContextProvider.get());
        BaseFragment_MembersInjector.injectNetworkErrorHandler(instance, provideNetworkErrorHandlerProvider.get());
        BaseFragment_MembersInjector.injectLanguageManager(instance, provideLanguageManagerProvider.get());
        LocalNotificationFragment_MembersInjector.injectRepository(instance, getRepository());
        LocalNotificationFragment_MembersInjector.injectMDataStorage(instance, provideDataStorageProvider.get());
        LocalNotificationFragment_MembersInjector.injectMSessionManager(instance, provideSessionManagerProvider.get());
        return instance;
      }

      /**
       * Base members plus a new Repository and the DataStorage.
       */
      private OrganizationByPolyclinicsFragment injectOrganizationByPolyclinicsFragment(OrganizationByPolyclinicsFragment instance) {
        BaseFragment_MembersInjector.injectMBus(instance, provideBusProvider.get());
        BaseFragment_MembersInjector.injectMContext(instance, provideAppContextProvider.get());
        BaseFragment_MembersInjector.injectNetworkErrorHandler(instance, provideNetworkErrorHandlerProvider.get());
        BaseFragment_MembersInjector.injectLanguageManager(instance, provideLanguageManagerProvider.get());
        OrganizationByPolyclinicsFragment_MembersInjector.injectRepository(instance, getRepository());
        OrganizationByPolyclinicsFragment_MembersInjector.injectMDataStorage(instance, provideDataStorageProvider.get());
        return instance;
      }

      /**
       * Base members plus a new Repository, DataStorage and SessionManager.
       */
      private NotifyFragment injectNotifyFragment(NotifyFragment instance) {
        BaseFragment_MembersInjector.injectMBus(instance, provideBusProvider.get());
        BaseFragment_MembersInjector.injectMContext(instance, provideAppContextProvider.get());
        BaseFragment_MembersInjector.injectNetworkErrorHandler(instance, provideNetworkErrorHandlerProvider.get());
        BaseFragment_MembersInjector.injectLanguageManager(instance, provideLanguageManagerProvider.get());
        NotifyFragment_MembersInjector.injectRepository(instance, getRepository());
        NotifyFragment_MembersInjector.injectMDataStorage(instance, provideDataStorageProvider.get());
        NotifyFragment_MembersInjector.injectMSessionManager(instance, provideSessionManagerProvider.get());
        return instance;
      }

      /**
       * Base members plus a new Repository and the DataStorage.
       */
      private OrganizationByMapFragment injectOrganizationByMapFragment(OrganizationByMapFragment instance) {
        BaseFragment_MembersInjector.injectMBus(instance, provideBusProvider.get());
        BaseFragment_MembersInjector.injectMContext(instance, provideAppContextProvider.get());
        BaseFragment_MembersInjector.injectNetworkErrorHandler(instance, provideNetworkErrorHandlerProvider.get());
        BaseFragment_MembersInjector.injectLanguageManager(instance, provideLanguageManagerProvider.get());
        OrganizationByMapFragment_MembersInjector.injectRepository(instance, getRepository());
        OrganizationByMapFragment_MembersInjector.injectMDataStorage(instance, provideDataStorageProvider.get());
        return instance;
      }

      /**
       * Base members plus a new Repository and the DataStorage.
       */
      private NewsFragment injectNewsFragment(NewsFragment instance) {
        BaseFragment_MembersInjector.injectMBus(instance, provideBusProvider.get());
        BaseFragment_MembersInjector.injectMContext(instance, provideAppContextProvider.get());
        BaseFragment_MembersInjector.injectNetworkErrorHandler(instance, provideNetworkErrorHandlerProvider.get());
        BaseFragment_MembersInjector.injectLanguageManager(instance, provideLanguageManagerProvider.get());
        NewsFragment_MembersInjector.injectRepository(instance, getRepository());
        NewsFragment_MembersInjector.injectMDataStorage(instance, provideDataStorageProvider.get());
        return instance;
      }

      /**
       * Base members plus DataStorage only.
       */
      private NewsItemFragment injectNewsItemFragment(NewsItemFragment instance) {
        BaseFragment_MembersInjector.injectMBus(instance, provideBusProvider.get());
        BaseFragment_MembersInjector.injectMContext(instance, provideAppContextProvider.get());
        BaseFragment_MembersInjector.injectNetworkErrorHandler(instance, provideNetworkErrorHandlerProvider.get());
        BaseFragment_MembersInjector.injectLanguageManager(instance, provideLanguageManagerProvider.get());
        NewsItemFragment_MembersInjector.injectMDataStorage(instance, provideDataStorageProvider.get());
        return instance;
      }

      /**
       * Base members plus a new Repository, the DataStorage and the activity component's cached
       * DialogHelper. The fragment therefore shares dialog state with its activity and the other
       * fragments under it.
       */
      private HomeAddressFragment injectHomeAddressFragment(HomeAddressFragment instance) {
        BaseFragment_MembersInjector.injectMBus(instance, provideBusProvider.get());
        BaseFragment_MembersInjector.injectMContext(instance, provideAppContextProvider.get());
        BaseFragment_MembersInjector.injectNetworkErrorHandler(instance, provideNetworkErrorHandlerProvider.get());
        BaseFragment_MembersInjector.injectLanguageManager(instance, provideLanguageManagerProvider.get());
        HomeAddressFragment_MembersInjector.injectRepository(instance, getRepository());
        HomeAddressFragment_MembersInjector.injectMDataStorage(instance, provideDataStorageProvider.get());
        // The unqualified provideDialogHelperProvider is not declared in this class, so it
        // resolves to the activity component's cached field.
        HomeAddressFragment_MembersInjector.injectDialogHelper(instance, provideDialogHelperProvider.get());
        return instance;
      }

      /**
       * Bus and a new Repository; no BaseFragment members.
       */
      private InputRatingDialog injectInputRatingDialog(InputRatingDialog instance) {
        InputRatingDialog_MembersInjector.injectMBus(instance, provideBusProvider.get());
        InputRatingDialog_MembersInjector.injectRepository(instance, getRepository());
        return instance;
      }

      /**
       * Base members plus DataStorage and SessionManager; no Repository.
       */
      private HomeFragment injectHomeFragment(HomeFragment instance) {
        BaseFragment_MembersInjector.injectMBus(instance, provideBusProvider.get());
        BaseFragment_MembersInjector.injectMContext(instance, provideAppContextProvider.get());
        BaseFragment_MembersInjector.injectNetworkErrorHandler(instance, provideNetworkErrorHandlerProvider.get());
        BaseFragment_MembersInjector.injectLanguageManager(instance, provideLanguageManagerProvider.get());
        HomeFragment_MembersInjector.injectMDataStorage(instance, provideDataStorageProvider.get());
        HomeFragment_MembersInjector.injectMSessionManager(instance, provideSessionManagerProvider.get());
        return instance;
      }

      /**
       * Base members plus SessionManager, DataStorage and a new Repository.
       */
      private HealthItemsRateFragment injectHealthItemsRateFragment(HealthItemsRateFragment instance) {
        BaseFragment_MembersInjector.injectMBus(instance, provideBusProvider.get());
        BaseFragment_MembersInjector.injectMContext(instance, provideAppContextProvider.get());
        BaseFragment_MembersInjector.injectNetworkErrorHandler(instance, provideNetworkErrorHandlerProvider.get());
        BaseFragment_MembersInjector.injectLanguageManager(instance, provideLanguageManagerProvider.get());
        HealthItemsRateFragment_MembersInjector.injectMSessionManager(instance, provideSessionManagerProvider.get());
        HealthItemsRateFragment_MembersInjector.injectMDataStorage(instance, provideDataStorageProvider.get());
        HealthItemsRateFragment_MembersInjector.injectRepository(instance, getRepository());
        return instance;
      }

      /**
       * Bus and SessionManager only.
       */
      private HelpDialogFragment injectHelpDialogFragment(HelpDialogFragment instance) {
        HelpDialogFragment_MembersInjector.injectMBus(instance, provideBusProvider.get());
        HelpDialogFragment_MembersInjector.injectMSessionManager(instance, provideSessionManagerProvider.get());
        return instance;
      }

      /**
       * Base members plus a new Repository, the SessionManager, the DataStorage and the
       * activity-level DialogHelper; this class names its injectors without the m prefix.
       */
      private HomeDoctorConfirmationFragment injectHomeDoctorConfirmationFragment(HomeDoctorConfirmationFragment instance) {
        BaseFragment_MembersInjector.injectMBus(instance, provideBusProvider.get());
        BaseFragment_MembersInjector.injectMContext(instance, provideAppContextProvider.get());
        BaseFragment_MembersInjector.injectNetworkErrorHandler(instance, provideNetworkErrorHandlerProvider.get());
        BaseFragment_MembersInjector.injectLanguageManager(instance, provideLanguageManagerProvider.get());
        HomeDoctorConfirmationFragment_MembersInjector.injectRepository(instance, getRepository());
        HomeDoctorConfirmationFragment_MembersInjector.injectSessionManager(instance, provideSessionManagerProvider.get());
        HomeDoctorConfirmationFragment_MembersInjector.injectDataStorage(instance, provideDataStorageProvider.get());
        HomeDoctorConfirmationFragment_MembersInjector.injectDialogHelper(instance, provideDialogHelperProvider.get());
        return instance;
      }
            /**
             * Base members plus a new Repository, the DataStorage, a new HardwareInfoDataSource
             * and the activity component's cached DialogHelper. It is the only target of
             * getHardwareInfoDataSource().
             */
            private RegistrationProfileFragment injectRegistrationProfileFragment(RegistrationProfileFragment instance) {
                BaseFragment_MembersInjector.injectMBus(instance, DaggerApplicationComponent.this.provideBusProvider.get());
                BaseFragment_MembersInjector.injectMContext(instance, DaggerApplicationComponent.this.provideAppContextProvider.get());
                BaseFragment_MembersInjector.injectNetworkErrorHandler(instance, provideNetworkErrorHandlerProvider.get());
                BaseFragment_MembersInjector.injectLanguageManager(instance, DaggerApplicationComponent.this.provideLanguageManagerProvider.get());
                RegistrationProfileFragment_MembersInjector.injectRepository(instance, ActivityComponentImpl.this.getRepository());
                RegistrationProfileFragment_MembersInjector.injectMDataStorage(instance, DaggerApplicationComponent.this.provideDataStorageProvider.get());
                RegistrationProfileFragment_MembersInjector.injectHardwareInfoDataSource(instance, getHardwareInfoDataSource());
                RegistrationProfileFragment_MembersInjector.injectDialogHelper(instance, ActivityComponentImpl.this.provideDialogHelperProvider.get());
                return instance;
            }
            /**
             * Base members plus a new Repository and the DataStorage.
             */
            private PolyclinicsFragment injectPolyclinicsFragment(PolyclinicsFragment instance) {
                BaseFragment_MembersInjector.injectMBus(instance, DaggerApplicationComponent.this.provideBusProvider.get());
                BaseFragment_MembersInjector.injectMContext(instance, DaggerApplicationComponent.this.provideAppContextProvider.get());
                BaseFragment_MembersInjector.injectNetworkErrorHandler(instance, provideNetworkErrorHandlerProvider.get());
                BaseFragment_MembersInjector.injectLanguageManager(instance, DaggerApplicationComponent.this.provideLanguageManagerProvider.get());
                PolyclinicsFragment_MembersInjector.injectRepository(instance, ActivityComponentImpl.this.getRepository());
                PolyclinicsFragment_MembersInjector.injectMDataStorage(instance, DaggerApplicationComponent.this.provideDataStorageProvider.get());
                return instance;
            }
            /**
             * Base members plus a new Repository and the DataStorage.
             */
            private OrganizationTabsFragment injectOrganizationTabsFragment(OrganizationTabsFragment instance) {
                BaseFragment_MembersInjector.injectMBus(instance, DaggerApplicationComponent.this.provideBusProvider.get());
                BaseFragment_MembersInjector.injectMContext(instance, DaggerApplicationComponent.this.provideAppContextProvider.get());
                BaseFragment_MembersInjector.injectNetworkErrorHandler(instance, provideNetworkErrorHandlerProvider.get());
                BaseFragment_MembersInjector.injectLanguageManager(instance, DaggerApplicationComponent.this.provideLanguageManagerProvider.get());
                OrganizationTabsFragment_MembersInjector.injectRepository(instance, ActivityComponentImpl.this.getRepository());
                OrganizationTabsFragment_MembersInjector.injectMDataStorage(instance, DaggerApplicationComponent.this.provideDataStorageProvider.get());
                return instance;
            }
            /**
             * Base members plus a new Repository, DataStorage and SessionManager.
             */
            private PaidServicesFragment injectPaidServicesFragment(PaidServicesFragment instance) {
                BaseFragment_MembersInjector.injectMBus(instance, DaggerApplicationComponent.this.provideBusProvider.get());
                BaseFragment_MembersInjector.injectMContext(instance, DaggerApplicationComponent.this.provideAppContextProvider.get());
                BaseFragment_MembersInjector.injectNetworkErrorHandler(instance, provideNetworkErrorHandlerProvider.get());
                BaseFragment_MembersInjector.injectLanguageManager(instance, DaggerApplicationComponent.this.provideLanguageManagerProvider.get());
                PaidServicesFragment_MembersInjector.injectRepository(instance, ActivityComponentImpl.this.getRepository());
                PaidServicesFragment_MembersInjector.injectMDataStorage(instance, DaggerApplicationComponent.this.provideDataStorageProvider.get());
                PaidServicesFragment_MembersInjector.injectMSessionManager(instance, DaggerApplicationComponent.this.provideSessionManagerProvider.get());
                return instance;
            }
            /**
             * No BaseFragment members. The Repository is set before the bus, which is harmless
             * because each call writes a different member.
             */
            private RecordChoosePaidServiceCommissionDialogFragment injectRecordChoosePaidServiceCommissionDialogFragment(RecordChoosePaidServiceCommissionDialogFragment instance) {
                RecordChoosePaidServiceCommissionDialogFragment_MembersInjector.injectRepository(instance, ActivityComponentImpl.this.getRepository());
                RecordChoosePaidServiceCommissionDialogFragment_MembersInjector.injectMBus(instance, DaggerApplicationComponent.this.provideBusProvider.get());
                RecordChoosePaidServiceCommissionDialogFragment_MembersInjector.injectMDataStorage(instance, DaggerApplicationComponent.this.provideDataStorageProvider.get());
                RecordChoosePaidServiceCommissionDialogFragment_MembersInjector.injectMSessionManager(instance, DaggerApplicationComponent.this.provideSessionManagerProvider.get());
                return instance;
            }
            /**
             * Base members plus a new Repository, SessionManager and DataStorage, through
             * injectors named without the m prefix.
             */
            private RecordFragment injectRecordFragment(RecordFragment instance) {
                BaseFragment_MembersInjector.injectMBus(instance, DaggerApplicationComponent.this.provideBusProvider.get());
                BaseFragment_MembersInjector.injectMContext(instance, DaggerApplicationComponent.this.provideAppContextProvider.get());
                BaseFragment_MembersInjector.injectNetworkErrorHandler(instance, provideNetworkErrorHandlerProvider.get());
                BaseFragment_MembersInjector.injectLanguageManager(instance, DaggerApplicationComponent.this.provideLanguageManagerProvider.get());
                RecordFragment_MembersInjector.injectRepository(instance, ActivityComponentImpl.this.getRepository());
                RecordFragment_MembersInjector.injectSessionManager(instance, DaggerApplicationComponent.this.provideSessionManagerProvider.get());
                RecordFragment_MembersInjector.injectDataStorage(instance, DaggerApplicationComponent.this.provideDataStorageProvider.get());
                return instance;
            }
            /**
             * Repository, bus, DataStorage and SessionManager, with no BaseFragment members; the
             * bus injector is named injectBus here.
             */
            private RecordChoosePersonDialog injectRecordChoosePersonDialog(RecordChoosePersonDialog instance) {
                RecordChoosePersonDialog_MembersInjector.injectRepository(instance, ActivityComponentImpl.this.getRepository());
                RecordChoosePersonDialog_MembersInjector.injectBus(instance, DaggerApplicationComponent.this.provideBusProvider.get());
                RecordChoosePersonDialog_MembersInjector.injectDataStorage(instance, DaggerApplicationComponent.this.provideDataStorageProvider.get());
                RecordChoosePersonDialog_MembersInjector.injectSessionManager(instance, DaggerApplicationComponent.this.provideSessionManagerProvider.get());
                return instance;
            }
            /**
             * Same set as the non-paid person dialog, but its DataStorage injector is named
             * injectMDataStorage.
             */
            private RecordChoosePersonPaidDialog injectRecordChoosePersonPaidDialog(RecordChoosePersonPaidDialog instance) {
                RecordChoosePersonPaidDialog_MembersInjector.injectRepository(instance, ActivityComponentImpl.this.getRepository());
                RecordChoosePersonPaidDialog_MembersInjector.injectBus(instance, DaggerApplicationComponent.this.provideBusProvider.get());
                RecordChoosePersonPaidDialog_MembersInjector.injectMDataStorage(instance, DaggerApplicationComponent.this.provideDataStorageProvider.get());
                RecordChoosePersonPaidDialog_MembersInjector.injectSessionManager(instance, DaggerApplicationComponent.this.provideSessionManagerProvider.get());
                return instance;
            }
            /**
             * Only the shared EventBus.
             */
            private RecordAddDialogFragment injectRecordAddDialogFragment(RecordAddDialogFragment instance) {
                RecordAddDialogFragment_MembersInjector.injectMBus(instance, DaggerApplicationComponent.this.provideBusProvider.get());
                return instance;
            }
            /**
             * Bus and DataStorage.
             */
            private RecordNotAuthDialogFragment injectRecordNotAuthDialogFragment(RecordNotAuthDialogFragment instance) {
                RecordNotAuthDialogFragment_MembersInjector.injectMBus(instance, DaggerApplicationComponent.this.provideBusProvider.get());
                RecordNotAuthDialogFragment_MembersInjector.injectMDataStorage(instance, DaggerApplicationComponent.this.provideDataStorageProvider.get());
                return instance;
            }
            /**
             * Only the shared EventBus.
             */
            private PhoneNotActiveDialogFragment injectPhoneNotActiveDialogFragment(PhoneNotActiveDialogFragment instance) {
                PhoneNotActiveDialogFragment_MembersInjector.injectMBus(instance, DaggerApplicationComponent.this.provideBusProvider.get());
                return instance;
            }
            /**
             * Only the shared EventBus.
             */
            private PhoneNotSetDialogFragment injectPhoneNotSetDialogFragment(PhoneNotSetDialogFragment instance) {
                PhoneNotSetDialogFragment_MembersInjector.injectMBus(instance, DaggerApplicationComponent.this.provideBusProvider.get());
                return instance;
            }
            /**
             * Only the shared EventBus.
             */
            private PersonRemoveDialogFragment injectPersonRemoveDialogFragment(PersonRemoveDialogFragment instance) {
                PersonRemoveDialogFragment_MembersInjector.injectMBus(instance, DaggerApplicationComponent.this.provideBusProvider.get());
                return instance;
            }
            /**
             * Bus and DataStorage.
             */
            private OrganizationFilterDialogFragment injectOrganizationFilterDialogFragment(OrganizationFilterDialogFragment instance) {
                OrganizationFilterDialogFragment_MembersInjector.injectMBus(instance, DaggerApplicationComponent.this.provideBusProvider.get());
                OrganizationFilterDialogFragment_MembersInjector.injectMDataStorage(instance, DaggerApplicationComponent.this.provideDataStorageProvider.get());
                return instance;
            }
            /**
             * Only the shared EventBus.
             */
            private PolyclinicsDialogFragment injectPolyclinicsDialogFragment(PolyclinicsDialogFragment instance) {
                PolyclinicsDialogFragment_MembersInjector.injectMBus(instance, DaggerApplicationComponent.this.provideBusProvider.get());
                return instance;
            }
            /**
             * Base members plus a new Repository, DataStorage and SessionManager.
             */
            private PollFragment injectPollFragment(PollFragment instance) {
                BaseFragment_MembersInjector.injectMBus(instance, DaggerApplicationComponent.this.provideBusProvider.get());
                BaseFragment_MembersInjector.injectMContext(instance, DaggerApplicationComponent.this.provideAppContextProvider.get());
                BaseFragment_MembersInjector.injectNetworkErrorHandler(instance, provideNetworkErrorHandlerProvider.get());
                BaseFragment_MembersInjector.injectLanguageManager(instance, DaggerApplicationComponent.this.provideLanguageManagerProvider.get());
                PollFragment_MembersInjector.injectRepository(instance, ActivityComponentImpl.this.getRepository());
                PollFragment_MembersInjector.injectMDataStorage(instance, DaggerApplicationComponent.this.provideDataStorageProvider.get());
                PollFragment_MembersInjector.injectMSessionManager(instance, DaggerApplicationComponent.this.provideSessionManagerProvider.get());
                return instance;
            }
            /**
             * Base members plus a new Repository, SessionManager and DataStorage.
             */
            private RecipesFragment injectRecipesFragment(RecipesFragment instance) {
                BaseFragment_MembersInjector.injectMBus(instance, DaggerApplicationComponent.this.provideBusProvider.get());
                BaseFragment_MembersInjector.injectMContext(instance, DaggerApplicationComponent.this.provideAppContextProvider.get());
                BaseFragment_MembersInjector.injectNetworkErrorHandler(instance, provideNetworkErrorHandlerProvider.get());
                BaseFragment_MembersInjector.injectLanguageManager(instance, DaggerApplicationComponent.this.provideLanguageManagerProvider.get());
                RecipesFragment_MembersInjector.injectRepository(instance, ActivityComponentImpl.this.getRepository());
                RecipesFragment_MembersInjector.injectMSessionManager(instance, DaggerApplicationComponent.this.provideSessionManagerProvider.get());
                RecipesFragment_MembersInjector.injectMDataStorage(instance, DaggerApplicationComponent.this.provideDataStorageProvider.get());
                return instance;
            }
            /**
             * Bus and a new Repository.
             */
            private RecoveryPasswordDialogFragment injectRecoveryPasswordDialogFragment(RecoveryPasswordDialogFragment instance) {
                RecoveryPasswordDialogFragment_MembersInjector.injectMBus(instance, DaggerApplicationComponent.this.provideBusProvider.get());
                RecoveryPasswordDialogFragment_MembersInjector.injectRepository(instance, ActivityComponentImpl.this.getRepository());
                return instance;
            }
            /**
             * Base members plus a new Repository and the SessionManager.
             */
            private ProtocolViewFragment injectProtocolViewFragment(ProtocolViewFragment instance) {
                BaseFragment_MembersInjector.injectMBus(instance, DaggerApplicationComponent.this.provideBusProvider.get());
                BaseFragment_MembersInjector.injectMContext(instance, DaggerApplicationComponent.this.provideAppContextProvider.get());
                BaseFragment_MembersInjector.injectNetworkErrorHandler(instance, provideNetworkErrorHandlerProvider.get());
                BaseFragment_MembersInjector.injectLanguageManager(instance, DaggerApplicationComponent.this.provideLanguageManagerProvider.get());
                ProtocolViewFragment_MembersInjector.injectRepository(instance, ActivityComponentImpl.this.getRepository());
                ProtocolViewFragment_MembersInjector.injectMSessionManager(instance, DaggerApplicationComponent.this.provideSessionManagerProvider.get());
                return instance;
            }
            /**
             * Bus, a new Repository, the DataStorage and the SessionManager, with no BaseFragment
             * members.
             */
            private RegionChooseDialogFragment injectRegionChooseDialogFragment(RegionChooseDialogFragment instance) {
                RegionChooseDialogFragment_MembersInjector.injectMBus(instance, DaggerApplicationComponent.this.provideBusProvider.get());
                RegionChooseDialogFragment_MembersInjector.injectRepository(instance, ActivityComponentImpl.this.getRepository());
                RegionChooseDialogFragment_MembersInjector.injectMDataStorage(instance, DaggerApplicationComponent.this.provideDataStorageProvider.get());
                RegionChooseDialogFragment_MembersInjector.injectMSessionManager(instance, DaggerApplicationComponent.this.provideSessionManagerProvider.get());
                return instance;
            }
            /**
             * Base members plus a new Repository, DataStorage and SessionManager.
             */
            private PollTypeFragment injectPollTypeFragment(PollTypeFragment instance) {
                BaseFragment_MembersInjector.injectMBus(instance, DaggerApplicationComponent.this.provideBusProvider.get());
                BaseFragment_MembersInjector.injectMContext(instance, DaggerApplicationComponent.this.provideAppContextProvider.get());
                BaseFragment_MembersInjector.injectNetworkErrorHandler(instance, provideNetworkErrorHandlerProvider.get());
                BaseFragment_MembersInjector.injectLanguageManager(instance, DaggerApplicationComponent.this.provideLanguageManagerProvider.get());
                PollTypeFragment_MembersInjector.injectRepository(instance, ActivityComponentImpl.this.getRepository());
                PollTypeFragment_MembersInjector.injectMDataStorage(instance, DaggerApplicationComponent.this.provideDataStorageProvider.get());
                PollTypeFragment_MembersInjector.injectMSessionManager(instance, DaggerApplicationComponent.this.provideSessionManagerProvider.get());
                return instance;
            }
            /**
             * Bus and SessionManager.
             */
            private ReminderDialogFragment injectReminderDialogFragment(ReminderDialogFragment instance) {
                ReminderDialogFragment_MembersInjector.injectMBus(instance, DaggerApplicationComponent.this.provideBusProvider.get());
                ReminderDialogFragment_MembersInjector.injectSessionManager(instance, DaggerApplicationComponent.this.provideSessionManagerProvider.get());
                return instance;
            }

            /**
             * Base members plus a new Repository, SessionManager and DataStorage.
             */
            private ResearchesFragment injectResearchesFragment(ResearchesFragment frag) {
                BaseFragment_MembersInjector.injectMBus(frag, DaggerApplicationComponent.this.provideBusProvider.get());
                BaseFragment_MembersInjector.injectMContext(frag,
                        DaggerApplicationComponent.this.provideAppContextProvider.get());
                BaseFragment_MembersInjector.injectNetworkErrorHandler(frag,
                        provideNetworkErrorHandlerProvider.get());
                BaseFragment_MembersInjector.injectLanguageManager(frag,
                        DaggerApplicationComponent.this.provideLanguageManagerProvider.get());
                ResearchesFragment_MembersInjector.injectRepository(frag, ActivityComponentImpl.this.getRepository());
                ResearchesFragment_MembersInjector.injectMSessionManager(frag,
                        DaggerApplicationComponent.this.provideSessionManagerProvider.get());
                ResearchesFragment_MembersInjector.injectMDataStorage(frag,
                        DaggerApplicationComponent.this.provideDataStorageProvider.get());
                return frag;
            }

            /**
             * Base members plus a new Repository, DataStorage and SessionManager.
             */
            private ScheduleByDoctorsFragment injectScheduleByDoctorsFragment(ScheduleByDoctorsFragment frag) {
                BaseFragment_MembersInjector.injectMBus(frag, DaggerApplicationComponent.this.provideBusProvider.get());
                BaseFragment_MembersInjector.injectMContext(frag,
                        DaggerApplicationComponent.this.provideAppContextProvider.get());
                BaseFragment_MembersInjector.injectNetworkErrorHandler(frag,
                        provideNetworkErrorHandlerProvider.get());
                BaseFragment_MembersInjector.injectLanguageManager(frag,
                        DaggerApplicationComponent.this.provideLanguageManagerProvider.get());
                ScheduleByDoctorsFragment_MembersInjector.injectRepository(frag, ActivityComponentImpl.this.getRepository());
                ScheduleByDoctorsFragment_MembersInjector.injectMDataStorage(frag,
                        DaggerApplicationComponent.this.provideDataStorageProvider.get());
                ScheduleByDoctorsFragment_MembersInjector.injectMSessionManager(frag,
                        DaggerApplicationComponent.this.provideSessionManagerProvider.get());
                return frag;
            }

            /**
             * Base members plus a new Repository and the DataStorage.
             */
            private ScheduleByPolyclinicsFragment injectScheduleByPolyclinicsFragment(ScheduleByPolyclinicsFragment frag) {
                BaseFragment_MembersInjector.injectMBus(frag, DaggerApplicationComponent.this.provideBusProvider.get());
                BaseFragment_MembersInjector.injectMContext(frag,
                        DaggerApplicationComponent.this.provideAppContextProvider.get());
                BaseFragment_MembersInjector.injectNetworkErrorHandler(frag,
                        provideNetworkErrorHandlerProvider.get());
                BaseFragment_MembersInjector.injectLanguageManager(frag,
                        DaggerApplicationComponent.this.provideLanguageManagerProvider.get());
                ScheduleByPolyclinicsFragment_MembersInjector.injectRepository(frag, ActivityComponentImpl.this.getRepository());
                ScheduleByPolyclinicsFragment_MembersInjector.injectMDataStorage(frag,
                        DaggerApplicationComponent.this.provideDataStorageProvider.get());
                return frag;
            }

            /**
             * Base members, then DataStorage before the Repository. The order does not matter
             * because each call writes a separate member.
             */
            private ScheduleDoctorsFragment injectScheduleDoctorsFragment(ScheduleDoctorsFragment frag) {
                BaseFragment_MembersInjector.injectMBus(frag, DaggerApplicationComponent.this.provideBusProvider.get());
                BaseFragment_MembersInjector.injectMContext(frag,
                        DaggerApplicationComponent.this.provideAppContextProvider.get());
                BaseFragment_MembersInjector.injectNetworkErrorHandler(frag,
                        provideNetworkErrorHandlerProvider.get());
                BaseFragment_MembersInjector.injectLanguageManager(frag,
                        DaggerApplicationComponent.this.provideLanguageManagerProvider.get());
                ScheduleDoctorsFragment_MembersInjector.injectMDataStorage(frag,
                        DaggerApplicationComponent.this.provideDataStorageProvider.get());
                ScheduleDoctorsFragment_MembersInjector.injectRepository(frag, ActivityComponentImpl.this.getRepository());
                return frag;
            }

            /**
             * SessionManager, bus, DataStorage and a new Repository, with no BaseFragment members.
             */
            private ScheduleEmptyDialogFragment injectScheduleEmptyDialogFragment(ScheduleEmptyDialogFragment frag) {
                ScheduleEmptyDialogFragment_MembersInjector.injectMSessionManager(frag,
                        DaggerApplicationComponent.this.provideSessionManagerProvider.get());
                ScheduleEmptyDialogFragment_MembersInjector.injectMBus(frag,
                        DaggerApplicationComponent.this.provideBusProvider.get());
                ScheduleEmptyDialogFragment_MembersInjector.injectDataStorage(frag,
                        DaggerApplicationComponent.this.provideDataStorageProvider.get());
                ScheduleEmptyDialogFragment_MembersInjector.injectRepository(frag, ActivityComponentImpl.this.getRepository());
                return frag;
            }

            /**
             * Base members plus a new Repository, DataStorage and SessionManager.
             */
            private ScheduleFragment injectScheduleFragment(ScheduleFragment frag) {
                BaseFragment_MembersInjector.injectMBus(frag, DaggerApplicationComponent.this.provideBusProvider.get());
                BaseFragment_MembersInjector.injectMContext(frag,
                        DaggerApplicationComponent.this.provideAppContextProvider.get());
                BaseFragment_MembersInjector.injectNetworkErrorHandler(frag,
                        provideNetworkErrorHandlerProvider.get());
                BaseFragment_MembersInjector.injectLanguageManager(frag,
                        DaggerApplicationComponent.this.provideLanguageManagerProvider.get());
                ScheduleFragment_MembersInjector.injectRepository(frag, ActivityComponentImpl.this.getRepository());
                ScheduleFragment_MembersInjector.injectMDataStorage(frag,
                        DaggerApplicationComponent.this.provideDataStorageProvider.get());
                ScheduleFragment_MembersInjector.injectMSessionManager(frag,
                        DaggerApplicationComponent.this.provideSessionManagerProvider.get());
                return frag;
            }

            /**
             * Base members plus a new Repository and the DataStorage.
             */
            private ScheduleSpecialtiesFragment injectScheduleSpecialtiesFragment(ScheduleSpecialtiesFragment frag) {
                BaseFragment_MembersInjector.injectMBus(frag, DaggerApplicationComponent.this.provideBusProvider.get());
                BaseFragment_MembersInjector.injectMContext(frag,
                        DaggerApplicationComponent.this.provideAppContextProvider.get());
                BaseFragment_MembersInjector.injectNetworkErrorHandler(frag,
                        provideNetworkErrorHandlerProvider.get());
                BaseFragment_MembersInjector.injectLanguageManager(frag,
                        DaggerApplicationComponent.this.provideLanguageManagerProvider.get());
                ScheduleSpecialtiesFragment_MembersInjector.injectRepository(frag, ActivityComponentImpl.this.getRepository());
                ScheduleSpecialtiesFragment_MembersInjector.injectMDataStorage(frag,
                        DaggerApplicationComponent.this.provideDataStorageProvider.get());
                return frag;
            }

            /**
             * Only the four BaseFragment members.
             */
            private ScheduleTabsFragment injectScheduleTabsFragment(ScheduleTabsFragment frag) {
                BaseFragment_MembersInjector.injectMBus(frag, DaggerApplicationComponent.this.provideBusProvider.get());
                BaseFragment_MembersInjector.injectMContext(frag,
                        DaggerApplicationComponent.this.provideAppContextProvider.get());
                BaseFragment_MembersInjector.injectNetworkErrorHandler(frag,
                        provideNetworkErrorHandlerProvider.get());
                BaseFragment_MembersInjector.injectLanguageManager(frag,
                        DaggerApplicationComponent.this.provideLanguageManagerProvider.get());
                return frag;
            }

            /**
             * Base members plus a new Repository and the DataStorage.
             */
            private SearchAttachFragment injectSearchAttachFragment(SearchAttachFragment frag) {
                BaseFragment_MembersInjector.injectMBus(frag, DaggerApplicationComponent.this.provideBusProvider.get());
                BaseFragment_MembersInjector.injectMContext(frag,
                        DaggerApplicationComponent.this.provideAppContextProvider.get());
                BaseFragment_MembersInjector.injectNetworkErrorHandler(frag,
                        provideNetworkErrorHandlerProvider.get());
                BaseFragment_MembersInjector.injectLanguageManager(frag,
                        DaggerApplicationComponent.this.provideLanguageManagerProvider.get());
                SearchAttachFragment_MembersInjector.injectRepository(frag, ActivityComponentImpl.this.getRepository());
                SearchAttachFragment_MembersInjector.injectMDataStorage(frag,
                        DaggerApplicationComponent.this.provideDataStorageProvider.get());
                return frag;
            }

            /**
             * Base members plus a new Repository and the DataStorage.
             */
            private SearchAttachListFragment injectSearchAttachListFragment(SearchAttachListFragment frag) {
                BaseFragment_MembersInjector.injectMBus(frag, DaggerApplicationComponent.this.provideBusProvider.get());
                BaseFragment_MembersInjector.injectMContext(frag,
                        DaggerApplicationComponent.this.provideAppContextProvider.get());
                BaseFragment_MembersInjector.injectNetworkErrorHandler(frag,
                        provideNetworkErrorHandlerProvider.get());
                BaseFragment_MembersInjector.injectLanguageManager(frag,
                        DaggerApplicationComponent.this.provideLanguageManagerProvider.get());
                SearchAttachListFragment_MembersInjector.injectRepository(frag, ActivityComponentImpl.this.getRepository());
                SearchAttachListFragment_MembersInjector.injectMDataStorage(frag,
                        DaggerApplicationComponent.this.provideDataStorageProvider.get());
                return frag;
            }

            /**
             * Only the cached LanguageManager; no bus or BaseFragment members.
             */
            private SelectLanguageDialogFragment injectSelectLanguageDialogFragment(SelectLanguageDialogFragment frag) {
                SelectLanguageDialogFragment_MembersInjector.injectLanguageManager(frag,
                        DaggerApplicationComponent.this.provideLanguageManagerProvider.get());
                return frag;
            }

            /**
             * Base members plus a new Repository and the DataStorage.
             */
            private SendFeedBackFragment injectSendFeedBackFragment(SendFeedBackFragment frag) {
                BaseFragment_MembersInjector.injectMBus(frag, DaggerApplicationComponent.this.provideBusProvider.get());
                BaseFragment_MembersInjector.injectMContext(frag,
                        DaggerApplicationComponent.this.provideAppContextProvider.get());
                BaseFragment_MembersInjector.injectNetworkErrorHandler(frag,
                        provideNetworkErrorHandlerProvider.get());
                BaseFragment_MembersInjector.injectLanguageManager(frag,
                        DaggerApplicationComponent.this.provideLanguageManagerProvider.get());
                SendFeedBackFragment_MembersInjector.injectRepository(frag, ActivityComponentImpl.this.getRepository());
                SendFeedBackFragment_MembersInjector.injectMDataStorage(frag,
                        DaggerApplicationComponent.this.provideDataStorageProvider.get());
                return frag;
            }

            /**
             * Base members plus a new Repository, DataStorage and SessionManager.
             */
            private ServicesFragment injectServicesFragment(ServicesFragment frag) {
                BaseFragment_MembersInjector.injectMBus(frag, DaggerApplicationComponent.this.provideBusProvider.get());
                BaseFragment_MembersInjector.injectMContext(frag,
                        DaggerApplicationComponent.this.provideAppContextProvider.get());
                BaseFragment_MembersInjector.injectNetworkErrorHandler(frag,
                        provideNetworkErrorHandlerProvider.get());
                BaseFragment_MembersInjector.injectLanguageManager(frag,
                        DaggerApplicationComponent.this.provideLanguageManagerProvider.get());
                ServicesFragment_MembersInjector.injectRepository(frag, ActivityComponentImpl.this.getRepository());
                ServicesFragment_MembersInjector.injectMDataStorage(frag,
                        DaggerApplicationComponent.this.provideDataStorageProvider.get());
                ServicesFragment_MembersInjector.injectMSessionManager(frag,
                        DaggerApplicationComponent.this.provideSessionManagerProvider.get());
                return frag;
            }

            /**
             * Base members plus SessionManager and DataStorage; no Repository.
             */
            private ServicesNewFragment injectServicesNewFragment(ServicesNewFragment frag) {
                BaseFragment_MembersInjector.injectMBus(frag, DaggerApplicationComponent.this.provideBusProvider.get());
                BaseFragment_MembersInjector.injectMContext(frag,
                        DaggerApplicationComponent.this.provideAppContextProvider.get());
                BaseFragment_MembersInjector.injectNetworkErrorHandler(frag,
                        provideNetworkErrorHandlerProvider.get());
                BaseFragment_MembersInjector.injectLanguageManager(frag,
                        DaggerApplicationComponent.this.provideLanguageManagerProvider.get());
                ServicesNewFragment_MembersInjector.injectMSessionManager(frag,
                        DaggerApplicationComponent.this.provideSessionManagerProvider.get());
                ServicesNewFragment_MembersInjector.injectMDataStorage(frag,
                        DaggerApplicationComponent.this.provideDataStorageProvider.get());
                return frag;
            }

            /**
             * Base members plus a new Repository and the SessionManager.
             */
            private SettingsDevicesFragment injectSettingsDevicesFragment(SettingsDevicesFragment frag) {
                BaseFragment_MembersInjector.injectMBus(frag, DaggerApplicationComponent.this.provideBusProvider.get());
                BaseFragment_MembersInjector.injectMContext(frag,
                        DaggerApplicationComponent.this.provideAppContextProvider.get());
                BaseFragment_MembersInjector.injectNetworkErrorHandler(frag,
                        provideNetworkErrorHandlerProvider.get());
                BaseFragment_MembersInjector.injectLanguageManager(frag,
                        DaggerApplicationComponent.this.provideLanguageManagerProvider.get());
                SettingsDevicesFragment_MembersInjector.injectRepository(frag, ActivityComponentImpl.this.getRepository());
                SettingsDevicesFragment_MembersInjector.injectMSessionManager(frag,
                        DaggerApplicationComponent.this.provideSessionManagerProvider.get());
                return frag;
            }

            /**
             * Base members plus DataStorage, a new Repository, SessionManager and a new
             * AuthorizationInteractor. This fragment thus holds two Repository objects, its own
             * and the interactor's.
             */
            private SettingsFragment injectSettingsFragment(SettingsFragment frag) {
                BaseFragment_MembersInjector.injectMBus(frag, DaggerApplicationComponent.this.provideBusProvider.get());
                BaseFragment_MembersInjector.injectMContext(frag,
                        DaggerApplicationComponent.this.provideAppContextProvider.get());
                BaseFragment_MembersInjector.injectNetworkErrorHandler(frag,
                        provideNetworkErrorHandlerProvider.get());
                BaseFragment_MembersInjector.injectLanguageManager(frag,
                        DaggerApplicationComponent.this.provideLanguageManagerProvider.get());
                SettingsFragment_MembersInjector.injectMDataStorage(frag,
                        DaggerApplicationComponent.this.provideDataStorageProvider.get());
                SettingsFragment_MembersInjector.injectRepository(frag, ActivityComponentImpl.this.getRepository());
                SettingsFragment_MembersInjector.injectMSessionManager(frag,
                        DaggerApplicationComponent.this.provideSessionManagerProvider.get());
                SettingsFragment_MembersInjector.injectAuthorizationInteractor(frag,
                        ActivityComponentImpl.this.getAuthorizationInteractor());
                return frag;
            }

            /**
             * Base members plus DataStorage only.
             */
            private SettingsRegionFragment injectSettingsRegionFragment(SettingsRegionFragment frag) {
                BaseFragment_MembersInjector.injectMBus(frag, DaggerApplicationComponent.this.provideBusProvider.get());
                BaseFragment_MembersInjector.injectMContext(frag,
                        DaggerApplicationComponent.this.provideAppContextProvider.get());
                BaseFragment_MembersInjector.injectNetworkErrorHandler(frag,
                        provideNetworkErrorHandlerProvider.get());
                BaseFragment_MembersInjector.injectLanguageManager(frag,
                        DaggerApplicationComponent.this.provideLanguageManagerProvider.get());
                SettingsRegionFragment_MembersInjector.injectMDataStorage(frag,
                        DaggerApplicationComponent.this.provideDataStorageProvider.get());
                return frag;
            }

            /**
             * Only the shared EventBus.
             */
            private SpecialistDialogFragment injectSpecialistDialogFragment(SpecialistDialogFragment frag) {
                SpecialistDialogFragment_MembersInjector.injectMBus(frag,
                        DaggerApplicationComponent.this.provideBusProvider.get());
                return frag;
            }

      /**
       * The fingerprint dialogs receive only an AuthorizationInteractor; see their injectors.
       */
      @Override
      public void inject(FingerprintLockDialog dialog) {
        injectFingerprintLockDialog(dialog);
      }

      @Override
      public void inject(FingerprintUnlockDialog dialog) {
        injectFingerprintUnlockDialog(dialog);
      }

      @Override
      public void inject(AccountNotActiveDialogFragment accountNotActiveDialogFragment) {
        injectAccountNotActiveDialogFragment(accountNotActiveDialogFragment);
      }

      @Override
      public void inject(ActivateCodeDialogFragment activateCodeDialogFragment) {
        injectActivateCodeDialogFragment(activateCodeDialogFragment);
      }

      @Override
      public void inject(AddPulseDialog addPulseDialog) {
        injectAddPulseDialog(addPulseDialog);
      }

      @Override
      public void inject(AndMeasurementDialogFragment andMeasurementDialogFragment) {
        injectAndMeasurementDialogFragment(andMeasurementDialogFragment);
      }

      @Override
      public void inject(CancelRecordDialogFragment cancelRecordDialogFragment) {
        injectCancelRecordDialogFragment(cancelRecordDialogFragment);
      }

      @Override
      public void inject(DatePickerDialogFragment datePickerDialogFragment) {
        injectDatePickerDialogFragment(datePickerDialogFragment);
      }

      /**
       * Base members plus a new Repository, SessionManager and DataStorage.
       */
      private SpecialtiesFragment injectSpecialtiesFragment(SpecialtiesFragment instance) {
        BaseFragment_MembersInjector.injectMBus(
            instance, DaggerApplicationComponent.this.provideBusProvider.get());
        BaseFragment_MembersInjector.injectMContext(
            instance, DaggerApplicationComponent.this.provideAppContextProvider.get());
        BaseFragment_MembersInjector.injectNetworkErrorHandler(
            instance, provideNetworkErrorHandlerProvider.get());
        BaseFragment_MembersInjector.injectLanguageManager(
            instance, DaggerApplicationComponent.this.provideLanguageManagerProvider.get());
        SpecialtiesFragment_MembersInjector.injectRepository(
            instance, ActivityComponentImpl.this.getRepository());
        SpecialtiesFragment_MembersInjector.injectMSessionManager(
            instance, DaggerApplicationComponent.this.provideSessionManagerProvider.get());
        SpecialtiesFragment_MembersInjector.injectDataStorage(
            instance, DaggerApplicationComponent.this.provideDataStorageProvider.get());
        return instance;
      }

      /**
       * Base members plus DataStorage and SessionManager; no Repository.
       */
      private StartFragment injectStartFragment(StartFragment instance) {
        BaseFragment_MembersInjector.injectMBus(
            instance, DaggerApplicationComponent.this.provideBusProvider.get());
        BaseFragment_MembersInjector.injectMContext(
            instance, DaggerApplicationComponent.this.provideAppContextProvider.get());
        BaseFragment_MembersInjector.injectNetworkErrorHandler(
            instance, provideNetworkErrorHandlerProvider.get());
        BaseFragment_MembersInjector.injectLanguageManager(
            instance, DaggerApplicationComponent.this.provideLanguageManagerProvider.get());
        StartFragment_MembersInjector.injectMDataStorage(
            instance, DaggerApplicationComponent.this.provideDataStorageProvider.get());
        StartFragment_MembersInjector.injectMSessionManager(
            instance, DaggerApplicationComponent.this.provideSessionManagerProvider.get());
        return instance;
      }

      /**
       * Base members plus SessionManager, a new Repository and DataStorage.
       */
      private StartTabsFragment injectStartTabsFragment(StartTabsFragment instance) {
        BaseFragment_MembersInjector.injectMBus(
            instance, DaggerApplicationComponent.this.provideBusProvider.get());
        BaseFragment_MembersInjector.injectMContext(
            instance, DaggerApplicationComponent.this.provideAppContextProvider.get());
        BaseFragment_MembersInjector.injectNetworkErrorHandler(
            instance, provideNetworkErrorHandlerProvider.get());
        BaseFragment_MembersInjector.injectLanguageManager(
            instance, DaggerApplicationComponent.this.provideLanguageManagerProvider.get());
        StartTabsFragment_MembersInjector.injectMSessionManager(
            instance, DaggerApplicationComponent.this.provideSessionManagerProvider.get());
        StartTabsFragment_MembersInjector.injectRepository(
            instance, ActivityComponentImpl.this.getRepository());
        StartTabsFragment_MembersInjector.injectMDataStorage(
            instance, DaggerApplicationComponent.this.provideDataStorageProvider.get());
        return instance;
      }

      /**
       * Base members plus a new Repository and the SessionManager.
       */
      private SubscribeDoctorFragment injectSubscribeDoctorFragment(SubscribeDoctorFragment instance) {
        BaseFragment_MembersInjector.injectMBus(
            instance, DaggerApplicationComponent.this.provideBusProvider.get());
        BaseFragment_MembersInjector.injectMContext(
            instance, DaggerApplicationComponent.this.provideAppContextProvider.get());
        BaseFragment_MembersInjector.injectNetworkErrorHandler(
            instance, provideNetworkErrorHandlerProvider.get());
        BaseFragment_MembersInjector.injectLanguageManager(
            instance, DaggerApplicationComponent.this.provideLanguageManagerProvider.get());
        SubscribeDoctorFragment_MembersInjector.injectRepository(
            instance, ActivityComponentImpl.this.getRepository());
        SubscribeDoctorFragment_MembersInjector.injectMSessionManager(
            instance, DaggerApplicationComponent.this.provideSessionManagerProvider.get());
        return instance;
      }

      /**
       * Base members plus a new Repository, SessionManager and DataStorage.
       */
      private SubscribeDoctorTabFragment injectSubscribeDoctorTabFragment(
          SubscribeDoctorTabFragment instance) {
        BaseFragment_MembersInjector.injectMBus(
            instance, DaggerApplicationComponent.this.provideBusProvider.get());
        BaseFragment_MembersInjector.injectMContext(
            instance, DaggerApplicationComponent.this.provideAppContextProvider.get());
        BaseFragment_MembersInjector.injectNetworkErrorHandler(
            instance, provideNetworkErrorHandlerProvider.get());
        BaseFragment_MembersInjector.injectLanguageManager(
            instance, DaggerApplicationComponent.this.provideLanguageManagerProvider.get());
        SubscribeDoctorTabFragment_MembersInjector.injectRepository(
            instance, ActivityComponentImpl.this.getRepository());
        SubscribeDoctorTabFragment_MembersInjector.injectMSessionManager(
            instance, DaggerApplicationComponent.this.provideSessionManagerProvider.get());
        SubscribeDoctorTabFragment_MembersInjector.injectMDataStorage(
            instance, DaggerApplicationComponent.this.provideDataStorageProvider.get());
        return instance;
      }

      /**
       * Base members plus a new Repository and the SessionManager.
       */
      private SubscribeDoctorTabsFragment injectSubscribeDoctorTabsFragment(
          SubscribeDoctorTabsFragment instance) {
        BaseFragment_MembersInjector.injectMBus(
            instance, DaggerApplicationComponent.this.provideBusProvider.get());
        BaseFragment_MembersInjector.injectMContext(
            instance, DaggerApplicationComponent.this.provideAppContextProvider.get());
        BaseFragment_MembersInjector.injectNetworkErrorHandler(
            instance, provideNetworkErrorHandlerProvider.get());
        BaseFragment_MembersInjector.injectLanguageManager(
            instance, DaggerApplicationComponent.this.provideLanguageManagerProvider.get());
        SubscribeDoctorTabsFragment_MembersInjector.injectRepository(
            instance, ActivityComponentImpl.this.getRepository());
        SubscribeDoctorTabsFragment_MembersInjector.injectMSessionManager(
            instance, DaggerApplicationComponent.this.provideSessionManagerProvider.get());
        return instance;
      }

      /**
       * Base members plus a new Repository.
       */
      private SubscribeFilterFragment injectSubscribeFilterFragment(SubscribeFilterFragment instance) {
        BaseFragment_MembersInjector.injectMBus(
            instance, DaggerApplicationComponent.this.provideBusProvider.get());
        BaseFragment_MembersInjector.injectMContext(
            instance, DaggerApplicationComponent.this.provideAppContextProvider.get());
        BaseFragment_MembersInjector.injectNetworkErrorHandler(
            instance, provideNetworkErrorHandlerProvider.get());
        BaseFragment_MembersInjector.injectLanguageManager(
            instance, DaggerApplicationComponent.this.provideLanguageManagerProvider.get());
        SubscribeFilterFragment_MembersInjector.injectRepository(
            instance, ActivityComponentImpl.this.getRepository());
        return instance;
      }

      /**
       * Base members plus a new Repository, SessionManager and DataStorage.
       */
      private SubscribeFragment injectSubscribeFragment(SubscribeFragment instance) {
        BaseFragment_MembersInjector.injectMBus(
            instance, DaggerApplicationComponent.this.provideBusProvider.get());
        BaseFragment_MembersInjector.injectMContext(
            instance, DaggerApplicationComponent.this.provideAppContextProvider.get());
        BaseFragment_MembersInjector.injectNetworkErrorHandler(
            instance, provideNetworkErrorHandlerProvider.get());
        BaseFragment_MembersInjector.injectLanguageManager(
            instance, DaggerApplicationComponent.this.provideLanguageManagerProvider.get());
        SubscribeFragment_MembersInjector.injectRepository(
            instance, ActivityComponentImpl.this.getRepository());
        SubscribeFragment_MembersInjector.injectMSessionManager(
            instance, DaggerApplicationComponent.this.provideSessionManagerProvider.get());
        SubscribeFragment_MembersInjector.injectMDataStorage(
            instance, DaggerApplicationComponent.this.provideDataStorageProvider.get());
        return instance;
      }

      /**
       * Base members plus a new Repository and the SessionManager.
       */
      private SubscribeNotificationFragment injectSubscribeNotificationFragment(
          SubscribeNotificationFragment instance) {
        BaseFragment_MembersInjector.injectMBus(
            instance, DaggerApplicationComponent.this.provideBusProvider.get());
        BaseFragment_MembersInjector.injectMContext(
            instance, DaggerApplicationComponent.this.provideAppContextProvider.get());
        BaseFragment_MembersInjector.injectNetworkErrorHandler(
            instance, provideNetworkErrorHandlerProvider.get());
        BaseFragment_MembersInjector.injectLanguageManager(
            instance, DaggerApplicationComponent.this.provideLanguageManagerProvider.get());
        SubscribeNotificationFragment_MembersInjector.injectRepository(
            instance, ActivityComponentImpl.this.getRepository());
        SubscribeNotificationFragment_MembersInjector.injectMSessionManager(
            instance, DaggerApplicationComponent.this.provideSessionManagerProvider.get());
        return instance;
      }

      /**
       * Base members plus a new Repository and the SessionManager.
       */
      private SubscribeProfilesTabFragment injectSubscribeProfilesTabFragment(
          SubscribeProfilesTabFragment instance) {
        BaseFragment_MembersInjector.injectMBus(
            instance, DaggerApplicationComponent.this.provideBusProvider.get());
        BaseFragment_MembersInjector.injectMContext(
            instance, DaggerApplicationComponent.this.provideAppContextProvider.get());
        BaseFragment_MembersInjector.injectNetworkErrorHandler(
            instance, provideNetworkErrorHandlerProvider.get());
        BaseFragment_MembersInjector.injectLanguageManager(
            instance, DaggerApplicationComponent.this.provideLanguageManagerProvider.get());
        SubscribeProfilesTabFragment_MembersInjector.injectRepository(
            instance, ActivityComponentImpl.this.getRepository());
        SubscribeProfilesTabFragment_MembersInjector.injectMSessionManager(
            instance, DaggerApplicationComponent.this.provideSessionManagerProvider.get());
        return instance;
      }

      /**
       * Base members plus a new Repository and the SessionManager, whose injector is named
       * injectSessionManager here.
       */
      private SubscribeResultFragment injectSubscribeResultFragment(SubscribeResultFragment instance) {
        BaseFragment_MembersInjector.injectMBus(
            instance, DaggerApplicationComponent.this.provideBusProvider.get());
        BaseFragment_MembersInjector.injectMContext(
            instance, DaggerApplicationComponent.this.provideAppContextProvider.get());
        BaseFragment_MembersInjector.injectNetworkErrorHandler(
            instance, provideNetworkErrorHandlerProvider.get());
        BaseFragment_MembersInjector.injectLanguageManager(
            instance, DaggerApplicationComponent.this.provideLanguageManagerProvider.get());
        SubscribeResultFragment_MembersInjector.injectRepository(
            instance, ActivityComponentImpl.this.getRepository());
        SubscribeResultFragment_MembersInjector.injectSessionManager(
            instance, DaggerApplicationComponent.this.provideSessionManagerProvider.get());
        return instance;
      }

      /**
       * Base members plus a new Repository, DataStorage and SessionManager.
       */
      private SymptomsFragment injectSymptomsFragment(SymptomsFragment instance) {
        BaseFragment_MembersInjector.injectMBus(
            instance, DaggerApplicationComponent.this.provideBusProvider.get());
        BaseFragment_MembersInjector.injectMContext(
            instance, DaggerApplicationComponent.this.provideAppContextProvider.get());
        BaseFragment_MembersInjector.injectNetworkErrorHandler(
            instance, provideNetworkErrorHandlerProvider.get());
        BaseFragment_MembersInjector.injectLanguageManager(
            instance, DaggerApplicationComponent.this.provideLanguageManagerProvider.get());
        SymptomsFragment_MembersInjector.injectRepository(
            instance, ActivityComponentImpl.this.getRepository());
        SymptomsFragment_MembersInjector.injectMDataStorage(
            instance, DaggerApplicationComponent.this.provideDataStorageProvider.get());
        SymptomsFragment_MembersInjector.injectMSessionManager(
            instance, DaggerApplicationComponent.this.provideSessionManagerProvider.get());
        return instance;
      }

      /**
       * Base members plus a new Repository, DataStorage and SessionManager.
       */
      private UslugaComplexFragment injectUslugaComplexFragment(UslugaComplexFragment instance) {
        BaseFragment_MembersInjector.injectMBus(
            instance, DaggerApplicationComponent.this.provideBusProvider.get());
        BaseFragment_MembersInjector.injectMContext(
            instance, DaggerApplicationComponent.this.provideAppContextProvider.get());
        BaseFragment_MembersInjector.injectNetworkErrorHandler(
            instance, provideNetworkErrorHandlerProvider.get());
        BaseFragment_MembersInjector.injectLanguageManager(
            instance, DaggerApplicationComponent.this.provideLanguageManagerProvider.get());
        UslugaComplexFragment_MembersInjector.injectRepository(
            instance, ActivityComponentImpl.this.getRepository());
        UslugaComplexFragment_MembersInjector.injectMDataStorage(
            instance, DaggerApplicationComponent.this.provideDataStorageProvider.get());
        UslugaComplexFragment_MembersInjector.injectMSessionManager(
            instance, DaggerApplicationComponent.this.provideSessionManagerProvider.get());
        return instance;
      }

      /**
       * Bus and a new Repository.
       */
      private VerifyCodeDialogFragment injectVerifyCodeDialogFragment(
          VerifyCodeDialogFragment instance) {
        VerifyCodeDialogFragment_MembersInjector.injectMBus(
            instance, DaggerApplicationComponent.this.provideBusProvider.get());
        VerifyCodeDialogFragment_MembersInjector.injectRepository(
            instance, ActivityComponentImpl.this.getRepository());
        return instance;
      }

      /**
       * Only the shared EventBus.
       */
      private VerifyCodePhoneVerifyDialogFragment injectVerifyCodePhoneVerifyDialogFragment(
          VerifyCodePhoneVerifyDialogFragment instance) {
        VerifyCodePhoneVerifyDialogFragment_MembersInjector.injectMBus(
            instance, DaggerApplicationComponent.this.provideBusProvider.get());
        return instance;
      }

      /**
       * Only the shared EventBus.
       */
      private VerifyMeasurementHealth injectVerifyMeasurementHealth(
          VerifyMeasurementHealth instance) {
        VerifyMeasurementHealth_MembersInjector.injectMBus(
            instance, DaggerApplicationComponent.this.provideBusProvider.get());
        return instance;
      }

      /**
       * Runs the BaseFragment and BaseVideoCallFragment steps inline rather than calling
       * injectBaseVideoCallFragment, then adds VideoCallFragment's new Repository.
       */
      private VideoCallFragment injectVideoCallFragment(VideoCallFragment instance) {
        BaseFragment_MembersInjector.injectMBus(
            instance, DaggerApplicationComponent.this.provideBusProvider.get());
        BaseFragment_MembersInjector.injectMContext(
            instance, DaggerApplicationComponent.this.provideAppContextProvider.get());
        BaseFragment_MembersInjector.injectNetworkErrorHandler(
            instance, provideNetworkErrorHandlerProvider.get());
        BaseFragment_MembersInjector.injectLanguageManager(
            instance, DaggerApplicationComponent.this.provideLanguageManagerProvider.get());
        BaseVideoCallFragment_MembersInjector.injectMDataStorage(
            instance, DaggerApplicationComponent.this.provideDataStorageProvider.get());
        VideoCallFragment_MembersInjector.injectRepository(
            instance, ActivityComponentImpl.this.getRepository());
        return instance;
      }

      /**
       * Routes to the person dialog injector, which sets Repository, bus, DataStorage and
       * SessionManager.
       */
      @Override
      public void inject(RecordChoosePersonDialog dialog) {
        injectRecordChoosePersonDialog(dialog);
      }

      @Override
      public void inject(RecordChoosePersonPaidDialog dialog) {
        injectRecordChoosePersonPaidDialog(dialog);
      }

            @Override
            public void inject(AppointmentsFragment fragment) {
                injectAppointmentsFragment(fragment);
            }

            /**
             * The overload is chosen by static type, so a subclass passed as BaseFragment gets
             * only the four base members and none of its own.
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
             * A VideoCallFragment passed as BaseVideoCallFragment would get no Repository, because
             * this routes to the base video injector.
             */
            @Override
            public void inject(BaseVideoCallFragment f) {
                injectBaseVideoCallFragment(f);
            }

            /**
             * The VideoCallFragment overload sets the base, base video and Repository members.
             */
            @Override
            public void inject(VideoCallFragment f) {
                injectVideoCallFragment(f);
            }

            @Override
            public void inject(EMRAccessDialogFragment f) {
                injectEMRAccessDialogFragment(f);
            }

            /**
             * Passes the dialog to the injector that hands it a Repository provider rather than a
             * Repository.
             */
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

            @Override
            public void inject(BookingDialogFragment f) {
                injectBookingDialogFragment(f);
            }

            @Override
            public void inject(CallDoctorDialogFragment f) {
                injectCallDoctorDialogFragment(f);
            }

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

            /**
             * Passes the fragment to the injector that hands it repositoryProvider, so its
             * Repository objects are created on demand.
             */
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


            @Override
            public void inject(ElectronicMedicalRecordsFragment electronicMedicalRecordsFragment) {
                injectElectronicMedicalRecordsFragment(electronicMedicalRecordsFragment);
            }

            @Override
            public void inject(LpuRegionDoctorsFragment f) {
                injectLpuRegionDoctorsFragment(f);
            }

            @Override
            public void inject(RecipesFragment recipesFragment) {
                injectRecipesFragment(recipesFragment);
            }

            @Override
            public void inject(ResearchesFragment researchesFragment) {
                injectResearchesFragment(researchesFragment);
            }

            @Override
            public void inject(DispensaryRegistrationFragment dispensaryRegistrationFragment) {
                injectDispensaryRegistrationFragment(dispensaryRegistrationFragment);
            }
    }
  }

  /**
   * Collects the modules for one root component. androidModule must be supplied; the other two
   * fall back to no-argument instances in build().
   */
  public static final class Builder {
    private AndroidModule androidModule;

    private ApplicationDataModule applicationDataModule;

    private ServerApiModule serverApiModule;

    /**
     * Private, so builder() is the only way to obtain one.
     */
    private Builder() {}

    /**
     * Rejects null with a NullPointerException. Calling it again replaces the earlier module.
     */
    public Builder androidModule(AndroidModule androidModuleParam) {
      this.androidModule = Preconditions.checkNotNull(androidModuleParam);
      return this;
    }

    /**
     * Optional; rejects null, and build() uses new ApplicationDataModule() when this is never
     * called.
     */
    public Builder applicationDataModule(ApplicationDataModule applicationDataModuleParam) {
      this.applicationDataModule = Preconditions.checkNotNull(applicationDataModuleParam);
      return this;
    }

    /**
     * Optional; rejects null, and build() uses new ServerApiModule() when this is never called.
     */
    public Builder serverApiModule(ServerApiModule serverApiModuleParam) {
        this.serverApiModule = Preconditions.checkNotNull(serverApiModuleParam);
        return this;
    }

    /**
     * Throws IllegalStateException through checkBuilderRequirement when androidModule was never
     * set. Missing data and server modules are created with their default constructors, so
     * builder().androidModule(m).build() is enough.
     */
    public ApplicationComponent build() {
      Preconditions.checkBuilderRequirement(androidModule, AndroidModule.class);
      // Default for the data module; a module passed earlier is kept as is.
      if (applicationDataModule == null) {
        this.applicationDataModule = new ApplicationDataModule();
      }
      // Default for the server module, same rule as above.
      if (serverApiModule == null) {
        this.serverApiModule = new ServerApiModule();
      }
      // Each build() creates a separate root with its own cached objects, so two roots would not
      // share an EventBus, SessionManager, DataStorage or OkHttpClient.
      return new DaggerApplicationComponent(androidModule, applicationDataModule, serverApiModule);
    }
  }
}
