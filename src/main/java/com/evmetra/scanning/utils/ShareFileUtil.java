/*
 * Sends a file to one chosen app through an ACTION_SEND intent addressed to that app's package,
 * after checking that the package is installed. Each getInstance call wraps the given activity in
 * a new helper.
 */
package com.evmetra.scanning.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.viterbi.common.utils.ToastUtils;

import java.io.File;

public class ShareFileUtil {
    private static final String PACKAGE_WECHAT = "com.tencent.mm";
    private static final String PACKAGE_QQ = "com.tencent.mobileqq";
    private final Activity activity;

    private ShareFileUtil(Activity activity) {
        this.activity = activity;
    }

    public static ShareFileUtil getInstance(Activity activity) {
        return new ShareFileUtil(activity);
    }

    public void shareWechatFriend(File file, boolean isTimeline) {
        share(file, PACKAGE_WECHAT, "微信");
    }

    public void shareImageToQQ(File file) {
        share(file, PACKAGE_QQ, "QQ");
    }

    /**
     * 把文件发给指定应用，未安装时提示
     */
    private void share(File file, String packageName, String appName) {
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent; that path
            // shows the not-installed toast and sends nothing.
            activity.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            ToastUtils.showShort("您还没有安装" + appName);
            return;
        }
        // setPackage delivers the intent straight to that app, and the file travels as a file Uri
        // in EXTRA_STREAM.
        Intent intent = new Intent(Intent.ACTION_SEND).setPackage(packageName).setType("text/plain")
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        activity.startActivity(intent);
    }
}
