/** Stand-in for the image preview library's ImagePreview: a builder (one shared instance) that opens a full-screen view of one picture. */
package cc.shinichi.library;

import android.content.Context;
import android.content.Intent;

import cc.shinichi.library.view.ImagePreviewActivity;

public class ImagePreview {
    private static final ImagePreview INSTANCE = new ImagePreview();
    private Context context;
    private String image;
    private boolean closeOnTap;
    private boolean showCloseButton;

    public static ImagePreview getInstance() {
        return INSTANCE;
    }

    public ImagePreview setContext(Context context) {
        this.context = context;
        return this;
    }

    /** A path, asset URI (file:///android_asset/...) or URL that Glide can load. */
    public ImagePreview setImage(String image) {
        this.image = image;
        return this;
    }

    /** Whether a tap on the picture closes the preview. */
    public ImagePreview H(boolean closeOnTap) {
        this.closeOnTap = closeOnTap;
        return this;
    }

    /** Whether a 关闭 button is shown. */
    public ImagePreview I(boolean showCloseButton) {
        this.showCloseButton = showCloseButton;
        return this;
    }

    public void start() {
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        intent.putExtra(ImagePreviewActivity.EXTRA_IMAGE, image);
        intent.putExtra(ImagePreviewActivity.EXTRA_CLOSE_ON_TAP, closeOnTap);
        intent.putExtra(ImagePreviewActivity.EXTRA_CLOSE_BUTTON, showCloseButton);
        context.startActivity(intent);
    }
}
