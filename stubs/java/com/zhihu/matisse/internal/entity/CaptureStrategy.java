package com.zhihu.matisse.internal.entity;

/**
 * Stand-in for Matisse 0.4: where a photo taken from the picker would be stored (public
 * pictures folder or app-private) and the FileProvider authority that shares it.
 */
public class CaptureStrategy {

    public final boolean isPublic;
    public final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
