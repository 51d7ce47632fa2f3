/*
 * Tests the records tab against the app's database. A general text scan and a bank-card scan are
 * stored before MainActivity starts. The tests then check list order, row contents, keyword
 * search, which details screen a row opens, and sharing from a row's menu. They also check that
 * edit mode deletes only the checked records, both on screen and in the database.
 */
package com.evmetra.scanning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evmetra.scanning.dao.DatabaseManager;
import com.evmetra.scanning.dao.OcrScanningDao;
import com.evmetra.scanning.entitys.OcrScanningEntity;
import com.evmetra.scanning.ui.mime.details.BankDetailsActivity;
import com.evmetra.scanning.ui.mime.details.DetailsActivity;
import com.evmetra.scanning.ui.mime.main.MainActivity;
import com.evmetra.scanning.utils.VTBTimeUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The records tab, its search, and deleting selected records. */
@RunWith(RobolectricTestRunner.class)
public class RecordsTest {
    /**
     * The path is resolved against the process's working directory, so the tests expect to run
     * from the module folder. Every fixture record points at this image for its thumbnail.
     */
    static final String PICTURE = new File("src/test/resources/ocr/card.png").getAbsolutePath();
    private final Application app = RuntimeEnvironment.getApplication();
    private OcrScanningDao dao;
    private MainActivity main;
    private ViewGroup recycler;

    /**
     * Builds an unsaved record whose title is the text the list shows in tv_title. The fixtures
     * fill words_result for the general scan and result for the bank card, leaving the other one
     * null.
     */
    static OcrScanningEntity record(String type, String title, long time, String wordsResult, String result) {
        OcrScanningEntity entity = new OcrScanningEntity();
        entity.setType(type);
        entity.setShowAdapter(title);
        entity.setCreateTime(time);
        entity.setPath(PICTURE);
        entity.setWords_result(wordsResult);
        entity.setResult(result);
        return entity;
    }

    @Before
    public void openRecordsTab() {
        // Both records are inserted before the activity is built, so they exist before the records
        // tab first reads the database.
        dao = DatabaseManager.getInstance(app).getOcrScanningDao();
        dao.insert(record("GENERAL", "姓名：张三", 1000, "[{\"words\":\"姓名：张三\"}]", null));
        dao.insert(record("BANKCARD", "6222 0212 3456 7890", 2000, null, "{\"bank_card_number\":\"6222 0212 3456 7890\"}"));
        // Checking rb_two switches to the records tab. The recycler is looked up only after that
        // switch.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioButton) main.findViewById(R.id.rb_two)).setChecked(true);
        recycler = main.findViewById(R.id.recycler);
    }

    private String title(int row) {
        return ((TextView) recycler.getChildAt(row).findViewById(R.id.tv_title)).getText().toString();
    }

    /**
     * Submits the keyword through the keyboard's search action, then waits for the list to settle.
     * An empty keyword must bring back both records, and any other keyword must leave exactly one,
     * which holds for the keywords these tests use.
     */
    private void search(String keyword) throws InterruptedException {
        EditText search = main.findViewById(R.id.et_search);
        search.setText(keyword);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Wait.until(() -> recycler.getChildCount() == (keyword.isEmpty() ? 2 : 1));
    }

    /**
     * Opens the confirm dialog and accepts it. It then idles the main looper so that any work the
     * click posted to the main thread runs before the test asserts.
     */
    private void confirmDelete() {
        main.findViewById(R.id.tv_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsSearchesAndOpensRecords() throws Exception {
        // The bank card, created at 2000, sits above the general scan, created at 1000, so the
        // list shows the newest record first.
        assertEquals(2, recycler.getChildCount());
        assertEquals("6222 0212 3456 7890", title(0));
        assertEquals(VTBTimeUtils.formatDateTime(1000), ((TextView) recycler.getChildAt(1).findViewById(R.id.tv_time)).getText().toString());
        assertNotNull(((ImageView) recycler.getChildAt(1).findViewById(R.id.iv_title)).getDrawable());

        search("张三");
        assertEquals("姓名：张三", title(0));
        // A general record opens DetailsActivity. After the search is cleared, the bank record at
        // row 0 opens BankDetailsActivity.
        recycler.getChildAt(0).performClick();
        assertEquals(DetailsActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        search("");
        recycler.getChildAt(0).performClick();
        assertEquals(BankDetailsActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Storage is granted before the row's menu is opened. The QQ share item is then expected
        // to end in the not-installed toast, because no QQ app is installed on the test device.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        recycler.getChildAt(0).findViewById(R.id.iv_more).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.ll_qq).performClick();
        assertEquals("您还没有安装QQ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editSelectsAndDeletesOnlyTheSelected() {
        // Pressing delete before entering edit mode, with nothing selected, gives the
        // choose-a-record toast.
        main.findViewById(R.id.tv_delete).performClick();
        assertEquals("请先选择识别记录", ShadowToast.getTextOfLatestToast());
        main.findViewById(R.id.tv_edit).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_delete).getVisibility());
        assertEquals(View.VISIBLE, recycler.getChildAt(1).findViewById(R.id.iv_se).getVisibility());
        // In edit mode a row click selects the row instead of opening details. Row 1 is the
        // general scan, and its marker switches to ic_se.
        recycler.getChildAt(1).performClick();
        assertEquals(R.mipmap.ic_se, shadowOf(((ImageView) recycler.getChildAt(1).findViewById(R.id.iv_se)).getDrawable()).getCreatedFromResId());

        confirmDelete();
        // Only the selected general record is gone: the bank card remains both in the list and in
        // the database.
        assertEquals(1, recycler.getChildCount());
        assertEquals("6222 0212 3456 7890", title(0));
        assertEquals(1, dao.queryAll().size());

        recycler.getChildAt(0).performClick();
        confirmDelete();
        assertEquals(0, dao.queryAll().size());
        // With the database empty, delete shows a different toast from the one shown when records
        // exist but none is selected.
        main.findViewById(R.id.tv_delete).performClick();
        assertEquals("没有识别记录", ShadowToast.getTextOfLatestToast());
    }
}
