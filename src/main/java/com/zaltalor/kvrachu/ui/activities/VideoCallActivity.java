/*
 * Shows a video or audio call full screen in a single VideoCallFragment and lets it appear over
 * the lock screen. The static launchers pack the contacts, call flags, record and request id into
 * intent extras. The private getters read them back when onCreateInner first builds the fragment.
 * On recreation, the fragment is found by its tag and not created again. Back presses on the root
 * screen are refused while a call is running, and deeper back-stack entries are popped normally.
 */
package com.zaltalor.kvrachu.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.model.ContactItem;
import com.zaltalor.kvrachu.model.PersonCard;
import com.zaltalor.kvrachu.model.Record;
import com.zaltalor.kvrachu.ui.SectionType;
import com.zaltalor.kvrachu.ui.fragment.VideoCallFragment;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class VideoCallActivity extends BaseActivity {


    /**
     * Set in onCreateInner and read by onBackPressed to check whether a call is running.
     */
    VideoCallFragment mFragment;

    private static final String VIDEO_CALL_TAG = "video_call";

    public static void createVideoCallActivity(Context context,
                                               ContactItem contactItem,
                                               String callIdentifier,
                                               String spec,
                                               PersonCard person,
                                               boolean required,
                                               String recordId,
                                               boolean audioOnly,
                                               String idRequest) {
        // Wraps the single contact in a one-item list and passes a null record, so both launchers
        // share one set of extras.
        createVideoCallActivityEx(context,
                Arrays.asList(contactItem),
                callIdentifier,
                spec,
                person,
                required,
                recordId,
                audioOnly,
                null,
                idRequest);
    }

    /**
     * Keys "ARG_ID2" and "ARG_ID4" to "ARG_ID9" match the private getters below; "person" is
     * stored under its own key.
     */
    public static void createVideoCallActivityEx(Context context,
                                                 List<ContactItem> contactItem,
                                                 String callIdentifier,
                                                 String spec,
                                                 PersonCard person,
                                                 boolean required,
                                                 String recordId,
                                                 boolean audioOnly,
                                                 Record record, String idRequest) {
        Intent intent = new Intent(context, VideoCallActivity.class);
        // The cast picks the Serializable overload of putExtra; getContactItem casts the extra
        // back to a list.
        intent.putExtra("ARG_ID", (Serializable) contactItem);
        intent.putExtra("ARG_ID2", required);
        intent.putExtra("person", person);
        intent.putExtra("ARG_ID4", callIdentifier);
        intent.putExtra("ARG_ID5", recordId);
        intent.putExtra("ARG_ID6", audioOnly);
        intent.putExtra("ARG_ID7", spec);
        intent.putExtra("ARG_ID8", record);
        intent.putExtra("ARG_ID9", idRequest);
        // Android requires this flag when startActivity is called from a context that is not an
        // activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected SectionType getSelfNavDrawerItem() {
        return null;
    }

    /**
     * Missing boolean extras read as false here and in getAudioOnly.
     */
    private Boolean getStartCall() {
        return getIntent().getBooleanExtra("ARG_ID2", false);
    }

    private List<ContactItem> getContactItem() {
        return (List<ContactItem>) getIntent().getSerializableExtra("ARG_ID");
    }

    private String getDoctorName() {
        return getIntent().getStringExtra("ARG_ID4");
    }

    private String getRoomId() {
        return getIntent().getStringExtra("ARG_ID5");
    }

    private Boolean getAudioOnly() {
        return getIntent().getBooleanExtra("ARG_ID6", false);
    }

    private String getSpec() {
        return getIntent().getStringExtra("ARG_ID7");
    }

    private Record getRecord() {
        return (Record) getIntent().getSerializableExtra("ARG_ID8");
    }

    private String getPmUserCallId() {
        return getIntent().getStringExtra("ARG_ID9");
    }

    /**
     * From API 27 the activity's own lock-screen setters are used; older versions set the
     * equivalent window flags, which also keep the screen on and dismiss the keyguard.
     */
    private void lockDisableScreen() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
            setTurnScreenOn(true);
        } else {
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON |
                            WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                            WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                            WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        }
    }

    @Override
    public void onBackPressed() {
        // The screen counts as the root when the back stack is empty or holds one entry named null
        // or "1". For example, one entry named "1" takes this branch, while one entry named "2" is
        // popped by super.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0 ||
                (getSupportFragmentManager().getBackStackEntryCount() == 1 &&
                        (getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 1).getName() == null
                                || getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 1).getName().equals("1")))) {
            // Returning here keeps the activity open while the call is running; only the toast is
            // shown.
            if (mFragment.isCallStarted()) {
                Toast.makeText(this, "Для закрытия экрана - завершите звонок", Toast.LENGTH_LONG).show();
                return;
            }
            finish();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onCreateInner(Bundle savedInstanceState) {
        setContentView(R.layout.activity_video_call);
        getActionBarToolbar().setVisibility(View.GONE);

        // After recreation, the fragment is looked up by VIDEO_CALL_TAG so a second call fragment
        // is not added to the container.
        mFragment = savedInstanceState != null
                ? (VideoCallFragment) getSupportFragmentManager().findFragmentByTag(VIDEO_CALL_TAG)
                : null;
        if (mFragment == null) {
            // The current user's id comes from the session manager; the remaining arguments come
            // from the intent extras.
            mFragment = VideoCallFragment.newInstance(
                    mSessionManager.getUser().getUser_id(),
                    getContactItem(),
                    getDoctorName(),
                    getStartCall(),
                    getRoomId(),
                    getAudioOnly(),
                    getSpec(),
                    getRecord(),
                    getPerson(), getPmUserCallId());

            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, mFragment, VIDEO_CALL_TAG)
                    .commit();
        }

        // Runs on every onCreateInner, including recreation, after the fragment is set up.
        lockDisableScreen();
    }
}
