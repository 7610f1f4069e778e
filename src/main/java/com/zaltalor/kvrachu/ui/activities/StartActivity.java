/*
 * Entry screen that first checks the session. Without a login it forwards to LoginActivity with a
 * restart flag and closes itself. With a login it inflates the main layout, shows StartFragment on
 * a fresh start and moves the shadow of the wrapper layout below the action bar after creation.
 * Pressing back on the last item finishes the whole task affinity rather than a single activity.
 */
package com.zaltalor.kvrachu.ui.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.ui.SectionType;
import com.zaltalor.kvrachu.ui.fragment.StartFragment;
import com.zaltalor.kvrachu.ui.widget.DrawShadowLinearLayout;
import com.zaltalor.kvrachu.util.UIUtils;

/**
 * Экран после авторизации. в нем фрагмент
 */
public class StartActivity extends BaseActivity {

    public static final int REQUEST_CODE_MAIN = 777;

    private DrawShadowLinearLayout mDrawShadowLayout;

    @Override
    protected SectionType getSelfNavDrawerItem() {
        return null;
    }

    @Override
    public void onActionBarVisibilityChange(boolean isChangedVisibility) {
        super.onActionBarVisibilityChange(isChangedVisibility);
        // The same flag drives both shadow arguments, so both are shown or hidden together.
        mDrawShadowLayout.setShadowVisible(isChangedVisibility, isChangedVisibility);
    }

    @Override
    protected void onBackPressedLastItem() {
        exitApp();
    }

    @Override
    protected void onCreateInner(Bundle savedInstanceState) {
        getIntent();

        // The session is checked before any layout is set, so a logged-out user never sees this
        // screen's content.
        if (!mSessionManager.isLogin()) {
            // регистрация не завершена или сессия не активна
            Intent intentNext = new Intent(this, LoginActivity.class);
            // Tells LoginActivity it was reached through this redirect rather than opened
            // directly.
            intentNext.putExtra("restart", true);
            startActivity(intentNext);

            // Finishing removes this screen from the back stack, so back from login does not
            // return here.
            finish();
        } else {
            setContentView(R.layout.activity_main);
            mDrawShadowLayout = (DrawShadowLinearLayout) findViewById(R.id.container_wrapper);

            if (null == savedInstanceState) {
                // The title is cleared only on a fresh start; after recreation the restored state
                // keeps whatever the fragment set.
                setTitle("");
                showView(StartFragment.newInstance(null));
            }
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The shadow layout is only found on the logged-in path, so it is null when the activity
        // was redirected to login.
        if (null != mDrawShadowLayout) {
            final int topMargin = UIUtils.calculateActionBarSize(this);
            mDrawShadowLayout.setShadowTopOffset(topMargin);
        }
    }

    private void exitApp() {
        // Finishes this activity and every activity below it in the task with the same affinity,
        // so back leaves the app instead of going to an earlier screen.
        ActivityCompat.finishAffinity(this);
    }
}
