/*
 * Connects the contact-details screen's views to fields of ContactsDetailsActivity and sends taps
 * on twelve of them to that activity's single onClick method. On unbind it reverses all of this.
 * The one-argument constructor searches the activity window's decor view. The two-argument one
 * searches under the given source view, and every lookup fails if the view is missing or has the
 * wrong type. Each clickable view is also stored in its own field so that unbind can detach its
 * listener. Unbind can run only once, because it clears target and throws on any later call.
 */
package com.prisavan.xxgram.ui.contacts.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavan.xxgram.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class ContactsDetailsActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled. Unbind sets it to null, which is how a repeated unbind
     * is detected.
     */
    private ContactsDetailsActivity target;

    /**
     * Each of these fields holds one clickable view only so that unbind can later remove the
     * listener attached in the constructor.
     */
    private View view2131297277;
    private View view2131297466;
    private View view2131296556;
    private View view2131297393;
    private View view2131296980;
    private View view2131297274;
    private View view2131297846;
    private View view2131297828;
    private View view2131297763;
    private View view2131297764;
    private View view2131297002;
    private View view2131297392;

    public ContactsDetailsActivity_ViewBinding(ContactsDetailsActivity target) {
        // Searches from the whole window's decor view, so the activity's content view must already
        // be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public ContactsDetailsActivity_ViewBinding(final ContactsDetailsActivity target, View source) {
        this.target = target;

        View view;
        // The quoted description is used only in the error raised when the view is absent or is
        // not a TextView.
        target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
        // The head image is both a field and a click source. It is looked up once as a plain View,
        // then cast, stored on the activity, kept for unbind and given a listener.
        view = Utils.findRequiredView(source, R.id.image_contacts_details_head, "field 'image_head' and method 'onClick'");
        target.image_head = Utils.castView(view, R.id.image_contacts_details_head, "field 'image_head'", RoundedImageView.class);
        view2131297277 = view;
        // DebouncingOnClickListener forwards a tap to doClick and ignores taps that arrive before
        // the previous one has been handled, so quick repeated taps reach onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener calls the same onClick, and the activity tells the sources apart
                // by the view it receives.
                target.onClick(p0);
            }
        });
        target.txt_name = Utils.findRequiredViewAsType(source, R.id.txt_contacts_details_name, "field 'txt_name'", TextView.class);
        target.txt_nickname = Utils.findRequiredViewAsType(source, R.id.txt_nickname, "field 'txt_nickname'", TextView.class);
        target.txt_user_id = Utils.findRequiredViewAsType(source, R.id.txt_user_id, "field 'txt_user_id'", TextView.class);
        target.txt_personal_sign = Utils.findRequiredViewAsType(source, R.id.txt_personal_sign, "field 'txt_personal_sign'", TextView.class);
        target.image_geander_label = Utils.findRequiredViewAsType(source, R.id.image_geander_label, "field 'image_geander_label'", ImageView.class);
        target.txt_contacts_details_old = Utils.findRequiredViewAsType(source, R.id.txt_contacts_details_old, "field 'txt_contacts_details_old'", TextView.class);
        // The two checkboxes are bound as fields only, and no listener is attached to them here.
        target.cb_dont_disturb = Utils.findRequiredViewAsType(source, R.id.cb_message_dont_disturb, "field 'cb_dont_disturb'", CheckBox.class);
        target.cb_join_blacklist = Utils.findRequiredViewAsType(source, R.id.cb_join_blacklist, "field 'cb_join_blacklist'", CheckBox.class);
        // Both containers must exist in the layout, since each lookup is required even though they
        // hold different content.
        target.ll_content_friend = Utils.findRequiredViewAsType(source, R.id.ll_content_friend, "field 'll_content_friend'", LinearLayout.class);
        target.ll_content_not_friend = Utils.findRequiredViewAsType(source, R.id.ll_not_friend_content, "field 'll_content_not_friend'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.txt_confirm_btn, "field 'txt_confirm_btn' and method 'onClick'");
        target.txt_confirm_btn = Utils.castView(view, R.id.txt_confirm_btn, "field 'txt_confirm_btn'", TextView.class);
        view2131297466 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_send, "field 'll_send' and method 'onClick'");
        target.ll_send = Utils.castView(view, R.id.ll_send, "field 'll_send'", LinearLayout.class);
        view2131296556 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ll_root = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'll_root'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.txt_delete_btn, "field 'txt_delete_btn' and method 'onClick'");
        target.txt_delete_btn = Utils.castView(view, R.id.txt_delete_btn, "field 'txt_delete_btn'", TextView.class);
        view2131297393 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // From here on the views are clickable but are not stored on the activity. The field
        // assigned next is their only reference, kept for unbind.
        view = Utils.findRequiredView(source, R.id.iv_left, "method 'onClick'");
        view2131296980 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_remark, "method 'onClick'");
        view2131297274 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_to_others, "method 'onClick'");
        view2131297846 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rela_qrcode, "method 'onClick'");
        view2131297828 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_report_friend, "method 'onClick'");
        view2131297763 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_report_nofriend, "method 'onClick'");
        view2131297764 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_chat_background, "method 'onClick'");
        view2131297002 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.image_user_id_copy, "method 'onClick'");
        view2131297392 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Copies target to a local first, so the activity's fields can still be cleared after
        // this.target is set to null.
        ContactsDetailsActivity target = this.target;
        // A second call fails here instead of reaching view fields that were already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the activity's references to its views lets them be released even if the
        // activity object is still reachable.
        target.txt_title = null;
        target.image_head = null;
        target.txt_name = null;
        target.txt_nickname = null;
        target.txt_user_id = null;
        target.txt_personal_sign = null;
        target.image_geander_label = null;
        target.txt_contacts_details_old = null;
        target.cb_dont_disturb = null;
        target.cb_join_blacklist = null;
        target.ll_content_friend = null;
        target.ll_content_not_friend = null;
        target.txt_confirm_btn = null;
        target.ll_send = null;
        target.ll_root = null;
        target.txt_delete_btn = null;

        // Each listener is removed before its field is cleared. Every anonymous listener captures
        // the activity, so a view that outlived this binding would otherwise keep the activity
        // reachable.
        view2131297277.setOnClickListener(null);
        view2131297277 = null;
        view2131297466.setOnClickListener(null);
        view2131297466 = null;
        view2131296556.setOnClickListener(null);
        view2131296556 = null;
        view2131297393.setOnClickListener(null);
        view2131297393 = null;
        view2131296980.setOnClickListener(null);
        view2131296980 = null;
        view2131297274.setOnClickListener(null);
        view2131297274 = null;
        view2131297846.setOnClickListener(null);
        view2131297846 = null;
        view2131297828.setOnClickListener(null);
        view2131297828 = null;
        view2131297763.setOnClickListener(null);
        view2131297763 = null;
        view2131297764.setOnClickListener(null);
        view2131297764 = null;
        view2131297002.setOnClickListener(null);
        view2131297002 = null;
        view2131297392.setOnClickListener(null);
        view2131297392 = null;
    }
}
