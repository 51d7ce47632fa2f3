// Stand-in for the maker's base library (com.viterbi.common, not served here): the share popup; taps on ll_qq and ll_wechat
// go to the listener it was given.
package com.viterbi.common.widget.pop;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.viterbi.common.R;

public class RewritePopwindow extends PopupWindowBase {

    public RewritePopwindow(Activity context, View.OnClickListener listener) {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.pop_share, null);
        view.findViewById(R.id.ll_qq).setOnClickListener(listener);
        view.findViewById(R.id.ll_wechat).setOnClickListener(listener);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
    }

    public void show(View anchor) {
        showAsDropDown(anchor);
    }
}
