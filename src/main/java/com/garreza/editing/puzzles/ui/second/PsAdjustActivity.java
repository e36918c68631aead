/*
 * Lets the user tune six picture adjustments and save the result. initViews reads the picture path
 * from the intent, loads it as a bitmap and fits the preview to its frame. It also wires a radio
 * group that picks the active adjustment to one shared seek bar. Each slider move stores the raw
 * value in that adjustment's field and sends a mapped value, with the current mode, to the
 * MagicImageView. Confirm closes the screen if nothing changed; otherwise showAd runs, and
 * onLazyLoad then saves the rendered bitmap on a worker thread before opening the save screen.
 */
package com.garreza.editing.puzzles.ui.second;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.avatar.wallpaper.elf.R;
import com.garreza.editing.puzzles.App;
import com.garreza.editing.puzzles.util.BitmapUtils;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.zero.magicshow.core.filter.type.FilterType;
import com.zero.magicshow.core.widget.MagicImageView;
import com.zero.magicshow.core.widget.TwoLineSeekBar;

import kotlin.Unit;
import kotlin.concurrent.ThreadsKt;
import kotlin.math.MathKt;

import java.util.HashMap;

public final class PsAdjustActivity extends PsBaseActivity {
    /**
     * The single instance callers use to build the launch intent; Navigator's constructor is
     * private, so nothing else can create one.
     */
    public static final Navigator navigator = new Navigator();

