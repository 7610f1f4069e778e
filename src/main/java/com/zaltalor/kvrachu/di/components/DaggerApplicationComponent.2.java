package com.zaltalor.kvrachu.di.components;

import android.content.Context;
import com.zaltalor.kvrachu.data.datasource.HardwareInfoDataSource;
import com.zaltalor.kvrachu.di.modules.FragmentModule;
import com.zaltalor.kvrachu.di.modules.FragmentModule_ProvideNetworkErrorHandlerFactory;
import com.zaltalor.kvrachu.manager.DataStorage;
import com.zaltalor.kvrachu.manager.LanguageManager;
import com.zaltalor.kvrachu.manager.SessionManager;
import com.zaltalor.kvrachu.presentation.password.create.PasswordCreateActivity;
import com.zaltalor.kvrachu.presentation.password.enter.PasswordEnterActivity;
import com.zaltalor.kvrachu.server.misc.NetworkErrorHandler;
import com.zaltalor.kvrachu.server.misc.impl.NetworkErrorHandlerImpl;
import com.zaltalor.kvrachu.ui.activities.BaseActivity;
import com.zaltalor.kvrachu.ui.activities.BaseActivity_MembersInjector;
import com.zaltalor.kvrachu.ui.activities.LaunchActivity;
import com.zaltalor.kvrachu.ui.activities.LoginActivity;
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
import com.zaltalor.kvrachu.ui.fragment.events.AppointmentsFragment;
import com.zaltalor.kvrachu.ui.fragment.events.AppointmentsFragment_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * Application-wide providers read by every nested activity and fragment component. A change to
   * how one of these is built affects all screens at once.
   */
  private Provider<EventBus> provideBusProvider;

  private Provider<Context> provideAppContextProvider;

  private Provider<LanguageManager> provideLanguageManagerProvider;

  private Provider<SessionManager> provideSessionManagerProvider;

  private Provider<DataStorage> provideDataStorageProvider;

  /**
   * Each instance is tied to the DaggerApplicationComponent that created it and reads the
   * application-wide providers through DaggerApplicationComponent.this.
   */
  private final class ActivityComponentImpl implements ActivityComponent {
    private Provider<NetworkErrorHandlerImpl> networkErrorHandlerImplProvider;

    private Provider<NetworkErrorHandler> provideNetworkErrorHandlerProvider;

    /**
     * Each inject overload only fills fields on an instance the caller already created. The
     * private helper returns that same instance, and nothing here constructs an activity.
     */
    @Override
    public void inject(LoginActivity activity) {
      injectLoginActivity(activity);
    }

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

    @Override
    public void inject(BaseActivity activity) {
      injectBaseActivity(activity);
    }

    @Override
    public void inject(SelectLanguageActivity activity) {
      injectSelectLanguageActivity(activity);
    }

    /**
     * A null module fails here with a NullPointerException from Preconditions rather than later
     * inside a factory. Each call builds a new FragmentComponentImpl, and so a new memoized
     * handler. Two plus() calls therefore never share a fragment-level NetworkErrorHandler, even
     * under the same activity component.
     */
    @Override
    public FragmentComponent plus(FragmentModule mFragmentModule) {
      Preconditions.checkNotNull(mFragmentModule);
      return new FragmentComponentImpl(mFragmentModule);
    }

    /**
     * Supertype members are set before the subclass's own members. The language manager is fetched
     * twice, once for the BaseActivity field and once for the SelectLanguageActivity field.
     * Whether both fields hold one object depends on how provideLanguageManagerProvider is built,
     * not on this method.
     */
    private SelectLanguageActivity injectSelectLanguageActivity(SelectLanguageActivity instance) {
      BaseActivity_MembersInjector.injectMBus(instance, DaggerApplicationComponent.this.provideBusProvider.get());
      BaseActivity_MembersInjector.injectMSessionManager(instance, DaggerApplicationComponent.this.provideSessionManagerProvider.get());
      BaseActivity_MembersInjector.injectRepository(instance, getRepository());
      BaseActivity_MembersInjector.injectMDataStorage(instance, DaggerApplicationComponent.this.provideDataStorageProvider.get());
      BaseActivity_MembersInjector.injectLanguageManager(instance, DaggerApplicationComponent.this.provideLanguageManagerProvider.get());
      // Activities take the handler from the activity component's provider. Fragments under a
      // plus() component use their own memoized provider instead.
      BaseActivity_MembersInjector.injectNetworkErrorHandler(instance, provideNetworkErrorHandlerProvider.get());
      BaseActivity_MembersInjector.injectAuthorizationInteractor(instance, getAuthorizationInteractor());
      // Sets the SelectLanguageActivity field, separate from the BaseActivity field filled above.
      // Removing either leaves one of the two fields null.
      SelectLanguageActivity_MembersInjector.injectLanguageManager(instance, DaggerApplicationComponent.this.provideLanguageManagerProvider.get());
      return instance;
    }

    /**
     * The plus() component for fragments. It is an inner class of ActivityComponentImpl, so it can
     * reach both the activity-level bindings and the application-level providers.
     */
    private final class FragmentComponentImpl implements FragmentComponent {
      /**
       * This field shadows the activity component's field of the same name. Inside
       * FragmentComponentImpl an unqualified provideNetworkErrorHandlerProvider always means the
       * fragment-level provider, while activity injection reads the outer one. Renaming either
       * field can silently switch which handler a screen receives.
       */
      private Provider<NetworkErrorHandler> provideNetworkErrorHandlerProvider;

      /**
       * The provider field stays null until initialize runs, so initialize must finish before any
       * inject helper on this component is called.
       */
      private FragmentComponentImpl(FragmentModule mFragmentModule) {

        initialize(mFragmentModule);

      }

      /**
       * A new HardwareInfoDataSource is built on every call and never cached. Each one wraps the
       * application-wide Context, not an activity context.
       */
      private HardwareInfoDataSource getHardwareInfoDataSource(
          ) {
        return new HardwareInfoDataSource(
            DaggerApplicationComponent.this.provideAppContextProvider.get());
      }

      @SuppressWarnings("unchecked")
      private void initialize(final FragmentModule mFragmentModule) {

        // DoubleCheck memoizes, so the first get() builds the handler and later calls on this
        // component return that same object. The factory combines the module with the activity
        // component's NetworkErrorHandlerImpl provider, so the fragment handler is derived from
        // the activity's implementation binding.
        this.provideNetworkErrorHandlerProvider = DoubleCheck.provider(FragmentModule_ProvideNetworkErrorHandlerFactory.create(
            mFragmentModule, ActivityComponentImpl.this.networkErrorHandlerImplProvider));

      }

      /**
       * This helper uses only this dialog's own members injector, so none of the BaseFragment
       * fields (context, network error handler, language manager) are set for it. The repository
       * comes from the enclosing activity component.
       */
      private AccountNotActiveDialogFragment injectAccountNotActiveDialogFragment(
          AccountNotActiveDialogFragment instance) {
        AccountNotActiveDialogFragment_MembersInjector.injectMBus(instance, DaggerApplicationComponent.this.provideBusProvider.get());
        AccountNotActiveDialogFragment_MembersInjector.injectRepository(instance, ActivityComponentImpl.this.getRepository());
        return instance;
      }

      private ActivateCodeDialogFragment injectActivateCodeDialogFragment(
          ActivateCodeDialogFragment instance) {
        ActivateCodeDialogFragment_MembersInjector.injectMBus(instance, DaggerApplicationComponent.this.provideBusProvider.get());
        return instance;
      }

      private AddPulseDialog injectAddPulseDialog(AddPulseDialog instance) {
        AddPulseDialog_MembersInjector.injectMBus(instance, DaggerApplicationComponent.this.provideBusProvider.get());
        return instance;
      }

      private AndMeasurementDialogFragment injectAndMeasurementDialogFragment(
          AndMeasurementDialogFragment instance) {
        AndMeasurementDialogFragment_MembersInjector.injectMBus(instance, DaggerApplicationComponent.this.provideBusProvider.get());
        AndMeasurementDialogFragment_MembersInjector.injectMDataStorage(instance, DaggerApplicationComponent.this.provideDataStorageProvider.get());
        AndMeasurementDialogFragment_MembersInjector.injectMSessionManager(instance, DaggerApplicationComponent.this.provideSessionManagerProvider.get());
        return instance;
      }

      /**
       * The four BaseFragment members come first, then this fragment's own. Bus, context, language
       * manager, session manager and data storage come from the application component. The
       * repository comes from the activity component, and the error handler from this fragment
       * component.
       */
      private AppointmentsFragment injectAppointmentsFragment(AppointmentsFragment instance) {
        BaseFragment_MembersInjector.injectMBus(instance, DaggerApplicationComponent.this.provideBusProvider.get());
        BaseFragment_MembersInjector.injectMContext(instance, DaggerApplicationComponent.this.provideAppContextProvider.get());
        // The unqualified name resolves to the fragment-level memoized provider, not the activity
        // one. Every fragment injected through this component gets the same handler instance.
        BaseFragment_MembersInjector.injectNetworkErrorHandler(instance, provideNetworkErrorHandlerProvider.get());
        BaseFragment_MembersInjector.injectLanguageManager(instance, DaggerApplicationComponent.this.provideLanguageManagerProvider.get());
        AppointmentsFragment_MembersInjector.injectRepository(instance, ActivityComponentImpl.this.getRepository());
        AppointmentsFragment_MembersInjector.injectMSessionManager(instance, DaggerApplicationComponent.this.provideSessionManagerProvider.get());
        AppointmentsFragment_MembersInjector.injectMDataStorage(instance, DaggerApplicationComponent.this.provideDataStorageProvider.get());
        return instance;
      }

      /**
       * Only the four BaseFragment members are set here. A subclass routed through this helper
       * instead of its own helper gets none of its subclass-specific fields.
       */
      private BaseFragment injectBaseFragment(BaseFragment instance) {
        BaseFragment_MembersInjector.injectMBus(instance, DaggerApplicationComponent.this.provideBusProvider.get());
        BaseFragment_MembersInjector.injectMContext(instance, DaggerApplicationComponent.this.provideAppContextProvider.get());
        BaseFragment_MembersInjector.injectNetworkErrorHandler(instance, provideNetworkErrorHandlerProvider.get());
        BaseFragment_MembersInjector.injectLanguageManager(instance, DaggerApplicationComponent.this.provideLanguageManagerProvider.get());
        return instance;
      }

      private BaseVideoCallFragment injectBaseVideoCallFragment(BaseVideoCallFragment instance) {
        BaseFragment_MembersInjector.injectMBus(instance, DaggerApplicationComponent.this.provideBusProvider.get());
        BaseFragment_MembersInjector.injectMContext(instance, DaggerApplicationComponent.this.provideAppContextProvider.get());
        BaseFragment_MembersInjector.injectNetworkErrorHandler(instance, provideNetworkErrorHandlerProvider.get());
        BaseFragment_MembersInjector.injectLanguageManager(instance, DaggerApplicationComponent.this.provideLanguageManagerProvider.get());
        // Beyond the BaseFragment members, only data storage is added. No repository or session
        // manager is set for video call fragments.
        BaseVideoCallFragment_MembersInjector.injectMDataStorage(instance, DaggerApplicationComponent.this.provideDataStorageProvider.get());
        return instance;
      }

      private BookingFragment injectBookingFragment(BookingFragment instance) {
        BaseFragment_MembersInjector.injectMBus(instance, DaggerApplicationComponent.this.provideBusProvider.get());
        BaseFragment_MembersInjector.injectMContext(instance, DaggerApplicationComponent.this.provideAppContextProvider.get());
        BaseFragment_MembersInjector.injectNetworkErrorHandler(instance, provideNetworkErrorHandlerProvider.get());
        BaseFragment_MembersInjector.injectLanguageManager(instance, DaggerApplicationComponent.this.provideLanguageManagerProvider.get());
        BookingFragment_MembersInjector.injectRepository(instance, ActivityComponentImpl.this.getRepository());
        return instance;
      }

      /**
       * Despite its package, this fragment is filled only by its own members injector: bus and
       * session manager, with no BaseFragment fields.
       */
      private BookingDialogFragment injectBookingDialogFragment(BookingDialogFragment instance) {
        BookingDialogFragment_MembersInjector.injectMBus(instance, DaggerApplicationComponent.this.provideBusProvider.get());
        BookingDialogFragment_MembersInjector.injectMSessionManager(instance, DaggerApplicationComponent.this.provideSessionManagerProvider.get());
        return instance;
      }

      private CallDoctorDialogFragment injectCallDoctorDialogFragment(
          CallDoctorDialogFragment instance) {
        CallDoctorDialogFragment_MembersInjector.injectMBus(instance, DaggerApplicationComponent.this.provideBusProvider.get());
        CallDoctorDialogFragment_MembersInjector.injectMSessionManager(instance, DaggerApplicationComponent.this.provideSessionManagerProvider.get());
        return instance;
      }

      private CancelRecordDialogFragment injectCancelRecordDialogFragment(
          CancelRecordDialogFragment instance) {
        CancelRecordDialogFragment_MembersInjector.injectMBus(instance, DaggerApplicationComponent.this.provideBusProvider.get());
        return instance;
      }

      private CardfileFragment injectCardfileFragment(CardfileFragment instance) {
        BaseFragment_MembersInjector.injectMBus(instance, DaggerApplicationComponent.this.provideBusProvider.get());
        BaseFragment_MembersInjector.injectMContext(instance, DaggerApplicationComponent.this.provideAppContextProvider.get());
        BaseFragment_MembersInjector.injectNetworkErrorHandler(instance, provideNetworkErrorHandlerProvider.get());
        BaseFragment_MembersInjector.injectLanguageManager(instance, DaggerApplicationComponent.this.provideLanguageManagerProvider.get());
        CardfileFragment_MembersInjector.injectRepository(instance, ActivityComponentImpl.this.getRepository());
        CardfileFragment_MembersInjector.injectMDataStorage(instance, DaggerApplicationComponent.this.provideDataStorageProvider.get());
        CardfileFragment_MembersInjector.injectMSessionManager(instance, DaggerApplicationComponent.this.provideSessionManagerProvider.get());
        // The authorization interactor comes from the activity component. This fragment and
        // BaseActivity are the only shown injection targets that receive it.
        CardfileFragment_MembersInjector.injectAuthorizationInteractor(instance, ActivityComponentImpl.this.getAuthorizationInteractor());
        return instance;
      }

      private CheckDocumentFragment injectCheckDocumentFragment(CheckDocumentFragment instance) {
        BaseFragment_MembersInjector.injectMBus(instance, DaggerApplicationComponent.this.provideBusProvider.get());
        BaseFragment_MembersInjector.injectMContext(instance, DaggerApplicationComponent.this.provideAppContextProvider.get());
        BaseFragment_MembersInjector.injectNetworkErrorHandler(instance, provideNetworkErrorHandlerProvider.get());
        BaseFragment_MembersInjector.injectLanguageManager(instance, DaggerApplicationComponent.this.provideLanguageManagerProvider.get());
        CheckDocumentFragment_MembersInjector.injectRepository(instance, ActivityComponentImpl.this.getRepository());
        CheckDocumentFragment_MembersInjector.injectMDataStorage(instance, DaggerApplicationComponent.this.provideDataStorageProvider.get());
        return instance;
      }

      private DatePickerDialogFragment injectDatePickerDialogFragment(
          DatePickerDialogFragment instance) {
        DatePickerDialogFragment_MembersInjector.injectMBus(instance, DaggerApplicationComponent.this.provideBusProvider.get());
        return instance;
      }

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

      private DoctorFeedbacksFragment injectDoctorFeedbacksFragment(DoctorFeedbacksFragment instance) {
        BaseFragment_MembersInjector.injectMBus(instance, DaggerApplicationComponent.this.provideBusProvider.get());
        BaseFragment_MembersInjector.injectMContext(instance, DaggerApplicationComponent.this.provideAppContextProvider.get());
        BaseFragment_MembersInjector.injectNetworkErrorHandler(instance, provideNetworkErrorHandlerProvider.get());
        BaseFragment_MembersInjector.injectLanguageManager(instance, DaggerApplicationComponent.this.provideLanguageManagerProvider.get());
        DoctorFeedbacksFragment_MembersInjector.injectRepository(instance, ActivityComponentImpl.this.getRepository());
        DoctorFeedbacksFragment_MembersInjector.injectMDataStorage(instance, DaggerApplicationComponent.this.provideDataStorageProvider.get());
        return instance;
      }

      private DoctorInfoFragment injectDoctorInfoFragment(DoctorInfoFragment instance) {
        BaseFragment_MembersInjector.injectMBus(instance, DaggerApplicationComponent.this.provideBusProvider.get());
        BaseFragment_MembersInjector.injectMContext(instance, DaggerApplicationComponent.this.provideAppContextProvider.get());
        BaseFragment_MembersInjector.injectNetworkErrorHandler(instance, provideNetworkErrorHandlerProvider.get());
        BaseFragment_MembersInjector.injectLanguageManager(instance, DaggerApplicationComponent.this.provideLanguageManagerProvider.get());
        DoctorInfoFragment_MembersInjector.injectRepository(instance, ActivityComponentImpl.this.getRepository());
        DoctorInfoFragment_MembersInjector.injectMDataStorage(instance, DaggerApplicationComponent.this.provideDataStorageProvider.get());
        return instance;
      }

      private DoctorInfoPagerFragment injectDoctorInfoPagerFragment(
          DoctorInfoPagerFragment instance) {
        BaseFragment_MembersInjector.injectMBus(instance, DaggerApplicationComponent.this.provideBusProvider.get());
        BaseFragment_MembersInjector.injectMContext(instance, DaggerApplicationComponent.this.provideAppContextProvider.get());
        BaseFragment_MembersInjector.injectNetworkErrorHandler(instance, provideNetworkErrorHandlerProvider.get());
        BaseFragment_MembersInjector.injectLanguageManager(instance, DaggerApplicationComponent.this.provideLanguageManagerProvider.get());
        DoctorInfoPagerFragment_MembersInjector.injectMDataStorage(instance, DaggerApplicationComponent.this.provideDataStorageProvider.get());
        return instance;
      }
    }
  }
}
