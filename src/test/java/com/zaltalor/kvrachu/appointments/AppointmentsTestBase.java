package com.zaltalor.kvrachu.appointments;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;

import java.util.Calendar;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.StandInTestBase;
import com.zaltalor.kvrachu.model.TagItem;
import com.zaltalor.kvrachu.presentation.password.create.PasswordCreateActivity;
import com.zaltalor.kvrachu.ui.activities.LoginActivity;
import com.zaltalor.kvrachu.ui.activities.StartActivityTab;
import com.zaltalor.kvrachu.ui.widget.ScheduleView;

import org.robolectric.RuntimeEnvironment;

/** The appointment jobs' tests: sign-in to the hub and taps in the booking screens' lists. */
public abstract class AppointmentsTestBase extends StandInTestBase {

    /** Signs Ivanov in, skips the PIN and waits for the card file to show his family. */
    protected StartActivityTab home() {
        LoginActivity login = inRegion("Северная область");
        signIn(login, "ivanov@example.org", "Secret1");
        click(follow(PasswordCreateActivity.class).findViewById(R.id.buttonSkip));
        StartActivityTab home = follow(StartActivityTab.class);
        waitUntil(() -> shows(home, "Иванова Мария"));
        return home;
    }


    /** A free slot from the day after tomorrow on, so that no slot passes while a test runs. */
    protected static boolean isFreeLater(TagItem slot) {
        Calendar later = Calendar.getInstance();
        later.add(Calendar.DAY_OF_MONTH, 1);
        return slot.getTag().isActiveRecord() && slot.getCalendar().after(later);
    }

    /** Taps the first slot of the shown schedule that the test picks; returns it. */
    protected TagItem tapSlot(Activity activity, java.util.function.Predicate<TagItem> pick) {
        waitUntil(() -> activity.findViewById(R.id.schedule) != null && activity.findViewById(R.id.schedule).isShown()
                && ((ScheduleView) activity.findViewById(R.id.schedule)).getAdapter().getCount() > 0);
        GridView grid = ((ScheduleView) activity.findViewById(R.id.schedule)).getGridView();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            Object item = grid.getAdapter().getItem(i);
            if (item instanceof TagItem && !((TagItem) item).isEmpty() && pick.test((TagItem) item)) {
                grid.performItemClick(null, i, i);
                idle();
                return (TagItem) item;
            }
        }
        throw new AssertionError("no such slot");
    }

    /** Types the text into the toolbar's search field, as the user would, and lets the search run. */
    protected void search(Activity activity, String text) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar_actionbar);
        MenuItem item = toolbar.getMenu().findItem(R.id.action_search);
        item.expandActionView();
        ((SearchView) item.getActionView()).setQuery(text, false);
        idle();
        idle();
        idle();
    }

    /** The card file's person header or record that shows the text, once it does. */
    protected View row(Activity home, String text) {
        waitUntil(() -> shows(home, text));
        View row = viewWithText(home.findViewById(R.id.cardfile_recycler_view), text);
        while (row.getId() != R.id.header && row.getId() != R.id.content) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** Opens the card file's menu of the person (or, with a record's text, of the record) and taps the item. */
    protected void cardMenu(Activity home, String text, int item) {
        // A list reloaded while the menu is open loses the menu's row: the user waits for the card file to load.
        settle();
        View row = row(home, text);
        click(row.getId() == R.id.header ? row : row.findViewById(R.id.record_actions));
        View menuView = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        while (!(menuView instanceof ListView)) {
            menuView = ((ViewGroup) menuView).getChildAt(0);
        }
        ListView menu = (ListView) menuView;
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (((MenuItem) menu.getAdapter().getItem(i)).getItemId() == item) {
                menu.performItemClick(null, i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no such menu item");
    }

    /** Gives the rating dialog shown a rating and a text, and sends it. */
    protected void rate(Dialog dialog, int stars, String text) {
        ((RatingBar) dialog.findViewById(R.id.rating_bar)).setRating(stars);
        type(dialog.findViewById(R.id.et_content), text);
        click(dialog.findViewById(R.id.btn_send_rating));
    }

    /** Waits for the text in the activity and taps the list row (or the clickable view) that holds it. */
    protected void tapRow(Activity activity, String text) {
        waitUntil(() -> shows(activity, text));
        View view = viewWithText(activity.getWindow().getDecorView(), text);
        while (!(view.getParent() instanceof AdapterView) && !view.isClickable()) {
            view = (View) view.getParent();
        }
        if (view.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            assertNotNull(list.getOnItemClickListener());
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
            idle();
        } else {
            click(view);
        }
    }
}
