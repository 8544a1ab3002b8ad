package com.cj.frame.mylibrary.utils;

import java.math.BigDecimal;

/**
 * Exact decimal arithmetic for money amounts, so that e.g. 9.9 - 0.3 gives 9.6 and not
 * 9.600000000000001.
 */
public class ArithUtils {

    public static double sub(double v1, double v2) {
        return sub(Double.toString(v1), Double.toString(v2));
    }

    public static double sub(String v1, String v2) {
        return new BigDecimal(v1).subtract(new BigDecimal(v2)).doubleValue();
    }
}
