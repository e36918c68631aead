/*
 * Shows a picture in a crop view, lets the user choose a free or fixed aspect ratio, and on
 * confirm saves the cropped image and opens PsSaveActivity with its path. initViews returns early
 * when loadPictureExtra reports true. Otherwise it sets up the top bar, asks the base class for
 * the bitmap and fits the crop view to the bitmap once it is delivered. Confirm goes straight to
 * saveCroppedPicture with no ad step. That method takes the crop and writes it on a worker thread,
 * then on the UI thread hides the loading indicator, starts the save screen and finishes this one.
 * Views are reached through a lookup cache that is filled on first use.
 */
package com.garreza.editing.puzzles.ui.second;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import com.garreza.editing.puzzles.App;
import com.avatar.wallpaper.elf.R;
import com.garreza.editing.puzzles.util.BitmapUtils;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.zero.magicshow.crop.CropImageView;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.concurrent.ThreadsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class PsCropActivity extends PsBaseActivity {
    /**
     * Raw map from boxed view id to its view, created lazily by getCachedView and kept for the
     * life of the activity.
     */
    private HashMap cachedViews;
    public static final Companion companion = new Companion();

    // Looks up a view by id once and keeps it for later calls.
    public View getCachedView(int resId) {
        if (this.cachedViews == null) {
            this.cachedViews = new HashMap();
        }
        View cachedView = (View) this.cachedViews.get(resId);
        // A null result is stored too, but get cannot tell it apart from an absent key, so ids
        // that do not resolve are searched again on every call.
        if (cachedView == null) {
            cachedView = this.findViewById(resId);
            this.cachedViews.put(resId, cachedView);
        }
        return cachedView;
    }

    @Override
    protected int getLayoutId() {
        return com.avatar.wallpaper.elf.R.layout.activity_ps_crop;
    }

    @Override
    protected void initViews() {
        // A true result skips all setup below, so no listeners, bitmap or ads are attached.
        if (super.loadPictureExtra())return;
        ((QMUITopBarLayout) getCachedView(R.id.topbar)).setTitle("裁剪");
        ((QMUITopBarLayout) getCachedView(R.id.topbar)).addLeftImageButton(com.avatar.wallpaper.elf.R.mipmap.ic_ps_cancel, com.avatar.wallpaper.elf.R.id.top_bar_left_image).setOnClickListener(new View.OnClickListener(){

            @Override
            public final void onClick(View it) {
                PsCropActivity.this.finish();
            }
        });
        ((QMUITopBarLayout) getCachedView(R.id.topbar)).addRightImageButton(com.avatar.wallpaper.elf.R.mipmap.ic_ps_sure, com.avatar.wallpaper.elf.R.id.top_bar_right_image).setOnClickListener(new View.OnClickListener(){

            @Override
            public final void onClick(View it) {
                // Confirm saves at once; there is no ad or onLazyLoad step in this screen.
                PsCropActivity.this.saveCroppedPicture();
            }
        });
        Function1<Bitmap, Unit> onSuccess = new Function1<Bitmap, Unit>(){

            @Override
            public Unit invoke(Bitmap it) {
                PsCropActivity.this.layoutCropPicture(it);
                return Unit.INSTANCE;
            }
        };
        Function0<Unit> onError = new Function0<Unit>(){

            @Override
            public Unit invoke() {
                PsCropActivity.this.showFailTip((QMUITopBarLayout) PsCropActivity.this.getCachedView(R.id.topbar), "图片错误");
                return Unit.INSTANCE;
            }
        };
        // The bitmap arrives through onSuccess, which sizes the crop view; a failure shows a tip
        // on the top bar instead.
        super.loadBitmap(onSuccess, onError);
        ((RadioGroup) getCachedView(R.id.rg_crop)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){

            @Override
            public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // The case labels are R ids, which Java accepts only as compile-time constants;
                // any id without a case, such as -1 after a cleared selection, leaves the crop
                // settings unchanged.
                switch (checkedId) {
                    case com.avatar.wallpaper.elf.R.id.rb_crop1: {
                        ((CropImageView) PsCropActivity.this.getCachedView(R.id.crop_image)).setFixedAspectRatio(false);
                        break;
                    }
                    case com.avatar.wallpaper.elf.R.id.rb_crop2: {
                        ((CropImageView) PsCropActivity.this.getCachedView(R.id.crop_image)).setFixedAspectRatio(true);
                        ((CropImageView) PsCropActivity.this.getCachedView(R.id.crop_image)).setAspectRatio(10, 10);
                        break;
                    }
                    // The remaining options lock width to height at 4:3, 4:5, 3:2 and 2:1; of
                    // these, 4:5 is the only one taller than wide.
                    case com.avatar.wallpaper.elf.R.id.rb_crop3: {
                        ((CropImageView) PsCropActivity.this.getCachedView(R.id.crop_image)).setFixedAspectRatio(true);
                        ((CropImageView) PsCropActivity.this.getCachedView(R.id.crop_image)).setAspectRatio(4, 3);
                        break;
                    }
                    case com.avatar.wallpaper.elf.R.id.rb_crop4: {
                        ((CropImageView) PsCropActivity.this.getCachedView(R.id.crop_image)).setFixedAspectRatio(true);
                        ((CropImageView) PsCropActivity.this.getCachedView(R.id.crop_image)).setAspectRatio(4, 5);
                        break;
                    }
                    case com.avatar.wallpaper.elf.R.id.rb_crop5: {
                        ((CropImageView) PsCropActivity.this.getCachedView(R.id.crop_image)).setFixedAspectRatio(true);
                        ((CropImageView) PsCropActivity.this.getCachedView(R.id.crop_image)).setAspectRatio(3, 2);
                        break;
                    }
                    case com.avatar.wallpaper.elf.R.id.rb_crop6: {
                        ((CropImageView) PsCropActivity.this.getCachedView(R.id.crop_image)).setFixedAspectRatio(true);
                        ((CropImageView) PsCropActivity.this.getCachedView(R.id.crop_image)).setAspectRatio(2, 1);
                        break;
                    }
                }
            }
        });
        this.showAds((FrameLayout) getCachedView(R.id.ad_container), (FrameLayout) getCachedView(R.id.banner_container));
    }

    private final void saveCroppedPicture() {
        // The indicator shown here is cleared by hideLoading on the UI thread once the file has
        // been written.
        showLoading();
        // Looked up here: the view cache is only used on the UI thread.
        CropImageView cropImage = (CropImageView) getCachedView(R.id.crop_image);
        // Saves the cropped bitmap on a background thread, then opens the save screen with its path.
        ThreadsKt.thread(true, false, null, null, -1, new Function0<Unit>(){

            @Override
            public Unit invoke() {
                // The crop is taken on the worker thread from the view captured above, using the
                // box the user left on screen.
                Bitmap bitmap = cropImage.getCroppedImage();
                // The cropped bitmap is written under the directory from
                // App.getInstance().getCacheTempPath2(), and the returned string is passed on.
                final String picturePath = BitmapUtils.saveBitmap(PsCropActivity.this.hostContext, bitmap, App.getInstance().getCacheTempPath2());
                PsCropActivity.this.runOnUiThread(new Runnable(){

                    @Override
                    public final void run() {
                        PsCropActivity.this.hideLoading();
                        // Starts the save screen from hostActivity with the saved path, instead of
                        // returning a result to the caller.
                        PsSaveActivity.start(PsCropActivity.this.hostActivity, picturePath);
                        // This screen then closes, so going back from the save screen does not
                        // return to it.
                        PsCropActivity.this.finish();
                    }
                });
                return Unit.INSTANCE;
            }
        });
    }

    // Sizes the crop view to the bitmap's aspect ratio so it fits inside the picture frame.
    private final void layoutCropPicture(final Bitmap bitmap) {
        ((FrameLayout) getCachedView(R.id.fl_picture)).post(new Runnable(){

            @Override
            public final void run() {
                // Posted to the frame, so its size is read later on the UI thread; the params are
                // changed in place and set back so the view is laid out again.
                ViewGroup.LayoutParams params = ((CropImageView) PsCropActivity.this.getCachedView(R.id.crop_image)).getLayoutParams();
                // Width over height as a float; a 1200x900 bitmap gives about 1.33.
                float bitmapRatio = (float)bitmap.getWidth() * 1.0f / bitmap.getHeight();
                // A bitmap wider than the frame takes the full width: 1.33 against a 1000x1000
                // frame (1.0) gives 1000x750.
                if (bitmapRatio > (float)((FrameLayout) PsCropActivity.this.getCachedView(R.id.fl_picture)).getWidth() * 1.0f / (float)((FrameLayout) PsCropActivity.this.getCachedView(R.id.fl_picture)).getHeight()) {
                    params.width = ((FrameLayout) PsCropActivity.this.getCachedView(R.id.fl_picture)).getWidth();
                    params.height = (int)((float)((FrameLayout) PsCropActivity.this.getCachedView(R.id.fl_picture)).getWidth() / bitmapRatio);
                } else {
                    // Otherwise it takes the full height: a 900x1200 bitmap (0.75) in that frame
                    // gives 750x1000, with the cast dropping any fraction.
                    params.width = (int)((float)((FrameLayout) PsCropActivity.this.getCachedView(R.id.fl_picture)).getHeight() * bitmapRatio);
                    params.height = ((FrameLayout) PsCropActivity.this.getCachedView(R.id.fl_picture)).getHeight();
                }
                ((CropImageView) PsCropActivity.this.getCachedView(R.id.crop_image)).setLayoutParams(params);
                ((CropImageView) PsCropActivity.this.getCachedView(R.id.crop_image)).setImageBitmap(bitmap);
            }
        });
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Puts the picture string under the extra key "Picture" for this activity.
         */
        public final Intent createIntent(Context context, String picture) {
            Intent intent = new Intent(context, PsCropActivity.class);
            intent.putExtra("Picture", picture);
            return intent;
        }
    }

}
