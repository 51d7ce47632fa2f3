/*
 * Shows a saved recognition result as the stored image plus text laid out by the entity's type.
 * OFFICE results come from getResult as a list of WordResult and GENERAL from getWords_result as a
 * list of lines. Every other type comes from getWords_result as a map from field name to entry.
 * Enlarging the image, copying the text and the share popup work as in the bank details screen.
 */
package com.evmetra.scanning.ui.mime.details;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.base.WrapperBaseActivity;
import com.viterbi.common.widget.dialog.ImageExhibitionDialog;
import com.viterbi.common.widget.pop.RewritePopwindow;
import com.evmetra.scanning.R;
import com.evmetra.scanning.databinding.ActivityDetailsBinding;
import com.evmetra.scanning.entitys.OcrScanningEntity;
import com.evmetra.scanning.entitys.WordResult;
import com.evmetra.scanning.entitys.WordsEntity;
import com.evmetra.scanning.utils.VTBStringUtils;

import java.util.List;
import java.util.Map;

public class DetailsActivity extends WrapperBaseActivity<ActivityDetailsBinding, BasePresenter> {

    private ImageExhibitionDialog.Builder builder;
    private ImageExhibitionDialog dialog;
    private OcrScanningEntity entity;
    private RewritePopwindow pop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.activity_details);

    }

    @Override
    public void initView() {
        builder = new ImageExhibitionDialog.Builder(mContext);
        dialog = builder.create();
        // The popup gets this activity as listener, so its ll_qq and ll_wechat clicks arrive in
        // onClickCallback without being registered in bindEvent.
        pop = new RewritePopwindow(mContext, this);
        initToolBar("详情");
        // The intent must carry a Serializable OcrScanningEntity under "details"; its path and
        // stored JSON are read immediately.
        entity = (OcrScanningEntity) getIntent().getSerializableExtra("details");
        binding.ivTitle.setImageBitmap(BitmapFactory.decodeFile(entity.getPath()));

        Gson gson = new Gson();

        StringBuffer stringBuffer = new StringBuffer();

        // The type decides both which stored field is read and its JSON shape. If the stored JSON
        // does not match that shape, Gson throws while building the text.
        if ("OFFICE".equals(entity.getType())) {
            List<WordResult> wordResultList = gson.fromJson(entity.getResult(), new TypeToken<List<WordResult>>() {
            }.getType());
            for (int i = 0; i < wordResultList.size(); i++) {
                // Each office entry contributes the word text of its words object, with a blank
                // line between entries.
                stringBuffer.append(wordResultList.get(i).getWords().getWord() + "\n\n");
            }
        } else if ("GENERAL".equals(entity.getType())) {
            List<WordsEntity> resultEntities = gson.fromJson(entity.getWords_result(), new TypeToken<List<WordsEntity>>() {
            }.getType());
            for (int i = 0; i < resultEntities.size(); i++) {
                // General results hold one entry per recognised line, appended in list order.
                stringBuffer.append(resultEntities.get(i).getWords() + "\n\n");
            }

        } else {
            Map<String, WordsEntity> resultMap = gson.fromJson(entity.getWords_result(), new TypeToken<Map<String, WordsEntity>>() {
            }.getType());

            // Fields print as "key : words". Gson's default map type keeps the JSON key order, so
            // fields appear in the order the stored JSON lists them.
            for (Map.Entry<String, WordsEntity> wordsEntityEntry : resultMap.entrySet()) {
                stringBuffer.append(wordsEntityEntry.getKey() + " : " + wordsEntityEntry.getValue().getWords() + "\n\n");
            }
        }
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
                // The image path is set on each tap before the reused dialog is shown.
                builder.setImageUrl(entity.getPath());
                dialog.show();
                break;

            case R.id.ll_qq:
                pop.dismiss();
                VTBStringUtils.share(false, entity, mContext);
                break;

            case R.id.ll_wechat:
                pop.dismiss();
                VTBStringUtils.share(true, entity, mContext);
                break;

            case R.id.tv_copy:
                // Trimming drops the trailing blank line left by the last appended entry.
                VTBStringUtils.copyContentToClipboard(binding.tvContent.getText().toString().trim(),mContext);
                ToastUtils.showShort("复制成功");
                break;

            case R.id.tv_share:
                pop.show(view);
                break;
        }
    }
}
