/*
 * Feedback screen that reuses SingleFragmentActivity to host a fresh SendFeedBackFragment in the
 * common layout and marks the ERROR drawer section. Both the system back action and the toolbar's
 * up arrow go through onBackPressed, which hides the soft keyboard before leaving.
 */
package com.zaltalor.kvrachu.ui.activities;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.ui.SectionType;
import com.zaltalor.kvrachu.ui.fragment.SendFeedBackFragment;
import com.zaltalor.kvrachu.util.UIUtils;

public class SendFeedBackActivity extends SingleFragmentActivity {

    @Override
    protected SectionType getSelfNavDrawerItem() {
        return SectionType.ERROR;
    }

    @Override
    public void onBackPressed() {
        // The feedback form can leave the keyboard open, and hiding it first stops it from staying
        // on screen over the previous activity.
        UIUtils.hideKeyboard(this);
        super.onBackPressed();
    }

    @Override
    protected void onCreateInner(Bundle savedInstanceState) {
        // The base call inflates the layout and may set a title from EXTRA_TITLE, so setting the
        // title after it means this fixed string always wins.
        super.onCreateInner(savedInstanceState);
        setTitle(R.string.send_error_title);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_common;
    }

    @Override
    protected Fragment onCreateFragment() {
        return SendFeedBackFragment.newInstance();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        Toolbar toolbar = getActionBarToolbar();
        // Placed in onPostCreate so the toolbar returned by getActionBarToolbar is already set up
        // by the base classes.
        toolbar.setNavigationIcon(R.drawable.ic_up);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes through the overridden onBackPressed so the up arrow also hides the
                // keyboard.
                onBackPressed();
            }
        });
    }
}
