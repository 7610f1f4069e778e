/*
 * Dagger members injector that resolves the EventBus provider on each injectMembers call and
 * writes the result into ErrorDialogFragment.mBus. ErrorDialogFragment.onCreate triggers it
 * through its component.
 */
package com.zaltalor.kvrachu.ui.dialog;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class ErrorDialogFragment_MembersInjector implements MembersInjector<ErrorDialogFragment> {
    private final Provider<EventBus> mBusProvider;

    public ErrorDialogFragment_MembersInjector(Provider<EventBus> mBusProvider) {
        this.mBusProvider = mBusProvider;
    }

    public static MembersInjector<ErrorDialogFragment> create(Provider<EventBus> mBusProvider) {
        return new ErrorDialogFragment_MembersInjector(mBusProvider);
    }

    @Override
    public void injectMembers(ErrorDialogFragment instance) {
        injectMBus(instance, mBusProvider.get());
    }

    /**
     * Writes the field directly, so mBus must not be private.
     */
    public static void injectMBus(ErrorDialogFragment instance, EventBus mBus) {
        instance.mBus = mBus;
    }
}
