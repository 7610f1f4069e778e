/*
 * Marker interface with no methods, used only to tag a type.
 */
package com.zaltalor.kvrachu.ui.impl;

public interface ToolbarHeaderFragment {
}
