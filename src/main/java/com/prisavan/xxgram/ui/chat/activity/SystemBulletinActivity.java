/*
 * Shows the system notices for one conversation. initView reads the "userid" extra and sets up a
 * vertical list. initData requests the notices over HTTP, clears that conversation's unread count
 * and posts an event. handleMessage receives the reply, matching the request code, parses the JSON
 * and builds a new adapter from its "rows" array. The back icon closes the screen.
 */
package com.prisavan.xxgram.ui.chat.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prisavan.xxgram.R;
import com.prisavan.xxgram.base.BaseActivity;
import com.prisavan.xxgram.common.db.ManagerFactory;
import com.prisavan.xxgram.http.UrlUtils;
import com.prisavan.xxgram.ui.chat.bean.NoticesBean;
import com.prisavan.xxgram.utils.AutoLinKTextViewUtil;
import com.prisavan.xxgram.utils.FastJsonTools;
import com.prisavan.xxgram.utils.TimeUtils;
import com.prisavan.xxgram.utils.eventbus.EventBusUtils;
import com.prisavan.xxgram.utils.eventbus.EventMessage;
import com.prisavan.xxgram.utils.recycleviewutil.BaseRecyclerAdapter;
import com.prisavan.xxgram.utils.recycleviewutil.BaseRecyclerHolder;

import java.util.List;

import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;

public class SystemBulletinActivity extends BaseActivity {

    @BindView(R.id.txt_title)
    TextView txt_title;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    private LinearLayoutManager mLayoutManager;

    private BaseRecyclerAdapter<NoticesBean> adapter;
    /**
     * Conversation whose unread count is cleared; initData relies on initView having already read
     * it from the intent.
     */
    private String userid;

    @Override
    public void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_system_bulletin);
    }

    @Override
    public void initView() {
        userid = getIntent().getStringExtra("userid");
        mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setHasFixedSize(false);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(mLayoutManager);
        txt_title.setText(mContext.getResources().getString(R.string.text_systemnotice));
    }

    /**
     * Builds a new adapter on every call rather than updating an old one. Each row shows the
     * creation time twice, as a date header and as a time, both made from createtime wrapped in a
     * Joda DateTime.
     */
    private void setAdapter(List<NoticesBean> list) {
        adapter = new BaseRecyclerAdapter<NoticesBean>(mContext, list, R.layout.layout_system_bulletin_item) {
            @Override
            public void convert(BaseRecyclerHolder holder, NoticesBean item, int position, boolean isScrolling) {
                holder.setText(R.id.txt_top_time, TimeUtils.getdateTime(new DateTime(item.getCreatetime())));
                holder.setText(R.id.txt_time, TimeUtils.getTime(new DateTime(item.getCreatetime())));
                TextView txt_content = holder.getView(R.id.txt_content);
                // The link movement method makes the spans built by identifyUrl react to taps;
                // without it the links are drawn but do not open.
                txt_content.setMovementMethod(LinkMovementMethod.getInstance());
                txt_content.setText(new AutoLinKTextViewUtil().identifyUrl(txt_content, item.getContent()));
            }
        };
        recyclerView.setAdapter(adapter);

    }


    @Override
    public void initData() {
        // 257 is the request code that handleMessage checks; if the two differ, the reply is
        // ignored and the list stays empty.
        mHttpModeBase.xPost(257, "systemnotice", "loadSystemNotices", UrlUtils.loadSystemNotices(10,4), true);
        // The unread count is cleared and the event is posted at once, not after a successful
        // reply, so both happen even if the request fails.
        ManagerFactory.getInstance().getConversationManager().clearUnread(userid);
        EventBusUtils.post(new EventMessage<>(1001));
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Replies with any other code are ignored; the method returns false in every case.
        if (msg.what == 257) {
            try {
                JSONObject dataJsonObject = new JSONObject((String) msg.obj);
                // optInt gives 0 when "retcode" is absent, so a reply without that key is treated
                // like success. getJSONObject throws when "result" is missing, which lands in the
                // catch below.
                if (dataJsonObject.optInt("retcode") == 0) {
                    JSONObject dataRows = dataJsonObject.getJSONObject("result");
                    setAdapter(FastJsonTools.getPersons(dataRows.optString("rows"), NoticesBean.class));
                }
            } catch (JSONException e) {
                // Malformed JSON or a missing "result" ends here, and the list is left as it was.
                e.printStackTrace();
            }
        }
        return false;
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
}
