/*
 * Requests a blood-pressure measurement start or stop by sending local broadcasts. Their extras
 * carry the command bytes from BleProfile and an option string from this class's constants.
 */
package com.ZalteVia.ble.readmanager;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ZalteVia.ble.BleProfile;

public class BPHandler {
    private Context mContext;

    public BPHandler(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * isPrivate equal to 1 selects the private variants, and any other value the normal ones;
     * notupdateUi picks the _UNNOTIFY option. Example: (1, true) sends the READ_BP_PRIVATE bytes
     * with "read_bp_private_unnotify".
     */
    public void readCurrentBp(int isPrivate, boolean notupdateUi) {

        byte[] ble_cmd = BleProfile.READ_BP_NORMAL;
        // Unqualified names here resolve to this class's String constants, while the
        // BleProfile-qualified names are the byte commands of the same name.
        String ble_optinon = notupdateUi ? READ_BP_NORMAL_UNNOTIFY : READ_BP_NORMAL;

        if (isPrivate == 1) {
            ble_cmd = BleProfile.READ_BP_PRIVATE;
            ble_optinon = notupdateUi ? READ_BP_PRIVATE_UNNOTIFY : READ_BP_PRIVATE;
        }
        Intent intent = new Intent("bp_server");
        intent.putExtra("ble_cmd", ble_cmd);
        intent.putExtra("ble_optinon", ble_optinon);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }


    public void closeCurrentBp(int isPrivate) {
        byte[] ble_cmd = BleProfile.CLOSE_BP_NORMAL;
        String ble_optinon = CLOSE_BP_NORMAL;

        if (isPrivate == 1) {
            ble_cmd = BleProfile.CLOSE_BP_PRIVATE;
            ble_optinon = CLOSE_BP_PRIVATE;
        }
        // Stop requests go to the "bbc_batter_server" action, not the "bp_server" action used by
        // readCurrentBp.
        Intent intent = new Intent("bbc_batter_server");
        intent.putExtra("ble_cmd", ble_cmd);
        intent.putExtra("ble_optinon", ble_optinon);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }


    public static final String CLOSE_BP_NORMAL = "close_bp_normal";
    public static final String CLOSE_BP_PRIVATE = "close_bp_private";

    public static final String READ_BP_NORMAL = "read_bp_normal";
    public static final String READ_BP_PRIVATE = "read_bp_private";

    public static final String READ_BP_NORMAL_UNNOTIFY = "read_bp_normal_unnotify";
    public static final String READ_BP_PRIVATE_UNNOTIFY = "read_bp_private_unnotify";
}
