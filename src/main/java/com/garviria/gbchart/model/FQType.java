package com.garviria.gbchart.model;

/**
 * 复权类型
 * QFQ  前复权
 * HFQ  后复权
 * BFQ  不复权
 */
public enum FQType {
    /**
     * The declaration order sets ordinal(); reordering the constants changes any ordinal that has
     * been stored.
     */
    QFQ,HFQ,BFQ
}
