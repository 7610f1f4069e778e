/*
 * RxJava transformer that turns a stream of ResponseBase into ApiCallResult values and delivers
 * every failure as a value rather than an error signal. A response whose error code is in
 * errorCodeSet becomes an ErrorParams; any other response passes through unchanged. A thrown
 * exception becomes an ErrorParams through onErrorReturn, which emits that one item and then
 * completes the stream. Messages come from string resources, taken from the injected context.
 */
package com.zaltalor.kvrachu.server;

import android.content.Context;
import android.content.res.Resources;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.server.model.ApiCallResult;
import com.zaltalor.kvrachu.server.model.ErrorParams;
import com.zaltalor.kvrachu.server.model.ResponseBase;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;

import retrofit2.HttpException;

/**
 * Перехватчик ошибок в ответе от сервера.
 * Обработчик учитывает HTTP ошибки.
 * API ошибки.
 */
public class NetworkErrorTransformer implements ObservableTransformer<ResponseBase, ApiCallResult> {

    public static final int ERROR_CODE_API = 501;
    public static final int ERROR_CODE_API_104 = 104;
    public static final int ERROR_CODE_API_404 = 404;
    public static final int ERROR_CODE_API_SESSION_INVALID = 2;

    /**
     * HTTP status that marks the session token as expired through isExpired.
     */
    private static final int STATUS_CODE_EXPIRED_TOKEN = 401;

    //Список кодов ошибок API, при которых ответ заменяется ошибочным результатом
    private static final Set<Integer> errorCodeSet = new HashSet<>(Arrays.asList(
            ERROR_CODE_API,
            ERROR_CODE_API_104,
            ERROR_CODE_API_404,
            ERROR_CODE_API_SESSION_INVALID));

    private final Resources resources;

    @Inject
    public NetworkErrorTransformer(Context context) {
        this.resources = context.getResources();
    }

    /**
     * Проверяет ответ от сервера на ошибки
     *
     * @param upstream поток с ответом от сервера
     * @return поток с проверенным ответом
     */
    @Override
    public ObservableSource<ApiCallResult> apply(Observable<ResponseBase> upstream) {
        return upstream
                .map(responseBase -> {
                    // Example: a response with error code 2 becomes ErrorParams with errorCode 2,
                    // the server's error string and statusCode 200, since the HTTP call itself
                    // succeeded. A response with code 0 is not in the set and passes through as
                    // is.
                    return errorCodeSet.contains(responseBase.getErrorCode())
                            ? new ErrorParams.Builder()
                            .errorMessage(responseBase.getErrorString())
                            .statusCode(200)
                            .errorCode(responseBase.getErrorCode())
                            .build()
                            : responseBase;
                })
                .onErrorReturn(throwable -> {

                    // The HTTP status becomes the errorCode and is formatted into the
                    // network_non200_error message. isExpired is true only for status 401.
                    if (throwable instanceof HttpException) {
                        HttpException httpException = (HttpException) throwable;
                        int statusCode = httpException.code();
                        String errorMessage = resources.getString(R.string.network_non200_error, statusCode);
                        return new ErrorParams.Builder()
                                .errorCode(statusCode)
                                .errorMessage(errorMessage)
                                .exception(httpException)
                                .isExpired(statusCode == STATUS_CODE_EXPIRED_TOKEN)
                                .build();
                    } else if (throwable instanceof UnknownHostException) {
                        // This check must come before the IOException branch, because
                        // UnknownHostException is an IOException subclass and would otherwise get
                        // the generic message.
                        String errorMessage = resources.getString(R.string.network_connection_error);
                        return new ErrorParams.Builder()
                                .errorMessage(errorMessage)
                                .exception((UnknownHostException) throwable)
                                .build();
                    } else if (throwable instanceof IOException) {
                        String errorMessage = resources.getString(R.string.network_error);
                        return new ErrorParams.Builder()
                                .errorMessage(errorMessage)
                                .exception((IOException) throwable)
                                .build();
                    }
                    // Any other throwable gets the same generic network_error message as an
                    // IOException.
                    String errorMessage = resources.getString(R.string.network_error);
                    return new ErrorParams.Builder()
                            .errorMessage(errorMessage)
                            .exception((Exception) throwable)
                            .build();
                });
    }
}
