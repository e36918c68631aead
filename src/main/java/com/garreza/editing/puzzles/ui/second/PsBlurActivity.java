/*
 * Shows a picture in a blur view, lets the user set the blur strength with a slider, and hands the
 * blurred image's saved path back to the caller. initViews stops early when loadPictureExtra
 * reports true. Otherwise it builds the top bar, asks the base class for the bitmap and fits the
 * blur view to it once the bitmap arrives. When confirm is pressed and a picture is present, the
 * save begins from onLazyLoad: it posts saveBlurredPicture, which writes the bitmap on a worker
 * thread, then on the UI thread sets RESULT_OK with the path and finishes. All views are reached
 * through a per-activity lookup cache.
 */
package com.garreza.editing.puzzles.ui.second;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.garreza.editing.puzzles.App;
import com.avatar.wallpaper.elf.R;
import com.garreza.editing.puzzles.util.BitmapUtils;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.zero.magicshow.widget.BlurView;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.concurrent.ThreadsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class PsBlurActivity extends PsBaseActivity {
    /**
     * Raw map from boxed view id to the view found for it, created on first lookup and never
     * cleared.
     */
    private HashMap cachedViews;
    public static final Companion companion = new Companion();

    // Looks up a view by id once and keeps it for later calls.
    public View getCachedView(int resId) {
        if (this.cachedViews == null) {
            this.cachedViews = new HashMap();
        }
        View cachedView = (View) this.cachedViews.get(resId);
        // A missing id stores null, and get returns null for it as well, so the search is repeated
        // on every later call for that id.
        if (cachedView == null) {
            cachedView = this.findViewById(resId);
            this.cachedViews.put(resId, cachedView);
        }
        return cachedView;
    }

    @Override
    protected int getLayoutId() {
        return com.avatar.wallpaper.elf.R.layout.activity_ps_blur;
    }

    @Override
    protected void initViews() {
        // When the base class reports true, none of the steps below runs: there is no title, no
        // buttons, no bitmap load, no slider listener and no ads.
        if (super.loadPictureExtra())return;
        ((QMUITopBarLayout) getCachedView(R.id.topbar)).setTitle("虚化");
        ((QMUITopBarLayout) getCachedView(R.id.topbar)).addLeftImageButton(com.avatar.wallpaper.elf.R.mipmap.ic_ps_cancel, com.avatar.wallpaper.elf.R.id.top_bar_left_image).setOnClickListener(new View.OnClickListener(){

            @Override
            public final void onClick(View it) {
                PsBlurActivity.this.finish();
            }
        });
        ((QMUITopBarLayout) getCachedView(R.id.topbar)).addRightImageButton(com.avatar.wallpaper.elf.R.mipmap.ic_ps_sure, com.avatar.wallpaper.elf.R.id.top_bar_right_image).setOnClickListener(new View.OnClickListener(){

            @Override
            public final void onClick(View it) {
                // With no picture shown there is nothing to blur, so the screen closes without a
                // result.
                if (((BlurView) getCachedView(R.id.blur)).getImageBitmap() == null) {
                    PsBlurActivity.this.finish();
                } else {
                    // Saving does not start here; it starts from onLazyLoad when the base class
                    // calls it.
                    PsBlurActivity.this.showAd();
                }
            }
        });
        Function1<Bitmap, Unit> onSuccess = new Function1<Bitmap, Unit>(){

            @Override
            public Unit invoke(Bitmap it) {
                PsBlurActivity.this.layoutBlurPicture(it);
                return Unit.INSTANCE;
            }
        };
        Function0<Unit> onError = new Function0<Unit>(){

            @Override
            public Unit invoke() {
                PsBlurActivity.this.showFailTip((QMUITopBarLayout) PsBlurActivity.this.getCachedView(R.id.topbar), "图片错误");
                return Unit.INSTANCE;
            }
        };
        // onSuccess hands the decoded bitmap to layoutBlurPicture; onError shows a failure tip
        // anchored to the top bar.
        super.loadBitmap(onSuccess, onError);
        ((SeekBar) getCachedView(R.id.sb_size)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Strength changes only when the finger lifts, so dragging shows nothing until then;
            // progress 50 becomes 0.5f, giving 0 to 1 if the bar's maximum is 100.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                ((BlurView) PsBlurActivity.this.getCachedView(R.id.blur)).setBlurStrength(((SeekBar) PsBlurActivity.this.getCachedView(R.id.sb_size)).getProgress() / 100.0f);
            }
        });
        this.showAds((FrameLayout) getCachedView(R.id.ad_container), (FrameLayout) getCachedView(R.id.banner_container));
    }

    /**
     * Runs after the ad that the confirm button's showAd() opens closes (or at once when none
     * shows).
     */
    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        ((QMUITopBarLayout) getCachedView(R.id.topbar)).post(new Runnable(){

            @Override
            public final void run() {
                PsBlurActivity.this.saveBlurredPicture();
            }
        });
    }

    /**
     * The save runs only once the top bar's queued work has run, after onLazyLoad().
     */
    private final void saveBlurredPicture() {
        // The loading indicator stays up until the worker posts back, where hideLoading clears it
        // just before the result is set.
        showLoading();
        // Looked up here: the view cache is only used on the UI thread.
        BlurView blurView = (BlurView) getCachedView(R.id.blur);
        // Saves the blurred bitmap on a background thread, then returns its path as the result.
        ThreadsKt.thread(true, false, null, null, -1, new Function0<Unit>(){

            @Override
            public Unit invoke() {
                // The bitmap is read off the UI thread, from the view captured above.
                Bitmap bitmap = blurView.getImageBitmap();
                // The file is written under the directory from
                // App.getInstance().getCacheTempPath2(), and the returned string is what the
                // caller receives.
                final String picturePath = BitmapUtils.saveBitmap(PsBlurActivity.this.hostContext, bitmap, App.getInstance().getCacheTempPath2());
                PsBlurActivity.this.runOnUiThread(new Runnable(){

                    @Override
                    public final void run() {
                        PsBlurActivity.this.hideLoading();
                        // The caller receives the saved path in the result intent.
                        PsBlurActivity.this.setResult(RESULT_OK, PsBlurActivity.this.createResultIntent(picturePath));
                        // setResult runs before finish, so the result is already in place when the
                        // screen closes.
                        PsBlurActivity.this.finish();
                    }
                });
                return Unit.INSTANCE;
            }
        });
    }

    // Sizes the blur view to the bitmap's aspect ratio so it fits inside the picture frame.
    private final void layoutBlurPicture(final Bitmap bitmap) {
        ((FrameLayout) getCachedView(R.id.fl_picture)).post(new Runnable(){

            @Override
            public final void run() {
                // Posted to the frame, so its width and height are read later on the UI thread
                // rather than inside the load callback; the params are edited in place and then
                // set back to trigger a new layout.
                ViewGroup.LayoutParams params = ((BlurView) PsBlurActivity.this.getCachedView(R.id.blur)).getLayoutParams();
                // Width over height as a float; a 2000x1000 bitmap gives 2.0.
                float bitmapRatio = (float)bitmap.getWidth() * 1.0f / bitmap.getHeight();
                // A bitmap wider than the frame fills the frame's width: 2.0 against a 1080x1500
                // frame (0.72) gives 1080x540.
                if (bitmapRatio > (float)((FrameLayout) PsBlurActivity.this.getCachedView(R.id.fl_picture)).getWidth() * 1.0f / (float)((FrameLayout) PsBlurActivity.this.getCachedView(R.id.fl_picture)).getHeight()) {
                    params.width = ((FrameLayout) PsBlurActivity.this.getCachedView(R.id.fl_picture)).getWidth();
                    params.height = (int)((float)((FrameLayout) PsBlurActivity.this.getCachedView(R.id.fl_picture)).getWidth() / bitmapRatio);
                } else {
                    // A taller bitmap fills the frame's height instead: 1000x2000 (0.5) in the
                    // same frame gives 750x1500, with the int cast dropping any fraction.
                    params.width = (int)((float)((FrameLayout) PsBlurActivity.this.getCachedView(R.id.fl_picture)).getHeight() * bitmapRatio);
                    params.height = ((FrameLayout) PsBlurActivity.this.getCachedView(R.id.fl_picture)).getHeight();
                }
                ((BlurView) PsBlurActivity.this.getCachedView(R.id.blur)).setLayoutParams(params);
                ((BlurView) PsBlurActivity.this.getCachedView(R.id.blur)).setImageBitmap(bitmap);
            }
        });
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Carries the picture string under the extra key "Picture".
         */
        public final Intent createIntent(Context context, String picture) {
            Intent intent = new Intent(context, PsBlurActivity.class);
            intent.putExtra("Picture", picture);
            return intent;
        }
    }

}
