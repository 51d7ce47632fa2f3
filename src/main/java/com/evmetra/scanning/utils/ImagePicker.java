/*
 * Opens the Matisse album picker for up to maxSelectable images, with the result coming back under
 * REQUEST_CODE_CHOOSE. The context must be an Activity, or the cast throws.
 */
package com.evmetra.scanning.utils;

import android.app.Activity;
import android.content.Context;

import com.zhihu.matisse.Matisse;

public class ImagePicker {
    /**
     * 相册选图的请求码，结果在 onActivityResult 中取
     */
    public static final int REQUEST_CODE_CHOOSE = 23;

    public static void getImagesPath(Context context, int maxSelectable, boolean countable) {
        Matisse.from((Activity) context).maxSelectable(maxSelectable).forResult(REQUEST_CODE_CHOOSE);
    }
}
