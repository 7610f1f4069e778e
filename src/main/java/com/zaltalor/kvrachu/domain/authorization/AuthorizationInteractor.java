package com.zaltalor.kvrachu.domain.authorization;

import android.hardware.fingerprint.FingerprintManager;
import android.text.TextUtils;

import com.zaltalor.kvrachu.data.datasource.AuthorizationDataSource;
import com.zaltalor.kvrachu.data.datasource.EncryptionDataSource;
import com.zaltalor.kvrachu.manager.Repository;
import com.zaltalor.kvrachu.manager.SessionManager;
import com.zaltalor.kvrachu.model.Region;
import com.zaltalor.kvrachu.model.User;
import com.zaltalor.kvrachu.server.model.LoginResponse;
import com.zaltalor.kvrachu.server.model.LoginResponseForFinger;
import com.zaltalor.kvrachu.server.model.ResponseBase;
import com.zaltalor.kvrachu.util.AppMetricaHelper;

import io.reactivex.Completable;
import io.reactivex.Observable;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.inject.Inject;

/**
 * The refresh token is stored only after encryption with a key derived from the PIN. For
 * fingerprint login, that same key is also stored, wrapped by a fingerprint-bound cipher, so
 * either path recovers the same key.
 */
public class AuthorizationInteractor {

    private final Repository repository;
    private final Cryptographer cryptographer;
    private final KeyGenerator keyGenerator;
    private final SessionManager sessionManager;
    private final EncryptionDataSource encryptionDataSource;
    private final AuthorizationDataSource authorizationDataSource;

    @Inject
    public AuthorizationInteractor(Repository repository, Cryptographer cryptographer, KeyGenerator keyGenerator,
                                   SessionManager sessionManager, EncryptionDataSource encryptionDataSource,
                                   AuthorizationDataSource authorizationDataSource) {
        this.repository = repository;
        this.cryptographer = cryptographer;
        this.keyGenerator = keyGenerator;
        this.sessionManager = sessionManager;
        this.encryptionDataSource = encryptionDataSource;
        this.authorizationDataSource = authorizationDataSource;
    }

    /**
     * The decrement runs before the read, so the returned count already includes this failed
     * attempt.
     */
    public int decrementAndGetAttemptsLeft() {
        authorizationDataSource.decrementAttemptsLeft();
        return authorizationDataSource.getAttemptsLeft();
    }

    public Observable<Boolean> getCheckOwner() {
        return Observable.just(false);
    }

    public Observable<FingerprintManager.CryptoObject> getCryptoObjectUnwrap() {
        return Observable.fromCallable(cryptographer::createCryptoObjectUnwrap);
    }

    public Observable<FingerprintManager.CryptoObject> getCryptoObjectWrap() {
        return Observable.fromCallable(cryptographer::createCryptoObjectWrap);
    }

    /**
     * Метод предназначен для получения ИД устройства без авторизации
     *
     * @return Возвращает строку ИД устройства
     */
    public String getDeviceId() {
        return authorizationDataSource.getDeviceId();
    }

    /**
     * Returns null when no refresh token is stored.
     */
    public String getDeviceIdIfAuthorized() {
        return isAuthorized() ? authorizationDataSource.getDeviceId() : null;
    }

    /**
     * The decrypted token is taken from the stored value using the given password. A null or empty
     * result is passed on as "", never null.
     */
    public Observable<LoginResponseForFinger> getPassword(String password, LoginResponse loginResponse) {
        return Observable.fromCallable(authorizationDataSource::getRefreshToken)
                .flatMap(refreshToken -> {
                    SecretKey secretKey = keyGenerator.generateKey(password);
                    String decrypted = cryptographer.decrypt(refreshToken, secretKey);
                    return Observable.just(new LoginResponseForFinger(password,
                            loginResponse, TextUtils.isEmpty(decrypted) ? "" : decrypted));
                });
    }

    /**
     * Инициализация использования отпечатка пальца: ключ из пинкода
     * оборачивается шифром и сохраняется.
     *
     * @param pin    Новый пинкод.
     * @param cipher Объект для использования с Fingerprint.
     * @return {@link Completable}, для отслеживания завершения операции.
     */
    public Completable initFingerprintUse(String pin, Cipher cipher) {
        // Nothing runs until subscription. The key must come from the same PIN that encrypted the
        // stored token, or fingerprint login will unwrap a key that does not match it.
        return Completable.fromAction(() -> {
            SecretKey key = keyGenerator.generateKey(pin);
            String wrappedKey = cryptographer.wrap(key, cipher);
            encryptionDataSource.setKey(wrappedKey);
        });
    }

