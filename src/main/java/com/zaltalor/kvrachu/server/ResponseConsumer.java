package com.zaltalor.kvrachu.server;

import com.zaltalor.kvrachu.server.model.ApiCallResult;
import com.zaltalor.kvrachu.server.model.ErrorParams;

import io.reactivex.functions.Consumer;

/**
 * Базовый класс для обработки любых ответов от сервера.
 * Разрешает разбор ошибки, если ApiCallResult является инстансом ErrorParams.
 *
 * @param <Result> подкласс ApiCallResult, который кастуется до принятия onSuccess.
 */
public abstract class ResponseConsumer<Result> implements Consumer<ApiCallResult> {

    /**
     * This should be Result's class or a subclass of it. The cast is unchecked, so a mismatch only
     * surfaces inside onSuccess.
     */
    private final Class resultClass;

    public ResponseConsumer(Class resultClass) {
        this.resultClass = resultClass;
    }

    /**
     * Метод принимает результат и вызывает либо {@link ResponseConsumer#onSuccess(Object)}
     * либо {@link ResponseConsumer#onError(ErrorParams)}.
     *
     * @param result     ответ от сервера
     *
     * @throws Exception исключение
     */
    @Override
    public void accept(ApiCallResult result) throws Exception {
        // This check runs first, so a resultClass that also matches ErrorParams routes errors to
        // onSuccess. A null result, or one matching neither check, is silently ignored.
        if (resultClass.isInstance(result)) {
            //noinspection unchecked
            onSuccess((Result) result);
        } else if (result instanceof ErrorParams) {
            onError((ErrorParams) result);
        }
    }

    /**
     * Вызывается, когда ответ является инстансом {@link ResponseConsumer#resultClass}.
     *
     * @param result успешный результат
     */
    public abstract void onSuccess(Result result);

    /**
     * Вызывается, когда ответ является инстансом {@link ErrorParams}.
     *
     * @param errorParams параметры результата
     */
    public abstract void onError(ErrorParams errorParams);
}
