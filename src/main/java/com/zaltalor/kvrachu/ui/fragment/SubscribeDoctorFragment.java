/*
 * Shows one doctor specialty as two pager tabs, both built from the result of one doctor request.
 * onCreate reads the person card and profile from the arguments. onCreateViewInner inflates the
 * layout once, shows progress and calls loadData, which builds the query from the host activity's
 * filter and posts a success or error event on the bus. The handlers run only while the fragment
 * is registered, between onStart and onStop; they build the pager or update the second tab's price
 * title, then swap progress for content. The options menu adds a filter button with a count badge
 * and a search view whose typing is posted after a pause.
 */
package com.zaltalor.kvrachu.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.bus.ResponseBaseEvent;
import com.zaltalor.kvrachu.bus.SearchQueryEvent;
import com.zaltalor.kvrachu.manager.Repository;
import com.zaltalor.kvrachu.manager.SessionManager;
import com.zaltalor.kvrachu.model.PersonCard;
import com.zaltalor.kvrachu.model.Profile;
import com.zaltalor.kvrachu.model.SubscribeFastFilterItem;
import com.zaltalor.kvrachu.model.SubscribeFilter;
import com.zaltalor.kvrachu.server.misc.NetworkErrorHandler;
import com.zaltalor.kvrachu.server.model.DoctorsSubscribeResponse;
import com.zaltalor.kvrachu.server.model.ErrorParams;
import com.zaltalor.kvrachu.ui.activities.SubscribeActivity;
import com.zaltalor.kvrachu.ui.tool.ViewController;
import com.zaltalor.kvrachu.ui.widget.ViewPagerEx;
import com.zaltalor.kvrachu.util.Ln;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

public class SubscribeDoctorFragment extends BaseFragment implements SearchView.OnQueryTextListener {

	/**
	 * Wraps the doctor response for the bus; isPaid() is true only when the stored Long equals 1,
	 * and loadData posts only 1L.
	 */
	public static class SubscribeDoctorFragmentSuccessEvent extends ResponseBaseEvent<DoctorsSubscribeResponse> {
		
		Long isPaid;
        public SubscribeDoctorFragmentSuccessEvent(DoctorsSubscribeResponse response, Long isPaid) {
            super(response);
            this.isPaid = isPaid;
        }
        
        public boolean isPaid() {
        	return isPaid == 1;
        }
    }
    
    /**
     * Carries no data; it is posted both for a response whose isNoError() is false and for an
     * ErrorParams result, and its handler shows the error layout.
     */
    public static class SubscribeDoctorFragmentErrorEvent {
    	
    }

    private static final String TAG = "SubscribeDoctorFragment";

    /**
     * Each text change reschedules the post, so a query goes out only after 600 ms without further
     * typing.
     */
    private static final long SEARCH_QUERY_DELAY_MS = 600;

    private ViewPagerEx mViewPager = null;
    private ViewPagerAdapter mViewPagerAdapter = null;

    /**
     * Kept across view recreation so onCreateViewInner can return the same tree, with its pager
     * and adapter, instead of inflating again.
     */
    View mRoot;
    View toolbarActionbar;
    
    private TabLayout tabLayout;
    ViewController mViewController;
    private final Handler mHandler = new Handler();
    private String mSearchQuery;
    /**
     * Pager page that was current when the query last changed; it travels with the query in
     * SearchQueryEvent.
     */
    private int mPosition;
    private PersonCard mPerson;
	private Profile mProfile;
	@Inject
	protected SessionManager mSessionManager;
	@Inject
	protected Repository repository;
	
	/**
	 * Reads mSearchQuery and mPosition when it runs, not when it is posted, so only the latest
	 * text is sent.
	 */
	private final Runnable mSearchQueryRunnable = new Runnable() {
        @Override
        public void run() {
            mBus.post(new SearchQueryEvent(mSearchQuery, mPosition));
        }
    };
    
    /**
     * Badge value last given to updateHotCount; it can be negative, and then the badge is left as
     * it was.
     */
    int count;
    TextView txtViewCount;
	Long minCost;

