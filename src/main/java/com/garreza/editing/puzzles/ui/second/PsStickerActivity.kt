/*
 * Provides an editing screen where the user places stickers over a picture and saves the merged
 * result. initViews builds the top bar, sizes the image and the sticker layer to the loaded
 * bitmap, and wires the category strip, the sticker grid and a gallery picker. The category
 * adapter's selectedPosition and the visibility of fl_sticker together track whether the panel is
 * open, and closing the panel resets the selection. Sticker taps are either applied at once or
 * stored in pendingPosition and replayed in onLazyLoad. saveSticker merges both layers off the
 * main thread and then opens the save screen.
 */
package com.garreza.editing.puzzles.ui.second

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.avatar.wallpaper.elf.R
import com.garreza.editing.puzzles.App
import com.garreza.editing.puzzles.adapter.StickerAdapter
import com.garreza.editing.puzzles.adapter.StickerTypeAdapter
import com.garreza.editing.puzzles.util.BitmapUtils
import com.garreza.editing.puzzles.model.StickerModel
import com.garreza.editing.puzzles.space.GridSpaceItemDecoration
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.qmuiteam.qmui.util.QMUIDirection
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.util.QMUIViewHelper
import com.select.media.pickerplug.model.MediaPickerParameter
import com.select.media.pickerplug.result.contract.MediaPickerContract
import com.zero.magicshow.stickers.StickerHelper
import kotlinx.android.synthetic.main.activity_ps_sticker.*
import kotlin.concurrent.thread

class PsStickerActivity : PsBaseActivity() {
    private lateinit var mStickerTypeAdapter: StickerTypeAdapter
    private lateinit var mStickerAdapter: StickerAdapter
    private var pictureLauncher: ActivityResultLauncher<MediaPickerParameter>? = null

    companion object {
        /**
         * Puts the given picture string into the intent under the "Picture" key.
         */
        fun createIntent(context: Context?, picture: String): Intent {
            val intent = Intent(context, PsStickerActivity::class.java)
            intent.putExtra("Picture", picture)
            return intent
        }
    }

