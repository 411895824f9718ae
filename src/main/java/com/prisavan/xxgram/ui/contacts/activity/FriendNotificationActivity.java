/*
 * Shows the list of friend requests and lets the user accept or ignore each one, or clear them
 * all. initData posts request 257. Its reply reaches handleMessage under the same code, where it
 * is parsed, stripped of ignored entries and passed to setAdapter, which builds the recycler
 * adapter on first use. The header's right button posts request 258, and a successful reply
 * empties the adapter. Accept and ignore send a socket message and change the row's answer value
 * in place, so the row redraws in its answered state without another fetch.
 */
package com.prisavan.xxgram.ui.contacts.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prisavan.xxgram.R;
import com.prisavan.xxgram.base.BaseActivity;
import com.prisavan.xxgram.http.UrlUtils;
import com.prisavan.xxgram.http.socket.SocketMsgUtils;
import com.prisavan.xxgram.http.socket.WebSocketServiceConnectManager;
import com.prisavan.xxgram.ui.contacts.bean.FriendNoifiBean;
import com.prisavan.xxgram.utils.FastJsonTools;
import com.prisavan.xxgram.utils.StringUtils;
import com.prisavan.xxgram.utils.TimeUtils;
import com.prisavan.xxgram.utils.UIUtil;
import com.prisavan.xxgram.utils.UserCachUtil;
import com.prisavan.xxgram.utils.eventbus.EventBusUtils;
import com.prisavan.xxgram.utils.eventbus.EventMessage;
import com.prisavan.xxgram.utils.recycleviewutil.BaseRecyclerAdapter;
import com.prisavan.xxgram.utils.recycleviewutil.BaseRecyclerHolder;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FriendNotificationActivity extends BaseActivity {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.txt_right)
    TextView txtRight;
    @BindView(R.id.txt_title)
    TextView txt_title;

    /**
     * Holds the current requests. Each successful 257 reply clears it and then replaces it with a
     * freshly parsed list. The row click handlers read from it by position.
     */
    private List<FriendNoifiBean> mList = new ArrayList<>();
    /**
     * Created by setAdapter and null until the first successful list reply, which is why the clear
     * branch and the click handlers check it.
     */
    private BaseRecyclerAdapter<FriendNoifiBean> adapter;
    // 布局管理器
    private LinearLayoutManager mLayoutManager;

    @Override
    public void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_friend_notification);
    }

    @Override
    public void initView() {
        txt_title.setText(getResources().getString(R.string.text_firend_notification));
        // The shared header's right text button is made visible and relabelled so it acts as the
        // clear-all action handled in onClick.
        txtRight.setVisibility(View.VISIBLE);
        txtRight.setText(getResources().getString(R.string.text_clean_all));
        txtRight.setTextColor(getResources().getColor(R.color.support_color));
        mLayoutManager = new LinearLayoutManager(mContext, OrientationHelper.VERTICAL, false);
        recyclerView.setHasFixedSize(false);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(mLayoutManager);

    }

    @Override
    public void initData() {
        // 257 only tags the request. The reply comes back to handleMessage with msg.what 257 and
        // msg.obj holding the raw JSON string.
        mHttpModeBase.xPost(257,"friend","fetchFriendAskList",null,false);

    }

    @Override
    @OnClick({R.id.iv_left, R.id.txt_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.txt_right:
                // Tagged 258 so the reply reaches the clear branch of handleMessage. The request
                // body comes from UrlUtils.clearFriendAskInfo.
                mHttpModeBase.xPost(258,"friend","clearFriendAskInfo",UrlUtils.clearFriendAskInfo(),true);
                break;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 257: // friend request list
                try {
                    JSONObject jsonObject = new JSONObject((String)(msg.obj));
                    // optInt yields 0 when retcode is absent, so a reply without it takes the same
                    // path as a success.
                    if (jsonObject.optInt("retcode") == 0) {
                        List<FriendNoifiBean> ignoreList=new ArrayList<>();
                        // getJSONObject throws a JSONException when result is missing, and the
                        // catch below absorbs it.
                        JSONObject jsonResult = jsonObject.getJSONObject("result");
                        mList.clear();
                        // rows is parsed into a new list that replaces mList. For example, rows
                        // with answers 0, 10 and 30 leave two entries, with answers 0 and 10,
                        // after the loop below.
                        mList= FastJsonTools.getPersons(jsonResult.optString("rows"),FriendNoifiBean.class);
                        for(FriendNoifiBean fbean:mList){
                            //在列表中找到忽略的id添加到ignoreList中，用于从列表中移除
                            if(fbean.getAnswer()==30){
                                ignoreList.add(fbean);
                            }
                        }
                        // removeAll is given the very instances collected above, so it drops
                        // exactly those entries.
                        mList.removeAll(ignoreList);
                        setAdapter();
                        // Notifies event-bus subscribers with code 1005 after every successful
                        // list load.
                        EventBusUtils.post(new EventMessage<String>(1005));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 258: // clear all requests
                try {
                    JSONObject jsonObj = new JSONObject((String)(msg.obj));
                    // The adapter check covers a clear reply that arrives before any list has been
                    // shown.
                    if (jsonObj.optInt("retcode") == 0 && adapter != null) {
                      //清除data
                        adapter.clear();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

        }
        return false;
    }

    /**
     * Builds the adapter once over mList and attaches it to the RecyclerView. convert fills each
     * row from its FriendNoifiBean.
     */
    private void setAdapter() {
        if (adapter == null) {
            adapter = new BaseRecyclerAdapter<FriendNoifiBean>(mContext, mList, R.layout.layout_friend_notifi_item) {
                @Override
                public void convert(BaseRecyclerHolder holder, FriendNoifiBean item, int position, boolean isScrolling) {
                    RoundedImageView roundedImageView=holder.getView(R.id.image_friend_notifi_recycler_item_head);
                    // The avatar is loaded only when the bean has a face path. Otherwise the image
                    // view is left untouched.
                    if(!StringUtils.isEmpty(item.getAskuserface())){
                        UIUtil.loadIcon(FriendNotificationActivity.this.mContext, StringUtils.getPicUrl(item.getAskuserface()),roundedImageView);
                    }
                    holder.setText(R.id.txt_friend_notifi_recycler_item_name,item.getAskusername());
                    holder.setText(R.id.txt_friend_notifi_recycler_item_name,item.getAskusername());
                    holder.setText(R.id.txt_friend_notifi_recycler_item_time,TimeUtils.getMsgFormatTime(item.getCreatetime()));
                    holder.setText(R.id.txt_friend_notifi_recycler_item_desc,item.getVerifymessage());
                    LinearLayout llStatus=holder.getView(R.id.ll_friend_notifi_recycler_item_status);
                    TextView txtStatus=holder.getView(R.id.txt_friend_notifi_recycler_item_status);
                    // Exactly one of the accept/ignore button row and the status text is visible
                    // in each row.
                    if(item.getAnswer()==0){//未接受或忽略
                        llStatus.setVisibility(View.VISIBLE);
                        txtStatus.setVisibility(View.GONE);
                    }else{
                        llStatus.setVisibility(View.GONE);
                        txtStatus.setVisibility(View.VISIBLE);
                        if(item.getAnswer()==10){//已接受
                            txtStatus.setText(getResources().getString(R.string.text_accepted));
                        }else  if(item.getAnswer()==20) {//已拒绝
                            txtStatus.setText(getResources().getString(R.string.text_rejected));
                        }else if(item.getAnswer()==30) {//已忽略
                            txtStatus.setText(getResources().getString(R.string.text_ignoreed));
                        }
                    }
                    // Accept sends an AcceptResponse socket message built from the requester's
                    // userid, the current user's cached userid and the friendaskid. It then sets
                    // the row's answer to 10 so the next bind shows the accepted text.
                    holder.setOnClickListener(R.id.txt_friend_notifi_recycler_item_accept, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //发送通知
                            WebSocketServiceConnectManager.getInstance().sendText(SocketMsgUtils.buildMessageStandard(SocketMsgUtils.buildFriendApplyMsg(FriendNotificationActivity.this.mList.get(position).getUserid()+"","AcceptResponse",  UserCachUtil.getInfo("userid"),FriendNotificationActivity.this.mList.get(position).getUserid()+"","",FriendNotificationActivity.this.mList.get(position).getFriendaskid())));
                            if(adapter!=null){
                                adapter.getList().get(position).setAnswer(10);
                                // notifyItemChanged makes convert run again for this row, which
                                // switches it from buttons to the status text.
                                adapter.notifyItemChanged(position);
                            }
                        }
                    });
                    // Ignore works the same way with IgnoreResponse and answer 30. The row stays
                    // visible with the ignored text until the next successful fetch filters it
                    // out.
                    holder.setOnClickListener(R.id.txt_friend_notifi_recycler_item_ignore, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //发送通知
                            WebSocketServiceConnectManager.getInstance().sendText(SocketMsgUtils.buildMessageStandard(SocketMsgUtils.buildFriendApplyMsg(FriendNotificationActivity.this.mList.get(position).getUserid()+"","IgnoreResponse",  UserCachUtil.getInfo("userid"),FriendNotificationActivity.this.mList.get(position).getUserid()+"","",FriendNotificationActivity.this.mList.get(position).getFriendaskid())));
                            if(adapter!=null){
                                adapter.getList().get(position).setAnswer(30);
                                adapter.notifyItemChanged(position);
                            }
                        }
                    });
                }
            };
            recyclerView.setAdapter(adapter);
        }

    }
}
