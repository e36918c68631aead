/** Stand-in for the magicshow library's FilterTypeHelper: thumbnail and name resources of each filter. */
package com.zero.magicshow.common.utils;

import com.avatar.wallpaper.elf.R;
import com.zero.magicshow.core.filter.type.FilterType;

/**
 * Gives each filter type its drawable and string resource ids; NONE and every adjust mode fall to
 * the shared none resources.
 */
public final class FilterTypeHelper {
    private FilterTypeHelper() {
    }

    public static int filterTypeToThumb(FilterType type) {
        switch (type) {
            case WARM: return R.drawable.magicshow_thumb_warm;
            case COOL: return R.drawable.magicshow_thumb_cool;
            case SEPIA: return R.drawable.magicshow_thumb_sepia;
            case GRAY: return R.drawable.magicshow_thumb_gray;
            case VIVID: return R.drawable.magicshow_thumb_vivid;
            case FADE: return R.drawable.magicshow_thumb_fade;
            default: return R.drawable.magicshow_thumb_none;
        }
    }

    public static int filterTypeToName(FilterType type) {
        switch (type) {
            case WARM: return R.string.magicshow_filter_warm;
            case COOL: return R.string.magicshow_filter_cool;
            case SEPIA: return R.string.magicshow_filter_sepia;
            case GRAY: return R.string.magicshow_filter_gray;
            case VIVID: return R.string.magicshow_filter_vivid;
            case FADE: return R.string.magicshow_filter_fade;
            default: return R.string.magicshow_filter_none;
        }
    }
}
