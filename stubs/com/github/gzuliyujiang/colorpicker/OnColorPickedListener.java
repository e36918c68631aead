/** Stand-in for the colour picker library's pick listener: onColorPicked(color) gets the colour chosen with OK. */
package com.github.gzuliyujiang.colorpicker;

public interface OnColorPickedListener {
    void onColorPicked(int color);
}
