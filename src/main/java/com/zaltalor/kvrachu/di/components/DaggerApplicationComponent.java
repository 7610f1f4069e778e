package com.zaltalor.kvrachu.di.components;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.GsonBuilder;
import com.zaltalor.kvrachu.BaseApplication;
import com.zaltalor.kvrachu.BaseApplication_MembersInjector;
import com.zaltalor.kvrachu.data.datasource.AuthorizationDataSource;
import com.zaltalor.kvrachu.data.datasource.EncryptionDataSource;
import com.zaltalor.kvrachu.di.modules.ActivityModule;
import com.zaltalor.kvrachu.di.modules.ActivityModule_ProvideContextFactory;
import com.zaltalor.kvrachu.di.modules.ActivityModule_ProvideDialogHelperFactory;
import com.zaltalor.kvrachu.di.modules.ActivityModule_ProvideNetworkErrorHandlerFactory;
import com.zaltalor.kvrachu.di.modules.AndroidModule;
import com.zaltalor.kvrachu.di.modules.AndroidModule_ProvideAppContextFactory;
import com.zaltalor.kvrachu.di.modules.AndroidModule_ProvideDefaultSharedPreferencesFactory;
import com.zaltalor.kvrachu.di.modules.ApplicationDataModule;
import com.zaltalor.kvrachu.di.modules.ApplicationDataModule_ProvideBusFactory;
import com.zaltalor.kvrachu.di.modules.ApplicationDataModule_ProvideDataStorageFactory;
import com.zaltalor.kvrachu.di.modules.ApplicationDataModule_ProvideLanguageManagerFactory;
import com.zaltalor.kvrachu.di.modules.ApplicationDataModule_ProvideServerEndpointFactory;
import com.zaltalor.kvrachu.di.modules.ApplicationDataModule_ProvideSessionManagerFactory;
import com.zaltalor.kvrachu.di.modules.ServerApiModule;
import com.zaltalor.kvrachu.di.modules.ServerApiModule_ProvideApiKeyFactory;
import com.zaltalor.kvrachu.di.modules.ServerApiModule_ProvideApiServiceMigrationFactory;
import com.zaltalor.kvrachu.di.modules.ServerApiModule_ProvideApiServiceNoSessionFactory;
import com.zaltalor.kvrachu.di.modules.ServerApiModule_ProvideApiServiceRegionFactory;
import com.zaltalor.kvrachu.di.modules.ServerApiModule_ProvideGsonBuilderFactory;
import com.zaltalor.kvrachu.di.modules.ServerApiModule_ProvideGsonRawConverterFactoryFactory;
import com.zaltalor.kvrachu.di.modules.ServerApiModule_ProvideHttpLoggingInterceptorFactory;
import com.zaltalor.kvrachu.di.modules.ServerApiModule_ProvideOkHttpClientBuilderFactory;
import com.zaltalor.kvrachu.di.modules.ServerApiModule_ProvideOkHttpClientFactory;
import com.zaltalor.kvrachu.domain.authorization.AuthorizationInteractor;
import com.zaltalor.kvrachu.domain.authorization.Cryptographer;
import com.zaltalor.kvrachu.domain.authorization.KeyGenerator;
import com.zaltalor.kvrachu.manager.DataStorage;
import com.zaltalor.kvrachu.manager.LanguageManager;
import com.zaltalor.kvrachu.manager.Repository;
import com.zaltalor.kvrachu.manager.Repository_Factory;
import com.zaltalor.kvrachu.manager.SessionManager;
import com.zaltalor.kvrachu.presentation.password.create.PasswordCreateActivity;
import com.zaltalor.kvrachu.presentation.password.enter.PasswordEnterActivity;
import com.zaltalor.kvrachu.presentation.password.enter.PasswordEnterActivity_MembersInjector;
import com.zaltalor.kvrachu.server.GsonRawConverterFactory;
import com.zaltalor.kvrachu.server.NetworkErrorTransformer;
import com.zaltalor.kvrachu.server.NetworkErrorTransformer_Factory;
import com.zaltalor.kvrachu.server.RequestInterceptor;
import com.zaltalor.kvrachu.server.RequestInterceptor_Factory;
import com.zaltalor.kvrachu.server.ServerEndpoint;
import com.zaltalor.kvrachu.server.api.ApiService;
import com.zaltalor.kvrachu.server.api.ApiServiceNoSession;
import com.zaltalor.kvrachu.server.api.ApiServiceRegion;
import com.zaltalor.kvrachu.server.misc.NetworkErrorHandler;
import com.zaltalor.kvrachu.server.misc.impl.NetworkErrorHandlerImpl;
import com.zaltalor.kvrachu.server.misc.impl.NetworkErrorHandlerImpl_Factory;
import com.zaltalor.kvrachu.ui.activities.BaseActivity;
import com.zaltalor.kvrachu.ui.activities.BaseActivity_MembersInjector;
import com.zaltalor.kvrachu.ui.activities.LaunchActivity;
import com.zaltalor.kvrachu.ui.activities.LaunchActivity_MembersInjector;
import com.zaltalor.kvrachu.ui.activities.LoginActivity;
import com.zaltalor.kvrachu.ui.activities.LoginActivity_MembersInjector;
import com.zaltalor.kvrachu.ui.dialog.impl.DialogHelperImpl;
import com.zaltalor.kvrachu.ui.dialog.impl.DialogHelperImpl_Factory;
import com.zaltalor.kvrachu.ui.dialog.interfaces.DialogHelper;

