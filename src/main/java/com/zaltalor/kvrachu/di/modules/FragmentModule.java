/*
 * Binds the concrete network error handler to its interface in fragment scope under the name
 * "fragment", kept apart from the activity binding named "Activity".
 */
package com.zaltalor.kvrachu.di.modules;

import com.zaltalor.kvrachu.di.scopes.FragmentScope;
import com.zaltalor.kvrachu.server.misc.NetworkErrorHandler;
import com.zaltalor.kvrachu.server.misc.impl.NetworkErrorHandlerImpl;

import dagger.Provides;

import javax.inject.Named;

@dagger.Module
public class FragmentModule {

    @Provides
    @FragmentScope
    @Named("fragment")
    NetworkErrorHandler provideNetworkErrorHandler(NetworkErrorHandlerImpl networkErrorHandler) {
        return networkErrorHandler;
    }


}
