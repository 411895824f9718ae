/*
 * Shows the members of a group in a five-column grid, followed by an add tile and, for the group's
 * creator only, a remove tile. The member list, creator id and group info arrive as intent extras.
 * initView titles the screen with the member count, and setAdapter appends the action tiles and
 * binds the grid. An action tile opens member selection with request code 4097. An OK result
 * triggers a member query whose reply, handled under message code 257, refills the list, stores it
 * locally and rebuilds the grid.
 */
package com.prisavan.xxgram.ui.chat.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prisavan.xxgram.R;
import com.prisavan.xxgram.base.BaseActivity;
import com.prisavan.xxgram.common.db.ManagerFactory;
import com.prisavan.xxgram.common.db.bean.GroupMemberEntity;
import com.prisavan.xxgram.http.UrlUtils;
import com.prisavan.xxgram.ui.chat.bean.GroupInfoBean;
import com.prisavan.xxgram.ui.contacts.activity.ContactsDetailsActivity;
import com.prisavan.xxgram.utils.DbBeanInterturnJavaBeanUtils;
import com.prisavan.xxgram.utils.FastJsonTools;
import com.prisavan.xxgram.utils.GroupMemberUtils;
import com.prisavan.xxgram.utils.StringUtils;
import com.prisavan.xxgram.utils.UIUtil;
import com.prisavan.xxgram.utils.UserCachUtil;
import com.prisavan.xxgram.utils.recycleviewutil.BaseRecyclerAdapter;
import com.prisavan.xxgram.utils.recycleviewutil.BaseRecyclerHolder;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupMemberDetailActivity extends BaseActivity {

    @BindView(R.id.memberRecyclerView)
    RecyclerView memberRecyclerView;
    @BindView(R.id.txt_title)
    TextView txt_title;
    /**
     * Rebuilt on every setAdapter call; it renders memberLis directly, so the grid shows whatever
     * that list holds when it is bound.
     */
    private BaseRecyclerAdapter<GroupMemberEntity> adapter;
    /**
     * Shared by the adapter, the click handler and the reload path; besides real members it holds
     * the action tiles that addList appends to its end.
     */
    List<GroupMemberEntity> memberLis;
    /**
     * When null, taps on the grid do nothing and no reload follows member selection; handleMessage
     * replaces it with the freshly parsed group info.
     */
    private GroupInfoBean bean;
    private String creatorId;


    @Override
    public void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_group_member_detail);
    }

    @Override
    public void initView() {
        memberLis = getIntent().getParcelableArrayListExtra("memberList");
        creatorId = getIntent().getStringExtra("creatorId");
        bean = (GroupInfoBean) getIntent().getSerializableExtra("GroupInfoBean");
        // The count is taken before setAdapter appends action tiles, so with three members the
        // title ends in "(3)" although the grid shows four or five tiles.
        txt_title.setText(mContext.getResources().getString(R.string.text_group_detail) + "(" + memberLis.size() + ")");
        memberRecyclerView.setHasFixedSize(false);
        memberRecyclerView.setNestedScrollingEnabled(false);
        memberRecyclerView.setFocusable(false);
        memberRecyclerView.setLayoutManager(new GridLayoutManager(this,5));
        setAdapter();

    }

    private void setAdapter(){
        // Must run before the adapter is built, and only once per filled list, because each call
        // appends new tiles; the reload path therefore clears the list before refilling it.
        addList();
        adapter = new BaseRecyclerAdapter<GroupMemberEntity>(mContext,memberLis,R.layout.layout_group_member_item) {
            @Override
            public void convert(BaseRecyclerHolder holder, GroupMemberEntity item, int position, boolean isScrolling) {
                RoundedImageView headImageView = holder.getView(R.id.image_group_member);
                ImageView actionImageView = holder.getView(R.id.image_group_add);
                TextView nickName = holder.getView(R.id.txt_group_member_name);
                // Group type 10 shows real names and faces; any other group type shows the
                // localized anonymous label followed by the member's anonymous index, plus a fixed
                // placeholder image.
                if(item.getGroupType() == 10){
                    nickName.setText(GroupMemberUtils.getName(item));
                }else {
                    nickName.setText(GroupMemberDetailActivity.this.mContext.getResources().getString(R.string.text_anonymous_user)+item.getAnnoyIndex());
                }
                // Type 0 marks a real member. Any other type is an action tile, where the name set
                // above is hidden and only the add or remove icon is shown.
                if(item.getType() == 0){
                    nickName.setVisibility(View.VISIBLE);
                    headImageView.setVisibility(View.VISIBLE);
                    actionImageView.setVisibility(View.GONE);
                    if(item.getGroupType() == 10){
                        UIUtil.loadIcon(GroupMemberDetailActivity.this.mContext, StringUtils.getPicUrl(item.getFace()), headImageView);
                    }else {
                        headImageView.setImageResource(R.mipmap.metx);
                    }
                }else {
                    nickName.setVisibility(View.GONE);
                    headImageView.setVisibility(View.GONE);
                    actionImageView.setVisibility(View.VISIBLE);
                    if(item.getType() == GroupDetailActivity.TYPE_ADD){
                        actionImageView.setImageResource(R.mipmap.icon_group_member_add_2);
                    }else if(item.getType() == GroupDetailActivity.TYPE_REMOVE){
                        actionImageView.setImageResource(R.mipmap.icon_group_member_reduce);
                    }
                }
            }
        };
        memberRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                if(bean!=null) {
                    // Add and remove open the same selection screen with request code 4097,
                    // differing only in the "type" extra, so onActivityResult treats both alike.
                    if (memberLis.get(position).getType() == GroupDetailActivity.TYPE_ADD) {//添加群成员
                        Intent intent = new Intent(mContext, AddGroupMemberActivity.class);
                        intent.putExtra("type",GroupDetailActivity.TYPE_ADD);
                        intent.putExtra("title",getString(R.string.text_selected_group_member));
                        intent.putExtra("GroupInfoBean", bean);
                        startActivityForResult(intent, 4097);
                    } else if (memberLis.get(position).getType() == GroupDetailActivity.TYPE_REMOVE) {//删除群成员
                        Intent intent = new Intent(mContext, AddGroupMemberActivity.class);
                        intent.putExtra("type",GroupDetailActivity.TYPE_REMOVE);
                        intent.putExtra("title",getString(R.string.text_selected_group_member));
                        intent.putExtra("GroupInfoBean", bean);
                        startActivityForResult(intent, 4097);
                    } else {//跳转到联系人详情
                        // Members of groups whose type is not 10 are anonymous, so tapping them
                        // opens nothing.
                        if(memberLis.get(position).getGroupType() == 10){
                            //点击自己不响应
                            if(String.valueOf(memberLis.get(position).getUserId()).equals(UserCachUtil.getUserId())){
                                return;
                            }
                            Intent intent = new Intent(mContext, ContactsDetailsActivity.class);
                            intent.putExtra("type", 2);
                            intent.putExtra("targetid", memberLis.get(position).getUserId());
                            startActivity(intent);
                        }

                    }
                }
            }
        });
    }

    /**
     * Always appends one add tile, and appends one remove tile when the current user is the
     * creator. For example, a creator viewing a 3-member group gets 5 items and anyone else gets
     * 4. Both tiles are bare entities whose only set field is type, which is how convert and the
     * click handler tell them apart.
     */
    public void addList(){
        GroupMemberEntity addMember = new GroupMemberEntity();
        GroupMemberEntity removeMember = new GroupMemberEntity();
        addMember.setType(GroupDetailActivity.TYPE_ADD);
        memberLis.add(addMember);
        if(creatorId.equals(UserCachUtil.getUserId())) {
            removeMember.setType(GroupDetailActivity.TYPE_REMOVE);
            memberLis.add(removeMember);
        }
    }

    @Override
    public void initData() {


    }

    @OnClick({R.id.iv_left})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled selections change nothing; only an OK result for code 4097 triggers a reload.
        if(resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 4097:
                    if(bean!=null){
                        // The 257 passed as the request tag is the code handled in handleMessage,
                        // where the queried members are applied.
                        mHttpModeBase.xPost(257,"group","queryGroupMember", UrlUtils.queryGroupMember(String.valueOf(bean.getGroupDetail().getGroupid())),false);
                    }
                    break;
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what){
            case 257:
                try {
                    JSONObject object = new JSONObject((String) msg.obj);
                    // A retcode other than 0 leaves the list and grid unchanged, and parse
                    // failures are only logged.
                    if(object.optInt("retcode")==0){
                        // Clearing first drops the old members together with the old action tiles,
                        // so setAdapter below can append fresh ones without duplicates. If the
                        // parsed result is null, the list stays empty and the grid is not rebuilt.
                        memberLis.clear();
                        bean = FastJsonTools.getPerson(object.optString("result"), GroupInfoBean.class);
                        if(bean!=null) {
                            for (GroupInfoBean.UserGroupsBean userGroupsBean : bean.getUserGroups()) {
                                GroupMemberEntity groupMemberEntity = new GroupMemberEntity();
                                // The group type from the group detail is passed in so each
                                // converted entity carries it; convert and the click handler
                                // branch on it.
                                DbBeanInterturnJavaBeanUtils.GroupMemberBeanConvertGroupMemberEntity(bean.getGroupDetail().getGrouptype(), userGroupsBean, groupMemberEntity,mContext);
                                memberLis.add(groupMemberEntity);
                            }
                            //更新群成员信息
                            ManagerFactory.getInstance().getGroupMemberInfoManager().saveOrUpdate(memberLis);
                            // The title counts the reloaded members, before the tiles are added.
                            txt_title.setText(mContext.getResources().getString(R.string.text_group_detail) + "(" + memberLis.size() + ")");
                            setAdapter();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

        }
        return false;
    }
}
