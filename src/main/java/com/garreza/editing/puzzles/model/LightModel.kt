/*
 * Each LightModel groups three drawable ids for one effect. The companion builds fixed lists of
 * three light effects and three frames, creating a new list on every call so callers may modify
 * theirs.
 */
package com.garreza.editing.puzzles.model

import com.avatar.wallpaper.elf.R

/** 光效/画框：icon 列表图标，checkIcon 选中图标，bigIcon 叠在图上的大图 */
class LightModel(val icon: Int, val checkIcon: Int, val bigIcon: Int) {
    companion object {
        fun getLightModel() = arrayListOf(
            LightModel(R.mipmap.ic_light_1, R.mipmap.ic_light_1_check, R.mipmap.light_1),
            LightModel(R.mipmap.ic_light_2, R.mipmap.ic_light_2_check, R.mipmap.light_2),
            LightModel(R.mipmap.ic_light_3, R.mipmap.ic_light_3_check, R.mipmap.light_3)
        )

        fun getFrameModel() = arrayListOf(
            LightModel(R.mipmap.ic_frame_1, R.mipmap.ic_frame_1_check, R.mipmap.frame_1),
            LightModel(R.mipmap.ic_frame_2, R.mipmap.ic_frame_2_check, R.mipmap.frame_2),
            LightModel(R.mipmap.ic_frame_3, R.mipmap.ic_frame_3_check, R.mipmap.frame_3)
        )
    }
}
