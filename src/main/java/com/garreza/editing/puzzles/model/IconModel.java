/*
 * Builds asset paths for drawing templates. list(prefix, count) yields prefix plus 1 up to prefix
 * plus count under the icon folder, so getData3 gives c1.png to c4.png. Each call returns a new
 * list.
 */
package com.garreza.editing.puzzles.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 绘画模板（assets/icon 下的图片）
 */
public class IconModel {

    private static List<String> list(String prefix, int count) {
        List<String> list = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            list.add("file:///android_asset/icon/" + prefix + i + ".png");
        }
        return list;
    }

    public static List<String> getDatas() {
        return list("a", 5);
    }

    public static List<String> getData() {
        return list("b", 5);
    }

    public static List<String> getData3() {
        return list("c", 4);
    }
}
