/*
 * Callback for a tap on the add-person row; it takes no arguments.
 */
package com.zaltalor.kvrachu.presentation.chooseperson;

public interface OnChoosePersonAddClickListener {
    void onClick();
}
