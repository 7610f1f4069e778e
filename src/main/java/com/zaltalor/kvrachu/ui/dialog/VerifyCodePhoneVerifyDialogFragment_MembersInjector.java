/*
 * Dagger members injector for VerifyCodePhoneVerifyDialogFragment. Each injectMembers call takes
 * one EventBus from the provider and writes it into the fragment's protected mBus field, which it
 * can reach because both classes share a package.
 */
package com.zaltalor.kvrachu.ui.dialog;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class VerifyCodePhoneVerifyDialogFragment_MembersInjector implements MembersInjector<VerifyCodePhoneVerifyDialogFragment> {
  private final Provider<EventBus> mBusProvider;

  public VerifyCodePhoneVerifyDialogFragment_MembersInjector(Provider<EventBus> mBusProvider) {
    this.mBusProvider = mBusProvider;
  }

  public static MembersInjector<VerifyCodePhoneVerifyDialogFragment> create(Provider<EventBus> mBusProvider) {
    return new VerifyCodePhoneVerifyDialogFragment_MembersInjector(mBusProvider);
  }

  @Override
  public void injectMembers(VerifyCodePhoneVerifyDialogFragment instance) {
    injectMBus(instance, mBusProvider.get());
  }

  public static void injectMBus(VerifyCodePhoneVerifyDialogFragment instance, EventBus mBus) {
    instance.mBus = mBus;
  }
}
