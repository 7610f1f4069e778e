/*
 * Shows AboutFragment in the shared single-fragment host, using the common layout and the about
 * title, with ABOUT as the selected drawer entry. The toolbar carries an up arrow that behaves
 * like the back button.
 */
package com.zaltalor.kvrachu.ui.activities;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.ui.SectionType;
import com.zaltalor.kvrachu.ui.fragment.AboutFragment;

public class AboutActivity extends SingleFragmentActivity {

    @Override
    protected Fragment onCreateFragment() {
        return new AboutFragment();
    }

    @Override
    protected SectionType getSelfNavDrawerItem() {
        return SectionType.ABOUT;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_common;
    }

    @Override
    protected void onCreateInner(Bundle savedInstanceState) {
        super.onCreateInner(savedInstanceState);

        setTitle(R.string.about_title);
    }

    /**
     * The navigation icon and listener are set after super.onPostCreate returns. That way they
     * replace whatever the base post-create setup put on the toolbar.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        Toolbar actionBarToolbar = getActionBarToolbar();
        actionBarToolbar.setNavigationIcon(R.drawable.ic_up);
        actionBarToolbar.setNavigationOnClickListener(view -> onBackPressed());
    }
}
