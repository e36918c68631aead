/*
 * A drawing screen where the user paints with a brush or eraser over a bundled default image or
 * over a picture passed in or picked from the gallery. A successful load, from resources or by
 * path through Glide, ends in showDoodleView, which puts a fresh DoodleView into fl_doodle and
 * applies the current color and width once the view is ready. The pen, eraser, color grid, size
 * slider and picture picker all write into the shared penSize, eraserSize and penColor fields and
 * forward them to whichever DoodleView is current. Saving starts at the top-bar button, passes a
 * storage-permission check and calls doodleView.save(). Its onSaved callback hands the bitmap to
 * saveBitmap, which writes it off the main thread and then closes the screen.
 */
package com.garreza.editing.puzzles.ui.second

import android.Manifest
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.view.View.OnClickListener
import android.widget.SeekBar
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import cn.hzw.doodle.DoodleColor
import cn.hzw.doodle.DoodleOnTouchGestureListener
import cn.hzw.doodle.DoodlePen
import cn.hzw.doodle.DoodleShape
import cn.hzw.doodle.DoodleTouchDetector
import cn.hzw.doodle.DoodleView
import cn.hzw.doodle.IDoodleListener
import cn.hzw.doodle.core.IDoodle
import com.avatar.wallpaper.elf.R
import com.garreza.editing.puzzles.ad.AdActivity
import com.garreza.editing.puzzles.adapter.ColorAdapter
import com.garreza.editing.puzzles.space.GridSpaceItemDecoration
import com.garreza.editing.puzzles.util.BitmapUtils
import com.garreza.editing.puzzles.util.PermissionHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.github.gzuliyujiang.colorpicker.ColorPicker
import com.github.gzuliyujiang.colorpicker.OnColorPickedListener
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.select.media.pickerplug.model.MediaPickerParameter
import com.select.media.pickerplug.result.contract.MediaPickerContract
import permission.core.util.PermissionChecker
import kotlinx.android.synthetic.main.activity_draw.*
import org.jetbrains.anko.startActivity
import kotlin.concurrent.thread

class DrawActivity: AdActivity() {
    /**
     * The brush width is stored on the slider as progress offset by 10, so width 10 is progress 0
     * and progress 15 gives width 25.
     */
    private var penSize: Float = 10f
    /**
     * The eraser width is kept apart from penSize, so switching tools restores each tool's own
     * width to the slider and the view.
     */
    private var eraserSize: Float = 10f

    /**
     * The current stroke color is shared by the color grid, the custom picker and every new
     * DoodleView in onReady.
     */
    private var penColor = Color.BLACK

    /**
     * This is replaced whenever a picture is shown, so each access uses a null-safe call and
     * reaches the latest view.
     */
    private var doodleView: DoodleView? = null
    private var touchGestureListener: DoodleOnTouchGestureListener? = null

    private lateinit var mPickerMedia: ActivityResultLauncher<MediaPickerParameter>
    /**
     * When this is empty, the bundled default image is drawn on; otherwise the path is handed to
     * Glide.
     */
    private var picturePath = ""
    override fun getLayoutId(): Int = R.layout.activity_draw

