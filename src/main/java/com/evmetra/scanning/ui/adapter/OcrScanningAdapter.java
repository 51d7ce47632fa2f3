/*
 * Binds each OcrScanningEntity to a recycler row: its getShowAdapter text as the title, its
 * creation time formatted by VTBTimeUtils, and a rounded thumbnail of its image path loaded
 * through Glide. One adapter-wide flag decides whether the iv_se icon is visible on every row,
 * while each entity's isSe() picks which icon that row shows. Taps on a row's iv_more button go to
 * the supplied BaseAdapterOnClick with the row position and entity.
 */
package com.evmetra.scanning.ui.adapter;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.viterbi.common.base.BaseRecylerAdapter;
import com.viterbi.common.base.MyRecylerViewHolder;
import com.viterbi.common.baseUi.baseAdapter.BaseAdapterOnClick;
import com.evmetra.scanning.R;
import com.evmetra.scanning.entitys.OcrScanningEntity;
import com.evmetra.scanning.utils.VTBTimeUtils;

import java.util.List;

public class OcrScanningAdapter extends BaseRecylerAdapter<OcrScanningEntity> {

    /**
     * Kept for Glide.with when loading thumbnails.
     */
    private Context context;

    /**
     * Applies to all rows at once and changes only through setShowSe, which rebinds the list.
     */
    private boolean isShowSe = false;

    private BaseAdapterOnClick onClick;

    public OcrScanningAdapter(Context mContext, List<OcrScanningEntity> mDatas, int layoutId, BaseAdapterOnClick onClick) {
        super(mContext, mDatas, layoutId);
        context = mContext;
        this.onClick = onClick;
    }

    @Override
    public void convert(MyRecylerViewHolder holder, final int position) {
        // getShowAdapter holds the label the camera screen chose when it saved the entity.
        holder.setText(R.id.tv_title, mDatas.get(position).getShowAdapter());
        holder.setText(R.id.tv_time, VTBTimeUtils.formatDateTime(mDatas.get(position).getCreateTime()));
        RoundedCorners roundedCorners = new RoundedCorners(15);
        // The two option sets are applied one after the other, so crop, placeholder, error image
        // and priority are merged with the rounded-corner transform and full disk caching below.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.ic_base_error)
                .error(R.drawable.ic_base_error)
                .priority(Priority.HIGH);
        RequestOptions requestOptions = RequestOptions.bitmapTransform(roundedCorners).diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context).load(mDatas.get(position).getPath()).apply(options).apply(requestOptions).into(holder.getImageView(R.id.iv_title));
        if (isShowSe){
            holder.getImageView(R.id.iv_se).setVisibility(View.VISIBLE);
        } else {
            holder.getImageView(R.id.iv_se).setVisibility(View.GONE);
        }

        // The icon is chosen per entity, separately from whether it is visible at all.
        if (mDatas.get(position).isSe()){
            holder.setImageResource(R.id.iv_se, R.mipmap.ic_se);
        } else {
            holder.setImageResource(R.id.iv_se, R.mipmap.ic_se_un);
        }

        // A new listener is installed on every bind and captures this bind's position; with a null
        // onClick the tap does nothing.
        holder.getImageView(R.id.iv_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClick != null){
                    onClick.baseOnClick(v, position, mDatas.get(position));
                }
            }
        });
    }

    public void setShowSe(boolean show){
        isShowSe = show;
        // notifyDataSetChanged re-runs convert for the bound rows so the visibility change appears
        // on all of them.
        notifyDataSetChanged();
    }

    public boolean isShowSe() {
        return isShowSe;
    }
}
