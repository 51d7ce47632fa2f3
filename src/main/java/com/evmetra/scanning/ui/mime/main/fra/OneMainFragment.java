/*
 * Home tab with a banner slot and document-type tiles. Each tile maps to a key string such as
 * IDCARD or GENERAL. start() requests storage and camera permissions, then runs the event
 * manager's common event, and only when that finishes does it open CameraActivity with the key in
 * its extras. The scan and search icons only show a toast, and every resume reports this fragment
 * as tab 1.
 */
package com.evmetra.scanning.ui.mime.main.fra;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.viterbi.basecore.EventStatConstant;
import com.viterbi.basecore.VTBEventMgr;
import com.viterbi.common.base.BaseFragment;
import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.utils.PermissionManager;
import com.viterbi.common.utils.ToastUtils;
import com.evmetra.scanning.R;
import com.evmetra.scanning.databinding.FraMainOneBinding;
import com.evmetra.scanning.ui.mime.camera.CameraActivity;

public class OneMainFragment extends BaseFragment<FraMainOneBinding, BasePresenter> {
    /**
     * Registered in a field initializer, because the Activity Result API requires registration
     * before the fragment is created.
     */
    private ActivityResultLauncher launcher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode()== Activity.RESULT_OK) {
                        result.getData();

                    }
                }
            });

    public static OneMainFragment newInstance() {
        return new OneMainFragment();
    }

    @Override
    public int onSetLayoutId() {
        return R.layout.fra_main_one;
    }

    @Override
    public void initView() {
        // The banner event gets binding.container to render into once the view is bound.
        VTBEventMgr.getInstance().statEventBanner(getActivity(),binding.container);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not just the first, so returning from the camera reports tab 1
        // again.
        VTBEventMgr.getInstance().statEventTab(getActivity(), EventStatConstant.PAGE_TAB1);
    }

    @Override
    public void bindEvent() {
        binding.iv01.setOnClickListener(this);
        binding.iv02.setOnClickListener(this);
        binding.iv03.setOnClickListener(this);
        binding.iv04.setOnClickListener(this);
        binding.iv05.setOnClickListener(this);
        binding.iv06.setOnClickListener(this);
        binding.ivScan.setOnClickListener(this);
        binding.ivSearch.setOnClickListener(this);
        binding.conCamera.setOnClickListener(this);
        binding.conWord.setOnClickListener(this);
    }

    @Override
    public void onClickCallback(View view) {
        // The tile ids are not in key order: iv_03 is VEHICLE_LICENSE and iv_04 is RECEIPT, so
        // check the layout before changing these cases.
        switch (view.getId()) {
            case R.id.iv_01:
                start("DRIVING_LICENSE");
                break;
            case R.id.iv_02:
                start("BANKCARD");
                break;
            case R.id.iv_04:
                start("RECEIPT");
                break;
            case R.id.iv_05:
                start("IDCARD");
                break;
            case R.id.iv_03:
                start("VEHICLE_LICENSE");
                break;
            case R.id.iv_06:
                start("BUSINESS_LICENSE");
                break;
            // Scan and search do not navigate; they only show a short toast.
            case R.id.iv_scan:
                ToastUtils.showShort("扫描");
                break;
            case R.id.iv_search:
                ToastUtils.showShort("搜索");
                break;
            case R.id.con_camera:
                start("GENERAL");
                break;
            case R.id.con_word:
                start("OFFICE");
                break;
            default:
                break;
        }
    }

    private void start(String key) {
        // All three permissions are requested in one call; when requestResult reports false, this
        // method does nothing more and shows no message.
        PermissionManager.requestPermissions(this, new PermissionManager.PermissionListener() {
            @Override
            public void requestResult(boolean success) {
                if (success) {
                    // The camera opens only from the common event's finish callback, so this event
                    // runs before every camera launch.
                    VTBEventMgr.getInstance().statEventCommon(getActivity(), new VTBEventMgr.EventCallback() {
                        @Override
                        public void eventFinish() {
                            Bundle bundle = new Bundle();
                            // The key reaches CameraActivity under the extra name key, e.g.
                            // tapping iv_05 sends IDCARD.
                            bundle.putString("key", key);
                            skipAct(CameraActivity.class, bundle);
                        }
                    });
                }
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

}
