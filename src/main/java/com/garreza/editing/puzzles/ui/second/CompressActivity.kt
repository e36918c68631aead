/*
 * Converts a batch of picked images by quality, by scale or to a fixed size, and saves each result
 * in a chosen format. The picker result fills CompressAdapter, and the radio group picks the mode
 * and the settings panel shown for it. The format popup sets both outputFormat and the extension
 * label. On submit, the code checks the inputs and asks for the storage permission, then convert()
 * works through the adapter's list on a background thread. When it is done, it hides the loading
 * view, shows a toast and closes the screen.
 */
package com.garreza.editing.puzzles.ui.second

import android.Manifest
import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import android.widget.AdapterView
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.garreza.editing.puzzles.App
import com.avatar.wallpaper.elf.R
import com.garreza.editing.puzzles.util.BitmapUtils
import com.garreza.editing.puzzles.util.PathUtils
import com.garreza.editing.puzzles.util.PermissionHelper
import com.garreza.editing.puzzles.ad.AdActivity
import com.garreza.editing.puzzles.adapter.CompressAdapter
import com.garreza.editing.puzzles.adapter.CompressFormatAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.widget.popup.QMUIPopup
import com.qmuiteam.qmui.widget.popup.QMUIPopups
import com.select.media.pickerplug.model.MediaModel
import com.select.media.pickerplug.model.MediaPickerParameter
import com.select.media.pickerplug.result.contract.MediaPickerContract
import com.select.media.pickerplug.utils.MediaUtils
import kotlin.concurrent.thread

class CompressActivity : AdActivity() {

    /**
     * Holds the picked images. It is created in setupPicturesList and read by the size label, the
     * picker launch, the submit check and convert().
     */
    private var adapter: CompressAdapter? = null
    /**
     * Registered in setupPicturesList. An activity-result launcher must be registered before the
     * activity reaches STARTED, so this has to happen during view setup and not in a click
     * handler.
     */
    private var pickerLauncher: ActivityResultLauncher<MediaPickerParameter>? = null
    /**
     * Starts as JPEG and changes only when a popup row is picked. Rows 0 and 1 give JPEG and row 2
     * gives WEBP.
     */
    private var outputFormat: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG
    /**
     * Built lazily on the first format click, then kept and shown again on later clicks.
     */
    private var formatPopup: QMUIPopup? = null

    override fun getLayoutId(): Int = R.layout.activity_fun_compress

    /**
     * The back button and the title sit on the same top bar. Ads go into the two frame containers
     * before the list and listeners are wired up.
     */
    override fun initViews() {
        findViewById<QMUITopBarLayout>(R.id.mTopBarRl).setTitle("格式转换")
        findViewById<QMUITopBarLayout>(R.id.mTopBarRl).addLeftBackImageButton()
            .setOnClickListener { mView -> finish() }
        showAds(findViewById<FrameLayout>(R.id.mRl2), findViewById<FrameLayout>(R.id.mRl2_hn))
        setupPicturesList()
        bindListeners()
    }

