package com.garviria.ejc.bean.stock;

import java.io.Serializable;

/**
 * 排行
 */
public class RankStock implements Serializable {

    /**
     * All fields default to "" and hold display strings, not numbers.
     */
    public String name = "";
    public String code = "";
    public String price = "";
    public String ZDF = "";
    public String ZD = ""; //涨跌
    public String HS = "";
    public String ZF = "";
    public String SYL = "";
    public String SJL = "";
    public String LTSZ = "";
    public String ZSZ = "";
    public String CJE = "";

}
