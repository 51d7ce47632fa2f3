/*
 * Static helpers for hiding the keyboard, copying text to the clipboard, sharing a saved OCR
 * record as a text file and choosing a base folder for such files. share reads the record's stored
 * JSON in a layout chosen by its type and builds readable lines, each followed by a blank line. It
 * writes them to a .txt file in the folder from getBaseFilePath and hands that file to
 * ShareFileUtil, but only if the write reports success.
 */
package com.evmetra.scanning.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.view.inputmethod.InputMethodManager;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evmetra.scanning.entitys.BankResult;
import com.evmetra.scanning.entitys.OcrScanningEntity;
import com.evmetra.scanning.entitys.WordResult;
import com.evmetra.scanning.entitys.WordsEntity;

import java.io.File;
import java.util.List;
import java.util.Map;

public class VTBStringUtils {

    /**
     * 隐藏软键盘
     *
     * @param context
     */
    public static void closeSoftKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The context must be an Activity, because the cast throws for any other Context.
            Activity activity = (Activity) context;
            // With no focused view there is no window token, so nothing is hidden.
            if (activity.getCurrentFocus() != null) {
                // 隐藏软键盘
                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * 复制到剪贴板
     *
     * @param content
     */
    public static void copyContentToClipboard(String content, Context context) {

        ClipboardManager clipboardManager = (ClipboardManager) (context.getSystemService(Context.CLIPBOARD_SERVICE));
        //创建一个新的文本clip对象
        ClipData clipData = ClipData.newPlainText("Label", content);

        //把clip对象放在剪贴板中
        clipboardManager.setPrimaryClip(clipData);
    }

    /**
     * The record's type decides which JSON field is read and how, and isWXfriends picks WeChat
     * (true) or QQ (false) as the target.
     */
    public static void share(boolean isWXfriends, OcrScanningEntity en, Activity mContext) {
        StringBuffer sb = new StringBuffer();
        Gson gson = new Gson();
        // Bank cards parse the result field into BankResult, and any text field that is empty is
        // skipped.
        if ("BANKCARD".equals(en.getType())) {
            BankResult bankResult = gson.fromJson(en.getResult(), BankResult.class);
            if (!StringUtils.isEmpty(bankResult.getBank_card_number())) {
                sb.append("银行卡卡号 :" + bankResult.getBank_card_number() + "\n\n");
            }
            if (!StringUtils.isEmpty(bankResult.getValid_date())) {
                sb.append("有效期 :" + bankResult.getValid_date() + "\n\n");
            }
            if (!StringUtils.isEmpty(bankResult.getBank_name())) {
                sb.append("银行 :" + bankResult.getBank_name() + "\n\n");
            }
            if (!StringUtils.isEmpty(bankResult.getHolder_name())) {
                sb.append("持卡人姓名 :" + bankResult.getHolder_name() + "\n\n");
            }
            // Codes 1 to 4 each get their own card type label, and any other code gets the unknown
            // label; for example, 2 appends the 贷记卡 line.
            switch (bankResult.getBank_card_type()) {
                case 1:
                    sb.append("银行卡类型 :借记卡\n\n");
                    break;
                case 2:
                    sb.append("银行卡类型 :贷记卡\n\n");
                    break;
                case 3:
                    sb.append("银行卡类型 :准贷记卡\n\n");
                    break;
                case 4:
                    sb.append("银行卡类型 :预付费卡\n\n");
                    break;
                default:
                    sb.append("银行卡类型 :未知\n\n");
                    break;
            }
        } else if ("OFFICE".equals(en.getType())) {
            // OFFICE records keep a JSON array in the result field, and each element's nested word
            // text becomes its own line.
            List<WordResult> wordResults = gson.fromJson(en.getResult(), new TypeToken<List<WordResult>>() {
            }.getType());
            for (int i = 0; i < wordResults.size(); i++) {
                sb.append(wordResults.get(i).getWords().getWord() + "\n\n");
            }

        } else if ("GENERAL".equals(en.getType())) {
            // GENERAL records keep a JSON array in words_result, and each element's words become
            // one line.
            List<WordsEntity> wordResults = gson.fromJson(en.getWords_result(), new TypeToken<List<WordsEntity>>() {
            }.getType());
            for (int i = 0; i < wordResults.size(); i++) {
                sb.append(wordResults.get(i).getWords() + "\n\n");
            }
        } else {
            // Any other type reads words_result as an object keyed by field name and writes "key :
            // words" for each entry.
            Map<String, WordsEntity> map = gson.fromJson(en.getWords_result(), new TypeToken<Map<String, WordsEntity>>() {
            }.getType());
            for (Map.Entry<String, WordsEntity> m : map.entrySet()) {
                sb.append(m.getKey() + " : " + m.getValue().getWords() + "\n\n");
            }
        }


        // The folder argument already ends with a separator, so the returned path does too.
        String path = getBaseFilePath(mContext, "dearxy" + File.separator);
        // The file name comes from the current time value plus ".txt", so each share writes a
        // separate file.
        String file_name = VTBTimeUtils.currentDateParserLong() + ".txt";
        // If writing fails, nothing is shared and the caller gets no signal.
        if (FileUtil.writeTxtToFile(sb.toString(), path, file_name)) {
            if (isWXfriends) {
                ShareFileUtil.getInstance(mContext).shareWechatFriend(new File(path + File.separator + file_name), false);
            } else {
                ShareFileUtil.getInstance(mContext).shareImageToQQ(new File(path + File.separator + file_name));
            }
        }
    }


    /**
     * 获取文件目录：存储已挂载时为外部存储目录（API 29 以上为应用的外部文件目录），
     * 否则为系统根目录
     *
     * @param context
     * @param folder  自己定义的文件夹名字 需要加Separator路径分隔符
     * @return 完整的路径
     */
    public static String getBaseFilePath(Context context, String folder) {
        String fileBasePath = "";
        // When external storage is not mounted, the path is built under the system root directory
        // instead.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // Above API 29 the app-specific external files directory is used, and otherwise the
            // shared external storage root.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                fileBasePath = context.getExternalFilesDir(null).getAbsolutePath() + File.separator + folder;
            } else {
                fileBasePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + folder;
            }
        } else {
            fileBasePath = Environment.getRootDirectory().getAbsolutePath() + File.separator + folder;
        }
        return fileBasePath;
    }
}