    /**
     * Needs txtViewCount, which onCreateOptionsMenu sets. A value of 0 hides the badge and 3 shows
     * "3". The update goes through runOnUiThread, so callers on any thread work.
     */
    public void updateHotCount(final int newHotCount) {
        count = newHotCount;
        if (newHotCount < 0)
            return;

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (count == 0)
                    txtViewCount.setVisibility(View.GONE);
                else {
                    txtViewCount.setVisibility(View.VISIBLE);
                    txtViewCount.setText(Integer.toString(count));
                }
            }
        });
    }
    
	/**
	 * Runs only on the first success, while mViewPagerAdapter is null. A null paidPriceMin locks
	 * the tabs and stops swiping, which keeps the user on the first page.
	 */
	private void initTabs(Long paidPriceMin) {
		mViewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager(), requireContext(), mProfile, mPerson, paidPriceMin);
        mViewPager.setAdapter(mViewPagerAdapter);
        toolbarActionbar.setVisibility(View.VISIBLE);
        tabLayout.setVisibility(View.VISIBLE);
        tabLayout.setupWithViewPager(mViewPager);
		if (paidPriceMin == null) {
			setUntouchableTab();
			mViewPager.setPagingEnabled(false);
		}
	}
    
    /**
     * Depends on getFilter(), so the fragment must sit in a SubscribeActivity with mProfile and
     * mPerson already read in onCreate.
     */
    private void loadData() {
        Long idCat = mProfile.getId();
        Long childDoctor = getFilter().isChildDoctor();
        Long sex = getFilter().getActiveSex();
        Long priceFrom = getFilter().getMinCost();
        Long priceTo = getFilter().getMaxCost();
        List<SubscribeFastFilterItem> fastFilters = getFilter().getSelectedFastFilter(true);
        String filters = "";
        // A comma follows every selected id except the one at the last list index; three selected
        // items a, b, c give "a,b,c".
        for (int i = 0; i < fastFilters.size(); i++) {
        	SubscribeFastFilterItem item = fastFilters.get(i);
        	if (item.isSelected()) {
                filters += i != fastFilters.size() - 1 ? item.getId() + "," : item.getId();
        	}
        }
        // With no fast filter chosen, the request falls back to the literal "timetable".
        if (TextUtils.isEmpty(filters))
        	filters = "timetable";
        
        // Fetches on the io scheduler and handles the result on the main thread. ErrorParams posts
        // both the shared network error event and this fragment's error event. A thrown error is
        // only logged, so the progress view stays up.
        disposables.add(repository.getDoctors(mPerson.getPersonId(), 1L, idCat, childDoctor, sex, "any", priceFrom, priceTo, filters, 0L, 0L, null)
    			.subscribeOn(Schedulers.io())
    			.observeOn(AndroidSchedulers.mainThread())
    			.subscribe(result -> {
    				if (result instanceof  DoctorsSubscribeResponse) {
    					DoctorsSubscribeResponse success = (DoctorsSubscribeResponse) result;
    					if (success.isNoError())
    						mBus.post(new SubscribeDoctorFragmentSuccessEvent(success, 1L));
    					else
    						mBus.post(new SubscribeDoctorFragmentErrorEvent());
    				} else if (result instanceof ErrorParams) {
    		            ErrorParams error = (ErrorParams) result;
                        mBus.post(new NetworkErrorHandler.ErrorEvent(error, null));
                        mBus.post(new SubscribeDoctorFragmentErrorEvent());
    				}
    			}, Ln::e));
        }

    /**
     * The person card is stored only when it is non-null, while the profile is always stored;
     * onCreate reads both keys back, so mPerson may be null.
     */
    public static SubscribeDoctorFragment newInstance(PersonCard personCard, Profile profile) {
        SubscribeDoctorFragment fragment = new SubscribeDoctorFragment();
        Bundle args = new Bundle();
        if (personCard != null) {
            args.putSerializable("ARG_ID1", personCard);
        }
        args.putSerializable("ARG_ID2", profile);
        fragment.setArguments(args);
        return fragment;
	}

    /**
     * Removing the pending runnable before posting restarts the 600 ms wait; a null query is
     * ignored.
     */
    private void postSearchQuery() {
        if (mSearchQuery != null) {
            mHandler.removeCallbacks(mSearchQueryRunnable);
            mHandler.postDelayed(mSearchQueryRunnable, SEARCH_QUERY_DELAY_MS);
        }
    }

    /**
     * Expects the TabLayout's first child to be a LinearLayout that holds one view per tab.
     */
    private void setUntouchableTab() {
		final TabLayout tabLayout = this.tabLayout;
		tabLayout.setupWithViewPager(mViewPager, true);
	    // consume all tab touches; touching the paid tab shows a notice
		tabLayout.clearOnTabSelectedListeners();
	    final LinearLayout tabStrip = (LinearLayout) tabLayout.getChildAt(0);
	    for (int i = 0; i < tabStrip.getChildCount(); i++) {
		    tabStrip.getChildAt(i).setOnTouchListener(new View.OnTouchListener() {
			            @Override
			            public boolean onTouch(View v, MotionEvent event) {
				    int indexOf = tabStrip.indexOfChild(v);
					if (indexOf == 1 && event.getAction() == MotionEvent.ACTION_DOWN) {
					    Toast.makeText(requireContext(), "Платных врачей для этой специальности сейчас нет.", Toast.LENGTH_LONG).show();
				    }
		            // Returning true consumes every event, so no tab ever gets the touch or a
		            // selection, whatever its index.
		            return true;
		    	}
	    	});
		}
	}

	private void setupSearchView(SearchView searchView) {
        searchView.setOnQueryTextListener(this);
    }

	/**
	 * Returns null whenever the host is not a SubscribeActivity, including when the fragment is
	 * detached.
	 */
	public SubscribeFilter getFilter() {
		FragmentActivity activity = getActivity();
		if (activity instanceof SubscribeActivity) {
			return ((SubscribeActivity) activity).getFilter();
		}
		return null;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

        setActionBarTitle(mProfile.getName());
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setHasOptionsMenu(true);
		
        // Injection must come before anything uses repository, mBus or the other injected fields.
        getComponent().inject(this);
		
		Bundle args = getArguments();
        mPerson = (PersonCard) args.getSerializable("ARG_ID1");
        mProfile = (Profile) args.getSerializable("ARG_ID2");
    }
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);

		inflater.inflate(R.menu.subscribe_doctor_tabs_menu, menu);
		
        // The filter item has a custom action view, so its taps reach this listener rather than
        // onOptionsItemSelected; both paths open the same filter screen.
        View actionView = menu.findItem(R.id.action_filter).getActionView();
        txtViewCount = (TextView) actionView.findViewById(R.id.txtCount);
        updateHotCount(getFilter().getActiveFilterItemsCount());
        txtViewCount.setOnClickListener(v -> {
        	updateHotCount(count++);
        });

        actionView.setOnClickListener(v -> {
        	// The filter screen is told whether the second page is current.
        	getBaseActivity().showView(SubscribeFilterFragment.newInstance(mViewPager.getCurrentItem() == 1, mProfile, mPerson), mPerson);
        });

        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
        setupSearchView(searchView);
    }
	
    /**
     * On later calls the cached tree is returned, and data is reloaded only when the filter is
     * dirty, for example after filters were changed.
     */
    @Override
    public View onCreateViewInner(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Если layout уже создан – просто возвращаем его, иначе инflate'им из
        // xml
        if (mRoot == null) {
	        mRoot = inflater.inflate(R.layout.fragment_subscribe_doctor, container, false);
	        mViewPager = (ViewPagerEx) mRoot.findViewById(R.id.view_pager);
	        tabLayout = (TabLayout) mRoot.findViewById(R.id.sliding_tabs);
            toolbarActionbar  = mRoot.findViewById(R.id.toolbar_actionbar);

            View progress = mRoot.findViewById(R.id.layout_progress);
            View error = mRoot.findViewById(R.id.layout_error);
            View empty = mRoot.findViewById(R.id.layout_empty);
            View mainView = mRoot.findViewById(R.id.main_view);

            // Switches the visible state among main content, progress, error and empty layouts.
            mViewController = new ViewController(mainView, progress, error, empty);
            mViewController.showProgress();
	        loadData();
        } else {
        	SubscribeFilter filter = getFilter();
        	if (filter != null && filter.isDirty())
        		loadData();
        }

        return mRoot;
    }

    @Override
    public void onDestroy() {
        // Drops any pending search post so the runnable cannot fire after the fragment is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
    
    public void onEventMainThread(SubscribeDoctorFragmentErrorEvent event) {
    	 mViewController.showError();
	}
    
    /**
     * The first success builds the tabs; later successes, after a filter reload, only update the
     * filter's bounds and the second tab's title.
     */
    public void onEventMainThread(SubscribeDoctorFragmentSuccessEvent event) {
    	 if (mViewPagerAdapter == null) {
    		 initTabs(event.getResult().getMinCost());
    	 } else {
    		 setMinMaxCost(event.getResult().getMinCost(), event.getResult().getMaxCost());
    	 }
    	 mViewController.showDefault();
	}
    
    /**
     * Returns true for every item, so no menu item is passed on to other handlers.
     */
    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
    	if (item.getItemId() == R.id.action_filter) {
        	getBaseActivity().showView(SubscribeFilterFragment.newInstance(mViewPager.getCurrentItem() == 1, mProfile, mPerson), mPerson);
    	}
    	return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        mSearchQuery = newText;
        mPosition = mViewPager.getCurrentItem();
        postSearchQuery();
        return true;
    }

    /**
     * Submit does nothing more because the search is driven by onQueryTextChange.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        return true;
    }
    
    @Override
    public void onStart() {
    	super.onStart();

        // registerSticky also delivers any sticky events the bus already holds for these handler
        // types; onStop unregisters to match.
        mBus.registerSticky(this);
    }
    
    @Override
    public void onStop() {
    	mBus.unregister(this);
    	super.onStop();
    }

    @Override
    protected void requestDataRefresh(boolean animateProgress) {
        // Refreshing only stops the swipe indicator; no data is reloaded.
        cancelSwipe();
    }

	/**
	 * Has exactly two pages. minCost sets the second page's title and the last argument given to
	 * its tab fragment.
	 */
	private static class ViewPagerAdapter extends FragmentPagerAdapter {
        private PersonCard mPerson;
        Long minCost;
		private final Context mContext;
		private final Profile mProfile;

        public ViewPagerAdapter(FragmentManager fm, Context context, Profile profile, PersonCard person, Long minCost) {
            super(fm);
            mContext = context;
            mProfile = profile;
            mPerson = person;
            this.minCost = minCost;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return SubscribeDoctorTabFragment.newInstance(mPerson, mProfile, false, true);
                case 1:
                    return SubscribeDoctorTabFragment.newInstance(mPerson, mProfile, true, minCost != null);
                default:
                    return null;
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return mContext.getString(R.string.doctor_free_cost);
                case 1:
                    // A minCost of 500 gives the doctor_cost string followed by " 500₽"; a null
                    // minCost uses doctor_cost_empty.
                    return minCost != null ? mContext.getString(R.string.doctor_cost) + " "+ minCost + "₽" : mContext.getString(R.string.doctor_cost_empty);
                default:
                    return null;
            }
        }

		public Long getMinCost() {
			return minCost;
		}

		/**
		 * Changes only what getPageTitle returns; page fragments that were already created keep
		 * the flag they were built with.
		 */
		public void setMinCost(Long minCost) {
			this.minCost = minCost;
		}
    }

	/**
	 * Writes the bounds into the shared filter, using 0 for null, and rewrites the second tab's
	 * title in place when that tab exists.
	 */
	public void setMinMaxCost(Long minCost, Long maxCost) {
    	this.minCost = minCost;
    	getFilter().setMinCost(minCost != null ? minCost : 0, false);
    	getFilter().setMaxCost(maxCost != null ? maxCost : 0, false);
    	if (mViewPagerAdapter != null && tabLayout != null && tabLayout.getTabAt(1) != null) {
    		mViewPagerAdapter.setMinCost(minCost);
    		tabLayout.getTabAt(1).setText(mViewPagerAdapter.getPageTitle(1));
    	}
	}
}
