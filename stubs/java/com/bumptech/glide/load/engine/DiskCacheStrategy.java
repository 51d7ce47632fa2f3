// Stand-in for Glide (its dependencies are not served here): files are read directly, nothing is cached.
package com.bumptech.glide.load.engine;

public enum DiskCacheStrategy {
    ALL
}
