package com.zaltalor.kvrachu.di.components;

import android.content.Context;
import com.zaltalor.kvrachu.manager.DataStorage;
import com.zaltalor.kvrachu.manager.LanguageManager;
import com.zaltalor.kvrachu.manager.SessionManager;
import com.zaltalor.kvrachu.server.misc.NetworkErrorHandler;
import com.zaltalor.kvrachu.ui.dialog.ScheduleEmptyDialogFragment;
import com.zaltalor.kvrachu.ui.dialog.ScheduleEmptyDialogFragment_MembersInjector;
import com.zaltalor.kvrachu.ui.dialog.SelectLanguageDialogFragment;
import com.zaltalor.kvrachu.ui.dialog.SelectLanguageDialogFragment_MembersInjector;
import com.zaltalor.kvrachu.ui.dialog.SpecialistDialogFragment;
import com.zaltalor.kvrachu.ui.dialog.SpecialistDialogFragment_MembersInjector;
import com.zaltalor.kvrachu.ui.fragment.BaseFragment_MembersInjector;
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
import com.zaltalor.kvrachu.ui.fragment.events.ResearchesFragment;
import com.zaltalor.kvrachu.ui.fragment.events.ResearchesFragment_MembersInjector;
import com.zaltalor.kvrachu.ui.fragment.events.ServicesNewFragment;
import com.zaltalor.kvrachu.ui.fragment.events.ServicesNewFragment_MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

/**
 * Dagger component that wires application dependencies into activities and fragments.
 * This part holds the fragment member injection methods.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
    /**
     * These are application-level providers. The nested components read them through
     * DaggerApplicationComponent.this, so every activity and fragment injection draws from these
     * same providers.
     */
    private Provider<Context> provideAppContextProvider;
    private Provider<EventBus> provideBusProvider;
    private Provider<DataStorage> provideDataStorageProvider;
    private Provider<LanguageManager> provideLanguageManagerProvider;
    private Provider<SessionManager> provideSessionManagerProvider;

    /**
     * Nested inside the application component so that it can read the outer providers. Repository
     * and authorization interactor values come from this level through getRepository() and
     * getAuthorizationInteractor().
     */
    private final class ActivityComponentImpl implements ActivityComponent {
        /**
         * Only FragmentComponentImpl code can reach this field by its simple name through
         * ActivityComponentImpl.this, because the inner field hides it.
         */
        private Provider<NetworkErrorHandler> provideNetworkErrorHandlerProvider;

        /**
         * Injects fragments and dialogs. Application-wide values come from the outer providers,
         * per-activity values come from ActivityComponentImpl, and the network error handler comes
         * from this component's own provider.
         */
        private final class FragmentComponentImpl implements FragmentComponent {
            /**
             * This field shadows the ActivityComponentImpl field of the same name. Every
             * unqualified provideNetworkErrorHandlerProvider in the methods below reads this
             * field, not the activity's. Reaching the activity's provider would need
             * ActivityComponentImpl.this.provideNetworkErrorHandlerProvider.
             */
            private Provider<NetworkErrorHandler> provideNetworkErrorHandlerProvider;

            /**
             * Sets the four BaseFragment members first, then the subclass members. Every injector
             * below that extends BaseFragment keeps that order. Each call to get() happens anew
             * per injection. Whether two fragments end up with the same bus, storage or session
             * manager therefore depends on how each provider is bound, not on this method. The
             * same fragment instance is returned.
             */
            private ResearchesFragment injectResearchesFragment(ResearchesFragment frag) {
                BaseFragment_MembersInjector.injectMBus(frag, DaggerApplicationComponent.this.provideBusProvider.get());
                BaseFragment_MembersInjector.injectMContext(frag,
                        DaggerApplicationComponent.this.provideAppContextProvider.get());
                BaseFragment_MembersInjector.injectNetworkErrorHandler(frag,
                        provideNetworkErrorHandlerProvider.get());
                BaseFragment_MembersInjector.injectLanguageManager(frag,
                        DaggerApplicationComponent.this.provideLanguageManagerProvider.get());
                // The repository is taken from the enclosing activity component rather than from
                // an application provider, so its lifetime follows that component's
                // getRepository().
                ResearchesFragment_MembersInjector.injectRepository(frag, ActivityComponentImpl.this.getRepository());
                ResearchesFragment_MembersInjector.injectMSessionManager(frag,
                        DaggerApplicationComponent.this.provideSessionManagerProvider.get());
                ResearchesFragment_MembersInjector.injectMDataStorage(frag,
                        DaggerApplicationComponent.this.provideDataStorageProvider.get());
                return frag;
            }

            /**
             * Base members come first, then the repository, data storage and session manager.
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
             * Base members come first, then the repository and data storage. No session manager is
             * set here.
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
             * Base members come first, then data storage and the repository. No session manager is
             * set.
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
             * This dialog gets only the session manager, bus, data storage and repository. No
             * BaseFragment injector runs here, so it receives no Context, network error handler or
             * language manager from this component.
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
             * Base members come first, then the repository, data storage and session manager.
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
             * Base members come first, then the repository and data storage. No session manager is
             * set.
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
             * This fragment receives only the four BaseFragment members, with no repository, data
             * storage or session manager.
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
             * Base members come first, then the repository and data storage.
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
             * Base members come first, then the repository and data storage.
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
             * This dialog receives the language manager and nothing else. Any other member it
             * declares is not set by this component.
             */
            private SelectLanguageDialogFragment injectSelectLanguageDialogFragment(SelectLanguageDialogFragment frag) {
                SelectLanguageDialogFragment_MembersInjector.injectLanguageManager(frag,
                        DaggerApplicationComponent.this.provideLanguageManagerProvider.get());
                return frag;
            }

            /**
             * Base members come first, then the repository and data storage.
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
             * Base members come first, then the repository, data storage and session manager.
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
             * Base members come first, then the session manager and data storage. No repository is
             * set for this fragment.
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
             * Base members come first, then the repository and session manager. Data storage is
             * not set here.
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
             * This fragment gets the widest set of members: the base four plus data storage,
             * repository, session manager and authorization interactor.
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
                // SettingsFragment is the only fragment here that receives the authorization
                // interactor. Like the repository, it comes from the activity component.
                SettingsFragment_MembersInjector.injectAuthorizationInteractor(frag,
                        ActivityComponentImpl.this.getAuthorizationInteractor());
                return frag;
            }

            /**
             * Base members come first, then data storage alone.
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
             * The bus is the only member this dialog receives.
             */
            private SpecialistDialogFragment injectSpecialistDialogFragment(SpecialistDialogFragment frag) {
                SpecialistDialogFragment_MembersInjector.injectMBus(frag,
                        DaggerApplicationComponent.this.provideBusProvider.get());
                return frag;
            }
        }
    }
}
