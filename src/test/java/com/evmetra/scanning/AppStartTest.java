/*
 * Drives the app from the launcher through the consent dialog to the main screen. The tests then
 * check that the three tabs show and that the radio buttons and ViewPager2 move together. shows
 * turns a view tree into the bracketed text of its visible TextViews, which startToMain prints for
 * each screen.
 */
package com.evmetra.scanning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.evmetra.scanning.ui.mime.launcher.LauncherActivity;
import com.evmetra.scanning.ui.mime.main.MainActivity;
import com.viterbi.common.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The start and the main screen's tabs; also the README's start command, printing what each screen shows. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Walks depth-first over visible views. A hidden view hides its whole subtree, a TextView
     * (RadioButton included) contributes "[text] ", and any other view contributes its children in
     * order. For example, a visible layout holding TextView A and gone TextView B gives "[A] ".
     */
    static String shows(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return "[" + ((TextView) view).getText() + "] ";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            sb.append(shows(((ViewGroup) view).getChildAt(i)));
        }
        return sb.toString();
    }

    static MainActivity startToMain() throws InterruptedException {
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        System.out.println("LauncherActivity: counting down " + shows(launcher.getWindow().getDecorView()));
        // The consent dialog does not exist right after setup, so the test polls for it before
        // clicking agree.
        Wait.until(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("Consent dialog: " + shows(dialog.getWindow().getDecorView()));
        dialog.findViewById(R.id.tv_agree).performClick();
        // Agreeing must store the privacy flag and finish the launcher; the main screen is then
        // built from the Intent the launcher started.
        assertTrue(SharedPreferencesUtil.getArgeePrivacy(launcher));
        assertTrue(launcher.isFinishing());
        Intent next = shadowOf(launcher).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        System.out.println("MainActivity: " + shows(main.getWindow().getDecorView()));
        return main;
    }

    @Test
    public void agreeLeadsToMainScreenWithThreeTabs() throws Exception {
        MainActivity main = startToMain();
        assertTrue(shows(main.findViewById(R.id.rb_one).getRootView()).contains("[首页] [记录] [我的]"));
        assertTrue(main.findViewById(R.id.iv_01).isShown());
    }

    @Test
    public void radioButtonsAndPagerFollowEachOther() throws Exception {
        MainActivity main = startToMain();
        ViewPager2 pager = main.findViewById(R.id.main_page);
        ((RadioButton) main.findViewById(R.id.rb_two)).setChecked(true);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(main.findViewById(R.id.recycler).isShown());

        pager.setCurrentItem(2);
        assertTrue(((RadioButton) main.findViewById(R.id.rb_my)).isChecked());
        assertTrue(main.findViewById(R.id.st_gxh).isShown());
    }
}
