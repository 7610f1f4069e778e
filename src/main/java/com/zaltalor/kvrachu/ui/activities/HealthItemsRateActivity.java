/*
 * Hosts HealthItemsRateFragment, built from three intent extras: a person id, a list of rate
 * groups and a first-open flag. The fragment is added only on a fresh start, so a restored one is
 * kept after recreation.
 */
package com.zaltalor.kvrachu.ui.activities;

import android.os.Bundle;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.model.HealthRateGroupItem;
import com.zaltalor.kvrachu.ui.SectionType;
import com.zaltalor.kvrachu.ui.fragment.HealthItemsRateFragment;

import java.util.List;

public class HealthItemsRateActivity extends BaseActivity {
    @Override
    protected SectionType getSelfNavDrawerItem() {
        return SectionType.HOME;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onCreateInner(Bundle savedInstanceState) {
        setContentView(R.layout.activity_health_items_rate);

        setTitle(R.string.health_rate_items_title_fragment);

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, HealthItemsRateFragment.newInstance(getPersonId(), getItems(), getFirstOpen()))
                    .commit();
        }
    }

    private Boolean getFirstOpen() {
        // false when the extra is absent.
        return getIntent().getBooleanExtra("ARG_ID3", false);
    }

    private List<HealthRateGroupItem> getItems() {
        // Unchecked cast: the extra has to hold a serialized List of HealthRateGroupItem. When the
        // extra is absent, null is passed on to the fragment.
        return (List<HealthRateGroupItem>) getIntent().getSerializableExtra("ARG_ID2");
    }

    private Long getPersonId()
    {
        // -1 when the extra is absent.
        return getIntent().getLongExtra("ARG_ID", -1);
    }
    @Override
    protected void updateLanguageWithoutRestart() {
        setTitle(R.string.health_rate_items_title_fragment);
    }

}
