/*
 * Builds a collapsible step-progress widget: a header with a row of bars showing which steps are
 * visited, active or pending, plus an arrow, above a hidden scrolling panel. That panel holds an
 * optional inflated layout and one detail row per step. The attribute constructor reads colors,
 * the step count, the current step and the detail layout, then init() builds the header and panel.
 * Tapping the header runs showOrHideDetail(), which animates the whole view's height between the
 * header height and full size and flips the arrow. The per-step text views are exposed through
 * getters, setDefaultSteps() stores the current step, and update() pushes it to the bars; the four
 * maps share the 1-based step number as key.
 */
package com.zaltalor.kvrachu.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zaltalor.kvrachu.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Vertical container whose first child is the header and second the scroll panel;
 * showOrHideDetail() and init() reach the panel through getChildAt(1), so that order must hold.
 */
@SuppressWarnings("ResourceType")
public class ProgressView extends LinearLayout {

    /**
     * ARGB defaults used when the matching XML attribute is absent; the attribute constructor sets
     * the arrow and border colors straight from these constants.
     */
    public static final int DEF_COLOR_STEP_DEFAULT_VALUE = 0xFFCCCCCC;
    public static final int DEF_COLOR_BORDER_VALUE = 0xFFCCCCCC;
    public static final int DEF_COLOR_STEP_VISITED_VALUE = 0xFFFF8A65;
    public static final int DEF_COLOR_STEP_ACTIVE_VALUE = 0xFFFF5722;
    public static final int DEF_COLOR_HEADER_DEFAULT_VALUE = 0xFFE0E0E0;
    public static final int DEF_COLOR_ARROW_VALUE = 0xFFA6A6A6;

    /**
     * Bar size in dp: header bars are 60 wide and 5 tall, while the detail rows use the two
     * constants crosswise, giving a 5dp-wide strip on a 60dp-tall row.
     */
    private static final float RECTANGLE_WIDTH_DP = 60;
    private static final float RECTANGLE_HEIGHT_DP = 5;
    private static final int DEFAULT_MAX_STEPS = 4;
    private static final int DEFAULT_HEIGHT_DP = 48;
    private static final int DEFAULT_BORDER_HEIGHT_DP = 1;
    private static final int DEFAULT_SHADOW_HEIGHT_DP = 30;
    private static final int DEFAULT_DEFAULT_STEPS = 0;

    /**
     * Number of steps; sets how many header bars, detail rows and map entries init() creates.
     */
    private int mMaxSteps;
    /**
     * Zero-based index of the active step: lower indices draw as visited, higher ones as default,
     * and a value equal to mMaxSteps makes every bar visited.
     */
    private int mDefaultStep;

    private int mColorHeader;
    private int mColorArrow;
    private int mColorBorder;
    private int mColorStepDefault;
    private int mColorStepVisited;
    private int mColorStepActive;
    /**
     * Layout resource id from attribute index 6; 0 means no extra block is inflated above the step
     * rows.
     */
    private int resourceDetail;

    /**
     * Header height in pixels, which is also the height the whole view collapses back to.
     */
    private int mDefaultHeight;
    private int mDefaultBorderHeight;
    private int mDefaultShadowHeight;

    private StepsView stepView;
    private ArrowView arrowButton;
    private View borderView;
    /**
     * Holds the return value of the inflate call in init(), so it stays null when no detail layout
     * is set.
     */
    private View resourceDetailView;

    private OnClickListener mOnBlockClickListener;

    /**
     * Colored strip of each detail row, recolored by update().
     */
    private Map<Integer, View> mapBlockViewStep = new HashMap<Integer, View>();
    /**
     * White block of each row; setOnBlockClickListener() tags these and attaches the listener to
     * them.
     */
    private Map<Integer, View> mapDetailBlockViewStep = new HashMap<Integer, View>();
    private Map<Integer, TextView> mapInfoViewStep = new HashMap<Integer, TextView>();
    private Map<Integer, TextView> mapDescViewStep = new HashMap<Integer, TextView>();

