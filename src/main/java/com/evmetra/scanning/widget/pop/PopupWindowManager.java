/*
 * Popup window helper bound to one activity: the constructor stores that activity in the mContext
 * field inherited from PopupWindowBase.
 */
package com.evmetra.scanning.widget.pop;

import android.app.Activity;

import com.viterbi.common.widget.pop.PopupWindowBase;

/**
 * <pre>
 *     @desc   : 弹窗管理者
 * </pre>
 */
public class PopupWindowManager extends PopupWindowBase {

    public PopupWindowManager(Activity context) {
        mContext = context;
    }

}
