/*
 * Carries canvas and frame settings between screens as a Parcelable.
 */
package com.garreza.editing.puzzles.model

import android.os.Parcel
import android.os.Parcelable

/** 画布/画框参数，在画布页与画框页之间传递 */
class ParamsModel(
    var paddingV: Int = 0,
    var paddingH: Int = 0,
    var paddingPercentage: Int = 0,
    var bg: String? = null,
    var maskColor: Int = 0,
    var frame: Int = 0,
    var framePosition: Int = -1,
    var ratio: String = "1:1"
) : Parcelable {
    /**
     * Fields are written in constructor order, and createFromParcel reads them back in that same
     * order, so adding or reordering a field means changing both together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(paddingV)
        dest.writeInt(paddingH)
        dest.writeInt(paddingPercentage)
        dest.writeString(bg)
        dest.writeInt(maskColor)
        dest.writeInt(frame)
        dest.writeInt(framePosition)
        dest.writeString(ratio)
    }

    override fun describeContents() = 0

    /**
     * Naming the companion CREATOR produces the static CREATOR field that Android's Parcelable
     * lookup requires.
     */
    companion object CREATOR : Parcelable.Creator<ParamsModel> {
        /**
         * ratio is a non-null String, so it is never written as null and the !! after readString
         * holds; bg may come back null.
         */
        override fun createFromParcel(p: Parcel) =
            ParamsModel(p.readInt(), p.readInt(), p.readInt(), p.readString(), p.readInt(), p.readInt(), p.readInt(), p.readString()!!)

        override fun newArray(size: Int) = arrayOfNulls<ParamsModel>(size)
    }
}
