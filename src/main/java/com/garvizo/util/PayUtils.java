/*
 * Converts amounts held in fen into yuan text and ranks how far a mailing address is from a
 * hospital by comparing city first, then district.
 */
package com.garvizo.util;

import java.math.BigDecimal;

/**
 * 支付金额与邮寄范围。金额以分为单位保存。
 */
public class PayUtils {

    /** 分转元，保留两位小数，如 1250 为 "12.50" */
    public static String priceChange(int fen) {
        return BigDecimal.valueOf(fen).movePointLeft(2).toPlainString();
    }

    /**
     * 邮寄范围：医院所在市、区县与收件地址所在市、区县比较。0 同一区县，1 同城，2 跨市。
     * 运费金额由服务端按地址给出。
     */
    public static int expressTotal(String unitCity, String unitTown, String city, String town) {
        if (unitCity == null || !unitCity.equals(city)) {
            return 2;
        }
        // Matching city with a null or different district gives 1.
        return unitTown != null && unitTown.equals(town) ? 0 : 1;
    }
}
