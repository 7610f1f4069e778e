/*
 * Shows a dialog that reads one blood-pressure measurement from a Bluetooth meter and hands it to
 * the rest of the app. onCreate resolves the meter's BluetoothDevice from the serialized Device
 * argument, and onCreateDialog builds the views and a BLE manager whose callbacks come back to
 * this fragment. The start/stop button runs a countdown timer that keeps queueing connect requests
 * until a reading arrives, the user stops, or the fragment is destroyed. Readings are written to
 * the views on the UI thread. A complete reading lets the user post it as a semicolon-joined
 * string on the event bus, and that event also dismisses the fragment.
 */
package com.zaltalor.kvrachu.ui.dialog;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.AND.BPMManager;
import com.AND.BPMManagerCallbacks;
import com.AND.LoggableBleManager;
import com.afollestad.materialdialogs.MaterialDialog;
import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.bus.ResponseBaseEvent;
import com.zaltalor.kvrachu.manager.DataStorage;
import com.zaltalor.kvrachu.manager.SessionManager;
import com.zaltalor.kvrachu.model.Device;
import com.zaltalor.kvrachu.model.HealthRateGroupItem;
import com.zaltalor.kvrachu.ui.tool.ViewController;
import com.zaltalor.kvrachu.ui.widget.BezelImageView;

import de.greenrobot.event.EventBus;

import java.util.Calendar;

import javax.inject.Inject;

import no.nordicsemi.android.ble.BleManagerCallbacks;
import no.nordicsemi.android.ble.common.profile.bp.BloodPressureTypes;
import no.nordicsemi.android.log.ILogSession;

public class AndMeasurementDialogFragment extends BaseDialogFragment implements BleManagerCallbacks, BPMManagerCallbacks {
    public static final String TAG_NAME = "HtmlDialogFragment";
    private static final String ARG_DEVICE = "device";
    /**
     * Key for the optional HealthRateGroupItem, which is handed back unchanged inside the result
     * event.
     */
    public static final String ARG_ID = "ARG_ID";
    private Button mButton;
    private Button mButtonAdd;
    private Button mButtonCancel;
    /**
     * Null when newInstance got no item, and then the posted event carries null.
     */
    private HealthRateGroupItem mGroupItem;


    /**
     * Assigned only in onCreateDialog, so it is null before the dialog is built; onDestroy checks
     * for that.
     */
    private LoggableBleManager<? extends BleManagerCallbacks> mBleManager;
    @Inject
    protected EventBus mBus;
    @Inject
    protected SessionManager mSessionManager;
    @Inject
    protected DataStorage mDataStorage;
    private Device mDevice;
    private MaterialDialog mDialog;

    private TextView mSystolic;
    private TextView mDiastolic;
    private TextView mPulse;
    private BezelImageView mClose;
    private ViewController mViewController;
    private BluetoothManager mBManager;
    private BluetoothAdapter mBAdapter;
    private BluetoothDevice mBTDevice;
    private ILogSession mLogSession;
    /**
     * Recorded in onCreate, which runs on the main thread; runOnUiThread compares against it.
     */
    private Thread mUiThread;
    /**
     * At most one timer is kept: each start and each final reading cancels the previous one.
     */
    private CountDownTimer mTimer;
    /**
     * In seconds; the timer multiplies it by 1000, so 180 gives 180000 ms.
     */
    public final static Long MAX_TIME = 180L;
    /**
     * Bound to the looper of the thread that constructs the fragment; runOnUiThread posts work
     * here from other threads.
     */
    final Handler mHandler = new Handler();


