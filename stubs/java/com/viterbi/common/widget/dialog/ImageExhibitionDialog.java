// Stand-in for the maker's base library (com.viterbi.common, not served here): shows the picture at the path set on its
// Builder, full screen; a tap closes it.
package com.viterbi.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

public class ImageExhibitionDialog extends Dialog {
    private final Builder builder;
    private final ImageView imageView;

    private ImageExhibitionDialog(Builder builder) {
        super(builder.context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        this.builder = builder;
        imageView = new ImageView(builder.context);
        imageView.setOnClickListener(v -> dismiss());
        setContentView(imageView);
    }

    @Override
    protected void onStart() {
        super.onStart();
        imageView.setImageBitmap(BitmapFactory.decodeFile(builder.imageUrl));
    }

    public static class Builder {
        private final Context context;
        private String imageUrl;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public ImageExhibitionDialog create() {
            return new ImageExhibitionDialog(this);
        }
    }
}
