/** Stand-in for the media picker library's MediaModel: one picked picture (a file path the app can decode, its name, size in bytes, width and height in pixels). */
package com.select.media.pickerplug.model;

import java.io.Serializable;

public class MediaModel implements Serializable {
    private String path;
    private String name;
    private long size;
    private int width;
    private int height;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
