/*
 * Opens the two details screens with records built in the test. It checks the rendered text, the
 * full-screen image dialog, copying to the clipboard, and sharing to a messaging app, whose sent
 * file must hold exactly the shown text.
 */
package com.evmetra.scanning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.widget.TextView;

import com.evmetra.scanning.entitys.OcrScanningEntity;
import com.evmetra.scanning.ui.mime.details.BankDetailsActivity;
import com.evmetra.scanning.ui.mime.details.DetailsActivity;
import com.viterbi.common.widget.dialog.ImageExhibitionDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** The details screens, full-screen image, copy and share. */
@RunWith(RobolectricTestRunner.class)
public class DetailsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The record travels as the Serializable extra keyed "details"; setup runs the
     * create-to-resume lifecycle before the text is read.
     */
    private Activity open(Class<? extends Activity> screen, OcrScanningEntity entity) {
        return Robolectric.buildActivity(screen, new Intent(app, screen).putExtra("details", entity)).setup().get();
    }

    private static String content(Activity activity) {
        return ((TextView) activity.findViewById(R.id.tv_content)).getText().toString();
    }

    /** Shares through the popup to the app of that package, and returns the text file sent. */
    private String share(Activity activity, int target, String packageName) throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // Installing the package makes ShareFileUtil's installed check pass; without it the share
        // would only show a toast.
        shadowOf(app.getPackageManager()).installPackage(info);
        activity.findViewById(R.id.tv_share).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(target).performClick();
        Intent sent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(packageName, sent.getPackage());
        // The stream extra holds a file Uri, so its path is read straight from disk.
        return Files.readString(new File(sent.<Uri>getParcelableExtra(Intent.EXTRA_STREAM).getPath()).toPath());
    }

    @Test
    public void detailsShowCopyAndShareTheRecordText() throws Exception {
        Activity details = open(DetailsActivity.class, RecordsTest.record("IDCARD", "110101199003071234", 1,
                "{\"姓名\":{\"words\":\"张三\"},\"公民身份号码\":{\"words\":\"110101199003071234\"}}", null));
        // ID card fields render as name, space-colon-space, value and a blank line each, in the
        // JSON's order.
        assertEquals("姓名 : 张三\n\n公民身份号码 : 110101199003071234\n\n", content(details));

        details.findViewById(R.id.iv_title).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ImageExhibitionDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        details.findViewById(R.id.tv_copy).performClick();
        // The clipboard gets the text without its trailing blank lines, and a success toast
        // follows.
        assertEquals(content(details).trim(), ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());

        assertEquals(content(details), share(details, R.id.ll_wechat, "com.tencent.mm"));
    }

    @Test
    public void generalAndOfficeRecordsShowTheirLines() {
        // General results are a list of words objects, and office results a list whose words hold
        // word. Both render one line plus a blank line per entry, and words_type is not shown.
        assertEquals("第一行\n\n第二行\n\n", content(open(DetailsActivity.class, RecordsTest.record("GENERAL", "第一行", 1,
                "[{\"words\":\"第一行\"},{\"words\":\"第二行\"}]", null))));
        assertEquals("标题\n\n正文\n\n", content(open(DetailsActivity.class, RecordsTest.record("OFFICE", "标题", 1, null,
                "[{\"words_type\":\"print\",\"words\":{\"word\":\"标题\"}},{\"words\":{\"word\":\"正文\"}}]"))));
    }

    @Test
    public void bankDetailsShowTheCardTypeInWords() throws Exception {
        Activity bank = open(BankDetailsActivity.class, RecordsTest.record("BANKCARD", "6222 0212 3456 7890", 1, null,
                "{\"bank_card_number\":\"6222 0212 3456 7890\",\"valid_date\":\"12/28\",\"bank_name\":\"中国工商银行\",\"bank_card_type\":1}"));
        // Bank fields use "label :value" with no space after the colon, and card type 1 is shown
        // as its name rather than the number.
        assertEquals("银行卡卡号 :6222 0212 3456 7890\n\n有效期 :12/28\n\n银行 :中国工商银行\n\n银行卡类型 :借记卡\n\n", content(bank));
        assertEquals(content(bank), share(bank, R.id.ll_qq, "com.tencent.mobileqq"));
    }
}
