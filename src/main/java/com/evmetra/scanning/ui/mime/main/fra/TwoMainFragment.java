/*
 * Lists the saved OCR scan records from the local database and lets the user search them, open one
 * in a detail screen, select and delete several, or share one as a text file. initView creates the
 * DAO, the share popup and an adapter over one list that every later method changes in place.
 * bindEvent attaches listeners to that adapter, so it depends on initView having run first. The
 * edit toggle puts the adapter into selection mode, which changes what a row tap does. The "more"
 * button stores the tapped record in tempEn, so the popup's share buttons, which call back into
 * onClickCallback, know which record to share.
 */
package com.evmetra.scanning.ui.mime.main.fra;

import android.Manifest;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.viterbi.basecore.EventStatConstant;
import com.viterbi.basecore.VTBEventMgr;
import com.viterbi.common.base.BaseFragment;
import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.base.BaseRecylerAdapter;
import com.viterbi.common.baseUi.baseAdapter.BaseAdapterOnClick;
import com.viterbi.common.utils.PermissionManager;
import com.viterbi.common.utils.ToastUtils;
import com.viterbi.common.widget.dialog.ConfirmDialog;
import com.viterbi.common.widget.dialog.DialogUtil;
import com.viterbi.common.widget.pop.RewritePopwindow;
import com.viterbi.common.widget.view.ItemDecorationPading;
import com.evmetra.scanning.R;
import com.evmetra.scanning.dao.DatabaseManager;
import com.evmetra.scanning.dao.OcrScanningDao;
import com.evmetra.scanning.databinding.FraMainTwoBinding;
import com.evmetra.scanning.entitys.OcrScanningEntity;
import com.evmetra.scanning.ui.adapter.OcrScanningAdapter;
import com.evmetra.scanning.ui.mime.details.BankDetailsActivity;
import com.evmetra.scanning.ui.mime.details.DetailsActivity;
import com.evmetra.scanning.utils.VTBStringUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click callback for the toolbar buttons, the share popup and the adapter's per-row
 * buttons; onClickCallback and baseOnClick pick the action by view id.
 */
public class TwoMainFragment extends BaseFragment<FraMainTwoBinding, BasePresenter> implements BaseAdapterOnClick {

    public static TwoMainFragment newInstance() {
        return new TwoMainFragment();
    }

    private OcrScanningDao dao;
    private RewritePopwindow pop;
    /**
     * The adapter is built on this same list object, so it is only ever cleared and refilled;
     * assigning a new list would leave the adapter showing stale rows.
     */
    private List<OcrScanningEntity> list;
    private OcrScanningAdapter adapter;
    /**
     * Mirrors the adapter's selection mode, and onClickCallback flips it on each tap of the edit
     * button.
     */
    private boolean isEdit;
    /**
     * Record chosen through a row's more button, kept so the later QQ or WeChat click in the popup
     * shares that record.
     */
    private OcrScanningEntity tempEn;

