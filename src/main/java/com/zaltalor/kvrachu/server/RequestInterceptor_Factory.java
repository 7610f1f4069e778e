/*
 * Dagger factory that holds one provider for each RequestInterceptor constructor argument. On each
 * get it pulls the context, API key, session manager and language manager from those providers and
 * builds a new interceptor. The static create method wraps a set of providers in a factory, and
 * newInstance calls the constructor directly.
 */
package com.zaltalor.kvrachu.server;

import android.content.Context;

import com.zaltalor.kvrachu.manager.LanguageManager;
import com.zaltalor.kvrachu.manager.SessionManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RequestInterceptor_Factory implements Factory<RequestInterceptor> {
  private final Provider<Context> contextProvider;

  private final Provider<String> apiKeyProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  public RequestInterceptor_Factory(Provider<Context> contextProvider,
      Provider<String> apiKeyProvider, Provider<SessionManager> sessionManagerProvider,
      Provider<LanguageManager> languageManagerProvider) {
    this.contextProvider = contextProvider;
    this.apiKeyProvider = apiKeyProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.languageManagerProvider = languageManagerProvider;
  }

  @Override
  public RequestInterceptor get() {
    // Arguments are passed in the constructor's order: context, apiKey, sessionManager,
    // languageManager. Values are fetched again on every call, so nothing is cached here.
    return newInstance(contextProvider.get(), apiKeyProvider.get(), sessionManagerProvider.get(), languageManagerProvider.get());
  }

  public static RequestInterceptor_Factory create(Provider<Context> contextProvider,
      Provider<String> apiKeyProvider, Provider<SessionManager> sessionManagerProvider,
      Provider<LanguageManager> languageManagerProvider) {
    return new RequestInterceptor_Factory(contextProvider, apiKeyProvider, sessionManagerProvider, languageManagerProvider);
  }

  public static RequestInterceptor newInstance(Context context, String apiKey,
      SessionManager sessionManager, LanguageManager languageManager) {
    return new RequestInterceptor(context, apiKey, sessionManager, languageManager);
  }
}
