package com.garviria.ejc.bean;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Paging and filter request for courses. By default it asks for the first 10 items at any price.
 */
public class CategoryCourseRequstInfo {
    public double priceFrom = 0.0;
    /**
     * Integer.MAX_VALUE works as an upper bound no real price reaches.
     */
    public double priceTo = Integer.MAX_VALUE;
    // NORMAL HOT FEATURE
    public String[] categorys;
    public String status;
    public int offset = 0;
    public int limit = 10;
    public String[] sorts;

    /**
     * Copies into a new array on each call, and skips duplicates. Example: ["HOT"] plus "HOT"
     * stays ["HOT"], while plus "NORMAL" gives ["HOT","NORMAL"].
     */
    public void addCategorys(String str) {
        if (categorys != null) {
            ArrayList<String> strings = new ArrayList<>(Arrays.asList(categorys));
            //如果包含就不添加
            if (!strings.contains(str)) {
                strings.add(str);
            }
            categorys = strings.toArray(new String[strings.size()]);
        } else {
            categorys = new String[]{str};
        }
    }

    /**
     * When sorts is null or starts with the default, the argument replaces it; otherwise it is
     * added. Example: "price$asc" then "hot$desc" from null gives ["price$asc","hot$desc"].
     */
    public void addSorts(String str) {
        if (sorts != null && !sorts[0].equals("publishTime$desc")) {
            ArrayList<String> strings = new ArrayList<>(Arrays.asList(sorts));
            strings.add(str);
            sorts = strings.toArray(new String[strings.size()]);
        } else {
            //没有排序或为默认排序时以所传排序替换
            sorts = new String[]{str};
        }
    }

}
