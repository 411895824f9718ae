/*
 * Lets the user pick users from a checkable list grouped by letter, then either starts creating a
 * group, adds the picks to a group or removes them from it, depending on the integer "type" extra
 * (0, 1 or 2). initView reads the extras and wires the search box. initData loads local contacts
 * and then asks the server. Both paths, and search, go through setListData, which filters contacts
 * or swaps in group members before setAdapter sorts, groups and redraws the rows. Checking a row
 * puts its user in mMemberList, which drives the avatar strip and the count on the right-hand
 * button; tapping that button turns mMemberList into ids and names and sends them on.
 */
package com.prisavan.xxgram.ui.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.wildfirechat.model.Conversation;

import com.prisavan.xxgram.R;
import com.prisavan.xxgram.base.BaseActivity;
import com.prisavan.xxgram.common.db.DbModelUtils;
import com.prisavan.xxgram.common.db.LocalDataListener;
import com.prisavan.xxgram.common.db.ManagerFactory;
import com.prisavan.xxgram.common.db.bean.ContactsEntity;
import com.prisavan.xxgram.http.UrlUtils;
import com.prisavan.xxgram.http.socket.SocketMsgUtils;
import com.prisavan.xxgram.http.socket.WebSocketServiceConnectManager;
import com.prisavan.xxgram.ui.chat.bean.GroupInfoBean;
import com.prisavan.xxgram.ui.contacts.bean.ContactsBean;
import com.prisavan.xxgram.utils.DbBeanInterturnJavaBeanUtils;
import com.prisavan.xxgram.utils.FastJsonTools;
import com.prisavan.xxgram.utils.ServiceUtil;
import com.prisavan.xxgram.utils.StringUtils;
import com.prisavan.xxgram.utils.UIUtil;
import com.prisavan.xxgram.utils.UserCachUtil;
import com.prisavan.xxgram.utils.comparator.FriendComparator;
import com.prisavan.xxgram.utils.comparator.GroupInfoUserBeanComparator;
import com.prisavan.xxgram.utils.eventbus.EventBusUtils;
import com.prisavan.xxgram.utils.eventbus.EventMessage;
import com.prisavan.xxgram.utils.recycleviewutil.BaseRecyclerAdapter;
import com.prisavan.xxgram.utils.recycleviewutil.BaseRecyclerHolder;
import com.prisavan.xxgram.utils.widget.IndexBar;
import com.github.promeg.pinyinhelper.Pinyin;
import com.makeramen.roundedimageview.RoundedImageView;
import com.dordazo.websocket.SendMsgCallbackListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加/删除群成员，创建群组
 */

public class AddGroupMemberActivity extends BaseActivity {

