/*
 * Sets the event bus and session manager fields of a HelpDialogFragment from two providers that
 * the injector keeps from construction, asking each provider once per injectMembers call. It calls
 * no BaseFragment injector, since HelpDialogFragment extends BaseDialogFragment. Its static
 * setters write the fields directly, so those fields must stay non-private.
 */
package com.zaltalor.kvrachu.ui.fragment;

import com.zaltalor.kvrachu.manager.SessionManager;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class HelpDialogFragment_MembersInjector implements MembersInjector<HelpDialogFragment> {
  private final Provider<EventBus> mBusProvider;

  private final Provider<SessionManager> mSessionManagerProvider;

  public HelpDialogFragment_MembersInjector(Provider<EventBus> mBusProvider,
      Provider<SessionManager> mSessionManagerProvider) {
    this.mBusProvider = mBusProvider;
    this.mSessionManagerProvider = mSessionManagerProvider;
  }

  public static MembersInjector<HelpDialogFragment> create(Provider<EventBus> mBusProvider,
      Provider<SessionManager> mSessionManagerProvider) {
    return new HelpDialogFragment_MembersInjector(mBusProvider, mSessionManagerProvider);
  }

  @Override
  public void injectMembers(HelpDialogFragment instance) {
    injectMBus(instance, mBusProvider.get());
    injectMSessionManager(instance, mSessionManagerProvider.get());
  }

  public static void injectMBus(HelpDialogFragment instance, EventBus mBus) {
    instance.mBus = mBus;
  }

  public static void injectMSessionManager(HelpDialogFragment instance,
      SessionManager mSessionManager) {
    instance.mSessionManager = mSessionManager;
  }
}
