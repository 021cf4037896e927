package com.garviria.ejc.bean;

/**
 * How the app adds the teacher's WeChat: method "auto" opens a QR-code link, others copy the sales
 * WeChat number.
 */
public class GetSchemeBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * Any value but "auto", null included, falls back to copying the number.
         */
        private String method;

        public String getMethod() {
            return method;
        }
    }
}
