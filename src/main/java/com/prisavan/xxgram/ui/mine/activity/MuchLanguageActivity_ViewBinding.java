/*
 * Binds MuchLanguageActivity's views by id from a root view into its fields and sends clicks on
 * txt_right and iv_left to the activity's onClick through DebouncingOnClickListener. The
 * one-argument constructor uses the window's decor view as that root. unbind clears the fields and
 * listeners and may run once; a second call throws IllegalStateException.
 */
package com.prisavan.xxgram.ui.mine.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavan.xxgram.R;

public class MuchLanguageActivity_ViewBinding implements Unbinder {
    private MuchLanguageActivity target;

    /**
     * Kept only so unbind can remove their click listeners; iv_left has no field in the activity,
     * so this is its sole reference here.
     */
    private View viewTxtRight;
    private View viewIvLeft;

    public MuchLanguageActivity_ViewBinding(MuchLanguageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MuchLanguageActivity_ViewBinding(final MuchLanguageActivity target, View source) {
        this.target = target;

        View view;
        target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
        // findRequiredView throws if the id is absent from the layout; the description string is
        // used in that error.
        view = Utils.findRequiredView(source, R.id.txt_right, "field 'txt_right' and method 'onClick'");
        target.txt_right = Utils.castView(view, R.id.txt_right, "field 'txt_right'", TextView.class);
        viewTxtRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.radiogroup = Utils.findRequiredViewAsType(source, R.id.radiogroup, "field 'radiogroup'", RadioGroup.class);
        target.rbChinese = Utils.findRequiredViewAsType(source, R.id.rb_chinese, "field 'rbChinese'", RadioButton.class);
        target.rbTraditionalChinese = Utils.findRequiredViewAsType(source, R.id.rb_traditional_chinese, "field 'rbTraditionalChinese'", RadioButton.class);
        target.rbEnglish = Utils.findRequiredViewAsType(source, R.id.rb_english, "field 'rbEnglish'", RadioButton.class);
        view = Utils.findRequiredView(source, R.id.iv_left, "method 'onClick'");
        viewIvLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        MuchLanguageActivity target = this.target;
        // Nulling target first turns any later unbind into this exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txt_title = null;
        target.txt_right = null;
        target.radiogroup = null;
        target.rbChinese = null;
        target.rbTraditionalChinese = null;
        target.rbEnglish = null;

        // Detaching the listeners drops their references to the activity.
        viewTxtRight.setOnClickListener(null);
        viewTxtRight = null;
        viewIvLeft.setOnClickListener(null);
        viewIvLeft = null;
    }
}
