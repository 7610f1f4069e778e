/*
 * Turns a password or PIN string into a 256-bit SecretKey with PBKDF2 (HMAC-SHA1), using 8192
 * iterations. The salt comes from EncryptionDataSource once, at construction, and the key factory
 * is looked up at that point too. The same password therefore gives the same key for as long as
 * this instance and its stored salt stay the same.
 */
package com.zaltalor.kvrachu.domain.authorization;

import com.zaltalor.kvrachu.data.datasource.EncryptionDataSource;

import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.Arrays;

import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.inject.Inject;

public class KeyGenerator {

    private static final String KEY_GENERATOR_MODE = "PBKDF2WithHmacSHA1";
    private static final int KEY_GEN_ITERATION_COUNT = 8192;
    private static final int KEY_LENGTH_BITS = 256;

    /**
     * Read once in the constructor; a salt changed later in the data source is not used by this
     * instance.
     */
    private final byte[] salt;
    private final SecretKeyFactory secretKeyFactory;

    @Inject
    public KeyGenerator(EncryptionDataSource encryptionDataSource) {
        this.salt = encryptionDataSource.getSalt();
        this.secretKeyFactory = getSecretKeyFactoryInstance();
    }

    private SecretKeyFactory getSecretKeyFactoryInstance() {
        try {
            return SecretKeyFactory.getInstance(KEY_GENERATOR_MODE);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Используя соль, количество итераций, длину ключа,
     * преобразует пароль в объект {@link SecretKey}(безопасный вариант пароля).
     *
     * @param password пароль
     * @return {@link SecretKey}
     */
    public final SecretKey generateKey(String password) {
        PBEKeySpec pbeKeySpec = null;
        try {
            char[] passwordCharArray = password.toCharArray();
            pbeKeySpec = new PBEKeySpec(passwordCharArray, salt, KEY_GEN_ITERATION_COUNT, KEY_LENGTH_BITS);
            // Overwrites the local char copy at once. PBEKeySpec keeps its own copy of the
            // password, which the finally block clears.
            Arrays.fill(passwordCharArray, '?');
            return secretKeyFactory.generateSecret(pbeKeySpec);

        } catch (InvalidKeySpecException e) {
            // On InvalidKeySpecException the stack trace is printed and null is returned, so
            // callers receive a null key instead of an exception.
            e.printStackTrace();
            return null;

        } finally {
            // очистка внутренней копии пароля
            if (pbeKeySpec != null) {
                pbeKeySpec.clearPassword();
            }
        }
    }
}
