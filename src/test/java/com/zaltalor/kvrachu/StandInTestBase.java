package com.zaltalor.kvrachu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.firebase.FirebaseApp;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.zaltalor.kvrachu.di.modules.ServerApiModule;
import com.zaltalor.kvrachu.ui.activities.LaunchActivity;
import com.zaltalor.kvrachu.ui.activities.LoginActivity;
import com.zaltalor.kvrachu.util.PrefUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import io.reactivex.Scheduler;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.plugins.RxJavaPlugins;

import stubs.BackendStandIn;

/**
 * Runs the app against the backend stand-in (stubs/backend): a fresh stand-in per test on a free
 * port, the app's region catalogue pointed at it, and helpers that drive the screens as a user
 * would while the app's network calls run on their own threads. The phone is a Russian one (its
 * collation knows Cyrillic, as the app's street lists need) with a tall screen, so that the card
 * file's rows are all laid out.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "ru-rRU-w360dp-h1600dp")
public abstract class StandInTestBase {

    private static final long TIMEOUT_MS = 15000;
    private static final int[] DIGIT_KEYS = {R.id.textViewZero, R.id.textViewOne, R.id.textViewTwo, R.id.textViewThree,
            R.id.textViewFour, R.id.textViewFive, R.id.textViewSix, R.id.textViewSeven, R.id.textViewEight, R.id.textViewNine};

    /** The app's background calls (on Schedulers.io()) that are under way in this test; an earlier test's count in its own. */
    private final AtomicInteger busy = new AtomicInteger();

    protected BackendStandIn standIn;
    private ActivityController<? extends Activity> current;
    private final List<ActivityController<? extends Activity>> shown = new ArrayList<>();

    @Before
    public void startStandIn() throws Exception {
        // The app's bus is the process-wide default one, which outlives each test's application.
        EventBus.getDefault().removeAllStickyEvents();
        // On a device FirebaseInitProvider starts Firebase before the app; Robolectric runs no providers.
        FirebaseApp.clearInstancesForTest();
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication());
        // A device has an ANDROID_ID; Robolectric's is unset.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        RxJavaPlugins.setIoSchedulerHandler(CountingScheduler::new);
        standIn = BackendStandIn.start(0, null);
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(ServerApiModule.PREF_REGION_URL, standIn.baseUrl() + "/").commit();
    }

    @After
    public void stopStandIn() {
        // Screens left up would stay subscribed to the process-wide bus in the next test.
        for (ActivityController<? extends Activity> controller : shown) {
            if (controller == current) {
                controller.pause().stop();
            }
            if (!controller.get().isDestroyed()) {
                controller.destroy();
            }
        }
        standIn.stop();
    }

    /** Starts the app from its launcher and follows it to the first screen it opens. */
    protected <T extends Activity> T launch(Class<T> expected) {
        return launch(expected, new Intent(RuntimeEnvironment.getApplication(), LaunchActivity.class));
    }

    /** The same, with the launcher's intent (a push message's extras, say). */
    protected <T extends Activity> T launch(Class<T> expected, Intent intent) {
        show(Robolectric.buildActivity(LaunchActivity.class, intent));
        return follow(expected);
    }

    /** Launches the app and picks the region on the first run; the login form is then shown. */
    protected LoginActivity inRegion(String region) {
        return pickRegion(launch(LoginActivity.class), region);
    }

    /** Picks the region in the login screen's region list; the login form is then shown. */
    protected LoginActivity pickRegion(LoginActivity login, String region) {
        View screen = login.getWindow().getDecorView();
        waitUntil(() -> viewWithText(screen, region) != null);
        clickText(screen, region);
        // The pick is saved at once from the list, and again with the region's config when it comes.
        waitUntil(() -> login.findViewById(R.id.login).isShown() && !TextUtils.isEmpty(PrefUtils.getRegionEsiaPath(login)));
        return login;
    }

    /** Types the login and password, signs in and accepts the personal data policy. */
    protected void signIn(LoginActivity login, String user, String password) {
        // The policy sheet is asked for once the region's config is saved.
        waitUntil(() -> PrefUtils.getShowPersonalDataProcessingPolicy(login));
        type(login.findViewById(R.id.login), user);
        type(login.findViewById(R.id.password), password);
        click(login.findViewById(R.id.sign_in_button));
        click(dialog(login, "LoginPolicyBottomSheetFragment").getDialog().findViewById(R.id.save));
    }

    /** Waits for the next screen the app starts, checks it is the expected one and shows it. */
    protected <T extends Activity> T follow(Class<T> expected) {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(expected.getName(), next[0].getComponent().getClassName());
        return show(Robolectric.buildActivity(expected, next[0]));
    }

    /** Brings the activity up in front of the current one, which is stopped (and destroyed if finishing). */
    private <T extends Activity> T show(ActivityController<T> controller) {
        if (current != null) {
            current.pause().stop();
            if (current.get().isFinishing()) {
                current.destroy();
            }
        }
        current = controller;
        shown.add(controller);
        controller.setup();
        idle();
        return controller.get();
    }

    /**
     * Goes back from the shown activity, which has finished, to the earlier one, handing it the
     * result when it had asked for one.
     */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T back(T to) {
        Activity from = current.get();
        current.pause().stop();
        if (from.isFinishing()) {
            current.destroy();
        }
        for (ActivityController<? extends Activity> controller : shown) {
            if (controller.get() == to) {
                current = controller;
            }
        }
        current.restart();
        ShadowActivity.IntentForResult asked = shadowOf(to).peekNextStartedActivityForResult();
        if (asked != null && asked.intent.filterEquals(from.getIntent())) {
            shadowOf(to).receiveResult(asked.intent, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        }
        current.resume();
        idle();
        return to;
    }

    /** Recreates the shown activity, as turning the device does, and returns the new one. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T recreate(T activity) {
        current.recreate();
        idle();
        return (T) current.get();
    }

    /** Runs the main looper, letting time pass, until the condition holds (or fails after a timeout). */
    protected void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for the app");
            }
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        idle();
    }

    /** Waits until the app's background calls are done and their answers are handled, as a user waits for a screen to load. */
    protected void settle() {
        waitUntil(() -> busy.get() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** Waits until the app's background calls are done, then handles their answers; for screens that keep drawing. */
    protected void answered() {
        waitUntil(() -> busy.get() == 0);
        idle();
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** The dialog fragment shown under the tag, once it is there. */
    @SuppressWarnings("unchecked")
    protected <T extends DialogFragment> T dialog(FragmentActivity activity, String tag) {
        DialogFragment[] found = new DialogFragment[1];
        waitUntil(() -> (found[0] = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)) != null
                && found[0].getDialog() != null && found[0].getDialog().isShowing());
        return (T) found[0];
    }

    /** Waits for a shown dialog holding the text, and returns it. */
    protected Dialog dialogWithText(String text) {
        Dialog[] found = new Dialog[1];
        waitUntil(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && viewWithText(d.getWindow().getDecorView(), text) != null) {
                    found[0] = d;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** The first shown TextView (or button) whose text contains the text, or null. */
    protected static View viewWithText(View root, String text) {
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().contains(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = viewWithText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the shown text (its nearest clickable view) under the root. */
    protected void clickText(View root, String text) {
        View view = viewWithText(root, text);
        assertNotNull("no \"" + text + "\" shown", view);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        click(view);
    }

    protected void click(View view) {
        assertNotNull(view);
        view.performClick();
        idle();
    }

    protected void type(View field, String text) {
        ((TextView) field).setText(text);
        idle();
    }

    /** Taps the PIN on the app's own keypad. */
    protected void typePin(Activity activity, String pin) {
        for (char digit : pin.toCharArray()) {
            click(activity.findViewById(R.id.pinCodeKeyboardView).findViewById(DIGIT_KEYS[digit - '0']));
        }
    }

    /** The code the stand-in last "sent" (SMS or e-mail) to the address. */
    protected String sentTo(String to) {
        JsonArray outbox = standIn.store.outbox;
        for (int i = outbox.size() - 1; i >= 0; i--) {
            JsonElement message = outbox.get(i);
            if (message.getAsJsonObject().get("to").getAsString().equals(to)) {
                return message.getAsJsonObject().get("code").getAsString();
            }
        }
        return null;
    }

    /**
     * What a start with FLAG_ACTIVITY_CLEAR_TASK does on a device, which Robolectric does not: the
     * screens below the shown one are destroyed (and leave the app's bus).
     */
    protected void clearTask() {
        for (ActivityController<? extends Activity> controller : shown) {
            if (controller != current && !controller.get().isDestroyed()) {
                controller.destroy();
            }
        }
    }

    /**
     * Signs in through the state services' page (the stand-in's) from the login screen and gives the
     * page's address. The WebView renders nothing here: the user's form post is made directly and its
     * cookie handed to the WebView as the page would set it.
     */
    protected String signInOnEsiaPage(LoginActivity login, String user, String password) throws IOException {
        click(login.findViewById(R.id.login_esia));
        click(dialog(login, "LoginPolicyBottomSheetFragment").getDialog().findViewById(R.id.save));
        WebView page = dialog(login, "esia").getDialog().findViewById(R.id.esia_webview);
        String url = shadowOf(page).getLastLoadedUrl();
        HttpURLConnection post = (HttpURLConnection) new URL(url).openConnection();
        post.setDoOutput(true);
        post.getOutputStream().write(("login=" + URLEncoder.encode(user, "UTF-8") + "&password="
                + URLEncoder.encode(password, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        CookieManager.getInstance().setCookie(url, post.getHeaderField("Set-Cookie"));
        shadowOf(page).getWebViewClient().onPageFinished(page, url);
        return url;
    }

    protected static boolean shows(Activity activity, String text) {
        return viewWithText(activity.getWindow().getDecorView(), text) != null;
    }

    /** The io scheduler, counting the calls it runs in busy. */
    private final class CountingScheduler extends Scheduler {
        private final Scheduler io;

        CountingScheduler(Scheduler io) {
            this.io = io;
        }

        @Override
        public Worker createWorker() {
            Worker worker = io.createWorker();
            CompositeDisposable waiting = new CompositeDisposable();
            return new Worker() {
                @Override
                public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
                    if (delay > 0) {
                        return worker.schedule(run, delay, unit);
                    }
                    // Uncounted once: when the call has run, or when it or its worker is disposed before.
                    Disposable count = Disposables.fromRunnable(busy::decrementAndGet);
                    busy.incrementAndGet();
                    waiting.add(count);
                    Disposable task = worker.schedule(() -> {
                        try {
                            run.run();
                        } finally {
                            count.dispose();
                            waiting.delete(count);
                        }
                    }, 0, unit);
                    return new CompositeDisposable(task, count);
                }

                @Override
                public void dispose() {
                    worker.dispose();
                    waiting.dispose();
                }

                @Override
                public boolean isDisposed() {
                    return worker.isDisposed();
                }
            };
        }
    }
}
