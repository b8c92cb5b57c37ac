/*
 * Text helpers for order screens: pay type names, masked mobile numbers and a blank check.
 */
package com.app.duolabox.util;

public final class OrderUtils {

    private OrderUtils() {
    }

    /**
     * Pay types: 1 支付宝, 2 微信, 3 哆啦宝.
     */
    public static String getPayTypeName(int payType) {
        switch (payType) {
            case 1:
                return "支付宝";
            case 2:
                return "微信";
            case 3:
                return "哆啦宝";
            default:
                // Any pay type other than 1 to 3 falls back to this name.
                return "其他";
        }
    }

    /**
     * Hides the middle four digits of an 11-digit mobile: 13812345678 gives 138****5678. Any other
     * value is returned as it is.
     */
    public static String hideMobile(String mobile) {
        if (mobile == null || mobile.length() != 11) {
            return mobile;
        }
        // substring(7) keeps the last four of the eleven digits.
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }

    public static boolean isNotEmpty(String text) {
        // trim makes whitespace-only text count as empty, so "  " gives false.
        return text != null && !text.trim().isEmpty();
    }
}
