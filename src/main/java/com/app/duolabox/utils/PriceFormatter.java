/*
 * Formats prices as short decimal text.
 */
package com.app.duolabox.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public final class PriceFormatter {

    private PriceFormatter() {
    }

    /**
     * Two decimals at most, without trailing zeros: 12.5 gives "12.5", 3.0 gives "3".
     */
    public static String format(double price) {
        // valueOf uses the double's decimal text, so 2.675 rounds up to "2.68"; toPlainString
        // turns 100.00 into "100", not "1E+2".
        return BigDecimal.valueOf(price).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }
}
