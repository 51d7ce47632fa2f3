// Stand-in for Glide (its dependencies are not served here): the corner radius of the loaded picture.
package com.bumptech.glide.load.resource.bitmap;

public final class RoundedCorners {
    public final int roundingRadius;

    public RoundedCorners(int roundingRadius) {
        this.roundingRadius = roundingRadius;
    }
}