    /**
     * Only checks that a token is stored locally; the server is not asked.
     */
    public boolean isAuthorized() {
        return authorizationDataSource.getRefreshToken() != null;
    }

    public boolean isFingerprintEnabled() {
        return authorizationDataSource.isFingerprintEnabled();
    }

    /**
     * Emits true only when the fingerprint flag is on but no unwrap crypto object can be created,
     * meaning the wrapped key has to be set up again.
     */
    public Observable<Boolean> isFingerprintUseInitNeeded() {
        return Observable.fromCallable(() -> {
            boolean enabled = authorizationDataSource.isFingerprintEnabled();
            FingerprintManager.CryptoObject cryptoObjectUnwrap = cryptographer.createCryptoObjectUnwrap();
            return enabled && cryptoObjectUnwrap == null;
        });
    }

    /**
     * Вход по отпечатку пальца с помощью сохранённого обёрнутого ключа.
     *
     * @param cipher Объект {@link Cipher} для использования с fingerprint.
     * @return {@link LoginResponse}, с помощью которого можно взять User из сервера.
     */
    public Observable<LoginResponse> loginByFingerprint(Cipher cipher, Region region) {
        // The order is fixed: unwrap the stored key with the authenticated cipher, decrypt the
        // stored token with it, then send that token with the device id.
        return Observable.fromCallable(encryptionDataSource::getKey)
                .map(keyFromEncryptionDataSource -> cryptographer.unwrap(keyFromEncryptionDataSource, cipher))
                .map((SecretKey key) -> {
                    String refreshTokenFromAuthorizationDataSource =
                            authorizationDataSource.getRefreshToken();
                    return cryptographer.decrypt(refreshTokenFromAuthorizationDataSource, key);
                })
                .flatMap((String refreshToken) ->
                        repository.loginByToken(authorizationDataSource.getDeviceId(), refreshToken))
                .doOnNext(loginResponse -> {
                    User user = loginResponse.getData();
                    // The session starts only on ERROR_CODE_NO_ERROR with user data. Any other
                    // response passes through unchanged and leaves stored state as it was.
                    if (loginResponse.getErrorCode() == ResponseBase.ERROR_CODE_NO_ERROR && user != null) {
                        sessionManager.login(user);
                        authorizationDataSource.resetAttemptsLeft();

                        AppMetricaHelper.reportEvent("loginBiometria", region);
                    }
                });
    }

    /**
     * Вход по паролю. Использует пароль, введеный пользователем.
     *
     * @param pin Пароль пользователя.
     * @return {@link LoginResponse}, с помощью которого можно взять User из сервера.
     **/
    public Observable<LoginResponse> loginByPassword(String pin) {
        return Observable.fromCallable(authorizationDataSource::getRefreshToken)
                .map(refreshToken -> {
                    SecretKey key = keyGenerator.generateKey(pin);
                    return cryptographer.decrypt(refreshToken, key);
                })
                .flatMap(refreshToken -> repository.loginByToken(authorizationDataSource.getDeviceId(), refreshToken))
                .doOnNext(loginResponse -> {
                    User user = loginResponse.getData();
                    if (loginResponse.getErrorCode() == ResponseBase.ERROR_CODE_NO_ERROR && user != null) {
                        sessionManager.login(user);
                        authorizationDataSource.resetAttemptsLeft();
                    }
                });
    }

    /**
     * Сброс сохранённых данных авторизации.
     */
    public void logout() {
        // Clears every local credential, so afterwards isAuthorized returns false and fingerprint
        // login has no key to unwrap.
        authorizationDataSource.setFingerprintEnabled(false);
        authorizationDataSource.setRefreshToken(null);
        authorizationDataSource.resetAttemptsLeft();
        encryptionDataSource.setKey(null);
    }

    public Completable removeKeyStoreKey() {
        return Completable.fromAction(cryptographer::deleteKeyStoreKey);
    }

    public Completable setDeviceInactive() {
        // The device id is read when this Completable is built, before logout runs on
        // subscription. ignoreElements drops the server reply, leaving only completion or error.
        return Completable.fromAction(this::logout)
                .andThen(repository.setDeviceInactive(authorizationDataSource.getDeviceId()))
                .ignoreElements();
    }

