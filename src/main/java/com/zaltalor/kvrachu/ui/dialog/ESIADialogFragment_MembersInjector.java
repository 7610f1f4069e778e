/*
 * Copies dependencies from four Dagger providers into an ESIADialogFragment's fields.
 * injectMembers resolves the bus, session manager and data storage providers on every call and
 * assigns the resulting objects. The repository provider is handed to the fragment unresolved.
 * Each static inject method writes one field directly, so those fields must stay visible from this
 * package.
 */
package com.zaltalor.kvrachu.ui.dialog;

import com.zaltalor.kvrachu.manager.DataStorage;
import com.zaltalor.kvrachu.manager.Repository;
import com.zaltalor.kvrachu.manager.SessionManager;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class ESIADialogFragment_MembersInjector implements MembersInjector<ESIADialogFragment> {
    private final Provider<EventBus> mBusProvider;

    private final Provider<Repository> repositoryProvider;

    private final Provider<SessionManager> mSessionManagerProvider;

    private final Provider<DataStorage> mDataStorageProvider;

    /**
     * Stores the providers without calling them; nothing is resolved until injectMembers runs.
     */
    public ESIADialogFragment_MembersInjector(Provider<EventBus> mBusProvider, Provider<Repository> repositoryProvider,
                                              Provider<SessionManager> mSessionManagerProvider, Provider<DataStorage> mDataStorageProvider) {
        this.mBusProvider = mBusProvider;
        this.repositoryProvider = repositoryProvider;
        this.mSessionManagerProvider = mSessionManagerProvider;
        this.mDataStorageProvider = mDataStorageProvider;
    }

    /**
     * Static factory equivalent to the constructor, for code that asks for a MembersInjector.
     */
    public static MembersInjector<ESIADialogFragment> create(Provider<EventBus> mBusProvider, Provider<Repository> repositoryProvider,
                                                             Provider<SessionManager> mSessionManagerProvider, Provider<DataStorage> mDataStorageProvider) {
        return new ESIADialogFragment_MembersInjector(mBusProvider, repositoryProvider, mSessionManagerProvider, mDataStorageProvider);
    }

    @Override
    public void injectMembers(ESIADialogFragment instance) {
        injectMBus(instance, mBusProvider.get());
        // Unlike the other three there is no get() here. The fragment's repository field holds the
        // Provider itself, so each Repository lookup happens only when the fragment calls get() on
        // it.
        injectRepository(instance, repositoryProvider);
        injectMSessionManager(instance, mSessionManagerProvider.get());
        injectMDataStorage(instance, mDataStorageProvider.get());
    }

    public static void injectMBus(ESIADialogFragment instance, EventBus mBus) {
        instance.mBus = mBus;
    }

    public static void injectRepository(ESIADialogFragment instance, Provider<Repository> repositoryProvider) {
        instance.repository = repositoryProvider;
    }

    public static void injectMSessionManager(ESIADialogFragment instance, SessionManager mSessionManager) {
        instance.mSessionManager = mSessionManager;
    }

    public static void injectMDataStorage(ESIADialogFragment instance, DataStorage mDataStorage) {
        instance.mDataStorage = mDataStorage;
    }
}
