/*
 * Modal consent dialog. showIfFirstLaunch reads the "first" flag from "LuckyPrivacy" preferences
 * and shows the dialog only while it is true; onCreate inflates dialog_privacy, builds the message
 * with links to PrivacyActivity (codes 1 and 0) and wires two image buttons. One button writes
 * first=false and calls onRefuse, the other calls onAgree; both dismiss.
 */
package com.garreza.editing.puzzles.mine;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.avatar.wallpaper.elf.R;
import com.garreza.editing.puzzles.common.PrivacyActivity;

public class PrivacyDialog extends Dialog {
    /**
     * The click handlers call it with no null check.
     */
    public PrivacyDialogListener listener;
    private ImageView noView;
    private ImageView yesView;
    private TextView messageView;
    public PrivacyDialog(Context context, PrivacyDialogListener listener) {
        super(context, R.style.CustomDialog);
        this.listener = listener;
    }

    private void setListeners() {
        yesView.setOnClickListener(this::onNoClick);
        noView.setOnClickListener(this::onYesClick);
    }

    /**
     * Must run after setContentView, because findViewById searches the dialog's content view.
     */
    private void initViews() {
        noView = findViewById(R.id.no);
        yesView = findViewById(R.id.yes);
        messageView = findViewById(R.id.message);

        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("请您先阅读并了解《用户协议》和《隐私政策》我们将严格按照上述协议为您提供服务，保护您的信息安全，点击“同意”即表示您已阅读并同意全部条款，可以继续使用我们的产品和服务。");
        ClickableSpan userClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                PrivacyActivity.start(getContext(), 1);
            }

        };
        ClickableSpan privacyClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                PrivacyActivity.start(getContext(), 0);
            }

        };
        // Offsets count characters: 《 is at 8, so 9 to 13 covers 用户协议 without brackets; likewise
        // 16 to 20 covers 隐私政策.
        builder.setSpan(userClickableSpan, 9, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(privacyClickableSpan, 16, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        messageView.setText(builder);

        ForegroundColorSpan privacyColorSpan = new ForegroundColorSpan(Color.parseColor("#7A46FF"));
        ForegroundColorSpan userColorSpan = new ForegroundColorSpan(Color.parseColor("#7A46FF"));
        builder.setSpan(userColorSpan, 9, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(privacyColorSpan, 16, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod, taps never reach the ClickableSpans.
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
        messageView.setText(builder);


    }

    private void onNoClick(View view) {
        // Same file and key that showIfFirstLaunch reads, so later calls return false and skip the
        // dialog.
        SharedPreferences prefs = getContext().getSharedPreferences("LuckyPrivacy", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("first", false).apply();
        listener.onRefuse();
        dismiss();
    }

    private void onYesClick(View view) {
        listener.onAgree();
        dismiss();
    }

    private void showPrivacyText() {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append("  请你务必审慎阅读、充分理解”服务协议“和”隐私政策“各条款，包括但不限于：为了更好的想你提供服务，我们需要收集你的设备标识、操作日志等信息用于分析、优化应用性能。\n");
        ssb.append("  你可阅读完整的《用户协议》和《隐私政策》理解详细信息。如果你同意，请点击下面的按钮开始接受我们的服务");
        ClickableSpan userClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                PrivacyActivity.start(getContext(), 1);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                //设置高亮颜色
                ds.setColor(Color.parseColor("#529CF3"));
                //去掉线
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        };
        ClickableSpan privacyClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                PrivacyActivity.start(getContext(), 0);

            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                //设置高亮颜色
                ds.setColor(Color.parseColor("#529CF3"));
                //去掉线
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        };
        // The first paragraph is 84 characters including its newline, so the second starts at 84
        // and its 《 sits at 93, making 94 to 98 用户协议 and 101 to 105 隐私政策; editing either string
        // shifts these.
        ssb.setSpan(userClickableSpan, 94, 98, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(privacyClickableSpan, 101, 105, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
        messageView.setText(ssb);

    }

    /**
     * Returns true exactly when the dialog was shown; an unwritten "first" counts as true.
     */
    public static boolean showIfFirstLaunch(Context context, PrivacyDialogListener listener) {
        SharedPreferences prefs = context.getSharedPreferences("LuckyPrivacy", Context.MODE_PRIVATE);
        boolean firstLaunch = prefs.getBoolean("first", true);
        if (firstLaunch) {
            new PrivacyDialog(context, listener).show();
        }

        return firstLaunch;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_privacy);
        // Together these block outside taps and the back key, so only the buttons close the
        // dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        initViews();
        // Runs after initViews, so its text is the one displayed; setListeners needs the buttons
        // found there.
        showPrivacyText();
        setListeners();
    }

    public interface PrivacyDialogListener {
        void onAgree();
        void onRefuse();
    }

    @Override
    public void show() {
        // The first super.show triggers onCreate, so messageView exists before the text is set
        // again.
        super.show();
        showPrivacyText();
    }
}
