/*
 * Captures a photo with the back camera through CameraX, or takes one picked from the album, and
 * sends its path to the presenter for recognition along with a token, the document key from the
 * launching intent and a switch state. initView creates the presenter and asks for the token,
 * every onResume requests permissions and rebinds the camera, and a shutter tap passes through an
 * event callback before takePhoto saves the file and calls request(). Each of the four result
 * callbacks shows a summary, builds a new OcrScanningEntity and inserts it through the DAO. The
 * details panel hands that entity to a details screen when tapped.
 */
package com.evmetra.scanning.ui.mime.camera;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.StringUtils;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.gson.Gson;
import com.viterbi.basecore.VTBEventMgr;
import com.viterbi.common.base.BaseActivity;
import com.viterbi.common.utils.PermissionManager;
import com.viterbi.common.utils.ToastUtils;
import com.viterbi.common.utils.VtbFileUtil;
import com.evmetra.scanning.R;
import com.evmetra.scanning.dao.DatabaseManager;
import com.evmetra.scanning.dao.OcrScanningDao;
import com.evmetra.scanning.databinding.ActivityCameraBinding;
import com.evmetra.scanning.entitys.BankResult;
import com.evmetra.scanning.entitys.OcrScanningEntity;
import com.evmetra.scanning.entitys.WordResult;
import com.evmetra.scanning.entitys.WordsEntity;
import com.evmetra.scanning.ui.mime.details.BankDetailsActivity;
import com.evmetra.scanning.ui.mime.details.DetailsActivity;
import com.evmetra.scanning.utils.ImagePicker;
import com.evmetra.scanning.utils.VTBTimeUtils;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

