package com.zaltalor.kvrachu.di.components;

import android.content.Context;
import com.zaltalor.kvrachu.manager.DataStorage;
import com.zaltalor.kvrachu.manager.LanguageManager;
import com.zaltalor.kvrachu.manager.Repository;
import com.zaltalor.kvrachu.manager.SessionManager;
import com.zaltalor.kvrachu.presentation.password.fingerprintdialog.FingerprintLockDialog;
import com.zaltalor.kvrachu.presentation.password.fingerprintdialog.FingerprintLockDialog_MembersInjector;
import com.zaltalor.kvrachu.presentation.password.fingerprintdialog.FingerprintUnlockDialog;
import com.zaltalor.kvrachu.presentation.password.fingerprintdialog.FingerprintUnlockDialog_MembersInjector;
import com.zaltalor.kvrachu.server.misc.NetworkErrorHandler;
import com.zaltalor.kvrachu.ui.dialog.EMRAccessDialogFragment;
import com.zaltalor.kvrachu.ui.dialog.EMRAccessDialogFragment_MembersInjector;
import com.zaltalor.kvrachu.ui.dialog.ESIADialogFragment;
import com.zaltalor.kvrachu.ui.dialog.ESIADialogFragment_MembersInjector;
import com.zaltalor.kvrachu.ui.dialog.ErrorDialogFragment;
import com.zaltalor.kvrachu.ui.dialog.ErrorDialogFragment_MembersInjector;
import com.zaltalor.kvrachu.ui.fragment.BaseFragment_MembersInjector;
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

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