    /**
     * Values go into the arguments Bundle so they survive fragment recreation; a null item is
     * simply not stored, so onCreate later reads null for it.
     */
    public static AndMeasurementDialogFragment newInstance(Device device, HealthRateGroupItem item) {
        final AndMeasurementDialogFragment fragment = new AndMeasurementDialogFragment();

        final Bundle args = new Bundle();
        args.putSerializable( ARG_DEVICE, device );
        if(item != null)
        args.putSerializable( ARG_ID, item );

        fragment.setArguments( args );
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {

        // With autoDismiss(false), the dialog's own buttons never close it; only the explicit
        // dismiss calls in the listeners and the event handler do.
        mDialog = new MaterialDialog.Builder( getActivity() )
                .customView( R.layout.layout_and_measurement, false )
                .cancelable( false )
                .autoDismiss( false )
                .build();

        final View v = mDialog.getCustomView();
        mSystolic = (TextView) v.findViewById(R.id.systolic);
        mDiastolic = (TextView) v.findViewById(R.id.diastolic);
        mPulse = (TextView) v.findViewById(R.id.pulse);
        mButtonAdd = (Button) v.findViewById(R.id.add_button);
        mButtonCancel = (Button) v.findViewById(R.id.cancel_button);
        // The manager's callbacks are pointed at this fragment, so every reading and connection
        // event arrives in the overrides below.
        mBleManager = initializeManager();
        mClose = (BezelImageView) v.findViewById(R.id.close_button);
        mClose.setOnClickListener(view1 -> {

            mDialog.dismiss();


        });
        mButton = (Button) v.findViewById(R.id.activate_button);
        mButton.setOnClickListener(view -> {
            // Every press clears the previous reading, whether it starts or stops a session.
            mSystolic.setText(""); mDiastolic.setText(""); mPulse.setText("");
            // Session state is read from the button label: the stop label means a session is
            // running. After a final reading the label is the repeat label, so the next tap starts
            // a new session.
            if(mButton.getText().equals("Остановить")){
                mButton.setText("Начать");
                if(mTimer != null)
                mTimer.cancel();
                mBleManager.disconnect().enqueue();
            } else  {
                mButton.setText("Остановить");
                // Add and Cancel stay hidden until a measurement callback shows them again.
                mButtonCancel.setVisibility(View.GONE);
                mButtonAdd.setVisibility(View.GONE);
                if(mTimer != null)
                mTimer.cancel();


                // 180 × 1000 = 180000 ms with a 5000 ms interval: onTick fires at start and then
                // about every 5 s, queueing a fresh connect each time. onFinish does nothing, so
                // after 180 s the attempts simply stop.
                mTimer = new CountDownTimer(MAX_TIME *1000, 5000) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                        mDevice.getName();


                        mBleManager.setLogger(mLogSession);
                        // Start device connecting
                        mBleManager.connect(mBTDevice)
                                .useAutoConnect(false)
                                .enqueue();

                    }

                    @Override
                    public void onFinish() {

                    }
                }.start();

            }
        });

        setCancelable( true );

