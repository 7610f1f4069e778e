/*
 * Supplies activity-level bindings to Dagger: the activity passed to the constructor becomes the
 * qualified context, and concrete handler and dialog implementations are exposed through their
 * interfaces. Because the module keeps that one activity, a separate module object is needed for
 * each activity whose component it feeds.
 */
package com.zaltalor.kvrachu.di.modules;

import android.app.Activity;
import android.content.Context;

import com.zaltalor.kvrachu.di.qualifiers.ActivityContext;
import com.zaltalor.kvrachu.di.scopes.ActivityScope;
import com.zaltalor.kvrachu.server.misc.NetworkErrorHandler;
import com.zaltalor.kvrachu.server.misc.impl.NetworkErrorHandlerImpl;
import com.zaltalor.kvrachu.ui.dialog.impl.DialogHelperImpl;
import com.zaltalor.kvrachu.ui.dialog.interfaces.DialogHelper;

import dagger.Provides;

import javax.inject.Named;

/**
 * Dagger module for Activity
 */
@dagger.Module
public class ActivityModule {

    private Activity activity;

    public ActivityModule(Activity context) {
        this.activity = context;
    }

    /**
     * Qualified with ActivityContext so it stays distinct from the unqualified application Context
     * bound by AndroidModule.
     */
    @Provides
    @ActivityContext
    @ActivityScope
    Context provideContext() {
        return activity;
    }

    /**
     * Named "Activity"; an injection site must use the same name to receive this binding rather
     * than the fragment one.
     */
    @Provides
    @ActivityScope
    @Named("Activity")
    NetworkErrorHandler provideNetworkErrorHandler(NetworkErrorHandlerImpl networkErrorHandler) {
        return networkErrorHandler;
    }

    @Provides
    @ActivityScope
    DialogHelper provideDialogHelper(DialogHelperImpl dialogHelper) {
        return dialogHelper;
    }


}
