/*
 * Shows one person's health measures of a single type as charts in a three-tab pager, and lets the
 * user add, edit or delete a measure. newInstance packs the person id, type, rate group and
 * measure list into the arguments, and onCreate unpacks them. When there is no person, onCreate
 * opens a person-choice or login dialog, and onViewCreated skips building the pager. showGraph
 * reverses the measure list once and hands it to every chart page through the page arguments. The
 * floating button and the toolbar submenu open HealthAddMeasureFragment. Delete goes through the
 * repository, then the local database, and then pops the back stack.
 */
package com.zaltalor.kvrachu.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.manager.DataStorage;
import com.zaltalor.kvrachu.manager.HealthDBHelper;
import com.zaltalor.kvrachu.manager.Repository;
import com.zaltalor.kvrachu.manager.SessionManager;
import com.zaltalor.kvrachu.model.HealthMeasure;
import com.zaltalor.kvrachu.model.HealthRateGroupItem;
import com.zaltalor.kvrachu.presentation.chooseperson.RecordChoosePersonDialog;
import com.zaltalor.kvrachu.presentation.chooseperson.paid.RecordChoosePersonPaidDialog;
import com.zaltalor.kvrachu.server.model.ErrorParams;
import com.zaltalor.kvrachu.server.model.ResponseBase;
import com.zaltalor.kvrachu.ui.charts.CandleStickChartFragment;
import com.zaltalor.kvrachu.ui.charts.IChartFragment;
import com.zaltalor.kvrachu.ui.charts.LineChartFragment;
import com.zaltalor.kvrachu.ui.dialog.RecordNotAuthDialogFragment;
import com.zaltalor.kvrachu.ui.impl.ProgressStep;
import com.zaltalor.kvrachu.util.Ln;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class HealthDetailFragment extends BaseFragment
  implements ProgressStep
{
  /**
   * These constants are not read anywhere: the code uses string literals, and measures travel
   * under "ARG_ID1" rather than ARG_MEASURES. newInstance writes no "data_string" entry, so mData
   * is null for fragments it creates.
   */
  private static final String ARG_PERSON_ID = "person_id";
  private static final String ARG_TYPE = "type_id";
  private static final String ARG_DATA = "data_string";
  private static final String ARG_RATES = "rates";
  private static final String ARG_MEASURES = "measures";
  private static final String TAG = "HealthDetailFragment";
  @Inject
  protected DataStorage mDataStorage;
  @Inject
  protected SessionManager mSessionManager;
  @Inject
  protected Repository repository;
  private ViewPager viewpager;
  private MyAdapterPager mAdapter;
  private View mView;
  private Long mPersonId;
  private HealthRateGroupItem mGroupItem;
  private String mType;
  private String mData;
  private List<HealthMeasure> mMeasures;
  private View mProgressView;
  private View mErrorView;
  private View mEmptyView;
  
  /**
   * A null personId is simply left out. getLong then yields 0, which onCreate turns back into
   * null. The measure list is stored only when groupItem is non-null, because the second check
   * also tests groupItem.
   */
  public static HealthDetailFragment newInstance(Long personId, String type, HealthRateGroupItem groupItem, List<HealthMeasure> measures)
  {
    HealthDetailFragment fragment = new HealthDetailFragment();
    Bundle bundle = new Bundle();
    if (personId != null) {
      bundle.putLong("person_id", personId.longValue());
    }
    bundle.putString("type_id", type);
    if (groupItem != null) {
      bundle.putSerializable("rates", groupItem);
    }
    if (groupItem != null) {
      bundle.putSerializable("ARG_ID1", (Serializable)measures);
    }
    fragment.setArguments(bundle);
    return fragment;
  }
  
  /**
   * Does nothing until the pager adapter exists, which happens only when a person id was supplied.
   * The devices and rates entries are stripped from the shared health menu. instantiateItem
   * returns the chart already attached for the current page, so getSelected reflects what the user
   * picked on screen.
   */
  private void showMainPopupMenu(View anchor)
  {
    if (isActivityDestroyed() || mAdapter == null) {
      return;
    }
    PopupMenu popupMenu = new PopupMenu(getActivity(), anchor);
    popupMenu.inflate(R.menu.menu_health);
    popupMenu.getMenu().removeItem(R.id.devices);
    popupMenu.getMenu().removeItem(R.id.rates);
    popupMenu.setOnMenuItemClickListener(menuItem -> {
      int itemId = menuItem.getItemId();
      if (itemId == R.id.edit)
      {
        viewpager.getCurrentItem();
        
        IChartFragment chartFragment = (IChartFragment)mAdapter.instantiateItem(viewpager, viewpager.getCurrentItem());
        HealthAddMeasureFragment addMeasureFragment = HealthAddMeasureFragment.newInstance(mPersonId, mType, mData, mGroupItem, chartFragment.getSelected(), measure -> {
          if (measure != null)
          {
            // replace the edited measure in the list
            for (HealthMeasure existing : mMeasures) {
              // The ids are Strings (deleteRate parses one with Long.parseLong), so compareTo == 0
              // means the two ids are equal. Calling set while iterating is not a structural
              // change, so the for-each loop keeps running.
              if (existing.getLabelObserveChartInfo_id().compareTo(measure.getLabelObserveChartInfo_id()) == 0) {
                mMeasures.set(mMeasures.indexOf(existing), measure);
              }
            }
            // getItem only adds arguments to a fragment that has none, so this call does not
            // rebind charts that are already created.
            mAdapter.getItem(viewpager.getCurrentItem());
          }
        });
        getBaseActivity().showView(addMeasureFragment, String.valueOf(addMeasureFragment.getStep()), mPersonId);
      }
      else if (itemId == R.id.delete)
      {
        deleteRate();
      }
      return false;
    });
    popupMenu.show();
  }
  
  /**
   * Acts on the measure selected in the current chart and does nothing when none is selected. The
   * server call gets the person id in both person slots, plus the numeric form of the chart-info
   * id; Long.parseLong throws if that id is not numeric. The subscription goes into the inherited
   * disposables, and the result is handled on the main thread.
   */
  public void deleteRate()
  {
    IChartFragment chartFragment = (IChartFragment)mAdapter.instantiateItem(viewpager, viewpager.getCurrentItem());
    final HealthMeasure selected = chartFragment.getSelected();
    if (selected != null)
    {
      mProgressView.setVisibility(View.VISIBLE);
      disposables.add(repository.emkMeasureDelete(mPersonId, Long.parseLong(selected.getLabelObserveChartInfo_id()), mPersonId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
        if ((result instanceof ResponseBase))
        {
          ResponseBase response = (ResponseBase)result;
          // The local copy is removed by measure id as soon as any ResponseBase arrives, before
          // isNoError is checked.
          HealthDBHelper dbHelper = new HealthDBHelper(getActivity());
          dbHelper.removeMeasure(selected.getMeasureId());
          Ln.e(response);
          // Both branches pop the back stack whenever a fragment manager is attached, so isNoError
          // only decides which branch logs nothing different.
          if ((response.isNoError()) && (getFragmentManager() != null)) {
            getFragmentManager().popBackStack();
          }
          else if (getFragmentManager() != null) {
            getFragmentManager().popBackStack();
          }
          mProgressView.setVisibility(View.GONE);
        }
        else if ((result instanceof ErrorParams))
        {
          // A server-side error leaves the screen open and shows the error view, which a tap
          // dismisses.
          Ln.e((ErrorParams)result);
          mProgressView.setVisibility(View.INVISIBLE);
          mErrorView.setVisibility(View.VISIBLE);
          mEmptyView.setVisibility(View.INVISIBLE);
        }
      }, Ln::e));
    }
  }
  
  @Override
  public Integer getStep()
  {
    // Fixed step number for ProgressStep; callers turn it into a back-stack tag with
    // String.valueOf.
    return Integer.valueOf(2);
  }
  
  @Override
  public void onActivityCreated(Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    Bundle arguments = getArguments();
    // getLong returns 0 when "person_id" was never put, for example when newInstance got a null
    // id.
    mPersonId = Long.valueOf(arguments.getLong("person_id"));
    mType = arguments.getString("type_id");
    mData = arguments.getString("data_string");
    mGroupItem = ((HealthRateGroupItem)arguments.getSerializable("rates"));
    mMeasures = ((List)arguments.getSerializable("ARG_ID1"));
    setActionBarTitle(mType);
    // a missing person id is stored as 0
    mPersonId = (mPersonId.longValue() == 0L) ? null : mPersonId;
    // Injection must happen before mSessionManager is read a few lines below.
    getComponent().inject(this);
    // Without a person, a logged-in user gets the paid person-choice dialog and anyone else gets
    // the not-authorised dialog. The view is still created, but no chart is built.
    if (mPersonId == null) {
      if (mSessionManager.isLogin()) {
        RecordChoosePersonPaidDialog.newInstance(RecordChoosePersonPaidDialog.TYPE_0).show(getFragmentManager(), RecordChoosePersonDialog.TAG);
      } else {
        RecordNotAuthDialogFragment.newInstance().show(getFragmentManager(), "RecordNotAuthDialogFragment");
      }
    }
  }
  
  @Override
  public View onCreateViewInner(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    // All three status overlays start hidden, and a tap on the error view hides it again.
    View view = inflater.inflate(R.layout.health_detail, container, false);
    mView = view;
    mProgressView = view.findViewById(R.id.layout_progress);
    mErrorView = view.findViewById(R.id.layout_error);
    mEmptyView = view.findViewById(R.id.layout_empty);
    mErrorView.setOnClickListener(clicked -> mErrorView.setVisibility(View.INVISIBLE));
    mErrorView.setVisibility(View.INVISIBLE);
    mProgressView.setVisibility(View.INVISIBLE);
    mEmptyView.setVisibility(View.INVISIBLE);
    
    TextView valueTypeView = (TextView)view.findViewById(R.id.value_type);
    // Requires a non-null group with at least one item. The first item's unit name labels the
    // whole screen.
    valueTypeView.setText(mGroupItem.getItems().get(0).getUnit_name());
    
    // The submenu icon sits in the host activity's toolbar, not in this fragment's layout. Here it
    // is made visible and wired to the popup menu.
    AppCompatImageView submenuView = (AppCompatImageView)getBaseActivity().getActionBarToolbar().findViewById(R.id.submenu);
    submenuView.setVisibility(View.VISIBLE);
    submenuView.setOnClickListener(clicked -> showMainPopupMenu(clicked));
    return view;
  }
  
  @Override
  public void onDestroy()
  {
    // Removes every fragment in the child fragment manager before the fragment itself is
    // destroyed. This uses commitAllowingStateLoss because state may already be saved at this
    // point.
    if (mAdapter != null) {
      mAdapter.removeAll();
    }
    super.onDestroy();
  }
  
  @Override
  public void onDetach()
  {
    super.onDetach();
  }
  
  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    if (item.getItemId() == android.R.id.home) {
      getActivity().onBackPressed();
    }
    return super.onOptionsItemSelected(item);
  }
  
  @Override
  public void onResume()
  {
    // Asks the pager to refresh its pages each time the fragment comes back to the foreground.
    if (mAdapter != null) {
      mAdapter.notifyDataSetChanged();
    }
    super.onResume();
  }
  
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    // The review prompt appears only on a fresh creation, not after a restore.
    if (savedInstanceState == null) {
      showUserReview();
    }
    // The pager needs mPersonId.longValue(), so without a person no chart is built.
    if (mPersonId != null) {
      showGraph();
    }
  }
  
  /**
   * Copies the list before reversing it, so the caller's list is left untouched; for example, [a,
   * b, c] becomes [c, b, a]. A null list throws in addAll.
   */
  public List<HealthMeasure> reverseData(List<HealthMeasure> measures)
  {
    List<HealthMeasure> reversed = new ArrayList<>();
    reversed.addAll(measures);
    Collections.reverse(reversed);
    return reversed;
  }
  
  public void showGraph()
  {
    new HealthDBHelper(getActivity());
    // The adapter is built once. Because the reversal sits inside this check, a later showGraph
    // call does not flip the order back.
    if (mAdapter == null)
    {
      // A type equal to R.string.art_dav gets candlestick charts. R.string.puls and every other
      // type get line charts. Each chart is one of three pages.
      if (mType.equals(getResources().getString(R.string.art_dav)))
      {
        mMeasures = reverseData(mMeasures);
        new Gson().toJson(mMeasures);
        mAdapter = new MyAdapterPager(
        getChildFragmentManager(), new Fragment[] { new CandleStickChartFragment(), new CandleStickChartFragment(), new CandleStickChartFragment() }, getResources().getStringArray(R.array.period), mPersonId.longValue(), mType);
      }
      else if (mType.equals(getResources().getString(R.string.puls)))
      {
        mMeasures = reverseData(mMeasures);
        new Gson().toJson(mMeasures);
        mAdapter = new MyAdapterPager(getChildFragmentManager(), new Fragment[] { new LineChartFragment(), new LineChartFragment(), new LineChartFragment() }, getResources().getStringArray(R.array.period), mPersonId.longValue(), mType);
      }
      else
      {
        mMeasures = reverseData(mMeasures);
        new Gson().toJson(mMeasures);
        mAdapter = new MyAdapterPager(getChildFragmentManager(), new Fragment[] { new LineChartFragment(), new LineChartFragment(), new LineChartFragment() }, getResources().getStringArray(R.array.period), mPersonId.longValue(), mType);
      }
    }
    // The pager and tabs are looked up and bound on every call. Tab titles come from
    // R.array.period through getPageTitle.
    viewpager = ((ViewPager)mView.findViewById(R.id.pager));
    viewpager.setAdapter(mAdapter);
    ((TabLayout)mView.findViewById(R.id.tab)).setupWithViewPager(viewpager);
    mView.findViewById(R.id.showlast).setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        ((IChartFragment)mAdapter.instantiateItem(viewpager, viewpager.getCurrentItem())).fetchToLastValue();
      }
    });
    ((FloatingActionButton)mView.findViewById(R.id.fab)).setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        // Opens the add screen with no preselected measure. When the callback fires, with any
        // value, the current screen is popped if a fragment manager is attached.
        HealthAddMeasureFragment addMeasureFragment = HealthAddMeasureFragment.newInstance(mPersonId, mType, mData, mGroupItem, null, new HealthDetailFragment.HealthMeasureListener()
        {
          @Override
          public void onHealthMeasure(HealthMeasure measure)
          {
            if (getFragmentManager() != null) {
              getFragmentManager().popBackStack();
            }
          }
        });
        getBaseActivity().showView(addMeasureFragment, String.valueOf(addMeasureFragment.getStep()), mPersonId);
      }
    });
  }
  
  /**
   * Pager over three pre-built chart fragments, one per period index, all sharing the outer
   * fragment's rate group and measure list.
   */
  class MyAdapterPager
    extends FragmentPagerAdapter
  {
    long person_id;
    String type;
    Fragment[] mFragments;
    String[] titles;
    FragmentManager fm;
    
    public MyAdapterPager(FragmentManager fm, Fragment[] fragments, String[] titles, long personId, String type)
    {
      super(fm);
      this.titles = titles;
      mFragments = fragments;
      person_id = personId;
      this.type = type;
      this.fm = fm;
    }
    
    @Override
    public int getCount()
    {
      // Fixed at 3, so the fragment array and R.array.period must each hold at least three
      // entries, or getItem and getPageTitle index past the end.
      return 3;
    }
    
    @Override
    public Fragment getItem(int position)
    {
      Fragment fragment = mFragments[position];
      // Arguments are set only on first use. They hold the page index as "period", the person, the
      // type, the outer rate group under "rates" and the reversed measures under "measures".
      if (fragment.getArguments() == null)
      {
        Bundle bundle = new Bundle();
        bundle.putInt("period", position);
        bundle.putLong("person_id", person_id);
        bundle.putString("type", type);
        bundle.putSerializable("rates", mGroupItem);
        bundle.putSerializable("measures", (Serializable)mMeasures);
        fragment.setArguments(bundle);
      }
      return fragment;
    }
    
    @Override
    public CharSequence getPageTitle(int position)
    {
      return titles[position];
    }
    
    public void removeAll()
    {
      // fm is the child fragment manager passed in by showGraph, so this removes the chart pages
      // and any other child fragment in one transaction.
      List<Fragment> fragments = fm.getFragments();
      if (fragments != null)
      {
        FragmentTransaction transaction = fm.beginTransaction();
        for (Fragment fragment : fragments) {
          transaction.remove(fragment);
        }
        transaction.commitAllowingStateLoss();
      }
    }
  }
  
  /**
   * Callback from HealthAddMeasureFragment. The edit path swaps the returned measure into
   * mMeasures, and the add path closes this screen.
   */
  interface HealthMeasureListener
  {
    void onHealthMeasure(HealthMeasure measure);
  }
}
