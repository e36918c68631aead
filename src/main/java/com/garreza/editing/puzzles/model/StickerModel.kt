/*
 * Holds pairs of drawable ids for mask shapes, sticker type tabs and four sticker sets. Every
 * factory and getter builds a new list on each call, so changes made by one caller never reach
 * another.
 */
package com.garreza.editing.puzzles.model

import com.avatar.wallpaper.elf.R

/** 贴纸/形状：icon 为列表图标，checkIcon 为选中图标或贴到图上的贴纸 */
class StickerModel(val icon: Int, val checkIcon: Int) {
    companion object {
        /**
         * Shapes use the same resource for both ids, so a selected shape shows no separate checked
         * image.
         */
        fun getMaskShapeModel() = arrayListOf(
            StickerModel(R.mipmap.ic_mask_circle, R.mipmap.ic_mask_circle),
            StickerModel(R.mipmap.ic_mask_rect, R.mipmap.ic_mask_rect),
            StickerModel(R.mipmap.ic_mask_ring, R.mipmap.ic_mask_ring)
        )

        /**
         * Each of the four type entries pairs a normal icon with its checked icon.
         */
        fun getStickerTypeModel() = arrayListOf(
            StickerModel(R.mipmap.ic_sticker_type_1, R.mipmap.ic_sticker_type_1_check),
            StickerModel(R.mipmap.ic_sticker_type_2, R.mipmap.ic_sticker_type_2_check),
            StickerModel(R.mipmap.ic_sticker_type_3, R.mipmap.ic_sticker_type_3_check),
            StickerModel(R.mipmap.ic_sticker_type_4, R.mipmap.ic_sticker_type_4_check)
        )

        /**
         * JvmStatic lets Java call getStickerModel1() directly on the class, while the other three
         * getters are reached from Java through Companion. The custom get builds a new list on
         * each access instead of caching one.
         */
        @JvmStatic
        val stickerModel1
            get() = arrayListOf(
                StickerModel(R.mipmap.ic_sticker_1, R.mipmap.sticker_1),
                StickerModel(R.mipmap.ic_sticker_2, R.mipmap.sticker_2),
                StickerModel(R.mipmap.ic_sticker_3, R.mipmap.sticker_3),
                StickerModel(R.mipmap.ic_sticker_4, R.mipmap.sticker_4)
            )

        val stickerModel2
            get() = arrayListOf(
                StickerModel(R.mipmap.ic_sticker_5, R.mipmap.sticker_5),
                StickerModel(R.mipmap.ic_sticker_6, R.mipmap.sticker_6),
                StickerModel(R.mipmap.ic_sticker_7, R.mipmap.sticker_7)
            )

        val stickerModel3
            get() = arrayListOf(
                StickerModel(R.mipmap.ic_sticker_8, R.mipmap.sticker_8),
                StickerModel(R.mipmap.ic_sticker_9, R.mipmap.sticker_9),
                StickerModel(R.mipmap.ic_sticker_10, R.mipmap.sticker_10)
            )

        val stickerModel4
            get() = arrayListOf(
                StickerModel(R.mipmap.ic_sticker_11, R.mipmap.sticker_11),
                StickerModel(R.mipmap.ic_sticker_12, R.mipmap.sticker_12),
                StickerModel(R.mipmap.ic_sticker_13, R.mipmap.sticker_13)
            )
    }
}
