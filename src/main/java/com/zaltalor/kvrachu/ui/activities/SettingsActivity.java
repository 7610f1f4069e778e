/*
 * Settings screen that places a SettingsFragment into R.id.container of the schedule layout,
 * titles itself with the notify string and marks the REGION drawer item. When the language changes
 * without a restart, it reapplies the title so the new locale's text shows.
 */
package com.zaltalor.kvrachu.ui.activities;

import android.os.Bundle;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.ui.SectionType;
import com.zaltalor.kvrachu.ui.fragment.SettingsFragment;

public class SettingsActivity extends BaseActivity {


    @Override
    protected SectionType getSelfNavDrawerItem() {
        return SectionType.REGION;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onCreateInner(Bundle savedInstanceState) {
        setContentView(R.layout.activity_schedule);
        setTitle(R.string.placeholder_item_notify);
        // The fragment is added only on a fresh start; after recreation the fragment manager
        // restores the existing one, and adding again would stack a second copy.
        if (null == savedInstanceState) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, SettingsFragment.newInstance())
                    .commit();
        }
    }

    @Override
    protected void updateLanguageWithoutRestart() {
        setTitle(R.string.placeholder_item_notify);
    }

}
