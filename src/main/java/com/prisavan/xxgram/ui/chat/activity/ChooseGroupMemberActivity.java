/*
 * Lets the user pick one other member of a group and returns that choice to the calling screen.
 * initView reads the group id and prepares the list. initData then loads that group's members from
 * the local database and drops the current user. setAdapter sorts them by GroupMemberComparator,
 * shows a letter header at the first row of each letter and fills the side IndexBar. Tapping a row
 * returns the name and userid with RESULT_OK and finishes; a result from a screen opened with
 * request code 4096 is passed through the same way.
 */
package com.prisavan.xxgram.ui.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prisavan.xxgram.R;
import com.prisavan.xxgram.base.BaseActivity;
import com.prisavan.xxgram.common.db.ManagerFactory;
import com.prisavan.xxgram.common.db.bean.GroupMemberEntity;
import com.prisavan.xxgram.utils.UIUtil;
import com.prisavan.xxgram.utils.UserCachUtil;
import com.prisavan.xxgram.utils.comparator.GroupMemberComparator;
import com.prisavan.xxgram.utils.recycleviewutil.BaseRecyclerAdapter;
import com.prisavan.xxgram.utils.recycleviewutil.BaseRecyclerHolder;
import com.prisavan.xxgram.utils.widget.IndexBar;
import com.prisavan.xxgram.utils.StringUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

public class ChooseGroupMemberActivity extends BaseActivity {

