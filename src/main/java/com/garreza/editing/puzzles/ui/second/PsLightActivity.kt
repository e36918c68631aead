/*
 * Lets the user lay a light-effect image over a picture, set how see-through the effect is, and
 * return the merged result. initViews loads the picture and sizes both the picture view and the
 * effect overlay to fit the frame. It also fills a horizontal list whose selected item sets the
 * overlay's image. Confirming calls showAd, and onLazyLoad then runs startSave. startSave merges
 * the shown bitmap with a snapshot of the overlay on a worker thread, saves it, and finishes with
 * RESULT_OK.
 */
package com.garreza.editing.puzzles.ui.second

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.widget.SeekBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.avatar.wallpaper.elf.R
import com.garreza.editing.puzzles.App
import com.garreza.editing.puzzles.util.BitmapUtils
import com.garreza.editing.puzzles.adapter.LightAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import kotlinx.android.synthetic.main.activity_ps_light.*
import kotlin.concurrent.thread

class PsLightActivity : PsBaseActivity() {

    private lateinit var mLightAdapter: LightAdapter

    override fun getLayoutId(): Int {
        return R.layout.activity_ps_light
    }

    override fun initViews() {
        // When loadPictureExtra returns true, none of the views below are set up.
        if (loadPictureExtra()) {
            return
        }
        top_bar.setTitle("光效")
        top_bar.addLeftImageButton(R.mipmap.ic_ps_cancel, R.id.top_bar_left_image)
            .setOnClickListener { finish() }
        top_bar.addRightImageButton(R.mipmap.ic_ps_sure, R.id.top_bar_right_image)
            .setOnClickListener {
                // With no effect selected, or no picture shown, there is nothing to apply, so the
                // screen closes without a result.
                if (mLightAdapter.selectedPosition == -1 || image.drawable == null) {
                    finish()
                } else {
                    showAd()
                }
            }

        //图片
        loadBitmap({ showPicture(it) },
            { showFailTip(top_bar, "图片错误") })

        //RecyclerView
        mLightAdapter = LightAdapter()
        mLightAdapter.setOnItemClickListener(OnItemClickListener { _, _, position ->
            if (mLightAdapter.selectedPosition == position) return@OnItemClickListener
            mLightAdapter.selectedPosition = position
            special_effects.setImageResource(mLightAdapter.getItem(position).bigIcon)
            special_effects.refreshEffect()
        })

        recycler_light.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        (recycler_light.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        recycler_light.adapter = mLightAdapter

        //透明度
        special_effects.setEffectAlpha(215)
        // The percentage label updates while the thumb is dragged, but the overlay alpha is
        // applied only when the thumb is released.
        sb_light.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            @SuppressLint("SetTextI18n")
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                tv_light.text = "${sb_light.progress}%"
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // Progress p maps to alpha 255 - 2p, so 0 is fully opaque and 20 gives the
                // starting alpha of 215.
                special_effects.setEffectAlpha(255 - sb_light.progress * 2)
            }
        })
        showAds(bannerView, bannerView2)
    }

    /**
     * Runs after the ad that the confirm button's showAd() opens closes (or at once when none
     * shows).
     */
    override fun onLazyLoad() {
        super.onLazyLoad()
        // Posting defers the save to a later pass of the UI thread's message queue.
        top_bar.post {
            startSave()
        }
    }

    private fun showPicture(bitmap: Bitmap) {
        // Posting waits for layout so that the frame's width and height are measured rather than
        // 0.
        fl_picture.post {
            val imageParams = image.layoutParams
            val ratio = bitmap.width.toFloat() / bitmap.height.toFloat()
            // Fits the picture inside the frame, keeping its aspect ratio. For example, a
            // 2000x1000 bitmap (ratio 2) in a 1000x1000 frame is wider than the frame, so it gets
            // width 1000 and height 1000/2 = 500.
            if (ratio > fl_picture.width.toFloat() / fl_picture.height) {
                imageParams.width =
                    fl_picture.width
                imageParams.height = (fl_picture.width / ratio).toInt()
            } else {
                imageParams.width =
                    (fl_picture.height * ratio).toInt()
                imageParams.height = fl_picture.height
            }
            image.layoutParams = imageParams
            image.setImageBitmap(bitmap)
            // 更新SpecialEffectsView的尺寸
            special_effects.layoutParams.also {
                it.width = imageParams.width
                it.height = imageParams.height
                special_effects.layoutParams = it
            }
        }
    }

    private fun startSave() {
        showLoading()
        // Merging and writing the file run off the main thread, and the UI is touched again only
        // inside runOnUiThread.
        thread {
            // This reads the bitmap currently shown in the image view; the confirm button only
            // gets here once showPicture has set one.
            val bitmap = BitmapUtils.mergeBitmap(
                (image.drawable as BitmapDrawable).bitmap,
                BitmapUtils.viewToBitmap(special_effects)
            )
            val picture = BitmapUtils.saveBitmap(hostContext, bitmap, App.getInstance().cacheTempPath2)
            runOnUiThread {
                hideLoading()
                setResult(Activity.RESULT_OK, createResultIntent(picture))
                finish()
            }
        }
    }

    companion object {
        /**
         * Builds the launch intent, putting the picture string under the key "Picture".
         */
        fun newIntent(context: Context?, picture: String): Intent {
            val intent = Intent(context, PsLightActivity::class.java)
            intent.putExtra("Picture", picture)
            return intent
        }
    }
}
