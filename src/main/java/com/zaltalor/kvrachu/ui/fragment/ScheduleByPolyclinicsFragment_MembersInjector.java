/*
 * Dagger MembersInjector for ScheduleByPolyclinicsFragment: it keeps six providers and, on
 * injectMembers, takes one value from each and writes it into the fragment. The four fields
 * declared on BaseFragment are set through BaseFragment_MembersInjector, and the two declared on
 * the fragment itself through the static helpers here. Those helpers assign the protected fields
 * directly, which works because they share the fragment's package.
 */
package com.zaltalor.kvrachu.ui.fragment;

import android.content.Context;

import com.zaltalor.kvrachu.manager.DataStorage;
import com.zaltalor.kvrachu.manager.LanguageManager;
import com.zaltalor.kvrachu.manager.Repository;
import com.zaltalor.kvrachu.server.misc.NetworkErrorHandler;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class ScheduleByPolyclinicsFragment_MembersInjector
		implements MembersInjector<ScheduleByPolyclinicsFragment> {

	/**
	 * One provider per injected field; each injectMembers call asks every provider anew, and
	 * whether a fresh object comes back depends on that provider.
	 */
	private final Provider<EventBus> mBusProvider;
	private final Provider<Context> mContextProvider;
	private final Provider<NetworkErrorHandler> networkErrorHandlerProvider;
	private final Provider<LanguageManager> languageManagerProvider;
	private final Provider<Repository> repositoryProvider;
	private final Provider<DataStorage> mDataStorageProvider;

	public ScheduleByPolyclinicsFragment_MembersInjector(Provider<EventBus> mBusProvider,
														 Provider<Context> mContextProvider,
														 Provider<NetworkErrorHandler> networkErrorHandlerProvider,
														 Provider<LanguageManager> languageManagerProvider,
														 Provider<Repository> repositoryProvider,
														 Provider<DataStorage> mDataStorageProvider) {
		this.mBusProvider = mBusProvider;
		this.mContextProvider = mContextProvider;
		this.networkErrorHandlerProvider = networkErrorHandlerProvider;
		this.languageManagerProvider = languageManagerProvider;
		this.repositoryProvider = repositoryProvider;
		this.mDataStorageProvider = mDataStorageProvider;
	}

	/**
	 * Static factory with the same parameter order as the constructor, to which it passes every
	 * argument unchanged.
	 */
	public static MembersInjector<ScheduleByPolyclinicsFragment> create(Provider<EventBus> mBusProvider,
			Provider<Context> mContextProvider,
			Provider<NetworkErrorHandler> networkErrorHandlerProvider,
			Provider<LanguageManager> languageManagerProvider,
			Provider<Repository> repositoryProvider,
			Provider<DataStorage> mDataStorageProvider) {
		return new ScheduleByPolyclinicsFragment_MembersInjector(mBusProvider, mContextProvider,
				networkErrorHandlerProvider, languageManagerProvider, repositoryProvider, mDataStorageProvider);
	}

	/**
	 * Base class fields are set before the fragment's own repository and mDataStorage; onCreate
	 * reads mDataStorage right after injection, so it must be set here.
	 */
	@Override
	public void injectMembers(ScheduleByPolyclinicsFragment instance) {
		BaseFragment_MembersInjector.injectMBus(instance, mBusProvider.get());
		BaseFragment_MembersInjector.injectMContext(instance, mContextProvider.get());
		BaseFragment_MembersInjector.injectNetworkErrorHandler(instance, networkErrorHandlerProvider.get());
		BaseFragment_MembersInjector.injectLanguageManager(instance, languageManagerProvider.get());
		injectRepository(instance, repositoryProvider.get());
		injectMDataStorage(instance, mDataStorageProvider.get());
	}

	/**
	 * Writes the field directly; the instance must be non-null, or this throws
	 * NullPointerException.
	 */
	public static void injectMDataStorage(ScheduleByPolyclinicsFragment instance,
										  DataStorage mDataStorage) {
		instance.mDataStorage = mDataStorage;
	}

	public static void injectRepository(ScheduleByPolyclinicsFragment instance,
										Repository repository) {
		instance.repository = repository;
	}
}
