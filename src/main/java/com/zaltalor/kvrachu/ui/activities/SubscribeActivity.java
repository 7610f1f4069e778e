/*
 * Hosts the doctor subscription flow. A boolean extra decides whether it opens on
 * SubscribeFragment or straight on SubscribeResultFragment, which is built from the tag item,
 * doctor and queue passed in the intent. The activity keeps a filter, a profile list and a
 * previous record list that its fragments read and replace through the public getters and setters.
 * createActivity packs the extras and starts the screen for a result with request code 500. Back
 * with a single back stack entry finishes the activity.
 */
package com.zaltalor.kvrachu.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.model.Doctor;
import com.zaltalor.kvrachu.model.DoctorSubscribeRecord;
import com.zaltalor.kvrachu.model.EvnQueue;
import com.zaltalor.kvrachu.model.PersonCard;
import com.zaltalor.kvrachu.model.Profile;
import com.zaltalor.kvrachu.model.SubscribeFilter;
import com.zaltalor.kvrachu.model.TagItem;
import com.zaltalor.kvrachu.ui.SectionType;
import com.zaltalor.kvrachu.ui.fragment.SubscribeFragment;
import com.zaltalor.kvrachu.ui.fragment.SubscribeResultFragment;

import java.util.List;

public class SubscribeActivity extends BaseActivity {

    public static final int SUBSCRIBE_ACTIVITY_RESULT = 500;
    /**
     * Shared state for the hosted fragments, held only in memory: mFilter is created again in each
     * onCreateInner, while mProfiles and mPrevList stay null until a fragment sets them.
     */
    SubscribeFilter mFilter;
    List<Profile> mProfiles;
    List<DoctorSubscribeRecord> mPrevList;

    @Override
    protected SectionType getSelfNavDrawerItem() {
        return null;
    }

    @Override
    protected void onCreateInner(Bundle savedInstanceState) {
        setContentView(R.layout.activity_subscribe);
        // Also runs after recreation, so restored fragments see a new empty filter rather than the
        // earlier one.
        mFilter = new SubscribeFilter();

        // On recreation the fragment manager restores the shown fragment, so nothing is added
        // again.
        if (null == savedInstanceState) {
            if (isResultFragment()) {
                showView(SubscribeResultFragment.newInstance(getTagItem(), getDoctor(), null, getPerson(), getEvnQueue()), getPerson());
            } else {
                showView(SubscribeFragment.newInstance(getPerson()), getPerson());
            }
        }
    }

    @Override
    public void onBackPressed() {
        // With exactly one entry left, the activity finishes instead of popping it; any other
        // count uses the default back handling.
        if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    public SubscribeFilter getFilter() {
        return mFilter;
    }

    public void setFilter(SubscribeFilter filter) {
        mFilter = filter;
    }

    public List<Profile> getProfiles() {
        return mProfiles;
    }

    public void setProfiles(List<Profile> profiles) {
        mProfiles = profiles;
    }

    public List<DoctorSubscribeRecord> getPrevList() {
        return mPrevList;
    }

    public void setPrevList(List<DoctorSubscribeRecord> mPrevList) {
        this.mPrevList = mPrevList;
    }

    private boolean isResultFragment() {
        // Defaults to false, so an intent without the flag opens SubscribeFragment.
        return getIntent().getBooleanExtra("ARG_ID", false);
    }

    private TagItem getTagItem() {
        // A missing extra gives null, and the cast of null succeeds, so the result fragment may
        // receive null values.
        return (TagItem) getIntent().getSerializableExtra("ARG_ID3");
    }

    private Doctor getDoctor() {
        return (Doctor) getIntent().getSerializableExtra("ARG_ID2");
    }

    private EvnQueue getEvnQueue() {
        return (EvnQueue) getIntent().getSerializableExtra("ARG_ID4");
    }

    /**
     * Each object goes under the key its getter reads: ARG_ID holds the boolean, ARG_ID2 the
     * doctor, ARG_ID3 the tag item and ARG_ID4 the queue. For example, isResultFragment true with
     * a doctor opens the result fragment for that doctor. The caller receives the result in
     * onActivityResult under SUBSCRIBE_ACTIVITY_RESULT.
     */
    public static void createActivity(Activity activity, boolean isResultFragment, TagItem foundTagItem, Doctor xmlDoctor, PersonCard personCard, EvnQueue queue) {
        Intent intent = new Intent(activity, SubscribeActivity.class);
        intent.putExtra("ARG_ID", isResultFragment);
        intent.putExtra("ARG_ID2", xmlDoctor);
        intent.putExtra("ARG_ID3", foundTagItem);
        intent.putExtra("ARG_ID4", queue);
        intent.putExtra("person", personCard);
        activity.startActivityForResult(intent, SUBSCRIBE_ACTIVITY_RESULT);

    }

}
