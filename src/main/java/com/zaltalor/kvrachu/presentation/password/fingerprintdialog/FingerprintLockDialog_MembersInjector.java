/*
 * Sets the dialog's injected authorizationInteractor field. injectMembers takes one instance from
 * the Provider on every call and writes it straight into the protected field, which this class can
 * reach because it sits in the same package. The static create and injectAuthorizationInteractor
 * let a component build the injector or set the field with a value it already holds.
 */
package com.zaltalor.kvrachu.presentation.password.fingerprintdialog;

import com.zaltalor.kvrachu.domain.authorization.AuthorizationInteractor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FingerprintLockDialog_MembersInjector implements MembersInjector<FingerprintLockDialog> {
  private final Provider<AuthorizationInteractor> authorizationInteractorProvider;

  public FingerprintLockDialog_MembersInjector(
          Provider<AuthorizationInteractor> authorizationInteractorProvider) {
    this.authorizationInteractorProvider = authorizationInteractorProvider;
  }

  public static MembersInjector<FingerprintLockDialog> create(
          Provider<AuthorizationInteractor> authorizationInteractorProvider) {
    return new FingerprintLockDialog_MembersInjector(authorizationInteractorProvider);
  }

  @Override
  public void injectMembers(FingerprintLockDialog instance) {
    // get is called on every injection, so whether dialogs share one interactor is decided by the
    // provider.
    injectAuthorizationInteractor(instance, authorizationInteractorProvider.get());
  }

  public static void injectAuthorizationInteractor(FingerprintLockDialog instance,
      AuthorizationInteractor authorizationInteractor) {
    instance.authorizationInteractor = authorizationInteractor;
  }
}
