// Stand-in for the Tencent IM SDK's image element (see TIMManager): the uploaded sizes of an image.
package com.tencent.imsdk;

import java.util.ArrayList;

public class TIMImageElem extends TIMElem {
    private final ArrayList<TIMImage> imageList = new ArrayList<>();

    public ArrayList<TIMImage> getImageList() {
        return imageList;
    }
}
