/*
 * Routes the app's first screen, then closes itself. After injection, it shows language selection
 * when the IS_KAZ_VERSION build flag is set and the language manager reports a first launch.
 * Otherwise it sends an authorized user to password entry and anyone else to login.
 */
package com.zaltalor.kvrachu.ui.activities;

import android.content.Intent;
import android.os.Bundle;

import com.zaltalor.kvrachu.BuildConfig;
import com.zaltalor.kvrachu.domain.authorization.AuthorizationInteractor;
import com.zaltalor.kvrachu.manager.LanguageManager;
import com.zaltalor.kvrachu.presentation.password.enter.PasswordEnterActivity;

import javax.inject.Inject;

public class LaunchActivity extends BaseActivity {

    @Inject protected LanguageManager languageManager;
    @Inject    protected AuthorizationInteractor authorizationInteractor;

    @Override
    protected void onCreateInner(Bundle savedInstanceState) {

        // Must run before languageManager and authorizationInteractor are read below, or both are
        // still unset.
        getComponent().inject(this);
        String type_id = null;
        // The extra is read under the lowercase key "type_id" and stays null when absent. It is
        // passed on under the uppercase key TYPE_ID.
        if(getIntent().getExtras() != null && getIntent().getExtras().get("type_id") != null){
            type_id = getIntent().getExtras().get("type_id").toString();
        }
        if(BuildConfig.IS_KAZ_VERSION  && languageManager.isFirstAppLaunch()) {
            Intent intent = new Intent(this, SelectLanguageActivity.class);
            intent.putExtra("TYPE_ID", type_id);
            startActivity(intent);
        } else {
            Intent intent;
            if (authorizationInteractor.isAuthorized()) {
                intent = PasswordEnterActivity.createStartIntent(this, false, false);
            } else {
                intent = new Intent(this, LoginActivity.class);
            }
            intent.putExtra("TYPE_ID", type_id);
            startActivity(intent);
        }
        // Finishing drops this screen from the back stack, so pressing back on the next screen
        // does not return here.
        finish();
    }
}
