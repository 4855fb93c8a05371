package com.sollavio.shoppingguide.util.format;

import java.math.BigDecimal;

public class PriceFormatter {

    /**
     * A price with no trailing zeros: 19.90 gives "19.9", 10.00 gives "10".
     */
    public static String format(double price) {
        return BigDecimal.valueOf(price).stripTrailingZeros().toPlainString();
    }
}
