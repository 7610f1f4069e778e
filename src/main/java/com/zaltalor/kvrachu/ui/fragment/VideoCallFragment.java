/*
 * Video call screen built on BaseVideoCallFragment, whose view fields, audio state and call
 * methods it fills in and wires up. onCreateViewInner binds the views and sets the doctor name and
 * speciality from the arguments, then may replace them with a contact loaded by user id. It turns
 * the speaker off when a wired headset is connected, links the buttons to the start, stop, camera,
 * speaker and microphone actions, and opens the socket. A proximity listener switches ear mode
 * while the view exists and is unregistered in onDestroyView.
 */
package com.zaltalor.kvrachu.ui.fragment;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.manager.Repository;
import com.zaltalor.kvrachu.model.ContactItem;
import com.zaltalor.kvrachu.model.PersonCard;
import com.zaltalor.kvrachu.model.Record;
import com.zaltalor.kvrachu.server.model.ConatctListResponse;
import com.zaltalor.kvrachu.server.model.ErrorParams;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.List;

import javax.inject.Inject;

public class VideoCallFragment extends BaseVideoCallFragment implements BaseFragment.NoActionBar {

    public static final String TAG = VideoCallFragment.class.getSimpleName();

    @Inject
    protected Repository repository;

    /**
     * Progress indicator, shown only while the contact for ARG_ID11 is loading.
     */
    View loader;

    private SensorManager sM;

    /**
     * Kept in a field so onDestroyView can unregister the same listener instance.
     */
    private SensorEventListener sensorEventListener;

    /**
     * Returns "" when there are no arguments, and null when the key is missing or holds null.
     */
    private String getPmUserCallId(){
        if (getArguments() != null) {
            return getArguments().getString("ARG_ID11");
        }
        return "";
    }

