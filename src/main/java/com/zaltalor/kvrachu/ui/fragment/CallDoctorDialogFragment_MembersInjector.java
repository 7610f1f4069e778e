/*
 * Sets the event bus and session manager fields of a CallDoctorDialogFragment from two providers
 * stored at construction; injectMembers pulls one value from each provider per call and assigns
 * them in field order.
 */
package com.zaltalor.kvrachu.ui.fragment;

import com.zaltalor.kvrachu.manager.SessionManager;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class CallDoctorDialogFragment_MembersInjector
        implements MembersInjector<CallDoctorDialogFragment> {
    private final Provider<EventBus> mBusProvider;

    private final Provider<SessionManager> mSessionManagerProvider;

    public CallDoctorDialogFragment_MembersInjector(
            Provider<EventBus> mBusProvider, Provider<SessionManager> mSessionManagerProvider) {
        this.mBusProvider = mBusProvider;
        this.mSessionManagerProvider = mSessionManagerProvider;
    }

    public static MembersInjector<CallDoctorDialogFragment> create(
            Provider<EventBus> mBusProvider, Provider<SessionManager> mSessionManagerProvider) {
        return new CallDoctorDialogFragment_MembersInjector(mBusProvider, mSessionManagerProvider);
    }

    @Override
    public void injectMembers(CallDoctorDialogFragment instance) {
        // A null from either provider is stored as is; no check is made here.
        injectMBus(instance, mBusProvider.get());
        injectMSessionManager(instance, mSessionManagerProvider.get());
    }

    /**
     * Public static setters let each field be assigned alone; they write the protected fields
     * directly, which the shared package allows.
     */
    public static void injectMBus(CallDoctorDialogFragment instance, EventBus mBus) {
        instance.mBus = mBus;
    }

    public static void injectMSessionManager(
            CallDoctorDialogFragment instance, SessionManager mSessionManager) {
        instance.mSessionManager = mSessionManager;
    }
}
