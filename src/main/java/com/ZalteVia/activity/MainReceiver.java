/*
 * Connects a host Activity to BluetoothService and controls the heart-rate and blood-pressure
 * measurements. The constructor runs three steps in order: it asks for storage permission, binds
 * BluetoothService through the application context, and registers a receiver for Bluetooth state
 * and clock changes on mContext. When the binding completes, onServiceConnected initializes the
 * service and asks the user to turn Bluetooth on if that fails. ListenBp and ListenRate stop one
 * measurement before starting the other. sendCmdToWatch hands raw command bytes to the Bluetooth
 * side as a local broadcast.
 */
package com.ZalteVia.activity;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ZalteVia.ble.BleBroadCast;
import com.ZalteVia.ble.BleIntentPut;
import com.ZalteVia.ble.BluetoothService;
import com.ZalteVia.logger.Logger;
import com.ZalteVia.util.BleInfoUtil;
import com.HeartListener;
import com.iReceiver;

public class MainReceiver implements iReceiver {

    /**
     * Must be an Activity: askOpenBle and requestPermission cast it, which throws
     * ClassCastException for any other Context.
     */
    public Context mContext;
    private static final String TAG = MainReceiver.class.getSimpleName();

    /**
     * Null until onServiceConnected runs and again after onServiceDisconnected, so initBleService
     * checks it before use.
     */
    private BluetoothService mBleService = null;

    /**
     * At most one of rate and bp is non-null, because each Listen method clears the other field
     * before creating its own and both StopListen methods clear both.
     */
    RateDetect rate =null;
    BpDetect bp =null;

    public MainReceiver(Context mContext) {
        this.mContext=mContext;

        checkStoragePermiss();

        bleServiceInit();

        registerSysBroadCaster();
    }

    private ServiceConnection mServiceBLEConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            // The cast throws ClassCastException unless the bound service returns a
            // BluetoothService.LocalBinder.
            mBleService = ((BluetoothService.LocalBinder) service).getService();

