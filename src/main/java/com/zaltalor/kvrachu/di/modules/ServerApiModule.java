/*
 * Wires the network stack: a shared OkHttp builder with the request and logging interceptors, a
 * shared GsonBuilder with the date and region adapters, and three Retrofit services. ApiService
 * gets a fresh client from the shared builder each time it is provided. ApiServiceNoSession reuses
 * the single built client. ApiServiceRegion reuses that client too, but reads its base URL from
 * preferences and parses with a plain Gson converter. The service bindings are unscoped, so every
 * injection builds a new Retrofit instance.
 */
package com.zaltalor.kvrachu.di.modules;

import android.content.Context;
import android.preference.PreferenceManager;

import com.google.gson.GsonBuilder;
import com.zaltalor.kvrachu.BuildConfig;
import com.zaltalor.kvrachu.server.DateDeserializer;
import com.zaltalor.kvrachu.server.GsonRawConverterFactory;
import com.zaltalor.kvrachu.server.RegionDeserializer;
import com.zaltalor.kvrachu.server.RequestInterceptor;
import com.zaltalor.kvrachu.server.ServerEndpoint;
import com.zaltalor.kvrachu.server.api.ApiService;
import com.zaltalor.kvrachu.server.api.ApiServiceNoSession;
import com.zaltalor.kvrachu.server.api.ApiServiceRegion;
import com.zaltalor.kvrachu.server.model.RegionResponse;

import java.util.Date;

import javax.inject.Named;
import javax.inject.Singleton;

import dagger.Provides;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Network bindings: the OkHttp client, Gson and the three Retrofit services.
 */
@dagger.Module
public class ServerApiModule {

    /**
     * Preference key of the region catalogue's base URL; BuildConfig.REGION_URL when unset.
     */
    public static final String PREF_REGION_URL = "pref_region_url";

    @Provides
    HttpLoggingInterceptor provideHttpLoggingInterceptor() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // BASIC logs only the request and response lines (method, URL, status, size), not headers
        // or bodies.
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        return interceptor;
    }

    @Provides
    @Named("API_KEY")
    String provideApiKey() {
        return BuildConfig.API_KEY;
    }

    @Provides
    @Singleton
    OkHttpClient.Builder provideOkHttpClientBuilder(HttpLoggingInterceptor loggingInterceptor,
                                                    RequestInterceptor requestInterceptor) {
        // The request interceptor is added first, so it runs before the logger, and the logged
        // request already carries its changes. The builder is a mutable singleton: anything added
        // to it later would reach every client built from it afterwards.
        return new OkHttpClient.Builder()
                .addInterceptor(requestInterceptor)
                .addInterceptor(loggingInterceptor);
    }

    @Provides
    @Singleton
    GsonBuilder provideGsonBuilder() {
        // Each create() on this shared builder yields a new Gson that has both adapters.
        return new GsonBuilder()
                .registerTypeAdapter(Date.class, new DateDeserializer())
                .registerTypeAdapter(RegionResponse.class, new RegionDeserializer());
    }

    @Provides
    @Singleton
    GsonRawConverterFactory provideGsonRawConverterFactory(GsonBuilder gsonBuilder) {
        return GsonRawConverterFactory.create(gsonBuilder.create());
    }

    @Provides
    @Singleton
    OkHttpClient provideOkHttpClient(OkHttpClient.Builder builder) {
        // Built once. The migration service does not use this instance; it builds its own client
        // from the same builder.
        return builder.build();
    }

    @Provides
    ApiService provideApiServiceMigration(OkHttpClient.Builder builder,
                                          GsonRawConverterFactory converterFactory,
                                          ServerEndpoint serverEndpoint) {
        return createRetrofit(serverEndpoint.getUrl(), builder.build(), converterFactory).create(ApiService.class);
    }

    @Provides
    ApiServiceNoSession provideApiServiceNoSession(OkHttpClient okHttpClient,
                                                   GsonRawConverterFactory converterFactory,
                                                   ServerEndpoint serverEndpoint) {
        return createRetrofit(serverEndpoint.getUrl(), okHttpClient, converterFactory).create(ApiServiceNoSession.class);
    }

    @Provides
    ApiServiceRegion provideApiServiceRegion(Context context, OkHttpClient okHttpClient, GsonBuilder gsonBuilder) {
        // Read on every provision, so a changed preference takes effect the next time the service
        // is injected.
        String url = PreferenceManager.getDefaultSharedPreferences(context)
                .getString(PREF_REGION_URL, BuildConfig.REGION_URL);
        return new Retrofit.Builder()
                .baseUrl(withSlash(url))
                .client(okHttpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gsonBuilder.create()))
                .build()
                .create(ApiServiceRegion.class);
    }

    private static Retrofit createRetrofit(String url, OkHttpClient client, GsonRawConverterFactory converterFactory) {
        return new Retrofit.Builder()
                .baseUrl(withSlash(url))
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(converterFactory)
                .build();
    }

    private static String withSlash(String url) {
        return url.endsWith("/") ? url : url + "/";
    }
}
