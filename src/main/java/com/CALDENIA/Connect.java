/*
 * Wraps the wristband SDK's connector and performer so the app can connect to one device. Each
 * sendBroadCastToUSForConnect overload stores the target, as a device or a bare address, and
 * attaches this class's listeners. It then closes any open link and connects by login or by bind,
 * depending on a per-user flag kept in default shared preferences. Last, it registers a receiver
 * so that an ACTION_CONNECT_DEVICE broadcast retries the same target. Connector callbacks become
 * ConnectionState reports tagged "caldenia". A successful connect sets the bind flag and a
 * successful unbind clears it. Disconnect undoes the registrations and closes the connector.
 */
package com.CALDENIA;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;

import cn.imengya.bluetoothle.connector.TryTimeStrategy;

import com.ConnectionState;
import com.garmetor.wristband.WristbandApplication;
import com.garmetor.wristband.bean.WristbandConfig;
import com.garmetor.wristband.connector.ConnectorListener;
import com.garmetor.wristband.connector.IDeviceConnector;
import com.garmetor.wristband.performer.IDevicePerformer;
import com.iConnect;
import com.iConnectionState;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Locale;

public class Connect implements iConnect {
    private static final String TAG = "ConnectActivity";
    /**
     * The receiver filter and the check in onReceive both use this exact string, so only a
     * broadcast with this action starts a reconnect.
     */
    public static final String ACTION_CONNECT_DEVICE = "ru.swan.kvrachu.action.connect_device";

    Context mContext;
    iConnectionState mListener;
    String mAddress;
    String mName;

    private IDeviceConnector mDeviceConnector;
    private IDevicePerformer mDevicePerformer;
    private BluetoothDevice mBluetoothDevice;
    private WristbandConfig mWristbandConfig;
    /**
     * Static, so every instance shares it, and each constructor replaces it through initUser; its
     * id (1) forms the preference key for the bind flag.
     */
    public static User mFakeUser;

