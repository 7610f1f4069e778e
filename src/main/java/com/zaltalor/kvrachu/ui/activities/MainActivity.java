/*
 * Hosts the card file screen for a logged-in user; without a session it sends the user to
 * LoginActivity with the RESTART extra and finishes. With a session it inflates activity_main,
 * adds CardfileFragment only on first creation, and keeps the container's top shadow in step with
 * the action bar's visibility and height.
 */
package com.zaltalor.kvrachu.ui.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.ui.SectionType;
import com.zaltalor.kvrachu.ui.fragment.CardfileFragment;
import com.zaltalor.kvrachu.ui.widget.DrawShadowLinearLayout;
import com.zaltalor.kvrachu.util.UIUtils;

public class MainActivity extends BaseActivity {

    /**
     * Stays null when the activity redirects to login, since the layout is never inflated then;
     * onPostCreate checks for that.
     */
    private DrawShadowLinearLayout mDrawShadowLayout;
    public static final int REQUEST_CODE_MAIN = 777;

    public static final String START_ACTION = "START_SCREEN";
    public static final String CARDFILE_ACTION = "CARDFILE_SCREEN";

    /**
     * Finishes this activity together with the activities below it that share its task affinity.
     */
    private void exitApp() {
        ActivityCompat.finishAffinity(this);
    }

    @Override
    protected SectionType getSelfNavDrawerItem() {
        return SectionType.LOGIN;
    }

    /**
     * Empty body, so reaching the last back-stack item adds no behavior here.
     */
    @Override
    protected void onBackPressedLastItem() {
    }

    @Override
    protected void onCreateInner(Bundle savedInstanceState) {
        String actionType = getIntent().getStringExtra("TYPE_ACTION");
        // RESTART set to true makes LoginActivity treat region loading like a first show.
        if (!mSessionManager.isLogin()) {
            Intent intent = new Intent(MainActivity.this, LoginActivity.class);
            intent.putExtra(LoginActivity.RESTART, true);
            startActivity(intent);
            finish();
        } else {
            setContentView(R.layout.activity_main);
            setTitle(R.string.cardfile_title);

            mDrawShadowLayout = (DrawShadowLinearLayout) findViewById(R.id.container_wrapper);

            // On recreation the fragment manager restores CardfileFragment itself, so adding it
            // again would stack a second copy.
            if (savedInstanceState == null) {
                getSupportFragmentManager()
                        .beginTransaction()
                        .add(R.id.container, CardfileFragment.newInstance(null))
                        .commit();
            }
        }
    }

    @Override
    public void onActionBarVisibilityChange(boolean isActionBarVisible) {
        super.onActionBarVisibilityChange(isActionBarVisible);
        // The shadow is shown and hidden together with the action bar.
        mDrawShadowLayout.setShadowVisible(isActionBarVisible, isActionBarVisible);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (mDrawShadowLayout != null) {
            // The shadow is pushed down by the action bar's height so it sits just below the bar.
            int actionBarSize = UIUtils.calculateActionBarSize(this);
            mDrawShadowLayout.setShadowTopOffset(actionBarSize);
        }
    }
}