    /**
     * Установка пароля для использования. Токен шифруется ключом из пароля
     * и сохраняется на устройстве вместе с обёрнутым ключом.
     *
     * @param pin          Пароль пользователя.
     * @param refreshToken Токен для сохранения.
     * @param cipher       Объект {@link Cipher} для использования с fingerprint.
     */
    public Observable<String> setFingerprint(String pin, String refreshToken, Cipher cipher) {

        // Emits the token unchanged; storing it is a side effect of that emission.
        return Observable.just(refreshToken)
                .doOnNext(tokenFromRepository -> {
                    // The key is wrapped and the token encrypted before any write. If either step
                    // throws, nothing stored has changed yet.
                    SecretKey key = keyGenerator.generateKey(pin);
                    String wrappedKey = cryptographer.wrap(key, cipher);

                    String encryptedToken = cryptographer.encrypt(tokenFromRepository, key);

                    authorizationDataSource.setRefreshToken(encryptedToken);
                    authorizationDataSource.setFingerprintEnabled(true);
                    encryptionDataSource.setKey(wrappedKey);
                    authorizationDataSource.resetAttemptsLeft();
                });
    }

    /**
     * Only toggles the flag; the stored token and the wrapped key are left as they are.
     */
    public void setFingerprint(boolean enabled) {
        authorizationDataSource.setFingerprintEnabled(enabled);
    }

    /**
     * Получение refresh токена. Если в ответ на получение токена приходит Error,
     * сбрасывается текущий refresh токен и ключ шифрования.
     *
     * @param pin    Пароль, из которого создаётся ключ шифрования.
     * @param cipher Объект для использования с fingerprint.
     * @return {@link LoginResponse}, с помощью которого можно взять User из сервера.
     */
    public Observable<LoginResponse> useFingerprint(final String pin, final Cipher cipher, final Region region) {
        // The device id and device info are read when the chain is built, not on subscription.
        return repository
                .getRefreshToken(authorizationDataSource.getDeviceId(), authorizationDataSource.getDeviceInfo())
                .doOnNext(loginResponse -> {
                    User user = loginResponse.getData();
                    if (loginResponse.getErrorCode() == ResponseBase.ERROR_CODE_NO_ERROR && user != null) {
                        sessionManager.login(user);
                        authorizationDataSource.resetAttemptsLeft();

                        // The new token is encrypted with the PIN key, and that key is stored
                        // wrapped, so later fingerprint login needs no PIN.
                        SecretKey key = keyGenerator.generateKey(pin);
                        String wrappedKey = cryptographer.wrap(key, cipher);
                        String refreshToken = user.getRefreshToken();
                        String encryptedToken = cryptographer.encrypt(refreshToken, key);

                        authorizationDataSource.setRefreshToken(encryptedToken);
                        authorizationDataSource.setFingerprintEnabled(true);
                        encryptionDataSource.setKey(wrappedKey);

                        AppMetricaHelper.reportEvent("loginBiometriaCreate", region);
                    }
                })
                .doOnError(throwable -> {
                    // This also runs when a step in doOnNext throws, so any failure leaves the
                    // device with no stored token or key.
                    authorizationDataSource.setRefreshToken(null);
                    encryptionDataSource.setKey(null);
                });
    }

    /**
     * Получение refresh токена. Если в ответ на получение токена приходит Error,
     * сбрасывается текущий refresh токен и ключ шифрования.
     *
     * @param pin Пароль, с которым сохранится токен. Преобразуется в ключ для шифрования.
     * @return {@link LoginResponse}, с помощью которого можно взять User из сервера.
     */
    public Observable<LoginResponse> usePassword(String pin, final Region region) {
        return repository.getRefreshToken(authorizationDataSource.getDeviceId(), authorizationDataSource.getDeviceInfo())
                .doOnNext(loginResponse -> {
                    User user = loginResponse.getData();
                    if (loginResponse.getErrorCode() == ResponseBase.ERROR_CODE_NO_ERROR && user != null) {
                        sessionManager.login(user);
                        authorizationDataSource.resetAttemptsLeft();

                        SecretKey key = keyGenerator.generateKey(pin);
                        String refreshToken = user.getRefreshToken();
                        String encryptedToken = cryptographer.encrypt(refreshToken, key);

                        authorizationDataSource.setRefreshToken(encryptedToken);
                        // The wrapped key is dropped and the fingerprint flag cleared, because no
                        // key is wrapped for this new token.
                        authorizationDataSource.setFingerprintEnabled(false);
                        encryptionDataSource.setKey(null);

                        AppMetricaHelper.reportEvent("loginPasswordCreate", region);
                    }
                })
                .doOnError(throwable -> {
                    authorizationDataSource.setRefreshToken(null);
                    encryptionDataSource.setKey(null);
                });
    }
}
