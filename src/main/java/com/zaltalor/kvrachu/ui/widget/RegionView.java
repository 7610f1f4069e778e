/*
 * Builds a region picker overlay: the constructor inflates a layout, wires a filterable region
 * adapter to a search field, and adds the view straight to the activity's root view, where it
 * stays attached while show and hide only change its visibility. Picking a region redraws the
 * list, leaves search mode and reports to the listener, while the back button reports close. show
 * and hide share a counter so nested calls balance, and only the first show and the matching last
 * hide change visibility, optionally with a fade and scale animation.
 */
package com.zaltalor.kvrachu.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.model.Region;
import com.zaltalor.kvrachu.ui.adapter.CardfileAdapter;
import com.zaltalor.kvrachu.ui.adapter.SettingsRegionAdapter;

import java.util.List;

public class RegionView {
    /**
     * Number of unmatched show calls: show adds one, hide takes one away, and the view is hidden
     * only when the count reaches zero.
     */
    private int iCount = 0;
    private Context mContext;
    /**
     * The running show or hide animator, kept so the next show or hide can cancel it before
     * starting its own.
     */
    private ViewPropertyAnimator animation;
    View mRoot;
    ImageView button,backBtn;
    EditText searchEdit;
    TextView titleView,emptyView;

    /**
     * Whether the search field replaces the title; the top button flips it.
     */
    boolean searchActive = false;

    public interface RegionViewListener {
        void onRegionSelected(Region region);
        void onClose();
    }

    RecyclerView recyclerView;

    SettingsRegionAdapter mAdapter;

