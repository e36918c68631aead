/*
 * Base for picture-editing screens. It reads the picture path from the "Picture" extra, loads it
 * as a bitmap with Glide and can register a launcher whose OK result closes the screen. It also
 * builds result intents under the same key. loadPictureExtra must run before loadBitmap, because
 * loadBitmap loads mPicture.
 */
package com.garreza.editing.puzzles.ui.second;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.garreza.editing.puzzles.ad.AdActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public abstract class PsBaseActivity extends AdActivity {


    /**
     * After loadPictureExtra this is never null; a missing extra leaves it as an empty string.
     */
    protected String mPicture;
    /**
     * Stays null until registerSaveLauncher runs. AndroidX requires that call before the activity
     * reaches STARTED.
     */
    protected ActivityResultLauncher<Intent> mSaveTurn;

    protected final String getMPicture() {
        return this.mPicture;
    }

    protected final ActivityResultLauncher<Intent> getMSaveTurn() {
        return this.mSaveTurn;
    }

    /**
     * Returns true when it has called finish, telling the caller to stop setup.
     */
    protected final boolean loadPictureExtra() {
        String picture = getIntent().getStringExtra("Picture");
        if (picture == null) {
            picture = "";
        }
        this.mPicture = picture;
        if (picture.length() == 0) {
            finish();
            return true;
        }
        return false;
    }

    protected final void registerSaveLauncher() {
        this.mSaveTurn = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public final void onActivityResult(ActivityResult result) {
                        // A confirmed save closes this screen too, while any other result keeps it
                        // open.
                        if (result.getResultCode() == RESULT_OK) {
                            finish();
                        }
                    }
                });
    }

    protected final void loadBitmap(Function1<? super Bitmap, Unit> success, Function0<Unit> fail) {
        showLoading();
        // CustomTarget with no size loads the bitmap at its original dimensions.
        Glide.with(hostContext).asBitmap().load(this.mPicture).into(new CustomTarget<Bitmap>() {
            // The target keeps no reference to the bitmap, so there is nothing to drop here.
            @Override
            public void onLoadCleared(Drawable drawable) {
            }

            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                // Loading is hidden before either callback, so the callback can show its own UI.
                hideLoading();
                success.invoke(resource);
            }

            @Override
            public void onLoadFailed(Drawable drawable) {
                super.onLoadFailed(drawable);
                hideLoading();
                fail.invoke();
            }
        });
    }

    /**
     * Uses the same "Picture" key that loadPictureExtra reads.
     */
    protected final Intent createResultIntent(String picture) {
        Intent intent = new Intent();
        intent.putExtra("Picture", picture);
        return intent;
    }
}
