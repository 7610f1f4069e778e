/*
 * Intent extra keys; MainReceiver and RateDetect put and read command bytes under BLE_CMD.
 */
package com.ZalteVia.ble;

public interface BleIntentPut
{
    String BLE_DEVICE_ADDRESS = "ble_device_address";
    String BLE_OPTION = "ble_optinon";
    String BLE_CMD = "ble_cmd";

    String BLE_PWD = "ble_pwd";
}
