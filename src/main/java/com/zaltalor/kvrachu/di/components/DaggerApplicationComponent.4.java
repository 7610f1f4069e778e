package com.zaltalor.kvrachu.di.components;

import android.content.Context;
import com.zaltalor.kvrachu.manager.DataStorage;
import com.zaltalor.kvrachu.manager.LanguageManager;
import com.zaltalor.kvrachu.manager.Repository;
import com.zaltalor.kvrachu.manager.SessionManager;
import com.zaltalor.kvrachu.server.misc.NetworkErrorHandler;
import com.zaltalor.kvrachu.ui.dialog.InputRatingDialog;
import com.zaltalor.kvrachu.ui.dialog.InputRatingDialog_MembersInjector;
import com.zaltalor.kvrachu.ui.dialog.MessageDialogFragment;
import com.zaltalor.kvrachu.ui.dialog.MessageDialogFragment_MembersInjector;
import com.zaltalor.kvrachu.ui.dialog.interfaces.DialogHelper;
import com.zaltalor.kvrachu.ui.fragment.BaseFragment_MembersInjector;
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

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

/**
 * This class holds the providers shared by the whole application. Activity and fragment injection
 * reach these providers through the inner classes rather than receiving copies.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  private Provider<EventBus> provideBusProvider;

  private Provider<LanguageManager> provideLanguageManagerProvider;

  private Provider<SessionManager> provideSessionManagerProvider;

  private Provider<Context> provideAppContextProvider;

  private Provider<DataStorage> provideDataStorageProvider;

  /**
   * This is a non-static inner class, so each instance keeps a reference to the enclosing
   * DaggerApplicationComponent. The three providers declared here belong to one activity
   * component, while the fields of the outer class are shared by all of them.
   */
  private final class ActivityComponentImpl implements ActivityComponent {
    private Provider<Repository> repositoryProvider;

    private Provider<NetworkErrorHandler> provideNetworkErrorHandlerProvider;

    private Provider<DialogHelper> provideDialogHelperProvider;

    /**
     * This is a non-static inner class, so it can only exist inside an ActivityComponentImpl. It
     * reads repositoryProvider and provideDialogHelperProvider from that enclosing activity
     * component, and it reads the bus, context, session, language and storage providers from the
     * enclosing application component.
     */
    private final class FragmentComponentImpl implements FragmentComponent {
      /**
       * This field shadows the activity-level field of the same name. Every unqualified
       * provideNetworkErrorHandlerProvider inside this class reads this one, so fragments get the
       * handler bound here, not the one held by ActivityComponentImpl. Renaming or removing it
       * silently switches every fragment to the activity-level handler.
       */
      private Provider<NetworkErrorHandler> provideNetworkErrorHandlerProvider;

      /**
       * Every BaseFragment subclass gets the same four base members first: bus, context, network
       * error handler and language manager. Its own members come after that. Each get() runs per
       * injection, so whether two fragments share one object depends on how the provider is
       * scoped.
       */
      private OnlineRulezFragment injectOnlineRulezFragment(OnlineRulezFragment instance) {
        BaseFragment_MembersInjector.injectMBus(instance, provideBusProvider.get());
        BaseFragment_MembersInjector.injectMContext(instance, provideAppContextProvider.get());
        BaseFragment_MembersInjector.injectNetworkErrorHandler(instance, provideNetworkErrorHandlerProvider.get());
        BaseFragment_MembersInjector.injectLanguageManager(instance, provideLanguageManagerProvider.get());
        OnlineRulezFragment_MembersInjector.injectRepository(instance, getRepository());
        OnlineRulezFragment_MembersInjector.injectMSessionManager(instance, provideSessionManagerProvider.get());
        // The same instance is returned so a caller can inject and use the fragment in one
        // expression.
        return instance;
      }

      /**
       * This dialog does not go through BaseFragment_MembersInjector. It gets only the bus, with
       * no context, language manager or network error handler. Code in it must not rely on the
       * BaseFragment fields.
       */
      private MessageDialogFragment injectMessageDialogFragment(MessageDialogFragment instance) {
        MessageDialogFragment_MembersInjector.injectMBus(instance, provideBusProvider.get());
        return instance;
      }

      private MedicalFormLevelFragment injectMedicalFormLevelFragment(MedicalFormLevelFragment instance) {
        BaseFragment_MembersInjector.injectMBus(instance, provideBusProvider.get());
        BaseFragment_MembersInjector.injectMContext(instance, provideAppContextProvider.get());
        BaseFragment_MembersInjector.injectNetworkErrorHandler(instance, provideNetworkErrorHandlerProvider.get());
        BaseFragment_MembersInjector.injectLanguageManager(instance, provideLanguageManagerProvider.get());
        MedicalFormLevelFragment_MembersInjector.injectRepository(instance, getRepository());
        return instance;
      }

      private LpuRegionDoctorsFragment injectLpuRegionDoctorsFragment(LpuRegionDoctorsFragment instance) {
        BaseFragment_MembersInjector.injectMBus(instance, provideBusProvider.get());
        BaseFragment_MembersInjector.injectMContext(instance, provideAppContextProvider.get());
        BaseFragment_MembersInjector.injectNetworkErrorHandler(instance, provideNetworkErrorHandlerProvider.get());
        BaseFragment_MembersInjector.injectLanguageManager(instance, provideLanguageManagerProvider.get());
        LpuRegionDoctorsFragment_MembersInjector.injectRepository(instance, getRepository());
        LpuRegionDoctorsFragment_MembersInjector.injectMDataStorage(instance, provideDataStorageProvider.get());
        return instance;
      }

      private MapDetailFragment injectMapDetailFragment(MapDetailFragment instance) {
        BaseFragment_MembersInjector.injectMBus(instance, provideBusProvider.get());
        BaseFragment_MembersInjector.injectMContext(instance, provideAppContextProvider.get());
        BaseFragment_MembersInjector.injectNetworkErrorHandler(instance, provideNetworkErrorHandlerProvider.get());
        BaseFragment_MembersInjector.injectLanguageManager(instance, provideLanguageManagerProvider.get());
        MapDetailFragment_MembersInjector.injectRepository(instance, getRepository());
        MapDetailFragment_MembersInjector.injectMDataStorage(instance, provideDataStorageProvider.get());
        return instance;
      }

      private MedicalFormListFragment injectMedicalFormListFragment(MedicalFormListFragment instance) {
        BaseFragment_MembersInjector.injectMBus(instance, provideBusProvider.get());
        BaseFragment_MembersInjector.injectMContext(instance, provideAppContextProvider.get());
        BaseFragment_MembersInjector.injectNetworkErrorHandler(instance, provideNetworkErrorHandlerProvider.get());
        BaseFragment_MembersInjector.injectLanguageManager(instance, provideLanguageManagerProvider.get());
        MedicalFormListFragment_MembersInjector.injectRepository(instance, getRepository());
        return instance;
      }

      /**
       * The session manager and data storage come from application-wide providers. The repository
       * provider belongs to the enclosing activity component.
       */
      private LoginFragment injectLoginFragment(LoginFragment instance) {
        BaseFragment_MembersInjector.injectMBus(instance, provideBusProvider.get());
        BaseFragment_MembersInjector.injectMContext(instance, provideAppContextProvider.get());
        BaseFragment_MembersInjector.injectNetworkErrorHandler(instance, provideNetworkErrorHandlerProvider.get());
        BaseFragment_MembersInjector.injectLanguageManager(instance, provideLanguageManagerProvider.get());
        LoginFragment_MembersInjector.injectMSessionManager(instance, provideSessionManagerProvider.get());
        // Unlike the other fragments, this one receives the Provider itself rather than a resolved
        // Repository. The fragment decides when, and how often, to call get(). Changing this to
        // getRepository() would also require changing the field type in LoginFragment.
        LoginFragment_MembersInjector.injectRepository(instance, repositoryProvider);
        LoginFragment_MembersInjector.injectMDataStorage(instance, provideDataStorageProvider.get());
        return instance;
      }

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

      private OrganizationByPolyclinicsFragment injectOrganizationByPolyclinicsFragment(OrganizationByPolyclinicsFragment instance) {
        BaseFragment_MembersInjector.injectMBus(instance, provideBusProvider.get());
        BaseFragment_MembersInjector.injectMContext(instance, provideAppContextProvider.get());
        BaseFragment_MembersInjector.injectNetworkErrorHandler(instance, provideNetworkErrorHandlerProvider.get());
        BaseFragment_MembersInjector.injectLanguageManager(instance, provideLanguageManagerProvider.get());
        OrganizationByPolyclinicsFragment_MembersInjector.injectRepository(instance, getRepository());
        OrganizationByPolyclinicsFragment_MembersInjector.injectMDataStorage(instance, provideDataStorageProvider.get());
        return instance;
      }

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

      private OrganizationByMapFragment injectOrganizationByMapFragment(OrganizationByMapFragment instance) {
        BaseFragment_MembersInjector.injectMBus(instance, provideBusProvider.get());
        BaseFragment_MembersInjector.injectMContext(instance, provideAppContextProvider.get());
        BaseFragment_MembersInjector.injectNetworkErrorHandler(instance, provideNetworkErrorHandlerProvider.get());
        BaseFragment_MembersInjector.injectLanguageManager(instance, provideLanguageManagerProvider.get());
        OrganizationByMapFragment_MembersInjector.injectRepository(instance, getRepository());
        OrganizationByMapFragment_MembersInjector.injectMDataStorage(instance, provideDataStorageProvider.get());
        return instance;
      }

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
       * This fragment gets data storage but no repository. Any code path in it that needs the
       * repository has no injected one to use.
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
       * The DialogHelper comes from the activity-level provider. Fragments in the same activity
       * component therefore draw from the same provider.
       */
      private HomeAddressFragment injectHomeAddressFragment(HomeAddressFragment instance) {
        BaseFragment_MembersInjector.injectMBus(instance, provideBusProvider.get());
        BaseFragment_MembersInjector.injectMContext(instance, provideAppContextProvider.get());
        BaseFragment_MembersInjector.injectNetworkErrorHandler(instance, provideNetworkErrorHandlerProvider.get());
        BaseFragment_MembersInjector.injectLanguageManager(instance, provideLanguageManagerProvider.get());
        HomeAddressFragment_MembersInjector.injectRepository(instance, getRepository());
        HomeAddressFragment_MembersInjector.injectMDataStorage(instance, provideDataStorageProvider.get());
        HomeAddressFragment_MembersInjector.injectDialogHelper(instance, provideDialogHelperProvider.get());
        return instance;
      }

      /**
       * This dialog skips the BaseFragment injector like MessageDialogFragment does. Only the bus
       * and a repository are set here.
       */
      private InputRatingDialog injectInputRatingDialog(InputRatingDialog instance) {
        InputRatingDialog_MembersInjector.injectMBus(instance, provideBusProvider.get());
        InputRatingDialog_MembersInjector.injectRepository(instance, getRepository());
        return instance;
      }

      /**
       * The home fragment gets storage and session only, with no repository.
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
       * This is another dialog outside the BaseFragment path. It receives the bus and the session
       * manager only.
       */
      private HelpDialogFragment injectHelpDialogFragment(HelpDialogFragment instance) {
        HelpDialogFragment_MembersInjector.injectMBus(instance, provideBusProvider.get());
        HelpDialogFragment_MembersInjector.injectMSessionManager(instance, provideSessionManagerProvider.get());
        return instance;
      }

      /**
       * This is the only injector that uses injectSessionManager and injectDataStorage, not the
       * M-prefixed names. Keep these calls in step with the field names declared in
       * HomeDoctorConfirmationFragment.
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
    }
  }
}
