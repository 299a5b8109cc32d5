/*
 * Checks an ID number in stages, any of which can reject it. The input is trimmed and upper-cased,
 * then length and digit pattern are checked, then the two-digit province prefix, then the embedded
 * birth date. 18-digit numbers must also match the weighted-sum check character.
 */
package com.garvizo.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 居民身份证号码校验（GB 11643）。
 */
public class IdcardUtils {

    /** 省级行政区代码（号码前两位） */
    private static final String PROVINCE_CODES =
            "11,12,13,14,15,21,22,23,31,32,33,34,35,36,37,41,42,43,44,45,46,50,51,52,53,54,61,62,63,64,65,71,81,82,91";
    /** 前 17 位的加权因子 */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /** 加权和除以 11 的余数对应的校验码 */
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * 15 位或 18 位号码是否有效：省份代码、出生日期，18 位的还校验末位校验码（x 与 X 同）。
     */
    public static boolean isValidatedAllIdcard(String idcard) {
        if (idcard == null) {
            return false;
        }
        String id = idcard.trim().toUpperCase();
        if (id.length() == 15) {
            // 15-digit numbers carry a yyMMdd birth date at positions 6 to 11, read as 19yy, and
            // have no check character.
            return id.matches("\\d{15}") && validProvince(id) && validDate("19" + id.substring(6, 12));
        }
        if (id.length() != 18 || !id.matches("\\d{17}[0-9X]")) {
            return false;
        }
        if (!validProvince(id) || !validDate(id.substring(6, 14))) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        // The weighted sum mod 11 indexes CHECK_CODES, so remainder 0 expects '1' and remainder 2
        // expects 'X'.
        return CHECK_CODES[sum % 11] == id.charAt(17);
    }

    private static boolean validProvince(String id) {
        return PROVINCE_CODES.contains(id.substring(0, 2));
    }

    /** yyyyMMdd 是否为真实存在且不晚于今天的日期 */
    private static boolean validDate(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // Non-lenient parsing rejects impossible days such as a February 30th instead of rolling
        // them into March.
        format.setLenient(false);
        try {
            return !format.parse(yyyyMMdd).after(new java.util.Date());
        } catch (ParseException e) {
            return false;
        }
    }
}
