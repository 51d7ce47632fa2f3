/*
 * Clicks through the main screen's home and mine tabs and checks which screen each control opens
 * and with which extra. It reads those starts from the intents recorded on the application. It
 * also checks that the home tiles first ask for the storage and camera permissions, and that the
 * personalised-ads switch is written to shared preferences.
 */
package com.evmetra.scanning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.widget.Switch;

import com.evmetra.scanning.ui.mime.camera.CameraActivity;
import com.evmetra.scanning.ui.mime.main.MainActivity;
import com.viterbi.common.baseUi.AboutActivity;
import com.viterbi.common.baseUi.FeedbackActivity;
import com.viterbi.common.baseUi.UserPrivacyOrAgreementActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The home and mine tabs. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {
    /**
     * Intents are read from the application's shadow rather than from one activity's, so a start
     * made by the activity or by any of its fragments is seen the same way.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Returns null when the click started nothing, so a caller that chains getComponent fails
     * there with a NullPointerException.
     */
    private Intent click(MainActivity main, int id) {
        main.findViewById(id).performClick();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void homeTilesOpenCameraWithTheirTypeOnceGranted() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Before any grant, the first tile starts the platform's permission-request action instead
        // of the camera screen.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", click(main, R.id.iv_01).getAction());
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);

        // tiles and keys are parallel arrays, so index 4 pairs iv_05 with "IDCARD". A new tile
        // needs its expected key at the same index.
        int[] tiles = {R.id.iv_01, R.id.iv_02, R.id.iv_03, R.id.iv_04, R.id.iv_05, R.id.iv_06, R.id.con_camera, R.id.con_word};
        String[] keys = {"DRIVING_LICENSE", "BANKCARD", "VEHICLE_LICENSE", "RECEIPT", "IDCARD", "BUSINESS_LICENSE", "GENERAL", "OFFICE"};
        for (int i = 0; i < tiles.length; i++) {
            Intent intent = click(main, tiles[i]);
            assertEquals(CameraActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(keys[i], intent.getStringExtra("key"));
        }
        // The scan and search icons are checked only by the text of the toast each one shows.
        main.findViewById(R.id.iv_scan).performClick();
        assertEquals("扫描", ShadowToast.getTextOfLatestToast());
        main.findViewById(R.id.iv_search).performClick();
        assertEquals("搜索", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mineTabOpensItsScreensAndPassesTheAdsChoice() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(AboutActivity.class.getName(), click(main, R.id.ll_mine_about_us).getComponent().getClassName());
        assertEquals(FeedbackActivity.class.getName(), click(main, R.id.ll_mine_message).getComponent().getClassName());
        Intent privacy = click(main, R.id.ll_mine_yinsi);
        assertEquals(UserPrivacyOrAgreementActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals("privacy", privacy.getStringExtra("type"));
        assertEquals("agreement", click(main, R.id.ll_mine_tiaokuan).getStringExtra("type"));

        ((Switch) main.findViewById(R.id.st_gxh)).setChecked(true);
        // Checking the switch must store true under "personal" in the "vtb_event" preferences.
        // Mode 0 is Context.MODE_PRIVATE, and the false default makes a missing write fail.
        assertTrue(app.getSharedPreferences("vtb_event", 0).getBoolean("personal", false));
    }
}
