/*
 * Pairs each query mode with a short string code; NORMAL has null.
 */
package com.garviria.gbchart.model;

public enum QueryType {
    FUTURE("gt"),
    NORMAL(null),
    HISTORY("lt");
    
    public String value;

    QueryType(String value) {
        this.value = value;
    }
}
