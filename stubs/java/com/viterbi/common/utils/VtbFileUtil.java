// Stand-in for the maker's base library (com.viterbi.common, not served here): the app's folders for its files.
package com.viterbi.common.utils;

import android.content.Context;

import java.io.File;

public class VtbFileUtil {

    public static String getBaseFilePath(Context context, String folder) {
        return context.getExternalFilesDir(null).getAbsolutePath() + File.separator + folder;
    }
}
