package com.zaltalor.kvrachu.hub;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.StandInTestBase;
import com.zaltalor.kvrachu.model.PersonCard;
import com.zaltalor.kvrachu.presentation.password.create.PasswordCreateActivity;
import com.zaltalor.kvrachu.ui.activities.StartActivityTab;
import com.zaltalor.kvrachu.ui.widget.DatePicker;
import com.zaltalor.kvrachu.ui.widget.EditTextError;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/** The hub's tests: the signed-in hub, its drawer, pop-up lists and menus, and the person form. */
abstract class HubTestBase extends StandInTestBase {

    /** Signs the user in, skips the PIN and waits for the card file to show the person. */
    protected StartActivityTab home(String login, String password, String person) {
        signIn(inRegion("Северная область"), login, password);
        click(follow(PasswordCreateActivity.class).findViewById(R.id.buttonSkip));
        StartActivityTab home = follow(StartActivityTab.class);
        waitUntil(() -> shows(home, person));
        return home;
    }


    /** Opens the drawer and gives its items' titles, in order. */
    protected List<String> drawer(Activity activity) {
        ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        idle();
        ViewGroup items = activity.findViewById(R.id.navdrawer_items_list);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < items.getChildCount(); i++) {
            TextView title = items.getChildAt(i).findViewById(R.id.title);
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    /** The next screen the app starts, once it has. */
    protected Intent started() {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    protected static Long personOf(Intent intent) {
        return ((PersonCard) intent.getSerializableExtra("person")).getPersonId();
    }

    /** Taps the entry of the pop-up just shown (a spinner's list or a menu) that the test picks. */
    protected void tapPopup(Predicate<Object> entry) {
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        while (!(content instanceof ListView)) {
            content = ((ViewGroup) content).getChildAt(0);
        }
        ListView list = (ListView) content;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (entry.test(list.getAdapter().getItem(i))) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no such entry");
    }

    /** Opens the card file's menu of the person and taps the item. */
    protected void personMenu(Activity home, String person, int item) {
        clickText(home.findViewById(R.id.cardfile_recycler_view), person);
        tapPopup(entry -> ((MenuItem) entry).getItemId() == item);
    }

    protected void pick(Activity form, int spinner, String name) {
        click(form.findViewById(spinner));
        tapPopup(entry -> String.valueOf(entry).equals(name));
    }

    protected void fill(Activity form, int field, String text) {
        type(((EditTextError) form.findViewById(field)).getEditText(), text);
    }

    /** Picks the birthday in the form's date dialog (month from 0). */
    protected void birthday(FragmentActivity form, int year, int month, int day) {
        click(((EditTextError) form.findViewById(R.id.registration_birthday)).getEditText());
        Dialog date = dialog(form, "DatePickerDialogFragment").getDialog();
        ((DatePicker) date.findViewById(R.id.date_picker)).updateDate(year, month, day);
        click(date.findViewById(R.id.positive));
    }

    protected void save(Activity form) {
        shadowOf(form).clickMenuItem(R.id.save);
        idle();
    }

    /** The error a form field shows, or null. */
    protected static String error(Activity form, int field) {
        ViewGroup view = form.findViewById(field);
        TextView error = (TextView) view.getChildAt(view.getChildCount() - 1);
        assertNotNull(error);
        return error.isShown() ? error.getText().toString() : null;
    }
}
