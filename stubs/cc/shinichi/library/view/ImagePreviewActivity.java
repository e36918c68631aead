/** Stand-in for the image preview library's preview screen: the picture on black, full screen; back (or a tap / 关闭 when asked) closes it. */
package cc.shinichi.library.view;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

public class ImagePreviewActivity extends Activity {
    public static final String EXTRA_IMAGE = "image";
    public static final String EXTRA_CLOSE_ON_TAP = "closeOnTap";
    public static final String EXTRA_CLOSE_BUTTON = "closeButton";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        // A plain ImageView shows one picture with no zoom or paging, unlike the library's viewer,
        // which pages through pictures with zoom.
        ImageView picture = new ImageView(this);
        picture.setScaleType(ImageView.ScaleType.FIT_CENTER);
        root.addView(picture, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        if (getIntent().getBooleanExtra(EXTRA_CLOSE_ON_TAP, false)) {
            picture.setOnClickListener(v -> finish());
        }
        if (getIntent().getBooleanExtra(EXTRA_CLOSE_BUTTON, false)) {
            TextView close = new TextView(this);
            close.setText("关闭");
            close.setTextColor(Color.WHITE);
            close.setBackgroundColor(0x66FFFFFF);
            int pad = (int) (12 * getResources().getDisplayMetrics().density);
            close.setPadding(pad, pad / 2, pad, pad / 2);
            close.setOnClickListener(v -> finish());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
            params.setMargins(pad, pad, pad, pad);
            root.addView(close, params);
        }
        setContentView(root);
        Glide.with(this).load(getIntent().getStringExtra(EXTRA_IMAGE)).into(picture);
    }
}
