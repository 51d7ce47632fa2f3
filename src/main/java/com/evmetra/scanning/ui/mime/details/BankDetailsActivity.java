/*
 * Shows one saved bank card recognition: the card image decoded from its stored path and a text
 * block built from the stored BankResult JSON. initView reads the OcrScanningEntity passed under
 * the "details" extra and fills both views. The click handler enlarges the image, copies the text,
 * or opens a share popup whose two options are handled by the same method.
 */
package com.evmetra.scanning.ui.mime.details;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.base.WrapperBaseActivity;
import com.viterbi.common.widget.dialog.ImageExhibitionDialog;
import com.viterbi.common.widget.pop.RewritePopwindow;
import com.evmetra.scanning.R;
import com.evmetra.scanning.databinding.ActivityBankDetailsBinding;
import com.evmetra.scanning.entitys.BankResult;
import com.evmetra.scanning.entitys.OcrScanningEntity;
import com.evmetra.scanning.utils.VTBStringUtils;

public class BankDetailsActivity extends WrapperBaseActivity<ActivityBankDetailsBinding, BasePresenter> {

    private ImageExhibitionDialog.Builder builder;
    private ImageExhibitionDialog dialog;
    private OcrScanningEntity entity;
    private RewritePopwindow pop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.activity_bank_details);

    }

    @Override
    public void initView() {
        // The dialog is created once and reused; its image path is set on each tap of the title
        // image.
        builder = new ImageExhibitionDialog.Builder(mContext);
        dialog = builder.create();
        // The popup receives this activity as listener; ll_qq and ll_wechat are not registered in
        // bindEvent but are handled in onClickCallback.
        pop = new RewritePopwindow(mContext, this);
        initToolBar("详情");

        // The intent must carry a Serializable OcrScanningEntity under "details"; entity is
        // dereferenced on the next line.
        entity = (OcrScanningEntity) getIntent().getSerializableExtra("details");
        binding.ivTitle.setImageBitmap(BitmapFactory.decodeFile(entity.getPath()));

        // entity.getResult() must hold the JSON of a BankResult for the fields below to be filled.
        BankResult bankResult = new Gson().fromJson(entity.getResult(), BankResult.class);
        StringBuffer stringBuffer = new StringBuffer();
        // Each text field is appended only when non-empty and is followed by a blank line, so
        // missing fields leave no empty label.
        if (!StringUtils.isEmpty(bankResult.getBank_card_number())) {
            stringBuffer.append("银行卡卡号 :" + bankResult.getBank_card_number() + "\n\n");
        }
        if (!StringUtils.isEmpty(bankResult.getValid_date())) {
            stringBuffer.append("有效期 :" + bankResult.getValid_date() + "\n\n");
        }

        if (!StringUtils.isEmpty(bankResult.getBank_name())) {
            stringBuffer.append("银行 :" + bankResult.getBank_name() + "\n\n");
        }

        if (!StringUtils.isEmpty(bankResult.getHolder_name())) {
            stringBuffer.append("持卡人姓名 :" + bankResult.getHolder_name() + "\n\n");
        }

        String bankType = null;

        // The card type line is always appended. Codes 1 to 4 map to named labels, and any other
        // value, such as 0, takes default even though default is written first.
        switch (bankResult.getBank_card_type()) {
            default:
                bankType = "未知";
                break;

            case 1:
                bankType = "借记卡";
                break;

            case 2:
                bankType = "贷记卡";
                break;

            case 3:
                bankType = "准贷记卡";
                break;
            case 4:
                bankType = "预付费卡";
                break;
        }

        stringBuffer.append("银行卡类型 :" + bankType + "\n\n");

        binding.tvContent.setText(stringBuffer.toString());
    }

    @Override
    public void bindEvent() {
        binding.ivTitle.setOnClickListener(this);
        binding.tvCopy.setOnClickListener(this);
        binding.tvShare.setOnClickListener(this);
    }

    @Override
    public void onClickCallback(View view) {
        switch (view.getId()) {
            case R.id.iv_title:
                builder.setImageUrl(entity.getPath());
                dialog.show();
                break;

            case R.id.ll_qq:
                pop.dismiss();
                // false and true select the two share targets for the same entity; the popup is
                // dismissed first.
                VTBStringUtils.share(false, entity, mContext);
                break;

            case R.id.ll_wechat:
                pop.dismiss();
                VTBStringUtils.share(true, entity, mContext);
                break;

            case R.id.tv_copy:
                // Trimming drops the trailing blank line left after the last appended field.
                VTBStringUtils.copyContentToClipboard(binding.tvContent.getText().toString().trim(), mContext);
                ToastUtils.showShort("复制成功");
                break;

            case R.id.tv_share:
                pop.show(view);
                break;
        }
    }
}
