/*
 * Root singleton Dagger graph assembled from the Android, application data and server API modules.
 * It injects the application object and opens activity-scoped children through
 * plus(ActivityModule).
 */
package com.zaltalor.kvrachu.di.components;

import com.zaltalor.kvrachu.BaseApplication;
import com.zaltalor.kvrachu.di.modules.ActivityModule;
import com.zaltalor.kvrachu.di.modules.AndroidModule;
import com.zaltalor.kvrachu.di.modules.ApplicationDataModule;
import com.zaltalor.kvrachu.di.modules.ServerApiModule;

import dagger.Component;

import javax.inject.Singleton;

@Component(
    modules = {AndroidModule.class, ApplicationDataModule.class, ServerApiModule.class}
)
@Singleton
public interface ApplicationComponent {

    void inject(BaseApplication application);

    ActivityComponent plus(ActivityModule activityModule);

}