    /**
     * Shows only the group letters that setAdapter found in the sorted list; touching one scrolls
     * to that group's first row.
     */
    @BindView(R.id.index)
    IndexBar mIndexBar;//快速搜索控件
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.txt_title)
    TextView txt_title;
    @BindView(R.id.txt_right)
    TextView txt_right;
    @BindView(R.id.ll_search)
    LinearLayout ll_search;
    @BindView(R.id.edit_search)
    EditText edit_search;
    @BindView(R.id.image_delete_btn)
    ImageView image_delete;
    @BindView(R.id.txt_search)
    TextView txt_search;
    /**
     * Horizontal strip of avatars of the users picked so far, backed by mMemberList.
     */
    @BindView(R.id.memberRecyclerView)
    RecyclerView memberRecyclerView;

    /**
     * Kept as a field because the index bar listener scrolls the contact list through it.
     */
    private LinearLayoutManager mLayoutManager;
    /**
     * Keys are the positions in the sorted mList where a new letter starts; insertion order
     * follows the list, so the index bar gets its letters in list order.
     */
    private LinkedHashMap<Integer, String> mHeaderList = new LinkedHashMap<>();//分组索引和分组名称的映射
    /**
     * Rows of the main list. setListData and the search code refill this same object in place, so
     * the adapter created once over it keeps seeing the current rows.
     */
    List<GroupInfoBean.UserGroupsBean> mList = new ArrayList<>();
    /**
     * Users currently checked, in the order they were checked; read by the avatar strip, the
     * button count and onClick.
     */
    List<GroupInfoBean.UserGroupsBean> mMemberList = new ArrayList<>();
    private BaseRecyclerAdapter<GroupInfoBean.UserGroupsBean> adapter;
    private BaseRecyclerAdapter<GroupInfoBean.UserGroupsBean> memberAdapter;
    private GroupInfoBean groupInfoBean;
    /**
     * Group members from the intent extra; null when no GroupInfoBean was passed, and then
     * setListData shows every contact unchanged.
     */
    private ArrayList<GroupInfoBean.UserGroupsBean> groupInfoList;
    /**
     * Base label of the right button; the selection count is appended to it in parentheses.
     */
    String text_right_string;
    /**
     * Read from the intent, 0 when the extra is missing; decides the filtering in setListData and
     * the action in onClick.
     */
    private int type;
    private String title;
    /**
     * Sorts mList by the group letters set in setAdapter.
     */
    private GroupInfoUserBeanComparator mFriendComparator;

    /**
     * Rebuilt from mMemberList on each tap of the right button. mNmaeList stays empty when no
     * GroupInfoBean was passed.
     */
    List<Integer> mIdList = new ArrayList<>();
    List<String> mNmaeList = new ArrayList();

    @Override
    public void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_group_member);
    }

    @Override
    public void initView() {

        // A missing extra gives 0, which is the create-group path in onClick.
        type = getIntent().getIntExtra("type", 0);
        groupInfoBean = (GroupInfoBean) getIntent().getSerializableExtra("GroupInfoBean");
        title = getIntent().getStringExtra("title");
        if (groupInfoBean != null) {
            groupInfoList = (ArrayList<GroupInfoBean.UserGroupsBean>) groupInfoBean.getUserGroups();
        }
        txt_title.setText(title);

        txt_right.setVisibility(View.VISIBLE);

        text_right_string = mContext.getResources().getString(R.string.text_add);
        // Delete mode swaps in the delete label and the red text colour; every other type keeps
        // the add label.
        if (type == 2) {
            text_right_string = mContext.getResources().getString(R.string.text_delete);
            txt_right.setTextColor(getResources().getColor(R.color.text_FA5950));
        }

        txt_right.setText(text_right_string);

        mFriendComparator = GroupInfoUserBeanComparator.getInstance();
        // Vertical manager for the contact list, kept in mLayoutManager so index touches can
        // scroll it.
        mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setHasFixedSize(false);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(mLayoutManager);

        // The avatar strip scrolls sideways and takes no focus itself.
        LinearLayoutManager memberLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        memberRecyclerView.setHasFixedSize(false);
        memberRecyclerView.setNestedScrollingEnabled(false);
        memberRecyclerView.setFocusable(false);
        memberRecyclerView.setLayoutManager(memberLayoutManager);

        // Built before any data arrives; it binds to mMemberList, which only the checkbox listener
        // changes later.
        setMemberAdapter();

        edit_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // An empty box hides the delete icon and the results and empties mList; a new
                // query only runs when Enter is pressed.
                if (StringUtils.isEmpty(s.toString())) {
                    image_delete.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    mList.clear();
                } else {
                    image_delete.setVisibility(View.VISIBLE);
                }

            }
        });

        edit_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int keyCode, KeyEvent event) {

                //按下的如果是回车键.
                if (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode()) {
                    //处理事件
                    switch (event.getAction()) {
                        // Only the key release runs the search, so one press of Enter searches
                        // once; the press itself is still consumed by returning true below.
                        case KeyEvent.ACTION_UP:
                            //执行搜索动作
                            search(v.getText().toString());
                            break;
                        default:
                            break;
                    }
                    return true;
                }
                // Other editor actions, including ones that arrive with a null event, fall through
                // to the default handling.
                return false;
            }
        });

    }

    /**
     * Looks up at most 20 matching contacts in the local store and shows them through setListData,
     * so the same group filtering applies to search results; the list is made visible only when
     * something matched.
     */
    public void search(String str) {
        List<ContactsEntity> dataList = ManagerFactory.getInstance().getContactsManager().search(str, 20);
        setListData(dataList);
        if (mList.size() != 0) {
            recyclerView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Creates the avatar adapter once; later calls do nothing, and new picks appear through
     * notifyDataSetChanged in the checkbox listener.
     */
    private void setMemberAdapter() {
        if (memberAdapter == null) {
            memberAdapter = new BaseRecyclerAdapter<GroupInfoBean.UserGroupsBean>(mContext, mMemberList, R.layout.layout_member_recycler_item) {
                @Override
                public void convert(BaseRecyclerHolder holder, GroupInfoBean.UserGroupsBean bean, int position, boolean isScrolling) {
                    ImageView imageHead = holder.getView(R.id.iv_head);
                    // The face path is turned into a full URL by StringUtils.getPicUrl before
                    // loading.
                    UIUtil.loadIcon(mContext, StringUtils.getPicUrl(bean.getFace()), imageHead);
                }
            };
            memberRecyclerView.setAdapter(memberAdapter);
        }
    }

    @Override
    public void initData() {

        // Shows up to 20 locally stored contacts first. The server reply then goes through
        // setListData as well, so whichever result is handled last decides the list.
        DbModelUtils.queryContactsList(20, new LocalDataListener<List<ContactsEntity>>() {
            @Override
            public void success(List<ContactsEntity> list) {
                setListData(list);
            }
        });

        // The reply comes back to handleMessage under the same what code, 257.
        mHttpModeBase.xPost(257, "friend", "fetchFriendShips", UrlUtils.fetchFriendShips("20"), false);

    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 257:
                try {
                    JSONObject json = new JSONObject((String) msg.obj);
                    // Only retcode 0 is handled; other codes and parse errors leave the list as it
                    // was.
                    if (json.optInt("retcode") == 0) {
                        JSONObject result = json.getJSONObject("result");
                        List<ContactsEntity> data = new ArrayList<>();
                        String rows = result.optString("rows");
                        // The rows string is parsed into ContactsBean objects, and each is
                        // converted into a ContactsEntity so local and server data share one path
                        // into setListData.
                        List<ContactsBean> data_public = FastJsonTools.getPersons(rows, ContactsBean.class);
                        data.clear();
                        for (ContactsBean bean : data_public) {
                            ContactsEntity entity = new ContactsEntity();
                            DbBeanInterturnJavaBeanUtils.ContactsBeanConvertContactsEntity(bean, entity);
                            data.add(entity);
                        }
                        setListData(data);
                        //联系人存本地
                        ManagerFactory.getInstance().getContactsManager().saveOrUpdate(data);
                        // Posts event code 1001 on the event bus after the contacts are stored.
                        EventBusUtils.post(new EventMessage(1001));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
        return false;
    }

    /**
     * Rebuilds mList from the given contacts by type and group members, then calls setAdapter.
     * Example: group members {1, 2}, contacts {2, 3}: type 1 shows only user 3, type 2 shows the
     * members other than the current user, and with no group both contacts are shown.
     */
    private void setListData(List<ContactsEntity> list_data) {
        mList.clear();
        List<ContactsEntity> mDeleteDataList = new ArrayList<>();
        mDeleteDataList.clear();
        if (groupInfoList != null) {
            // Collects each contact whose userid matches a member's, then removes them from
            // list_data itself, so the caller's list is changed too.
            if (type == 1) {
                for (int i = 0; i < groupInfoList.size(); i++) {
                    for (int j = 0; j < list_data.size(); j++) {
                        if (groupInfoList.get(i).getUserid() == list_data.get(j).getUserid()) {
                            mDeleteDataList.add(list_data.get(j));
                        }
                    }
                }
                //过滤掉已在群内的联系人
                list_data.removeAll(mDeleteDataList);
                // Each remaining contact is copied into a UserGroupsBean with only id, name and
                // face set; the group letter is added later by setAdapter.
                for (ContactsEntity contactsEntity : list_data) {
                    GroupInfoBean.UserGroupsBean bean = new GroupInfoBean.UserGroupsBean();
                    bean.setUserid(contactsEntity.getUserid());
                    bean.setUsername(contactsEntity.getUsername());
                    bean.setFace(contactsEntity.getFace());
                    mList.add(bean);
                }
            } else if (type == 2) {
                for (int i = 0; i < groupInfoList.size(); i++) {
                    // The current user's id is cached as a string and parsed here; the match is
                    // taken out so the current user is not listed for removal.
                    if (groupInfoList.get(i).getUserid() == Integer.valueOf(UserCachUtil.getUserId())) {
                        groupInfoList.remove(groupInfoList.get(i));
                    }
                }
                // Delete mode lists the group members themselves; the contacts passed in are not
                // used.
                mList.addAll(groupInfoList);
            }
        } else {
            // Without group data every contact is offered.
            for (ContactsEntity contactsEntity : list_data) {
                GroupInfoBean.UserGroupsBean bean = new GroupInfoBean.UserGroupsBean();
                bean.setUserid(contactsEntity.getUserid());
                bean.setUsername(contactsEntity.getUsername());
                bean.setFace(contactsEntity.getFace());
                mList.add(bean);
            }
        }
        setAdapter();
    }


    /**
     * Sets a group letter on each row, sorts mList, binds or refreshes the list adapter, then
     * rebuilds mHeaderList and the index bar from the sorted order. It runs after every change to
     * mList, including the empty list set by the search button, which leaves the index bar with no
     * letters.
     */
    private void setAdapter() {
        // Entries with an empty or blank name go under "#", since convert and the header loop
        // call getLetters().toUpperCase() on every entry.
        for (GroupInfoBean.UserGroupsBean bean : mList) {
            String name = bean.getUsername();

            //防止空指针异常
            if (TextUtils.isEmpty(name) || name.trim().isEmpty()) {
                bean.setLetters("#");
                continue;
            }
            // Only the first character of the trimmed name decides the group. For example, a name
            // starting with a Chinese character is mapped to its pinyin, and the first letter of
            // that pinyin is used.
            String letters = Pinyin.toPinyin(name.trim().charAt(0)).toLowerCase();
            // Lowercased before checkLetters, so "Zoe" and "zoe" give the same character and land
            // in the same group.
            char firstLetter = letters.charAt(0);
            //设置分组依据的字母
            bean.setLetters(FriendComparator.getInstance().checkLetters(firstLetter));
        }
        //根据a-z进行排序源数据
        Collections.sort(mList, mFriendComparator);

        // The adapter is built once over mList itself; later refills of the same list only need
        // the refresh in the else branch.
        if (adapter == null) {
            adapter = new BaseRecyclerAdapter<GroupInfoBean.UserGroupsBean>(mContext, mList, R.layout.layout_add_member_recycler_item) {
                @Override
                public void convert(BaseRecyclerHolder holder, GroupInfoBean.UserGroupsBean bean, int position, boolean isScrolling) {
                    char firstLetter = bean.getLetters().toUpperCase().charAt(0);//获取首字母
                    //这里主要是用来对ABCDEFG那些导航字母定位的
                    int section = -1;
                    // Finds the first index with the same letter; since mList is sorted by letter,
                    // that is where the group starts. Example: letters A, A, B: row 1 finds 0 and
                    // hides its header, row 2 finds 2 and shows B.
                    for (int i = 0; i < mList.size(); i++) {
                        if (mList.get(i).getLetters().toUpperCase().charAt(0) == firstLetter) {
                            section = i;
                            break;
                        }
                    }
                    if (position == section)
                        //当前条目是所在组的第一条
                    {
                        holder.setVisible(R.id.head, true);
                        holder.setText(R.id.head, bean.getLetters().toUpperCase());
                    } else {
                        //当前条目是所在组的第二个或之后
                        holder.setVisible(R.id.head, false);
                    }

                    holder.setText(R.id.txt_contacts_recycler_item_name, bean.getUsername());
                    RoundedImageView imageHead = holder.getView(R.id.image_contacts_recycler_item_head);
                    UIUtil.loadIcon(mContext, StringUtils.getPicUrl(bean.getFace()), imageHead);

                    CheckBox cb_select = holder.getView(R.id.cb_selecter);
                    // The checkbox shows whether this user is in mMemberList; the old listener is
                    // detached first so that a recycled or rebound row changes no selection.
                    cb_select.setOnCheckedChangeListener(null);
                    // A row counts as picked when any selected user has the same id, so the tick
                    // survives a new search that builds fresh bean objects for the same users.
                    boolean picked = false;
                    for (GroupInfoBean.UserGroupsBean member : mMemberList) {
                        picked |= member.getUserid() == bean.getUserid();
                    }
                    cb_select.setChecked(picked);
                    cb_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                            // The row's own entry, so a refill of mList (search, server reply)
                            // before the row is rebound cannot point it at another entry.
                            GroupInfoBean.UserGroupsBean groupInfo = bean;
                            // Checking adds the user once; if the id is already selected the
                            // listener returns early, leaving the count and the avatar strip as
                            // they were.
                            if (isChecked) {
                                if (mMemberList.size() > 0) {
                                    for (GroupInfoBean.UserGroupsBean bean : mMemberList) {
                                        if (bean.getUserid() == groupInfo.getUserid()) {
                                            return;
                                        }
                                    }
                                    mMemberList.add(groupInfo);
                                } else {
                                    mMemberList.add(groupInfo);
                                }
                            } else {
                                // Unchecking removes every selected entry with this id, matching
                                // by id because the stored bean may come from an earlier list.
                                List<GroupInfoBean.UserGroupsBean> mDeleteList = new ArrayList<>();
                                mDeleteList.clear();
                                if (mMemberList.size() > 0) {
                                    for (GroupInfoBean.UserGroupsBean bean : mMemberList) {
                                        if (bean.getUserid() == groupInfo.getUserid()) {
                                            mDeleteList.add(bean);
                                        }
                                    }
                                }
                                //从已选列表中移除
                                mMemberList.removeAll(mDeleteList);
                            }

                            // Example: with two users picked the button shows its label followed
                            // by "(2)"; after the last one is unchecked only the label remains.
                            if (mMemberList.size() > 0) {
                                txt_right.setText(text_right_string + "(" + mMemberList.size() + ")");
                            } else {
                                txt_right.setText(text_right_string);
                            }

                            // The avatar strip shares mMemberList, so a refresh is enough to show
                            // the change.
                            memberAdapter.notifyDataSetChanged();
                        }
                    });

                    // A tap anywhere on the row flips the checkbox, which then runs the listener
                    // above, so row taps and checkbox taps share one path.
                    holder.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            if (cb_select.isChecked()) {
                                cb_select.setChecked(false);
                            } else {
                                cb_select.setChecked(true);
                            }
                        }
                    });
                }

            };
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        // Rebuilt after sorting so its positions match the rows. Example: letters A, A, B, C, C
        // give {0: A, 2: B, 3: C}.
        mHeaderList.clear();
        if (mList.size() > 0) {
            //初始时将第一项的分组字母提取出来如A,放入map中
            mHeaderList.put(0, mList.get(0).getLetters().toUpperCase());
            for (int i = 1; i < mList.size(); i++) {
                //将i位置的实体的拼音的首字母和i-1位置的实体拼音首字母做比较，如果不相等，则说明i位置是一个新分组的第一个元素
                //把字母以及位置放入map中
                String pre = mList.get(i - 1).getLetters().toUpperCase();//前一位
                String next = mList.get(i).getLetters().toUpperCase();//后一位
                if (!pre.equalsIgnoreCase(next)) {
                    mHeaderList.put(i, mList.get(i).getLetters().toUpperCase());
                }
            }
        }
        //设置索引:ArrayList
        mIndexBar.setNavigators(new ArrayList<>(mHeaderList.values()));//设置要索引的字母
        mIndexBar.requestLayout();//更新UI

        // Set again on each call; it reads mHeaderList when touched, so it always scrolls within
        // the latest list.
        mIndexBar.setOnTouchingLetterChangedListener(new IndexBar.OnTouchingLetterChangeListener() {
            @Override
            public void onTouchingStart(String section) {
                //触摸点击按下事件
            }

            @Override
            public void onTouchingLetterChanged(String section) {
                //触摸点击移动事件
                for (Integer position : mHeaderList.keySet()) {
                    // The bar only shows letters taken from mHeaderList, so each touched letter
                    // finds its group; the first row of that group is scrolled to the top.
                    if (mHeaderList.get(position).equals(section)) {
                        mLayoutManager.scrollToPositionWithOffset(position, 0);
                        return;
                    }
                }
            }

            @Override
            public void onTouchingEnd(String section) {
                //触摸点击抬起事件
            }
        });
    }

    @Override
    @OnClick({R.id.txt_right, R.id.iv_left, R.id.relative_search, R.id.image_delete_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_right:
                // Both lists are rebuilt from the current selection on each tap, so repeated taps
                // send the same ids again rather than appending to them.
                mIdList.clear();
                mNmaeList.clear();
                for (GroupInfoBean.UserGroupsBean bean : mMemberList) {
                    mIdList.add(bean.getUserid());
                    if (groupInfoBean != null) {
                        // For a group whose grouptype is 20 each picked name is replaced by a
                        // fixed masked string; otherwise the username is sent.
                        if (groupInfoBean.getGroupDetail().getGrouptype() == 20) {
                            mNmaeList.add("*****");
                        } else {
                            mNmaeList.add(bean.getUsername());
                        }
                    }
                }

                // type 0 creates a group. The selected ids go to NickNameActivity, and its
                // RESULT_OK under request 4097 closes this screen as well (see onActivityResult).
                if (type == 0) {
                    Intent intent = new Intent(mContext, com.prisavan.xxgram.ui.mine.activity.NickNameActivity.class);
                    intent.putExtra("text_title", getResources().getString(R.string.text_create_new_group));
                    intent.putExtra("text_hint", getResources().getString(R.string.text_group_name));
                    intent.putExtra("type", Conversation.ConversationType.Group.getValue());
                    intent.putIntegerArrayListExtra("id_array", (ArrayList<Integer>) mIdList);
                    startActivityForResult(intent, 4097);
                } else if (type == 1) {
                    //添加群成员
                    Map map = SocketMsgUtils.buildAddGroupMerberContent(20,
                            groupInfoBean.getGroupDetail().getGroupid(), mIdList, mNmaeList);
                    // The members content is wrapped by buildChatMsg with the group's ecdhpubkey
                    // and id, the value 30, a message id from StringUtils.getMsgId and the code
                    // 2007, then sent through the shared websocket connection.
                    WebSocketServiceConnectManager.getInstance().sendText(SocketMsgUtils.buildMessageStandard(SocketMsgUtils.buildChatMsg(
                            groupInfoBean.getGroupDetail().getEcdhpubkey(), String.valueOf(groupInfoBean.getGroupDetail().getGroupid()), 30,
                            StringUtils.getMsgId(groupInfoBean.getGroupDetail().getGroupid()), 2007, map)), new SendMsgCallbackListener() {
                        @Override
                        public void onSuccess(String s) {
                            try {
                                JSONObject mJsonObject = new JSONObject(s);
                                // The screen closes with RESULT_OK only when the reply parses and
                                // holds an onHttpResponseMessage object; if the key is missing,
                                // getJSONObject throws JSONException, which is printed and the
                                // screen stays open.
                                if (mJsonObject.getJSONObject("onHttpResponseMessage") != null) {
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError() {
                        }
                    });
                } else if (type == 2) {
                    //删除群成员
                    Map map = SocketMsgUtils.buildDeleteGroupMerberContent(groupInfoBean.getGroupDetail().getGroupid(), mIdList, mNmaeList);
                    // Built like the add request, but with buildDeleteGroupMerberContent and the
                    // code 2008; the reply is checked the same way.
                    WebSocketServiceConnectManager.getInstance().sendText(SocketMsgUtils.buildMessageStandard(SocketMsgUtils.buildChatMsg(
                            groupInfoBean.getGroupDetail().getEcdhpubkey(), String.valueOf(groupInfoBean.getGroupDetail().getGroupid()), 30,
                            StringUtils.getMsgId(groupInfoBean.getGroupDetail().getGroupid()), 2008, map)), new SendMsgCallbackListener() {
                        @Override
                        public void onSuccess(String s) {
                            try {
                                JSONObject mJsonObject = new JSONObject(s);
                                if (mJsonObject.getJSONObject("onHttpResponseMessage") != null) {
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError() {
                        }
                    });
                }

                break;
            case R.id.iv_left:
                finish();
                break;
            case R.id.relative_search:
                // Empties the list before the search box opens so only search results show;
                // setAdapter then leaves the index bar with no letters. Picked users in
                // mMemberList are kept.
                mList.clear();
                setAdapter();
                txt_search.setVisibility(View.GONE);
                ll_search.setVisibility(View.VISIBLE);
                edit_search.requestFocus();
                // Shows the soft keyboard for the focused search box.
                ServiceUtil.getInputMethodManager(edit_search.getContext()).showSoftInput(edit_search, 0);
                break;
            case R.id.image_delete_btn:
                // Setting empty text also fires afterTextChanged, which hides the results and
                // clears mList.
                edit_search.setText("");
                image_delete.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled results leave this screen open with its selection
        // intact.
        if (resultCode == RESULT_OK && requestCode == 4097) {
            finish();
        }
    }
}
