/*
 * Holds face verification data as public strings, among them the reference and best images, the ID
 * card number and name, and the user id.
 */
package com.garvizo.vo;

import com.garvizo.orm.Entity;

public class AppFaceVerifyVO extends Entity {
    public String delta;
    public String face_image_type;
    public String comparison_type;
    public String image_ref;
    public String idcard_number;
    public String idcard_name;
    public String key;
    public String type;
    public String image_best;
    public String userid;
}
