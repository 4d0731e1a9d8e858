/*
 * Plain holder for one carousel image url, null until set.
 */
package com.melveza.poker.utils;

/**
 * 轮播图的一项
 */
public class LunBoTuUtil {
    private String imgUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
