/*
 * Fills the injected fields of AndMeasurementDialogFragment from three providers. create or the
 * constructor keeps the providers, and injectMembers pulls one value from each and assigns it. The
 * static inject methods write straight into the fields, so they work only while those fields stay
 * non-private and this class stays in the same package.
 */
package com.zaltalor.kvrachu.ui.dialog;

import com.zaltalor.kvrachu.manager.DataStorage;
import com.zaltalor.kvrachu.manager.SessionManager;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class AndMeasurementDialogFragment_MembersInjector implements MembersInjector<AndMeasurementDialogFragment> {
  private final Provider<EventBus> mBusProvider;

  private final Provider<DataStorage> mDataStorageProvider;

  private final Provider<SessionManager> mSessionManagerProvider;

  public AndMeasurementDialogFragment_MembersInjector(Provider<EventBus> mBusProvider,
      Provider<DataStorage> mDataStorageProvider,
      Provider<SessionManager> mSessionManagerProvider) {
    this.mBusProvider = mBusProvider;
    this.mDataStorageProvider = mDataStorageProvider;
    this.mSessionManagerProvider = mSessionManagerProvider;
  }

  public static MembersInjector<AndMeasurementDialogFragment> create(
      Provider<EventBus> mBusProvider, Provider<DataStorage> mDataStorageProvider,
      Provider<SessionManager> mSessionManagerProvider) {
    return new AndMeasurementDialogFragment_MembersInjector(mBusProvider, mDataStorageProvider,
        mSessionManagerProvider);
  }

  /**
   * Fills the event bus, then the data storage, then the session manager, calling get() on each
   * provider at injection time.
   */
  @Override
  public void injectMembers(AndMeasurementDialogFragment instance) {
    injectMBus(instance, mBusProvider.get());
    injectMDataStorage(instance, mDataStorageProvider.get());
    injectMSessionManager(instance, mSessionManagerProvider.get());
  }

  /**
   * Assigns the field directly, with no setter, so the target field needs package-level access or
   * wider.
   */
  public static void injectMBus(AndMeasurementDialogFragment instance, EventBus mBus) {
    instance.mBus = mBus;
  }

  public static void injectMDataStorage(AndMeasurementDialogFragment instance,
      DataStorage mDataStorage) {
    instance.mDataStorage = mDataStorage;
  }

  public static void injectMSessionManager(AndMeasurementDialogFragment instance,
      SessionManager mSessionManager) {
    instance.mSessionManager = mSessionManager;
  }
}