    //List
    private fun initStickerLists() {
        mStickerTypeAdapter = StickerTypeAdapter()
        // Tapping the category that is already selected closes the panel. Tapping another category
        // selects it, loads its sticker list and slides the panel up if it is hidden.
        mStickerTypeAdapter.setOnItemClickListener(OnItemClickListener { _, _, position ->
            if (mStickerTypeAdapter.selectedPosition == position) {
                hideStickerPanelIfShown()
            } else {
                mStickerTypeAdapter.selectedPosition = position
                // Only positions 0 to 3 load a list. Any other position changes the selection but
                // leaves the grid showing the previous list.
                when (position) {
                    0 -> mStickerAdapter.setList(StickerModel.stickerModel1)
                    1 -> mStickerAdapter.setList(StickerModel.stickerModel2)
                    2 -> mStickerAdapter.setList(StickerModel.stickerModel3)
                    3 -> mStickerAdapter.setList(StickerModel.stickerModel4)
                }
                if (fl_sticker.visibility != View.VISIBLE) {
                    QMUIViewHelper.slideIn(fl_sticker, 200, null, true, QMUIDirection.BOTTOM_TO_TOP)
                }
            }
        })

        recycler_sticker_type.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        (recycler_sticker_type.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        recycler_sticker_type.adapter = mStickerTypeAdapter


        mStickerAdapter = StickerAdapter()
        mStickerAdapter.setOnItemClickListener(OnItemClickListener { _, _, position ->
            if (mStickerTypeAdapter.selectedPosition == 0 && position < 3) {
                StickerHelper.addIconSticker(
                    sticker,
                    mStickerAdapter.getItem(position).checkIcon
                )
                hideStickerPanelIfShown()
            } else {
                pendingPosition = position //onLazyLoad场景
                showAd()
            }
        })
        // The grid has five columns, and the decoration uses the same span count with 2dp spacing
        // in each direction.
        recycler_sticker.layoutManager = GridLayoutManager(this, 5)
        recycler_sticker.addItemDecoration(
            GridSpaceItemDecoration(
                5, QMUIDisplayHelper.dp2px(
                    hostContext, 2
                ), QMUIDisplayHelper.dp2px(hostContext, 2)
            )
        )
        recycler_sticker.adapter = mStickerAdapter

        // The close button only hides the panel. Its boolean result is ignored here.
        btn_close_panel.setOnClickListener {
            hideStickerPanelIfShown()
        }
    }

    /**
     * Returns true only when the panel was already hidden, so callers such as handleBack let
     * the normal action run only when there is no panel to close.
     */
    private fun hideStickerPanelIfShown(): Boolean {
        // The hidden path leaves selectedPosition unchanged, so a category tap after a plain hide
        // still changes the selection as expected.
        var alreadyHidden = false
        if (fl_sticker.visibility == View.VISIBLE) {
            mStickerTypeAdapter.selectedPosition = -1
            QMUIViewHelper.slideOut(fl_sticker, 200, null, true, QMUIDirection.TOP_TO_BOTTOM)
        } else {
            alreadyHidden = true
        }
        return alreadyHidden
    }

    /**
     * A value of -1 means no tap is waiting.
     */
    private var pendingPosition = -1
    /**
     * Runs after the ad that showAd() opens closes (or at once when none shows); a tap that could
     * not be applied directly is replayed here and then cleared, so a later call adds nothing.
     */
    override fun onLazyLoad() {
        super.onLazyLoad()
        if (pendingPosition == -1) {
            return
        }
        // Posting defers the add until the queued UI work has run. The index is read against
        // whatever list the grid shows at that moment.
        top_bar.post {
            StickerHelper.addIconSticker(
                sticker,
                mStickerAdapter.getItem(pendingPosition).checkIcon
            )
            // Clearing happens inside the posted block. Until the block runs, another onLazyLoad
            // call would post a second add.
            pendingPosition = -1
            hideStickerPanelIfShown()
        }
    }

    private fun saveSticker() {
        // With no stickers there is nothing to merge, so the screen closes without saving.
        if (sticker.hasNoStickers()) {
            finish()
        } else {
            // Locking the sticker view before the background work starts keeps its content fixed
            // while the bitmap is built from it.
            sticker.setLocked(true)
            showLoading()
            thread {
                // The cast relies on the image having been set through setImageBitmap in
                // fitImageToBitmap.
                val bitmap = BitmapUtils.mergeBitmap(
                    (image.drawable as BitmapDrawable).bitmap,
                    sticker.createBitmap()
                )
                val imagePath =
                    BitmapUtils.saveBitmap(hostContext, bitmap, App.getInstance().cacheTempPath2)
                Log.d("TAG", "path:$imagePath")
                // Hiding the loader, navigating and finishing all touch the UI, so they go back to
                // the main thread.
                runOnUiThread {
                    hideLoading()
                    PsSaveActivity.start(hostActivity, imagePath)
                    finish()
                }
            }
        }
    }

    private fun fitImageToBitmap(bitmap: Bitmap) {
        // Posting waits until fl_picture has been measured, because its width and height are 0
        // before that.
        fl_picture.post {
            val layoutParams = image.layoutParams
            // The image is fitted inside the container with its aspect ratio kept. For example, a
            // 2000x1000 bitmap (ratio 2) in a 1000x1500 frame (ratio about 0.67) is wider, so it
            // gets width 1000 and height 1000/2 = 500.
            if (bitmap.width.toFloat() / bitmap.height > fl_picture.width.toFloat() / fl_picture.height) {
                layoutParams.width = fl_picture.width
                layoutParams.height = (fl_picture.width / (bitmap.width.toFloat() / bitmap.height)).toInt()
            } else {
                layoutParams.width =
                    (fl_picture.height * (bitmap.width.toFloat() / bitmap.height)).toInt()
                layoutParams.height = fl_picture.height
            }
            image.layoutParams = layoutParams
            image.setImageBitmap(bitmap)

            // The sticker layer is given the same size as the image, so stickers sit exactly over
            // the picture area that gets merged.
            val stickerParams = sticker.layoutParams
            stickerParams.width = layoutParams.width
            stickerParams.height = layoutParams.height
            sticker.layoutParams = stickerParams
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_ps_sticker
    }

    override fun initViews() {
        // When this returns true, the rest of the screen is not set up.
        if (loadPictureExtra()) {
            return
        }

        top_bar.setTitle("贴纸")
        top_bar.addLeftImageButton(R.mipmap.ic_ps_cancel, R.id.top_bar_left_image)
            .setOnClickListener { finish() }
        top_bar.addRightImageButton(R.mipmap.ic_ps_sure, R.id.top_bar_right_image)
            .setOnClickListener { saveSticker() }
        loadBitmap({ fitImageToBitmap(it) }, {
            showFailTip(top_bar, "图片错误")
        })

        initStickerLists()

        // Activity result launchers must be registered before the activity is started, so this is
        // done here and not in the click handler. Only a successful pick adds its first path as a
        // sticker.
        pictureLauncher = registerForActivityResult(MediaPickerContract()) { data ->
            if (data.isPicker) {
                StickerHelper.addPathSticker(
                    sticker,
                    data.firstPath
                )
            }
        }
        btn_add_picture.setOnClickListener {
            pictureLauncher!!.launch(MediaPickerParameter().image())
        }

        showAds(fl_ad_top, fl_ad_bottom)
    }

    override fun handleBack() {
        // The first back press closes an open panel, and only a press with the panel already
        // hidden runs the normal back handling.
        if (hideStickerPanelIfShown()) {
            super.handleBack()
        }
    }
}