    /**
     * The context is cast to Activity for its window and root view. The overlay is attached here,
     * so building it once and then calling show and hide is the intended use.
     */
    public RegionView(Context context, List<Region> entries, Region selectedRegion, RegionViewListener listener) {
        mContext = context;
        mRoot = LayoutInflater.from(context).inflate(R.layout.regions_view, null);
        // A clickable root consumes touches, so taps on empty parts of the overlay do not reach
        // the screen underneath.
        mRoot.setClickable(true);
        button = (ImageView)mRoot.findViewById(R.id.button);
        backBtn = (ImageView)mRoot.findViewById(R.id.back);
        searchEdit = (EditText)mRoot.findViewById(R.id.search_edit);
        titleView = (TextView)mRoot.findViewById(R.id.title);
        emptyView = (TextView)mRoot.findViewById(R.id.empty);
        recyclerView = (RecyclerView)mRoot.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new CardfileAdapter.CardfileDividerItemDecoration(context,1));
        mAdapter = new SettingsRegionAdapter(context, entries, selectedRegion, new SettingsRegionAdapter.OnSettingsRegionListener() {
            @Override
            public void onClick(Region region) {
                // Redraws every row so the new selection shows, then leaves search mode, which
                // clears the query, before the listener hears of the choice.
                mAdapter.notifyDataSetChanged();
                startSearch(false,searchEdit);
                if(listener != null) {
                    listener.onRegionSelected(region);
                }
            }

            @Override
            public void onFilter() {
                // Runs after each filter pass: with no matches the list is swapped for the empty
                // label, and the reverse once matches return.
                if(mAdapter.getItemCount() > 0){
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                }else {
                    recyclerView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        });


        // The button itself is passed as v so that leaving search can hide the keyboard through
        // its window token.
        button.setOnClickListener(v -> startSearch(!searchActive,v));


        backBtn.setOnClickListener(v -> {
            if(listener != null){
                listener.onClose();
            }
            // Search is reset after the listener is told, so the next time the overlay is shown it
            // starts in title mode.
            startSearch(false,v);
        });

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters on the whole current text at each change, including the setText("") done
                // when search is left.
                String searchString = searchEdit.getText().toString();
                mAdapter.getFilter().filter(searchString);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        recyclerView.setAdapter(mAdapter);
        // The top of the visible display frame becomes the top margin, so the overlay starts below
        // whatever occupies the top of the window, such as the status bar.
        Rect rect = new Rect();
        Window win = ((Activity)context).getWindow();
        win.getDecorView().getWindowVisibleDisplayFrame(rect);
        int top = rect.top;

        // The root of the content view is the window's top-level view, so the overlay is drawn
        // above the whole activity layout.
        ViewGroup mAdContainer = (ViewGroup) ((Activity)context).findViewById(android.R.id.content).getRootView();

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.topMargin = top;

        // The system navigation bar height is looked up by resource name; an id of 0 means none
        // was found, and no bottom margin is set.
        int resourceId = context.getResources().getIdentifier("navigation_bar_height","dimen", "android");
        if (resourceId > 0) {
            lp.bottomMargin = context.getResources().getDimensionPixelSize(resourceId);
        }
        mAdContainer.addView(mRoot, lp);
    }

    private void cancelAnimation() {
        if (animation != null) {
            animation.cancel();
            animation = null;
        }
    }

    /**
     * Entering search shows the field, focuses it and asks for the keyboard. Leaving search clears
     * the text, drops focus, hides the keyboard through v's window token and brings back the back
     * button.
     */
    private void startSearch(boolean search, View v) {
        searchActive = search;
        searchEdit.setVisibility(searchActive ? View.VISIBLE : View.GONE);
        titleView.setVisibility(searchActive ? View.GONE : View.VISIBLE);
        button.setImageResource(searchActive? R.drawable.ic_close : R.drawable.ic_search_white_24dp);
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (!searchActive) {
            searchEdit.setText("");
            searchEdit.clearFocus();
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            backBtn.setVisibility(View.VISIBLE);
        } else {
            backBtn.setVisibility(View.GONE);
            searchEdit.requestFocus();
            imm.showSoftInput(searchEdit, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void hide() {
        hide(false);
    }

    /**
     * Animated hides start from full size and opacity and shrink to 0.6 scale while fading out.
     * Example: show, show, hide leaves the count at 1 and the view visible, and a second hide
     * brings it to 0 and hides it.
     */
    public void hide(boolean animated) {
        iCount--;
        if (iCount == 0) {
            Log.d("NewLoaderView", "hide");
            cancelAnimation();
            if (animated) {
                mRoot.setAlpha(1.f);
                mRoot.setScaleX(1f);
                mRoot.setScaleY(1f);
                animation = mRoot.animate().alpha(0f).scaleX(0.6f).scaleY(0.6f).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        mRoot.setVisibility(View.GONE);
                        // Clears the field so a later cancelAnimation does not act on a finished
                        // animator.
                        RegionView.this.animation = null;
                        Log.d("NewLoaderView", "dohide");
                    }
                });
            } else {
                // Resets the alpha and scale that an interrupted animation may have left.
                mRoot.setAlpha(1.f);
                mRoot.setScaleX(1f);
                mRoot.setScaleY(1f);
                mRoot.setVisibility(View.GONE);

            }
        }
    }

    /**
     * True for both VISIBLE and INVISIBLE.
     */
    public boolean isVisible() {
        return mRoot.getVisibility() != View.GONE;
    }

    public void needBackButton(boolean needBack){
        backBtn.setVisibility(needBack ? View.VISIBLE : View.GONE);
    }

    /**
     * This form never shows the back button.
     */
    public void show(boolean animated, Region selectedRegion) {
        show(false,animated,selectedRegion);
    }

    /**
     * Only the call that finds the count at zero does the work; later calls just add to the count.
     * A non-null region is marked as selected, and the list scrolls to its position.
     */
    public void show(boolean animated, boolean needBack, Region selectedRegion) {
        if (iCount == 0) {
            Log.d("NewLoaderView", "doshow");
            iCount++;
            cancelAnimation();
            needBackButton(needBack);
            if(selectedRegion != null){
                mAdapter.setSelectedRegion(selectedRegion);
                recyclerView.getLayoutManager().scrollToPosition(mAdapter.getItemPos(selectedRegion));
            }
            if (animated) {
                mRoot.setAlpha(0f);
                mRoot.setScaleX(0.6f);
                mRoot.setScaleY(0.6f);
                mRoot.setVisibility(View.VISIBLE);
                // animate() returns the view's one shared animator, so the listener is set to null
                // to drop the one left by hide, which would otherwise set GONE when this animation
                // ends.
                animation = mRoot.animate().alpha(1f).scaleX(1f).scaleY(1f).setListener(null);
            } else {
                mRoot.setScaleX(1f);
                mRoot.setScaleY(1f);
                mRoot.setAlpha(1f);
                mRoot.setVisibility(View.VISIBLE);
            }
        } else {
            iCount++;
        }
    }
}
