/*
 * All binding happens in the constructor: each activity field is looked up in source, cast to its
 * declared type and assigned, then the submit button gets a click listener that forwards to
 * onViewClick. A missing view throws while the binding is built, not later as a null field.
 */
package com.garreza.editing.puzzles.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.avatar.wallpaper.elf.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * Binds AdviceActivity's views and the submit click. Each lookup names the field in its
 * message, so a missing or mistyped id in activity_advice is reported by field name.
 */
public class AdviceActivity_ViewBinding implements Unbinder {
    /**
     * Must run on the main thread, since it reads views and sets listeners on them.
     */
    @UiThread
    public AdviceActivity_ViewBinding(final AdviceActivity target, View source) {
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
        target.editDes = Utils.findRequiredViewAsType(source, R.id.edit_des, "field 'editDes'", EditText.class);
        target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", EditText.class);
        target.rgAdvice = Utils.findRequiredViewAsType(source, R.id.rg_advice, "field 'rgAdvice'", RadioGroup.class);
        target.rbAdviceCheck = Utils.findRequiredViewAsType(source, R.id.rb_advice_check, "field 'rbAdviceCheck'", RadioButton.class);
        target.rbQuestionCheck = Utils.findRequiredViewAsType(source, R.id.rb_question_check, "field 'rbQuestionCheck'", RadioButton.class);
        View view;
        // Plain findRequiredView is enough here because only setOnClickListener is called, which
        // every View has.
        view = Utils.findRequiredView(source, R.id.btnSubmit, "method 'onViewClick'");
        // The debouncing wrapper ignores a second tap that arrives before the first has been
        // processed, so a quick double tap submits once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    /**
     * Empty, so the activity's fields keep their views after unbinding.
     */
    @Override
    public void unbind() {
    }
}