    /**
     * Starts at -50, the contrast slider's default set in bindControls, so the confirm check
     * treats -50 as unchanged.
     */
    private float contrast = -50.0f;
    /**
     * The other values start at 0, which is the default position of their sliders.
     */
    private float brightness;
    private float exposure;
    private float saturation;
    private float hue;
    private float sharpening;
    /**
     * Sent with every adjust value to the image view; only the radio group listener changes it.
     */
    private FilterType mode = FilterType.BRIGHTNESS;
    /**
     * Maps boxed Integer view ids to views; it stays null until the first lookup.
     */
    private HashMap viewCache;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ps_adjust;
    }

    @Override
    protected void initViews() {
        // Returns true only when the intent carries no picture path, after finish has already been
        // called, so setup stops here.
        if (loadPictureExtra()) return;
        ((QMUITopBarLayout) findCachedViewById(R.id.top_bar)).setTitle("调整");
        ((QMUITopBarLayout) findCachedViewById(R.id.top_bar)).addLeftImageButton(R.mipmap.ic_ps_cancel, R.id.top_bar_left_image).setOnClickListener(v -> finish());
        ((QMUITopBarLayout) findCachedViewById(R.id.top_bar)).addRightImageButton(R.mipmap.ic_ps_sure, R.id.top_bar_right_image).setOnClickListener(v -> {
            // No picture shown, or every value still at its default: nothing to save
            if (((MagicImageView) findCachedViewById(R.id.magic_image)).getDrawable() == null ||
                    contrast == -50.0f &&
                    exposure == 0.0f &&
                    saturation == 0.0f &&
                    sharpening == 0.0f &&
                    brightness == 0.0f &&
                    hue == 0.0f)
                finish();
            else
                showAd();
        });
        // Both callbacks return Unit.INSTANCE because they are Kotlin function types. A load
        // failure shows a tip anchored on the top bar instead of a preview.
        loadBitmap(bitmap -> {
            showPreview(bitmap);
            return Unit.INSTANCE;
        }, () -> {
            showFailTip(findCachedViewById(R.id.top_bar), "图片错误");
            return Unit.INSTANCE;
        });
        showAds((FrameLayout) findCachedViewById(R.id.ad_bottom), (FrameLayout) findCachedViewById(R.id.ad_top));
        // Runs after the confirm button is wired, so the slider setup and live preview are ready
        // once the bitmap arrives.
        bindControls();
    }

    /**
     * Runs after the ad that the confirm button's showAd() opens closes (or at once when none
     * shows).
     */
    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        // Posting defers the save until the current callback has returned on the UI thread.
        findCachedViewById(R.id.top_bar).post(this::saveEditedPicture);
    }

    private void saveEditedPicture() {
        // The loading indicator stays up until the UI-thread block below hides it.
        showLoading();
        // Looked up here: the view cache is only used on the UI thread.
        MagicImageView magicImage = (MagicImageView) findCachedViewById(R.id.magic_image);
        // Arguments are start=true, non-daemon, default class loader, default name and priority
        // -1, which Kotlin's thread() takes as leaving the priority unset.
        ThreadsKt.thread(true, false, null, null, -1, () -> {
            try {
                magicImage.i();
                // The pause blocks only this worker thread, so the UI and loading indicator stay
                // responsive.
                Thread.sleep(1000L);
                Bitmap bitmap = magicImage.getBitmap();
                // Returns the saved file's path, which becomes the picture handed to the save
                // screen.
                String picture = BitmapUtils.saveBitmap(hostContext, bitmap, App.getInstance().getCacheTempPath2());
                // Hiding, navigating and finishing must happen on the UI thread. Finishing after
                // starting PsSaveActivity removes this screen from the back stack.
                runOnUiThread(() -> {
                    hideLoading();
                    PsSaveActivity.start(hostActivity, picture);
                    finish();
                });


            } catch (Throwable e) {
                // Any failure, checked ones included, is rethrown unchanged so the lambda compiles
                // without declaring it; the UI block then never runs.
                throw sneakyThrow(e);
            }
            return Unit.INSTANCE;
        });


    }

    // Rethrows the throwable unchanged, checked exceptions included
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so the erased cast never fails and
        // the original throwable propagates. The method never returns normally.
        throw (T) thrown;
    }

    /**
     * Each radio case resets the slider, sets its range (min, max, default, step) and restores
     * that adjustment's stored value, so switching tabs keeps every adjustment's own setting.
     * Checking the brightness button after registering the listener runs this setup once before
     * any user input.
     */
    private void bindControls() {
        ((RadioGroup) findCachedViewById(R.id.rg_adjust)).setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_adjust_brightness:
                    mode = FilterType.BRIGHTNESS;
                    ((TwoLineSeekBar) findCachedViewById(R.id.two_line_seek_bar)).reset();
                    ((TwoLineSeekBar) findCachedViewById(R.id.two_line_seek_bar)).setSeekLength(-100, 100, 0, 1.0f);
                    ((TwoLineSeekBar) findCachedViewById(R.id.two_line_seek_bar)).setValue(brightness);
                    ((TextView) findCachedViewById(R.id.tv_adjust)).setText(String.valueOf(brightness));
                    break;

                // The -50 default here matches the contrast field's initial value.
                case R.id.rb_adjust_contrast:
                    mode = FilterType.CONTRAST;
                    ((TwoLineSeekBar) findCachedViewById(R.id.two_line_seek_bar)).reset();
                    ((TwoLineSeekBar) findCachedViewById(R.id.two_line_seek_bar)).setSeekLength(-100, 100, -50, 1.0f);
                    ((TwoLineSeekBar) findCachedViewById(R.id.two_line_seek_bar)).setValue(contrast);
                    ((TextView) findCachedViewById(R.id.tv_adjust)).setText(String.valueOf(contrast));
                    break;

                case R.id.rb_adjust_exposure:
                    mode = FilterType.EXPOSURE;
                    ((TwoLineSeekBar) findCachedViewById(R.id.two_line_seek_bar)).reset();
                    ((TwoLineSeekBar) findCachedViewById(R.id.two_line_seek_bar)).setSeekLength(-100, 100, 0, 1.0f);
                    ((TwoLineSeekBar) this.findCachedViewById(R.id.two_line_seek_bar)).setValue(exposure);
                    ((TextView) findCachedViewById(R.id.tv_adjust)).setText(String.valueOf(exposure));

                    break;

                // Hue uses 0..360 instead of -100..100, so computeAdjustment maps it separately.
                case R.id.rb_adjust_hue:
                    mode = FilterType.HUE;
                    ((TwoLineSeekBar) findCachedViewById(R.id.two_line_seek_bar)).reset();
                    ((TwoLineSeekBar) findCachedViewById(R.id.two_line_seek_bar)).setSeekLength(0, 360, 0, 1.0f);
                    ((TwoLineSeekBar) this.findCachedViewById(R.id.two_line_seek_bar)).setValue(hue);
                    ((TextView) findCachedViewById(R.id.tv_adjust)).setText(String.valueOf(hue));
                    break;

                case R.id.rb_adjust_saturation:
                    mode = FilterType.SATURATION;
                    ((TwoLineSeekBar) findCachedViewById(R.id.two_line_seek_bar)).reset();
                    ((TwoLineSeekBar) findCachedViewById(R.id.two_line_seek_bar)).setSeekLength(-100, 100, 0, 1.0f);
                    ((TwoLineSeekBar) findCachedViewById(R.id.two_line_seek_bar)).setValue(saturation);
                    ((TextView) findCachedViewById(R.id.tv_adjust)).setText(String.valueOf(saturation));
                    break;

                case R.id.rb_adjust_sharpening:
                    mode = FilterType.SHARPEN;
                    ((TwoLineSeekBar) findCachedViewById(R.id.two_line_seek_bar)).reset();
                    ((TwoLineSeekBar) findCachedViewById(R.id.two_line_seek_bar)).setSeekLength(-100, 100, 0, 1.0f);
                    ((TwoLineSeekBar) findCachedViewById(R.id.two_line_seek_bar)).setValue(sharpening);
                    ((TextView) findCachedViewById(R.id.tv_adjust)).setText(String.valueOf(sharpening));
                    break;

                default:
            }
        });
        ((RadioGroup) this.findCachedViewById(R.id.rg_adjust)).check(R.id.rb_adjust_brightness);

        ((TwoLineSeekBar) findCachedViewById(R.id.two_line_seek_bar)).setOnSeekChangeListener(new TwoLineSeekBar.OnSeekChangeListener() {
            // Fires while dragging, so the preview updates live.
            @Override
            public void onSeekChanged(float currentValue, float currentDirectionProgress) {
                ((MagicImageView) findCachedViewById(R.id.magic_image)).setAdjustValue(computeAdjustment(currentValue), mode);
            }

            // The text label is refreshed only when the drag ends.
            @Override
            public void onSeekStopped(float currentValue, float currentDirectionProgress) {
                ((TextView) findCachedViewById(R.id.tv_adjust)).setText(String.valueOf(currentValue));
            }
        });
    }

    /**
     * Turns a -100..100 slider value into a 0..100 percentage, then maps it into the active
     * filter's range. As a side effect it records the raw value in the field of the checked
     * button. Example for brightness at 40: (40+100)/2 = 70, and 70% of -0.5..0.5 gives 0.2.
     * Contrast at its default -50 gives 25%, which maps to 1.0.
     */
    private float computeAdjustment(float progress) {
        int checkedAdjustValue = MathKt.roundToInt((progress + 100) / 2);
        switch (((RadioGroup) findCachedViewById(R.id.rg_adjust)).getCheckedRadioButtonId()) {
            case R.id.rb_adjust_brightness:
                brightness = progress;
                return mapToRange(checkedAdjustValue, -0.5f, 0.5f);

            case R.id.rb_adjust_contrast:
                contrast = progress;
                return mapToRange(checkedAdjustValue, 0.0f, 4.0f);

            case R.id.rb_adjust_exposure:
                exposure = progress;
                return mapToRange(checkedAdjustValue, -2.0f, 2.0f);

            case R.id.rb_adjust_hue:
                hue = progress;
                // Hue is scaled by its 0..360 range; for example, 180 becomes 50%, which maps back
                // to 180.
                return mapToRange(MathKt.roundToInt((progress * 100) / 360.0f), 0.0f, 360.0f);

            case R.id.rb_adjust_saturation:
                saturation = progress;
                return mapToRange(checkedAdjustValue, 0.0f, 2.0f);

            case R.id.rb_adjust_sharpening:
                sharpening = progress;
                return mapToRange(checkedAdjustValue, -4.0f, 4.0f);

            // Reached when no button is checked; 0 is then sent.
            default:
                return 0.0f;
        }
    }


    // Maps a percentage (0..100) onto [min, max]
    private float mapToRange(int value, float min, float max) {
        // Example: value 70 with range -0.5..0.5 gives 1.0*70/100 - 0.5 = 0.2. Dividing by 100.0f
        // keeps the result fractional.
        return (max - min) * value / 100.0f + min;

    }

    private void showPreview(Bitmap bitmap) {
        ((MagicImageView) findCachedViewById(R.id.magic_image)).setZOrderOnTop(false);

        // Posting waits for layout, so the frame's width and height are measured rather than 0.
        findCachedViewById(R.id.fl_picture).post(() -> {
            //设置 view宽高
            MagicImageView magicImage = (MagicImageView) findCachedViewById(R.id.magic_image);
            ViewGroup.LayoutParams layoutParams = magicImage.getLayoutParams();
            float bitmapRatio = bitmap.getWidth() / (float) bitmap.getHeight();
            // A bitmap wider in ratio than the frame fills the width; otherwise it fills the
            // height. Example: a 2000x1000 bitmap (ratio 2) in a 1000x1000 frame gets 1000x500.
            if (bitmapRatio > findCachedViewById(R.id.fl_picture).getWidth() / (float) findCachedViewById(R.id.fl_picture).getHeight()) {
                layoutParams.width = findCachedViewById(R.id.fl_picture).getWidth();
                layoutParams.height = (int) (findCachedViewById(R.id.fl_picture).getWidth() / bitmapRatio);
            } else {
                layoutParams.width = (int) (findCachedViewById(R.id.fl_picture).getHeight() * bitmapRatio);
                layoutParams.height = findCachedViewById(R.id.fl_picture).getHeight();
            }
            findCachedViewById(R.id.magic_image).setLayoutParams(layoutParams);
            ((MagicImageView) findCachedViewById(R.id.magic_image)).setImageBitmap(bitmap);
            ((MagicImageView) findCachedViewById(R.id.magic_image)).setFilter(FilterType.IMAGE_ADJUST);
        });
    }

    /**
     * Caches lookups by id; a missing id stores null and is looked up again on the next call.
     */
    public View findCachedViewById(int i) {
        if (viewCache == null)
            viewCache = new HashMap();
        // The int id is autoboxed to an Integer key.
        View view = (View) viewCache.get(i);
        if (view == null) {
            view = findViewById(i);
            viewCache.put(i, view);
        }
        return view;
    }

    public static final class Navigator {
        private Navigator() {
        }

        public final Intent createIntent(Context context, String picture) {
            Intent intent = new Intent(context, PsAdjustActivity.class);
            // Stored under "Picture", the key loadPictureExtra reads.
            intent.putExtra("Picture", picture);
            return intent;
        }
    }


}
