package com.zaltalor.kvrachu.di.components;

import android.content.Context;
import com.zaltalor.kvrachu.manager.DataStorage;
import com.zaltalor.kvrachu.manager.LanguageManager;
import com.zaltalor.kvrachu.manager.SessionManager;
import com.zaltalor.kvrachu.presentation.chooseperson.RecordChoosePersonDialog;
import com.zaltalor.kvrachu.presentation.chooseperson.RecordChoosePersonDialog_MembersInjector;
import com.zaltalor.kvrachu.presentation.chooseperson.paid.RecordChoosePersonPaidDialog;
import com.zaltalor.kvrachu.presentation.chooseperson.paid.RecordChoosePersonPaidDialog_MembersInjector;
import com.zaltalor.kvrachu.server.misc.NetworkErrorHandler;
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
import com.zaltalor.kvrachu.ui.dialog.interfaces.DialogHelper;
import com.zaltalor.kvrachu.ui.fragment.BaseFragment_MembersInjector;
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
import com.zaltalor.kvrachu.ui.fragment.events.RecipesFragment;
import com.zaltalor.kvrachu.ui.fragment.events.RecipesFragment_MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

/**
 * Component holding the application-wide bindings: event bus, application context, data storage,
 * language manager and session manager. The nested activity and fragment components read these
 * through DaggerApplicationComponent.this, so they share one source for them rather than keeping
 * their own.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
    /**
     * Each application-level binding is reached only through Provider.get(), called once per
     * injected member. Whether two fragments receive the same object depends on how that
     * provider's binding is built, not on these fields.
     */
    private Provider<EventBus> provideBusProvider;

    private Provider<Context> provideAppContextProvider;

    private Provider<DataStorage> provideDataStorageProvider;

    private Provider<LanguageManager> provideLanguageManagerProvider;

    private Provider<SessionManager> provideSessionManagerProvider;

    /**
     * Inner (non-static) class, so every activity component is tied to one
     * DaggerApplicationComponent instance and can read its providers directly. It adds the dialog
     * helper, a network error handler and the repository accessor used by the fragment injectors
     * below.
     */
    private final class ActivityComponentImpl implements ActivityComponent {
        private Provider<DialogHelper> provideDialogHelperProvider;
        /**
         * Fragments do not read this field: FragmentComponentImpl declares a field with the same
         * name, and the unqualified name there resolves to the fragment-level one.
         */
        private Provider<NetworkErrorHandler> provideNetworkErrorHandlerProvider;
        /**
         * Inner class of ActivityComponentImpl. Each fragment component reaches three levels of
         * bindings: its own, the enclosing activity component's (via ActivityComponentImpl.this)
         * and the application component's (via DaggerApplicationComponent.this).
         */
        private final class FragmentComponentImpl implements FragmentComponent {
            /**
             * Shadows the activity component's field of the same name. Every unqualified
             * provideNetworkErrorHandlerProvider below, including the BaseFragment injections,
             * uses this fragment-level handler. Adding an ActivityComponentImpl.this qualifier
             * would switch fragments to the activity's handler.
             */
            private Provider<NetworkErrorHandler> provideNetworkErrorHandlerProvider;
            /**
             * Fragments extending BaseFragment get the four base members (bus, application
             * context, network error handler, language manager) first, then their own. Members are
             * filled in place and the same instance is returned, so callers can inject and use it
             * in one expression.
             */
            private RegistrationProfileFragment injectRegistrationProfileFragment(RegistrationProfileFragment instance) {
                BaseFragment_MembersInjector.injectMBus(instance, DaggerApplicationComponent.this.provideBusProvider.get());
                BaseFragment_MembersInjector.injectMContext(instance, DaggerApplicationComponent.this.provideAppContextProvider.get());
                BaseFragment_MembersInjector.injectNetworkErrorHandler(instance, provideNetworkErrorHandlerProvider.get());
                BaseFragment_MembersInjector.injectLanguageManager(instance, DaggerApplicationComponent.this.provideLanguageManagerProvider.get());
                // The repository is requested from the enclosing activity component on every
                // injection, so all fragments of one activity go through that component's
                // getRepository().
                RegistrationProfileFragment_MembersInjector.injectRepository(instance, ActivityComponentImpl.this.getRepository());
                RegistrationProfileFragment_MembersInjector.injectMDataStorage(instance, DaggerApplicationComponent.this.provideDataStorageProvider.get());
                // Unqualified call, so Java resolves it to the innermost enclosing class that
                // declares getHardwareInfoDataSource(). Moving or renaming that method changes
                // which component supplies the value.
                RegistrationProfileFragment_MembersInjector.injectHardwareInfoDataSource(instance, getHardwareInfoDataSource());
                // The dialog helper belongs to the activity component, so fragments in the same
                // activity use that component's provider.
                RegistrationProfileFragment_MembersInjector.injectDialogHelper(instance, ActivityComponentImpl.this.provideDialogHelperProvider.get());
                return instance;
            }
            /**
             * Same base members as the other BaseFragment subclasses, plus repository and data
             * storage. No session manager is injected here.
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
             * Besides the base members, this is the only fragment here that gets repository, data
             * storage and session manager together with a BaseFragment parent.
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
             * This dialog is not injected through BaseFragment_MembersInjector. It therefore gets
             * no application context, network error handler or language manager, only the four
             * members set here.
             */
            private RecordChoosePaidServiceCommissionDialogFragment injectRecordChoosePaidServiceCommissionDialogFragment(RecordChoosePaidServiceCommissionDialogFragment instance) {
                RecordChoosePaidServiceCommissionDialogFragment_MembersInjector.injectRepository(instance, ActivityComponentImpl.this.getRepository());
                RecordChoosePaidServiceCommissionDialogFragment_MembersInjector.injectMBus(instance, DaggerApplicationComponent.this.provideBusProvider.get());
                RecordChoosePaidServiceCommissionDialogFragment_MembersInjector.injectMDataStorage(instance, DaggerApplicationComponent.this.provideDataStorageProvider.get());
                RecordChoosePaidServiceCommissionDialogFragment_MembersInjector.injectMSessionManager(instance, DaggerApplicationComponent.this.provideSessionManagerProvider.get());
                return instance;
            }
            /**
             * Set order differs from the other injectors (session manager before data storage).
             * Each call assigns a separate member with a value that does not depend on the others.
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
             * Like the other dialogs, this one has no BaseFragment members. Anything it needs
             * beyond repository, bus, data storage and session manager must be added here.
             */
            private RecordChoosePersonDialog injectRecordChoosePersonDialog(RecordChoosePersonDialog instance) {
                RecordChoosePersonDialog_MembersInjector.injectRepository(instance, ActivityComponentImpl.this.getRepository());
                RecordChoosePersonDialog_MembersInjector.injectBus(instance, DaggerApplicationComponent.this.provideBusProvider.get());
                RecordChoosePersonDialog_MembersInjector.injectDataStorage(instance, DaggerApplicationComponent.this.provideDataStorageProvider.get());
                RecordChoosePersonDialog_MembersInjector.injectSessionManager(instance, DaggerApplicationComponent.this.provideSessionManagerProvider.get());
                return instance;
            }
            private RecordChoosePersonPaidDialog injectRecordChoosePersonPaidDialog(RecordChoosePersonPaidDialog instance) {
                RecordChoosePersonPaidDialog_MembersInjector.injectRepository(instance, ActivityComponentImpl.this.getRepository());
                RecordChoosePersonPaidDialog_MembersInjector.injectBus(instance, DaggerApplicationComponent.this.provideBusProvider.get());
                RecordChoosePersonPaidDialog_MembersInjector.injectMDataStorage(instance, DaggerApplicationComponent.this.provideDataStorageProvider.get());
                RecordChoosePersonPaidDialog_MembersInjector.injectSessionManager(instance, DaggerApplicationComponent.this.provideSessionManagerProvider.get());
                return instance;
            }
            /**
             * Receives only the event bus. Any other member this dialog declares for injection
             * stays unset.
             */
            private RecordAddDialogFragment injectRecordAddDialogFragment(RecordAddDialogFragment instance) {
                RecordAddDialogFragment_MembersInjector.injectMBus(instance, DaggerApplicationComponent.this.provideBusProvider.get());
                return instance;
            }
            /**
             * Only bus and data storage. There is no repository here, so this dialog cannot reach
             * the repository through injection.
             */
            private RecordNotAuthDialogFragment injectRecordNotAuthDialogFragment(RecordNotAuthDialogFragment instance) {
                RecordNotAuthDialogFragment_MembersInjector.injectMBus(instance, DaggerApplicationComponent.this.provideBusProvider.get());
                RecordNotAuthDialogFragment_MembersInjector.injectMDataStorage(instance, DaggerApplicationComponent.this.provideDataStorageProvider.get());
                return instance;
            }
            /**
             * Bus-only dialogs (this one and the next few) keep just the event bus.
             */
            private PhoneNotActiveDialogFragment injectPhoneNotActiveDialogFragment(PhoneNotActiveDialogFragment instance) {
                PhoneNotActiveDialogFragment_MembersInjector.injectMBus(instance, DaggerApplicationComponent.this.provideBusProvider.get());
                return instance;
            }
            private PhoneNotSetDialogFragment injectPhoneNotSetDialogFragment(PhoneNotSetDialogFragment instance) {
                PhoneNotSetDialogFragment_MembersInjector.injectMBus(instance, DaggerApplicationComponent.this.provideBusProvider.get());
                return instance;
            }
            private PersonRemoveDialogFragment injectPersonRemoveDialogFragment(PersonRemoveDialogFragment instance) {
                PersonRemoveDialogFragment_MembersInjector.injectMBus(instance, DaggerApplicationComponent.this.provideBusProvider.get());
                return instance;
            }
            private OrganizationFilterDialogFragment injectOrganizationFilterDialogFragment(OrganizationFilterDialogFragment instance) {
                OrganizationFilterDialogFragment_MembersInjector.injectMBus(instance, DaggerApplicationComponent.this.provideBusProvider.get());
                OrganizationFilterDialogFragment_MembersInjector.injectMDataStorage(instance, DaggerApplicationComponent.this.provideDataStorageProvider.get());
                return instance;
            }
            private PolyclinicsDialogFragment injectPolyclinicsDialogFragment(PolyclinicsDialogFragment instance) {
                PolyclinicsDialogFragment_MembersInjector.injectMBus(instance, DaggerApplicationComponent.this.provideBusProvider.get());
                return instance;
            }
            /**
             * Poll fragments receive the base members plus repository, data storage and session
             * manager.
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
             * Gets bus and repository but no data storage or session manager.
             */
            private RecoveryPasswordDialogFragment injectRecoveryPasswordDialogFragment(RecoveryPasswordDialogFragment instance) {
                RecoveryPasswordDialogFragment_MembersInjector.injectMBus(instance, DaggerApplicationComponent.this.provideBusProvider.get());
                RecoveryPasswordDialogFragment_MembersInjector.injectRepository(instance, ActivityComponentImpl.this.getRepository());
                return instance;
            }
            /**
             * Base members, repository and session manager only. Unlike most BaseFragment
             * subclasses here, it receives no data storage.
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
             * One of the few non-BaseFragment dialogs that gets the repository, data storage and
             * session manager all at once.
             */
            private RegionChooseDialogFragment injectRegionChooseDialogFragment(RegionChooseDialogFragment instance) {
                RegionChooseDialogFragment_MembersInjector.injectMBus(instance, DaggerApplicationComponent.this.provideBusProvider.get());
                RegionChooseDialogFragment_MembersInjector.injectRepository(instance, ActivityComponentImpl.this.getRepository());
                RegionChooseDialogFragment_MembersInjector.injectMDataStorage(instance, DaggerApplicationComponent.this.provideDataStorageProvider.get());
                RegionChooseDialogFragment_MembersInjector.injectMSessionManager(instance, DaggerApplicationComponent.this.provideSessionManagerProvider.get());
                return instance;
            }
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
             * Only bus and session manager. Data storage and repository are not available to this
             * dialog through injection.
             */
            private ReminderDialogFragment injectReminderDialogFragment(ReminderDialogFragment instance) {
                ReminderDialogFragment_MembersInjector.injectMBus(instance, DaggerApplicationComponent.this.provideBusProvider.get());
                ReminderDialogFragment_MembersInjector.injectSessionManager(instance, DaggerApplicationComponent.this.provideSessionManagerProvider.get());
                return instance;
            }
        }
    }
}
