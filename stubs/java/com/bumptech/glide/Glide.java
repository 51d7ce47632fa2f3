// Stand-in for Glide (its dependencies are not served here): loads an image file into an ImageView.
package com.bumptech.glide;

import android.content.Context;

public class Glide {

    public static RequestBuilder with(Context context) {
        return new RequestBuilder();
    }
}
