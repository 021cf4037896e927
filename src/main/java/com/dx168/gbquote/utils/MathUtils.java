package com.dx168.gbquote.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Decimal arithmetic for prices, so that 0.1 + 0.2 stays 0.3. Rounding is half up.
 */
public class MathUtils {

    public static double sub(double v1, double v2) {
        // valueOf goes through the double's shortest text, so sub(0.3, 0.1) gives 0.2, not
        // 0.19999999999999998.
        return BigDecimal.valueOf(v1).subtract(BigDecimal.valueOf(v2)).doubleValue();
    }

    public static double mul(double v1, double v2) {
        return BigDecimal.valueOf(v1).multiply(BigDecimal.valueOf(v2)).doubleValue();
    }

    /**
     * v1 / v2 rounded to scale decimals; a zero divisor gives 0.
     */
    public static double div(double v1, double v2, int scale) {
        // BigDecimal.divide would throw ArithmeticException on zero.
        if (v2 == 0) {
            return 0;
        }
        // For example, div(1, 3, 2) = 0.33 and div(2, 3, 2) = 0.67.
        return BigDecimal.valueOf(v1).divide(BigDecimal.valueOf(v2), scale, RoundingMode.HALF_UP).doubleValue();
    }

    public static double scale(double v, int scale) {
        return BigDecimal.valueOf(v).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }
}
