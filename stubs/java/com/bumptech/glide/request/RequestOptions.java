// Stand-in for Glide (its dependencies are not served here): how a picture is shown.
package com.bumptech.glide.request;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public class RequestOptions {
    public int errorId;
    public int roundingRadius;

    public static RequestOptions bitmapTransform(RoundedCorners corners) {
        RequestOptions options = new RequestOptions();
        options.roundingRadius = corners.roundingRadius;
        return options;
    }

    /**
     * centerCrop, placeholder, priority and diskCacheStrategy change nothing in this stub, unlike
     * Glide's.
     */
    public RequestOptions centerCrop() {
        return this;
    }

    public RequestOptions placeholder(int resourceId) {
        return this;
    }

    public RequestOptions error(int resourceId) {
        errorId = resourceId;
        return this;
    }

    public RequestOptions priority(Priority priority) {
        return this;
    }

    public RequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return this;
    }
}
