/*
 * Shows one medical unit on a map, with its details and a button that opens its doctors' schedule.
 * The creation arguments give a unit id plus either a position or a unit, optionally with hospital
 * info. Once the map is ready, setupMap either centres on the given position or finds one from the
 * unit's address through the shared MapStorage, and both paths end in fetchData. Results come back
 * as event-bus events, so the handlers only run while the fragment is registered, between onStart
 * and onStop. The fetched unit is kept in MapStorage, where showData and navigate both read it.
 */
package com.zaltalor.kvrachu.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zaltalor.kvrachu.bus.ResponseBaseEvent;
import com.zaltalor.kvrachu.manager.DataStorage;
import com.zaltalor.kvrachu.manager.Repository;
import com.zaltalor.kvrachu.manager.storage.MapStorage;
import com.zaltalor.kvrachu.model.SubUnit;
import com.zaltalor.kvrachu.model.UnitItem;
import com.zaltalor.kvrachu.server.api.HospitalInfo;
import com.zaltalor.kvrachu.server.misc.NetworkErrorHandler;
import com.zaltalor.kvrachu.server.model.ErrorParams;
import com.zaltalor.kvrachu.server.model.GetHospitalsByUnitResponse;
import com.zaltalor.kvrachu.server.model.MapAddressResponse;
import com.zaltalor.kvrachu.ui.tool.ViewController;
import com.zaltalor.kvrachu.util.Ln;
import com.zaltalor.kvrachu.util.PrefUtils;
import com.zaltalor.kvrachu.util.Strings;
import com.zaltalor.kvrachu.util.UIUtils;
import com.zaltalor.kvrachu.util.map.MapUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import com.zaltalor.kvrachu.R;

public class MapDetailFragment extends BaseFragment implements BaseFragment.NoActionBar, OnMapReadyCallback {

    /**
     * Zoom level used for both camera moves in this class.
     */
    private static final float CAMERA_ZOOM = 13;
    public static final String LAT_LNG = "latLng";
    public static final String LPU_ID = "lpuId";
    public static final String UNIT = "unit";
    public static final String UNIT_ID = "unitId";
    private TextView mAddress;
    private View mAddressLabel;
    private TextView mDoctor;
    private View mDoctorLabel;
    private TextView mPhones;
    private View mPhonesLabel;

    private TextView mTitle;
    private TextView mTitleDetail;
    private View mapContainer;
    private FloatingActionButton mFab;


    private MapStorage mMapStorage;
    private GoogleMap mMap;
    /**
     * Map position. It is set from the LAT_LNG argument or later from a resolved address, and is
     * read by getMapCenter and for the marker in showData.
     */
    private LatLng mData;
    private Long unitId;
    /**
     * Read with Bundle.getLong, so it is 0 rather than null when LPU_ID was not put in the
     * arguments.
     */
    private Long lpuId;
    private com.zaltalor.kvrachu.model.SubUnit unit;
    /**
     * When present, its name, full name, address and phone replace the unit's own values in
     * showData, and the floating button stays hidden.
     */
    private HospitalInfo hospitalInfo;