            if (!mBleService.initialize()) {
                Logger.t(TAG).e("Unable to initialize Bluetooth");
                askOpenBle();
            }

        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            Log.e("kvrachu", "disconnect");
            mBleService = null;
        }
    };


    private void askOpenBle() {
        BluetoothAdapter mBluetoothAdapter=null;
        BluetoothManager mBluetoothManager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
        if (mBluetoothManager!=null){
            mBluetoothAdapter = mBluetoothManager.getAdapter();
        }

        // A device without Bluetooth gives a null adapter and gets the same enable request as a
        // disabled one. The answer goes to the activity's onActivityResult with request code 0.
        if (mBluetoothAdapter == null || !mBluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            int REQUEST_ENABLE_BT = 0;
            ((Activity)mContext).startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
        }
    }

    private void bleServiceInit() {
        Logger.t(TAG).d("bleServiceInit");
        Intent bindIntent = new Intent(mContext, BluetoothService.class);
        // BIND_AUTO_CREATE creates the service if it is not running. Binding through the
        // application context ties the connection to the application, not to the activity.
        mContext.getApplicationContext().bindService(bindIntent, mServiceBLEConnection, Context.BIND_AUTO_CREATE);

    }


    private void checkStoragePermiss() {
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
            Logger.t(TAG).i("requestPermission,存储权限没有被开启");
            requestPermission();
        }
    }


    private void initBleService() {
        //如果蓝牙打开初始化蓝牙
        BluetoothAdapter mBluetoothAdapter;
        BluetoothManager mBluetoothManager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);

        mBluetoothAdapter = mBluetoothManager.getAdapter();

        // Runs on every Bluetooth state broadcast. Initialization happens only when the adapter is
        // enabled and the service is already bound, so a state change before binding completes is
        // only logged.
        if (mBluetoothAdapter.isEnabled() && (mBleService != null)) {
            Logger.t(TAG).i("蓝牙打开");
            mBleService.initialize();
        } else {
            Logger.t(TAG).i("蓝牙关闭");
        }

    }

    private void registerSysBroadCaster() {
        IntentFilter bluetooth_open = new IntentFilter();
        //蓝牙开关监听
        bluetooth_open.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        //系统时间修改监听
        bluetooth_open.addAction(Intent.ACTION_TIME_CHANGED);
        // Registered on mContext, not the application context, so unRegisterSysBroadCaster has to
        // be called on this same instance.
        mContext.registerReceiver(BluetoothOpen, bluetooth_open);
    }


    /**
     * 开启存储权限
     */
    private void requestPermission() {
        int REQUESTCODE_WRITE_EXTERNAL_STORAGE = 102;
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            Logger.t(TAG).i("requestPermission,权限被允许");
        } else {
            // After the user has denied the permission once, this returns true and the method only
            // logs, so no second dialog appears. On a first request it returns false, and the
            // system dialog is shown with request code 102.
            if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Logger.t(TAG).i("requestPermission,权限被永久拒绝过");
            } else {
                String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                ActivityCompat.requestPermissions((Activity) mContext, permissions, REQUESTCODE_WRITE_EXTERNAL_STORAGE);
            }
        }

    }

    public void unRegisterSysBroadCaster() {
        Log.e("kvrachu", "disconnect2");
        // Unregistering a receiver that is not registered throws IllegalArgumentException, so call
        // this once per constructed MainReceiver.
        mContext.unregisterReceiver(BluetoothOpen);
    }

    private final BroadcastReceiver BluetoothOpen = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            // BLUETOOTH_OPEN_CLOSE holds the same string as BluetoothAdapter.ACTION_STATE_CHANGED,
            // which is why the state broadcast registered in registerSysBroadCaster matches here.
            if (action.equals(BleBroadCast.BLUETOOTH_OPEN_CLOSE)) {
                initBleService();
            }

            // A time change resends the getB8Cmd bytes only when flag bit 16 is set among the
            // flags; broadcasts without that bit are ignored.
            if (action.equals(Intent.ACTION_TIME_CHANGED) && (intent.getFlags() & 16) != 0) {

                sendCmdToWatch(BleInfoUtil.getB8Cmd(mContext));//系统时间被修改
            }

        }
    };


    /**
     * The first call stops any heart-rate reading and starts blood pressure; a call while blood
     * pressure runs starts it again for the new listener.
     */
    @Override
    public void ListenBp(HeartListener listener) {

        if (bp==null){
            //开始测量血压前，先关闭正在进行的心率测量
            if (rate!=null){
                rate.stopReadRate();
                rate=null;
            }

            bp=new BpDetect(mContext,listener);
        }else {
            bp.stopDetectView();
            bp=new BpDetect(mContext,listener);
        }

    }

    /**
     * Same as ListenBp with the two measurements swapped.
     */
    @Override
    public void ListenRate(HeartListener listener) {
        if (rate==null){

            if (bp!=null){
                bp.stopDetectView();
                bp=null;
            }

            rate=new RateDetect(mContext,listener);
        }else {
            rate.stopReadRate();
            rate=new RateDetect(mContext,listener);
        }
    }

    /**
     * Stops whichever measurement is active, not only blood pressure. StopListenRate does the
     * same, and both leave rate and bp null.
     */
    @Override
    public void StopListenBp() {

        if (bp!=null){
            bp.stopDetectView();
            bp=null;
        }

        if (rate!=null){
            rate.stopReadRate();
            rate=null;
        }

    }


    @Override
    public void StopListenRate() {
        if (bp!=null){
            bp.stopDetectView();
            bp=null;
        }

        if (rate!=null){
            rate.stopReadRate();
            rate=null;
        }
    }

    //发送命令给手表
    public void sendCmdToWatch(byte[] cmd) {
        // Every command goes out as a BATTERY_SERVER local broadcast, with the bytes under BLE_CMD
        // and the same fixed BLE_OPTION label whatever cmd holds.
        Logger.t(TAG).e("发断开给手表");

        Intent disconnect_device = new Intent(BleBroadCast.BATTERY_SERVER);
        disconnect_device.putExtra(BleIntentPut.BLE_CMD, cmd);
        disconnect_device.putExtra(BleIntentPut.BLE_OPTION, "发断开给手表");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(disconnect_device);

    }




}
