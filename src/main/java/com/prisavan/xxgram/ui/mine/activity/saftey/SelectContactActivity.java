/*
 * Lets the user pick contacts from the local database and post their user ids for the record given
 * by secretrecordid. initData loads up to 20 contacts. setListData drops any contact whose userid
 * matches a friendid in presetSecretList, turns the rest into UserGroupsBean rows in mList, and
 * calls setAdapter, which assigns initials, sorts the rows and rebuilds the index bar's letter
 * map. Checking a row adds its bean to mMemberList, and the horizontal strip shows those beans as
 * avatars. The right title button posts the selected ids with request code 257, and handleMessage
 * closes the screen when the reply's retcode is 0. Search results pass through the same
 * setListData path, so mList always holds whichever list was loaded last.
 */
package com.prisavan.xxgram.ui.mine.activity.saftey;

import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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

import com.prisavan.xxgram.R;
import com.prisavan.xxgram.base.BaseActivity;
import com.prisavan.xxgram.common.db.DbModelUtils;
import com.prisavan.xxgram.common.db.LocalDataListener;
import com.prisavan.xxgram.common.db.ManagerFactory;
import com.prisavan.xxgram.common.db.bean.ContactsEntity;
import com.prisavan.xxgram.http.UrlUtils;
import com.prisavan.xxgram.ui.chat.bean.GroupInfoBean;
import com.prisavan.xxgram.ui.mine.activity.bean.PresetSecretContactBean;
import com.prisavan.xxgram.utils.ServiceUtil;
import com.prisavan.xxgram.utils.StringUtils;
import com.prisavan.xxgram.utils.ToastUtil;
import com.prisavan.xxgram.utils.UIUtil;
import com.prisavan.xxgram.utils.comparator.FriendComparator;
import com.prisavan.xxgram.utils.comparator.GroupInfoUserBeanComparator;
import com.prisavan.xxgram.utils.recycleviewutil.BaseRecyclerAdapter;
import com.prisavan.xxgram.utils.recycleviewutil.BaseRecyclerHolder;
import com.prisavan.xxgram.utils.widget.IndexBar;
import com.github.promeg.pinyinhelper.Pinyin;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectContactActivity extends BaseActivity {

    @BindView(R.id.recycler)
    RecyclerView recyclerView;

    @BindView(R.id.memberRecyclerView)
    RecyclerView memberRecyclerView;

    @BindView(R.id.index)
    IndexBar mIndexBar;

    @BindView(R.id.txt_title)
    TextView txt_title;

    @BindView(R.id.txt_right)
    TextView txt_right;

    @BindView(R.id.txt_search)
    TextView txt_search;
    @BindView(R.id.ll_search)
    LinearLayout ll_search;

    @BindView(R.id.edit_search)
    EditText edit_search;

    @BindView(R.id.image_delete_btn)
    ImageView image_delete;

    /**
     * Caches the plain button label so it can be restored or suffixed with the selection count,
     * e.g. the label followed by "(3)".
     */
    private String text_right_string;

    /**
     * Created once in setAdapter and only notified after that, so mList must be changed in place
     * and never replaced by another list object.
     */
    private BaseRecyclerAdapter<GroupInfoBean.UserGroupsBean> adapter;
    private BaseRecyclerAdapter<GroupInfoBean.UserGroupsBean> memberAdapter;
    /**
     * Maps the position of the first row of each initial to that uppercase initial. LinkedHashMap
     * keeps insertion order, which here is ascending position order, so the index bar lists
     * letters in the same order as the rows.
     */
    private LinkedHashMap<Integer, String> mHeaderList = new LinkedHashMap<>();

    private GroupInfoUserBeanComparator mFriendComparator;
    private  LinearLayoutManager mLayoutManager ;

    List<GroupInfoBean.UserGroupsBean> mList = new ArrayList<>();
    /**
     * Selected beans, kept unique by userid in the checked listener. The member strip's adapter is
     * bound to this exact list.
     */
    List<GroupInfoBean.UserGroupsBean> mMemberList = new ArrayList<>();
    /**
     * Filled afresh with the ids of mMemberList when the user submits.
     */
    List<Integer> mIdList = new ArrayList<>();
    private int secretrecordid;
    private ArrayList<PresetSecretContactBean> presetSecretList;

    @Override
    public void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_group_member);
    }

    @Override
    public void initView() {
        // Falls back to 0 when the starting intent carries no such extra.
        secretrecordid = getIntent().getIntExtra("secretrecordid", 0);
        // May be null; setListData checks for that before filtering.
        presetSecretList = getIntent().getParcelableArrayListExtra("presetSecretList");
        txt_title.setText(mContext.getResources().getString(R.string.text_choose_contacts));
        txt_right.setVisibility(View.VISIBLE);
        text_right_string = mContext.getResources().getString(R.string.text_add);
        txt_right.setText(text_right_string);
        txt_right.setTextColor(mContext.getResources().getColor(R.color.text_c1));
        // Sorts by the letters that setAdapter writes into each row before sorting.
        mFriendComparator = GroupInfoUserBeanComparator.getInstance();
        // 初始化布局管理器
        mLayoutManager = new LinearLayoutManager(mContext,
                LinearLayoutManager.VERTICAL, false);
        // 设置recycleview的属性
        recyclerView.setHasFixedSize(false);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(mLayoutManager);

        // 初始化布局管理器
        LinearLayoutManager memberLayoutManager = new LinearLayoutManager(mContext,
                LinearLayoutManager.HORIZONTAL, false);
        // 设置recycleview的属性
        memberRecyclerView.setHasFixedSize(false);
        memberRecyclerView.setNestedScrollingEnabled(false);
        memberRecyclerView.setFocusable(false);
        memberRecyclerView.setLayoutManager(memberLayoutManager);

        // The strip adapter is bound to mMemberList while that list is still empty; later
        // selections only call notifyDataSetChanged on it.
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
                // Emptying the box hides the results and drops the loaded rows. Typing alone never
                // runs a query; only the Enter key does.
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
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A null event (for example from an IME action button) returns false so the
                // default handling applies. Enter is consumed on both key-down and key-up, but the
                // search runs only on key-up, so each key press searches once.
                if (event!=null&&KeyEvent.KEYCODE_ENTER == event.getKeyCode()) {
                    // 只在回车键抬起时搜索
                    if (event.getAction() != KeyEvent.ACTION_UP) {
                        return true;
                    } else {
                        search(v.getText().toString());
                    }
                    return true;
                }
                return false;
            }
        });
    }


    /**
     * Queries the contacts manager with a limit of 20 and sends the results through the same
     * preset filtering and sorting as initData. The list is made visible only if at least one row
     * survives; an empty result leaves visibility as it was.
     */
    public void search(String txt) {
        List<ContactsEntity> contactsEntities = ManagerFactory.getInstance().getContactsManager().search(txt, 20);
        setListData(contactsEntities);
        if (mList.size() != 0) {
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    private void setMemberAdapter() {
        // The null check means repeated calls never replace the adapter bound to mMemberList.
        if (memberAdapter == null) {
            memberAdapter = new BaseRecyclerAdapter<GroupInfoBean.UserGroupsBean>(mContext, mMemberList, R.layout.layout_member_recycler_item) {

                @Override
                public void convert(BaseRecyclerHolder holder, final GroupInfoBean.UserGroupsBean item, int position, boolean isScrolling) {
                    ImageView headImage = holder.getView(R.id.iv_head);
                    //加载头像
                    String picUrl = StringUtils.getPicUrl(item.getFace());
                    UIUtil.loadIcon(mContext, picUrl, headImage);
                }

            };
            memberRecyclerView.setAdapter(memberAdapter);
        }
    }

    @Override
    public void initData() {
        // Runs the local query with a limit of 20 and hands the rows to setListData in the
        // callback.
        DbModelUtils.queryContactsList(20, new LocalDataListener<List<ContactsEntity>>() {
            @Override
            public void success(List<ContactsEntity> data) {
                setListData(data);
            }
        });
    }

    /**
     * Rebuilds mList from scratch and modifies the caller's list by removing preset contacts. For
     * example, preset friend ids {7} and contact ids {3, 7, 9} leave rows for 3 and 9. Only
     * userid, username and face are copied; initials are added later in setAdapter.
     */
    private void setListData(List<ContactsEntity> data) {
        mList.clear();
        // Matches are collected first and removed together afterwards, so the index loop over data
        // never sees its list shrink.
        List<ContactsEntity> deletes = new ArrayList<>();
        deletes.clear();
        if (presetSecretList != null) {
            for (int i = 0; i < presetSecretList.size(); i++) {
                for (int j = 0; j < data.size(); j++) {
                    if (presetSecretList.get(i).getFriendid() == data.get(j).getUserid()) {
                        deletes.add(data.get(j));
                    }
                }
            }
            data.removeAll(deletes);
            for (ContactsEntity entity : data) {
                GroupInfoBean.UserGroupsBean bean = new GroupInfoBean.UserGroupsBean();
                    bean.setUserid(entity.getUserid());
                    bean.setUsername(entity.getUsername());
                    bean.setFace(entity.getFace());
                    mList.add(bean);
            }
        }else {
            for (ContactsEntity entity : data) {
                GroupInfoBean.UserGroupsBean bean = new GroupInfoBean.UserGroupsBean();
                bean.setUserid(entity.getUserid());
                bean.setUsername(entity.getUsername());
                bean.setFace(entity.getFace());
                mList.add(bean);
            }
        }
        setAdapter();
    }

    private void setAdapter() {
        //根据用户名成的拼音首字母对数据集合进行处理
        for (GroupInfoBean.UserGroupsBean item : mList) {
            if (!TextUtils.isEmpty(item.getUsername())) {
                item.setLetters(FriendComparator.getInstance().checkLetters(Pinyin.toPinyin(item.getUsername().trim().charAt(0)).toLowerCase().charAt(0)));
            }
        }

        //按首字符排序
        Collections.sort(mList, mFriendComparator);
        //设置适配器
        if (adapter == null) {
            adapter = new BaseRecyclerAdapter<GroupInfoBean.UserGroupsBean>(mContext, mList, R.layout.layout_add_member_recycler_item) {
                @Override
                public void convert(BaseRecyclerHolder holder, final GroupInfoBean.UserGroupsBean item, final int position, final boolean isScrolling) {

                    // Shows the letter header only on the first row of its group. A linear scan
                    // finds the first index with the same uppercase initial; for initials A, A, B,
                    // only positions 0 and 2 show a header.
                    char letter = item.getLetters().toUpperCase().charAt(0);
                    int firstIndex = -1;
                    for (int i = 0; i < mList.size(); i++) {
                        if (mList.get(i).getLetters().toUpperCase().charAt(0) == letter) {
                            firstIndex = i;
                            break;
                        }
                    }
                    if (position == firstIndex) {
                        holder.setVisible(R.id.head, true);
                        holder.setText(R.id.head, item.getLetters().toUpperCase());
                    } else {
                        holder.setVisible(R.id.head, false);
                    }

                    //设置名称
                    holder.setText(R.id.txt_contacts_recycler_item_name, item.getUsername());
                    //加载头像
                    final RoundedImageView headImage = holder.getView(R.id.image_contacts_recycler_item_head);
                    String picUrl = StringUtils.getPicUrl(item.getFace());
                    UIUtil.loadIcon(mContext, picUrl, headImage);
                    final CheckBox cb_select = holder.getView(R.id.cb_selecter);
                    // The selection lives in mMemberList; a recycled row's old listener is dropped
                    // before the box shows whether this row is selected.
                    cb_select.setOnCheckedChangeListener(null);
                    cb_select.setChecked(false);
                    for (GroupInfoBean.UserGroupsBean picked : mMemberList) {
                        if (picked.getUserid() == item.getUserid()) {
                            cb_select.setChecked(true);
                        }
                    }
                    cb_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // Uses the position captured when this holder was bound to find the
                            // row's bean.
                            GroupInfoBean.UserGroupsBean bean = mList.get(position);
                            if (isChecked) {
                                // Returns early if this userid is already selected, which keeps
                                // mMemberList unique. The label and the strip are then left
                                // unchanged, since nothing changed.
                                if (mMemberList.size() > 0) {
                                    for (GroupInfoBean.UserGroupsBean item : mMemberList) {
                                        if (item.getUserid() == bean.getUserid()) {
                                            return;
                                        }
                                    }
                                mMemberList.add(bean);
                                } else {
                                    mMemberList.add(bean);
                                }
                            } else {
                                // Unchecking removes every selected entry with the same userid.
                                List<GroupInfoBean.UserGroupsBean> deletes = new ArrayList<>();
                                if (mMemberList.size() > 0) {
                                    for (GroupInfoBean.UserGroupsBean item : mMemberList) {
                                        if (item.getUserid() == bean.getUserid()) {
                                            deletes.add(item);
                                        }
                                    }
                                }
                                mMemberList.removeAll(deletes);
                            }
                            // With two selections the label reads the base text followed by "(2)"
                            // in the support color. At zero it goes back to the plain text and the
                            // default color.
                            txt_right.setText(text_right_string+ "("+mMemberList.size()+")");
                            if (mMemberList.size()>0){
                                txt_right.setTextColor(mContext.getResources().getColor(R.color.support_color));
                            }else {
                                txt_right.setText(text_right_string);
                                txt_right.setTextColor(mContext.getResources().getColor(R.color.text_c1));
                            }
                            memberAdapter.notifyDataSetChanged();
                        }
                    });

                    // Tapping anywhere on the row toggles the box, so row taps and box taps both
                    // go through the checked listener above.
                    holder.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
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
        // Rebuilt on every call from the sorted rows. For example, initials a, a, b, c, c produce
        // {0: "A", 2: "B", 3: "C"}.
        mHeaderList.clear();
        if (mList.size() > 0) {
            mHeaderList.put(0, mList.get(0).getLetters().toUpperCase());
            for (int i = 1; i < mList.size(); i++) {
                if (!mList.get(i - 1).getLetters().toUpperCase().equalsIgnoreCase(mList.get(i).getLetters().toUpperCase())) {
                    mHeaderList.put(i, mList.get(i).getLetters().toUpperCase());
                }
            }
        }
        // The bar receives the letters in map order, which matches the row order.
        mIndexBar.setNavigators(new ArrayList<>(mHeaderList.values()));
        mIndexBar.requestLayout();
        mIndexBar.setOnTouchingLetterChangedListener(new IndexBar.OnTouchingLetterChangeListener() {
            @Override
            public void onTouchingLetterChanged(String letter) {
                // Scrolls the first row of the touched letter to the top with offset 0, so its
                // header is visible. A letter that is not in the map does nothing.
                for (Integer position : mHeaderList.keySet()) {
                    if (mHeaderList.get(position).equals(letter)) {
                        mLayoutManager.scrollToPositionWithOffset(position, 0);

                        break;
                    }
                }
            }

            @Override
            public void onTouchingStart(String letter) {

            }

            @Override
            public void onTouchingEnd(String letter) {

            }
        });
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Matches the request code passed to xPost when the user submits. Any non-zero retcode
            // leaves the screen open without a message.
            case 257:
                try {
                    JSONObject jsonObject = new JSONObject((String) msg.obj);
                    int retcode = jsonObject.optInt("retcode");
                    if (0 == retcode) {
                        setResult(RESULT_OK);
                        SelectContactActivity.this.finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
        // Always returns false for every message.
        return false;
    }

    @OnClick({R.id.iv_left, R.id.relative_search, R.id.txt_right, R.id.image_delete_btn})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.relative_search:
                // Clearing mList and running setAdapter empties both the list and the index bar
                // before the search field replaces the search label and the keyboard opens.
                mList.clear();
                setAdapter();
                txt_search.setVisibility(View.GONE);
                ll_search.setVisibility(View.VISIBLE);
                edit_search.requestFocus();
                InputMethodManager imm = ServiceUtil.getInputMethodManager(edit_search.getContext());
                imm.showSoftInput(edit_search, 0);
                break;
            case R.id.txt_right:
                // Collects the selected ids. With none selected, a toast is shown and no request
                // is sent.
                mIdList.clear();
                for (GroupInfoBean.UserGroupsBean bean : mMemberList) {
                    mIdList.add(bean.getUserid());
                }
                if (mIdList.size()>0) {
                    // The request body is built from the record id and the collected ids.
                    mHttpModeBase.xPost(257, "presetsecret", "addPresetsecretRecord", UrlUtils.addPresetsecretRecord(secretrecordid, mIdList), true);
                }else {
                    ToastUtil.show(mContext,mContext.getResources().getString(R.string.text_please_select_contact));
                }
                break;
            case R.id.iv_left:
                SelectContactActivity.this.finish();
                break;
            case R.id.image_delete_btn:
                // Clearing the text also triggers afterTextChanged, which hides the results list.
                edit_search.setText("");
                image_delete.setVisibility(View.GONE);
                break;
        }

    }
}
