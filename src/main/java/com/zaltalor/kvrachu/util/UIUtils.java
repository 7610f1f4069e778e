/*
 * Static Android UI helpers used from screens: showing and hiding one shared, tagged progress
 * dialog through a FragmentManager, toggling view visibility, reading trimmed field text, hiding
 * or showing the soft keyboard, building a colour span and a rotate animation, and comparing
 * calendars by day, month or week. Each method is independent and keeps no state beyond the rotate
 * duration constant. The show and hide dialog methods pair up: show adds at most one dialog under
 * ProgressDialogFragment.TAG_NAME, and hide dismisses every ProgressDialogFragment it finds,
 * including one whose show transaction is still pending.
 */
package com.zaltalor.kvrachu.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.ui.dialog.ProgressDialogFragment;
import com.zaltalor.kvrachu.ui.widget.PhoneTextError;
import com.zaltalor.kvrachu.ui.widget.TextViewError;

import java.util.Calendar;

/**
 * Static UI helpers: the shared progress dialog, view visibility, text of input fields, keyboard,
 * small animations and calendar comparisons.
 */
public class UIUtils {

    /**
     * Length of every rotation built by createRotateAnimation, in milliseconds.
     */
    private static final long ROTATE_DURATION_MS = 300;

    private UIUtils() {
    }

    public static int calculateActionBarSize(Context context) {
        TypedValue value = new TypedValue();
        // resolveAttribute with resolveRefs true follows theme references down to the dimension; a
        // theme without actionBarSize gives 0.
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, value, true)) {
            // The attribute holds a complex dimension such as dp, so it is converted to pixels
            // with the display metrics.
            return TypedValue.complexToDimensionPixelSize(value.data, context.getResources().getDisplayMetrics());
        }
        return 0;
    }

    /**
     * Colours the first occurrence of mask in text. Without a match the text is returned plain.
     */
    public static CharSequence colorSubstring(String text, String mask, int color) {
        SpannableString spannable = new SpannableString(text);
        // A null or empty mask is skipped before indexOf, because indexOf("") is 0 and would
        // colour an empty range.
        int start = mask != null && mask.length() > 0 ? text.indexOf(mask) : -1;
        if (start >= 0) {
            // The end is exclusive: text "Hello world" with mask "world" gives start 6 and end 11.
            spannable.setSpan(new ForegroundColorSpan(color), start, start + mask.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /**
     * Turns a view about its centre, e.g. an expand arrow; it stays at the end angle.
     */
    public static Animation createRotateAnimation(float fromDegrees, float toDegrees) {
        // Pivot values of 0.5 relative to the view itself put the pivot at its centre.
        RotateAnimation animation = new RotateAnimation(fromDegrees, toDegrees,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(ROTATE_DURATION_MS);
        // Fill-after keeps the view at toDegrees once the animation ends instead of snapping back.
        animation.setFillAfter(true);
        return animation;
    }

    public static int getActualScreenHeight(Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The app's version name, or null when it cannot be read.
     */
    public static String getAppVersion(Context context) {
        try {
            // Flags 0 asks for the basic package info, which is enough for versionName.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * The digits of the phone field, without any mask characters.
     */
    public static String getPhone(PhoneTextError phone) {
        // "\D" removes every non-digit, so "+7 (912) 345-67-89" becomes "79123456789".
        return getText(phone).replaceAll("\\D", "");
    }

    /**
     * The trimmed text of a field; "" when it has none.
     */
    public static String getText(TextView view) {
        return trim(view.getText());
    }

    public static String getText(TextViewError view) {
        return trim(view.getText());
    }

    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        // hideSoftInputFromWindow needs a window token; with nothing focused the decor view
        // supplies the activity window's token.
        View target = focus != null ? focus : activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(target.getWindowToken(), 0);
        }
    }

    public static void hideProgressDialog(FragmentActivity activity) {
        if (activity != null) {
            hideProgressDialog(activity.getSupportFragmentManager());
        }
    }

    /**
     * Dismisses every shown progress dialog, including one whose show is still pending.
     */
    public static void hideProgressDialog(FragmentManager fragmentManager) {
        if (fragmentManager == null) {
            return;
        }
        try {
            // Running pending transactions first puts a dialog whose show() was only just
            // committed into getFragments(), so it is dismissed too.
            fragmentManager.executePendingTransactions();
        } catch (IllegalStateException e) {
            // Called while the manager runs its own transactions: pending ones run right after.
            Ln.d(e.getMessage());
        }
        // Every match is dismissed, not just the one with the tag; dismissAllowingStateLoss also
        // works after the state is saved.
        for (Fragment fragment : fragmentManager.getFragments()) {
            if (fragment instanceof ProgressDialogFragment) {
                ((DialogFragment) fragment).dismissAllowingStateLoss();
            }
        }
    }

    /**
     * Both fields must match, since DAY_OF_YEAR alone repeats every year; the time of day is
     * ignored.
     */
    public static boolean isDaySame(Calendar first, Calendar second) {
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
    }

    public static boolean isMonthSame(Calendar first, Calendar second) {
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.MONTH) == second.get(Calendar.MONTH);
    }

    public static boolean isWeakSame(Calendar first, Calendar second) {
        // Both dates are moved back to the start of their week and those days compared, so weeks
        // crossing a month or year boundary still match.
        return isDaySame(weekStart(first), weekStart(second));
    }

    private static Calendar weekStart(Calendar calendar) {
        // The clone keeps the caller's calendar unchanged.
        Calendar start = (Calendar) calendar.clone();
        // The days since the first day of the week, kept non-negative by +7: with Monday (2)
        // first, a Sunday (1) gives (1 - 2 + 7) % 7 = 6 days back.
        start.add(Calendar.DAY_OF_MONTH,
                -((start.get(Calendar.DAY_OF_WEEK) - start.getFirstDayOfWeek() + 7) % 7));
        return start;
    }

    public static void removeOnGlobalLayoutListener(View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
        if (view != null) {
            view.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
        }
    }

    /**
     * Hides a purely decorative view from screen readers.
     */
    public static void setAccessibilityIgnore(View view) {
        view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
    }

    public static void setVisibility(View view, boolean visible) {
        if (view != null) {
            // GONE also frees the view's layout space, unlike INVISIBLE.
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public static void showKeyboard(Activity activity) {
        // showSoftInput needs a target view, so nothing happens without a focused one.
        if (activity == null || activity.getCurrentFocus() == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(activity.getCurrentFocus(), InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * A non-cancelable progress dialog over the activity.
     */
    public static void showProgressDialog(FragmentActivity activity) {
        if (activity != null) {
            showProgressDialog(activity.getSupportFragmentManager(), activity, false);
        }
    }

    /**
     * Shows the shared progress dialog unless it is already shown or the state is saved.
     */
    public static void showProgressDialog(FragmentManager fragmentManager, Activity activity, boolean cancelable) {
        // Showing commits a fragment transaction, which fails once the state is saved; the tag
        // lookup keeps a second dialog from stacking on one already added.
        if (fragmentManager == null || activity == null || activity.isFinishing() || fragmentManager.isStateSaved()
                || fragmentManager.findFragmentByTag(ProgressDialogFragment.TAG_NAME) != null) {
            return;
        }
        // The tag is what lets the lookup above find the dialog later.
        ProgressDialogFragment.newInstance(activity.getString(R.string.progress_dialog_loading), cancelable)
                .show(fragmentManager, ProgressDialogFragment.TAG_NAME);
    }

    private static String trim(CharSequence text) {
        return text != null ? text.toString().trim() : "";
    }
}
