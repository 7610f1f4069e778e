/*
 * Shows a connection-error layout in a vertical, centered LinearLayout and gives callers access
 * only to its button. The constructors chain to the three-argument one, which inflates the layout
 * into this view and then binds the child views, so anything that touches a child relies on that
 * order.
 */
package com.zaltalor.kvrachu.presentation.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltalor.kvrachu.R;

public class ConnectionErrorView extends LinearLayout {

    private TextView textViewConnectionError;
    private Button buttonConnectionError;

    public ConnectionErrorView(Context context) {
        this(context, null);
    }

    public ConnectionErrorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConnectionErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        inflate(context, R.layout.view_connection_error, this);
        bindViews(this);
    }

    private void bindViews(View parent) {
        textViewConnectionError = parent.findViewById(R.id.textViewConnectionError);
        buttonConnectionError = parent.findViewById(R.id.buttonConnectionError);
    }

    /**
     * Passes the listener to the button instead of this container, so taps elsewhere on the view
     * do nothing.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        buttonConnectionError.setOnClickListener(l);
    }

}
