/*
 * Shows LocalNotificationFragment inside the shared main layout for a person id and a drug taken
 * from the starting intent. onCreateInner sets the layout, the title and the fragment.
 * onPostCreate then offsets the shadow container by the action bar height, and action bar
 * visibility changes switch its shadow on or off.
 */
package com.zaltalor.kvrachu.ui.activities;

import android.os.Bundle;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.model.Drug;
import com.zaltalor.kvrachu.ui.SectionType;
import com.zaltalor.kvrachu.ui.fragment.LocalNotificationFragment;
import com.zaltalor.kvrachu.ui.widget.DrawShadowLinearLayout;
import com.zaltalor.kvrachu.util.UIUtils;

public class LocalNotificationActivity extends BaseActivity {

    public static final String ARG_ID1 = "ARG_ID1";
    public static final String ARG_ID2 = "ARG_ID2";
    public static final String ARG_ID3 = "ARG_ID3";
    public static final int LOCAL_NOT_ACTIVITY_RESULT = 150;


    private DrawShadowLinearLayout mDrawShadowLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected SectionType getSelfNavDrawerItem() {
        return null;
    }

    private Long getPersonId() {
        // Returns 0 when ARG_ID1 is missing, boxed into a Long.
        return getIntent().getLongExtra(ARG_ID1, 0);
    }
    private Drug getDrug() {
        // Returns null when ARG_ID2 is absent. The cast throws ClassCastException if the extra
        // holds another Serializable type.
        return (Drug)getIntent().getSerializableExtra(ARG_ID2);
    }

    @Override
    public void onActionBarVisibilityChange(boolean visible) {
        super.onActionBarVisibilityChange(visible);
        mDrawShadowLayout.setShadowVisible(visible, visible);
    }

    @Override
    protected void onCreateInner(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);
        mDrawShadowLayout = (DrawShadowLinearLayout) findViewById(R.id.container_wrapper);
        setTitle("\u041c\u0435\u0434\u0438\u0446\u0438\u043d\u0441\u043a\u0430\u044f \u043a\u0430\u0440\u0442\u0430");

        // Adds the fragment only on a fresh start. After recreation the fragment manager restores
        // the existing fragment, so adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            // create new fragment
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, LocalNotificationFragment.newInstance(getPersonId(), getDrug())).commit();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // findViewById returns null when the layout has no container_wrapper, and in that case the
        // offset is skipped.
        if (mDrawShadowLayout != null) {
            int actionbar = UIUtils.calculateActionBarSize(this);
            mDrawShadowLayout.setShadowTopOffset(actionbar);
        }
    }
}
