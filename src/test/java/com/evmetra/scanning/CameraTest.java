/*
 * Exercises the camera screen against a local OCR server process, which the setup starts and
 * exposes through the ocr.host property that HttpUtil.post uses in place of its host. Each test
 * opens the screen for one recognition type and triggers the shutter or an album pick. It then
 * checks the shown text, the single saved record or the failure toast. The camera.frame property
 * names the image a shot uses, which steers tests into success or failure.
 */
package com.evmetra.scanning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmetra.scanning.dao.DatabaseManager;
import com.evmetra.scanning.entitys.OcrScanningEntity;
import com.evmetra.scanning.ui.mime.camera.CameraActivity;
import com.evmetra.scanning.ui.mime.details.DetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.List;

/** Photo and album recognition through the replacement OCR service. */
@RunWith(RobolectricTestRunner.class)
public class CameraTest {
    /**
     * Resolved against the working directory, so the tests must run from the module root.
     */
    static final String BLANK = new File("src/test/resources/ocr/blank.png").getAbsolutePath();
    /**
     * failsWith waits for exactly this toast text.
     */
    private static final String FAILED = "识别失败,请检查图片是否正确";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServiceAndGrant() throws Exception {
        // Locking on System.class and checking ocr.host makes the server start once per JVM, even
        // when tests run in parallel; the shutdown hook stops it when the JVM exits.
        synchronized (System.class) {
            if (System.getProperty("ocr.host") == null) {
                Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/ocr/OcrServer.java", "0")
                        .redirectError(ProcessBuilder.Redirect.INHERIT).start();
                Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
                // Reads the server's first output line and takes its second space-separated word
                // as the port.
                String listening = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
                System.setProperty("ocr.host", "http://127.0.0.1:" + listening.split(" ")[1]);
            }
        }
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // Gives every media source a 100 ms duration and no preparation delay, so any MediaPlayer
        // the screen uses can prepare under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        System.setProperty("camera.frame", RecordsTest.PICTURE);
    }

    /** Opens the camera screen for a type once the token has come. */
    private CameraActivity camera(String key) throws InterruptedException {
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class,
                new Intent(app, CameraActivity.class).putExtra("key", key)).setup().get();
        // ShadowDialog.getLatestDialog must already be non-null here, so the screen is expected to
        // show a dialog during setup and close it when ready.
        Wait.until(() -> !ShadowDialog.getLatestDialog().isShowing());
        return camera;
    }

    private static String recognised(Activity camera) throws InterruptedException {
        // Success is judged by the details panel becoming visible; tv_name then holds the
        // recognised headline text.
        Wait.until(() -> camera.findViewById(R.id.con_details).getVisibility() == View.VISIBLE);
        return ((TextView) camera.findViewById(R.id.tv_name)).getText().toString();
    }

    private void failsWith(Activity camera) throws InterruptedException {
        Wait.until(() -> FAILED.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, camera.findViewById(R.id.con_details).getVisibility());
    }

    private OcrScanningEntity saved() {
        List<OcrScanningEntity> records = DatabaseManager.getInstance(app).getOcrScanningDao().queryAll();
        // Exactly one record shows the recognition was saved once.
        assertEquals(1, records.size());
        return records.get(0);
    }

    @Test
    public void shutterRecognisesThePhotoAndSavesTheRecord() throws Exception {
        CameraActivity camera = camera("IDCARD");
        camera.findViewById(R.id.iv_kuaimen).performClick();

        // The shutter result must show the ID number and store the record with its type, the field
        // JSON and an image file that exists.
        assertEquals("110101199003071234", recognised(camera));
        OcrScanningEntity record = saved();
        assertEquals("IDCARD", record.getType());
        assertTrue(record.getWords_result().contains("\"姓名\":{\"words\":\"张三\"}"));
        assertTrue(new File(record.getPath()).isFile());
        camera.findViewById(R.id.con_details).performClick();
        assertEquals(DetailsActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        camera.findViewById(R.id.iv_flash).performClick();
        assertEquals(R.mipmap.ic_flash_two, shadowOf(((ImageView) camera.findViewById(R.id.iv_flash)).getDrawable()).getCreatedFromResId());
        camera.findViewById(R.id.iv_back).performClick();
        assertTrue(camera.isFinishing());
    }

    @Test
    public void albumPickIsRecognisedLikeAPhoto() throws Exception {
        CameraActivity camera = camera("GENERAL");
        camera.findViewById(R.id.iv_album).performClick();
        // The album click must start an activity for result; feeding back a file Uri makes the
        // screen recognise that image as it would a photo.
        Intent picker = shadowOf(camera).getNextStartedActivityForResult().intent;
        shadowOf(camera).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(RecordsTest.PICTURE))));

        assertEquals("姓名:张三", recognised(camera));
        assertTrue(saved().getWords_result().contains("{\"words\":\"6222 0212 3456 7890\"}"));
    }

    @Test
    public void bankCardAndOfficeDocumentResults() throws Exception {
        CameraActivity bank = camera("BANKCARD");
        bank.findViewById(R.id.iv_kuaimen).performClick();
        assertEquals("6222 0212 3456 7890", recognised(bank));
        // A bank card keeps its fields in result rather than words_result. The office check skips
        // saved, since two records exist by then.
        assertTrue(saved().getResult().contains("\"bank_name\":\"中国工商银行\""));

        CameraActivity office = camera("OFFICE");
        office.findViewById(R.id.iv_kuaimen).performClick();
        assertEquals("姓名:张三", recognised(office));
    }

    @Test
    public void pictureWithoutTextOrUnknownTokenFails() throws Exception {
        System.setProperty("camera.frame", BLANK);
        CameraActivity camera = camera("VEHICLE_LICENSE");
        assertEquals(View.VISIBLE, camera.findViewById(R.id.switch_just).getVisibility());
        camera.findViewById(R.id.iv_kuaimen).performClick();
        failsWith(camera);

        // Resetting toasts makes failsWith wait for a new failure toast rather than match the
        // earlier one.
        ShadowToast.reset();
        System.setProperty("camera.frame", RecordsTest.PICTURE);
        // Replacing the token with an unknown one makes the good picture fail too, and neither
        // failure may save a record.
        camera.getTokenSuccess("unknown");
        camera.findViewById(R.id.iv_kuaimen).performClick();
        failsWith(camera);
        assertTrue(DatabaseManager.getInstance(app).getOcrScanningDao().queryAll().isEmpty());
    }

    @Test
    public void failedCaptureLeavesTheShutterWorking() throws Exception {
        // A nonexistent frame file spoils the first shot. Idling the main looper lets that attempt
        // settle before the shutter is pressed again, and it must still work.
        System.setProperty("camera.frame", new File("missing.png").getAbsolutePath());
        CameraActivity camera = camera("BANKCARD");
        camera.findViewById(R.id.iv_kuaimen).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        System.setProperty("camera.frame", RecordsTest.PICTURE);
        camera.findViewById(R.id.iv_kuaimen).performClick();
        assertEquals("6222 0212 3456 7890", recognised(camera));
    }

    @Test
    public void refusedCameraLeavesFlashAndShutterHarmless() throws Exception {
        // With CAMERA denied, flash and shutter clicks must neither throw nor save anything, even
        // after the looper drains.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        CameraActivity camera = camera("IDCARD");
        camera.findViewById(R.id.iv_flash).performClick();
        camera.findViewById(R.id.iv_kuaimen).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(DatabaseManager.getInstance(app).getOcrScanningDao().queryAll().isEmpty());
    }
}
