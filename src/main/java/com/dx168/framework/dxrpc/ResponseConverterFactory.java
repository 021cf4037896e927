/*
 * Holds one process-wide ResponseConverter: a built-in DefaultResponseConverter for String, which
 * a caller can replace, and getDefaultConverter returns the replacement unless it is null.
 */
package com.dx168.framework.dxrpc;

public class ResponseConverterFactory {

    private static final ResponseConverter defaultResponseConverter = new DefaultResponseConverter(getDefaultType());
    private static ResponseConverter currentResponseConverter = defaultResponseConverter;

    public static Class<?> getDefaultType() {
        return String.class;
    }

    public static void setDefaultResponseConverter(ResponseConverter defaultResponseConverter) {
        // Only the current converter changes, never the built-in one, so passing null makes
        // getDefaultConverter fall back to the String converter.
        ResponseConverterFactory.currentResponseConverter = defaultResponseConverter;
    }

    public static ResponseConverter getDefaultConverter() {
        if (currentResponseConverter != null) {
            return currentResponseConverter;
        }
        return defaultResponseConverter;
    }
}
