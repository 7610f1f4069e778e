/*
 * Opens the instruction screen for one booking from a person's card. createActivity packs the
 * person, and the record's paid service when it has one, into the intent. onCreateFragment reads
 * them back to build the fragment.
 */
package com.zaltalor.kvrachu.ui.activities;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.model.PaidService;
import com.zaltalor.kvrachu.model.PersonCard;
import com.zaltalor.kvrachu.model.Record;
import com.zaltalor.kvrachu.ui.SectionType;
import com.zaltalor.kvrachu.ui.fragment.RecordInstructionFragment;

/**
 * Shows RecordInstructionFragment for a booked record from the card file. SingleFragmentActivity
 * hands the intent extras to the fragment as its arguments, so the extras use the fragment's keys.
 */
public class RecordInstructionActivity extends SingleFragmentActivity {

    public static void createActivity(FragmentActivity activity, PersonCard person, Record record) {
        Intent intent = new Intent(activity, RecordInstructionActivity.class);
        intent.putExtra("ARG_ID4", person);
        // With a null record, or a record without a paid service, only the person is sent, and the
        // fragment then gets a null service.
        if (record != null && record.getPaidService() != null) {
            intent.putExtra("ARG_ID2", record.getPaidService());
            intent.putExtra("ARG_ID1", false);
        }
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_common;
    }

    @Override
    protected SectionType getSelfNavDrawerItem() {
        return SectionType.ITEM_NOT_SELECT;
    }

    @Override
    protected Fragment onCreateFragment() {
        // The second argument is always null here. A missing ARG_ID2 extra reads as null, which
        // covers records without a paid service.
        return RecordInstructionFragment.newInstance((PersonCard) getIntent().getSerializableExtra("ARG_ID4"), null,
                (PaidService) getIntent().getSerializableExtra("ARG_ID2"), false);
    }
}
