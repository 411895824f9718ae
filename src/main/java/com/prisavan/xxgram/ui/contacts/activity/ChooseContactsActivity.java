/*
 * Shows the local contacts sorted and grouped by initial letter, with an index bar to jump to a
 * letter. The user picks one contact and, after a confirm dialog, it is returned as the activity
 * result. When a "contactsEntity" extra is present, a group chat row opens GroupChatListActivity,
 * which sends the card to the chosen group; this screen then closes. initData loads the contacts in a
 * callback; setAdapter then sorts them, builds or refreshes the adapter, and rebuilds the
 * letter-to-position map used by the index bar.
 */
package com.prisavan.xxgram.ui.contacts.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prisavan.xxgram.R;
import com.prisavan.xxgram.base.BaseActivity;
import com.prisavan.xxgram.common.db.DbModelUtils;
import com.prisavan.xxgram.common.db.LocalDataListener;
import com.prisavan.xxgram.common.db.bean.ContactsEntity;
import com.prisavan.xxgram.utils.UIUtil;
import com.prisavan.xxgram.utils.comparator.FriendComparator;
import com.prisavan.xxgram.utils.recycleviewutil.BaseRecyclerAdapter;
import com.prisavan.xxgram.utils.recycleviewutil.BaseRecyclerHolder;
import com.prisavan.xxgram.utils.widget.IndexBar;
import com.prisavan.xxgram.utils.StringUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.othershe.nicedialog.BaseNiceDialog;
import com.othershe.nicedialog.NiceDialog;
import com.othershe.nicedialog.ViewConvertListener;
import com.othershe.nicedialog.ViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

public class ChooseContactsActivity extends BaseActivity {

