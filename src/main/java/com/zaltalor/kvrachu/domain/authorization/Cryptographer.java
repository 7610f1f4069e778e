package com.zaltalor.kvrachu.domain.authorization;

import android.hardware.fingerprint.FingerprintManager;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import com.zaltalor.kvrachu.data.datasource.EncryptionDataSource;
import com.zaltalor.kvrachu.util.Ln;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

/**
 * AES/CBC with the stored 16-byte IV. The refresh token is encrypted with the PIN-derived key; for
 * fingerprint login that key is wrapped by a key in the Android KeyStore that needs the user's
 * fingerprint, so the wrap and unwrap ciphers are handed to the fingerprint scanner first.
 * Ciphertexts and wrapped keys are kept as Base64 text.
 */
public class Cryptographer {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final String KEYSTORE_TRANSFORMATION = KeyProperties.KEY_ALGORITHM_AES + "/"
            + KeyProperties.BLOCK_MODE_CBC + "/" + KeyProperties.ENCRYPTION_PADDING_PKCS7;
    private static final String ANDROID_KEY_STORE = "AndroidKeyStore";
    private static final String KEY_ALIAS = "kvrachu_fingerprint_key";
    private static final String KEY_ALGORITHM = "AES";

    private final EncryptionDataSource encryptionDataSource;

    @Inject
    public Cryptographer(EncryptionDataSource encryptionDataSource) {
        this.encryptionDataSource = encryptionDataSource;
    }

    /**
     * A cipher that unwraps the stored key, once the fingerprint is confirmed. Null when no key is
     * wrapped or the KeyStore key is gone or invalidated (e.g. by a new fingerprint enrolment).
     */
    public FingerprintManager.CryptoObject createCryptoObjectUnwrap() {
        if (encryptionDataSource.getKey() == null) {
            return null;
        }
        try {
            KeyStore keyStore = loadKeyStore();
            SecretKey keyStoreKey = (SecretKey) keyStore.getKey(KEY_ALIAS, null);
            if (keyStoreKey == null) {
                return null;
            }
            Cipher cipher = Cipher.getInstance(KEYSTORE_TRANSFORMATION);
            cipher.init(Cipher.UNWRAP_MODE, keyStoreKey, new IvParameterSpec(encryptionDataSource.getInitVector()));
            return new FingerprintManager.CryptoObject(cipher);
        } catch (GeneralSecurityException | IOException e) {
            Ln.e(e);
            return null;
        }
    }

    /**
     * A cipher that wraps a key, once the fingerprint is confirmed. A new KeyStore key is made for
     * it each time. Null when the KeyStore cannot give one.
     */
    public FingerprintManager.CryptoObject createCryptoObjectWrap() {
        try {
            javax.crypto.KeyGenerator generator =
                    javax.crypto.KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, ANDROID_KEY_STORE);
            generator.init(new KeyGenParameterSpec.Builder(KEY_ALIAS,
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .setRandomizedEncryptionRequired(false)
                    .setUserAuthenticationRequired(true)
                    .build());
            SecretKey keyStoreKey = generator.generateKey();
            Cipher cipher = Cipher.getInstance(KEYSTORE_TRANSFORMATION);
            cipher.init(Cipher.WRAP_MODE, keyStoreKey, new IvParameterSpec(encryptionDataSource.getInitVector()));
            return new FingerprintManager.CryptoObject(cipher);
        } catch (GeneralSecurityException e) {
            Ln.e(e);
            return null;
        }
    }

    /**
     * The plain text of an encrypt() result, or null when it is null or the key does not fit.
     */
    public String decrypt(String encrypted, SecretKey key) {
        if (encrypted == null || key == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, toAesKey(key), new IvParameterSpec(encryptionDataSource.getInitVector()));
            byte[] plain = cipher.doFinal(Base64.decode(encrypted, Base64.NO_WRAP));
            return new String(plain, StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            Ln.e(e);
            return null;
        }
    }

    public void deleteKeyStoreKey() {
        try {
            loadKeyStore().deleteEntry(KEY_ALIAS);
        } catch (GeneralSecurityException | IOException e) {
            Ln.e(e);
        }
    }

    /**
     * Base64 of the AES/CBC cipher text of plain (UTF-8); null for a null text.
     */
    public String encrypt(String plain, SecretKey key) throws GeneralSecurityException {
        if (plain == null) {
            return null;
        }
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, toAesKey(key), new IvParameterSpec(encryptionDataSource.getInitVector()));
        return Base64.encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    /**
     * The key wrapped by wrapped, with the cipher of createCryptoObjectUnwrap().
     */
    public SecretKey unwrap(String wrapped, Cipher cipher) throws GeneralSecurityException {
        return (SecretKey) cipher.unwrap(Base64.decode(wrapped, Base64.NO_WRAP), KEY_ALGORITHM, Cipher.SECRET_KEY);
    }

    /**
     * Base64 of key wrapped with the cipher of createCryptoObjectWrap().
     */
    public String wrap(SecretKey key, Cipher cipher) throws GeneralSecurityException {
        return Base64.encodeToString(cipher.wrap(toAesKey(key)), Base64.NO_WRAP);
    }

    private KeyStore loadKeyStore() throws GeneralSecurityException, IOException {
        KeyStore keyStore = KeyStore.getInstance(ANDROID_KEY_STORE);
        keyStore.load(null);
        return keyStore;
    }

    /**
     * The PBKDF2 key from KeyGenerator carries its derived bytes under the PBKDF2 algorithm name;
     * the AES cipher needs them as an AES key.
     */
    private SecretKey toAesKey(SecretKey key) {
        return new SecretKeySpec(key.getEncoded(), KEY_ALGORITHM);
    }
}
