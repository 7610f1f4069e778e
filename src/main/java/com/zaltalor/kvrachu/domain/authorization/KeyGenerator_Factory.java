/*
 * A Dagger Factory for KeyGenerator with one Provider of EncryptionDataSource. get() builds a new
 * generator from whatever the Provider returns. newInstance() takes the data source directly.
 */
package com.zaltalor.kvrachu.domain.authorization;

import com.zaltalor.kvrachu.data.datasource.EncryptionDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class KeyGenerator_Factory implements Factory<KeyGenerator> {
    private final Provider<EncryptionDataSource> encryptionDataSourceProvider;

    public KeyGenerator_Factory(Provider<EncryptionDataSource> encryptionDataSourceProvider) {
        this.encryptionDataSourceProvider = encryptionDataSourceProvider;
    }

    /**
     * Every call creates a new KeyGenerator. At that moment the generator reads the salt and looks
     * up the key factory, so the salt stored then is the one used.
     */
    @Override
    public KeyGenerator get() {
        return new KeyGenerator(encryptionDataSourceProvider.get());
    }

    public static KeyGenerator_Factory create(Provider<EncryptionDataSource> encryptionDataSourceProvider) {
        return new KeyGenerator_Factory(encryptionDataSourceProvider);
    }

    /** Proxies {@code KeyGenerator(EncryptionDataSource)}. */
    public static KeyGenerator newInstance(EncryptionDataSource encryptionDataSource) {
        // Bypasses the Provider, so the caller's data source supplies the salt.
        return new KeyGenerator(encryptionDataSource);
    }
}
