/*
 * Dagger members injector that fills CancelRecordDialogFragment's @Inject EventBus field from a
 * Provider. It is called through injectMembers.
 */
package com.zaltalor.kvrachu.ui.dialog;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class CancelRecordDialogFragment_MembersInjector
		implements MembersInjector<CancelRecordDialogFragment> {
	private final Provider<EventBus> mBusProvider;

	public CancelRecordDialogFragment_MembersInjector(Provider<EventBus> mBusProvider) {
		this.mBusProvider = mBusProvider;
	}

	public static MembersInjector<CancelRecordDialogFragment> create(Provider<EventBus> mBusProvider) {
		return new CancelRecordDialogFragment_MembersInjector(mBusProvider);
	}

	@Override
	public void injectMembers(CancelRecordDialogFragment instance) {
		// A fresh get() is made on each injection, so the provider's scope decides whether
		// instances share one bus.
		injectMBus(instance, mBusProvider.get());
	}

	public static void injectMBus(CancelRecordDialogFragment instance, EventBus mBus) {
		instance.mBus = mBus;
	}
}