import dagger.internal.Preconditions;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class DaggerApplicationComponent implements ApplicationComponent {

  private Provider<String> provideApiKeyProvider;

  private Provider<ApiService> provideApiServiceMigrationProvider;

  private Provider<Context> provideAppContextProvider;
  private Provider<EventBus> provideBusProvider;

  private Provider<DataStorage> provideDataStorageProvider;

  private Provider<SharedPreferences> provideDefaultSharedPreferencesProvider;

  private Provider<GsonBuilder> provideGsonBuilderProvider;

  private Provider<GsonRawConverterFactory> provideGsonRawConverterFactoryProvider;

  private Provider<HttpLoggingInterceptor> provideHttpLoggingInterceptorProvider;

  private Provider<LanguageManager> provideLanguageManagerProvider;

  private Provider<SessionManager> provideSessionManagerProvider;

  private Provider<OkHttpClient.Builder> provideOkHttpClientBuilderProvider;

  private Provider<OkHttpClient> provideOkHttpClientProvider;

  private Provider<ServerEndpoint> provideServerEndpointProvider;

  private Provider<RequestInterceptor> requestInterceptorProvider;

  private Provider<ApiServiceRegion> provideApiServiceRegionProvider;

  private Provider<ApiServiceNoSession> provideApiServiceNoSessionProvider;

  private final ApplicationDataModule applicationDataModule;

  private final ServerApiModule serverApiModule;

  /**
   * The application data and server API modules are kept as fields because the get* helpers call
   * their provide methods directly. The Android module is only needed by the factories built in
   * initialize.
   */
  private DaggerApplicationComponent(
      AndroidModule androidModuleParam,
      ApplicationDataModule applicationDataModuleParam,
      ServerApiModule serverApiModuleParam) {
    this.applicationDataModule = applicationDataModuleParam;
    this.serverApiModule = serverApiModuleParam;
    initialize(androidModuleParam, applicationDataModuleParam, serverApiModuleParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * There is no caching here: every call builds a new ApiService and a new ServerEndpoint. Unlike
   * the other two services, this one is built from the shared client builder rather than from the
   * built OkHttpClient.
   */
  private ApiService getApiService() {
    return ServerApiModule_ProvideApiServiceMigrationFactory.provideApiServiceMigration(
        serverApiModule,
        provideOkHttpClientBuilderProvider.get(),
        provideGsonRawConverterFactoryProvider.get(),
        getServerEndpoint());
  }

  private ApiServiceNoSession getApiServiceNoSession() {
    return ServerApiModule_ProvideApiServiceNoSessionFactory.provideApiServiceNoSession(
        serverApiModule,
        provideOkHttpClientProvider.get(),
        provideGsonRawConverterFactoryProvider.get(),
        getServerEndpoint());
  }

  private ApiServiceRegion getApiServiceRegion() {
    return ServerApiModule_ProvideApiServiceRegionFactory.provideApiServiceRegion(
        serverApiModule,
        provideAppContextProvider.get(),
        provideOkHttpClientProvider.get(),
        provideGsonBuilderProvider.get());
  }

  private ServerEndpoint getServerEndpoint() {
    return ApplicationDataModule_ProvideServerEndpointFactory.provideServerEndpoint(
        applicationDataModule, provideAppContextProvider.get());
  }

  /**
   * Order matters: each create call receives the field's current value, so a provider passed in
   * before its own assignment would be captured as null. For example, the request interceptor line
   * must stay after the session and language manager lines.
   */
  private void initialize(
      final AndroidModule androidModuleParam,
      final ApplicationDataModule applicationDataModuleParam,
      final ServerApiModule serverApiModuleParam) {
    // DoubleCheck.provider memoizes, so each scoped binding is created once per component and
    // reused. Unwrapped providers, such as shared preferences, server endpoint, API key and the
    // API services, call their factory again on every get().
    this.provideAppContextProvider = dagger.internal.DoubleCheck.provider(AndroidModule_ProvideAppContextFactory
            .create(androidModuleParam));

    this.provideDefaultSharedPreferencesProvider = AndroidModule_ProvideDefaultSharedPreferencesFactory.create(
            androidModuleParam, provideAppContextProvider);

    this.provideLanguageManagerProvider = dagger.internal.DoubleCheck.provider(ApplicationDataModule_ProvideLanguageManagerFactory
            .create(
                applicationDataModuleParam,
                    provideAppContextProvider,
                    provideDefaultSharedPreferencesProvider));
    this.provideBusProvider = dagger.internal.DoubleCheck.provider(ApplicationDataModule_ProvideBusFactory.create(applicationDataModuleParam));
    this.provideSessionManagerProvider = dagger.internal.DoubleCheck.provider(ApplicationDataModule_ProvideSessionManagerFactory.create(
        applicationDataModuleParam));
    this.provideHttpLoggingInterceptorProvider = ServerApiModule_ProvideHttpLoggingInterceptorFactory.create(serverApiModuleParam);
    this.provideApiKeyProvider = ServerApiModule_ProvideApiKeyFactory.create(serverApiModuleParam);
    this.requestInterceptorProvider =
        RequestInterceptor_Factory.create(
                provideAppContextProvider,
                provideApiKeyProvider,
            provideSessionManagerProvider,
            provideLanguageManagerProvider);
    // The builder is held once per component, so the same mutable OkHttpClient.Builder reaches
    // both the OkHttpClient provider and the migration ApiService. Any setting one consumer
    // applies to it is seen by the other. Because of that single instance, the request interceptor
    // created below it is also only obtained through this path once.
    this.provideOkHttpClientBuilderProvider =
            dagger.internal.DoubleCheck.provider(ServerApiModule_ProvideOkHttpClientBuilderFactory.create(
                serverApiModuleParam, provideHttpLoggingInterceptorProvider, requestInterceptorProvider));
    this.provideGsonBuilderProvider = dagger.internal.DoubleCheck.provider(ServerApiModule_ProvideGsonBuilderFactory.create(serverApiModuleParam));
    this.provideGsonRawConverterFactoryProvider = dagger.internal.DoubleCheck.provider(ServerApiModule_ProvideGsonRawConverterFactoryFactory.create(
        serverApiModuleParam, provideGsonBuilderProvider));
    this.provideDataStorageProvider = dagger.internal.DoubleCheck.provider(ApplicationDataModule_ProvideDataStorageFactory.create(
        applicationDataModuleParam));
    this.provideOkHttpClientProvider =
            dagger.internal.DoubleCheck.provider(ServerApiModule_ProvideOkHttpClientFactory.create(serverApiModuleParam, provideOkHttpClientBuilderProvider));
    // This is unscoped, so each API service built through the providers gets its own
    // ServerEndpoint. getServerEndpoint does the same.
    this.provideServerEndpointProvider = ApplicationDataModule_ProvideServerEndpointFactory.create(
        applicationDataModuleParam, provideAppContextProvider);
    this.provideApiServiceMigrationProvider = ServerApiModule_ProvideApiServiceMigrationFactory.create(
        serverApiModuleParam, provideOkHttpClientBuilderProvider, provideGsonRawConverterFactoryProvider, provideServerEndpointProvider);
    this.provideApiServiceRegionProvider = ServerApiModule_ProvideApiServiceRegionFactory.create(
        serverApiModuleParam, provideAppContextProvider, provideOkHttpClientProvider, provideGsonBuilderProvider);
    this.provideApiServiceNoSessionProvider = ServerApiModule_ProvideApiServiceNoSessionFactory.create(
        serverApiModuleParam,
        provideOkHttpClientProvider,
        provideGsonRawConverterFactoryProvider, provideServerEndpointProvider);
  }

  @Override
  public void inject(BaseApplication application) {
    injectBaseApplication(application);
  }

  /**
   * Only the language manager is injected. It is scoped, so the application and every activity
   * receive the same LanguageManager instance.
   */
  private BaseApplication injectBaseApplication(BaseApplication instance) {
    BaseApplication_MembersInjector.injectLanguageManager(instance, provideLanguageManagerProvider.get());
    return instance;
  }

  @Override
  public ActivityComponent plus(ActivityModule activityModule) {
    // A null module throws NullPointerException before any subcomponent is built.
    Preconditions.checkNotNull(activityModule);
    return new ActivityComponentImpl(activityModule);
  }

  /**
   * This inner class reads the outer component's providers, so the singletons it hands out are
   * shared with the application. Each plus() call creates a new instance with its own activity
   * context, dialog helper and network error handler.
   */
  private final class ActivityComponentImpl implements ActivityComponent {

    private Provider<DialogHelperImpl> dialogHelperImplProvider;

    private Provider<Context> provideContextProvider;

    private Provider<DialogHelper> provideDialogHelperProvider;

    private Provider<NetworkErrorHandlerImpl> networkErrorHandlerImplProvider;

    private Provider<NetworkErrorHandler> provideNetworkErrorHandlerProvider;

    private Provider<NetworkErrorTransformer> networkErrorTransformerProvider;

    private Provider<Repository> repositoryProvider;

    private ActivityComponentImpl(ActivityModule activityModuleParam) {
      initialize(activityModuleParam);
    }

    /**
     * This uses the application context, so the data source does not hold the activity.
     */
    private AuthorizationDataSource getAuthorizationDataSource() {
      return new AuthorizationDataSource(provideAppContextProvider.get());
    }

    /**
     * The interactor's parts are not shared: getEncryptionDataSource runs three times, once
     * directly and once each for the cryptographer and the key generator. That gives three
     * separate EncryptionDataSource objects per interactor.
     */
    private AuthorizationInteractor getAuthorizationInteractor() {
      return new AuthorizationInteractor(
          getRepository(),
          getCryptographer(),
          getKeyGenerator(),
          provideSessionManagerProvider.get(),
          getEncryptionDataSource(),
          getAuthorizationDataSource());
    }

    private Cryptographer getCryptographer() {
      return new Cryptographer(getEncryptionDataSource());
    }

    private EncryptionDataSource getEncryptionDataSource() {
      return new EncryptionDataSource(provideAppContextProvider.get());
    }

    private KeyGenerator getKeyGenerator() {
      return new KeyGenerator(getEncryptionDataSource());
    }

    private NetworkErrorTransformer getNetworkErrorTransformer() {
      return new NetworkErrorTransformer(provideAppContextProvider.get());
    }

    /**
     * Each call builds a new Repository with a fresh transformer and three fresh API services.
     * This method does not go through the repository provider field.
     */
    private Repository getRepository() {
      return new Repository(
          getNetworkErrorTransformer(), getApiService(), getApiServiceRegion(), getApiServiceNoSession());
    }

    private void initialize(final ActivityModule activityModuleParam) {
      this.provideContextProvider = dagger.internal.DoubleCheck.provider(ActivityModule_ProvideContextFactory.create(activityModuleParam));
      this.dialogHelperImplProvider = DialogHelperImpl_Factory.create(provideContextProvider);
      this.provideDialogHelperProvider = dagger.internal.DoubleCheck.provider(ActivityModule_ProvideDialogHelperFactory.create(
          activityModuleParam, dialogHelperImplProvider));
      // The error handler gets the activity-scoped context and dialog helper, while the
      // transformer below and the data sources above use the application context.
      this.networkErrorHandlerImplProvider =
              NetworkErrorHandlerImpl_Factory.create(
                      provideContextProvider,
                      provideBusProvider,
                      provideDialogHelperProvider,
                      provideSessionManagerProvider);
      this.provideNetworkErrorHandlerProvider = dagger.internal.DoubleCheck.provider(ActivityModule_ProvideNetworkErrorHandlerFactory.create(
          activityModuleParam, networkErrorHandlerImplProvider));
        this.networkErrorTransformerProvider = NetworkErrorTransformer_Factory.create(provideAppContextProvider);
        this.repositoryProvider =
                Repository_Factory.create(
                        networkErrorTransformerProvider,
                        provideApiServiceMigrationProvider,
                        provideApiServiceRegionProvider,
                        provideApiServiceNoSessionProvider);
    }

    private BaseActivity injectBaseActivity(BaseActivity instance) {
        BaseActivity_MembersInjector.injectMBus(instance, provideBusProvider.get());
        BaseActivity_MembersInjector.injectMSessionManager(instance, provideSessionManagerProvider.get());
        BaseActivity_MembersInjector.injectRepository(instance, getRepository());
        BaseActivity_MembersInjector.injectMDataStorage(instance, provideDataStorageProvider.get());
        BaseActivity_MembersInjector.injectLanguageManager(instance, provideLanguageManagerProvider.get());
        BaseActivity_MembersInjector.injectNetworkErrorHandler(instance, provideNetworkErrorHandlerProvider.get());
        BaseActivity_MembersInjector.injectAuthorizationInteractor(instance, getAuthorizationInteractor());
        return instance;
    }

    /**
     * Base fields are injected first, so the subclass's mDataStorage is assigned last. Both come
     * from the same scoped provider, so they hold the same object.
     */
    private PasswordEnterActivity injectPasswordEnterActivity(PasswordEnterActivity instance) {
        injectBaseActivity(instance);
        PasswordEnterActivity_MembersInjector.injectMDataStorage(instance, provideDataStorageProvider.get());
        return instance;
    }

    /**
     * This sets the same base fields in the same order as injectBaseActivity, then the subclass
     * fields. Keep both in step when BaseActivity gains or loses an injected member.
     */
    private LaunchActivity injectLaunchActivity(LaunchActivity instance) {
        BaseActivity_MembersInjector.injectMBus(instance, provideBusProvider.get());
        BaseActivity_MembersInjector.injectMSessionManager(instance, provideSessionManagerProvider.get());
        BaseActivity_MembersInjector.injectRepository(instance, getRepository());
        BaseActivity_MembersInjector.injectMDataStorage(instance, provideDataStorageProvider.get());
        BaseActivity_MembersInjector.injectLanguageManager(instance, provideLanguageManagerProvider.get());
        BaseActivity_MembersInjector.injectNetworkErrorHandler(instance, provideNetworkErrorHandlerProvider.get());
        BaseActivity_MembersInjector.injectAuthorizationInteractor(instance, getAuthorizationInteractor());
        LaunchActivity_MembersInjector.injectLanguageManager(instance, provideLanguageManagerProvider.get());
        // getAuthorizationInteractor runs again here, so LaunchActivity's own field and its base
        // field hold two different interactors.
        LaunchActivity_MembersInjector.injectAuthorizationInteractor(instance, getAuthorizationInteractor());
        return instance;
    }

    private LoginActivity injectLoginActivity(LoginActivity instance) {
        BaseActivity_MembersInjector.injectMBus(instance, provideBusProvider.get());
        BaseActivity_MembersInjector.injectMSessionManager(instance, provideSessionManagerProvider.get());
        BaseActivity_MembersInjector.injectRepository(instance, getRepository());
        BaseActivity_MembersInjector.injectMDataStorage(instance, provideDataStorageProvider.get());
        BaseActivity_MembersInjector.injectLanguageManager(instance, provideLanguageManagerProvider.get());
        BaseActivity_MembersInjector.injectNetworkErrorHandler(instance, provideNetworkErrorHandlerProvider.get());
        BaseActivity_MembersInjector.injectAuthorizationInteractor(instance, getAuthorizationInteractor());
        // The base injection above already set a Repository; this second getRepository call builds
        // a separate instance for the subclass field.
        LoginActivity_MembersInjector.injectRepository(instance, getRepository());
        LoginActivity_MembersInjector.injectMDataStorage(instance, provideDataStorageProvider.get());
        return instance;
    }

    private PasswordCreateActivity injectPasswordCreateActivity(PasswordCreateActivity instance) {
        // PasswordCreateActivity has no injected members of its own beyond those of BaseActivity.
        injectBaseActivity(instance);
        return instance;
    }
  }

  public static final class Builder {
    private AndroidModule androidModule;

    private ApplicationDataModule applicationDataModule;

    private ServerApiModule serverApiModule;

    private Builder() {}

    /**
     * Null is rejected immediately with NullPointerException rather than being treated as "use the
     * default".
     */
    public Builder androidModule(AndroidModule androidModuleParam) {
      this.androidModule = Preconditions.checkNotNull(androidModuleParam);
      return this;
    }

    public Builder applicationDataModule(ApplicationDataModule applicationDataModuleParam) {
      this.applicationDataModule = Preconditions.checkNotNull(applicationDataModuleParam);
      return this;
    }

    public Builder serverApiModule(ServerApiModule serverApiModuleParam) {
        this.serverApiModule = Preconditions.checkNotNull(serverApiModuleParam);
        return this;
    }

    /**
     * Only the Android module is required; checkBuilderRequirement throws IllegalStateException if
     * it was never set. The other two modules are built with their no-argument constructors when
     * missing.
     */
    public ApplicationComponent build() {
      Preconditions.checkBuilderRequirement(androidModule, AndroidModule.class);
      if (applicationDataModule == null) {
        this.applicationDataModule = new ApplicationDataModule();
      }
      if (serverApiModule == null) {
        this.serverApiModule = new ServerApiModule();
      }
      return new DaggerApplicationComponent(androidModule, applicationDataModule, serverApiModule);
    }
  }
}
