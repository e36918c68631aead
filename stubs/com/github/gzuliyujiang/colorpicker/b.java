/** Stand-in for the colour picker library's pick listener (interface b): a(color) gets the colour chosen with OK. */
package com.github.gzuliyujiang.colorpicker;

public interface b {
    void a(int color);
}