    /**
     * Loads the contact for the user id on the io scheduler and handles the result on the main
     * thread. The subscription is added to disposables so it is released together with the others.
     * The loader is hidden for a contact response, an ErrorParams result and a thrown error alike;
     * any other result type leaves it showing.
     */
    private void loadPMUserById(){
        if(getPmUserCallId() == null) return;

        loader.setVisibility(View.VISIBLE);

        disposables.add(
                repository.loadPMUserById(Long.valueOf(getPmUserCallId()))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> {
                            if(result instanceof ConatctListResponse){
                                ConatctListResponse response = (ConatctListResponse) result;
                                loader.setVisibility(View.GONE);
                                if (response.isNoError()) {

                                    // Takes the first contact and overwrites the names and
                                    // speciality set earlier in onCreateViewInner.
                                    ContactItem item = response.getData().get(0);
                                    doctorName.setText(item.getFullName());
                                    doctorNameCall.setText(item.getFullName());
                                    spec.setText(item.getContact_Description());
                                }

                            } else {
                                if(result instanceof ErrorParams){
                                    loader.setVisibility(View.GONE);
                                }
                            }
                        }, throwable -> {
                            loader.setVisibility(View.GONE);
                        })
        );
    }

    /**
     * Packs the call setup into arguments. contactItems is cast to Serializable, so the list
     * passed in must be a serializable list type, or the cast throws ClassCastException. callType
     * is stored with putSerializable under ARG_ID10.
     */
    public static VideoCallFragment newInstance(Long roomId,
                                                List<ContactItem> contactItems,
                                                String doctorName,
                                                Boolean startWithVideo,
                                                String spec,
                                                Boolean startWithMicro,
                                                String callType,
                                                Record mRecord,
                                                PersonCard mPersonCard,
                                                String userPmId) {
        VideoCallFragment fragment = new VideoCallFragment();
        Bundle args = new Bundle();

        args.putLong("ARG_ID1", roomId);
        args.putSerializable("ARG_ID2", (Serializable) contactItems);
        args.putString("ARG_ID3", doctorName);
        args.putBoolean("ARG_ID4", startWithVideo);
        args.putString("ARG_ID5", spec);
        args.putBoolean("ARG_ID6", startWithMicro);
        args.putSerializable("ARG_ID8", mRecord);
        args.putSerializable("ARG_ID9", mPersonCard);
        args.putSerializable("ARG_ID10", callType);
        args.putString("ARG_ID11", userPmId);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getComponent().inject(this);

        // The screen runs without an action bar, which matches its NoActionBar marker.
        hideActionBar();
    }

    @Override
    public View onCreateViewInner(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_call, container, false);

        mySurfaceView = view.findViewById(R.id.my_surface_view);

        fromCameraSurface = view.findViewById(R.id.surface_view_my);
        fromPeerSurface = view.findViewById(R.id.surface_view);

        callView = view.findViewById(R.id.call_view);

        getCallView = view.findViewById(R.id.get_call_view);

        tvTimerCall = (TextView) view.findViewById(R.id.timer_call);

        doctorName = view.findViewById(R.id.doctor_name);

        spec = view.findViewById(R.id.spec);

        doctorNameCall = view.findViewById(R.id.doctor_name_call);

        changeCamera = view.findViewById(R.id.change_camera);

        stopMicro = view.findViewById(R.id.stop_micro);

        topView = view.findViewById(R.id.top_view);

        bottomView = view.findViewById(R.id.bottom_view);

        stopCamera = view.findViewById(R.id.stop_camera);

        loader = view.findViewById(R.id.loader);

        // With exactly one contact, that contact's name and description are used; with any other
        // count, the name and speciality passed as arguments are used. For example, two contacts
        // give the doctorName argument. With no list at all, getDoctorName and getDoctorSpec
        // supply the values.
        List<ContactItem> contactItemList = getContactItems();

        if(contactItemList != null){

            String name;
            name = contactItemList.size() == 1 ? contactItemList.get(0).getFullName() : getDoctorName();
            String specDoc;
            specDoc = contactItemList.size() == 1 ? contactItemList.get(0).getContact_Description() : getSpec();

            doctorName.setText(name);
            doctorNameCall.setText(name);
            spec.setText(specDoc);

        } else {
            doctorName.setText(getDoctorName());
            doctorNameCall.setText(getDoctorName());
            spec.setText(getDoctorSpec());
        }

        // Runs after the defaults above, so a successful load replaces them when it arrives.
        loadPMUserById();

        // Both call panels start hidden.
        callView.setVisibility(View.GONE);

        getCallView.setVisibility(View.GONE);

        vibrator = (Vibrator) getActivity().getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);

        // The microphone starts enabled; enableMicro toggles this flag, and the mic icon below
        // reads it.
        audioTrackEnable = true;

        // Reuses an audio manager that is already set, and asks the activity for one only when it
        // is missing.
        if (audioManager == null) {
            audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        }

        // Any wired headset among the output devices sets hasWiredHeadset; other device types are
        // only logged. Nothing here sets the flag back to false.
        AudioDeviceInfo[] adi = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS);

        for (int i = 0; i < adi.length; ++i) {

            if (adi[i].getType() == AudioDeviceInfo.TYPE_WIRED_HEADSET) {
                hasWiredHeadset = true;
            }else{
                Log.d("VideoCallFragment", "find device type: " + adi[i].getType() + ", id: " + adi[i].getProductName());
            }
        }

        // With a headset plugged in, the speaker is turned off so audio goes to the headset.
        if(hasWiredHeadset) enableDynamic(false);

        View stopCall = view.findViewById(R.id.stop_call);

        stopCall.setOnClickListener(v -> stopCall());

        View cancel = view.findViewById(R.id.cancel_call);

        cancel.setOnClickListener(v -> stopCall());

        stopCamera.setOnClickListener(v -> startStopCamera());

        View startCall = view.findViewById(R.id.start_call);

        // An audio-only call marks the camera as stopped before starting, which turns the
        // change-camera button into a speaker toggle. A video call leaves the flag as it is.
        startCall.setOnClickListener(v -> {
            cameraStoped = true;
            start(getRoomId(), false, false);
        });

        View startVideoCall = view.findViewById(R.id.start_call_video);

        startVideoCall.setOnClickListener(v -> start(getRoomId(), false, true));

        // One button, two roles: it switches cameras while the camera runs, and toggles the
        // speaker while it is stopped.
        changeCamera.setOnClickListener(v -> {
            if (!cameraStoped) {
                switchCamera();
            } else {
                // Sets the speaker to the opposite of its current state, then picks the icon from
                // isDynamicEnable. For example, with the speakerphone on, enableDynamic(false)
                // runs and the icon shows the disabled state if isDynamicEnable now reports false.
                enableDynamic(!audioManager.isSpeakerphoneOn());
                changeCamera.setImageResource(isDynamicEnable() ? R.drawable.ic_dynamic_enable_white : R.drawable.ic_dynamic_disable_white);
            }
        });

        stopMicro.setOnClickListener(v -> {
            enableMicro();
            stopMicro.setImageResource(audioTrackEnable ? R.drawable.ic_micro_enable_white : R.drawable.ic_micro_disable_white);
        });

        // Tapping the remote video or the call panel brings the controls back through showViews.
        fromPeerSurface.setOnClickListener(v -> showViews());

        callView.setOnClickListener(v -> showViews());

        // Opens the socket only after every button handler is in place.
        initSocket();

        sM = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);

        Sensor sensor = sM.getDefaultSensor(Sensor.TYPE_PROXIMITY);

        // Switch to ear mode while the proximity sensor reports the phone is held to the ear
        sensorEventListener = new SensorEventListener() {

            @Override
            public void onSensorChanged(SensorEvent event) {
                 if(event.values[0] == 0.0) {
                    earMode(true);
                } else {
                    earMode(false);
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {}
        };

        // Registered at the fastest rate so ear mode changes as soon as the phone is raised or
        // lowered.
        sM.registerListener(sensorEventListener, sensor ,SensorManager.SENSOR_DELAY_FASTEST);

        return view;
    }

    @Override
    public void onDestroyView() {
        // Unregisters the listener before the view is torn down; the null checks cover the case
        // where onCreateViewInner never ran.
        if (sM != null && sensorEventListener != null) {
            sM.unregisterListener(sensorEventListener);
        }
        super.onDestroyView();
    }
}
