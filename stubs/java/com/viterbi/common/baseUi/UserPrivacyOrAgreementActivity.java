// Stand-in for the maker's base library (com.viterbi.common, not served here): the privacy policy or the user agreement,
// naming the app and company given in the extras.
package com.viterbi.common.baseUi;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class UserPrivacyOrAgreementActivity extends Activity {

    public enum PRIVACY {
        privacy, agreement
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean privacy = PRIVACY.privacy.name().equals(getIntent().getStringExtra("type"));
        String title = privacy ? "隐私政策" : "用户协议";
        setTitle(title);
        TextView text = new TextView(this);
        text.setText("《" + getIntent().getStringExtra("replayAppName") + "》" + title + "\n\n本应用由"
                + getIntent().getStringExtra("replayCompanyName") + "提供。");
        setContentView(text);
    }
}
