/*
 * Base for screens that host exactly one fragment. Subclasses give the layout, which must contain
 * R.id.container, and create the fragment. On a fresh start the intent's extras become the
 * fragment's arguments and the fragment is added under the PANE tag. After recreation it is looked
 * up again by that tag, so mFragment points at the restored instance.
 */
package com.zaltalor.kvrachu.ui.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.zaltalor.kvrachu.R;

public abstract class SingleFragmentActivity extends BaseActivity {

    protected Fragment mFragment;
    public static final String PANE = "single_pane";

    public Fragment getFragment() {
        return mFragment;
    }

    @Override
    protected void onCreateInner(Bundle savedInstanceState) {
        setContentView(getLayoutResId());

        if (getIntent().hasExtra(Intent.EXTRA_TITLE)) {
            final CharSequence title = getIntent().getStringExtra(Intent.EXTRA_TITLE);
            // getStringExtra yields null when the extra is not a String, and in that case the
            // current title is kept.
            setTitle(title == null ? getTitle() : title);
        }
        if (savedInstanceState == null) {
            mFragment = onCreateFragment();
            // Called before the transaction commits, while the fragment is not yet attached, so
            // setArguments is allowed here.
            mFragment.setArguments(intentToFragmentArguments(getIntent()));
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, mFragment, PANE)
                    .commit();
        } else {
            // Returns null if no fragment was committed under PANE before the state was saved.
            mFragment = getSupportFragmentManager().findFragmentByTag(PANE);
        }
    }

    protected abstract Fragment onCreateFragment();

    protected abstract int getLayoutResId();

}
