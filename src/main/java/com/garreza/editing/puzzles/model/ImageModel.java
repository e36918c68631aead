/*
 * Each getter returns a new list of three asset image paths for one category, built by images as
 * name_1.png to name_3.png under the image folder. For example, getDatas7 yields banner_1.png,
 * banner_2.png and banner_3.png.
 */
package com.garreza.editing.puzzles.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片分类数据：assets/image 下的图片地址
 */
public class ImageModel {

    public static List<String> getDatas() {
        return images("cartoon");
    }

    public static List<String> getDatas2() {
        return images("anime");
    }

    public static List<String> getDatas3() {
        return images("star");
    }

    public static List<String> getDatas4() {
        return images("player");
    }

    public static List<String> getDatas5() {
        return images("funny");
    }

    public static List<String> getDatas6() {
        return images("mecha");
    }

    /**
     * 首页轮播图
     */
    public static List<String> getDatas7() {
        return images("banner");
    }

    /**
     * The count is fixed at 3 for every category, so using a fourth file requires changing this
     * loop.
     */
    private static List<String> images(String name) {
        List<String> list = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            list.add("file:///android_asset/image/" + name + "_" + i + ".png");
        }
        return list;
    }
}