    @Inject
    protected DataStorage mDataStorage;
    @Inject
    protected Repository repository;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState){}

    /**
     * Waits until the map container is at least half the button's height tall, then detaches
     * itself. For example, a 0 px container with a 112 px button gives 0 - 56 < 0, so it keeps
     * waiting for the next layout pass.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        @Override
        public void onGlobalLayout() {
            if ((mapContainer.getHeight() - mFab.getHeight() / 2) < 0) {
                return;
            }
            UIUtils.removeOnGlobalLayoutListener(getView(), this);

        }
    };


    /**
     * Posted when the unit request returns an ErrorParams; its handler switches to the error
     * layout.
     */
    public static class MapDetailErrorEvent {

    }

    public static class MapDetailSuccessEvent extends ResponseBaseEvent<GetHospitalsByUnitResponse> {

        public MapDetailSuccessEvent(GetHospitalsByUnitResponse result) {
            super(result);
        }
    }
    private ViewController mViewController;

    private void clearMap() {
        if (mMap != null) {
            mMap.clear();
        }
    }

    /**
     * Loads the unit on an IO thread and hands the result back on the main thread as bus events
     * rather than touching views directly. A result that is neither a response nor an ErrorParams
     * posts nothing, and thrown errors are only logged. The subscription is kept in disposables.
     */
    private void fetchData() {
        mViewController.showProgress();
        disposables.add(repository.getHospitalsByUnit( unitId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    if (o instanceof GetHospitalsByUnitResponse) {
                        mBus.post(new MapDetailFragment.MapDetailSuccessEvent(((GetHospitalsByUnitResponse)o)));
                    } else if (o instanceof ErrorParams) {
                        ErrorParams errorParams = (ErrorParams)o;
                        // The generic error event carries this fragment's id along with the error
                        // parameters; the second event then shows this screen's own error state.
                        mBus.post(new NetworkErrorHandler.ErrorEvent(errorParams, getmFragmentId()));
                        mBus.post(new MapDetailFragment.MapDetailErrorEvent());
                    }
                }, Ln::e));
    }


    /**
     * Finds a position for the unit when none was passed. A cached position for its address is
     * taken first, but the unit's own coordinates win when both are present, and only when neither
     * exists is the address resolved asynchronously. Any successful outcome arrives as a
     * GetMapAddressResponseSuccessEvent.
     */
    private void fetchMapData() {
        mViewController.showProgress();

        String region = PrefUtils.getRegionName(getActivity());
        MapAddressResponse response = OrganizationByMapFragment.createAddressHospital(unit, region);
        // The cache is keyed by the address string built from the unit and the saved region name.
        LatLng latLng = mMapStorage.getMapAddressLatLng().get(response.getAddress());

        if (unit.getLat() != null && unit.getLng() != null) {
            latLng = new LatLng(unit.getLat(), unit.getLng());
        }

        if (latLng != null) {
            response.setLatLng(latLng);
            mBus.post(new OrganizationByMapFragment.GetMapAddressResponseSuccessEvent(response));
        } else {
            OrganizationByMapFragment.resolveMapAddress(getActivity(), response)
                    .continueWith(task -> {
                        if (!task.isFaulted()) {
                            MapAddressResponse result = task.getResult();
                            mBus.post(new OrganizationByMapFragment.GetMapAddressResponseSuccessEvent(result));
                        } else {
                            // On failure no event is posted, so fetchData is not reached on this
                            // path.
                            Ln.e(task.getError());
                        }
                        return null;
                    });
        }
    }

    private LatLng getMapCenter() {
        return mData;
    }

    /**
     * Opens the doctors' schedule for the unit held in MapStorage, using the UnitItem's current
     * name as the title. It does nothing until a unit has been stored.
     */
    private void navigate() {
        SubUnit subUnit = mMapStorage.getSubUnit();
        if (subUnit == null) {
            return;
        }

        UnitItem unitItem = new UnitItem(null, subUnit);
        // Shadows the field. The id comes from the stored unit, which the success handler may have
        // filled in from the field.
        Long unitId = subUnit.getId();
        String unitTitle = unitItem.getCurrentName();

        getBaseActivity().showView(ScheduleDoctorsFragment.newInstance(null, null, unitId, unitTitle, lpuId), unitItem);
    }


    /**
     * Also passes the unit's LPU id when the unit has one; without it the fragment later reads 0.
     */
    public static MapDetailFragment newInstance(SubUnit unit) {
        Bundle args = new Bundle();
        MapDetailFragment fragment = new MapDetailFragment();

        args.putLong(UNIT_ID, unit.getId());
        if (unit != null && unit.getLpuId() != null) {
            args.putLong(LPU_ID, unit.getLpuId());
        }
        args.putSerializable(UNIT, unit);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Passes the hospital info under "ARG_ID1", the key onCreate reads. No LPU_ID is put, so lpuId
     * ends up 0.
     */
    public static MapDetailFragment newInstance(com.zaltalor.kvrachu.model.SubUnit unit, HospitalInfo hospitalInfo) {
        Bundle args = new Bundle();
        MapDetailFragment fragment = new MapDetailFragment();

        args.putLong(UNIT_ID, unit.getId());
        args.putSerializable(UNIT, unit);
        args.putSerializable("ARG_ID1", hospitalInfo);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Starts with a known position, so setupMap skips address lookup and goes straight to
     * fetchData. No UNIT is stored.
     */
    public static MapDetailFragment newInstance(Long id, LatLng mapData) {
        Bundle args = new Bundle();
        MapDetailFragment fragment = new MapDetailFragment();

        args.putLong(UNIT_ID, id);
        args.putParcelable(LAT_LNG, mapData);

        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Runs from onMapReady and again from the error layout's click. It returns early while the map
     * is not yet ready.
     */
    private void setupMap() {
        if (mMap == null) {
            return;
        }

        if (mData != null) {
            LatLng center = getMapCenter();
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(center, CAMERA_ZOOM));

            fetchData();
        } else {
            fetchMapData();
        }
        mMap.setMyLocationEnabled(false);
    }

    /**
     * Fills the detail panel from the stored unit, or shows the error layout when there is none.
     * Each optional field (address, head doctor, phones) hides both its value and its label when
     * empty, so no bare label remains.
     */
    private void showData() {
        SubUnit data = mMapStorage.getSubUnit();
        if (data == null) {
            mFab.setVisibility(View.INVISIBLE);
            mViewController.showError();
            return;
        }

        mViewController.showDefault();
        if (hospitalInfo == null) {
            showFab();
        }
        // By this point mMap has been set, because fetchData is only reached through setupMap
        // after onMapReady.
        if (mData != null) {
            MapAddressResponse mapResponse = new MapAddressResponse();
            mapResponse.setLatLng(mData);
            MarkerOptions markerOptions = MapUtils.createMarker(mapResponse);
            mMap.addMarker(markerOptions);
        }

        mTitle.setText(hospitalInfo != null ? hospitalInfo.getName() : data.getName());
        mTitleDetail.setText(hospitalInfo != null ? hospitalInfo.getFull_name() : data.getLpuNick());


        String address = hospitalInfo != null ? hospitalInfo.getAddress() : data.getAddress();
        boolean hasAddress = Strings.notEmpty(address);
        if (hasAddress) {
            mAddress.setText(address);
            mAddress.setVisibility(View.VISIBLE);
            mAddressLabel.setVisibility(View.VISIBLE);
        } else {
            mAddress.setVisibility(View.GONE);
            mAddressLabel.setVisibility(View.GONE);
        }

        // The head doctor always comes from the unit, even when hospital info is present.
        String doctor = data.getHeadFio();
        boolean hasDoctor = Strings.notEmpty(doctor);
        if (hasDoctor) {
            mDoctor.setText(doctor);
            mDoctor.setVisibility(View.VISIBLE);
            mDoctorLabel.setVisibility(View.VISIBLE);
        } else {
            mDoctor.setVisibility(View.GONE);
            mDoctorLabel.setVisibility(View.GONE);
        }


        // Hospital info gives a single phone, wrapped in a one-element list, while the unit gives
        // a list. The entries are joined one per line, so ["a", "b"] becomes "a\nb".
        List<String> phones = hospitalInfo != null ? Arrays.asList(hospitalInfo.getPhone()) : data.getPhones();
        if (phones != null && phones.size() > 0) {
            String phoneListText = Strings.join("\n", phones);
            mPhones.setText(phoneListText);
            mPhones.setVisibility(View.VISIBLE);
            mPhonesLabel.setVisibility(View.VISIBLE);
        } else {
            mPhones.setVisibility(View.GONE);
            mPhonesLabel.setVisibility(View.GONE);
        }
    }

    private void showFab() {
        mFab.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.abc_fade_in);
        // Overrides the animation resource's own duration with 500 ms.
        animation.setDuration(500);
        mFab.startAnimation(animation);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getComponent().inject(this);
        // The storage is requested with a flag that tells whether the fragment is being restored
        // from saved state.
        mMapStorage = mDataStorage.getMapStorage(savedInstanceState != null);
        Bundle args = getArguments();

        unitId = args.getLong(UNIT_ID);
        lpuId = args.getLong(LPU_ID);

        hospitalInfo = (HospitalInfo) args.getSerializable("ARG_ID1");

        mData = args.getParcelable(LAT_LNG);
        unit = (com.zaltalor.kvrachu.model.SubUnit) args.getSerializable(UNIT);
    }

    @Override
    public View onCreateViewInner(LayoutInflater inflater, ViewGroup container,
                                        Bundle savedInstanceState) {
        View view = inflater.inflate(com.zaltalor.kvrachu.R.layout.fragment_map_detail, container, false);
        // The listener is only attached while the observer is alive; it removes itself once the
        // height check passes.
        ViewTreeObserver vto = view.getViewTreeObserver();
        if (vto.isAlive()) {
            vto.addOnGlobalLayoutListener(mGlobalLayoutListener);
        }

        Toolbar toolbar = (Toolbar) view.findViewById(com.zaltalor.kvrachu.R.id.toolbar_actionbar);
        toolbar.setNavigationIcon(com.zaltalor.kvrachu.R.drawable.ic_up);
        toolbar.setTitle(com.zaltalor.kvrachu.R.string.organization_title);
        toolbar.setNavigationOnClickListener(v -> getActivity().onBackPressed());

        View dataContainer = view.findViewById(com.zaltalor.kvrachu.R.id.data_container);
        View contentArea = view.findViewById(com.zaltalor.kvrachu.R.id.content_area);
        mapContainer = dataContainer.findViewById(com.zaltalor.kvrachu.R.id.map);
        View loadingLayout = view.findViewById(com.zaltalor.kvrachu.R.id.layout_progress);
        View errorLayout = view.findViewById(com.zaltalor.kvrachu.R.id.layout_error);
        mViewController = new ViewController(dataContainer, loadingLayout, errorLayout);

        // Without Google Play services the map and the content area are hidden and the platform's
        // error dialog is shown; the map setup below still runs.
        int isGooglePlayAvailable = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getActivity().getApplicationContext());
        if (isGooglePlayAvailable != ConnectionResult.SUCCESS) {
            mapContainer.setVisibility(View.GONE);
            contentArea.setVisibility(View.INVISIBLE);
            GooglePlayServicesUtil.getErrorDialog(isGooglePlayAvailable, getActivity(), 0).show();
        }

        mTitle = (TextView) view.findViewById(com.zaltalor.kvrachu.R.id.title);
        mTitleDetail = (TextView) view.findViewById(com.zaltalor.kvrachu.R.id.title_detail);
        mAddress = (TextView) view.findViewById(com.zaltalor.kvrachu.R.id.address);
        mPhones = (TextView) view.findViewById(com.zaltalor.kvrachu.R.id.phones);
        mDoctor = (TextView) view.findViewById(com.zaltalor.kvrachu.R.id.doctor);
        mAddressLabel = view.findViewById(com.zaltalor.kvrachu.R.id.address_label);
        mPhonesLabel = view.findViewById(com.zaltalor.kvrachu.R.id.phones_label);
        mDoctorLabel = view.findViewById(com.zaltalor.kvrachu.R.id.doctor_label);
        mFab = (FloatingActionButton) view.findViewById(com.zaltalor.kvrachu.R.id.fab);

        // Hidden until showData has a unit to navigate to.
        mFab.setVisibility(View.INVISIBLE);
        mFab.setOnClickListener((view1) -> navigate());

        errorLayout.setOnClickListener((view1) -> setupMap());

        // Reuses an existing map child fragment, as after recreation, instead of adding a second
        // one; getMapAsync then calls onMapReady.
        SupportMapFragment mapFragment =
                (SupportMapFragment) getChildFragmentManager()
                        .findFragmentById(com.zaltalor.kvrachu.R.id.map);
        if (mapFragment == null) {
            mapFragment = SupportMapFragment.newInstance();
            getChildFragmentManager()
                    .beginTransaction()
                    .replace(com.zaltalor.kvrachu.R.id.map, mapFragment).commit();
        }
        mapFragment.getMapAsync(this);

        return view;
    }


    public void onEventMainThread(MapDetailErrorEvent event) {
        mViewController.showError();
    }

    /**
     * A response without an id gets the id this fragment was created with, so navigate still has a
     * unit id to pass.
     */
    public void onEventMainThread(MapDetailSuccessEvent event) {
        SubUnit data = event.getResult().getData();
        if (data.getId() == null) {
            data.setId(unitId);
        }
        mMapStorage.setSubUnit(data);
        showData();
    }

    /**
     * Receives every GetMapAddressResponseSuccessEvent posted on the bus while registered. It
     * caches the resolved position by address and centres the camera, while a null result only
     * shows a toast; fetchData runs in both cases.
     */
    public void onEventMainThread(OrganizationByMapFragment.GetMapAddressResponseSuccessEvent event) {
        MapAddressResponse result = event.getResult();

        if (result != null) {
            Map<String, LatLng> latLngMap = mMapStorage.getMapAddressLatLng();
            if (latLngMap != null) {
                latLngMap.put(result.getAddress(), result.getLatLng());
            }
            mData = result.getLatLng();

            LatLng center = getMapCenter();
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(center, CAMERA_ZOOM));
        } else {
            Toast.makeText(getActivity(), com.zaltalor.kvrachu.R.string.map_detail_error, Toast.LENGTH_SHORT).show();
        }
        fetchData();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        setupMap();
    }

    /**
     * Registering lets the onEventMainThread methods receive bus events. Events posted after
     * onStop are not delivered here.
     */
    @Override
    public void onStart() {
        super.onStart();
        mBus.register(this);
    }

    @Override
    public void onStop() {
        mBus.unregister(this);
        super.onStop();
    }

}