    private fun setupPicturesList() {
        // When the picker returns with a selection, setList replaces the whole list instead of
        // adding to it. The picker is launched with the current list as its preselected data, so
        // items kept in the picker are not duplicated.
        pickerLauncher = registerForActivityResult(
            MediaPickerContract(),
            ActivityResultCallback { result ->
                if (result.isPicker) {
                    adapter?.setList(result.data)
                    updateSizeLabel()
                }
            })
        adapter = CompressAdapter()
        // Only taps on the iv_item2 child remove an item. The label is then recounted, so removing
        // the last item clears it.
        adapter?.addChildClickViewIds(R.id.iv_item2)
        adapter?.setOnItemChildClickListener(OnItemChildClickListener { _, _, position ->
            adapter?.removeAt(position)
            updateSizeLabel()
        })
        val recyclerPicture = findViewById<RecyclerView>(R.id.recycler_picture)
        recyclerPicture.setLayoutManager(LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false))
        recyclerPicture.setAdapter(adapter)
        (recyclerPicture.getItemAnimator() as SimpleItemAnimator).setSupportsChangeAnimations(false)
    }

    @SuppressLint("SetTextI18n")
    private fun bindListeners() {
        // Each mode button shows its own settings panel and hides the other two. Exactly one of
        // cl_type1, cl_type2 and cl_type3 is visible after any change.
        findViewById<RadioGroup>(R.id.mRg0).setOnCheckedChangeListener(object :
            RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                when (checkedId) {
                    R.id.rb_type1 -> {
                        findViewById<ConstraintLayout>(R.id.cl_type1).setVisibility(View.VISIBLE)
                        findViewById<ConstraintLayout>(R.id.cl_type2).setVisibility(View.GONE)
                        findViewById<ConstraintLayout>(R.id.cl_type3).setVisibility(View.GONE)
                    }
                    R.id.rb_type2 -> {
                        findViewById<ConstraintLayout>(R.id.cl_type1).setVisibility(View.GONE)
                        findViewById<ConstraintLayout>(R.id.cl_type2).setVisibility(View.VISIBLE)
                        findViewById<ConstraintLayout>(R.id.cl_type3).setVisibility(View.GONE)
                    }
                    R.id.rb_type3 -> {
                        findViewById<ConstraintLayout>(R.id.cl_type1).setVisibility(View.GONE)
                        findViewById<ConstraintLayout>(R.id.cl_type2).setVisibility(View.GONE)
                        findViewById<ConstraintLayout>(R.id.cl_type3).setVisibility(View.VISIBLE)
                    }
                }
            }
        })
        findViewById<SeekBar>(R.id.sb_quality).setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Shows progress plus 10, the same offset convert() adds, so the label matches the
                // quality used. For example, progress 0 shows and uses 10.
                findViewById<TextView>(R.id.tv_quality).setText((progress + 10).toString())
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })
        findViewById<SeekBar>(R.id.sb_proportion).setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Shows progress plus 10 as a percentage. convert() divides the same value by 100,
                // so progress 40 shows 50% and scales by 0.5.
                findViewById<TextView>(R.id.tv_proportion).setText((progress + 10).toString() + "%")
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })
        findViewById<LinearLayout>(R.id.mRl2_ln).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val p = pickerLauncher
                if (p != null) {
                    // Allows up to 100 images per pick and passes the current list so the picker
                    // can preselect it.
                    val mediaPickerParameter = MediaPickerParameter().image().max(100)
                    p.launch(mediaPickerParameter.pickerData(adapter?.data as ArrayList<MediaModel>))
                }
            }
        })
        findViewById<LinearLayout>(R.id.mRl2_h).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The popup is built on demand. After that the same instance is reused and
                // anchored to the format label.
                if (formatPopup == null) {
                    setupFormatPopup()
                }
                if (formatPopup != null) formatPopup!!.show(findViewById<TextView>(R.id.tv_format))
            }
        })
        findViewById<TextView>(R.id.mTv2_k).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // A null adapter counts as zero items, which shows the "select pictures" tip
                // instead of converting.
                if ((if (adapter == null) 0 else adapter!!.getItemCount()) > 0) {
                    // Only the resize mode needs the width and height inputs
                    if (!findViewById<RadioButton>(R.id.rb_type2).isChecked()) {
                        // Modes other than resize need no typed input, so they go straight to the
                        // permission request. convert() runs only from the granted callback.
                        PermissionHelper.request(
                            this@CompressActivity,
                            object :
                                PermissionHelper.PermissionCallback {
                                override fun onGranted() {
                                    convert()
                                }
                            },
                            Manifest.permission.MANAGE_EXTERNAL_STORAGE
                        )
                    } else {
                        // Only emptiness is checked here. The width and height text is parsed to
                        // Float later, inside convert().
                        if (findViewById<EditText>(R.id.et_width).getText().toString().length == 0) {
                            showFailTip(
                                findViewById<QMUITopBarLayout>(R.id.mTopBarRl),
                                "请输入压缩宽"
                            )
                        } else if (findViewById<EditText>(R.id.et_height).getText().toString().length == 0) {
                            showFailTip(
                                findViewById<QMUITopBarLayout>(R.id.mTopBarRl),
                                "请输入压缩高"
                            )
                        } else {
                            PermissionHelper.request(
                                this@CompressActivity,
                                object :
                                    PermissionHelper.PermissionCallback {
                                    override fun onGranted() {
                                        convert()
                                    }
                                },
                                Manifest.permission.MANAGE_EXTERNAL_STORAGE
                            )
                        }
                    }
                } else {
                    showFailTip(findViewById<QMUITopBarLayout>(R.id.mTopBarRl), "请选择图片")
                }
            }
        })
    }

    /**
     * Counts the adapter's items, treating null as zero. For example, 3 items give a label naming
     * 3 pictures, and 0 items clear the label to an empty string.
     */
    private fun updateSizeLabel() {
        val count = if (adapter == null) 0 else adapter!!.getItemCount()
        val tv = findViewById<TextView>(R.id.tv_picker_size)
        tv.setText(if (count > 0) "已选择" + count + "张图片" else "")
    }

    private fun convert() {
        showLoading("正在转换...")
        // All files are written on a worker thread, and UI work returns to the main thread through
        // runOnUiThread at the end. The checks below re-read the radio buttons, so the mode at
        // conversion time decides the branch.
        thread {
            if (findViewById<RadioButton>(R.id.rb_type2).isChecked()) {
                // Resize every picture to the entered width and height
                if (adapter != null) for (media in adapter!!.data) {
                    // Each image gets a new name from PathUtils.createFileName(). The extension is
                    // the format label's current text, while the encoder is outputFormat, and the
                    // popup sets both together.
                    val outputPath =
                        App.getInstance().getImgPath2() + "/" + PathUtils.createFileName() + "." + findViewById<TextView>(
                            R.id.tv_format
                        ).getText()
                    BitmapUtils.resize(
                        media.getPath(),
                        findViewById<EditText>(R.id.et_width).getText().toString().toFloat(),
                        findViewById<EditText>(R.id.et_height).getText().toString().toFloat(),
                        outputFormat,
                        outputPath
                    )
                    // Each saved file is announced to the gallery right after it is written, one
                    // per image.
                    MediaUtils.refreshGallery(this@CompressActivity, outputPath)
                }
            } else {
                // Either compress by quality at full scale, or scale down at a fixed quality
                var quality: Int = 0
                // Any mode other than rb_type1 falls into the scale branch. That includes the case
                // where no button is checked.
                var scale = 0f
                if (findViewById<RadioButton>(R.id.rb_type1).isChecked()) {
                    scale = 1.0f
                    // Quality mode keeps full size (scale 1.0) and uses the slider plus 10. For
                    // example, progress 70 gives quality 80.
                    quality = findViewById<SeekBar>(R.id.sb_quality).getProgress() + 10
                } else {
                    // Scale mode fixes quality at 90 and turns the slider into a fraction. For
                    // example, progress 15 gives (15 + 10) / 100 = 0.25.
                    scale = (findViewById<SeekBar>(R.id.sb_proportion).getProgress() + 10) / 100f
                    quality = 90
                }
                if (adapter != null) for (media in adapter!!.data) {
                    val outputPath =
                        App.getInstance().getImgPath2() + "/" + PathUtils.createFileName() + "." + findViewById<TextView>(
                            R.id.tv_format
                        ).getText()
                    // Same naming and gallery refresh as in the resize branch, but with the scale
                    // and quality chosen above.
                    BitmapUtils.compress(media.getPath(), scale, outputFormat, quality, outputPath)
                    MediaUtils.refreshGallery(this@CompressActivity, outputPath)
                }
            }
            // Runs once after every image is processed. It hides the loading view, shows a
            // completion toast and finishes the activity, so the user leaves the screen when the
            // batch is done.
            runOnUiThread(object : Runnable {
                override fun run() {
                    hideLoading()
                    Toast.makeText(hostContext, "转换完成", Toast.LENGTH_SHORT).show()
                    finish()
                }
            })
        }
    }

    private fun setupFormatPopup() {
        // The row order matters. The click listener maps position 2 to WEBP, so reordering this
        // list changes which format each row selects.
        val dropAdapter = CompressFormatAdapter(this, listOf("jpg", "jpeg", "webp"))
        val listener =
            AdapterView.OnItemClickListener { parent: AdapterView<*>?, view: View?, position: Int, id: Long ->
                findViewById<TextView>(R.id.tv_format).setText(dropAdapter.getItem(position))
                // Position 2 is "webp" and encodes as WEBP. Positions 0 ("jpg") and 1 ("jpeg")
                // both encode as JPEG and differ only in the file extension taken from the label.
                outputFormat = if (position == 2)
                    Bitmap.CompressFormat.WEBP else Bitmap.CompressFormat.JPEG
                // The popup dismisses itself after a pick. It stays assigned to formatPopup so the
                // next click reuses it.
                if (formatPopup != null) formatPopup!!.dismiss()
            }
        // The popup is 97 dp wide and 100 dp tall, given in pixels for this screen's density. The
        // calls below style it and offset it from the label it is anchored to.
        formatPopup = QMUIPopups.listPopup(
            this, QMUIDisplayHelper.dpToPx(97), QMUIDisplayHelper.dpToPx(100), dropAdapter, listener
        )
        formatPopup!!.bgColor(Color.WHITE)
        formatPopup!!.radius(QMUIDisplayHelper.dpToPx(8))
        formatPopup!!.arrow(true)
        formatPopup!!.offsetX(QMUIDisplayHelper.dpToPx(15))
        formatPopup!!.offsetYIfBottom(QMUIDisplayHelper.dpToPx(15))
        formatPopup!!.edgeProtection(QMUIDisplayHelper.dpToPx(16))
    }
}
