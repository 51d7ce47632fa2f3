// Stand-in for the maker's base library (com.viterbi.common, not served here): a popup of an activity.
package com.viterbi.common.widget.pop;

import android.app.Activity;
import android.widget.PopupWindow;

public class PopupWindowBase extends PopupWindow {
    protected Activity mContext;
}