    @Override
    public void initView() {
        dao = DatabaseManager.getInstance(mContext).getOcrScanningDao();
        // The popup gets this fragment as its listener, so its ll_qq and ll_wechat buttons arrive
        // in onClickCallback.
        pop = new RewritePopwindow(mContext, this);

        list = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.VERTICAL);
        binding.recycler.setLayoutManager(manager);
        binding.recycler.addItemDecoration(new ItemDecorationPading(6));
        adapter = new OcrScanningAdapter(mContext, list, R.layout.item_ocr_scanning, this);
        binding.recycler.setAdapter(adapter);
        VTBEventMgr.getInstance().statEventBanner(getActivity(), binding.container);
    }

    @Override
    public int onSetLayoutId() {
        return R.layout.fra_main_two;
    }

    @Override
    public void bindEvent() {
        binding.tvEdit.setOnClickListener(this);
        binding.tvDelete.setOnClickListener(this);
        adapter.setOnItemClickLitener(new BaseRecylerAdapter.OnItemClickLitener<OcrScanningEntity>() {
            @Override
            public void onItemClick(View view, int position, OcrScanningEntity entity) {
                // In selection mode a tap only flips the record's isSe flag and redraws that one
                // row; no screen is opened.
                if (adapter.isShowSe()) {
                    list.get(position).setSe(!list.get(position).isSe());
                    adapter.notifyItemChanged(position);
                } else {
                    // The type string chooses the screen: BANKCARD opens BankDetailsActivity,
                    // while the other seven listed types go through startDetails; a type not
                    // listed does nothing.
                    switch (list.get(position).getType()) {
                        case "IDCARD":
                            startDetails(list.get(position));
                            break;
                        case "VEHICLE_LICENSE":
                            startDetails(list.get(position));
                            break;
                        case "BUSINESS_LICENSE":
                            startDetails(list.get(position));
                            break;
                        case "BANKCARD":
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("details", list.get(position));
                            skipAct(BankDetailsActivity.class, bundle);
                            break;
                        case "RECEIPT":
                            startDetails(list.get(position));
                            break;
                        case "GENERAL":
                            startDetails(list.get(position));
                            break;
                        case "OFFICE":
                            startDetails(list.get(position));
                            break;
                        case "DRIVING_LICENSE":
                            startDetails(list.get(position));
                            break;
                    }
                }
            }
        });
        binding.etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Both listed action ids run the search and hide the keyboard; returning false
                // leaves the editor's default handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_FLAG_NO_ENTER_ACTION) {
                    search();
                    VTBStringUtils.closeSoftKeyboard(mContext);
                }
                return false;
            }
        });
    }

    /**
     * Passes the whole record under the "details" key, the same key the bank card branch uses for
     * its own screen.
     */
    private void startDetails(OcrScanningEntity en) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("details", en);
        skipAct(DetailsActivity.class, bundle);
    }

    @Override
    public void onClickCallback(View view) {
        switch (view.getId()) {
            case R.id.tv_edit:
                // Showing the delete button and changing the label keep the toolbar in step with
                // the adapter's selection mode, which is set just below.
                isEdit = !isEdit;
                if (isEdit) {
                    binding.tvDelete.setVisibility(View.VISIBLE);
                    binding.tvEdit.setText("取消");
                } else {
                    binding.tvDelete.setVisibility(View.GONE);
                    binding.tvEdit.setText("编辑");
                }
                adapter.setShowSe(isEdit);
                break;
            case R.id.tv_delete:
                // An empty list shows a toast and returns before any selection is checked or a
                // dialog is shown.
                if (list.size() == 0) {
                    ToastUtils.showShort("没有识别记录");
                    return;
                }
                // Gathers the records whose isSe flag was set by row taps in selection mode.
                List<OcrScanningEntity> selectedList = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isSe()) {
                        selectedList.add(list.get(i));
                    }
                }
                if (selectedList.size() == 0) {
                    ToastUtils.showShort("请先选择识别记录");
                    return;
                }
                DialogUtil.showConfirmRreceiptDialog(mContext, "", "点击确定进行删除", new ConfirmDialog.OnDialogClickListener() {
                    @Override
                    public void confirm() {
                        // After deleting, showList reloads the whole table, so the removed rows
                        // disappear and the list again matches the database.
                        dao.delete(selectedList);
                        showList();
                    }

                    @Override
                    public void cancel() {

                    }
                });
                break;
            // Both share buttons close the popup first, then share tempEn; the boolean is true for
            // WeChat and false for QQ.
            case R.id.ll_qq:
                pop.dismiss();
                VTBStringUtils.share(false, tempEn, mContext);
                break;
            case R.id.ll_wechat:
                pop.dismiss();
                VTBStringUtils.share(true, tempEn, mContext);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the full table each time the page comes back, which also replaces any filtered
        // search result with all records.
        showList();
        VTBEventMgr.getInstance().statEventTab(getActivity(), EventStatConstant.PAGE_TAB2);

    }

    /**
     * Runs the query on the calling thread, unlike search, which moves its query to an IO thread.
     */
    private void showList() {
        list.clear();
        list.addAll(dao.queryAll());
        adapter.notifyDataSetChanged();
    }

    private void search() {
        // The keyword is trimmed, so a blank entry counts as empty and the search returns every
        // record.
        String keyword = binding.etSearch.getText().toString().trim();
        // The dialog is hidden in the subscriber once the result reaches the main thread.
        showLoadingDialog();
        Observable
                .create(new ObservableOnSubscribe<List<OcrScanningEntity>>() {
                    @Override
                    public void subscribe(ObservableEmitter<List<OcrScanningEntity>> emitter) throws Exception {
                        // Emits a single list and never completes: all records for an empty
                        // keyword, otherwise the filtered query, run on Schedulers.io.
                        emitter.onNext(StringUtils.isEmpty(keyword) ? dao.queryAll() : dao.queryAll(keyword));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<OcrScanningEntity>>() {
                    @Override
                    public void accept(List<OcrScanningEntity> result) throws Exception {
                        // Runs on the main thread because of observeOn, so the list and the
                        // adapter can be touched here.
                        hideLoadingDialog();
                        list.clear();
                        list.addAll(result);
                        adapter.addAllAndClear(list);
                    }
                });
    }

    @Override
    public void baseOnClick(View view, int position, Object item) {
        // Only the more icon is handled; clicks on other row views are ignored.
        if (view.getId() == R.id.iv_more) {
            // Asks for external storage read and write before showing the share popup, since
            // sharing writes a text file to storage; the popup opens only if both are granted.
            PermissionManager.requestPermissions(this, new PermissionManager.PermissionListener() {
                @Override
                public void requestResult(boolean isOk) {
                    if (isOk) {
                        // Uses the position captured at click time to choose the record for the
                        // popup's later share buttons.
                        tempEn = list.get(position);
                        pop.show(view);
                    }
                }
            }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);

        }
    }
}
