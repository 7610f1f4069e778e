/*
 * Runs the first launch of the Kazakh build: choose Kazakh on the language screen, pick the
 * region, sign in and reach PIN creation. On other builds assumeTrue skips the test instead of
 * failing it.
 */
package com.zaltalor.kvrachu.signin;

import static org.junit.Assume.assumeTrue;

import com.zaltalor.kvrachu.BuildConfig;
import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.StandInTestBase;
import com.zaltalor.kvrachu.presentation.password.create.PasswordCreateActivity;
import com.zaltalor.kvrachu.ui.activities.LoginActivity;
import com.zaltalor.kvrachu.ui.activities.SelectLanguageActivity;

import org.junit.Test;

/** The Kazakh build's first launch; runs where BuildConfig allows it (kvrachu.kaz=true, see app/pom.xml). */
public class KazBuildTest extends StandInTestBase {

    @Test
    public void firstLaunchChoosesTheLanguageThenSignsIn() {
        // A false flag marks the test skipped, not failed.
        assumeTrue(BuildConfig.IS_KAZ_VERSION);
        SelectLanguageActivity language = launch(SelectLanguageActivity.class);
        click(language.findViewById(R.id.buttonKazakh));
        LoginActivity login = pickRegion(follow(LoginActivity.class), "Северная область");
        signIn(login, "ivanov@example.org", "Secret1");
        follow(PasswordCreateActivity.class);

        // A later launch of the login screen must start without error after the language is saved.
        launch(LoginActivity.class);
    }
}
