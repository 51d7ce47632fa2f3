/*
 * Checks two helpers in a bare activity: JokerKeyboardUtil toggling the soft keyboard, and
 * CicleView drawing one filled circle centred in its bounds. The circle takes its colour and
 * radius from the view's attributes or from setColor.
 */
package com.evmetra.scanning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.evmetra.scanning.utils.JokerKeyboardUtil;
import com.evmetra.scanning.widget.view.CicleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas;

/** The keyboard helper and the circle view. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void keyboardHelperHidesAndShowsTheSoftInput() {
        EditText editText = new EditText(activity);
        activity.setContentView(editText);
        JokerKeyboardUtil.hideSoftInput(editText);
        // Hiding turns off showSoftInputOnFocus, so focusing the field later does not bring the
        // keyboard back.
        assertFalse(editText.getShowSoftInputOnFocus());

        JokerKeyboardUtil.showSoftInput(editText);
        assertTrue(shadowOf((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible());
    }

    @Test
    public void circleViewDrawsAFilledCircleOfItsColourAndRadius() {
        CicleView view = new CicleView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.cicle_color, "#FF0000").addAttribute(R.attr.cicle_radius, "20px").build());
        // Laid out at 100 by 60, the centre is expected at (100/2, 60/2) = (50, 30), with the 20px
        // radius drawn as 20.
        view.layout(0, 0, 100, 60);
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 60, Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        ShadowCanvas.CirclePaintHistoryEvent circle = ((ShadowCanvas) shadowOf(canvas)).getDrawnCircle(0);
        assertEquals(50f, circle.centerX, 0f);
        assertEquals(30f, circle.centerY, 0f);
        assertEquals(20f, circle.radius, 0f);
        assertEquals(Color.RED, circle.paint.getColor());
        assertEquals(Paint.Style.FILL, circle.paint.getStyle());

        view.setColor(Color.BLUE);
        view.draw(canvas);
        // The canvas keeps every circle drawn, so the redraw after setColor is entry 1, not 0.
        assertEquals(Color.BLUE, ((ShadowCanvas) shadowOf(canvas)).getDrawnCircle(1).paint.getColor());
    }
}
