/*
 * Plain subclass of the support-library FileProvider that adds no behaviour of its own.
 */
package com.garvizo.util;

import android.support.v4.content.FileProvider;

public class MyFileProvider extends FileProvider {
    public MyFileProvider() {
    }
}
