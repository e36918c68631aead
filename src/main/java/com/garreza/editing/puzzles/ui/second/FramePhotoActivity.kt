/*
 * Lets the user put a photo in a frame. The picture is loaded, then fitted to the container's
 * aspect ratio; a seek bar sets padding around it, and a blurred background, a mask color and a
 * chosen frame overlay are shown with it. Every choice is kept in mModel, which the intent may
 * fill beforehand so earlier settings come back. Confirming renders fl_picture to a bitmap on a
 * worker thread, saves it to a file, then opens PsSaveActivity with that path and closes.
 */
package com.garreza.editing.puzzles.ui.second

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.SeekBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.avatar.wallpaper.elf.R
import com.garreza.editing.puzzles.App
import com.garreza.editing.puzzles.adapter.FramePhotoAdapter
import com.garreza.editing.puzzles.util.BitmapUtils
import com.garreza.editing.puzzles.model.ParamsModel
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import kotlinx.android.synthetic.main.activity_frame_photo.*
import kotlin.concurrent.thread

//照片画框
class FramePhotoActivity : PsBaseActivity() {
    /**
     * Holds every setting made on this screen; the seek bar, the frame list and the background all
     * read and write it.
     */
    private lateinit var mModel: ParamsModel
    /**
     * Set only after the picture has loaded, so any code that uses it must first check
     * isInitialized.
     */
    private lateinit var mBitmap: Bitmap
    private lateinit var mAdapter: FramePhotoAdapter

    companion object Launcher {
        /**
         * The model goes in as a parcelable extra and is read back under the same key in
         * initViews.
         */
        fun createIntent(context: Context?, picture: String, model: ParamsModel): Intent {
            val intent = Intent(context, FramePhotoActivity::class.java)
            intent.putExtra("Picture", picture)
            intent.putExtra("Model", model)
            return intent
        }
    }

    override fun getLayoutId() = R.layout.activity_frame_photo

    override fun initViews() {
        // When this returns true, setup stops before the model, views or listeners are set up.
        if (loadPictureExtra()) {
            return
        }
        // The intent's model restores padding, background, mask and frame below; without one a fresh one is used.
        mModel = intent.getParcelableExtra("Model") ?: ParamsModel()

        top_bar.setTitle("画框")
        top_bar.addLeftImageButton(R.mipmap.ic_ps_cancel, R.id.top_bar_left_image).setOnClickListener { finish() }

        top_bar.addRightImageButton(R.mipmap.ic_ps_sure, R.id.top_bar_right_image).setOnClickListener {
            savePicture()
        }
        // The bitmap is stored before it is shown, so the seek bar can later use its width and
        // height.
        loadBitmap({ bitmap ->
            mBitmap = bitmap
            displayBitmap(mBitmap)
        }, {
            showFailTip(top_bar, "图片错误")
        })

        //padding
        if (mModel.paddingV > 0 || mModel.paddingH > 0) {
            fl_picture.setPadding(mModel.paddingH, mModel.paddingV, mModel.paddingH, mModel.paddingV)
        }
        sb_position.progress = mModel.paddingPercentage
        tv_position.text = "${mModel.paddingPercentage}"
        sb_position.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                tv_position.text = "$progress"
                mModel.paddingPercentage = progress
                // The padding follows the picture's ratio: none is set until a picture has loaded.
                if (!::mBitmap.isInitialized) return
                // At 100 the padding is zero. Example: a container 1200 high at 40 gives 1200 /
                // 600 * 60 = 120 vertically, and a 800x1000 picture gives 120 / 1000 * 800 = 96
                // horizontally.
                mModel.paddingV = (fl_picture.height / 600f * (100 - mModel.paddingPercentage)).toInt()
                mModel.paddingH = (mModel.paddingV * 1f / mBitmap.height * mBitmap.width).toInt()
                fl_picture.setPadding(mModel.paddingH, mModel.paddingV, mModel.paddingH, mModel.paddingV)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })

        //background
        if (!mModel.bg.isNullOrEmpty()) {
            loadBackground()
        }

        //mask
        v_mask.setBackgroundColor(mModel.maskColor)

        //frame
        mAdapter = FramePhotoAdapter().apply {
            // Tapping the frame that is already selected clears it. Tapping another one stores its
            // bigIcon resource and its position in the model.
            setOnItemClickListener { _, _, pos ->
                if (getSelectedPosition() == pos) {
                    mModel.frame = -1
                    mModel.framePosition = -1
                    setSelectedPosition(-1)
                    frame.visibility = View.GONE
                } else {
                    mModel.frame = getItem(pos).bigIcon
                    mModel.framePosition = pos
                    setSelectedPosition(pos)
                    frame.visibility = View.VISIBLE
                    frame.setImageResource(mModel.frame)
                }
            }
        }
        recycler_frame_photo.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        // Change animations are turned off, so a selection change redraws the item in place
        // without a cross-fade.
        recycler_frame_photo.itemAnimator.apply { (this as SimpleItemAnimator).supportsChangeAnimations = false }
        recycler_frame_photo.adapter = mAdapter
        // Restores a frame chosen earlier, from the model passed in the intent.
        if (mModel.framePosition != -1) {
            mAdapter.setSelectedPosition(mModel.framePosition)
            frame.visibility = View.VISIBLE
            frame.setImageResource(mModel.frame)
        }

        showAds(ad_banner, ad_container)
    }

    private fun loadBackground() {
        Glide.with(this)
            .asBitmap()
            .apply {
                load(mModel.bg)
                into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        iv_bg.visibility = View.VISIBLE
                        iv_bg.setImageBitmap(BitmapUtils.withBlur(hostContext, resource))
                        // The mask color set in initViews is drawn at 30% opacity over the blurred
                        // background.
                        v_mask.alpha = 0.3f
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {}
                })
            }
    }

    private fun savePicture() {
        showLoading()
        // Rendering and saving run off the main thread, and the UI steps afterwards go back to it.
        thread {
            val bitmap = BitmapUtils.viewToBitmap(fl_picture)
            val filePath = BitmapUtils.saveBitmap(hostContext, bitmap, App.getInstance().getCacheTempPath2())
            runOnUiThread {
                hideLoading()
                // The saved file's path is passed on, and this screen closes so back navigation
                // skips it.
                PsSaveActivity.start(hostActivity, filePath)
                finish()
            }
        }
    }

    private fun displayBitmap(bitmap: Bitmap) {
        // Posting waits until fl_picture has been laid out, so its width and height are not zero.
        fl_picture.post {
            val layoutParams = fl_picture.layoutParams
            val sizeRatio = bitmap.width / bitmap.height.toFloat()
            // Wider pictures fill the width and narrower ones fill the height. Example: in a
            // 1000x1500 container, a 2000x1000 picture becomes 1000x500, and a 600x1200 picture
            // becomes 750x1500.
            if (sizeRatio > fl_picture.width / fl_picture.height.toFloat()) {
                layoutParams.width = fl_picture.width
                layoutParams.height = (fl_picture.width / sizeRatio).toInt()
            } else {
                layoutParams.width = (fl_picture.height * sizeRatio).toInt()
                layoutParams.height = fl_picture.height
            }
            fl_picture.layoutParams = layoutParams
            iv_picture.setImageBitmap(bitmap)
        }
    }
}
