/*
 * Feedback screen with a top bar and back button, a two-option radio group, and description and
 * contact fields. Submitting with both fields blank shows a prompt toast and keeps the screen
 * open; otherwise it shows a confirmation toast and the activity finishes.
 */
package com.garreza.editing.puzzles.mine;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.avatar.wallpaper.elf.R;
import com.garreza.editing.puzzles.ad.AdActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * 用户反馈
 */
public class AdviceActivity extends AdActivity {
    /**
     * Filled by AdviceActivity_ViewBinding from R.id.topBar before initViews runs.
     */
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.edit_des)
    EditText editDes;
    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.rg_advice)
    RadioGroup rgAdvice;
    @BindView(R.id.rb_advice_check)
    RadioButton rbAdviceCheck;
    @BindView(R.id.rb_question_check)
    RadioButton rbQuestionCheck;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_advice;
    }

    @Override
    protected void initViews() {
        // The chained setTextColor applies to whatever topBar.setTitle returns for the title text.
        topBar.setTitle("意见反馈").setTextColor(Color.WHITE);
        // The back button only finishes this activity, through onBackClick.
        topBar.addLeftBackImageButton().setOnClickListener(this::onBackClick);
        rgAdvice.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only the two button ids are handled; any other id, including -1 when the group's
                // check is cleared, falls through with no action.
                switch (checkedId) {
                    case R.id.rb_advice_check:
                        rbAdviceCheck.setChecked(true);
                        break;
                    case R.id.rb_question_check:
                        rbQuestionCheck.setChecked(true);
                        break;
                }
            }
        });
    }

    @OnClick(R.id.btnSubmit)
    public void onViewClick(View view) {
        // btnSubmit is the only id bound to this handler, so the switch has a single case.
        switch (view.getId()) {
            case R.id.btnSubmit:
                String des = editDes.getText().toString();
                String phone = editPhone.getText().toString();

                // Submission is refused only when both trimmed fields are empty: a description of
                // "   " with an empty phone is refused, while an empty description with any
                // non-blank phone passes.
                if (des.trim().isEmpty() && phone.trim().isEmpty()) {
                    Toast.makeText(hostActivity, "未输入反馈建议及联系方式", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(hostActivity, "反馈已提交", Toast.LENGTH_SHORT).show();
                    finish();
                }
                break;
        }
    }

    /**
     * Target of the top bar's back button; the clicked view is ignored.
     */
    private void onBackClick(View view) {
        finish();
    }
}
