/*
 * A puzzle editor. The type, count and theme extras pick a layout from PuzzleUtils, and each
 * MediaModel in the "data" extra is decoded at reduced size and added as a piece. Save renders the
 * view to a PNG in the cache folder, opens PsSaveActivity with that path and closes this screen.
 */
package com.garreza.editing.puzzles.ui.second;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.avatar.wallpaper.elf.R;
import com.garreza.editing.puzzles.base.BaseActivity;
import com.garreza.editing.puzzles.util.BitmapUtils;
import com.garreza.spell.puzzleplug.PuzzleUtils;
import com.garreza.spell.puzzleplug.PuzzleView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.select.media.pickerplug.model.MediaModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 拼图编辑：按 type/count/theme 取模板，填入选中的图片，保存后进入保存页
 */
public class JigsawActivity extends BaseActivity {
    /**
     * A shared launcher with no state; launch packs the four extras that initViews reads back.
     */
    public static final Launcher launcher = new Launcher();

    public static class Launcher {
        public void launch(Context context, int type, int count, int theme, ArrayList<MediaModel> data) {
            context.startActivity(new Intent(context, JigsawActivity.class).putExtra("type", type)
                    .putExtra("count", count).putExtra("theme", theme).putExtra("data", data));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_jigsaw;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initViews() {
        Intent intent = getIntent();
        PuzzleView puzzleView = findViewById(R.id.puzzle_view);
        puzzleView.setNeedDrawLine(true);
        puzzleView.setNeedDrawOuterLine(true);
        puzzleView.setPuzzleLayout(PuzzleUtils.getPuzzleLayout(intent.getIntExtra("type", 1),
                intent.getIntExtra("count", 1), intent.getIntExtra("theme", 0)));
        List<Bitmap> pieces = new ArrayList<>();
        // The "data" extra must be present, since a null list throws here. The unchecked cast
        // relies on launch having passed an ArrayList of MediaModel.
        for (MediaModel media : (ArrayList<MediaModel>) intent.getSerializableExtra("data")) {
            // 大图按比例缩小，最长边约 1080
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Example: a 4000x3000 image gives 4000/1080 = 3, which the decoder rounds down to the
            // power of two 2, so it decodes at 2000x1500. Images whose longest side is under 2160
            // give 0 or 1 and decode at full size.
            options.inSampleSize = Math.max(1, Math.max(media.getWidth(), media.getHeight()) / 1080);
            pieces.add(BitmapFactory.decodeFile(media.getPath(), options));
        }
        puzzleView.addPieces(pieces);
        QMUITopBarLayout topBar = findViewById(R.id.top_bar);
        topBar.setTitle("拼图");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        topBar.addRightTextButton("保存", R.id.top_bar_right_text).setOnClickListener(v -> {
            // The saved image is whatever the view draws at that moment, at its on-screen pixel
            // size.
            String path = BitmapUtils.saveBitmap(this, BitmapUtils.viewToBitmap(puzzleView), getCacheDir().getPath());
            PsSaveActivity.start(this, path);
            // Because this screen finishes here, returning from PsSaveActivity does not come back
            // to the editor.
            finish();
        });
    }
}
