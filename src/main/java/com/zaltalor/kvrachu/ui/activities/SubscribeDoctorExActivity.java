/*
 * Opens one of three detail screens, record, schedule or doctor info, chosen by which extras the
 * starting intent carries. The three static launchers reuse the same keys with different meanings,
 * so each key is read only on the branch that matches its launcher. onCreateInner checks the tag
 * first, then the doctor, and falls back to doctor info. It adds a fragment only on first
 * creation; after recreation the fragment manager restores what was already shown.
 */
package com.zaltalor.kvrachu.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.model.DoctorSubscribe;
import com.zaltalor.kvrachu.model.TagItem;
import com.zaltalor.kvrachu.ui.fragment.DoctorInfoFragment;
import com.zaltalor.kvrachu.ui.fragment.RecordFragment;
import com.zaltalor.kvrachu.ui.fragment.ScheduleFragment;

public class SubscribeDoctorExActivity extends BaseActivity {


    /**
     * The four values are boxed Longs stored as serializable extras. The doctor info branch reads
     * them back with getLongExtra, so a null argument arrives as -1.
     */
    public static void showDoctorInfoPagerFragment(Context context, Long doctorId, Long StartDate, Long Period, Long WorkDuration) {
        Intent intent = new Intent(context, SubscribeDoctorExActivity.class);
        intent.putExtra("ARG_ID", doctorId);
        intent.putExtra("ARG_ID2", StartDate);
        intent.putExtra("ARG_ID3", Period);
        intent.putExtra("ARG_ID4", WorkDuration);
        context.startActivity(intent);
    }

    /**
     * Here "ARG_ID" to "ARG_ID4" hold the schedule, doctor, spec and partner ids rather than the
     * doctor-info values, and the doctor object under "ARG_ID6" selects the schedule branch.
     */
    public static void showScheduleFragment(Context context,
                                            Long scheduleId,
                                            Long doctorId,
                                            Long specId,
                                            Long partnerId,
                                            CharSequence fio,
                                            DoctorSubscribe doctor) {
        Intent intent = new Intent(context, SubscribeDoctorExActivity.class);
        intent.putExtra("ARG_ID", scheduleId);
        intent.putExtra("ARG_ID2", doctorId);
        intent.putExtra("ARG_ID3", specId);
        intent.putExtra("ARG_ID4", partnerId);
        intent.putExtra("ARG_ID5", fio);
        intent.putExtra("ARG_ID6", doctor);
        context.startActivity(intent);
    }

    public static void showRecordFragment(Context context, TagItem tag) {
        Intent intent = new Intent(context, SubscribeDoctorExActivity.class);
        intent.putExtra("ARG_ID7", tag);
        context.startActivity(intent);
    }

    @Override
    protected void onCreateInner(Bundle savedInstanceState) {
        setContentView(R.layout.activity_subscribe_doctor_ex);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // When the state is being restored, no fragment is added, so the screen is not shown
        // twice.
        if (savedInstanceState == null) {

            TagItem tagItem = (TagItem) getIntent().getSerializableExtra("ARG_ID7");
            // The tag is checked first, so an intent carrying both a tag and a doctor opens the
            // record screen.
            if (tagItem != null) {
                showView(RecordFragment.newInstance(), tagItem);
                return;
            }

            DoctorSubscribe doctor = (DoctorSubscribe) getIntent().getSerializableExtra("ARG_ID6");
            if (doctor != null) {
                showView(ScheduleFragment.newInstance(getIntent().getLongExtra("ARG_ID", -1),
                        getIntent().getLongExtra("ARG_ID2", -1),
                        getIntent().getLongExtra("ARG_ID3", -1),
                        getIntent().getLongExtra("ARG_ID4", -1),
                        getIntent().getStringExtra("ARG_ID5"), null, null), doctor);
                return;
            }
            // Reached when neither a tag nor a doctor is present, which is the case for intents
            // from showDoctorInfoPagerFragment.
            showView(DoctorInfoFragment.newInstance(getIntent().getLongExtra("ARG_ID", -1),
                    getIntent().getLongExtra("ARG_ID2", -1),
                    getIntent().getLongExtra("ARG_ID3", -1),
                    getIntent().getLongExtra("ARG_ID4", -1), null));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
