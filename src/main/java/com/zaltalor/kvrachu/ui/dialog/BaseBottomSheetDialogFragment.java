/*
 * A base for bottom-sheet dialogs. On API 27 and later it paints the area below the sheet's window
 * white, and it gives subclasses a helper that closes a sheet rebuilt by the system.
 */
package com.zaltalor.kvrachu.ui.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class BaseBottomSheetDialogFragment extends BottomSheetDialogFragment {
    private void setWhiteNavigationBar(Dialog dialog) {
        Window window = dialog.getWindow();
        if (window != null) {
            // The display height measured here sets how far the white layer is pushed down.
            DisplayMetrics metrics = new DisplayMetrics();
            window.getWindowManager().getDefaultDisplay().getMetrics(metrics);

            // With no colour or shape set, this first layer draws nothing, so the top of the
            // window stays see-through.
            GradientDrawable dimDrawable = new GradientDrawable();

            GradientDrawable navigationBarDrawable = new GradientDrawable();
            navigationBarDrawable.setShape(GradientDrawable.RECTANGLE);
            navigationBarDrawable.setColor(Color.WHITE);

            Drawable[] layers = {dimDrawable, navigationBarDrawable};

            LayerDrawable windowBackground = new LayerDrawable(layers);
            // Layer 1 starts at the display height, so the white only covers what lies below that
            // line, where the navigation bar sits.
            windowBackground.setLayerInsetTop(1, metrics.heightPixels);

            window.setBackgroundDrawable(windowBackground);
        }
    }

    /**
     * For a sheet whose listener and data come from its opener and are not kept: recreated by the
     * system (turned, restored), it closes; the opener shows it again when asked.
     */
    protected void closeIfRecreated(Bundle savedInstanceState) {
        // A non-null saved state means the system rebuilt the fragment rather than the opener
        // showing it.
        if (savedInstanceState != null) {
            // Dialog showing is turned off first, so the fragment is removed without trying to
            // show its dialog.
            setShowsDialog(false);
            dismiss();
        }
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);

        // The white navigation-bar background is applied only on API 27 (O_MR1) and later; older
        // versions keep the default window background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setWhiteNavigationBar(dialog);
        }
    }
}
