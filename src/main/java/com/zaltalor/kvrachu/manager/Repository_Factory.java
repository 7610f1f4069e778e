/*
 * Builds Repository instances for Dagger from four providers held in fields. get asks each
 * provider for its value on every call and passes the values to the Repository constructor in this
 * order: network error transformer, main API service, region API service and session-less API
 * service. create only wraps the providers, while newInstance skips the providers and takes ready
 * objects.
 */
package com.zaltalor.kvrachu.manager;

import com.zaltalor.kvrachu.server.NetworkErrorTransformer;
import com.zaltalor.kvrachu.server.api.ApiService;
import com.zaltalor.kvrachu.server.api.ApiServiceNoSession;
import com.zaltalor.kvrachu.server.api.ApiServiceRegion;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Repository_Factory implements Factory<Repository> {
    private final Provider<NetworkErrorTransformer> networkErrorTransformerProvider;

    private final Provider<ApiService> apiServiceProvider;

    private final Provider<ApiServiceRegion> apiServiceRegionProvider;

    private final Provider<ApiServiceNoSession> apiServiceNoSessionProvider;

    public Repository_Factory(
            Provider<NetworkErrorTransformer> networkErrorTransformerProvider,
            Provider<ApiService> apiServiceProvider,
            Provider<ApiServiceRegion> apiServiceRegionProvider,
            Provider<ApiServiceNoSession> apiServiceNoSessionProvider) {
        this.networkErrorTransformerProvider = networkErrorTransformerProvider;
        this.apiServiceProvider = apiServiceProvider;
        this.apiServiceRegionProvider = apiServiceRegionProvider;
        this.apiServiceNoSessionProvider = apiServiceNoSessionProvider;
    }

    @Override
    public Repository get() {
        return new Repository(
                networkErrorTransformerProvider.get(),
                apiServiceProvider.get(),
                apiServiceRegionProvider.get(),
                apiServiceNoSessionProvider.get());
    }

    /**
     * Static entry point that does the same as the constructor.
     */
    public static Repository_Factory create(
            Provider<NetworkErrorTransformer> networkErrorTransformerProvider,
            Provider<ApiService> apiServiceProvider,
            Provider<ApiServiceRegion> apiServiceRegionProvider,
            Provider<ApiServiceNoSession> apiServiceNoSessionProvider) {
        return new Repository_Factory(
                networkErrorTransformerProvider,
                apiServiceProvider,
                apiServiceRegionProvider,
                apiServiceNoSessionProvider);
    }

    /**
     * Builds a Repository directly from the given objects, for callers that already hold them
     * instead of providers.
     */
    public static Repository newInstance(
            NetworkErrorTransformer networkErrorTransformer,
            ApiService apiService,
            ApiServiceRegion apiServiceRegion,
            ApiServiceNoSession apiServiceNoSession) {
        return new Repository(
                networkErrorTransformer, apiService, apiServiceRegion, apiServiceNoSession);
    }
}