    @BindView(R.id.txt_title)
    TextView txt_title;
    @BindView(R.id.relative_group_chat)
    RelativeLayout relative_group_chat;

    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.index)
    IndexBar mIndexBar;
    /**
     * Maps the list position where each letter group starts to that group's letter. Insertion
     * order follows the list, so the index bar shows letters in list order; for letters A, A, B,
     * C, C it holds {0:A, 2:B, 3:C}.
     */
    private LinkedHashMap<Integer, String> mHeaderList = new LinkedHashMap<>();

    private BaseRecyclerAdapter<ContactsEntity> adapter;
    private LinearLayoutManager mLayoutManager;
    /**
     * The adapter keeps this same list object, so it is cleared and refilled in place, and
     * notifyDataSetChanged then sees the new data.
     */
    private List<ContactsEntity> mList = new ArrayList<>();
    Intent intent;
    private String type;
    /**
     * This is forwarded to the group chat screen; when it is null, that row is hidden.
     */
    private Parcelable contactsEntity;
    private FriendComparator mFriendComparator;

    @Override
    public void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_choose_contacts);
    }

    @Override
    public void initView() {
        intent = getIntent();
        type = intent.getType();
        contactsEntity = intent.getParcelableExtra("contactsEntity");
        txt_title.setText(getResources().getString(R.string.text_choose_contacts));
        mFriendComparator = FriendComparator.getInstance();

        mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setHasFixedSize(false);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(mLayoutManager);

        // Without the extra the group chat row is hidden, and onClick also checks for null before
        // using it.
        if (contactsEntity == null){
            relative_group_chat.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        // The query is passed 20 as given, and the result arrives in the callback. The list is
        // replaced, not appended to, so a repeated load does not add duplicates.
        DbModelUtils.queryContactsList(20, new LocalDataListener<List<ContactsEntity>>() {
            @Override
            public void success(List<ContactsEntity> contactsEntities) {
                mList.clear();
                String filterTargetId = getIntent().getStringExtra("filterTargetId");
                for (ContactsEntity entity : contactsEntities) {
                    if (!String.valueOf(entity.getUserid()).equals(filterTargetId)) {
                        mList.add(entity);
                    }
                }
                setAdapter();
            }
        });


    }

    private void setAdapter() {
        // Sorting must come before the adapter binds and before the header map is built, because
        // both use positions in the sorted order.
        Collections.sort(mList, mFriendComparator);
        if (adapter == null) {
            adapter = new BaseRecyclerAdapter<ContactsEntity>(mContext, mList, R.layout.layout_contacts_recycler_item) {

                @Override
                public void convert(BaseRecyclerHolder holder, ContactsEntity item, int i, boolean b) {

                    // A letter header shows only on the first row of its group, found by scanning
                    // from the top for the first row with the same initial. With letters A, A, B,
                    // the row at 1 finds index 0 and hides its header, while the row at 2 finds 2
                    // and shows it. Every bind scans from the start, and getLetters must be
                    // non-empty.
                    char c = item.getLetters().toUpperCase().charAt(0);
                    int index = -1;
                    for (int j = 0; j < mList.size(); j++) {
                        if (mList.get(j).getLetters().toUpperCase().charAt(0) == c){
                            index = j;
                            break;
                        }
                    }
                    if (i == index) {
                        holder.setVisible(R.id.head, true);
                        // The header shows the whole letters string in upper case, not only its
                        // first character.
                        holder.setText(R.id.head, item.getLetters().toUpperCase());
                    } else {
                        holder.setVisible(R.id.head, false);
                    }

                    // The remark name is shown when it is set; otherwise the username is shown.
                    holder.setText(R.id.txt_contacts_recycler_item_name, TextUtils.isEmpty(item.getFriendname()) ? item.getUsername():item.getFriendname());
                    RoundedImageView imageView = holder.getView(R.id.image_contacts_recycler_item_head);
                    UIUtil.loadImg(mContext, StringUtils.getPicUrl(item.getFace()), imageView, R.color.text_dd);


                }
            };
            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView recyclerView, View view, int position) {
                    // The position indexes mList directly, which matches because the adapter shows
                    // that same list.
                    setDialog(mList.get(position));

                }
            });
            recyclerView.setAdapter(adapter);
        } else {
            // An existing adapter already holds mList, so it only needs to redraw.
            adapter.notifyDataSetChanged();
        }

        // Rebuilt on every call so the starting positions match the newly sorted list.
        mHeaderList.clear();
        if (mList.size() > 0) {
            mHeaderList.put(0, mList.get(0).getLetters().toUpperCase());

            for (int i = 1; i < mList.size(); i++) {
                // A new group starts wherever the whole letters string differs from the previous
                // row's, ignoring case.
                if (!(mList.get(i - 1).getLetters().toUpperCase()).equalsIgnoreCase(mList.get(i).getLetters().toUpperCase())) {
                    mHeaderList.put(i, mList.get(i).getLetters().toUpperCase());

                }
            }
        }

        // The bar gets the group letters in list order; the touch listener is set again on every
        // call.
        mIndexBar.setNavigators(new ArrayList<>(mHeaderList.values()));
        mIndexBar.requestLayout();
        mIndexBar.setOnTouchingLetterChangedListener(new IndexBar.OnTouchingLetterChangeListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                Integer section = null;

                // Finds the first group whose letter exactly equals the touched one; a letter with
                // no group leaves section null, and nothing scrolls.
                for (Integer integer : mHeaderList.keySet()) {
                    if (mHeaderList.get(integer).equals(s)) {
                        section = integer;
                        break;
                    }
                }
                if (section != null) {
                    // section 即该字母分组在列表中的起始位置，滚动到该位置
                    mLayoutManager.scrollToPositionWithOffset(section,0);
                }
            }

            @Override
            public void onTouchingStart(String s) {

            }

            @Override
            public void onTouchingEnd(String s) {

            }
        });
    }


    /**
     * A confirm dialog before returning the contact: the first button only closes it, and the
     * second returns the contact under the key "ContactsEntity".
     */
    private void setDialog(ContactsEntity contactsEntity){
        NiceDialog.init()
                .setLayoutId(R.layout.dialog_confirm)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                        holder.setText(R.id.txt_title,getString(R.string.text_ts));
                        holder.setText(R.id.txt_confirm_contacts_desc,getString(R.string.text_send_card));
                        ((TextView) holder.getView(R.id.txt_2)).setTextColor(getResources().getColor(R.color.support_color));

                        holder.setOnClickListener(R.id.txt_1, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        holder.setOnClickListener(R.id.txt_2, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent();
                                intent.putExtra("ContactsEntity", contactsEntity);
                                // The result is set before finish so the caller receives the
                                // chosen contact.
                                setResult(RESULT_OK,intent);
                                finish();
                            }
                        });
                    }
                })
                .setOutCancel(true)
                .show(getSupportFragmentManager());
    }

    @OnClick({R.id.iv_left, R.id.relative_group_chat})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.relative_group_chat:
                if (contactsEntity!=null) {
                    Intent it = new Intent(mContext,GroupChatListActivity.class);
                    it.putExtra("type", 3);
                    it.putExtra("contactsEntity", contactsEntity);
                    // Request code 4096 is the one onActivityResult checks to close after the group
                    // chat choice.
                    startActivityForResult(it, 4096);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The group picker sends the card itself: on its OK this screen closes with no result,
        // so that its caller sends nothing more; a cancelled pick leaves this screen open.
        if (resultCode == RESULT_OK){
            if (requestCode == 4096){
                finish();
            }

        }
    }
}
