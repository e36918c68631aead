/*
 * Sets up a canvas editor around a picture, using a ParamsModel from the intent to apply aspect
 * ratio, padding, frame and mask color, and lets the user choose a mask shade and a blurred
 * background image. Edits are written into that same model instance, stored in mModel. The model
 * is returned on confirm under "Model" with result code 1. The hue picker rebuilds the shade list,
 * and the shade list sets the mask color. The background button either opens the media picker or
 * offers a menu to pick again or remove the background.
 */
package com.garreza.editing.puzzles.ui.second

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.content.DialogInterface
import androidx.activity.result.ActivityResultLauncher
import androidx.constraintlayout.widget.ConstraintLayout
import com.avatar.wallpaper.elf.R
import com.garreza.editing.puzzles.util.BitmapUtils
import com.garreza.editing.puzzles.model.ParamsModel
import com.garreza.editing.puzzles.view.ColorPickerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.select.media.pickerplug.model.MediaPickerParameter
import com.select.media.pickerplug.result.contract.MediaPickerContract
import kotlinx.android.synthetic.main.activity_space_canvas.*

class SpaceCanvasActivity : PsBaseActivity() {

    private val defaultMaskColor = Color.CYAN

    // Assigned in initViews before loadBgImage, confirmResult or the background listeners read it;
    // the nested listener classes reach it directly because it belongs to their outer class.
    private lateinit var mModel: ParamsModel

