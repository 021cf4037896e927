/*
 * Sector ranking row made of public string fields, each starting as an empty string so an unset
 * value is never null.
 */
package com.garviria.ejc.bean.stock;

import java.io.Serializable;

/**
 * 板块排行
 */
public class RankSector implements Serializable {

    public String name = "";
    public String code = "";
    public String price = "";
    public String ZDF = ""; //涨跌幅
    public String ZDJS = "";
    public String JE = "";
    public String ZS = "";
    public String topName = "";
    public String topZDF = "";

}
