/*
 * Shows and changes the stored measuring devices of the person picked in a spinner. The spinner is
 * filled from GlobalData's person cards. Each selection, and each change, calls refresh, which
 * reads that person's devices from PrefUtils into the DeviceAdapter and toggles the empty layout.
 * Adding goes through two dialogs, first a bonded Bluetooth device and then a type, and stores the
 * result after clearing the person's connections. A row's connect tap goes through
 * OnDeviceConnectClick with the same clear-then-store order.
 */
package com.zaltalor.kvrachu.ui.fragment;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.manager.GlobalData;
import com.zaltalor.kvrachu.model.Device;
import com.zaltalor.kvrachu.model.PersonCard;
import com.zaltalor.kvrachu.ui.adapter.DeviceAdapter;
import com.zaltalor.kvrachu.util.PrefUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The measuring devices of a person from the card file, kept by PrefUtils: a blood pressure
 * monitor ("and"), a watch ("zaltevia") or a wristband ("caldenia"). A person has at most one
 * connected device, the one the health diary measures with: pairing one of the phone's bonded
 * Bluetooth devices connects it, and the connect icon of a row connects that device or, when it
 * is connected, removes it.
 */
public class MeasureDevicesFragment extends BaseFragment implements DeviceAdapter.OnDeviceConnectClickListener {

    /** Device types in the order of R.array.measure_device_types. */
    private static final String[] TYPES = {"and", "zaltevia", "caldenia"};

    /**
     * Parallel to the spinner's names: spinner position i belongs to persons.get(i).
     */
    private final List<PersonCard> persons = new ArrayList<>();
    private Spinner personSpinner;
    private DeviceAdapter adapter;
    private View empty;

    public static MeasureDevicesFragment newInstance() {
        return new MeasureDevicesFragment();
    }

    @Override
    public View onCreateViewInner(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_measure_devices, container, false);
        setActionBarTitle(R.string.measure_devices);
        // Clearing before addAll keeps a rebuilt view from listing each person twice.
        persons.clear();
        persons.addAll(GlobalData.getInstance().getPersonCards());
        List<String> names = new ArrayList<>();
        for (PersonCard person : persons) {
            names.add(person.getPersonFio());
        }
        personSpinner = view.findViewById(R.id.measure_devices_person);
        ArrayAdapter<String> personAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, names);
        personAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        personSpinner.setAdapter(personAdapter);
        personSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                refresh();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        RecyclerView recyclerView = view.findViewById(R.id.measure_devices_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new DeviceAdapter(getActivity());
        adapter.setOnDeviceConnectClick(this);
        recyclerView.setAdapter(adapter);
        empty = view.findViewById(R.id.layout_empty);
        view.findViewById(R.id.measure_devices_add).setOnClickListener(v -> pickBondedDevice());
        // Loads the list for the initial selection, or shows the empty layout when there are no
        // persons.
        refresh();
        return view;
    }

    /** The chosen person, or null while the card file has none. */
    private Long personId() {
        // With no items the spinner reports a negative position, which the bounds check turns into
        // null.
        int position = personSpinner.getSelectedItemPosition();
        return position < 0 || position >= persons.size() ? null : persons.get(position).getPersonId();
    }

    private void refresh() {
        Long personId = personId();
        // No person means a null list, which goes to the adapter as is and shows the empty layout.
        List<Device> devices = personId == null ? null : PrefUtils.getDevices(mContext, personId);
        adapter.setData(devices);
        empty.setVisibility(devices == null || devices.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void OnDeviceConnectClick(Device device) {
        if (device == null) {
            return;
        }
        // The person's connections are cleared first; the tapped device is stored again only when
        // it was not the connected one, so tapping the connected device only disconnects it.
        PrefUtils.setDevicesDisconnect(mContext, device.getPersonId());
        if (!device.getConnect()) {
            PrefUtils.setDevices(mContext, device);
        }
        refresh();
    }

    private void pickBondedDevice() {
        Long personId = personId();
        if (personId == null) {
            return;
        }
        BluetoothManager manager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
        // A missing Bluetooth service or adapter gives an empty list and so the "none" dialog.
        BluetoothAdapter bluetoothAdapter = manager == null ? null : manager.getAdapter();
        // The bonded set is copied into a list so that the dialog's item index maps to one device.
        List<BluetoothDevice> bonded = bluetoothAdapter == null ? new ArrayList<>() : new ArrayList<>(bluetoothAdapter.getBondedDevices());
        if (bonded.isEmpty()) {
            new AlertDialog.Builder(getActivity())
                    .setMessage(R.string.measure_devices_none)
                    .setPositiveButton(R.string.dialog_button_ok, null)
                    .show();
            return;
        }
        String[] labels = new String[bonded.size()];
        for (int i = 0; i < labels.length; i++) {
            // Each label shows name and address on two lines, in the same order as bonded.
            labels[i] = bonded.get(i).getName() + "\n" + bonded.get(i).getAddress();
        }
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.measure_devices_pick)
                .setItems(labels, (d, which) -> pickType(personId, bonded.get(which)))
                .show();
    }

    /**
     * personId is unboxed here; pickBondedDevice calls this only after its null check.
     */
    private void pickType(long personId, BluetoothDevice bluetoothDevice) {
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.measure_devices_type)
                .setItems(R.array.measure_device_types, (d, which) -> {
                    // Clearing first leaves one connected device per person. which indexes TYPES,
                    // so the array resource and TYPES must list the types in the same order.
                    PrefUtils.setDevicesDisconnect(mContext, personId);
                    PrefUtils.setDevices(mContext, new Device(personId, bluetoothDevice.getAddress(), bluetoothDevice.getName(), TYPES[which], true));
                    refresh();
                })
                .show();
    }
}
