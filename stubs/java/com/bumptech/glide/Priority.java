// Stand-in for Glide (its dependencies are not served here).
package com.bumptech.glide;

public enum Priority {
    HIGH
}
