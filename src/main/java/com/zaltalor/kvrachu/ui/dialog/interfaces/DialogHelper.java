/*
 * Declares the dialog operations callers use: showing and hiding one error dialog and one progress
 * dialog, with error text given as a resource id or a string.
 */
package com.zaltalor.kvrachu.ui.dialog.interfaces;

public interface DialogHelper {
    void hideErrorDialog();

    void hideProgressDialog();

    void showErrorDialog(int messageId, long time);

    void showErrorDialog(String message, int errorCode, long time);

    void showErrorDialog(String message, long time);

    void showProgressDialog();
}
