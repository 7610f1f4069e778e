/*
 * A Dagger Factory that builds AuthorizationInteractor from six Providers, one for each
 * constructor dependency. The Providers are fixed when the factory is built, through the
 * constructor or create(). Dependencies are pulled from them only when get() runs, so nothing is
 * resolved early. newInstance() skips the Providers and takes the dependencies directly, in the
 * same order as the constructor.
 */
package com.zaltalor.kvrachu.domain.authorization;

import com.zaltalor.kvrachu.data.datasource.AuthorizationDataSource;
import com.zaltalor.kvrachu.data.datasource.EncryptionDataSource;
import com.zaltalor.kvrachu.manager.Repository;
import com.zaltalor.kvrachu.manager.SessionManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthorizationInteractor_Factory implements Factory<AuthorizationInteractor> {
    /**
     * Each Provider field matches one constructor parameter of AuthorizationInteractor. The
     * constructor, create() and get() must all keep the same order, because the target constructor
     * tells its arguments apart only by position.
     */
    private final Provider<Repository> repositoryProvider;

    private final Provider<Cryptographer> cryptographerProvider;

    private final Provider<KeyGenerator> keyGeneratorProvider;

    private final Provider<SessionManager> sessionManagerProvider;

    private final Provider<EncryptionDataSource> encryptionDataSourceProvider;

    private final Provider<AuthorizationDataSource> authorizationDataSourceProvider;

    public AuthorizationInteractor_Factory(
            Provider<Repository> repositoryProvider,
            Provider<Cryptographer> cryptographerProvider,
            Provider<KeyGenerator> keyGeneratorProvider,
            Provider<SessionManager> sessionManagerProvider,
            Provider<EncryptionDataSource> encryptionDataSourceProvider,
            Provider<AuthorizationDataSource> authorizationDataSourceProvider) {
        this.repositoryProvider = repositoryProvider;
        this.cryptographerProvider = cryptographerProvider;
        this.keyGeneratorProvider = keyGeneratorProvider;
        this.sessionManagerProvider = sessionManagerProvider;
        this.encryptionDataSourceProvider = encryptionDataSourceProvider;
        this.authorizationDataSourceProvider = authorizationDataSourceProvider;
    }

    /**
     * Calls get() on all six Providers and passes the results into a new AuthorizationInteractor,
     * so each call gives a separate interactor. Whether its dependencies are shared between calls
     * depends on how each Provider is scoped.
     */
    @Override
    public AuthorizationInteractor get() {
        return new AuthorizationInteractor(
                repositoryProvider.get(),
                cryptographerProvider.get(),
                keyGeneratorProvider.get(),
                sessionManagerProvider.get(),
                encryptionDataSourceProvider.get(),
                authorizationDataSourceProvider.get());
    }

    /**
     * Static entry point that only forwards the six Providers to the constructor. It does not call
     * them, so no dependency is created here.
     */
    public static AuthorizationInteractor_Factory create(
            Provider<Repository> repositoryProvider,
            Provider<Cryptographer> cryptographerProvider,
            Provider<KeyGenerator> keyGeneratorProvider,
            Provider<SessionManager> sessionManagerProvider,
            Provider<EncryptionDataSource> encryptionDataSourceProvider,
            Provider<AuthorizationDataSource> authorizationDataSourceProvider) {
        return new AuthorizationInteractor_Factory(
                repositoryProvider,
                cryptographerProvider,
                keyGeneratorProvider,
                sessionManagerProvider,
                encryptionDataSourceProvider,
                authorizationDataSourceProvider);
    }

    /** Proxies {@code AuthorizationInteractor(Repository, Cryptographer, KeyGenerator, SessionManager, EncryptionDataSource, AuthorizationDataSource)}. */
    public static AuthorizationInteractor newInstance(
            Repository repository,
            Cryptographer cryptographer,
            KeyGenerator keyGenerator,
            SessionManager sessionManager,
            EncryptionDataSource encryptionDataSource,
            AuthorizationDataSource authorizationDataSource) {
        // Direct construction with values the caller already holds, bypassing the Providers.
        return new AuthorizationInteractor(repository, cryptographer, keyGenerator, sessionManager, encryptionDataSource, authorizationDataSource);
    }
}
