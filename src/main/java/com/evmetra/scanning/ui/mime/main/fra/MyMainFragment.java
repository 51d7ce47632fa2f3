/*
 * Profile tab: four rows open the about, feedback, user agreement and privacy screens, and a
 * switch reports its state to the event manager on every toggle. bindEvent makes the fragment the
 * click listener of each row, and onClickCallback picks the target screen by view id.
 */
package com.evmetra.scanning.ui.mime.main.fra;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;

import com.viterbi.basecore.VTBEventMgr;
import com.viterbi.common.base.BaseFragment;
import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.baseUi.AboutActivity;
import com.viterbi.common.baseUi.FeedbackActivity;
import com.viterbi.common.baseUi.UserPrivacyOrAgreementActivity;
import com.evmetra.scanning.R;
import com.evmetra.scanning.common.App;
import com.evmetra.scanning.databinding.FraMainMyBinding;

public class MyMainFragment extends BaseFragment<FraMainMyBinding, BasePresenter> {

    public static MyMainFragment newInstance() {
        return new MyMainFragment();
    }

    @Override
    public int onSetLayoutId() {
        return R.layout.fra_main_my;
    }

    @Override
    public void initView() {
        // Each toggle passes the new isChecked value to statEventPersonalType, so switching off is
        // reported as well as switching on.
        binding.stGxh.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                VTBEventMgr.getInstance().statEventPersonalType(getActivity(),isChecked);
            }
        });
    }

    @Override
    public void bindEvent() {
        binding.llMineMessage.setOnClickListener(this);
        binding.llMineAboutUs.setOnClickListener(this);
        binding.llMineYinsi.setOnClickListener(this);
        binding.llMineTiaokuan.setOnClickListener(this);

    }

    @Override
    public void onClickCallback(View view) {

        switch (view.getId()) {
            case R.id.ll_mine_about_us://关于我们
                skipAct(AboutActivity.class);
                break;
            case R.id.ll_mine_message://问题反馈
                skipAct(FeedbackActivity.class);
                break;
            case R.id.ll_mine_tiaokuan:
                // The agreement page gets the type plus company and app name extras; no channel is
                // passed here, unlike the privacy row below.
                Intent intent1 = new Intent(getContext(), UserPrivacyOrAgreementActivity.class);
                intent1.putExtra("type", UserPrivacyOrAgreementActivity.PRIVACY.agreement.name());
                intent1.putExtra("replayCompanyName","示例工作室");
                intent1.putExtra("replayAppName","CS扫描王");
                startActivity(intent1);
                break;
            case R.id.ll_mine_yinsi:
                // The privacy page gets the same extras plus the app channel as channelType,
                // matching the launcher's privacy link.
                Intent intent = new Intent(getContext(), UserPrivacyOrAgreementActivity.class);
                intent.putExtra("type", UserPrivacyOrAgreementActivity.PRIVACY.privacy.name());
                intent.putExtra("replayCompanyName","示例工作室");
                intent.putExtra("replayAppName","CS扫描王");
                intent.putExtra("channelType", App.viterbi_app_channel);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
