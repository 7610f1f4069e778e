/*
 * OkHttp interceptor that rewrites every outgoing request before it proceeds. It adds an apiKey
 * query parameter, sess_id when a user is logged in, and lang set to kz or ru. It also adds an
 * app_version header when the version is known.
 */
package com.zaltalor.kvrachu.server;

import android.content.Context;

import com.zaltalor.kvrachu.manager.LanguageManager;
import com.zaltalor.kvrachu.manager.SessionManager;
import com.zaltalor.kvrachu.util.PrefUtils;
import com.zaltalor.kvrachu.util.UIUtils;

import java.io.IOException;

import javax.inject.Inject;
import javax.inject.Named;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class RequestInterceptor implements Interceptor {

    private final String apiKey;
    private final SessionManager sessionManager;
    private final LanguageManager languageManager;
    private final Context context;

    @Inject
    public RequestInterceptor(
            Context context,
            @Named("API_KEY") String apiKey,
            SessionManager sessionManager,
            LanguageManager languageManager
    ) {
        this.context = context;
        this.apiKey = apiKey;
        this.sessionManager = sessionManager;
        this.languageManager = languageManager;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request    original    = chain.request();
        HttpUrl.Builder httpUrlBuilder = original.url().newBuilder();

        // The dev-mode preference, which defaults to false, selects the key literal in the code
        // instead of the injected API_KEY value.
        if (PrefUtils.getDevMode(context, false)) {
            httpUrlBuilder.addQueryParameter("apiKey", "YOUR_DEV_API_KEY");
        } else {
            httpUrlBuilder.addQueryParameter("apiKey", apiKey);
        }

        // Requests made while logged out carry no sess_id parameter.
        if (sessionManager != null && sessionManager.isLogin()) {
            httpUrlBuilder.addQueryParameter("sess_id", sessionManager.getSessionId());
        }

        // lang is always sent: kz when the Kazakh language is active, otherwise ru.
        if (languageManager.isKazLanguage()) {
            httpUrlBuilder.addQueryParameter("lang", "kz");
        } else {
            httpUrlBuilder.addQueryParameter("lang", "ru");
        }

        HttpUrl newUrl = httpUrlBuilder.build();

        Request.Builder requestBuilder = original.newBuilder()
                .url(newUrl);

        String appVersion = UIUtils.getAppVersion(context);

        // The header is left out when the app version is null.
        if (appVersion != null) {
            requestBuilder.addHeader("app_version", appVersion);
        }

        Request request = requestBuilder.build();
        // The rebuilt request is the one sent; the original request from the chain is not changed.
        return chain.proceed(request);
    }
}
