/*
 * Activity-scoped Dagger subcomponent built from ActivityModule, created through
 * ApplicationComponent.plus. It inherits the parent's bindings and adds members injection for the
 * listed activities. plus(FragmentModule) opens a further child FragmentComponent that sees this
 * component's bindings.
 */
package com.zaltalor.kvrachu.di.components;

import com.zaltalor.kvrachu.di.modules.ActivityModule;
import com.zaltalor.kvrachu.di.modules.FragmentModule;
import com.zaltalor.kvrachu.di.scopes.ActivityScope;
import com.zaltalor.kvrachu.presentation.password.create.PasswordCreateActivity;
import com.zaltalor.kvrachu.presentation.password.enter.PasswordEnterActivity;
import com.zaltalor.kvrachu.ui.activities.BaseActivity;
import com.zaltalor.kvrachu.ui.activities.LaunchActivity;
import com.zaltalor.kvrachu.ui.activities.LoginActivity;
import com.zaltalor.kvrachu.ui.activities.SelectLanguageActivity;

import dagger.Subcomponent;

@ActivityScope
@Subcomponent(modules = ActivityModule.class)
public interface ActivityComponent {

    /**
     * Members injection follows the declared parameter type, so a subclass passed here gets only
     * BaseActivity's fields injected.
     */
    void inject(BaseActivity baseActivity);

    void inject(LaunchActivity launchActivity);

    void inject(LoginActivity loginActivity);

    void inject(SelectLanguageActivity selectLanguageActivity);

    void inject(final PasswordCreateActivity passwordCreateActivity);

    void inject(final PasswordEnterActivity passwordEnterActivity);

    FragmentComponent plus(FragmentModule fragmentModule);

}
