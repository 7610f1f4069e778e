/*
 * Action strings for local broadcasts. Receivers match them by exact string, so each value must
 * stay distinct. MainReceiver sends BATTERY_SERVER, and RateDetect listens for
 * DISCONNECTED_DEVICE_SUCCESS.
 */
package com.ZalteVia.ble;

public interface BleBroadCast {

    String DISCONNECTED_DEVICE_SUCCESS = "bbc_disconnected_device_success";
    String CONNECTED_DEVICE_SUCCESS = "bbc_connecting_device_success";

    String WANT_DISCONNECTING_DEVICE = "bbc_want_disconnecting_device";
    String WANT_PASSWORD_CHECK = "bbc_want_password_check";
    String PASSWORD_CHECK_FAIL = "bbc_check_pasword_fail";
    String SERVER_PROBLEM = "bbc_server_problem";
    String BATTERY_SERVER = "bbc_batter_server";

    String WANT_CONNECT_DEVICE = "bbc_want_connect_device";
    String AUTO_CONNECT_DEVICE = "auto_connect_device";

    String PASSWORD_MODIFY_SUCCESS = "bbc_password_modify_success";
    String PASSWORD_MODIFY_FAIL = "bbc_password_modify_fail";

    String READ_DEVICE_DATA_START = "read_device_data_start";
    String READ_DEVICE_DATA_FINISH = "read_device_data_finish";
    String READ_DEVICE_DATA_AFTER_BINDER = "read_device_data_after_binder";


    String MUST_UPDATE_OAD = "must_update_oad";
    String HAVE_CONNECT_WATCH = "have_connect_watch";

    /**
     * Equal to the platform's BluetoothAdapter.ACTION_STATE_CHANGED string, so it matches system
     * Bluetooth state broadcasts rather than an app-local action.
     */
    String BLUETOOTH_OPEN_CLOSE = "android.bluetooth.adapter.action.STATE_CHANGED";

    String ORIGINAL_DATE_UPDATE = "original_date_update";

    //health
    String  BP_SERVER="bp_server";
    String BP_ADC ="bp_adc";
}
