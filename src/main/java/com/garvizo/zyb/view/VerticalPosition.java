/*
 * Int constants for placing a view vertically relative to a target view; with SOURCE retention,
 * the annotation exists only at compile time.
 */
package com.garvizo.zyb.view;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface VerticalPosition {
    int CENTER = 0; //居中

    int ABOVE = 1;  //TargetView上方

    int BELOW = 2;  //TargetView下方

    int ALIGN_TOP = 3;  //与TargetView的top对齐(同顶部)

    int ALIGN_BOTTOM = 4;  //与TargetView的bottom对齐（同底部）
}
