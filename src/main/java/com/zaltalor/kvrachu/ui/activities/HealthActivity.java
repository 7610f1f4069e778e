/*
 * Shows the health section. A user with no login gets a not-authorised dialog; otherwise
 * HealthAccessFragment for the current person is added to the container. The connection-state
 * callback is implemented with an empty body, and the public static fields hold connection and
 * receiver objects. Back press finishes the activity unless the top back-stack entry has a name
 * other than "1".
 */
package com.zaltalor.kvrachu.ui.activities;

import android.bluetooth.BluetoothAdapter;
import android.os.Bundle;

import com.ConnectionState;
import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.ui.SectionType;
import com.zaltalor.kvrachu.ui.dialog.RecordNotAuthDialogFragment;
import com.zaltalor.kvrachu.ui.fragment.HealthAccessFragment;
import com.iConnect;
import com.iConnectionState;
import com.iReceiver;

public class HealthActivity extends BaseActivity implements iConnectionState {
    public static iConnect connection;
    public static iReceiver mainreceiver;
    public static iConnect connectionW;
    public static iReceiver mainreceiverW;
    public static iConnect connectionH;
    public static iReceiver mainreceiverH;

    @Override
    protected SectionType getSelfNavDrawerItem() {
        return SectionType.HEALTH;
    }

    @Override
    public void ConnectionState(ConnectionState connectionState, String s, String s1, String s2) {
    }

    @Override
    public void onBackPressed() {
        // Finishes when the back stack is empty, its top entry is unnamed, or the name is "1"; the
        // null check must stay before equals. Any other top entry is popped by the default
        // handling.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0
                || getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 1).getName() == null
                || getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 1).getName().equals("1")) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BluetoothAdapter.getDefaultAdapter();
    }

    @Override
    protected void onCreateInner(Bundle savedInstanceState) {
        setContentView(R.layout.activity_health);

        setTitle(R.string.placeholder_item_health);


        if (mSessionManager.isNoLogin()) {
            // The tag check keeps a second dialog from appearing when a recreated activity already
            // has the old one restored.
            if (getSupportFragmentManager().findFragmentByTag("RecordNotAuthDialogFragment") == null) {
                RecordNotAuthDialogFragment.newInstance().show(getSupportFragmentManager(), "RecordNotAuthDialogFragment");
            }
        } else if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container,
                            HealthAccessFragment.newInstance(getPerson()))
                    .commit();
        }


    }

    @Override
    protected void updateLanguageWithoutRestart() {
        setTitle(R.string.placeholder_item_health);
    }
}
