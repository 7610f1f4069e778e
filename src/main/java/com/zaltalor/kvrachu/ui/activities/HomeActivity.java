/*
 * Home screen: on a fresh start it adds HomeFragment or SymptomsFragment for the current person to
 * the container, chosen by the call-rules preference. It resets the title when the language
 * changes without a restart.
 */
package com.zaltalor.kvrachu.ui.activities;

import android.os.Bundle;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.ui.SectionType;
import com.zaltalor.kvrachu.ui.fragment.HomeFragment;
import com.zaltalor.kvrachu.ui.fragment.SymptomsFragment;
import com.zaltalor.kvrachu.util.PrefUtils;

public class HomeActivity extends BaseActivity {

    @Override
    protected SectionType getSelfNavDrawerItem() {
        return SectionType.HOME;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onCreateInner(final Bundle savedInstanceState) {

        setContentView(R.layout.activity_schedule);

        setTitle(R.string.placeholder_item_home);

        if (savedInstanceState == null) {
            // A false call-rules preference gives the regular home fragment, a true one the
            // symptoms screen; after recreation neither is added, since the restored fragment
            // stays.
            if (!PrefUtils.getCallRules(HomeActivity.this)) {
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.container,
                                HomeFragment.newInstance(getPerson()))
                        .commit();

            } else {
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.container, SymptomsFragment.newInstance(getPerson()))
                        .commit();

            }
        }
    }

    @Override
    protected void updateLanguageWithoutRestart() {
        setTitle(R.string.placeholder_item_home);
    }

}
