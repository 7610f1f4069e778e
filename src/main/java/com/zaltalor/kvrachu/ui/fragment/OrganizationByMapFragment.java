/*
 * Shows organizations from the organization storage as clustered markers on a Google map inside a
 * tab, with a bottom sheet listing the members of a tapped cluster. Data moves over the event bus.
 * fetchData either reposts cached units or loads them through the repository, and the resulting
 * OrganizationDataSuccessEvent for this tab's position triggers getMapMarkers. getMapMarkers
 * builds address records off the main thread, then posts per-item and batch events that feed the
 * marker lookup, the camera and the cluster manager. The map is configured only once onMapReady
 * has delivered a map and the fragment is visible. Search and filter events rebuild markers from
 * kept data or start a fresh load.
 */
package com.zaltalor.kvrachu.ui.fragment;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bolts.Continuation;
import bolts.Task;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.bus.ResponseBaseEvent;
import com.zaltalor.kvrachu.bus.SearchQueryEvent;
import com.zaltalor.kvrachu.manager.DataStorage;
import com.zaltalor.kvrachu.manager.Repository;
import com.zaltalor.kvrachu.manager.storage.MapStorage;
import com.zaltalor.kvrachu.manager.storage.OrganizationStorage;
import com.zaltalor.kvrachu.model.SubUnit;
import com.zaltalor.kvrachu.model.Unit;
import com.zaltalor.kvrachu.server.misc.NetworkErrorHandler;
import com.zaltalor.kvrachu.server.model.AddressAreaResponse;
import com.zaltalor.kvrachu.server.model.ErrorParams;
import com.zaltalor.kvrachu.server.model.GetHospitalsResponse;
import com.zaltalor.kvrachu.server.model.MapAddressResponse;
import com.zaltalor.kvrachu.ui.adapter.OrganizationsBottomSheetAdapter;
import com.zaltalor.kvrachu.ui.dialog.OrganizationFilterDialogFragment;
import com.zaltalor.kvrachu.ui.tool.ViewController;
import com.zaltalor.kvrachu.util.Ln;
import com.zaltalor.kvrachu.util.PrefUtils;
import com.zaltalor.kvrachu.util.Strings;
import com.zaltalor.kvrachu.util.map.MapItem;
import com.zaltalor.kvrachu.util.map.MapUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.inject.Inject;

/**
 * Implements both map callbacks itself: onMapReady receives the map, and onMarkerClick opens
 * details for plain markers until setUpClusterer hands marker clicks to the cluster manager.
 */
public class OrganizationByMapFragment extends BaseFragment implements GoogleMap.OnMarkerClickListener, OnMapReadyCallback {

    private static final String TAG = "OrganizationMap";

    /**
     * Zoom used when centering on the region coordinates saved in preferences; CAMERA_ZOOM_ITEM is
     * the wider zoom used to jump to the first located record when no such center exists.
     */
    private static final float CAMERA_ZOOM = 12f;
    private static final float CAMERA_ZOOM_ITEM = 7f;

    private static final double DEFAULT_RADIUS = 0.0003;

    private View rootView;
    private ViewController mViewController;
    private GoogleMap mMap;
    private RecyclerView mBottomSheetRecyclerView;
    private OrganizationsBottomSheetAdapter mBottomSheetAdapter;
    private BottomSheetBehavior bottomSheetBehavior;
    /**
     * Bundle key for the tab index; bus events carrying a different position are ignored, which
     * keeps sibling tabs on the shared bus apart.
     */
    public static final String ARG_POSITION = "position";

    @Inject
    protected Repository repository;
    @Inject
    protected DataStorage mDataStorage;

    private OrganizationStorage mStorage;
    private MapStorage mMapStorage;
    /**
     * Address records by string key, used to resolve a tapped marker or cluster item back to its
     * record; emptied by clearMap on each rebuild.
     */
    private Map<String, MapAddressResponse> mMarkers = new HashMap<>();
    /**
     * Coordinate-bearing records from the last load before any search filter, so a later query can
     * re-filter without reloading.
     */
    private List<MapAddressResponse> mOriginalData;
    private String mSearchQuery;
    private Integer ageTypeId;
    private Long regionId;
    private Long profileId;
    private int mPosition;
    private LinearLayout llBottomSheet;
    /**
     * Progress counters for one marker build: totalMapMarkerCount is the number of filtered
     * records, and countMapMarker grows as each one is located or fails; when they are equal, the
     * camera is fitted to all markers.
     */
    private int countMapMarker = 0;
    private int totalMapMarkerCount = 0;
    /**
     * True once the camera has been positioned for the current build, so only the first located
     * record moves the camera to CAMERA_ZOOM_ITEM.
     */
    private boolean isFirstFocus = false;

