/*
 * Contract for a screen that supplies a header view and says whether it may hide.
 */
package com.zaltalor.kvrachu.ui.impl;

import android.view.View;

public interface ToolbarHeader {

    boolean isHeaderHideable();

    View getHeaderView();

}
