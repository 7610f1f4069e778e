/*
 * Tests the Kazakh build's drawer items: the interface language and the check of a document by its
 * scanned QR code. The @Before method ends every test early through assumeTrue when
 * BuildConfig.IS_KAZ_VERSION is false. Otherwise it walks the first launch (Russian chosen, then
 * the region) and leaves the login screen in login. The document test feeds QR contents to
 * CheckDocumentActivity through scanned, which takes the scanner request the screen made and
 * answers it as the scanner would.
 */
package com.zaltalor.kvrachu.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.zxing.client.android.Intents;
import com.zaltalor.kvrachu.BuildConfig;
import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.presentation.password.create.PasswordCreateActivity;
import com.zaltalor.kvrachu.ui.activities.CheckDocumentActivity;
import com.zaltalor.kvrachu.ui.activities.LoginActivity;
import com.zaltalor.kvrachu.ui.activities.NewsActivity;
import com.zaltalor.kvrachu.ui.activities.SelectLanguageActivity;
import com.zaltalor.kvrachu.ui.activities.StartActivityTab;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The Kazakh build's own drawer items: the interface language and the check of a medical document
 * by its QR code. Runs where BuildConfig allows it (kvrachu.kaz=true, see app/pom.xml).
 */
public class KazInfoTest extends InfoTestBase {

    private LoginActivity login;

    @Before
    public void firstLaunchInRussian() {
        // A failed assumption marks the test as skipped rather than failed.
        assumeTrue(BuildConfig.IS_KAZ_VERSION);
        SelectLanguageActivity language = launch(SelectLanguageActivity.class);
        click(language.findViewById(R.id.buttonRussian));
        // Choosing Russian leads on to the login screen, where the region is picked.
        LoginActivity north = pickRegion(follow(LoginActivity.class), "Северная область");
        login = north;
    }

    @Test
    public void languageChosenInTheDrawerIsTheNewsLanguage() {
        signIn(login, "ivanov@example.org", "Secret1");
        click(follow(PasswordCreateActivity.class).findViewById(R.id.buttonSkip));
        StartActivityTab home = follow(StartActivityTab.class);
        waitUntil(() -> shows(home, "Иванова Мария"));
        openDrawerItem(home, R.string.language);
        // The language dialog is found by its fragment tag, and the Kazakh entry is tapped in its
        // window.
        clickText(dialog(home, "SelectLanguageDialogFragment").getDialog().getWindow().getDecorView(), "Қазақша");

        NewsActivity news = section(home, R.string.news_title, NewsActivity.class);
        waitUntil(() -> shows(news, "Тұмауға қарсы екпеге жазылу ашылды"));
        // Finding the Kazakh headline and not the Russian one shows the news list follows the
        // chosen language only.
        assertFalse(shows(news, "Открыта запись на вакцинацию от гриппа"));
    }

    @Test
    public void documentIsCheckedByItsScannedQrCode() {
        // Camera permission is granted before the check screen opens, since its scan goes through
        // the camera scanner.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        CheckDocumentActivity check = section(login, R.string.check_document_title, CheckDocumentActivity.class);
        // The payload names the expected system, a document class and an Evn_id that the server
        // knows.
        scanned(check, "{\"system\":\"Kazmed\",\"EvnClass_SysNick\":\"EvnPLDispDop13\",\"Evn_id\":\"7701\"}");
        waitUntil(() -> shows(check, "Справка о диспансеризации"));
        // The number and the tax id fields show the values of the found document.
        assertEquals("000123", ((TextView) check.findViewById(R.id.check_document_number)).getText().toString());
        assertEquals("850315300123", ((TextView) check.findViewById(R.id.check_document_inn)).getText().toString());

        // A document the service does not know is refused; closing the message closes the screen.
        check.finish();
        // back(login) brings the login screen forward again, so a fresh check screen is opened
        // from its drawer.
        CheckDocumentActivity unknown = section(back(login), R.string.check_document_title, CheckDocumentActivity.class);
        scanned(unknown, "{\"system\":\"Kazmed\",\"EvnClass_SysNick\":\"EvnPLDispDop13\",\"Evn_id\":\"9999\"}");
        ok(dialogWithText("Документ не найден"));
        assertTrue(unknown.isFinishing());

        // A code of another system, or no document code at all, is not sent.
        CheckDocumentActivity other = section(back(login), R.string.check_document_title, CheckDocumentActivity.class);
        // The system here is "Other", so the app refuses the code itself with the no_read_qr
        // message.
        scanned(other, "{\"system\":\"Other\",\"EvnClass_SysNick\":\"EvnPLDispDop13\",\"Evn_id\":\"7701\"}");
        ok(dialogWithText(other.getString(R.string.check_document_no_read_qr)));
        assertTrue(other.isFinishing());
    }

    /** Hands the app the scanner's result as the scanner returns it. */
    private void scanned(Activity activity, String contents) {
        // This takes the startActivityForResult request the screen made and asserts that it is the
        // zxing scan action.
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intents.Scan.ACTION, scan.intent.getAction());
        // The scanner's screen, which needs a camera, is not shown.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The result is delivered with RESULT_OK and the zxing extras for contents and format, as
        // the scanner returns them. idle then lets the screen act on it.
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK,
                new Intent().putExtra(Intents.Scan.RESULT, contents).putExtra(Intents.Scan.RESULT_FORMAT, "QR_CODE"));
        idle();
    }
}
