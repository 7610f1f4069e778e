package com.zaltalor.kvrachu.di.components;

import android.content.Context;
import com.zaltalor.kvrachu.manager.DataStorage;
import com.zaltalor.kvrachu.manager.LanguageManager;
import com.zaltalor.kvrachu.manager.SessionManager;
import com.zaltalor.kvrachu.presentation.chooseperson.RecordChoosePersonDialog;
import com.zaltalor.kvrachu.presentation.chooseperson.paid.RecordChoosePersonPaidDialog;
import com.zaltalor.kvrachu.presentation.password.fingerprintdialog.FingerprintLockDialog;
import com.zaltalor.kvrachu.presentation.password.fingerprintdialog.FingerprintUnlockDialog;
import com.zaltalor.kvrachu.server.misc.NetworkErrorHandler;
import com.zaltalor.kvrachu.ui.dialog.AccountNotActiveDialogFragment;
import com.zaltalor.kvrachu.ui.dialog.ActivateCodeDialogFragment;
import com.zaltalor.kvrachu.ui.dialog.AddPulseDialog;
import com.zaltalor.kvrachu.ui.dialog.AndMeasurementDialogFragment;
import com.zaltalor.kvrachu.ui.dialog.CancelRecordDialogFragment;
import com.zaltalor.kvrachu.ui.dialog.DatePickerDialogFragment;
import com.zaltalor.kvrachu.ui.dialog.VerifyCodeDialogFragment;
import com.zaltalor.kvrachu.ui.dialog.VerifyCodeDialogFragment_MembersInjector;
import com.zaltalor.kvrachu.ui.dialog.VerifyCodePhoneVerifyDialogFragment;
import com.zaltalor.kvrachu.ui.dialog.VerifyCodePhoneVerifyDialogFragment_MembersInjector;
import com.zaltalor.kvrachu.ui.dialog.VerifyMeasurementHealth;
import com.zaltalor.kvrachu.ui.dialog.VerifyMeasurementHealth_MembersInjector;
import com.zaltalor.kvrachu.ui.fragment.BaseFragment_MembersInjector;
import com.zaltalor.kvrachu.ui.fragment.BaseVideoCallFragment_MembersInjector;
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

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

/**
 * Root component that owns the application-wide providers. The activity and fragment components
 * are non-static inner classes, so each one is bound to the application component that created it
 * and reads these providers through DaggerApplicationComponent.this.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * Application-level providers shared by every activity and fragment component nested below. Each
   * get() call here asks the provider for a value, and whether repeated calls return the same
   * object depends on how that provider is bound, not on the code in this file.
   */
  private Provider<Context> provideAppContextProvider;

  private Provider<SessionManager> provideSessionManagerProvider;

  private Provider<EventBus> provideBusProvider;

  private Provider<DataStorage> provideDataStorageProvider;

  private Provider<LanguageManager> provideLanguageManagerProvider;

  /**
   * Inner, not static, so an activity component can only exist inside an application component and
   * reaches its providers without passing them in.
   */
  private final class ActivityComponentImpl implements ActivityComponent {
    /**
     * Activity-level error handler provider. Fragment injection does not use this one, because the
     * fragment component declares a field with the same name.
     */
    private Provider<NetworkErrorHandler> provideNetworkErrorHandlerProvider;

    /**
     * Nested inside the activity component, so a fragment component reaches three scopes.
     * Application providers go through DaggerApplicationComponent.this, the repository through
     * ActivityComponentImpl.this, and the error handler through its own field.
     */
    private final class FragmentComponentImpl implements FragmentComponent {
      /**
       * This field shadows the activity component's field of the same name. Every unqualified
       * provideNetworkErrorHandlerProvider below resolves here. If this field were removed, the
       * code would still compile and would silently switch to the activity's provider.
       */
      private Provider<NetworkErrorHandler> provideNetworkErrorHandlerProvider;

      /**
       * Java picks an inject overload by the argument's static type. A subclass passed as one of
       * these declared types gets only that type's members.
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
       * Every BaseFragment subclass gets the same four base members first: bus, context, error
       * handler and language manager. Its own fields come after that. New fragment injectors keep
       * this superclass-first order.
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
        // The repository comes from the enclosing activity component rather than the application
        // one. Fragments injected through the same activity component therefore ask the same
        // source.
        SpecialtiesFragment_MembersInjector.injectRepository(
            instance, ActivityComponentImpl.this.getRepository());
        SpecialtiesFragment_MembersInjector.injectMSessionManager(
            instance, DaggerApplicationComponent.this.provideSessionManagerProvider.get());
        SpecialtiesFragment_MembersInjector.injectDataStorage(
            instance, DaggerApplicationComponent.this.provideDataStorageProvider.get());
        return instance;
      }

      /**
       * StartFragment is the only full fragment here that gets no repository, just data storage
       * and session manager on top of the base members.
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
       * Beyond the base members this fragment receives only the repository. Its session manager
       * and data storage stay unset, unless something outside this method sets them.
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
        // This injector's setter is injectSessionManager, not injectMSessionManager as in the
        // other fragments. The target field differs, so copying a neighbouring line here would not
        // compile.
        SubscribeResultFragment_MembersInjector.injectSessionManager(
            instance, DaggerApplicationComponent.this.provideSessionManagerProvider.get());
        return instance;
      }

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
       * Not a BaseFragment, so none of the four base members are set. This dialog receives only
       * the bus and the repository.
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
       * Receives only the bus. It has no repository, context, error handler or language manager.
       */
      private VerifyCodePhoneVerifyDialogFragment injectVerifyCodePhoneVerifyDialogFragment(
          VerifyCodePhoneVerifyDialogFragment instance) {
        VerifyCodePhoneVerifyDialogFragment_MembersInjector.injectMBus(
            instance, DaggerApplicationComponent.this.provideBusProvider.get());
        return instance;
      }

      /**
       * Receives only the bus, like the phone-verify dialog above.
       */
      private VerifyMeasurementHealth injectVerifyMeasurementHealth(
          VerifyMeasurementHealth instance) {
        VerifyMeasurementHealth_MembersInjector.injectMBus(
            instance, DaggerApplicationComponent.this.provideBusProvider.get());
        return instance;
      }

      /**
       * Three levels are injected in order: the BaseFragment members, then the
       * BaseVideoCallFragment member, then the VideoCallFragment member.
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
        // Data storage belongs to the intermediate BaseVideoCallFragment class, so it is set
        // through that class's injector and not through VideoCallFragment's.
        BaseVideoCallFragment_MembersInjector.injectMDataStorage(
            instance, DaggerApplicationComponent.this.provideDataStorageProvider.get());
        // The repository is the only member injected at the VideoCallFragment level itself.
        VideoCallFragment_MembersInjector.injectRepository(
            instance, ActivityComponentImpl.this.getRepository());
        return instance;
      }

      /**
       * The two person-choosing dialogs enter through the same delegation pattern as the other
       * dialogs. The void overload drops the instance that the helper returns.
       */
      @Override
      public void inject(RecordChoosePersonDialog dialog) {
        injectRecordChoosePersonDialog(dialog);
      }

      @Override
      public void inject(RecordChoosePersonPaidDialog dialog) {
        injectRecordChoosePersonPaidDialog(dialog);
      }
    }
  }
}