        return mDialog;
    }

    private void initBLE()
    {
        // If no BluetoothManager is returned, mBAdapter stays null.
        mBManager = (BluetoothManager) getActivity().getSystemService(getActivity().BLUETOOTH_SERVICE);
        if( mBManager != null ){
            mBAdapter = mBManager.getAdapter();
        }
    }

    protected Uri getLocalAuthorityLogger() {
        return null;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getComponent only returns a value once super.onCreate has built it, so injection has to
        // come after that call. The injected fields are null until then.
        getComponent().inject( this );

        Bundle args = getArguments();

        // This has to run before getRemoteDevice below, which uses mBAdapter. The Device argument
        // must hold a valid Bluetooth hardware address, or getRemoteDevice throws
        // IllegalArgumentException.
        initBLE();
        mUiThread = Thread.currentThread();
        mDevice = (Device) args.getSerializable( ARG_DEVICE );

        mBTDevice = mBAdapter.getRemoteDevice(mDevice.getAddress());
        mGroupItem = (HealthRateGroupItem) args.getSerializable( ARG_ID );
    }

    protected LoggableBleManager<? extends BleManagerCallbacks> initializeManager() {
        final BPMManager manager = BPMManager.getBPMManager(getContext());
        manager.setGattCallbacks(this);
        return manager;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated( view, savedInstanceState );

    }

    @Override
    public void onStart() {
        super.onStart();
        // The fragment is registered only between onStart and onStop, so events posted while it is
        // stopped do not dismiss it.
        mBus.register( this );

    }

    @Override
    public void onStop() {
        mBus.unregister( this );
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Cancelling the timer first stops a later tick from queueing a connect after the
        // disconnect.
        if(mTimer != null)
            mTimer.cancel();
        if(mBleManager != null)
            mBleManager.disconnect().enqueue();
        super.onDestroy();
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated( savedInstanceState );

    }



    /**
     * Carries the semicolon-joined reading as its result together with the group item passed to
     * newInstance.
     */
    public static class AndMeasurementDialogFragmentEvent extends ResponseBaseEvent<String> {

        HealthRateGroupItem mGroupItem;

        public AndMeasurementDialogFragmentEvent(String result, HealthRateGroupItem item) {
            super( result );
            mGroupItem = item;
        }

        public HealthRateGroupItem getGroupItem() {
            return mGroupItem;
        }
    }

    /**
     * EventBus calls this on the main thread for every AndMeasurementDialogFragmentEvent posted
     * while the fragment is registered. That includes the event from this fragment's own Add
     * button.
     */
    public void onEventMainThread(AndMeasurementDialogFragmentEvent aWebDialogFragmentEvent) {
        dismiss();
    }

    /**
     * Runs specified {@link Runnable} on the UI thread.
     */
    public final void runOnUiThread(Runnable runnable) {
        // BLE callbacks can arrive off the main thread. Views are touched only after hopping to
        // the UI thread through mHandler.
        if (Thread.currentThread() != mUiThread) {
            mHandler.post(runnable);
        } else {
            runnable.run();
        }
    }

    /**
     * {@inheritDoc}
     */

    @Override
    public void onBatteryLevelChanged(BluetoothDevice device, int batteryLevel) {

    }

    @Override
    public void onBloodPressureMeasurementReceived(BluetoothDevice device, float systolic, float diastolic, float meanArterialPressure, int unit, Float pulseRate, Integer userID, BloodPressureTypes.BPMStatus status, Calendar calendar) {
        runOnUiThread(() -> {
            Boolean isSuccessResponse = true;
            // Float.toString of NaN is "NaN", so this detects a failed systolic or diastolic
            // value. Either failure hides Add.
            if(((String.valueOf(systolic).equals("NaN")|| String.valueOf(diastolic).equals("NaN"))))
                isSuccessResponse = false;

            // For example, systolic 120.4, diastolic 80.6 and pulse 72.0 display as 120, 81 and
            // 72, while data becomes "120.4;80.6;72.0".
            mSystolic.setText(String.valueOf(systolic).equals("NaN") ? "Ошибка" : String.valueOf(Math.round(systolic)));
            String data = String.valueOf(systolic)+";";
            mDiastolic.setText(String.valueOf(diastolic).equals("NaN") ? "Ошибка" : String.valueOf(Math.round(diastolic)));
            data += String.valueOf(diastolic)+";";

            // Pulse is optional: a null pulse shows "-" and puts "-" in the third field of data.
            if(pulseRate != null){
                mPulse.setText(String.valueOf(pulseRate).equals("NaN") ? "Ошибка" : String.valueOf(Math.round(pulseRate))  );
                data += pulseRate;
            } else{
                mPulse.setText("-");
                data += "-";
            }
            String str = data;

            // The Add listener captures str, so the event sends exactly the reading that was
            // shown.
            if(isSuccessResponse){
                mButtonAdd.setVisibility(View.VISIBLE);
                mButtonAdd.setOnClickListener(view -> {
                    mBus.post(new AndMeasurementDialogFragmentEvent( str, mGroupItem ));
                    mDialog.dismiss();
                });
            }
            mButtonCancel.setVisibility(View.VISIBLE);
            mButtonCancel.setOnClickListener(view -> {
                mDialog.dismiss();
            });



            // Stops further connect ticks now that a final reading has arrived.
            if(mTimer != null)
                mTimer.cancel();
            mButton.setEnabled(true);
            // Once the label is no longer the stop label, the next tap starts a new session
            // instead of stopping.
            mButton.setText("Повторить");

        });
    }

    @Override
    public void onIntermediateCuffPressureReceived(BluetoothDevice device, float currentCuffPressure, int unit, Float pulseRate, Integer userID, BloodPressureTypes.BPMStatus status, Calendar calendar) {

        runOnUiThread(() -> {
            // Cuff pressure is transient while the cuff inflates, so Add is not offered for it.
            Boolean isSuccessResponse = false;
            if(String.valueOf(currentCuffPressure).equals("NaN"))
                isSuccessResponse = false;
            Log.e("k-vrachu", String.valueOf(currentCuffPressure));
            mDiastolic.setText("-");
            // Cuff pressure fills the first field and diastolic is "-". For example, 150.0 with no
            // pulse gives "150.0;-;-".
            String data = String.valueOf(currentCuffPressure)+";-";



            if(pulseRate != null){
                mPulse.setText(String.valueOf(pulseRate) );
                data += ";" + pulseRate;
            } else{
                mPulse.setText("-");
                data += ";-";
            }




            String str = data;

            if(isSuccessResponse){
                mButtonAdd.setVisibility(View.VISIBLE);
                mButtonAdd.setOnClickListener(view -> {
                    mBus.post(new AndMeasurementDialogFragmentEvent( str, mGroupItem ));
                    mDialog.dismiss();
                });
            }
            mButtonCancel.setVisibility(View.VISIBLE);
            mButtonCancel.setOnClickListener(view -> {
                mDialog.dismiss();
            });



            mButton.setEnabled(true);
            // The label stays on stop and the timer keeps running, so a tap during inflation stops
            // the session.
            mButton.setText("Остановить");

        });

    }

    @Override
    public void onBonded(BluetoothDevice device) {

    }

    @Override
    public void onBondingRequired(BluetoothDevice device) {

    }

    @Override
    public void onBondingFailed(BluetoothDevice device) {

    }

    @Override
    public void onLinkLossOccurred(BluetoothDevice device) {

    }

    @Override
    public void onServicesDiscovered(BluetoothDevice device, boolean optionalServicesFound) {

    }

    @Override
    public void onDeviceReady(BluetoothDevice device) {

    }

    @Override
    public void onDeviceConnecting(BluetoothDevice device) {

    }

    @Override
    public void onDeviceConnected(BluetoothDevice device) {


    }

    @Override
    public void onDeviceDisconnecting(BluetoothDevice device) {

    }

    @Override
    public void onDeviceDisconnected(BluetoothDevice device) {

    }

    @Override
    public void onDeviceNotSupported(BluetoothDevice device) {

    }

    @Override
    public void onError(BluetoothDevice device, String message, int errorCode) {

    }
}