    private LinearLayoutManager mLayoutManager;
    private GroupMemberComparator groupMemberComparator;// 首字母比较器
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.index)
    IndexBar mIndexBar;
    /**
     * Maps the row position where each run of letters starts to that letter in upper case.
     * Insertion order is ascending position, so the index bar lists the letters top to bottom.
     */
    private LinkedHashMap<Integer, String> mHeaderList = new LinkedHashMap<>();
    /**
     * The list the adapter shows. initData refills this same instance instead of assigning a new
     * one, because later setAdapter calls only notify the existing adapter.
     */
    private List<GroupMemberEntity> mList = new ArrayList<>();
    private BaseRecyclerAdapter<GroupMemberEntity> adapter;
    private String groupid;
    @BindView(R.id.txt_title)
    TextView txt_title;
    private String title;

    @Override
    public void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_choose_contacts);
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        txt_title.setText(title);
        // initData queries by this id, so initView must run first.
        groupid = intent.getStringExtra("groupid");
        txt_title.setText(getResources().getString(R.string.text_choose_contacts));
        groupMemberComparator = GroupMemberComparator.getInstance();
        mLayoutManager = new LinearLayoutManager(mContext,
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setHasFixedSize(false);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(mLayoutManager);

    }

    @Override
    public void initData() {
        mList.clear();

        List<GroupMemberEntity> list= ManagerFactory.getInstance().getGroupMemberInfoManager().queryGroupMemberLsit(groupid);
        String userId = UserCachUtil.getUserId();
        // With no cached user id nothing is removed, which also keeps parseInt from seeing an
        // empty string.
        if(!TextUtils.isEmpty(userId)){
            for (GroupMemberEntity groupMemberEntity : list) {
                if (groupMemberEntity.getUserId() == Integer.parseInt(userId)) {
                    // Breaking right after the removal ends the for-each before its iterator
                    // advances again, which would otherwise throw ConcurrentModificationException;
                    // only the first matching entry is removed.
                    list.remove(groupMemberEntity);
                    break;
                }
            }
        }
        mList.addAll(list);
        setAdapter();
    }
    private void setAdapter() {
        // Sorting first puts entries with the same letters next to each other; both the header
        // rule in convert and mHeaderList rely on that.
        Collections.sort(mList, groupMemberComparator);
        if (adapter == null) {
            adapter = new BaseRecyclerAdapter<GroupMemberEntity>(mContext, mList, R.layout.layout_contacts_recycler_item) {
                @Override
                public void convert(BaseRecyclerHolder bind, GroupMemberEntity groupMemberEntity, int position, boolean isScrolling) {

                    // Shows the letter header only on the first row whose letters start with the
                    // same character. For sorted letters A, A, B, positions 0 and 2 get headers
                    // and position 1 does not. The scan runs over the whole list for each bound
                    // row, and getLetters must be non-empty or charAt(0) throws.
                    char first=groupMemberEntity.getLetters().toUpperCase().charAt(0);
                    int p = -1;
                    for (int i = 0; i < mList.size(); i++){
                        char first2=mList.get(i).getLetters().toUpperCase().charAt(0);
                        if (first == first2) {
                            p = i;
                            break;
                        }
                    }
                    if (position == p) {
                        bind.setVisible(R.id.head, true);
                        bind.setText(R.id.head, groupMemberEntity.getLetters().toUpperCase());
                    } else {
                        bind.setVisible(R.id.head, false);
                    }
                    // Falls back to the user name when the nickname is null or empty; the same
                    // rule sets the returned name.
                    bind.setText(R.id.txt_contacts_recycler_item_name, (TextUtils.isEmpty(groupMemberEntity.getUserNickName()) ? groupMemberEntity.getUserName() : groupMemberEntity.getUserNickName()));

                    RoundedImageView iv_head = bind.getView(R.id.image_contacts_recycler_item_head);
                    UIUtil.loadImg(mContext, StringUtils.getPicUrl(groupMemberEntity.getFace()), iv_head, R.color.text_dd);
                }
            };

            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView parent, View view, int position) {
                    Intent intent = new Intent();
                    GroupMemberEntity groupMemberEntity = mList.get(position);

                    intent.putExtra("name", (TextUtils.isEmpty(groupMemberEntity.getUserNickName()) ? groupMemberEntity.getUserName() : groupMemberEntity.getUserNickName()));
                    // userid is put as an int, the same type the 4096 branch below reads from its
                    // data.
                    intent.putExtra("userid", groupMemberEntity.getUserId());
                    setResult(RESULT_OK, intent);
                    finish();

                }
            });

            recyclerView.setAdapter(adapter);
        } else {
            // The adapter already exists, so only a redraw of the re-sorted mList is requested.
            adapter.notifyDataSetChanged();
        }

        // Rebuilt on every call: for sorted letters A, A, C the map becomes {0: A, 2: C}, and the
        // IndexBar shows A and C.
        mHeaderList.clear();
        if(mList.size()>0){
            mHeaderList.put(0,mList.get(0).getLetters().toUpperCase());
            for(int i=1;i<mList.size();i++){
                if(!mList.get(i-1).getLetters().toUpperCase().equalsIgnoreCase(mList.get(i).getLetters().toUpperCase())){
                    mHeaderList.put(i,mList.get(i).getLetters().toUpperCase());
                }
            }
        }

        mIndexBar.setNavigators(new ArrayList<>(mHeaderList.values()));
        mIndexBar.requestLayout();
        mIndexBar.setOnTouchingLetterChangedListener(new IndexBar.OnTouchingLetterChangeListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Keys are scanned in insertion order, so the first match is the lowest position
                // for that letter, and an offset of 0 puts its header row at the top. A letter not
                // in the map leaves the list where it is.
                for (Integer position : mHeaderList.keySet()) {
                    if (mHeaderList.get(position).equals(s)) {
                        mLayoutManager.scrollToPositionWithOffset(position, 0);
                        break;
                    }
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


    @OnClick(R.id.iv_left)
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 4096 is handled. Its name, face, type and userid (0 when absent) are
        // copied into this activity's own result, so the caller of this screen receives them and
        // this screen closes.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 4096:
                    Intent intent = new Intent();
                    intent.putExtra("name", data.getStringExtra("name"));
                    intent.putExtra("face", data.getStringExtra("face"));
                    intent.putExtra("type", data.getStringExtra("type"));
                    intent.putExtra("userid", data.getIntExtra("userid",0));
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
            }
        }


    }

}
