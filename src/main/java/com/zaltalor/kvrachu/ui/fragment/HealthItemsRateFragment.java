/*
 * Shows a person's health rate groups in a list and sends the chosen rate codes to the server.
 * newInstance packs the person id, the group list and a first-open flag into the arguments.
 * onCreate injects the dependencies and unpacks those arguments. onCreateViewInner hands the list
 * to HealthRateItemsAdapter and wires the save button. save collects the rate nicks from every
 * group whose show flag is "2" and posts them with the person id as JSON. On success it opens
 * HealthFragment when this is the first open, and otherwise removes itself. An empty selection
 * only shows a toast.
 */
package com.zaltalor.kvrachu.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.manager.DataStorage;
import com.zaltalor.kvrachu.manager.Repository;
import com.zaltalor.kvrachu.manager.SessionManager;
import com.zaltalor.kvrachu.model.HealthRate;
import com.zaltalor.kvrachu.model.HealthRateGroupItem;
import com.zaltalor.kvrachu.server.model.ErrorParams;
import com.zaltalor.kvrachu.server.model.ResponseBase;
import com.zaltalor.kvrachu.ui.adapter.HealthRateItemsAdapter;
import com.zaltalor.kvrachu.util.Ln;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class HealthItemsRateFragment extends BaseFragment {

    public final static String TAG = "HealthItemsRateFragment";

    private static final String ARG_PERSON_ID = "person_id";
    private static final String ARG_ID = "items";
    private static final String ARG_ID2 = "firstopen";


    private Long mPersonId;
    List<HealthRateGroupItem> mData;
    Boolean firstOpen;
    @Inject
    protected Repository repository;
    @Inject
    protected SessionManager mSessionManager;
    @Inject
    protected DataStorage mDataStorage;

    /**
     * Null arguments are left out of the bundle, and onCreate then reads the defaults: getLong
     * gives 0, getSerializable gives null and getBoolean gives false. A non-null list must
     * implement Serializable, or the cast throws.
     */
    public static HealthItemsRateFragment newInstance( Long person_id,List<HealthRateGroupItem> list ,Boolean firstopen ) {
        HealthItemsRateFragment fragment = new HealthItemsRateFragment();


        Bundle args = new Bundle();
        if( person_id != null)  { args.putLong(ARG_PERSON_ID,person_id);}

        if ( list != null)  { args.putSerializable(ARG_ID,(Serializable)list); }

        if ( firstopen != null) {args.putBoolean(ARG_ID2,firstopen);};
        fragment.setArguments(args);

        return fragment;
    }

    private void save(){

        // трансформируем значение в json для отправки в репозиторий
        List<String> srclist = new ArrayList<>();

        /// Собираем инфу по измерителям
        for (HealthRateGroupItem mGroupItem : mData) {
            // Only groups whose flag equals "2", compared ignoring case, contribute. Every rate in
            // such a group is added, so one group with three rates yields three entries.
            if(mGroupItem.getLabelObserveChartRate_IsShowValue().compareToIgnoreCase("2")==0){
                for( HealthRate mRate: mGroupItem.getItems() ) {
                    srclist.add(mRate.getRateType_SysNick() );
                }
            }
        }
        if(srclist.size() > 0 ){
            Gson gson = new Gson();
            // Example: group A has flag "2" and nicks "p" and "q", and group B has flag "1".
            // srclist becomes ["p","q"], and checked_rates holds that JSON as text. The text is
            // encoded again inside the outer object, giving
            // {"checked_rates":"[\"p\",\"q\"]","Person_id":"42"}, with key order left to HashMap.
            String checked_array = gson.toJson(srclist);
            HashMap<String, String> appPostBody = new HashMap<>();
            appPostBody.put("checked_rates", checked_array);
            appPostBody.put("Person_id", mPersonId.toString() );
            String json = gson.toJson(appPostBody);
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), json.getBytes(StandardCharsets.UTF_8));

            // The request runs on the io scheduler and the result is handled on the main thread,
            // where fragment and activity calls are allowed. The subscription is held in the
            // inherited disposables container.
            disposables.add(
                    repository.saveLabelObserveChartRate(body)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe((result) -> {
                                        // The stream can emit either a ResponseBase or an
                                        // ErrorParams. An error payload is only logged and the
                                        // screen stays as it is; a failed stream goes to Ln::e.
                                        if (result instanceof ResponseBase) {
                                            ResponseBase resultBackRequest = (ResponseBase) result;
                                            Ln.e(resultBackRequest);

                                            if (resultBackRequest.isNoError()) {
                                                // firstOpen comes from the arguments and defaults to
                                                // false. True opens HealthFragment with the same
                                                // list and 1L; false removes this fragment.
                                                if(firstOpen) {
                                                    HealthFragment fragment = HealthFragment.newInstance(mPersonId, mData,1L);
                                                    getBaseActivity().showView(fragment,null,mPersonId);
                                                }
                                                else{
                                                    getBaseActivity().remove(this);
                                                }
                                           }
                                        } else if (result instanceof ErrorParams) {
                                            ErrorParams errorParams = (ErrorParams) result;
                                            Ln.e(errorParams);
                                        }
                                    },
                                    Ln::e));
        }else{
            // Reached when no group has flag "2". The toast says at least one rate must be
            // selected, and no request is sent.
            Toast.makeText(mContext, "Необходимо выбрать хотя бы один показатель", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setActionBarTitle(R.string.health_rate_items_title_fragment );
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Injection runs before the arguments are read. repository and the other injected fields
        // are null until this call returns.
        getComponent().inject(this);

        Bundle bundle = this.getArguments();
        mPersonId = bundle.getLong(ARG_PERSON_ID);
        mData = (List<HealthRateGroupItem>)bundle.getSerializable(ARG_ID);
        // When no id was passed, mPersonId is 0, and save then sends that 0 as Person_id.
        firstOpen = bundle.getBoolean(ARG_ID2);


    }

    @Override
    public View onCreateViewInner(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_health_items_rate, container, false);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The adapter gets the very list object that save later reads, so any change the adapter
        // makes to those items is what save sees.
        adapter = new HealthRateItemsAdapter(mContext,mData);

        recyclerView.setAdapter(adapter);

        ( (Button ) rootView.findViewById(R.id.save) ).setOnClickListener(v -> {  save(); });

        return rootView;
    }

    HealthRateItemsAdapter adapter;

    RecyclerView recyclerView;


}
