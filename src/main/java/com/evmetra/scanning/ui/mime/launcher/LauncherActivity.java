/*
 * Splash screen: a two-second RxJava countdown runs on creation, then the saved privacy-consent
 * flag decides whether to show the consent dialog or go straight on. Going on means initialising
 * VTBCore with the app channel, then showing the splash event in the binding's container, and only
 * when that event finishes opening MainActivity and finishing this screen. Accepting the dialog
 * takes the same path and stores the consent, declining exits the app, and the dialog's two links
 * open the privacy or agreement page. The Rx disposable is the only state shared between creation
 * and destruction.
 */
package com.evmetra.scanning.ui.mime.launcher;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.viterbi.basecore.VTBCore;
import com.viterbi.basecore.VTBEventMgr;
import com.viterbi.common.base.BaseActivity;
import com.viterbi.common.baseUi.UserPrivacyOrAgreementActivity;
import com.viterbi.common.utils.SharedPreferencesUtil;
import com.viterbi.common.widget.dialog.PermissionsDialog;
import com.evmetra.scanning.R;
import com.evmetra.scanning.common.App;
import com.evmetra.scanning.databinding.ActivityLauncherBinding;
import com.evmetra.scanning.ui.mime.main.MainActivity;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class LauncherActivity extends BaseActivity<ActivityLauncherBinding, LauncherContract.Presenter> implements LauncherContract.View {

    /**
     * Holds the countdown subscription, set in onSubscribe, so onDestroy can cancel it.
     */
    private Disposable disposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setDataBindingLayout(R.layout.activity_launcher);

        createPresenter(new LauncherPresenter(this));
        // interval(0, 1s) emits 0, 1, 2 at roughly 0 s, 1 s and 2 s; map turns them into 2, 1, 0,
        // and take(3) completes right after the third, so permissionsCheck runs about two seconds
        // after creation.
        Observable.interval(0, 1, TimeUnit.SECONDS).subscribeOn(Schedulers.newThread()) // 子线程中运行
                .observeOn(AndroidSchedulers.mainThread()) // 主线程中处理结果
                .map(new Function<Long, Integer>() { // 把 Long 型转化为 Integer 型
                    @Override
                    public Integer apply(Long increaseTime) throws Exception {
                        return 2 - increaseTime.intValue();
                    }
                }).take(3).subscribe(new Observer<Integer>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onComplete() { // 倒计时结束后检查隐私协议
                        permissionsCheck();
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    // The ticks are not shown anywhere; only completion matters.
                    @Override
                    public void onNext(Integer integer) {

                    }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a countdown that is still running so permissionsCheck, and the dialog or
        // navigation it starts, does not fire after the activity is gone.
        disposable.dispose();
    }

    @Override
    public void initView() {

    }

    @Override
    public void onClickCallback(View view) {

    }

    @Override
    public void bindEvent() {

    }

    /**
     * Shows the splash event in binding.container; its finish callback is the only place here that
     * opens MainActivity, and finish() keeps Back from returning to the launcher.
     */
    private void start() {
        /**
         * 启动页
         * 插屏
         */
        VTBEventMgr.getInstance().statEventSplash(LauncherActivity.this,binding.container, new VTBEventMgr.EventCallback() {
            @Override
            public void eventFinish() {
                Intent intent = new Intent(mContext, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }


    private void permissionsCheck() {
        // The flag is set only by the dialog's onYes in this file, so the dialog appears on every
        // launch until the user accepts once.
        if (!SharedPreferencesUtil.getArgeePrivacy(LauncherActivity.this)) {
            showPermissionsDialog();
        } else {
            toMain();
        }
    }

    private void showPermissionsDialog() {
        new PermissionsDialog(LauncherActivity.this, new PermissionsDialog.Callback() {
            @Override
            public void onYes() {
                // Third-party SDKs are initialised only after consent; the consent is written
                // after toMain has started the asynchronous VTBCore init.
                App.getInstance().initThirdSdk();
                toMain();
                SharedPreferencesUtil.setArgeePrivacy(LauncherActivity.this, true);
            } @Override
            public void onNo() {
                // Declining exits the app rather than leaving the user on the launcher.
                App.getInstance().exit();
		} @Override
            public void onYinsi() {
                // Opens the privacy page; unlike the agreement link it also passes the app channel
                // as channelType.
                Intent intent = new Intent(LauncherActivity.this, UserPrivacyOrAgreementActivity.class);
                intent.putExtra("type", UserPrivacyOrAgreementActivity.PRIVACY.privacy.name());
                intent.putExtra("replayCompanyName","示例工作室");
                intent.putExtra("replayAppName","CS扫描王");
                intent.putExtra("channelType", App.viterbi_app_channel);
                startActivity(intent);
            }
            @Override
            public void onXieyi() {
                // The agreement page gets the same type, company and app name extras but no
                // channel.
                Intent intent = new Intent(LauncherActivity.this, UserPrivacyOrAgreementActivity.class);
                intent.putExtra("type", UserPrivacyOrAgreementActivity.PRIVACY.agreement.name());
                intent.putExtra("replayCompanyName","示例工作室");
                intent.putExtra("replayAppName","CS扫描王");
                startActivity(intent);
            }
        }).show();
    }

    @Override
    public void toMain() {
        // The splash event is shown only from this init's finish callback, so in this path the
        // event manager is not used before VTBCore has finished initialising.
        VTBCore.init(this, App.viterbi_app_channel, new VTBCore.VTBCoreInitCallback() {

            @Override
            public void initFinish() {
                start();
            }

        });
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }


}
