/*
 * Drives the launch screen under Robolectric and checks its consent dialog. Declining closes the
 * screen, saves no consent and starts nothing. The policy and agreement links open the shared text
 * screen with a "type" extra while the dialog stays up. A consent stored earlier sends the
 * launcher straight to MainActivity with no dialog.
 */
package com.evmetra.scanning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.evmetra.scanning.ui.mime.launcher.LauncherActivity;
import com.evmetra.scanning.ui.mime.main.MainActivity;
import com.viterbi.common.baseUi.UserPrivacyOrAgreementActivity;
import com.viterbi.common.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The start: the consent dialog's other answers, and a later start that skips it (agree: AppStartTest). */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    /**
     * Runs the launcher through create, start and resume, so its start-up logic has run before a
     * test reads any state.
     */
    private Activity launch() {
        return Robolectric.buildActivity(LauncherActivity.class).setup().get();
    }

    /**
     * The dialog is not read straight after setup. Wait keeps idling the main looper until some
     * dialog has been shown, and fails after 30 seconds.
     */
    private Dialog consentDialog() throws InterruptedException {
        Wait.until(() -> ShadowDialog.getLatestDialog() != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void disagreeClosesTheApp() throws Exception {
        Activity launcher = launch();
        consentDialog().findViewById(R.id.tv_disagree).performClick();

        assertTrue(launcher.isFinishing());
        // Declining must leave consent unstored, so the next start would ask again.
        assertFalse(SharedPreferencesUtil.getArgeePrivacy(launcher));
        assertNull(shadowOf(launcher).getNextStartedActivity());
    }

    @Test
    public void linksOpenPrivacyPolicyAndAgreement() throws Exception {
        Activity launcher = launch();
        Dialog dialog = consentDialog();
        dialog.findViewById(R.id.tv_privacy).performClick();
        // getNextStartedActivity removes the intent it returns, so reading it right after each
        // click pairs each intent with its own link.
        Intent privacy = shadowOf(launcher).getNextStartedActivity();
        dialog.findViewById(R.id.tv_agreement).performClick();
        Intent agreement = shadowOf(launcher).getNextStartedActivity();

        assertEquals(UserPrivacyOrAgreementActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals("privacy", privacy.getStringExtra("type"));
        assertEquals("agreement", agreement.getStringExtra("type"));
        assertTrue(dialog.isShowing());
    }

    @Test
    public void laterStartSkipsTheDialog() throws Exception {
        // Consent is stored before the launcher is built, so the launcher's first check already
        // sees it.
        SharedPreferencesUtil.setArgeePrivacy(RuntimeEnvironment.getApplication(), true);
        Activity launcher = launch();
        Wait.until(launcher::isFinishing);

        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(MainActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }
}