    /**
     * Bound to one GoogleMap instance; created lazily in setUpClusterer and dropped by onMapReady
     * when a different map arrives.
     */
    private ClusterManager<MapItem> mClusterManager;

    public OrganizationStorage getStorage() {
        return mStorage;
    }

    /**
     * Carries a ready list of records, which the handler draws as plain, unclustered markers after
     * clearing the map.
     */
    public static class GetAddressHospitalSuccessEvent extends ResponseBaseEvent<List<MapAddressResponse>> {
        public GetAddressHospitalSuccessEvent(List<MapAddressResponse> results) {
            super(results);
        }
    }

    public static class GetAddressHospitalErrorEvent {
        public GetAddressHospitalErrorEvent() {
        }
    }

    public static class GetHospitalErrorEvent {
        public GetHospitalErrorEvent() {
        }
    }

    /**
     * Posted for a record that has coordinates; the handler caches them by address, registers the
     * record by id and may move or fit the camera.
     */
    public static class GetMapAddressResponseSuccessEvent extends ResponseBaseEvent<MapAddressResponse> {
        public GetMapAddressResponseSuccessEvent(MapAddressResponse result) {
            super(result);
        }
    }

    /**
     * Posted once per build with the records to hand to the cluster manager.
     */
    public static class GetMapAddressesResponseSuccessEvent extends ResponseBaseEvent<Collection<MapAddressResponse>> {
        public GetMapAddressesResponseSuccessEvent(Collection<MapAddressResponse> result) {
            super(result);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getComponent().inject(this);
        // The organization storage holds units, areas and the search query across loads; the map
        // storage supplies a cache of coordinates keyed by address text, consulted in
        // getMapMarkers and filled by the per-item handler.
        mStorage = mDataStorage.getOrganizationStorage(true);
        mMapStorage = mDataStorage.getMapStorage(savedInstanceState != null);
        mOriginalData = new ArrayList<>();
        // Requires the arguments set by newInstance; getArguments returns null otherwise, and this
        // line throws.
        mPosition = getArguments().getInt(ARG_POSITION);
    }

    @Override
    public View onCreateViewInner(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_map, container, false);
        View loadingView = rootView.findViewById(R.id.layout_progress);
        View errorView = rootView.findViewById(R.id.layout_error);
        View emptyView = rootView.findViewById(R.id.layout_empty);
        View contentView = rootView.findViewById(R.id.map_container);

        errorView.setOnClickListener((View view) -> {

        });

        // ViewController switches between the content, progress, error and empty layouts;
        // fetchData shows progress, and each marker rebuild switches back to the content.
        mViewController = new ViewController(contentView, loadingView, errorView, emptyView);

        // The map fragment is looked up in the child manager first, so a recreated view reuses the
        // restored instance instead of adding a second one.
        FragmentManager fm = getChildFragmentManager();
        SupportMapFragment mapFragment = (SupportMapFragment) fm.findFragmentById(R.id.map);
        if (mapFragment == null) {
            mapFragment = SupportMapFragment.newInstance();
            fm.beginTransaction().replace(R.id.map, mapFragment).commit();
        }
        // The map arrives later in onMapReady; until then mMap is null and setupMap returns at
        // once.
        mapFragment.getMapAsync(this);

        //bottom sheet
        mBottomSheetRecyclerView = (RecyclerView) rootView.findViewById(R.id.organization_bottom_sheet_list);
        mBottomSheetRecyclerView.setLayoutManager(getLayoutManager());
        mBottomSheetAdapter = new OrganizationsBottomSheetAdapter(mContext);
        mBottomSheetAdapter.setOnItemClickListener(onBottomSheetItemClickListener);
        mBottomSheetRecyclerView.setAdapter(mBottomSheetAdapter);
        llBottomSheet = (LinearLayout) rootView.findViewById(R.id.bottom_sheet);
        // The sheet stays invisible until a cluster is tapped in handleClusterClick.
        bottomSheetBehavior = BottomSheetBehavior.from(llBottomSheet);
        llBottomSheet.setVisibility(View.INVISIBLE);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

    }

