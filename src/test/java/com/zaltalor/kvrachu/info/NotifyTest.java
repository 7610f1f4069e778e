/*
 * Exercises the server notifications in two ways: through the navigation drawer's unread badge and
 * the list it leads to, and through an incoming push message. The badge is read by opening the
 * drawer and walking up from the item's label to its row. A row's text style shows whether it is
 * read. For the push case, a message is added to the user's stored pushes before the messaging
 * service receives it. This way the list that the notification's tap opens already contains that
 * message.
 */
package com.zaltalor.kvrachu.info;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.ui.activities.NotifyActivity;
import com.zaltalor.kvrachu.ui.activities.StartActivityTab;
import com.zaltalor.kvrachu.util.FMService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The server's notifications: the drawer's unread badge, the list, and a push message that leads to it. */
public class NotifyTest extends InfoTestBase {

    @Test
    public void unreadBadgeLeadsToTheListAndReadingItClearsTheBadge() {
        StartActivityTab home = home();
        // Two messages are unread before the list has been opened.
        assertEquals("2", badge(home).getText().toString());
        NotifyActivity notify = section(home, R.string.placeholder_item_notify, NotifyActivity.class);
        waitUntil(() -> shows(notify, "Вы записаны к терапевту Сергеевой А. В., кабинет 12"));
        // Unread messages are bold, read ones are not.
        assertEquals(Typeface.BOLD, style(notify, "Вы записаны к терапевту"));
        assertEquals(Typeface.NORMAL, style(notify, "Открыта запись на вакцинацию"));
        // After the list has been shown, the badge on this activity's own drawer is no longer
        // visible.
        assertEquals(View.INVISIBLE, badge(notify).getVisibility());
    }

    @Test
    public void pushMessageShowsANotificationWhoseTapOpensTheList() throws Exception {
        // The home screen is brought up first; its result is not needed here.
        home();
        JsonObject push = new JsonObject();
        push.addProperty("id", 604);
        push.addProperty("type_id", 2);
        push.addProperty("type_name", "Врач");
        push.addProperty("date", "15.05.2024 10:00:00");
        push.addProperty("message", "Врач Сергеева А. В. ждет вас на прием");
        push.addProperty("push_count", 0);
        push.addProperty("is_read", 1);
        // The message is stored before the push arrives, so the list opened by tapping the
        // notification can show it.
        standIn.store.user("ivanov@example.org").getAsJsonArray("_pushes").add(push);

        // A message as Firebase's service hands it over: the notification payload and the data.
        Bundle message = new Bundle();
        // RemoteMessage reads its notification part from the gcm.n.* keys; setting gcm.n.e to "1"
        // makes that part present alongside the plain data key type_id.
        message.putString("gcm.n.e", "1");
        message.putString("gcm.n.title", "Сообщение от врача");
        message.putString("gcm.n.body", "Врач ждет вас на прием");
        message.putString("type_id", "2");
        // The service is created through Robolectric's lifecycle setup, and the message is then
        // handed to onMessageReceived directly, as Firebase would.
        Robolectric.setupService(FMService.class).onMessageReceived(new RemoteMessage(message));

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Assumes the received message produced the first, and only expected, notification.
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Сообщение от врача", shown.extras.getString(Notification.EXTRA_TITLE));
        // The small icon is expected to follow the data's type_id of 2, the same type as the
        // stored doctor message.
        assertEquals(R.drawable.notice_doctor, shown.getSmallIcon().getResId());
        // Firing the content PendingIntent stands for the user tapping the notification.
        shown.contentIntent.send();
        NotifyActivity notify = follow(NotifyActivity.class);
        waitUntil(() -> shows(notify, "Врач Сергеева А. В. ждет вас на прием"));
    }

    private static int style(Activity activity, String text) {
        Typeface typeface = ((TextView) viewWithText(activity.getWindow().getDecorView(), text)).getTypeface();
        // A TextView with no typeface set uses the default, which counts as normal, so null maps
        // to NORMAL instead of failing.
        return typeface == null ? Typeface.NORMAL : typeface.getStyle();
    }

    /** The unread count beside the drawer's notifications item. */
    private TextView badge(Activity activity) {
        ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        // The drawer is opened without animation; idling the main looper lets its item list lay
        // out before it is searched.
        idle();
        ViewGroup items = activity.findViewById(R.id.navdrawer_items_list);
        View item = viewWithText(items, activity.getString(R.string.placeholder_item_notify));
        // The label may sit inside nested layouts of its row, so the walk climbs until it reaches
        // the list's direct child, the row that also holds the count view.
        while (item.getParent() != items) {
            item = (View) item.getParent();
        }
        return item.findViewById(R.id.count);
    }
}
