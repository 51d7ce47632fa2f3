// Stand-in for Glide (its dependencies are not served here): decodes the file and shows it with rounded
// corners, or the error image when it cannot be read.
package com.bumptech.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;

public class RequestBuilder {
    private String path;
    private final RequestOptions options = new RequestOptions();

    public RequestBuilder load(String path) {
        this.path = path;
        return this;
    }

    public RequestBuilder apply(RequestOptions options) {
        if (options.errorId != 0) {
            this.options.errorId = options.errorId;
        }
        if (options.roundingRadius != 0) {
            this.options.roundingRadius = options.roundingRadius;
        }
        return this;
    }

    public void into(ImageView view) {
        // Unlike Glide, which loads in the background, this decodes the file on the calling
        // thread, and a null path or unreadable file shows the errorId resource.
        Bitmap bitmap = path == null ? null : BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            view.setImageResource(options.errorId);
            return;
        }
        Bitmap rounded = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(rounded).drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                options.roundingRadius, options.roundingRadius, paint);
        view.setImageBitmap(rounded);
    }
}