    companion object{
        /**
         * The "Model" key must match the one read in initViews and written back by confirmResult.
         */
        fun newIntent(context: Context?, picture: String, model: ParamsModel): Intent {
            val intent = Intent(context, SpaceCanvasActivity::class.java)
            intent.putExtra("Picture", picture)
            intent.putExtra("Model", model)
            return intent
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_space_canvas

    override fun initViews() {
        // A true result ends setup here, before mModel is assigned.
        if (loadPictureExtra()) return
        // With no model extra the activity finishes, and run lets the elvis branch return from
        // initViews.
        val model = intent.getParcelableExtra<ParamsModel>("Model") ?: finish().run { return }
        mModel = model

        top_bar.setTitle("画布")
        top_bar.addLeftImageButton(R.mipmap.ic_ps_cancel, R.id.top_bar_left_image).setOnClickListener {
            finish()
        }
        top_bar.addRightImageButton(R.mipmap.ic_ps_sure, R.id.top_bar_right_image).setOnClickListener {
            confirmResult()
        }

        loadBitmap({
            fitPictureFrame(it)
        }, {
            showFailTip(top_bar, "图片错误")
        })

        // A "1:1" ratio keeps the layout's default; any other string, such as "16:9", is applied
        // as the container's ConstraintLayout dimension ratio.
        if (model.ratio != "1:1") {
            val ratioParams = fl_container.layoutParams as ConstraintLayout.LayoutParams
            ratioParams.dimensionRatio = model.ratio
            fl_container.layoutParams = ratioParams
        }

        // Horizontal padding goes to the left and right sides and vertical padding to the top and
        // bottom.
        if (model.paddingV > 0 || model.paddingH > 0) {
            fl_picture.setPadding(model.paddingH, model.paddingV, model.paddingH, model.paddingV)
        }

        if (!model.bg.isNullOrEmpty()) {
            loadBgImage()
        }

        // A framePosition of -1 leaves the frame hidden; otherwise the model's frame resource is
        // shown.
        if (model.framePosition != -1){
            frame.visibility = View.VISIBLE
            frame.setImageResource(model.frame)
        }

        v_mask.setBackgroundColor(model.maskColor)

        // The hue picker feeds the middle color of the shade list
        color_picker.setOnColorPickerChangeListener(object : ColorPickerView.OnColorPickerChangeListener{
            override fun onStartTrackingTouch(colorPicker: ColorPickerView) {

            }

            // Each hue change rebuilds the black, hue, white shade list, then reads the list's
            // current color, so the mask follows the selected shade rather than the raw hue.
            override fun onColorChanged(colorPicker: ColorPickerView, color: Int) {
                color_list.setColors(Color.BLACK, color, Color.WHITE)

                model.maskColor = color_list.getColor()
                v_mask.setBackgroundColor(model.maskColor)
            }

            override fun onStopTrackingTouch(colorPicker: ColorPickerView) {

            }

        })

        color_list.setColors(Color.BLACK, defaultMaskColor, Color.WHITE)

        color_list.setOnColorPickerChangeListener(object : ColorPickerView.OnColorPickerChangeListener{
            override fun onStartTrackingTouch(colorPicker: ColorPickerView) {

            }

            override fun onColorChanged(colorPicker: ColorPickerView, color: Int) {
                model.maskColor = color
                v_mask.setBackgroundColor(model.maskColor)
            }

            override fun onStopTrackingTouch(colorPicker: ColorPickerView) {

            }

        })

        // The launcher is registered during setup, because AndroidX requires result launchers to
        // be registered before the activity is started.
        val launcher = registerForActivityResult(MediaPickerContract()) {
            if (it.isPicker) {
                // Sets bg on the same object as mModel, so loadBgImage loads the new path.
                model.bg = it.firstPath
                loadBgImage()
            }
        }

        btn_bg.setOnClickListener(BgPickClickListener(this, launcher))

        showAds(fl_ad_top, fl_ad_bottom)
    }

    private fun confirmResult(){
        val intent = Intent().apply {
            putExtra("Model", mModel)
        }
        // Uses code 1, not RESULT_OK (-1), so the caller must check for 1.
        setResult(1, intent)
        finish()
    }

    private fun loadBgImage() {
        Glide.with(this).asBitmap().load(mModel.bg).into(object : CustomTarget<Bitmap>(){
            override fun onLoadCleared(placeholder: Drawable?) {

            }

            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                iv_bg.visibility = View.VISIBLE
                iv_bg.setImageBitmap(BitmapUtils.withBlur(hostContext, resource))

                // Lowers mask opacity so the blurred background shows through; removing the
                // background restores it to 1.
                v_mask.alpha = 0.3f
            }
        })
    }

    // Sizes the picture area to the bitmap's aspect ratio within the available space
    private fun fitPictureFrame(picture: Bitmap) {
        // Posting defers the work until fl_picture has been measured. For example, a 1000x500
        // bitmap (ratio 2.0) in an 800x800 area takes the first branch and becomes 800x400. A
        // 500x1000 bitmap (ratio 0.5) becomes 400x800.
        fl_picture.post {
            val layoutParams = fl_picture.layoutParams
            val pictureRatio = picture.width.toFloat() / picture.height
            if (pictureRatio > fl_picture.width.toFloat() / fl_picture.height){
                layoutParams.width = fl_picture.width
                layoutParams.height = (fl_picture.width / pictureRatio).toInt()
            }else{
                layoutParams.width = (pictureRatio * fl_picture.height).toInt()
                layoutParams.height = fl_picture.height
            }
            fl_picture.layoutParams = layoutParams
            iv_picture.setImageBitmap(picture)
        }
    }

    class BgPickClickListener(
        private val activity: SpaceCanvasActivity,
        private val launcher: ActivityResultLauncher<MediaPickerParameter>
    ): View.OnClickListener {
        /**
         * With no background, the picker opens directly; otherwise a menu offers to pick again or
         * remove the current background.
         */
        override fun onClick(v: View) {
            val bg = activity.mModel.bg
            if (bg.isNullOrEmpty()) {
                launcher.launch(MediaPickerParameter())
            }
            else {
                with(QMUIDialog.MenuDialogBuilder(activity)) {
                    addItems(arrayOf("重选画布背景", "移除当前背景"), BgOptionClickListener(this@BgPickClickListener))
                    show()
                }
            }
        }

        class BgOptionClickListener(
            private val pick: BgPickClickListener
        ): DialogInterface.OnClickListener{

            override fun onClick(dialog: DialogInterface, which: Int) {
                dialog.dismiss()
                // Item 0 is "pick again". Any other item removes the background: it clears bg,
                // hides the background view and sets the mask back to full opacity, undoing
                // loadBgImage.
                if (which == 0) {
                    pick.launcher.launch(MediaPickerParameter())
                } else {
                    pick.activity.mModel.bg = null
                    with(pick.activity) {
                        iv_bg.visibility = View.GONE
                        v_mask.alpha = 1f
                    }
                }
            }
        }
    }
}
