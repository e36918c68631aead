/** Stand-in for the magicshow library's Constants: the filters offered in a picker, NONE first. */
package com.zero.magicshow.common.utils;

import com.zero.magicshow.core.filter.type.FilterType;

public final class Constants {
    public static final FilterType[] FILTER_TYPES = {
            FilterType.NONE, FilterType.WARM, FilterType.COOL, FilterType.SEPIA,
            FilterType.GRAY, FilterType.VIVID, FilterType.FADE
    };

    private Constants() {
    }
}
