/*
 * An immutable pair of an image string and a title, set once in the constructor without checks.
 */
package com.garreza.editing.puzzles.model;

/**
 * 图片与标题
 */
public class DataModel {
    private String img;
    private String title;

    public DataModel(String img, String title) {
        this.img = img;
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }
}
