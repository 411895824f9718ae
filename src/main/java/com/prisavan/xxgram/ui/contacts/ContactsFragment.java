/*
 * Shows the signed-in user's friend list as a sorted, letter-sectioned RecyclerView with a side
 * IndexBar, and lets the user open, rename or delete a friend. initData first fills mList from the
 * local contacts store, then asks the server for friendships; the server reply arrives in
 * handleMessage, replaces mList, and is written back to the store. setAdapter is the single point
 * that re-sorts mList, creates or refreshes the adapter, and rebuilds the letter-to-position map
 * for the IndexBar, so every change to mList must be followed by it or by a notify call. The field
 * mDeleteUserid links a confirmed delete to the later delete reply. EventBus codes 1002 and 1003
 * trigger a reload or a badge refresh from outside.
 */
package com.prisavan.xxgram.ui.contacts;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prisavan.xxgram.R;
import com.prisavan.xxgram.base.BaseFragment;
import com.prisavan.xxgram.common.db.DbModelUtils;
import com.prisavan.xxgram.common.db.LocalDataListener;
import com.prisavan.xxgram.common.db.ManagerFactory;
import com.prisavan.xxgram.common.db.bean.ContactsEntity;
import com.prisavan.xxgram.http.UrlUtils;
import com.prisavan.xxgram.ui.contacts.activity.AddContactsActivity;
import com.prisavan.xxgram.ui.contacts.activity.BlackListActivity;
import com.prisavan.xxgram.ui.contacts.activity.ChangeRemarkActivity;
import com.prisavan.xxgram.ui.contacts.activity.ContactsDetailsActivity;
import com.prisavan.xxgram.ui.contacts.activity.FriendNotificationActivity;
import com.prisavan.xxgram.ui.contacts.activity.GroupChatListActivity;
import com.prisavan.xxgram.ui.contacts.activity.SearchActivity;
import com.prisavan.xxgram.ui.contacts.bean.ContactsBean;
import com.prisavan.xxgram.utils.DbBeanInterturnJavaBeanUtils;
import com.prisavan.xxgram.utils.FastJsonTools;
import com.prisavan.xxgram.utils.MsgNumShowUtils;
import com.prisavan.xxgram.utils.SPUtils;
import com.prisavan.xxgram.utils.UIUtil;
import com.prisavan.xxgram.utils.comparator.FriendComparator;
import com.prisavan.xxgram.utils.eventbus.EventBusUtils;
import com.prisavan.xxgram.utils.eventbus.EventMessage;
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

import org.json.JSONException;
import org.json.JSONObject;

