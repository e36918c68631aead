/** Stand-in for the magicshow library's FilterType: the picture filters and the adjust modes of MagicImageView. */
package com.zero.magicshow.core.filter.type;

public enum FilterType {
    NONE, WARM, COOL, SEPIA, GRAY, VIVID, FADE,
    BRIGHTNESS, CONTRAST, EXPOSURE, HUE, SATURATION, SHARPEN, IMAGE_ADJUST
}
