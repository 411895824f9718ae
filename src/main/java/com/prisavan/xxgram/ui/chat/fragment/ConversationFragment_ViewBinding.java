/*
 * Binds ConversationFragment's views from the inflated layout onto its fields and attaches their
 * listeners. Debounced clicks on the delete, send, cancel and right text views all go to one
 * onClick. Touches on the message list and on the root layout go to onTouch. Each view that gets a
 * listener is also kept in a private field of this class, so unbind can detach the listener.
 * unbind clears the fifteen view fields and the six listeners, and a second call throws.
 */
package com.prisavan.xxgram.ui.chat.fragment;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavan.xxgram.R;
import com.prisavan.xxgram.ui.chat.chatwidget.conversation.ConversationInputPanel;
import com.prisavan.xxgram.utils.widget.InputAwareLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ConversationFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which serves as the marker that the bindings were already cleared.
     */
    private ConversationFragment target;

    /**
     * These six fields hold one view for each listener attached, so the listeners can be removed
     * even after the target's fields are nulled.
     */
    private View recyclerViewTouchView;
    private View txtDeleteClickView;
    private View txtSendClickView;
    private View txtCancelClickView;
    private View txtRightClickView;
    private View contentLayoutTouchView;

    public ConversationFragment_ViewBinding(final ConversationFragment target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing from the layout or the view has the
        // wrong type, so the layout must contain every id bound here.
        target.rootLinearLayout = Utils.findRequiredViewAsType(source, R.id.rootLinearLayout, "field 'rootLinearLayout'", InputAwareLayout.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
        // recyclerView and rootLinearLayout both route to the same target.onTouch. Its boolean return
        // decides whether the touch is consumed, so the handler must tell the two apart by v.
        view = Utils.findRequiredView(source, R.id.msgRecyclerView, "field 'recyclerView' and method 'onTouch'");
        target.recyclerView = Utils.castView(view, R.id.msgRecyclerView, "field 'recyclerView'", RecyclerView.class);
        recyclerViewTouchView = view;
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return target.onTouch(v, event);
            }
        });
        // The field name differs from the layout id here (img_bg).
        target.imgChatbg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'imgChatbg'", ImageView.class);
        target.inputPanel = Utils.findRequiredViewAsType(source, R.id.inputPanelFrameLayout, "field 'inputPanel'", ConversationInputPanel.class);
        target.multiMessageActionContainerLinearLayout = Utils.findRequiredViewAsType(source, R.id.multiMessageActionContainerLinearLayout, "field 'multiMessageActionContainerLinearLayout'", LinearLayout.class);
        // Delete, send, cancel and right all call the same onClick, so the fragment must tell them
        // apart by the view it receives.
        view = Utils.findRequiredView(source, R.id.txt_delete, "field 'txt_delete' and method 'onClick'");
        target.txt_delete = Utils.castView(view, R.id.txt_delete, "field 'txt_delete'", TextView.class);
        txtDeleteClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_send, "field 'txt_send' and method 'onClick'");
        target.txt_send = Utils.castView(view, R.id.txt_send, "field 'txt_send'", TextView.class);
        txtSendClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_cancel, "field 'txt_cancel' and method 'onClick'");
        target.txt_cancel = Utils.castView(view, R.id.txt_cancel, "field 'txt_cancel'", TextView.class);
        txtCancelClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.txt_name = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txt_name'", TextView.class);
        target.txt_status = Utils.findRequiredViewAsType(source, R.id.txt_status, "field 'txt_status'", TextView.class);
        // Bound from the id iv_online_identification, not from an id matching the field name.
        target.iv_identification = Utils.findRequiredViewAsType(source, R.id.iv_online_identification, "field 'iv_identification'", ImageView.class);
        target.iv_left = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'iv_left'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.txt_right, "field 'txt_right' and method 'onClick'");
        target.txt_right = Utils.castView(view, R.id.txt_right, "field 'txt_right'", TextView.class);
        txtRightClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.txt_number = Utils.findRequiredViewAsType(source, R.id.txt_number, "field 'txt_number'", TextView.class);
        // rootLinearLayout's touch listener is kept here so that unbind can remove it.
        view = Utils.findRequiredView(source, R.id.rootLinearLayout, "method 'onTouch'");
        contentLayoutTouchView = view;
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return target.onTouch(v, event);
            }
        });
    }

    @Override
    public void unbind() {
        // Copied to a local first because the field is cleared next, before the fragment's fields
        // are reset.
        ConversationFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these fields releases the fragment's references to the views, so the view
        // hierarchy can be dropped after unbind.
        target.rootLinearLayout = null;
        target.swipeRefreshLayout = null;
        target.recyclerView = null;
        target.imgChatbg = null;
        target.inputPanel = null;
        target.multiMessageActionContainerLinearLayout = null;
        target.txt_delete = null;
        target.txt_send = null;
        target.txt_cancel = null;
        target.txt_name = null;
        target.txt_status = null;
        target.iv_identification = null;
        target.iv_left = null;
        target.txt_right = null;
        target.txt_number = null;

        // The listeners are removed through this class's own fields, because the fragment's fields
        // were already nulled above.
        recyclerViewTouchView.setOnTouchListener(null);
        recyclerViewTouchView = null;
        txtDeleteClickView.setOnClickListener(null);
        txtDeleteClickView = null;
        txtSendClickView.setOnClickListener(null);
        txtSendClickView = null;
        txtCancelClickView.setOnClickListener(null);
        txtCancelClickView = null;
        txtRightClickView.setOnClickListener(null);
        txtRightClickView = null;
        // This removes the second touch listener on the root layout, which is the same view as
        // rootLinearLayout.
        contentLayoutTouchView.setOnTouchListener(null);
        contentLayoutTouchView = null;
    }
}