    public Connect(Context context, iConnectionState listener) {
        mContext=context;
        mListener=listener;
        mDeviceConnector = WristbandApplication.getDeviceConnector();
        mDevicePerformer = WristbandApplication.getDevicePerformer();
        WristbandApplication.setDebugEnable(true);

        // 15 * 1000 = 15000, passed as the scan period.
        WristbandApplication.getDeviceScanner().setScanPeriods(15 * 1000);
        // 设置 连接失败重连间隔1s
        WristbandApplication.getDeviceConnector().setTryTimeStrategy(new TryTimeStrategy() {
            @Override
            public int nextTryTimes(int tryCount) {
                // Returns 1000 whatever tryCount is, so the wait between retries stays the same on
                // every attempt.
                return 1 * 1000;
            }
        });

        // Must run before any connect, because isUserBound and setUserBound read
        // mFakeUser.getId().
        initUser();
    }



    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Reconnects to the last target: the device object if the last call supplied one,
            // otherwise the stored address, since the String overload sets mBluetoothDevice to
            // null.
            if (ACTION_CONNECT_DEVICE.equals(action)) {
                if (mBluetoothDevice != null) {
                    connect();
                } else {
                    connect(mAddress);
                }
            }
        }
    };

    private void connect() {
        // The flag becomes true only in onConnect, so the first connection for id 1 binds and
        // later ones log in until an unbind succeeds.
        if (isUserBound()) {
            mDeviceConnector.connectWithLogin(mBluetoothDevice, mFakeUser);
        } else {
            mDeviceConnector.connectWithBind(mBluetoothDevice, mFakeUser);
        }
    }

    private void connect(String address) {
        if (isUserBound()) {
            mDeviceConnector.connectWithLogin(address, mFakeUser);
        } else {
            mDeviceConnector.connectWithBind(address, mFakeUser);
        }
    }

    private ConnectorListener mConnectorListener = new ConnectorListener() {
        //连接
        @Override
        public void onConnect(WristbandConfig wristbandConfig, boolean login) {
            updateConnectBtn(false, true);
            mWristbandConfig = wristbandConfig;

            Log.e(TAG, "WristbandConfig:" + Arrays.toString(wristbandConfig.getBytes())
                    + "    \nisLogin:" + login);

            // Set after every successful connect, whether it logged in or bound, so the next
            // connect takes the login path.
            setUserBound(true);
            // mName is null here when the connection began from a bare address.
            mListener.ConnectionState(ConnectionState.success,mAddress,mName,"caldenia");
        }

        //连接失败
        @Override
        public void onConnectFailed(int state) {
            // Every failure state maps to caldenia_fail, and the state code is not passed on.
            mListener.ConnectionState(ConnectionState.caldenia_fail,mAddress,mName,"caldenia");

        }

        //断开
        @Override
        public void onDisconnect(boolean connectInitiative, boolean appFinish) {
            // Both flags are ignored, so every kind of disconnect is reported the same way.
            mListener.ConnectionState(ConnectionState.disconnect,mAddress,mName,"caldenia");
        }
    };

    private SimplePerformerListener mPerformerListener = new SimplePerformerListener() {
        //解绑用户
        @Override
        public void onUserUnBind(boolean result) {
            Log.e(TAG, "onUserUnBind  success:" + result);
            // A failed unbind leaves the flag set, so later connects still log in.
            if (result) {
                setUserBound(false);
            }
        }

        //记设置成功回调
        @Override
        public void onCommandSend(boolean result, int type) {
            Log.e(TAG, "onCommandSend  success:" + result + "   commandType:" + type);
        }

        //重启手环回调
        @Override
        public void onRestartWristband(boolean result) {
            Log.e(TAG, "onRestartWristband  success:" + result);
        }

        //查找手机
        @Override
        public void onFindPhone() {
            Log.e(TAG, "onFindPhone");
        }

        //电池返回
        @Override
        public void onResponseBattery(int battery, int charging) {
            Log.e(TAG, "onResponseBattery  percentage:" + battery + "    charging:" + charging);
        }
    };

    private void updateConnectBtn(boolean enable, boolean disConnect) {
    }
    @Override
    public void Disconnect()
    {
        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered,
        // as when Disconnect comes before any connect or runs twice; catching it lets the rest of
        // the teardown run.
        try {
            mContext.unregisterReceiver(mBroadcastReceiver);
        } catch (IllegalArgumentException ignore) {
        }
        mDeviceConnector.removeConnectorListener(mConnectorListener);
        mDevicePerformer.removePerformerListener(mPerformerListener);

        mDeviceConnector.close();
    }

    @Override
    public void SetConnectionStateListener(iConnectionState listener) {
        // Later connector callbacks report to this listener instead of the one given to the
        // constructor.
        mListener = listener;
    }

    public void find_wristband(View view) {
        mDevicePerformer.cmd_findWristband();
    }


    public void request_battery(View view) {
        mDevicePerformer.cmd_requestBattery();
    }

    public void restartWristband(View view) {
        mDevicePerformer.restartWristband();
    }

    @Override
    public void sendBroadCastToUSForConnect(BluetoothDevice device)
    {
        mBluetoothDevice=device;
        // device must not be null; getName may return null, and that null is passed on in reports.
        mAddress = mBluetoothDevice.getAddress();
        mName = mBluetoothDevice.getName();

        mDeviceConnector.addConnectorListener(mConnectorListener);
        mDevicePerformer.addPerformerListener(mPerformerListener);

        // Closes any current link first so the new connect does not start over an open one.
        if (mDeviceConnector.isConnect()) {
            mDeviceConnector.close();
        }
        //连接设备
        connect();

        //注册广播
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_CONNECT_DEVICE);
        // Registered after connect, so a later broadcast retries the target that was just stored.
        mContext.registerReceiver(mBroadcastReceiver, filter);
    }


    @Override
    public void sendBroadCastToUSForConnect(String address)
    {
        mAddress=address;
        // Clearing the device makes the receiver take the address path and makes reports carry a
        // null name.
        mName=null;
        mBluetoothDevice=null;
        mDeviceConnector.addConnectorListener(mConnectorListener);
        mDevicePerformer.addPerformerListener(mPerformerListener);

        if (mDeviceConnector.isConnect()) {
            mDeviceConnector.close();
        }
        //连接设备
        connect(address);

        //注册广播
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_CONNECT_DEVICE);
        mContext.registerReceiver(mBroadcastReceiver, filter);


    }

    //------------SET user-----------------
    private void initUser() {
        // 随便写个用户
        mFakeUser = new User();
        mFakeUser.setId(1);
        mFakeUser.setHeight(170);
        mFakeUser.setWeight(65);
        try {
            // Parses a fixed date; on ParseException the trace is only printed and the birthday
            // stays unset.
            mFakeUser.setBirthday(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse("1990-01-01"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        mFakeUser.setWearLeft(true);
    }

    private boolean isUserBound() {
        // For id 1 the key is "user_bind1"; a missing key reads as false, so a fresh install
        // binds.
        return PreferenceManager.getDefaultSharedPreferences(mContext).getBoolean("user_bind" + mFakeUser.getId(), false);
    }

    private void setUserBound(boolean bound) {
        // apply writes to disk in the background, but the next getBoolean on the same preferences
        // already sees the new value.
        PreferenceManager.getDefaultSharedPreferences(mContext).edit().putBoolean("user_bind" + mFakeUser.getId(), bound).apply();
    }

    public void set_user_info(View view) {
        // The fields are converted through the user's wristband* helpers before sending; the
        // answer comes back through onCommandSend.
        mDevicePerformer.cmd_setUserInfo(mFakeUser.wristbandSex(), mFakeUser.wristbandBirthday(), mFakeUser.wristbandHeight(), mFakeUser.wristbandWeight());
    }

    public void set_wear_way(View view) {
        // Sends the constant true and does not read the user's wear-left setting.
        mDevicePerformer.cmd_setWearWay(true);
    }

    public void set_weather(View view) {
        // mWristbandConfig is set only in onConnect, so this does nothing before the first connect
        // or when the version reports no weather support.
        if (mWristbandConfig != null && mWristbandConfig.getWristbandVersion().isWeatherEnabled()) {
            mDevicePerformer.cmd_setWeather(30, 10, "深圳");
        }

    }

    public void unbind_user(View view) {
        // The result arrives in onUserUnBind, which clears the bind flag only on success.
        mDevicePerformer.userUnBind();
    }


}