    override fun initViews() {
        top_bar.setTitle("绘画")
        top_bar.addLeftBackImageButton().setOnClickListener(OnClickListener { finish() })
        top_bar.addRightImageButton(R.mipmap.ic_ps_save,R.id.top_bar_right_image)
            .setOnClickListener(OnClickListener {
                // The save goes ahead directly when either storage permission is held; the
                // explanation dialog appears only when both are missing.
                if (!PermissionChecker.isGranted(hostContext ,Manifest.permission.MANAGE_EXTERNAL_STORAGE) &&
                    !PermissionChecker.isGranted(hostContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                ) {
                    val dialog = QMUIDialog.MessageDialogBuilder(this@DrawActivity)
                            .setTitle("使用该功能需要以下权限：")
                            .setMessage("存储权限/照片权限说明:用于在添加本地图片场景中读取和写入相册和文件内容")
                            .addAction("取消", DismissListener)
                            .addAction(0, "授权", 2) { dialog, index ->
                                PermissionHelper.request(
                                    this@DrawActivity,
                                    object : PermissionHelper.PermissionCallback {
                                        override fun onGranted() {
                                            saveDrawing()
                                        }
                                    },
                                    Manifest.permission.MANAGE_EXTERNAL_STORAGE
                                )
                                dialog.dismiss()
                            }
                        dialog.show()
                } else {
                    saveDrawing()
                }
            })

        // A missing extra leaves picturePath empty, so loadPicture falls back to the default
        // image.
        intent.getStringExtra("path")?.let {
            picturePath = it
        }
        loadPicture()

        setupControls()
    }

    /** 重新返回权限请求 */
    override fun onReturnFromSystemPermission() {
        super.onReturnFromSystemPermission()
        // On return from the system permission screen, holding either storage permission is enough
        // to go straight into saving.
        if (PermissionChecker.isGranted(
                hostContext,
                Manifest.permission.MANAGE_EXTERNAL_STORAGE
            ) ||
            PermissionChecker.isGranted(hostContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        ) {
            saveDrawing()
        }
    }

    override fun onLazyLoad() {
        super.onLazyLoad()
        // Clearing is posted to the top bar's queue, so it runs after the current main-thread work
        // instead of inside onLazyLoad.
        top_bar.post { clearDoodle() }
    }

    private fun showDoodleView(bitmap: Bitmap) {
        // Each call builds a new DoodleView around the bitmap, and stroke settings are applied in
        // onReady rather than here.
        doodleView = DoodleView(hostContext, bitmap, object : IDoodleListener {
            override fun onSaved(
                region: IDoodle?,
                picture: Bitmap?,
                completeFinish: Runnable?
            ) {
                // This is reached through saveDrawing: save() renders the drawing and delivers it
                // here, and completeFinish is not run.
                saveBitmap(picture)
            }
            override fun onReady(region: IDoodle?) {
                // 初始化 doodleView
                doodleView?.isEditMode = false
                // Every new view starts with the brush in freehand shape, using penColor and
                // penSize.
                doodleView?.pen = DoodlePen.BRUSH
                doodleView?.shape = DoodleShape.HAND_WRITE
                doodleView?.color = DoodleColor(penColor)
                doodleView?.size = penSize
            }
        })
        // A fresh gesture listener and touch detector are bound to each new view.
        touchGestureListener = DoodleOnTouchGestureListener(doodleView, null)
        doodleView?.defaultTouchDetector = DoodleTouchDetector(
            hostContext,
            touchGestureListener
        )
        // Old children are removed first, so only one DoodleView stays in the container after a
        // reload.
        fl_doodle.removeAllViews()
        fl_doodle.addView(doodleView)
    }

    private fun setupControls() {
        // The pen starts selected, matching the brush that onReady applies.
        qib_pen.isSelected = true
        qib_pen.setOnClickListener(OnClickListener {
            // Tapping the tool that is already active returns early, so the slider and the view
            // are not reset.
            if (qib_pen.isSelected)
                return@OnClickListener
            qib_pen.isSelected = true
            qib_eraser.isSelected = false
            // The slider moves to this tool's stored width; for example, penSize 25 sets progress
            // 15.
            sb_draw.progress = (penSize - 10f).toInt()
            doodleView?.size = penSize
            doodleView?.pen = DoodlePen.BRUSH
        })
        qib_eraser.setOnClickListener(OnClickListener {
            if (qib_eraser.isSelected)
                return@OnClickListener
            qib_pen.isSelected = false
            qib_eraser.isSelected = true
            sb_draw.progress = (eraserSize - 10f).toInt()
            doodleView?.size = eraserSize
            doodleView?.pen = DoodlePen.ERASER
        })
        // Color
        val adapter = ColorAdapter()
        adapter.setOnItemClickListener(object :
            OnItemClickListener {
            override fun onItemClick(
                baseAdapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                // The last grid cell opens a free color picker, and the other cells hold fixed
                // colors.
                if (position == adapter.itemCount - 1) {
                    val dialog = ColorPicker(hostActivity)
                    dialog.setInitColor(penColor)
                    dialog.setOnColorPickListener(object : OnColorPickedListener {
                        override fun onColorPicked(color: Int) {
                            // Picking the color already in use changes nothing, not even the
                            // selection.
                            if (penColor == color) return
                            penColor = color
                            doodleView?.color = DoodleColor(penColor)
                            // Once a new custom color is applied, the picker cell becomes the
                            // selected cell.
                            adapter.setSelectedPosition(position)
                        }
                    })
                    dialog.show()
                    return
                } else if (adapter.setSelectedPosition(position)) {
                    penColor = adapter.getItem(position)
                    doodleView?.color = DoodleColor(penColor)
                }
            }
        })

        // SetupColor
        recycler_color.layoutManager = GridLayoutManager(hostContext, 8)
        // Eight columns match the eight-span grid, and both spacing values are given in dp and
        // converted to pixels.
        recycler_color.addItemDecoration(
            GridSpaceItemDecoration(
                8,
                QMUIDisplayHelper.dp2px(hostContext, 5),
                QMUIDisplayHelper.dp2px(hostContext, 10)
            )
        )
        (recycler_color.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        recycler_color.adapter = adapter

        // The launcher is registered during initViews; a picker result with nothing chosen leaves
        // the current picture and drawing in place.
        mPickerMedia = registerForActivityResult(
            MediaPickerContract(),
            ActivityResultCallback {
                if (it.isPicker) {
                    picturePath = it.firstPath
                    loadPicture()
                }
            })
        qib_picture.setOnClickListener(OnClickListener {
            // A default parameter object is passed, so the picker runs with its own default
            // options.
            mPickerMedia.launch(MediaPickerParameter())
        })

        // seekBar
        sb_draw.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(
                seekBar: SeekBar?,
                progress: Int,
                fromUser: Boolean
            ) {
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            // Progress changes while dragging are ignored; only on release is the slider value
            // applied to whichever tool is selected.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                var value = 0f
                if (qib_pen.isSelected) {
                    // The width is 10 plus progress; for example, progress 20 gives 30.
                    penSize =  10f + sb_draw.progress
                    value = penSize
                } else {
                    eraserSize =  10f + sb_draw.progress
                    value = eraserSize
                }
                doodleView?.size = value
            }
        })
    }

    private fun loadPicture() {
        // The default image is decoded synchronously from resources, while a path goes through
        // Glide behind a loading dialog.
        if (picturePath.isEmpty()) {
            val defaultBitmap = BitmapFactory.decodeResource(resources, R.mipmap.ic_draw_default)
            showDoodleView(defaultBitmap)
        } else {
            showLoading("")
            // Both the load-failed and resource-ready callbacks dismiss the loading dialog, so it
            // closes whether or not the image loads. Started on the main thread, the load is bound
            // to this screen and dropped when it is destroyed.
            Glide.with(this@DrawActivity)
                .asBitmap()
                .load(picturePath)
                .into(object: CustomTarget<Bitmap>() {
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                        hideLoading()
                        // On failure, any previous DoodleView stays in place.
                        showFailTip(top_bar, "图片错误")
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {}

                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        hideLoading()
                        showDoodleView(resource)
                    }
                })
        }
    }

    private fun clearDoodle() {
        // This does nothing before the first DoodleView exists.
        doodleView?.clear()
    }

    private fun saveDrawing() {
        // This does not write a file itself: save() leads to onSaved, which calls saveBitmap with
        // the rendered image, and nothing happens before a view exists.
        doodleView?.save()
    }

    private fun saveBitmap(bitmap: Bitmap?) {
        // A missing or recycled bitmap shows an error tip and keeps the screen open so the user
        // can retry.
        if (bitmap == null || bitmap.isRecycled) {
            showFailTip(top_bar,"绘画异常，建议重新进入当前页面")
            return
        }
        showLoading("")
        // The image is written on a plain background thread, and UI work goes back through
        // runOnUiThread, where the screen finishes after the toast.
        thread {
            BitmapUtils.saveImage(hostContext, bitmap)
            runOnUiThread {
                hideLoading()
                showToast("作品已保存")
                finish()
            }
        }
    }
    companion object {
        /**
         * A null context means nothing is started; the picture path travels in the "path" extra
         * that initViews reads.
         */
        fun start(context: Context?, picture: String) {
            context?.startActivity<
                    DrawActivity>(
                Pair("path", picture)
            )
        }
    }
}
