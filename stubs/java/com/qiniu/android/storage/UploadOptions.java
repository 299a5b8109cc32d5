package com.qiniu.android.storage;

/**
 * Stand-in for the Qiniu Android SDK: optional per-upload settings. The app passes none (null),
 * so it carries no settings here.
 */
public final class UploadOptions {
}
