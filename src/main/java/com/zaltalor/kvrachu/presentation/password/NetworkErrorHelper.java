/*
 * Turns a network failure into a user-facing string from resources.
 */
package com.zaltalor.kvrachu.presentation.password;

import android.content.res.Resources;

import com.zaltalor.kvrachu.R;

import java.net.UnknownHostException;

import retrofit2.HttpException;

public final class NetworkErrorHelper {

    private NetworkErrorHelper() {
    }

    public static String getMessage(Throwable throwable, Resources resources) {
        if (throwable instanceof HttpException) {
            HttpException error = (HttpException) throwable;
            // The HTTP status code fills the format placeholder, so a 404 response gives the
            // non-200 message containing 404. An unknown host gets the connection message, and
            // anything else, including null, gets the generic one.
            return resources.getString(R.string.network_non200_error, error.code());
        } else {
            if (throwable instanceof UnknownHostException) {
                return resources.getString(R.string.network_connection_error);
            }
            return resources.getString(R.string.network_error);
        }
    }

}
