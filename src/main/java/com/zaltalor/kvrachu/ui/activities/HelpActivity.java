/*
 * Help screen: hands the common layout and a new HelpFragment to SingleFragmentActivity through
 * its hooks. It sets the help title after the base set-up, and turns the toolbar's navigation icon
 * into an up arrow that acts as back.
 */
package com.zaltalor.kvrachu.ui.activities;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.ui.SectionType;
import com.zaltalor.kvrachu.ui.fragment.HelpFragment;

public class HelpActivity extends SingleFragmentActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_common;
    }

    @Override
    protected SectionType getSelfNavDrawerItem() {
        return SectionType.HELP;
    }

    @Override
    protected Fragment onCreateFragment() {
        return new HelpFragment();
    }

    @Override
    protected void onCreateInner(Bundle savedInstanceState) {
        super.onCreateInner(savedInstanceState);
        setTitle(getString(R.string.help_title));
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        Toolbar t = getActionBarToolbar();
        t.setNavigationIcon(R.drawable.ic_up);
        // Tapping the up icon runs onBackPressed, so it leaves the screen the same way the system
        // back button does.
        t.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }

        });
    }
}