public class ContactsFragment extends BaseFragment {

    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.index)
    IndexBar mIndexBar;
    /**
     * Header row inflated once in initView and handed to the adapter in setAdapter, so it must
     * exist before the first setAdapter call.
     */
    View view;
    private TextView tvNotifyNum;
    private LinearLayoutManager mLayoutManager;
    private BaseRecyclerAdapter<ContactsEntity> adapter;
    private FriendComparator mFriendComparator;
    /**
     * Key is the mList index of the first contact for each initial, and the value is that
     * contact's uppercased letters; LinkedHashMap keeps list order, which both the IndexBar labels
     * and the letter-to-position lookup depend on.
     */
    private LinkedHashMap<Integer, String> mHeaderList = new LinkedHashMap<>();
    /**
     * User id of the contact whose delete was confirmed last; the delete reply in handleMessage
     * case 258 reads it to know which contact to remove.
     */
    private int mDeleteUserid;

    @Override
    protected boolean isNeedEventBus() {
        return true;
    }

    @Override
    protected int setContentViewById() {
        return R.layout.fragment_contacts;
    }

    @Override
    protected void initView(View rootView) {
        // Shared comparator that setAdapter uses to sort mList, which the section headers and
        // index map both assume.
        mFriendComparator = FriendComparator.getInstance();
        mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setHasFixedSize(false);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(mLayoutManager);
        // Inflated with a null parent so the view stays detached until the adapter adds it as its
        // header.
        view = LayoutInflater.from(mContext).inflate(R.layout.layout_contacts_header, null);
        tvNotifyNum = view.findViewById(R.id.tv_notify_num);
        RelativeLayout relativeNotification = view.findViewById(R.id.relative_notification);
        relativeNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The stored count is zeroed before refreshing the badge, so the badge clears
                // immediately rather than on return from the notification screen.
                SPUtils.set("notifyNum", 0);
                showUnreadNotifyNum();
                Intent intent = new Intent(mContext, FriendNotificationActivity.class);
                startActivity(intent);
            }
        });

        RelativeLayout relativeGroupChat = view.findViewById(R.id.relative_group_chat);
        relativeGroupChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                it = new Intent(mContext, GroupChatListActivity.class);
                startActivity(it);
            }
        });

        RelativeLayout relativeBlackList = view.findViewById(R.id.relative_black_list);
        relativeBlackList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                it = new Intent(mContext, BlackListActivity.class);
                startActivity(it);
            }
        });

        // Shows the stored unread friend-notification count as soon as the header is built.
        showUnreadNotifyNum();
    }

    @Override
    @OnClick({R.id.image_add_contacts, R.id.relative_search})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_add_contacts:
                it = new Intent(mContext, AddContactsActivity.class);
                startActivity(it);
                break;
            case R.id.relative_search:
                it = new Intent(mContext, SearchActivity.class);
                // The search screen receives type 1 and relationship 20, the same relationship
                // value this fragment uses for its local query and server fetch.
                it.putExtra("type", 1);
                it.putExtra("relationship", 20);
                startActivity(it);
                break;
        }
    }

    @Override
    protected void initData() {

        // Local data is shown first so the list appears without waiting for the network; the
        // server reply later overwrites it.
        DbModelUtils.queryContactsList(20, new LocalDataListener<List<ContactsEntity>>() {
            @Override
            public void success(List<ContactsEntity> ret) {
                mList.clear();
                mList.addAll(ret);
                setAdapter();
            }
        });

        // Request tag 257 routes the reply to handleMessage case 257.
        mHttpModeBase.xPost(257, "friend", "fetchFriendShips",
                UrlUtils.fetchFriendShips("20"), false);
    }

    /**
     * Sorts mList, then builds the adapter on first call or just notifies it afterwards,
     * re-registers click listeners, and rebuilds the section map and IndexBar from the sorted
     * list.
     */
    private void setAdapter() {
        Collections.sort(mList, mFriendComparator);
        if (adapter == null) {
            adapter = new BaseRecyclerAdapter<ContactsEntity>(mContext, mList, R.layout.layout_contacts_recycler_item) {
                @Override
                public void convert(BaseRecyclerHolder holder, ContactsEntity contactsBean, final int position, boolean isScrolling) {
                    // getLetters() must be non-empty here, since the first character is read to
                    // find this row's section.
                    char label = contactsBean.getLetters().toUpperCase().charAt(0);
                    // Finds the first index in mList whose initial matches this row; only that row
                    // shows the section heading.
                    int firstIndex = -1;
                    for (int i = 0; i < mList.size(); i++) {
                        if (mList.get(i).getLetters().toUpperCase().charAt(0) == label) {
                            firstIndex = i;
                            break;
                        }
                    }
                    // Example: sorted letters A, A, B give first indexes 0 and 2, so rows 0 and 2
                    // show headings "A" and "B" and row 1 hides its heading.
                    if (position == firstIndex) {
                        holder.setVisible(R.id.head, true);
                        holder.setText(R.id.head, contactsBean.getLetters().toUpperCase());
                    } else {
                        holder.setVisible(R.id.head, false);
                    }
                    // Falls back to the username when no friend name is set.
                    holder.setText(R.id.txt_contacts_recycler_item_name, TextUtils.isEmpty(contactsBean.getFriendname()) ? contactsBean.getUsername() : contactsBean.getFriendname());
                    RoundedImageView roundedImageView = holder.getView(R.id.image_contacts_recycler_item_head);
                    UIUtil.loadIcon(mContext, StringUtils.getPicUrl(contactsBean.getFace()), roundedImageView);
                }
            };
            // The header occupies adapter position 0, which is why the click handlers below
            // subtract 1 to reach mList.
            adapter.addHeaderView(view);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        // Listeners are set on every setAdapter call, replacing the previous ones.
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                Intent intent = new Intent(mContext, ContactsDetailsActivity.class);
                // Example: tapping adapter position 1 opens mList index 0, the first contact
                // under the header.
                intent.putExtra("ContactsBean", mList.get(position - 1));
                startActivity(intent);
            }
        });

        adapter.setOnItemLongClickListener(new BaseRecyclerAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(RecyclerView recyclerView, View itemView, int position) {
                showRemarkDeleteDialog(mList.get(position - 1));
                // Returning false leaves the long-press unconsumed.
                return false;
            }
        });

        // Example: sorted letters A, A, B, D give {0:"A", 2:"B", 3:"D"}, so the IndexBar shows A,
        // B, D and touching B scrolls to adapter position 3 (the header is position 0).
        mHeaderList.clear();
        if (mList.size() > 0) {
            mHeaderList.put(0, mList.get(0).getLetters().toUpperCase());
            for (int i = 1; i < mList.size(); i++) {
                if (!mList.get(i - 1).getLetters().toUpperCase().equalsIgnoreCase(mList.get(i).getLetters().toUpperCase())) {
                    mHeaderList.put(i, mList.get(i).getLetters().toUpperCase());
                }
            }
        }
        mIndexBar.setNavigators(new ArrayList<>(mHeaderList.values()));
        mIndexBar.requestLayout();
        mIndexBar.setOnTouchingLetterChangedListener(new IndexBar.OnTouchingLetterChangeListener() {
            @Override
            public void onTouchingStart(String str) {
            }

            @Override
            public void onTouchingLetterChanged(String str) {
                // Walks keys in list order and stops at the first section whose label equals the
                // touched letter; a letter with no section does not scroll.
                for (Integer postion : mHeaderList.keySet()) {
                    if (mHeaderList.get(postion).equals(str)) {
                        mLayoutManager.scrollToPositionWithOffset(postion + 1, 0);
                        break;
                    }
                }
            }

            @Override
            public void onTouchingEnd(String str) {
            }
        });
    }

    /**
     * Two-step dialog: the first panel offers remark or delete, and delete swaps to a confirm
     * panel whose confirm button sends the delete request.
     */
    public void showRemarkDeleteDialog(ContactsEntity contactsBean) {
        NiceDialog.init()
                .setLayoutId(R.layout.layout_remark_delete_dialog)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {


                        holder.setOnClickListener(R.id.txt_remark, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                                it = new Intent(mContext, ChangeRemarkActivity.class);
                                it.putExtra("userid", contactsBean.getUserid());
                                it.putExtra("remark", contactsBean.getFriendname());
                                startActivity(it);
                            }
                        });
                        String name = TextUtils.isEmpty(contactsBean.getFriendname()) ? contactsBean.getUsername() : contactsBean.getFriendname();
                        // The confirm text wraps the display name, chosen with the same fallback
                        // as the list row, between two string resources.
                        holder.setText(R.id.txt_confirm_contacts_desc, getResources().getString(R.string.text_delete_contacts_desc1) + name + getResources().getString(R.string.text_delete_contacts_desc2));
                        LinearLayout ll_remark_delete = holder.getView(R.id.ll_remark_delete);
                        LinearLayout ll_confirm_delete = holder.getView(R.id.ll_confirm_delete);
                        // Delete only swaps panels; nothing is sent until the confirm button is
                        // pressed.
                        holder.setOnClickListener(R.id.txt_delete, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ll_remark_delete.setVisibility(View.GONE);
                                ll_confirm_delete.setVisibility(View.VISIBLE);
                            }
                        });

                        holder.setOnClickListener(R.id.txt_cancel, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });

                        holder.setOnClickListener(R.id.txt_confirm_delete, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                                // Request tag 258; the reply in handleMessage case 258 removes the
                                // contact passed here, found again by its id.
                                mDeleteUserid = contactsBean.getUserid();
                                mHttpModeBase.xPost(258, "friend", "delFriend",
                                        UrlUtils.delFriend(String.valueOf(contactsBean.getUserid())), true);
                            }
                        });
                    }
                })
                .setOutCancel(true)
                .show(getFragmentManager());
    }

    @Override
    public void onReceiveEvent(EventMessage eventMessage) {
        // 1002 reloads local and server data; 1003 only refreshes the notification badge.
        switch (eventMessage.getCode()) {
            case 1002:
                initData();
                break;

            case 1003:
                showUnreadNotifyNum();
                break;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 257:
                try {
                    JSONObject obj = new JSONObject((String) msg.obj);
                    // Any retcode other than 0 leaves mList and the store unchanged.
                    if (obj.optInt("retcode") == 0) {
                        JSONObject result = obj.getJSONObject("result");
                        List<ContactsBean> list1 = FastJsonTools.getPersons(result.optString("rows"), ContactsBean.class);
                        // The server list fully replaces the local one, including entries that
                        // came from the store in initData.
                        mList.clear();
                        for (ContactsBean contactsBean : list1) {
                            ContactsEntity contactsEntity = new ContactsEntity();
                            DbBeanInterturnJavaBeanUtils.ContactsBeanConvertContactsEntity(contactsBean, contactsEntity);
                            mList.add(contactsEntity);
                        }
                        // setAdapter sorts mList before it is saved, then 1001 is posted so other
                        // listeners know contacts changed.
                        setAdapter();
                        ManagerFactory.getInstance().getContactsManager().saveOrUpdate(mList);
                        EventBusUtils.post(new EventMessage<>(1001));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case 258:
                try {
                    JSONObject jsonObject = new JSONObject((String) msg.obj);
                    if (jsonObject.optInt("retcode") == 0) {
                        if (adapter != null) {
                            // The contact's rows, messages and conversation are removed from local
                            // storage, then its entry in mList, wherever a reload or re-sort since
                            // the confirm has put it; setAdapter rebuilds the letter map.
                            ManagerFactory.getInstance().getContactsManager().deleteByUserid(mDeleteUserid);
                            ManagerFactory.getInstance().getMessageManager().deleteByTargetId(mDeleteUserid);
                            ManagerFactory.getInstance().getConversationManager().delete("" + mDeleteUserid);
                            for (int i = mList.size() - 1; i >= 0; i--) {
                                if (mList.get(i).getUserid() == mDeleteUserid) {
                                    mList.remove(i);
                                }
                            }
                            setAdapter();
                            EventBusUtils.post(new EventMessage<>(1001));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
        // Returning false for every message, handled or not.
        return false;
    }


    List<ContactsEntity> mList = new ArrayList<>();

    /**
     * Reads the persisted "notifyNum" count and lets MsgNumShowUtils render it on the header
     * badge.
     */
    private void showUnreadNotifyNum() {
        MsgNumShowUtils.showNum(tvNotifyNum, SPUtils.getInt("notifyNum"));
    }
}