// Generated component that wires dependencies into the application's fragments and dialogs.
public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * These are application-level providers that the nested component classes read through the
   * enclosing instance. Each injection below calls get() again instead of keeping a value in this
   * class.
   */
  private Provider<Context> provideAppContextProvider;

  private Provider<EventBus> provideBusProvider;

  private Provider<DataStorage> provideDataStorageProvider;

  private Provider<LanguageManager> provideLanguageManagerProvider;

  private Provider<SessionManager> provideSessionManagerProvider;

  /**
   * This is a non-static inner class, so an activity component exists only inside an application
   * component and reads its providers directly.
   */
  private final class ActivityComponentImpl implements ActivityComponent {

    private Provider<NetworkErrorHandler> provideNetworkErrorHandlerProvider;

    /**
     * The repository is handed out in two forms: as this Provider to ESIADialogFragment, and as a
     * resolved object through getRepository() to the fragments.
     */
    private Provider<Repository> repositoryProvider;

    /**
     * This class is nested one level deeper, so fragment injection can reach both the
     * application-level providers and the activity component's repository and interactor
     * accessors.
     */
    private final class FragmentComponentImpl implements FragmentComponent {

      /**
       * This field shadows the activity-level field with the same name. Every
       * provideNetworkErrorHandlerProvider.get() in the methods below therefore reads this
       * fragment-level provider and never the one in ActivityComponentImpl. Renaming or removing
       * this field would silently switch all fragments to the outer provider.
       */
      private Provider<NetworkErrorHandler> provideNetworkErrorHandlerProvider;

      /**
       * Every inject method fills fields on the given instance in place and returns that same
       * object, never a new one.
       */
      private DoctorsFragment injectDoctorsFragment(DoctorsFragment instance) {
        // In every fragment method the four BaseFragment fields are set before the subclass
        // fields, following the superclass-first order of members injection. Subclass-specific
        // calls belong after these four.
        BaseFragment_MembersInjector.injectMBus(instance, provideBusProvider.get());
        BaseFragment_MembersInjector.injectMContext(instance, provideAppContextProvider.get());
        BaseFragment_MembersInjector.injectNetworkErrorHandler(
            instance, provideNetworkErrorHandlerProvider.get());
        BaseFragment_MembersInjector.injectLanguageManager(
            instance, provideLanguageManagerProvider.get());
        // The Repository returned here is stored in the fragment and is not looked up again. Only
        // ESIADialogFragment resolves a repository lazily.
        DoctorsFragment_MembersInjector.injectRepository(
            instance, ActivityComponentImpl.this.getRepository());
        DoctorsFragment_MembersInjector.injectMDataStorage(instance, provideDataStorageProvider.get());
        return instance;
      }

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
        // Session manager and data storage come from application-level providers. The repository,
        // by contrast, comes from the activity component.
        DrugFragment_MembersInjector.injectMDataStorage(instance, provideDataStorageProvider.get());
        return instance;
      }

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

      private EMRAccessDialogFragment injectEMRAccessDialogFragment(
          EMRAccessDialogFragment instance) {
        // Dialogs do not go through BaseFragment_MembersInjector, so this one gets only the bus.
        // Context, network error handler and language manager are never set here, so the dialog
        // cannot rely on them.
        EMRAccessDialogFragment_MembersInjector.injectMBus(instance, provideBusProvider.get());
        return instance;
      }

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

      private EMRRecordInfoFragment injectEMRRecordInfoFragment(EMRRecordInfoFragment instance) {
        BaseFragment_MembersInjector.injectMBus(instance, provideBusProvider.get());
        BaseFragment_MembersInjector.injectMContext(instance, provideAppContextProvider.get());
        BaseFragment_MembersInjector.injectNetworkErrorHandler(
            instance, provideNetworkErrorHandlerProvider.get());
        BaseFragment_MembersInjector.injectLanguageManager(
            instance, provideLanguageManagerProvider.get());
        // This fragment receives no Repository, and neither do EMRRecordsTabFragment and
        // ElectronicMedicalRecordsFragment. Any such field in them stays unset after injection.
        EMRRecordInfoFragment_MembersInjector.injectMDataStorage(
            instance, provideDataStorageProvider.get());
        EMRRecordInfoFragment_MembersInjector.injectMSessionManager(
            instance, provideSessionManagerProvider.get());
        return instance;
      }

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

      private ESIADialogFragment injectESIADialogFragment(ESIADialogFragment instance) {
        // This dialog gets the bus, repository provider, session manager and data storage, but no
        // context, network error handler or language manager.
        ESIADialogFragment_MembersInjector.injectMBus(instance, provideBusProvider.get());
        // ESIADialogFragment receives the Provider itself, not a Repository. It can call get()
        // later, and each call goes through repositoryProvider at that moment. Every other method
        // here hands over a single Repository resolved during injection.
        ESIADialogFragment_MembersInjector.injectRepository(
            instance, ActivityComponentImpl.this.repositoryProvider);
        ESIADialogFragment_MembersInjector.injectMSessionManager(instance, provideSessionManagerProvider.get());
        ESIADialogFragment_MembersInjector.injectMDataStorage(instance, provideDataStorageProvider.get());
        return instance;
      }

      private ElectronicMedicalRecordsFragment injectElectronicMedicalRecordsFragment(
          ElectronicMedicalRecordsFragment instance) {
        BaseFragment_MembersInjector.injectMBus(instance, provideBusProvider.get());
        BaseFragment_MembersInjector.injectMContext(instance, provideAppContextProvider.get());
        // As in every fragment here, the network error handler comes from the fragment-level
        // provider that shadows the activity one.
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

      private ErrorDialogFragment injectErrorDialogFragment(ErrorDialogFragment instance) {
        // As with EMRAccessDialogFragment, only the bus is injected and no BaseFragment members
        // are set.
        ErrorDialogFragment_MembersInjector.injectMBus(instance, provideBusProvider.get());
        return instance;
      }

      private FingerprintLockDialog injectFingerprintLockDialog(FingerprintLockDialog instance) {
        // The interactor is requested from the activity component at injection time. Whether the
        // lock and unlock dialogs share one instance depends on getAuthorizationInteractor, not on
        // this class.
        FingerprintLockDialog_MembersInjector.injectAuthorizationInteractor(
            instance, ActivityComponentImpl.this.getAuthorizationInteractor());
        return instance;
      }

      private FingerprintUnlockDialog injectFingerprintUnlockDialog(FingerprintUnlockDialog instance) {
        FingerprintUnlockDialog_MembersInjector.injectAuthorizationInteractor(
            instance, ActivityComponentImpl.this.getAuthorizationInteractor());
        return instance;
      }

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

      private HealthAddMeasureFragment injectHealthAddMeasureFragment(
          HealthAddMeasureFragment instance) {
        BaseFragment_MembersInjector.injectMBus(instance, provideBusProvider.get());
        BaseFragment_MembersInjector.injectMContext(instance, provideAppContextProvider.get());
        BaseFragment_MembersInjector.injectNetworkErrorHandler(
            instance, provideNetworkErrorHandlerProvider.get());
        BaseFragment_MembersInjector.injectLanguageManager(
            instance, provideLanguageManagerProvider.get());
        // The bus is set twice, into the BaseFragment field and into this class's own field,
        // through two separate get() calls. Both fields hold the same object only if
        // provideBusProvider returns a shared instance. Dropping either call leaves one of the two
        // fields unset.
        HealthAddMeasureFragment_MembersInjector.injectMBus(instance, provideBusProvider.get());
        HealthAddMeasureFragment_MembersInjector.injectRepository(
            instance, ActivityComponentImpl.this.getRepository());
        HealthAddMeasureFragment_MembersInjector.injectMDataStorage(
            instance, provideDataStorageProvider.get());
        HealthAddMeasureFragment_MembersInjector.injectMSessionManager(
            instance, provideSessionManagerProvider.get());
        return instance;
      }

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

      private HealthFragment injectHealthFragment(HealthFragment instance) {
        BaseFragment_MembersInjector.injectMBus(instance, provideBusProvider.get());
        BaseFragment_MembersInjector.injectMContext(instance, provideAppContextProvider.get());
        BaseFragment_MembersInjector.injectNetworkErrorHandler(
            instance, provideNetworkErrorHandlerProvider.get());
        BaseFragment_MembersInjector.injectLanguageManager(
            instance, provideLanguageManagerProvider.get());
        // This is the same double bus injection as in injectHealthAddMeasureFragment: one call
        // fills the BaseFragment field and the other fills this class's own field.
        HealthFragment_MembersInjector.injectMBus(instance, provideBusProvider.get());
        HealthFragment_MembersInjector.injectRepository(
            instance, ActivityComponentImpl.this.getRepository());
        HealthFragment_MembersInjector.injectMDataStorage(instance, provideDataStorageProvider.get());
        HealthFragment_MembersInjector.injectMSessionManager(instance, provideSessionManagerProvider.get());
        return instance;
      }
    }
  }
}
