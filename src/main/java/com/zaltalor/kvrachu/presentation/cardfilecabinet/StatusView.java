/*
 * Shows a status in a horizontal row inflated from view_status: a colored title, an optional
 * description and a background drawable. The constructors inflate the layout into this view and
 * cache its three child views. setStatus then fills them from a Status constant or from a 0/1 code
 * mapped to one, and setStatusEx fills them from raw values.
 */
package com.zaltalor.kvrachu.presentation.cardfilecabinet;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.presentation.common.VectorSupportHelper;

public class StatusView extends LinearLayout {
    private View viewStatus;
    private TextView textViewStatusTitle;
    private TextView textViewStatusDescription;

    public StatusView(Context context) {
        this(context, null);
    }

    public StatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so every creation path inflates and looks up the views
     * once.
     */
    public StatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        // Passing this as root attaches the inflated children to this LinearLayout and returns
        // this view, so bindViews must run after it.
        View view = inflate(context, R.layout.view_status, this);
        bindViews(view);
    }

    private void bindViews(View view) {
        viewStatus = view.findViewById(R.id.viewStatus);
        textViewStatusTitle = view.findViewById(R.id.textViewStatusTitle);
        textViewStatusDescription = view.findViewById(R.id.textViewStatusDescription);
    }

    /**
     * Maps 1 to APPROVED and 0 to WAITING; any other value leaves the current contents unchanged.
     */
    public void setStatus(int status){
        if (status == 1) {
            setStatus(Status.APPROVED);
        } else if(status == 0){
            setStatus(Status.WAITING);
        }
    }

    public void setStatus(Status status) {
        textViewStatusTitle.setText(status.getTitle());
        textViewStatusTitle.setTextColor(getResources().getColor(status.getTitleTextColor()));
        // A description of 0 means none. The description view is then cleared.
        if (status.getDescription() != 0) {
            textViewStatusDescription.setText(status.getDescription());
        } else {
            textViewStatusDescription.setText("");
        }
        Drawable drawable = VectorSupportHelper.getDrawable(getContext(), status.getBackground());
        viewStatus.setBackground(drawable);
    }

    /**
     * Takes a title string, a color resource id, a description string and a drawable resource id
     * directly, without going through Status.
     */
    public void setStatusEx(String title, int color, String text, int vendorFontIconId) {
        textViewStatusTitle.setText(title);
        textViewStatusTitle.setTextColor(getResources().getColor(color));
        textViewStatusDescription.setText(text);
        Drawable drawable = VectorSupportHelper.getDrawable(getContext(), vendorFontIconId);
        viewStatus.setBackground(drawable);
    }
}
