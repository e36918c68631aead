/*
 * Shows a three-column grid of puzzle templates in which a tap selects one. The next-step button
 * reads the selected template's area count, layout kind and theme, then asks the media picker for
 * exactly that many pictures. When pictures come back, they are passed with those values to
 * JigsawActivity and this screen closes.
 */
package com.garreza.editing.puzzles.ui.second

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.avatar.wallpaper.elf.R
import com.garreza.editing.puzzles.ad.AdActivity
import com.garreza.editing.puzzles.adapter.JigsawModelAdapter
import com.garreza.spell.puzzleplug.layout.slant.NumberSlantLayout
import com.garreza.spell.puzzleplug.layout.straight.NumberStraightLayout
import com.garreza.spell.puzzleplug.slant.SlantPuzzleLayout
import com.select.media.pickerplug.model.MediaPickerParameter
import com.select.media.pickerplug.result.contract.MediaPickerContract
import kotlinx.android.synthetic.main.activity_jigsaw_model.*

//拼图模板
class JigsawModelActivity : AdActivity() {
    private lateinit var mAdapter: JigsawModelAdapter

    override fun getLayoutId() = R.layout.activity_jigsaw_model

    override fun initViews() {
        top_bar.setTitle("头像拼图")
        top_bar.addLeftBackImageButton().setOnClickListener { finish() }

        // These are set in the button handler just before the picker opens and are read later in
        // the picker's result callback.
        var type = -1
        var count = -1
        var theme = -1
        val launcher = registerForActivityResult(MediaPickerContract()) { result ->
            if (result.isPicker()) {
                // Only a successful pick continues; otherwise the user stays on the template grid.
                JigsawActivity.launcher.launch(this, type, count, theme, result.getData())
                finish()
            }
        }
        top_bar.addRightTextButton("下一步", R.id.top_bar_right_text).setOnClickListener {
            val layout = mAdapter.getSelectedItem()
            if (layout == null) {
                showFailTip(top_bar, "请先选择模板")
            } else {
                if (layout is NumberSlantLayout) {
                    // For layouts that are neither of these two kinds, theme stays -1.
                    theme = layout.getTheme()
                } else if (layout is NumberStraightLayout) {
                    theme = layout.getTheme()
                }
                // Slant layouts are sent as type 0 and all others as 1.
                type = if (layout is SlantPuzzleLayout) 0 else 1
                count = layout.getAreaCount()
                // Setting min and max to the same value makes the picker require exactly one
                // picture per area.
                launcher.launch(MediaPickerParameter().min(count).max(count))
            }
        }

        // The adapter is created inside post, so it exists only after the grid has been laid out.
        recycler_jigsaw.post {
            mAdapter = JigsawModelAdapter().apply {
                setOnItemClickListener { _, _, pos -> setSelectedPosition(pos) }
            }
            recycler_jigsaw.layoutManager = GridLayoutManager(this, 3)
            recycler_jigsaw.itemAnimator.apply { (this as SimpleItemAnimator).supportsChangeAnimations = false }
            recycler_jigsaw.adapter = mAdapter
        }

        showAds(ad_banner, ad_container)
    }
}
