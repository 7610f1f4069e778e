/*
 * A Dagger Factory for Cryptographer with one Provider of EncryptionDataSource. The Provider is
 * read only inside get(). newInstance() builds a Cryptographer from a data source the caller
 * already holds.
 */
package com.zaltalor.kvrachu.domain.authorization;

import com.zaltalor.kvrachu.data.datasource.EncryptionDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Cryptographer_Factory implements Factory<Cryptographer> {
    private final Provider<EncryptionDataSource> encryptionDataSourceProvider;

    public Cryptographer_Factory(Provider<EncryptionDataSource> encryptionDataSourceProvider) {
        this.encryptionDataSourceProvider = encryptionDataSourceProvider;
    }

    /**
     * Each call asks the Provider for a data source and wraps it in a new Cryptographer.
     */
    @Override
    public Cryptographer get() {
        return new Cryptographer(encryptionDataSourceProvider.get());
    }

    public static Cryptographer_Factory create(Provider<EncryptionDataSource> encryptionDataSourceProvider) {
        return new Cryptographer_Factory(encryptionDataSourceProvider);
    }

    /** Proxies {@code Cryptographer(EncryptionDataSource)}. */
    public static Cryptographer newInstance(EncryptionDataSource encryptionDataSource) {
        // Bypasses the Provider and uses the given data source directly.
        return new Cryptographer(encryptionDataSource);
    }
}
