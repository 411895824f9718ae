/*
 * Shows contacts with relationship value 10 in a list grouped and indexed by first letter. When
 * online it posts fetchFriendShips (tag 257) and saves the parsed rows to the local database;
 * offline it reads the same relationship from the database. Both paths refill mList and call
 * setAdapter. setAdapter sorts the list, creates or refreshes the adapter, rebuilds the
 * letter-to-position map and feeds it to the side IndexBar. Tapping a row opens
 * ContactsDetailsActivity for result 4097, and any return from it reloads the data.
 */
package com.prisavan.xxgram.ui.contacts.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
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
import com.prisavan.xxgram.ui.contacts.bean.ContactsBean;
import com.prisavan.xxgram.utils.DbBeanInterturnJavaBeanUtils;
import com.prisavan.xxgram.utils.FastJsonTools;
import com.prisavan.xxgram.utils.NetWorkUtils;
import com.prisavan.xxgram.utils.comparator.FriendComparator;
import com.prisavan.xxgram.utils.recycleviewutil.BaseRecyclerAdapter;
import com.prisavan.xxgram.utils.recycleviewutil.BaseRecyclerHolder;
import com.prisavan.xxgram.utils.widget.IndexBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BlackListActivity extends BaseActivity {

    @BindView(R.id.txt_title)
    TextView txt_title;
    @BindView(R.id.index)
    IndexBar mIndexBar;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.relative_search)
    RelativeLayout relative_search;

    private FriendComparator mFriendComparator;
    private LinearLayoutManager mLayoutManager;
    /**
     * Maps the first list position of each letter group to that group's upper-case letters.
     * Insertion order keeps the keys ascending, so the IndexBar shows letters in list order.
     */
    private LinkedHashMap<Integer,String> mHeaderList = new LinkedHashMap<>();
    private BaseRecyclerAdapter<ContactsEntity> adapter;
    /**
     * The adapter holds this very list, so it is always cleared and refilled in place, never
     * replaced, and then notified.
     */
    List<ContactsEntity> mList = new ArrayList<>();
    private int positions;
    @Override
    public void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_black_list);
    }

    @Override
    public void initView() {
        txt_title.setText(getResources().getString(R.string.text_black_list));
        mFriendComparator = FriendComparator.getInstance();
        mLayoutManager = new LinearLayoutManager(mContext,
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setHasFixedSize(false);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(mLayoutManager);
    }

    @Override
    public void initData() {
        // The connectivity check is made on every load, including the reload after returning from
        // the details screen.
        if(NetWorkUtils.isConnected(mContext)) {
            mHttpModeBase.xPost(257, "friend", "fetchFriendShips", UrlUtils.fetchFriendShips("10"),
                    false);
        }else {
            DbModelUtils.queryContactsList(10, new LocalDataListener<List<ContactsEntity>>() {
                @Override
                public void success(List<ContactsEntity> data) {
                    // Clearing before adding keeps a reload from duplicating rows.
                    mList.clear();
                    mList.addAll(data);
                    setAdapter();
                }
            });
        }
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case 257:
                try {
                    JSONObject jsonObject = new JSONObject((String) message.obj);
                    // On a non-zero retcode the list and display keep their previous contents.
                    if (jsonObject.optInt("retcode") == 0) {
                        // Rows are read from result.rows and converted to ContactsEntity so both
                        // load paths produce the same element type.
                        jsonObject = jsonObject.getJSONObject("result");
                        List<ContactsBean> rows = FastJsonTools.getPersons(jsonObject.optString("rows"), ContactsBean.class);
                        mList.clear();
                        for(ContactsBean i_bean:rows){
                            ContactsEntity contactsEntity = new ContactsEntity();
                            DbBeanInterturnJavaBeanUtils.ContactsBeanConvertContactsEntity(i_bean,contactsEntity);
                            mList.add(contactsEntity);
                        }
                        setAdapter();
                        // Saved after display so that a later offline load can find these rows.
                        ManagerFactory.getInstance().getContactsManager().saveOrUpdate(mList);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
        return false;
    }

    private void setAdapter(){
        // Sorting must come first: both the per-row header check and the header map below depend
        // on items with the same letter being adjacent.
        Collections.sort(mList, mFriendComparator);
        // The adapter is created once around mList; later calls only notify it of changes.
        if(adapter==null) {
            adapter = new BaseRecyclerAdapter<ContactsEntity>(mContext, mList, R.layout.layout_recycler_item_standard) {
                @Override
                public void convert(BaseRecyclerHolder holder, ContactsEntity item, int itemPosition, boolean isScrolling) {
                    // Finds the first index in mList whose first letter matches this item's, and
                    // shows the header only on that row. For letters A, A, B, positions 0 and 2
                    // get headers. Every item needs non-empty letters, or charAt(0) throws.
                    int firstIndex = -1;
                    //根据姓名匹配出要展示的首字母
                    char letter = item.getLetters().toUpperCase().charAt(0);
                    for (int i = 0; i < mList.size(); i++) {
                        char rowLetter = mList.get(i).getLetters().toUpperCase().charAt(0);
                        if (rowLetter == letter) {
                            firstIndex = i;
                            break;
                        } else {
                            firstIndex = -1;
                        }
                    }
                    if (itemPosition == firstIndex) {
                        holder.setVisible(R.id.head, true);
                        holder.setText(R.id.head, item.getLetters().toUpperCase());
                    } else {
                        holder.setVisible(R.id.head, false);
                    }
                    // Shows the friend name, or the username when the friend name is empty.
                    holder.setText(R.id.txt_recycler_item_standard_name,TextUtils.isEmpty(item.getFriendname())?item.getUsername():item.getFriendname());
                }
            };
            recyclerView.setAdapter(adapter);
        }else {
            adapter.notifyDataSetChanged();
        }
        // Set again on each call, replacing the earlier listener. The position indexes mList
        // directly.
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                Intent intent = new Intent(mContext,ContactsDetailsActivity.class);
                positions = position;
                intent.putExtra("ContactsBean",mList.get(position));
                startActivityForResult(intent, 4097);
            }
        });
        // Rebuilt from scratch after each load. For sorted letters a, a, b, c the map becomes {0:
        // A, 2: B, 3: C}, and the bar shows A, B, C.
        mHeaderList.clear();
        if(mList.size()>0) {
            mHeaderList.put(0, mList.get(0).getLetters().toUpperCase());
            for (int i = 1; i < mList.size(); i++) {
                if (!mList.get(i - 1).getLetters().toUpperCase().equalsIgnoreCase(mList.get(i).getLetters().toUpperCase()))
                    mHeaderList.put(i, mList.get(i).getLetters().toUpperCase());
            }
        }
        mIndexBar.setNavigators(new ArrayList<String>(mHeaderList.values()));
        mIndexBar.requestLayout();
        mIndexBar.setOnTouchingLetterChangedListener(new IndexBar.OnTouchingLetterChangeListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Scrolls the first row of the touched letter's group to the top; a letter with no
                // group does nothing.
                for(int position : mHeaderList.keySet()){
                    if(mHeaderList.get(position).equals(s)){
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

    @OnClick({R.id.iv_left,R.id.relative_search})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.relative_search:
                Intent intent = new Intent(mContext, SearchActivity.class);
                // The search screen gets the same relationship value 10 used to load this list.
                intent.putExtra("type",1);
                intent.putExtra("relationship", 10);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads for any result code, so edits made on the details screen appear on return.
        if(requestCode == 4097){
            initData();
        }
    }
}
