/*
 * Offers eight collage layouts in a two-column grid above a feed ad. Tapping one stores its index
 * and calls showAd. onLazyLoad later posts launchPicker, which opens the media picker for exactly
 * the number of pictures that layout needs, with the index as request code. onPickerResult maps
 * that code back to a JigsawActivity launch carrying the picked media, and the picker launcher is
 * registered in onAttach, before anything can launch it.
 */
package com.garreza.editing.puzzles.ui.page;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.avatar.wallpaper.elf.R;
import com.garreza.editing.puzzles.ad.AdFragment;
import com.garreza.editing.puzzles.adapter.PuzzleAdapter;
import com.garreza.editing.puzzles.space.GridSpaceItemDecoration;
import com.garreza.editing.puzzles.ui.second.JigsawActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.select.media.pickerplug.model.MediaPickerParameter;
import com.select.media.pickerplug.result.MediaPickerResult;
import com.select.media.pickerplug.result.contract.MediaPickerContract;

import java.util.Arrays;

/**
 * Description: Fragment for page 2
 */
public class Page2Fragment extends AdFragment {

    /**
     * Index of the tapped layout, 0 to 7; it is -1 until the first tap, and launchPicker does
     * nothing while it is -1.
     */
    private int selectedIndex = -1;
    /**
     * Eight entries whose order fixes the indices used in launchPicker and onPickerResult; they
     * are boxed Integers so Arrays.asList yields a List of them.
     */
    private Integer[] imageIds = {R.mipmap.main2_fun01, R.mipmap.main2_fun02, R.mipmap.main2_fun03, R.mipmap.main2_fun04, R.mipmap.main2_fun05, R.mipmap.main2_fun06, R.mipmap.main2_fun07, R.mipmap.main2_fun08};


    @BindView(R.id.fl_feed)
    FrameLayout flFeed;
    @BindView(R.id.rv_btn)
    RecyclerView rvBtn;
    private PuzzleAdapter adapter;

    private ActivityResultLauncher<MediaPickerParameter> pickerLauncher;


    private void launchPicker() {
        if (selectedIndex == -1) {
            return;
        }
        // Indices 0 and 2 need 2 pictures, 1 and 3 need 3, 4 to 6 need 4, and 7 needs 5; min and
        // max are equal, so the count is exact.
        switch (selectedIndex) {
            case 0:
            case 2:
                pickerLauncher.launch(new MediaPickerParameter().image().min(2).max(2).requestCode(selectedIndex));
                break;
            case 1:
            case 3:
                pickerLauncher.launch(new MediaPickerParameter().image().min(3).max(3).requestCode(selectedIndex));
                break;
            case 4:
            case 5:
            case 6:
                pickerLauncher.launch(new MediaPickerParameter().image().min(4).max(4).requestCode(selectedIndex));
                break;
            case 7:
                pickerLauncher.launch(new MediaPickerParameter().image().min(5).max(5).requestCode(selectedIndex));
                break;
        }
    }

    private void onItemClick(BaseQuickAdapter adapter, View v, int position) {
        selectedIndex = position;
        showAd();
    }

    private void onPickerResult(MediaPickerResult result) {
        // Only a completed selection continues; unknown request codes are ignored.
        if (result.isPicker()) {
            switch (result.getRequestCode()) {
                case 0:
                    // The second argument matches the picture count the picker enforced for that
                    // index.
                    JigsawActivity.launcher.launch(context, 1, 2, 1, result.getData());
                    break;
                case 1:
                    JigsawActivity.launcher.launch(context, 1, 3, 2, result.getData());
                    break;
                case 2:
                    JigsawActivity.launcher.launch(context, 1, 2, 0, result.getData());
                    break;
                case 3:
                    JigsawActivity.launcher.launch(context, 1, 3, 5, result.getData());
                    break;
                case 4:
                    JigsawActivity.launcher.launch(context, 1, 4, 2, result.getData());
                    break;
                case 5:
                    JigsawActivity.launcher.launch(context, 1, 4, 6, result.getData());
                    break;
                case 6:
                    JigsawActivity.launcher.launch(context, 1, 4, 3, result.getData());
                    break;
                case 7:
                    JigsawActivity.launcher.launch(context, 1, 5, 13, result.getData());
                    break;
            }
        }
    }


    /**
     * get fragment layout id
     *
     * @return layout id
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_page2;
    }

    /**
     * init views
     */
    @Override
    protected void initViews() {
        loadFeedAd(flFeed);
        //设置这个recycle的管理器，
        rvBtn.setLayoutManager(new GridLayoutManager(context, 2));
        // Two columns with 10 dp between rows and 7 dp split between the columns, as
        // GridSpaceItemDecoration divides it.
        rvBtn.addItemDecoration(new GridSpaceItemDecoration(2, QMUIDisplayHelper.dp2px(context, 10), QMUIDisplayHelper.dp2px(context, 7)));
        adapter = new PuzzleAdapter(Arrays.asList(imageIds));
        rvBtn.setAdapter(adapter);
        adapter.setOnItemClickListener(this::onItemClick);
    }

    @Override
    protected void onLazyLoad() {
        // Posting defers the picker until the current main-thread work ends.
        flFeed.post(this::launchPicker);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // registerForActivityResult must run before the fragment is created, which registering in
        // onAttach satisfies.
        pickerLauncher = registerForActivityResult(new MediaPickerContract(), this::onPickerResult);
    }
}