public class CameraActivity extends BaseActivity<ActivityCameraBinding, CameraContract.Presenter>
        implements CameraContract.View {

    /**
     * Mirrors the flash button, starting from off; the icon and the ImageCapture flash mode are
     * always switched together.
     */
    private boolean isFlash = false;

    private Camera camera;
    /**
     * Stays null until startCamera binds the camera, so the flash and shutter clicks return early
     * before that.
     */
    private ImageCapture imageCapture;
    private Preview preview;
    private ProcessCameraProvider cameraProvider = null;

    /**
     * Path of the image being recognised, set by a successful capture or an album pick; request()
     * sends it and the result callbacks decode it for the thumbnail.
     */
    private String savePath;

    /**
     * Filled by getTokenSuccess once the presenter replies; request() sends whatever is held at
     * that moment, which is null before the reply.
     */
    private String token;
    /**
     * Read once from the intent extra "key"; it picks the switch visibility and the details
     * screen, is sent to the presenter and is stored as the entity type.
     */
    private String key;

    private OcrScanningDao dao;
    /**
     * Most recent saved result, replaced by each result callback and passed under "details" when
     * the details panel is tapped.
     */
    private OcrScanningEntity entity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.activity_camera);
    }

    /**
     * True from the start of takePhoto until its save or error callback, so shutter taps in
     * between are ignored.
     */
    private boolean isPhotograph;

    @Override
    public void initView() {
        key = getIntent().getStringExtra("key");
        createPresenter(new CameraPresenter(this));
        // The token is requested here so it can arrive before the first capture needs it.
        presenter.getToken();
        dao = DatabaseManager.getInstance(mContext).getOcrScanningDao();

        // Only the two licence keys make switchJust visible; its checked state is sent as isJust
        // in request(). Other keys leave the switch as the layout defines it.
        switch (key){
            case "IDCARD": //身份证

                break;
            case "DRIVING_LICENSE": //驾驶证
                binding.switchJust.setVisibility(View.VISIBLE);
                break;
            case "VEHICLE_LICENSE": //行驶证
                binding.switchJust.setVisibility(View.VISIBLE);
                break;
            case "BANKCARD": //银行卡

                break;
            case "RECEIPT":

                break;
            case "BUSINESS_LICENSE": //营业执照

                break;
            case "OFFICE":

                break;
            case "GENERAL":

                break;
        }
    }

    @Override
    public void bindEvent() {
        binding.ivKuaimen.setOnClickListener(this);
        binding.ivAlbum.setOnClickListener(this);
        binding.ivFlash.setOnClickListener(this);
        binding.ivBack.setOnClickListener(this);
        binding.conDetails.setOnClickListener(this);
    }

    @Override
    public void onClickCallback(View v) {
        switch (v.getId()){
            case R.id.con_details:
                // BANKCARD opens BankDetailsActivity and each other listed key opens
                // DetailsActivity; both pass the same entity under "details", and a key not listed
                // here does nothing.
                switch (key){
                    case "IDCARD": //身份证
                        startDetails();
                        break;
                    case "DRIVING_LICENSE": //驾驶证
                        startDetails();
                        break;
                    case "VEHICLE_LICENSE": //行驶证
                        startDetails();
                        break;
                    case "BANKCARD": //银行卡
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("details", entity);
                        skipAct(BankDetailsActivity.class, bundle);
                        break;
                    case "RECEIPT":
                        startDetails();
                        break;
                    case "BUSINESS_LICENSE": //营业执照
                        startDetails();
                        break;
                    case "OFFICE":
                        startDetails();
                        break;
                    case "GENERAL":
                        startDetails();
                        break;
                }
                break;
            case R.id.iv_album:
                // After the storage permissions are granted, ImagePicker asks for one image; the
                // chosen path comes back in onActivityResult, not here.
                PermissionManager.requestPermissions(this, new PermissionManager.PermissionListener() {
                    @Override
                    public void requestResult(boolean success) {
                        if (success){
                            ImagePicker.getImagesPath(mContext, 1, false);
                        }
                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_flash:
                // Toggling before the camera is bound is ignored, so the flag and the capture's
                // flash mode stay in step.
                if (imageCapture == null){
                    return;
                }
                isFlash = !isFlash;
                if (isFlash){
                    binding.ivFlash.setImageResource(R.mipmap.ic_flash_two);
                    imageCapture.setFlashMode(ImageCapture.FLASH_MODE_ON);
                } else {
                    binding.ivFlash.setImageResource(R.mipmap.ic_flash);
                    imageCapture.setFlashMode(ImageCapture.FLASH_MODE_OFF);
                }
                break;
            case R.id.iv_kuaimen:
                // The photo is taken only when the event manager calls eventFinish, and only if no
                // capture is in progress and the camera is bound.
                if (isPhotograph || imageCapture == null){
                    return;
                }
                VTBEventMgr.getInstance().statEventCommon(this, new VTBEventMgr.EventCallback() {
                    @Override
                    public void eventFinish() {
                        takePhoto();
                    }
                });
                break;
        }
    }

    private void startDetails(){
        Bundle bundle = new Bundle();
        bundle.putSerializable("details", entity);
        skipAct(DetailsActivity.class, bundle);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the camera is rebound each time the screen returns; startCamera
        // is reached only when all three permissions are granted.
        PermissionManager.requestPermissions(this, new PermissionManager.PermissionListener() {
            @Override
            public void requestResult(boolean success) {
                if (success){
                    startCamera();
                }
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void startCamera(){
        // get() blocks until the provider future completes; an ExecutionException or
        // InterruptedException is only printed, leaving the camera unbound and imageCapture null.
        ListenableFuture<ProcessCameraProvider> listenableFuture = ProcessCameraProvider.getInstance(this);

        try {
            cameraProvider = listenableFuture.get();

            //  该对象用于预览视图完成相机的真实预览
            preview = new Preview.Builder().build();

            //  拍照时的 照片质量模式、闪光灯模式、照片的旋转角度、裁剪照片的长宽比、希望的分辨率
            imageCapture = new ImageCapture.Builder().build();

            // 选择摄像头
            CameraSelector cameraSelector = new CameraSelector.Builder().
                    requireLensFacing(CameraSelector.LENS_FACING_BACK).
                    build();
            // Any binding failure lands in the inner catch and shows a toast while the activity
            // stays open without a preview; binding again on each resume works because earlier use
            // cases are unbound first.
            try {
                //在绑定到lifecycleOwner之前清空用例
                cameraProvider.unbindAll();

                // 关联lifecycleOwner
                camera = cameraProvider.bindToLifecycle(CameraActivity.this,
                        cameraSelector,
                        preview,
                        imageCapture
                );

                // 将该相机预览用例连接到PreviewView，以便在应用程序中显示它
                if (preview == null || binding.surfacePreview == null || camera == null){
                    // The surface provider is attached only after binding has returned a camera;
                    // otherwise the preview stays blank.
                    return;
                }
                preview.setSurfaceProvider(binding.surfacePreview.getSurfaceProvider());
            } catch (Exception e) {
                System.out.println("Use case绑定失败");
                ToastUtils.showShort("相机启动失败");
            }
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private void takePhoto(){
        // Set before anything else so repeated shutter taps are ignored until a callback clears
        // it.
        isPhotograph = true;

        // Hides the previous result until the new one arrives.
        binding.conDetails.setVisibility(View.GONE);

        String saveNameHead = VtbFileUtil.getBaseFilePath(mContext, "snapshots");


        File dirFile = new File(saveNameHead);
        // mkdir creates only this last directory, not any missing parents.
        if (!dirFile.exists()){
            dirFile.mkdir();
        }
        // Naming by System.currentTimeMillis() gives each shot its own file; a time of 1234567 ms
        // gives 1234567.jpg.
        String saveName = System.currentTimeMillis() + ".jpg";
        File saveFile = new File(saveNameHead, saveName);

        ImageCapture.OutputFileOptions outputFileOptions = new ImageCapture.OutputFileOptions.Builder(saveFile).build();

        // The main executor runs both callbacks on the UI thread, where they play the sound,
        // update fields and start the request.
        imageCapture.takePicture(outputFileOptions, ContextCompat.getMainExecutor(this), new ImageCapture.OnImageSavedCallback() {
            @Override
            public void onImageSaved(@NonNull ImageCapture.OutputFileResults outputFileResults) {
                // savePath changes only after the file is written, so a failed shot keeps the
                // previous path.
                savePath = saveFile.getPath();
                playerScanWav(mContext);
                request();
                isPhotograph = false;
            }

            @Override
            public void onError(@NonNull ImageCaptureException exception) {
                System.out.println(exception.getImageCaptureError());
                ToastUtils.showShort("拍照失败");
                isPhotograph = false;
            }
        });
    }

    private static final float BEEP_VOLUME = 1.0f;
    /**
     * Each call makes a new MediaPlayer for the shutter sound at full volume on both channels and
     * releases it when playback completes.
     */
    private void playerScanWav(Context context){
        MediaPlayer mediaPlayer = MediaPlayer.create(context, R.raw.kuaimen);
        mediaPlayer.setVolume(BEEP_VOLUME,BEEP_VOLUME);
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        mediaPlayer.start();
    }

    @Override
    public void getTokenSuccess(String token) {
        this.token = token;
    }

    @Override
    public void requestBitmapSuccess(Map<String, WordsEntity> map) {
        binding.conDetails.setVisibility(View.VISIBLE);

        // The first entry whose key equals the fixed number label or contains 号 wins, so {a: x,
        // b号: y} shows y; with no such key the first entry in map order is used, and an empty map
        // leaves an empty label.
        String number = "";
        for (Map.Entry<String, WordsEntity> item : map.entrySet()) {
            if ("公民身份号码".equals(item.getKey()) ||
                    item.getKey().contains("号")) {
                number = item.getValue().getWords();
                break;
            }
        }

        if (StringUtils.isEmpty(number)) {
            for (Map.Entry<String, WordsEntity> item : map.entrySet()) {
                number = item.getValue().getWords();
                break;
            }
        }

        binding.tvName.setText(number);
        binding.ivDetails.setImageBitmap(BitmapFactory.decodeFile(savePath));
        entity = new OcrScanningEntity();
        entity.setCreateTime(VTBTimeUtils.currentDateParserLong());
        entity.setPath(savePath);
        // Map results are stored as JSON in words_result, while bank and word results go into
        // result.
        entity.setWords_result(new Gson().toJson(map));
        entity.setType(key);
        entity.setShowAdapter(number);
        // Every recognition is stored right away, before the user opens the details.
        dao.insert(entity);
    }

    @Override
    public void requestBitmapSuccessOnBank(BankResult result) {
        binding.conDetails.setVisibility(View.VISIBLE);
        // The card number is both shown here and stored as the list title.
        binding.tvName.setText(result.getBank_card_number());
        binding.ivDetails.setImageBitmap(BitmapFactory.decodeFile(savePath));
        entity = new OcrScanningEntity();
        entity.setCreateTime(VTBTimeUtils.currentDateParserLong());
        entity.setPath(savePath);
        entity.setResult(new Gson().toJson(result));
        entity.setType(key);
        entity.setShowAdapter(result.getBank_card_number());
        dao.insert(entity);
    }

    @Override
    public void requestBitmapSuccessOnGeneral(List<WordsEntity> list) {
        binding.conDetails.setVisibility(View.VISIBLE);
        // The first recognised line serves as both label and list title; the whole list is stored
        // as JSON in words_result.
        binding.tvName.setText(list.get(0).getWords());
        binding.ivDetails.setImageBitmap(BitmapFactory.decodeFile(savePath));
        entity = new OcrScanningEntity();
        entity.setCreateTime(VTBTimeUtils.currentDateParserLong());
        entity.setPath(savePath);
        entity.setWords_result(new Gson().toJson(list));
        entity.setType(key);
        entity.setShowAdapter(list.get(0).getWords());
        dao.insert(entity);
    }

    @Override
    public void requestBitmapSuccessOnWord(List<WordResult> list) {
        binding.conDetails.setVisibility(View.VISIBLE);
        // The label comes from the first element's WordsDTO word; the list is stored in result, as
        // in the bank case.
        binding.tvName.setText(list.get(0).getWords().getWord());
        binding.ivDetails.setImageBitmap(BitmapFactory.decodeFile(savePath));
        entity = new OcrScanningEntity();
        entity.setCreateTime(VTBTimeUtils.currentDateParserLong());
        entity.setPath(savePath);
        entity.setResult(new Gson().toJson(list));
        entity.setType(key);
        entity.setShowAdapter(list.get(0).getWords().getWord());
        dao.insert(entity);
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the picker with ImagePicker.REQUEST_CODE_CHOOSE is
        // handled, and only a non-empty first path is used.
        if (resultCode == RESULT_OK && requestCode == ImagePicker.REQUEST_CODE_CHOOSE) {
            List<String> result = Matisse.obtainPathResult(data);
            if (result != null && result.size() > 0 && !TextUtils.isEmpty(result.get(0))) {
                savePath = result.get(0);
                // Album images go straight to request() without the shutter sound or the
                // isPhotograph guard.
                request();
            }
        }
    }

    private void request(){
        // Sends the current path, token, key and switch state; the answer arrives through one of
        // the requestBitmapSuccess callbacks.
        presenter.requestBitmap(mContext, savePath, token, key, binding.switchJust.isChecked());
    }
}
