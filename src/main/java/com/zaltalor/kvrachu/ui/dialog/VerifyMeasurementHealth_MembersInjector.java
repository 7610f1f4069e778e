/*
 * Dagger members injector for VerifyMeasurementHealth. Each injectMembers call takes one EventBus
 * from the provider and assigns it to the fragment's protected mBus field through the static
 * injectMBus method.
 */
package com.zaltalor.kvrachu.ui.dialog;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class VerifyMeasurementHealth_MembersInjector implements MembersInjector<VerifyMeasurementHealth> {
  private final Provider<EventBus> mBusProvider;

  public VerifyMeasurementHealth_MembersInjector(Provider<EventBus> mBusProvider) {
    this.mBusProvider = mBusProvider;
  }

  public static MembersInjector<VerifyMeasurementHealth> create(Provider<EventBus> mBusProvider) {
    return new VerifyMeasurementHealth_MembersInjector(mBusProvider);
  }

  @Override
  public void injectMembers(VerifyMeasurementHealth instance) {
    injectMBus(instance, mBusProvider.get());
  }

  public static void injectMBus(VerifyMeasurementHealth instance, EventBus mBus) {
    instance.mBus = mBus;
  }
}
