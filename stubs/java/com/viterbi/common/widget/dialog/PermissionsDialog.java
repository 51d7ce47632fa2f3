// Stand-in for the maker's base library (com.viterbi.common, not served here): the consent dialog with agree, disagree,
// privacy policy and user agreement.
package com.viterbi.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;

import com.viterbi.common.R;

public class PermissionsDialog extends Dialog {

    public PermissionsDialog(Context context, Callback callback) {
        super(context);
        setCancelable(false);
        setTitle("用户协议和隐私政策");
        setContentView(R.layout.dialog_permissions);
        findViewById(R.id.tv_agree).setOnClickListener(v -> {
            dismiss();
            callback.onYes();
        });
        findViewById(R.id.tv_disagree).setOnClickListener(v -> {
            dismiss();
            callback.onNo();
        });
        findViewById(R.id.tv_privacy).setOnClickListener(v -> callback.onYinsi());
        findViewById(R.id.tv_agreement).setOnClickListener(v -> callback.onXieyi());
    }

    public interface Callback {
        void onYes();

        void onNo();

        void onYinsi();

        void onXieyi();
    }
}
