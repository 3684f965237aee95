/*
 * Does subtraction, multiplication, division and rounding in BigDecimal and returns doubles, or
 * text, without binary floating-point error.
 */
package com.calvilia.technicianeshop.utils;

import java.math.BigDecimal;

/**
 * 精确的浮点数运算
 */
public class Arith {

    public static double sub(double v1, double v2) {
        // Double.toString gives the shortest decimal form, so 0.3 - 0.1 is computed as exactly 0.2
        // rather than 0.19999999999999998.
        return new BigDecimal(Double.toString(v1)).subtract(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    public static double mul(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).multiply(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    /**
     * v1 / v2, rounded half up to scale decimals.
     */
    public static double div(double v1, double v2, int scale) {
        // A v2 of 0 makes divide throw ArithmeticException; for example, div(10, 3, 2) gives 3.33.
        return new BigDecimal(Double.toString(v1)).divide(new BigDecimal(Double.toString(v2)), scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static double round(double v, int scale) {
        // round(2.345, 2) gives 2.35, because the decimal text 2.345 is what gets rounded half up.
        return new BigDecimal(Double.toString(v)).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Rounded half up to 2 decimals, as text ("12.50").
     */
    public static String roundString(double v) {
        return new BigDecimal(Double.toString(v)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