    @Override
    public void onStart() {
        super.onStart();
        // The onEventMainThread handlers below receive events only between this registration and
        // the unregister in onStop.
        mBus.register(this);
    }

    @Override
    public void onStop() {
        mBus.unregister(this);
        super.onStop();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Paired with onMapReady: whichever of visibility or the map arrives second finds both
        // ready and runs setupMap. Each time the tab becomes visible again, it reloads through
        // fetchData.
        if (isVisibleToUser) {
            setupMap();
        }
    }

    private void setupMap() {
        if (mMap == null) return;

        // Replaced once setUpClusterer points marker clicks at the cluster manager.
        mMap.setOnMarkerClickListener(this);

        mMap.setMyLocationEnabled(false);

        // With no saved region center, the camera stays put and is moved later by the first
        // located record.
        LatLng point = getMapCenter();
        if (point != null) {
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(point, CAMERA_ZOOM));
        }

        fetchData(true);
    }

    /**
     * With useCache true, stored units are reposted rather than refetched; areas are taken from
     * storage whenever present, whatever useCache says. Both paths end in an
     * OrganizationDataSuccessEvent for this position, which the handler below turns into markers.
     * The areas event carries null units and is ignored there.
     */
    private void fetchData(boolean useCache) {
        mViewController.showProgress();
        if (useCache) {
            if (mStorage.getUnits() == null) {
                fetchHospitals();
            } else {
                mBus.post(new OrganizationTabsFragment.OrganizationDataSuccessEvent(mStorage.getUnits(), null, mPosition));
            }
        } else {
            fetchHospitals();
        }
        if (mStorage.getAreas() == null) {
            fetchAddress();
        } else {
            mBus.post(new OrganizationTabsFragment.OrganizationDataSuccessEvent(null, mStorage.getAreas(), mPosition));
        }
    }

    private void fetchHospitals() {
        // Runs the request on the IO scheduler and delivers on the main thread, so storage and bus
        // are touched there. Units are stored before posting, because the handler reads them back
        // from mStorage rather than from the event. The subscription is added to the shared
        // disposables collection.
        Disposable disposable = repository.getHospitals(regionId, ageTypeId, profileId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    if (o instanceof GetHospitalsResponse) {
                        GetHospitalsResponse response = (GetHospitalsResponse) o;
                        mStorage.setUnits(response.getData());
                        mBus.post(new OrganizationTabsFragment.OrganizationDataSuccessEvent(response.getData(), null, mPosition));
                    } else if (o instanceof ErrorParams) {
                        // The repository emits either the typed response or ErrorParams; an error
                        // is reported to the network error handler, tagged with this fragment's
                        // id.
                        ErrorParams response = (ErrorParams) o;
                        mBus.post(new NetworkErrorHandler.ErrorEvent(response, getmFragmentId()));
                        mBus.post(new OrganizationByMapFragment.GetHospitalErrorEvent());
                    }
                }, Ln::e);
        disposables.add(disposable);
    }

    private void fetchAddress() {
        // Same flow as fetchHospitals for address areas; success stores the areas and posts them
        // with null units.
        Disposable disposable = repository.getAddressFilterRegions().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    if (o instanceof AddressAreaResponse) {
                        AddressAreaResponse response = (AddressAreaResponse) o;
                        mStorage.setAreas(response.getData());
                        mBus.post(new OrganizationTabsFragment.OrganizationDataSuccessEvent(null, response.getData(), mPosition));
                    } else if (o instanceof ErrorParams) {
                        ErrorParams response = (ErrorParams) o;
                        mBus.post(new NetworkErrorHandler.ErrorEvent(response, getmFragmentId()));
                        mBus.post(new OrganizationByMapFragment.GetHospitalErrorEvent());
                    }
                }, Ln::e);
        disposables.add(disposable);
    }

    /**
     * Returns null unless both saved strings are non-empty; for example, "10.5" and "20.25" give
     * LatLng(10.5, 20.25). A non-numeric value makes parseDouble throw NumberFormatException.
     */
    private LatLng getMapCenter() {
        FragmentActivity activity = getActivity();
        String lat = PrefUtils.getRegionMapLat(activity);
        String lng = PrefUtils.getRegionMapLng(activity);

        if (Strings.notEmpty(lat) && Strings.notEmpty(lng)) {
            return new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
        }

        return null;
    }

    /**
     * Rebuilds all markers from the units. It resets the map and counters and converts units to
     * address records in the background. Then, on the UI thread, it keeps only records with
     * non-zero coordinates, applies the search filter, posts an event for each located record and
     * posts one batch event for clustering.
     */
    private void getMapMarkers(List<Unit> listUnit) {
        mViewController.showDefault();
        clearMap();
        countMapMarker = 0;
        totalMapMarkerCount = 0;
        // When a saved region center exists, setupMap already placed the camera, so marking focus
        // as done keeps the first record from moving it.
        isFirstFocus = getMapCenter() != null;
        List<MapAddressResponse> listAddressResponse = new ArrayList<>();
        getGetAddressHospital(getActivity(), listUnit)
                .continueWith(new Continuation<List<MapAddressResponse>, Task<Void>>() {
                    @Override
                    public Task<Void> then(Task<List<MapAddressResponse>> task) throws Exception {
                        // A failed conversion is logged and reported, and the markers stay
                        // cleared.
                        if (task.isFaulted()) {
                            Ln.e(task.getError());
                            mBus.post(new GetAddressHospitalErrorEvent());
                        } else {
                            final Map<String, LatLng> mapAddressLatLng = mMapStorage.getMapAddressLatLng();
                            List<MapAddressResponse> list = task.getResult();
                            List<MapAddressResponse> listData = new ArrayList<>();
                            for (MapAddressResponse response : list) {
                                // Records without coordinates, or with a zero latitude or
                                // longitude, are dropped here, so they are also absent from
                                // mOriginalData and from later searches.
                                if (response.getLatLng() != null
                                        && response.getLatLng().longitude != 0
                                        && response.getLatLng().latitude != 0) {
                                    listData.add(response);
                                }
                            }

                            mOriginalData = listData;
                            Collection<MapAddressResponse> data = filterData(listData);
                            // Set before the loop posts anything, so the completion check in the
                            // per-item handler compares against the final total. For example, with
                            // three filtered records that all have coordinates, countMapMarker
                            // reaches 3, and a per-item event handled after that sees 3 == 3 and
                            // fits the camera.
                            totalMapMarkerCount = data.size();
                            final List<MapAddressResponse> listItem = new ArrayList<>();
                            for (MapAddressResponse mapAddress : data) {
                                // Coordinates on the record take precedence; the address cache
                                // only fills in when the record has none.
                                LatLng latlng = mapAddressLatLng.get(mapAddress.getAddress());

                                if (mapAddress.getLatLng() != null) {
                                    latlng = mapAddress.getLatLng();
                                }
                                if (latlng != null) {
                                    mapAddress.setLatLng(latlng);
                                    countMapMarker++;
                                    mBus.post(new GetMapAddressResponseSuccessEvent(mapAddress));
                                    listItem.add(mapAddress);
                                } else {
                                    // Otherwise the address is geocoded in the background. The
                                    // count rises whether that fails or not, so the completion
                                    // check can still be reached.
                                    resolveMapAddress(getActivity(), mapAddress)
                                            .continueWith(new Continuation<MapAddressResponse, Object>() {
                                                @Override
                                                public Object then(Task<MapAddressResponse> task) throws Exception {
                                                    countMapMarker++;
                                                    if (task.isFaulted()) {
                                                        Ln.e(task.getError());
                                                    } else {
                                                        MapAddressResponse mapAddressItem = task.getResult();
                                                        mBus.post(new GetMapAddressResponseSuccessEvent(mapAddressItem));
                                                        listItem.add(mapAddressItem);
                                                    }

                                                    return null;
                                                }
                                            });
                                }
                            }
                            // Posted right after the loop, so the batch holds the records located
                            // so far; records geocoded later are appended to the same list
                            // afterwards.
                            mBus.post(new GetMapAddressesResponseSuccessEvent(listItem));
                        }

                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
    }

    private void zoomMap(LatLng latLng) {
        // Zooms two levels in, rounded down, over 300 ms; for example, a zoom of 12.4 becomes
        // floor(14.4) = 14.
        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, (float) Math.floor(mMap.getCameraPosition().zoom + 2)), 300, null);
    }

    /**
     * Clearing the map removes every marker, so the lookup is emptied too to stay in step; the
     * lookup is cleared even before the map is ready.
     */
    private void clearMap() {
        if (mMap != null) {
            mMap.clear();
        }
        mMarkers.clear();
    }

    /**
     * Returning true consumes the click, so the map skips its default centering and info window.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        showMarkerInfo(marker);
        return true;
    }

    private void addMapMarker(MapAddressResponse address) {
        MapUtils.addMapMarker(mMap, address, mMarkers);
    }

    /**
     * Draws plain markers for the given records after clearing the map and the lookup, then adds
     * the returned entries so showMarkerInfo can resolve taps. A null result leaves the lookup
     * empty.
     */
    private void addMapMarkers(Collection<MapAddressResponse> addresses) {
        mViewController.showDefault();
        clearMap();
        Map<String, MapAddressResponse> markers = MapUtils.addMapMarkers(mMap, addresses);
        if (markers != null) {
            mMarkers.putAll(markers);
        }
    }

    /**
     * Case-insensitive substring match on the address, then on the name; for example, query
     * "Clinic" keeps a record named "City Clinic" even if its address does not match. An empty or
     * null query returns the input collection itself.
     */
    private Collection<MapAddressResponse> filterData(Collection<MapAddressResponse> data) {
        if (Strings.notEmpty(mSearchQuery)) {
            final String query = mSearchQuery.toLowerCase();
            final List<MapAddressResponse> newData = new ArrayList<>();
            for (MapAddressResponse item : data) {
                if (item.getAddress() != null && item.getAddress().toLowerCase().contains(query)) {
                    newData.add(item);
                } else if (item.getName() != null && item.getName().toLowerCase().contains(query)) {
                    newData.add(item);
                }
            }
            return newData;
        } else {
            return data;
        }
    }

    /**
     * Reads the region name on the calling thread, then flattens the units in the background. Each
     * unit's main unit and each child unit become one record tagged with the unit's name, and
     * records with an empty address are skipped. A null list yields an empty list.
     */
    public static Task<List<MapAddressResponse>> getGetAddressHospital(final Context context, List<Unit> list) {
        final String addressRegion = PrefUtils.getRegionName(context);
        final List<MapAddressResponse> listItem = new ArrayList<>();
        return Task.callInBackground(new Callable<List<MapAddressResponse>>() {
            @Override
            public List<MapAddressResponse> call() throws Exception {
                if (list == null) {
                    return listItem;
                }
                for (Unit unit : list) {
                    SubUnit subUnit = unit.getMainUnit();

                    // main unit
                    if (subUnit != null) {
                        MapAddressResponse response = createAddressHospital(subUnit, addressRegion);
                        if (response != null && Strings.notEmpty(response.getAddress())) {
                            response.setLpuName(unit.getName());
                            listItem.add(response);
                        }
                    }

                    // children units
                    final List<SubUnit> children = unit.getOtherUnits();
                    if (children == null) continue;

                    for (SubUnit child : children) {
                        MapAddressResponse r = createAddressHospital(child, addressRegion);
                        if (r != null && Strings.notEmpty(r.getAddress())) {
                            r.setLpuName(unit.getName());
                            listItem.add(r);
                        }
                    }
                }

                return listItem;
            }
        });
    }

    /**
     * Coordinates are set only when both latitude and longitude are present; otherwise the record
     * has no LatLng.
     */
    public static MapAddressResponse createAddressHospital(SubUnit subUnit, String addressRegion) {
        MapAddressResponse item = new MapAddressResponse(subUnit.getId(), subUnit.getName(), subUnit.getAddress(), subUnit.getFullAddress());
        item.setAddressRegion(addressRegion);
        if (subUnit.getLat() != null && subUnit.getLng() != null) {
            item.setLatLng(new LatLng(subUnit.getLat(), subUnit.getLng()));
        }
        return item;
    }

    /**
     * Geocodes a record in the background. It returns the record with coordinates filled in, or
     * null when no Geocoder is available or neither lookup finds a match. The record passed in is
     * modified in place.
     */
    public static Task<MapAddressResponse> resolveMapAddress(final Context context, final MapAddressResponse mapAddress) {
        return Task.callInBackground(() -> {
            if (!Geocoder.isPresent()) {
                Ln.e("!Geocoder.isPresent()");
                return null;
            }

            Geocoder geocoder;
            List<Address> addresses;
            geocoder = new Geocoder(context, Locale.getDefault());
            Address bestMatch = null;

            try {
                // The full address is preferred; otherwise the region name is prepended to the
                // short address to narrow the lookup. Up to three candidates are requested.
                String address = Strings.notEmpty(mapAddress.getFullAddress()) ?
                        mapAddress.getFullAddress() : (mapAddress.getAddressRegion() + ", " + mapAddress.getAddress());
                addresses = geocoder.getFromLocationName(address, 3);
                if (addresses != null && addresses.size() > 0) {
                    bestMatch = findAddress(addresses, mapAddress.getAddressRegion());
                }
            } catch (Exception e) {
                // Geocoder lookups can throw, for example IOException when the network is
                // unavailable; the error is logged, and the short-address attempt below still
                // runs.
                Ln.e(e);
            }

            if (bestMatch != null) {
                mapAddress.setLatLng(new LatLng(bestMatch.getLatitude(), bestMatch.getLongitude()));
                return mapAddress;
            }

            // fall back to the short address
            try {
                // The second attempt uses the short address alone, but findAddress still requires
                // a region match.
                addresses = geocoder.getFromLocationName(mapAddress.getAddress(), 3);
                if (addresses != null && addresses.size() > 0) {
                    bestMatch = findAddress(addresses, mapAddress.getAddressRegion());
                }
            } catch (Exception e) {
                Ln.e(e);
            }

            if (bestMatch != null) {
                mapAddress.setLatLng(new LatLng(bestMatch.getLatitude(), bestMatch.getLongitude()));
                return mapAddress;
            }

            return null;
        });
    }

    /**
     * Picks the first candidate whose admin area or locality contains the region, ignoring case;
     * for example, region "North" matches an admin area "North District". With a null region, the
     * first candidate is accepted. With no match, the result is null, so candidates from other
     * regions are rejected.
     */
    private static Address findAddress(List<Address> addresses, String region) {
        if (addresses == null || addresses.size() <= 0) return null;
        if (region == null) return addresses.get(0);

        for (Address address : addresses) {
            if (address.getAdminArea() != null && address.getAdminArea().toLowerCase().contains(region.toLowerCase())) {
                return address;
            } else if (address.getLocality() != null && address.getLocality().toLowerCase().contains(region.toLowerCase())) {
                return address;
            }
        }

        return null;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // A cluster manager is tied to the map it was built with, so a different map instance
        // discards it for setUpClusterer to rebuild.
        if (mMap != googleMap) {
            mClusterManager = null;
        }
        mMap = googleMap;
        if (getUserVisibleHint()) {
            setupMap();
        }
    }

    private RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    /**
     * Looks up the record by the tapped marker's id; markers with no entry are ignored.
     */
    private void showMarkerInfo(Marker marker) {
        String key = marker.getId();
        MapAddressResponse item = mMarkers.get(key);
        if (item != null) {
            MapDetailFragment fragment = MapDetailFragment.newInstance(item.getId(), item.getLatLng());
            getBaseActivity().showView(fragment, true);
        }
    }

    /**
     * Cluster items are looked up by their id as a string, matching the keys written by the
     * per-item event handler.
     */
    private void showMapItemInfo(Long id) {
        MapAddressResponse item = mMarkers.get(id.toString());
        if (item != null) {
            MapDetailFragment fragment = MapDetailFragment.newInstance(item.getId(), item.getLatLng());
            getBaseActivity().showView(fragment, true);
        }
    }

    /**
     * Ignores events for other tabs and the areas-only event, and rebuilds from the stored units.
     */
    public void onEventMainThread(OrganizationTabsFragment.OrganizationDataSuccessEvent event) {
        if (event.getUnits() != null && event.getPosition() == mPosition) {
            getMapMarkers(mStorage.getUnits());
        }
    }

    /**
     * The category becomes the age type id, narrowed with intValue, and the speciality becomes the
     * profile id; a null value clears that filter. The reload bypasses the unit cache, so the new
     * filters reach the repository.
     */
    public void onEventMainThread(OrganizationFilterDialogFragment.FilterDialogEvent event) {
        Long categoryId = event.getCategoryId();
        Long profileId = event.getSpecialityId();

        this.ageTypeId = categoryId != null ? categoryId.intValue() : null;
        this.profileId = profileId != null ? profileId : null;

        fetchData(false);
    }

    public void onEventMainThread(GetAddressHospitalSuccessEvent event) {
        addMapMarkers(event.getResult());
    }

    /**
     * A null result, as resolveMapAddress returns when no match is found, is dropped before the
     * completion check.
     */
    public void onEventMainThread(GetMapAddressResponseSuccessEvent event) {
        MapAddressResponse result = event.getResult();
        if (result == null) {
            Ln.v("MapAddressResponse == null");
            return;
        }
        // Caching coordinates by address text lets a later build reuse them without geocoding.
        final Map<String, LatLng> mapAddressLatLng = mMapStorage.getMapAddressLatLng();
        if (mapAddressLatLng != null) {
            mapAddressLatLng.put(result.getAddress(), result.getLatLng());
        }
        mMarkers.put(result.getId().toString(), result);
        if (!isFirstFocus && result.getLatLng() != null) {
            isFirstFocus = true;
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(result.getLatLng(), CAMERA_ZOOM_ITEM));
        }

        // Once every filtered record has been counted, the camera is fitted to all registered
        // records.
        if (countMapMarker == totalMapMarkerCount) {
            final Collection<MapAddressResponse> items = mMarkers.values();
            // Обновляем вид камеры
            MapUtils.focusMapMarkers(mMap, items);
        }
    }

    public void onEventMainThread(GetMapAddressesResponseSuccessEvent event) {
        setUpClusterer(event.getResult());
    }

    public void onEventMainThread(OrganizationByMapFragment.GetHospitalErrorEvent event) {
    }

    /**
     * The query is also saved to the shared storage. Search results are redrawn as plain markers
     * through addMapMarkers, which clears the map, rather than through the cluster manager.
     */
    public void onEventMainThread(SearchQueryEvent event) {
        Log.v(TAG, "query = " + event.getQuery());
        mSearchQuery = event.getQuery();
        mStorage.setSearchQuery(mSearchQuery);
        // A non-empty query filters the full original list, mOriginalData. An empty
        // query falls back to the full original list.
        final Collection<MapAddressResponse> data = mOriginalData;
        if (Strings.notEmpty(mSearchQuery)) {
            addMapMarkers(filterData(data));
        } else {
            addMapMarkers(mOriginalData);
        }
    }

    /**
     * Replaces the map's camera-idle, marker-click and info-window listeners with the cluster
     * manager, so after the first batch, marker taps go through the cluster callbacks instead of
     * onMarkerClick.
     */
    private void setUpClusterer(Collection<MapAddressResponse> data) {
        // Initialize the manager with the context and the map.
        if (mClusterManager == null) {
            mClusterManager = new ClusterManager<>(mContext, mMap);
        }
        // The manager is created once per map and reused, so old items are removed before the new batch is
        // added. Otherwise every reload would stack duplicates.
        mClusterManager.clearItems();
        // Point the map's listeners at the listeners implemented by the cluster
        // manager.
        mMap.setOnCameraIdleListener(mClusterManager);
        mMap.setOnMarkerClickListener(mClusterManager);
        mMap.setOnInfoWindowClickListener(mClusterManager);

        // Tapping an item's info window opens its detail view through the id lookup.
        mClusterManager.setOnClusterItemInfoWindowClickListener(item -> {
            showMapItemInfo(item.getId());
        });

        mClusterManager.setOnClusterClickListener(this::handleClusterClick);

        // Add cluster items (markers) to the cluster manager.
        mClusterManager.addItems(MapUtils.createMapItems(data));
        // Recomputes the groupings right away instead of waiting for the next camera idle.
        mClusterManager.cluster();
    }

    /**
     * Zooms toward the cluster, fills the bottom sheet with its items and expands it; returning
     * true tells the cluster manager the click is handled.
     */
    private boolean handleClusterClick(Cluster<MapItem> cluster) {
        // Camera
        float maxZoom = mMap.getMaxZoomLevel();
        float currentZoom = mMap.getCameraPosition().zoom;
        LatLng position = cluster.getPosition();

        zoomMap(position);

        mBottomSheetAdapter.setData(cluster.getItems());
        llBottomSheet.setVisibility(View.VISIBLE);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

        return true;
    }

    /**
     * Expects each list row's tag to hold its MapItem, and opens the detail view for that item's
     * id and position.
     */
    private final View.OnClickListener onBottomSheetItemClickListener = view -> {
        MapItem item = (MapItem) view.getTag();
        MapDetailFragment fragment = MapDetailFragment.newInstance(item.getId(), item.getPosition());
        getBaseActivity().showView(fragment, true);
    };

    /**
     * Stores the tab position that onCreate reads and that filters bus events.
     */
    public static OrganizationByMapFragment newInstance(int position) {
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        OrganizationByMapFragment fragment = new OrganizationByMapFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
