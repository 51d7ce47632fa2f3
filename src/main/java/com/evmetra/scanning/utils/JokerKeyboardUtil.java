/*
 * Two soft keyboard helpers for an EditText: one stops the keyboard from opening when the field
 * gains focus, and the other asks the input method to show it now. The two methods share no state.
 */
package com.evmetra.scanning.utils;

import android.content.Context;
import android.os.Build;
import android.text.InputType;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.lang.reflect.Method;

public class JokerKeyboardUtil {
    public static void hideSoftInput(EditText ed) {
        String methodName = null;
        // API 16 and later use setShowSoftInputOnFocus, API 14 and 15 use
        // setSoftInputShownOnFocus, and older versions get no name and fall back to TYPE_NULL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            methodName = "setShowSoftInputOnFocus";
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            methodName = "setSoftInputShownOnFocus";
        }

        // TYPE_NULL blocks the keyboard by making the field take no typed input.
        if (methodName == null) {
            ed.setInputType(InputType.TYPE_NULL);
        } else {
            Class<EditText> clsEdit = EditText.class;
            Method setShowSoftInputOnFocus;
            try {
                // Looked up by reflection and called with false; any failure in lookup or
                // invocation falls back to TYPE_NULL.
                setShowSoftInputOnFocus = clsEdit.getMethod(methodName, boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(ed, false);
            } catch (Exception e) {
                ed.setInputType(InputType.TYPE_NULL);
                e.printStackTrace();
            }
        }
    }

    /**
     * Flag 0 asks for the keyboard with no extra show options.
     */
    public static void showSoftInput(EditText ed){
        // 获取输入法管理器
        InputMethodManager imm = (InputMethodManager) ed.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // 弹出软键盘
        imm.showSoftInput(ed, 0);
    }
}