    /**
     * Shows the header's bottom border again only after the collapse finishes, so the border is
     * visible while the view is closed.
     */
    private final Animation.AnimationListener mAnimationCollapseListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            borderView.setVisibility(VISIBLE);
        }
    };

    /**
     * Hides the border as soon as expansion starts, before the panel appears under the header.
     */
    private final Animation.AnimationListener mAnimationExpandListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
            borderView.setVisibility(INVISIBLE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
        }
    };

    /**
     * Reads the styled attributes by index: 0 header color, 1 active, 2 default, 3 visited, 4
     * current step (default 0), 5 step count (default 4), 6 detail layout.
     */
    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.ProgressView, 0, 0);

        mColorHeader = a.getColor(0, DEF_COLOR_HEADER_DEFAULT_VALUE);
        mColorStepDefault = a.getColor(2, DEF_COLOR_STEP_DEFAULT_VALUE);
        mColorStepVisited = a.getColor(3, DEF_COLOR_STEP_VISITED_VALUE);
        mColorStepActive = a.getColor(1, DEF_COLOR_STEP_ACTIVE_VALUE);

        mMaxSteps = a.getInt(5, DEFAULT_MAX_STEPS);
        mDefaultStep = a.getInt(4, 0);

        mColorArrow = DEF_COLOR_ARROW_VALUE;
        mColorBorder = DEF_COLOR_BORDER_VALUE;

        // Converts the dp sizes to pixels, e.g. 48dp at density 2.0 gives a 96px header.
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        mDefaultHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                DEFAULT_HEIGHT_DP, displayMetrics);
        mDefaultBorderHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                DEFAULT_BORDER_HEIGHT_DP, displayMetrics);
        mDefaultShadowHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                DEFAULT_SHADOW_HEIGHT_DP, displayMetrics);

        resourceDetail = a.getResourceId(6, 0);
        // Recycled before init(), which only reads the copied fields.
        a.recycle();
        init();
    }

    /**
     * Reads no attributes, so the step count, colors and pixel sizes still hold Java's zero
     * defaults when init() runs.
     */
    public ProgressView(Context context) {
        super(context);
        init();
    }

    /**
     * Animates v's layout height linearly from its current measured height down to
     * collapsedHeight; e.g. 400px to 96px gives 248px at interpolatedTime 0.5. The duration scales
     * with the start height: 480px at density 3 is 160dp, so 80ms.
     */
    public static void collapse(final View v, final int collapsedHeight, Animation.AnimationListener listener) {
        final int initialHeight = v.getMeasuredHeight();

        Animation anim = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                ViewGroup.LayoutParams params = v.getLayoutParams();
                // Recomputed each frame from the captured start height, so frames do not compound
                // on each other.
                params.height = initialHeight - (int) ((initialHeight - collapsedHeight) * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // Collapse speed of 2dp/ms
        anim.setDuration((int) (initialHeight * 0.5 / v.getContext().getResources().getDisplayMetrics().density));
        anim.setAnimationListener(listener);

        v.startAnimation(anim);
    }

    /**
     * Appends to parentContainer a delimiter only when an inflated detail layout exists, then for
     * each step a row with a colored strip and a white block holding a description and an info
     * TextView, followed by a 1dp delimiter, registering strip, block and texts in the maps.
     */
    private void createDetailViews(LinearLayout parentContainer) {

        // Strip width comes from the 5dp constant and row height from the 60dp one.
        float width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, RECTANGLE_HEIGHT_DP, getResources().getDisplayMetrics());
        float height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, RECTANGLE_WIDTH_DP, getResources().getDisplayMetrics());
        float frameHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_BORDER_HEIGHT_DP, getResources().getDisplayMetrics());
        int frameColor = getResources().getColor(R.color.color_b9b9b9);

        int paddingLeft = getResources().getDimensionPixelOffset(R.dimen.keyline_1);
        int paddingTop = getResources().getDimensionPixelOffset(R.dimen.keyline_1_minus_8dp);

        // Pixel sizes, later applied with COMPLEX_UNIT_PX so they are not scaled a second time.
        float descTextSize = getResources().getDimensionPixelSize(R.dimen.text_size_small);
        float infoTextSize = getResources().getDimensionPixelSize(R.dimen.text_size_xxmedium);

        int descTextColor = getResources().getColor(R.color.color_b9b9b9);
        int infoTextColor = getResources().getColor(R.color.progress_data);

        {
            // Separates the inflated block from the first step row.
            if (resourceDetailView != null) {
                // add delimiter after resource
                View delimiter = new View(getContext());
                delimiter.setId(R.id.progress_delimiter);

                LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, (int) frameHeight);
                delimiter.setLayoutParams(params);
                delimiter.setBackgroundColor(frameColor);

                parentContainer.addView(delimiter);
            }

        }

        for (int index = 0; index < mMaxSteps; index++) {
            // Map keys and view ids use this 1-based step number.
            int itemIndex = index + 1;
            int color = mColorStepDefault;
            // Same rule as the header bars: with current step 2 and four steps, steps 1 and 2 are
            // visited, step 3 active, step 4 default.
            if (index < mDefaultStep) {
                color = mColorStepVisited;
            } else if (index == mDefaultStep) {
                color = mColorStepActive;
            }

            // create detail view for each step summary
            LinearLayout parentDetailContainer = new LinearLayout(getContext());
            // Ids are step*100 plus 0 to 5, e.g. step 3 gets 300 for the row up to 305 for its
            // delimiter.
            parentDetailContainer.setId(itemIndex * 100);
            LayoutParams parentDetailParams = new LayoutParams(LayoutParams.MATCH_PARENT, (int) height);
            parentDetailContainer.setLayoutParams(parentDetailParams);
            parentDetailContainer.setOrientation(LinearLayout.HORIZONTAL);

            // create subview for color step
            View detailView = new View(getContext());
            detailView.setId(itemIndex * 100 + 1);
            LayoutParams detailViewParams = new LayoutParams((int) width, LayoutParams.MATCH_PARENT);
            detailView.setLayoutParams(detailViewParams);
            detailView.setBackgroundColor(color);

            mapBlockViewStep.put(itemIndex, detailView);

            // create subview for background
            LinearLayout backgroundDetailView = new LinearLayout(getContext());
            backgroundDetailView.setId(itemIndex * 100 + 2);
            backgroundDetailView.setOrientation(LinearLayout.VERTICAL);
            LayoutParams backgroundDetailParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            backgroundDetailView.setBackgroundColor(getResources().getColor(R.color.white));
            backgroundDetailView.setLayoutParams(backgroundDetailParams);
            // Left and top padding only, taken from the keyline dimensions.
            backgroundDetailView.setPadding(paddingLeft, paddingTop, 0, 0);

            mapDetailBlockViewStep.put(itemIndex, backgroundDetailView);

            {
                TextView progressDetailDescText = new TextView(getContext());
                progressDetailDescText.setId(itemIndex * 100 + 3);
                LayoutParams progressDetailTextParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                progressDetailDescText.setLayoutParams(progressDetailTextParams);

                progressDetailDescText.setTextSize(TypedValue.COMPLEX_UNIT_PX, descTextSize);
                progressDetailDescText.setTextColor(descTextColor);

                // The description is added before the info text, so it sits above it in the
                // vertical block.
                backgroundDetailView.addView(progressDetailDescText);

                mapDescViewStep.put(itemIndex, progressDetailDescText);

                TextView progressDetailText = new TextView(getContext());
                progressDetailText.setId(itemIndex * 100 + 4);
                LayoutParams progressDetailParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                progressDetailText.setLayoutParams(progressDetailParams);

                progressDetailText.setTextSize(TypedValue.COMPLEX_UNIT_PX, infoTextSize);
                progressDetailText.setTextColor(infoTextColor);

                mapInfoViewStep.put(itemIndex, progressDetailText);

                backgroundDetailView.addView(progressDetailText);
            }

            // Strip first, then block, so the strip sits at the row's left edge.
            parentDetailContainer.addView(detailView);
            parentDetailContainer.addView(backgroundDetailView);

            parentContainer.addView(parentDetailContainer);

            // add delimiter after step
            {
                View delimiter = new View(getContext());
                delimiter.setId(itemIndex * 100 + 5);
                LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, (int) frameHeight);
                delimiter.setLayoutParams(params);
                delimiter.setBackgroundColor(frameColor);

                parentContainer.addView(delimiter);
            }
        }
    }

    /**
     * Sets v to finalHeight, then grows it toward the height measured up front; on the last frame
     * the height becomes MATCH_PARENT. Duration follows the same 2dp per ms rule as collapse,
     * based on the measured target.
     */
    public static void expand(final View v, int finalHeight, Animation.AnimationListener listener) {

        v.measure(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        final int targetHeight = v.getMeasuredHeight();

        // Starting from finalHeight makes the panel open from the header size instead of the
        // view's current height.
        v.getLayoutParams().height = finalHeight;

        Animation anim = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // At interpolatedTime 1 the height switches from the pixel target to MATCH_PARENT.
                v.getLayoutParams().height = interpolatedTime == 1
                        ? LayoutParams.MATCH_PARENT
                        : finalHeight + (int) ((targetHeight - finalHeight) * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // Expansion speed of 2dp/ms
        anim.setDuration((int) (targetHeight * 0.5 / v.getContext().getResources().getDisplayMetrics().density));
        anim.setAnimationListener(listener);

        v.startAnimation(anim);
    }

    /**
     * Must run after the size and color fields are set, since the header views copy them; adds the
     * header first and the scroll panel second.
     */
    private void init() {
        // Equality is allowed: with four steps and current step 4, all bars draw visited and none
        // active.
        if (mDefaultStep>mMaxSteps)
            throw new IllegalStateException("Step can't be higher than max step");
        setOrientation(VERTICAL);

        setClickable(true);

        // StepsView keeps its own copy of the count and current step; later step changes reach it
        // only through update().
        stepView = new StepsView(getContext(), mMaxSteps, mDefaultStep, mColorStepDefault, mColorStepVisited, mColorStepActive, mDefaultHeight);
        stepView.setId(android.R.id.button1);

        arrowButton = new ArrowView(getContext(), mColorArrow, mDefaultHeight);
        arrowButton.setId(android.R.id.button2);

        RelativeLayout.LayoutParams stepViewParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        stepViewParams.addRule(RelativeLayout.ALIGN_TOP);
        stepViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        stepView.setLayoutParams(stepViewParams);

        // The arrow gets a fixed 10dp width and sits against the header's right edge, inset by
        // keyline_1.
        int arrowWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                10, getResources().getDisplayMetrics());

        int paddingRight = getResources().getDimensionPixelOffset(R.dimen.keyline_1);

        RelativeLayout.LayoutParams arrowButtonParams = new RelativeLayout.LayoutParams(arrowWidth, LayoutParams.WRAP_CONTENT);
        arrowButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        arrowButtonParams.addRule(RelativeLayout.CENTER_VERTICAL);
        arrowButtonParams.setMargins(0, 0, paddingRight, 0);

        arrowButton.setLayoutParams(arrowButtonParams);

        RelativeLayout headerView = new RelativeLayout(getContext());
        headerView.setId(R.id.progress_id_1);
        headerView.setGravity(Gravity.CENTER_VERTICAL);
        headerView.setBackgroundColor(mColorHeader);
        // The header has the fixed mDefaultHeight, the same height the view collapses back to.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, mDefaultHeight);
        params.setMargins(0, 0, 0, 0);
        headerView.setLayoutParams(params);
        headerView.setPadding(0, 0, 0, 0);

        borderView = new View(getContext());
        RelativeLayout.LayoutParams borderViewParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, mDefaultBorderHeight);
        // The 1px border is pinned to the header's bottom edge; the animation listeners toggle its
        // visibility.
        borderViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        borderView.setLayoutParams(borderViewParams);
        borderView.setBackgroundColor(mColorBorder);

        headerView.addView(stepView);
        headerView.addView(arrowButton);
        headerView.addView(borderView);

        // A tap anywhere on the header toggles the panel.
        headerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                showOrHideDetail();
            }
        });
        addView(headerView);

        ScrollView scrollView = new ScrollView(getContext());
        scrollView.setId(R.id.progress_id_2);
        LayoutParams scrollViewParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        scrollView.setLayoutParams(scrollViewParams);

        LinearLayout scrollViewContent = new LinearLayout(getContext());
        scrollViewContent.setId(R.id.progress_id_3);
        LayoutParams scrollViewContentParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        scrollViewContent.setLayoutParams(scrollViewContentParams);
        scrollViewContent.setOrientation(LinearLayout.VERTICAL);

        // Inflates only when a non-zero layout id was read.
        if (isInfoBlockShow()) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // With attachToRoot true, inflate adds the layout to scrollViewContent and returns
            // that container, so resourceDetailView refers to the container.
            resourceDetailView = inflater.inflate(resourceDetail, scrollViewContent, true);
        }

        // Called after inflation so the step rows and their leading delimiter follow the inflated
        // block.
        createDetailViews(scrollViewContent);

        // add shadow
        View shadowView = new View(getContext());
        shadowView.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, mDefaultShadowHeight));
        shadowView.setBackgroundResource(R.drawable.bottom_shadow_ex);

        // The shadow is added last, below the final step delimiter.
        scrollViewContent.addView(shadowView);

        scrollView.addView(scrollViewContent);
        addView(scrollView);
        // Child 1 is the scroll panel, hidden until the first expand.
        getChildAt(1).setVisibility(View.GONE);
    }

    private boolean isInfoBlockShow() {
        return resourceDetail != 0;
    }

    /**
     * Arrow mode 0 means closed: makes the panel visible and expands the whole view from the
     * header height; any other mode collapses it back to mDefaultHeight. After a collapse the
     * panel stays VISIBLE and the reduced height hides it.
     */
    private void showOrHideDetail() {
        if (getChildCount() > 0) {
            View scrollView = getChildAt(1);

            if (arrowButton.getMode() == 0) {
                if (scrollView.getVisibility() != View.VISIBLE) {
                    scrollView.setVisibility(View.VISIBLE);
                }
                expand(ProgressView.this, mDefaultHeight, mAnimationExpandListener);
            } else {
                collapse(ProgressView.this, mDefaultHeight, mAnimationCollapseListener);
            }

            // Flipped right after an animation starts, so a second tap during it starts the
            // opposite animation.
            arrowButton.toggleMode();
        }
    }

    /**
     * Acts only while open (mode not 0), so calling it on a closed view does nothing.
     */
    public void collapse() {
        if (getChildCount() > 0 && arrowButton.getMode() != 0) {
            collapse(ProgressView.this, mDefaultHeight, mAnimationCollapseListener);
            arrowButton.toggleMode();
        }
    }

    /**
     * Key is the 1-based step number; keys with no row built by init() return null.
     */
    public TextView getMapDescView(Integer key) {
        return mapDescViewStep.get(key);
    }

    /**
     * Returns the field itself, so changes through it affect this view's map.
     */
    public Map<Integer, TextView> getMapDescViewStep() {
        return mapDescViewStep;
    }

    public TextView getMapInfoView(Integer key) {
        return mapInfoViewStep.get(key);
    }

    public Map<Integer, TextView> getMapInfoViewStep() {
        return mapInfoViewStep;
    }

    public int getMaxSteps() {
        return mMaxSteps;
    }

    public OnClickListener getOnBlockClickListener() {
        return mOnBlockClickListener;
    }

    /**
     * Null when no detail layout was set; otherwise the value returned by inflate in init().
     */
    public View getResourceDetailView() {
        return resourceDetailView;
    }

    /**
     * Only negative values are rejected; the value is stored and this layout redrawn, while the
     * bars and strips change only on update().
     */
    public void setDefaultSteps(int steps) {
        if (steps < 0)
            throw new IllegalArgumentException("Invalid value");
        mDefaultStep = steps;
        invalidate();
    }

    /**
     * Stores the count without rebuilding any views, so the bars and detail rows keep the count
     * they were built with; update() loops to the new count and skips steps with no strip.
     */
    public void setMaxSteps(int maxSteps) {
        if (maxSteps < 0)
            throw new IllegalArgumentException("Invalid value");
        mMaxSteps = maxSteps;
        invalidate();
    }

    /**
     * Tags each white block with its step key as a string, e.g. "2", so one shared listener can
     * read getTag() to know which step was tapped.
     */
    public void setOnBlockClickListener(OnClickListener onBlockClickListener) {
        this.mOnBlockClickListener = onBlockClickListener;

        Iterator<Map.Entry<Integer, View>> iterator = mapDetailBlockViewStep.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, View> entry = iterator.next();
            View detailBlockView = entry.getValue();
            detailBlockView.setTag(entry.getKey().toString());
            detailBlockView.setOnClickListener(mOnBlockClickListener);
        }

    }

    /**
     * Invalidates every text view, passes the current step to the header bars, then recolors each
     * detail strip with the same visited, active and default rule.
     */
    public void update() {
        Iterator<Map.Entry<Integer, TextView>> iteratorInfo = mapInfoViewStep.entrySet().iterator();
        while (iteratorInfo.hasNext()) {
            Map.Entry<Integer, TextView> entry = iteratorInfo.next();
            View view = entry.getValue();
            view.invalidate();
        }

        Iterator<Map.Entry<Integer, TextView>> iteratorDesc = mapDescViewStep.entrySet().iterator();
        while (iteratorDesc.hasNext()) {
            Map.Entry<Integer, TextView> entry = iteratorDesc.next();
            View view = entry.getValue();
            view.invalidate();
        }

        stepView.setDefaultSteps(mDefaultStep);

        for (int index = 0; index < mMaxSteps; index++) {
            int color = mColorStepDefault;
            if (index < mDefaultStep) {
                color = mColorStepVisited;
            } else if (index == mDefaultStep) {
                color = mColorStepActive;
            }

            View subView = mapBlockViewStep.get(index + 1);
            // Null when the step count was raised after init() built the rows.
            if (subView != null) {
                subView.setBackgroundColor(color);
            }
        }
    }

    /**
     * Draws the down arrow in mode 0 (closed) and the up arrow in mode 1 (open); ProgressView
     * reads the mode to choose between expand and collapse.
     */
    public final class ArrowView extends View {

        private int mode = 0;
        private Drawable mDown, mUp;
        private int mColor;
        private int mDefaultHeight;

        public ArrowView(Context context, int color, int height) {
            super(context);
            mDown = getResources().getDrawable(R.drawable.ic_arrow_down);
            mUp = getResources().getDrawable(R.drawable.ic_arrow_up);
            mColor = color;
            mDefaultHeight = height;
        }

        public int getMode() {
            return mode;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            Drawable drawing = mDown;
            if (mode == 1) {
                drawing = mUp;
            }
            float height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    RECTANGLE_HEIGHT_DP, getResources().getDisplayMetrics());

            int w = drawing.getMinimumWidth();
            int h = drawing.getMinimumHeight();
            // Places the icon's top at half the header height minus half a 5dp bar, e.g. a 96px
            // header at density 2 gives 48 - 5 = 43.
            int top = mDefaultHeight / 2 - (int) (height / 2.0f);
            // The icon is drawn at its minimum size with its left edge at 0.
            drawing.setBounds(0, top, w, top + h);
            drawing.draw(canvas);
        }

        public void setColor(int paramInt) {
            mColor = paramInt;
            invalidate();
        }

        public void setMode(int paramInt) {
            mode = paramInt;
            invalidate();
        }

        public void toggleMode() {
            // Any positive mode becomes 0, any other becomes 1; requestLayout() and invalidate()
            // then redraw with the other icon.
            mode = mode > 0 ? 0 : 1;
            requestLayout();
            invalidate();
        }
    }

    /**
     * Draws mMaxSteps bars left to right, colored visited before the current step, active at it
     * and default after it.
     */
    public static final class StepsView extends View {

        private static final float RECTANGLE_SPACE_DP = 5;

        private Paint mPaint;
        private int mDefaultStep;
        private int mMaxSteps;

        private int mColorStepDefault;
        private int mColorStepVisited;
        private int mColorStepActive;
        private int mDefaultHeight;
        private float mSpace, mRectangleWidth, mRectangleHeight;

        public StepsView(Context context, AttributeSet attributeset) {
            super(context, attributeset);
            mPaint = new Paint();
        }

        public StepsView(Context context, int maxSteps, int defaultStep, int defaultColor, int visitedColor, int activeColor, int height) {
            super(context);

            mMaxSteps = maxSteps;
            mDefaultStep = defaultStep;

            mColorStepDefault = defaultColor;
            mColorStepActive = activeColor;
            mColorStepVisited = visitedColor;

            mDefaultHeight = height;

            mPaint = new Paint();

            mSpace = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    RECTANGLE_SPACE_DP, getResources().getDisplayMetrics());

            mRectangleWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    RECTANGLE_WIDTH_DP, getResources().getDisplayMetrics());

            mRectangleHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    RECTANGLE_HEIGHT_DP, getResources().getDisplayMetrics());
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            float left = 0;

            // Centers the bars in the header height: a 96px header and 10px bars give a top of 43.
            float top = (mDefaultHeight - mRectangleHeight) / 2.0f;

            for (int i = 0; i < mMaxSteps; i++) {
                if (i < mDefaultStep) {
                    mPaint.setColor(mColorStepVisited);
                } else if (i == mDefaultStep) {
                    mPaint.setColor(mColorStepActive);
                } else {
                    mPaint.setColor(mColorStepDefault);
                }

                canvas.drawRect(left, top, left + mRectangleWidth, top + mRectangleHeight, mPaint);

                // Each bar starts one bar width plus one 5dp gap after the previous one.
                left += mRectangleWidth + mSpace;
            }
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Width is the bars plus the gaps between them, capped by the width on offer, e.g.
            // four steps at density 1 gives 4*60 + 3*5 = 255px; height takes whatever the parent
            // offers.
            setMeasuredDimension(Math.min((int) (mRectangleWidth * mMaxSteps + mSpace * (mMaxSteps - 1)), MeasureSpec.getSize(widthMeasureSpec)), MeasureSpec.getSize(heightMeasureSpec));
        }

        /**
         * Changes only the current step; the step count stays as constructed.
         */
        public void setDefaultSteps(int defaultSteps) {
            mDefaultStep = defaultSteps;
            invalidate();
        }
    }

}
