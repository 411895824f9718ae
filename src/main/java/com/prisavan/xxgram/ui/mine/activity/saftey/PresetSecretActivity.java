/*
 * Shows the user's preset secret records in a list and lets them add one, open one to assign
 * contacts, or delete one. initData posts the load request (code 257), and handleMessage parses
 * the reply into mList and builds a new adapter over that same list. A delete posts code 258, and
 * on success the whole list is loaded again. Both child screens are started with request code
 * 4096, so coming back from either clears mList and reloads it. The row click handlers read
 * records from mList by position, so mList and the adapter must keep pointing at the same list.
 */
package com.prisavan.xxgram.ui.mine.activity.saftey;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prisavan.xxgram.R;
import com.prisavan.xxgram.base.BaseActivity;
import com.prisavan.xxgram.http.UrlUtils;
import com.prisavan.xxgram.ui.mine.activity.bean.PresetSecretBean;
import com.prisavan.xxgram.utils.FastJsonTools;
import com.prisavan.xxgram.utils.recycleviewutil.BaseRecyclerAdapter;
import com.prisavan.xxgram.utils.recycleviewutil.BaseRecyclerHolder;
import com.prisavan.xxgram.utils.recycleviewutil.RecyclerViewDivider;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PresetSecretActivity extends BaseActivity {
    @BindView(R.id.txt_add_btn)
    TextView       txt_add_btn;
    @BindView(R.id.recycler_view)
    RecyclerView   recycler_view;
    @BindView(R.id.txt_title)
    TextView       txt_title;
    /**
     * Built in initView but only attached to the RecyclerView there; the adapter arrives later,
     * once the first load answers.
     */
    private LinearLayoutManager mLayoutManager;
    /**
     * Null until the first successful load, which is why onActivityResult checks it before
     * notifying.
     */
    private BaseRecyclerAdapter<PresetSecretBean> adapter;
    /**
     * Starts empty and is replaced, not refilled, by each successful load; the adapter built right
     * after holds this same reference.
     */
    private List<PresetSecretBean> mList = new ArrayList<>();

    @Override
    public void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_preset_secret);
    }

    @Override
    public void initView() {
        // The button label joins two string resources with no separator.
        txt_title.setText(mContext.getResources().getString(R.string.text_ysmx));
        txt_add_btn.setText(mContext.getResources().getString(R.string.text_add) + mContext.getResources().getString(R.string.text_preset_secret));
        mLayoutManager = new LinearLayoutManager(this.mContext, RecyclerView.VERTICAL, false);
        // Row count changes with every load, so the list is not declared fixed-size.
        recycler_view.setHasFixedSize(false);
        recycler_view.setNestedScrollingEnabled(false);
        // Draws a divider of colour #EBEDF2 between vertical rows.
        recycler_view.addItemDecoration(new RecyclerViewDivider(this, LinearLayoutManager.VERTICAL, 1, Color.parseColor("#EBEDF2")));
        recycler_view.setLayoutManager(mLayoutManager);
    }

    /**
     * A new adapter is made and attached on every call, so each reload replaces the previous
     * adapter instead of updating it.
     */
    private void setAdapter(List<PresetSecretBean> list) {
        adapter = new BaseRecyclerAdapter<PresetSecretBean>(this.mContext, list, R.layout.layout_preset_secret_recycler_item) {
            @Override
            public void convert(BaseRecyclerHolder holder, PresetSecretBean item, int position, boolean isScrolling) {
                holder.setText(R.id.txt_secret, item.getSecret());
                // The count is turned into text before it is shown.
                holder.setText(R.id.txt_number, String.valueOf(item.getNum()));

                holder.getView(R.id.ll).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The record id and secret are taken from mList at this row's position,
                        // which matches item because the adapter was built over mList.
                        it = new Intent(PresetSecretActivity.this.mContext, AddPresetSecretContactActivity.class);
                        it.putExtra("secretrecordid", PresetSecretActivity.this.mList.get(position).getSecretrecordid());
                        it.putExtra("secret", PresetSecretActivity.this.mList.get(position).getSecret());
                        // Request code 4096 sends the return through onActivityResult, which
                        // reloads the list.
                        startActivityForResult(it, 4096);
                    }
                });
                holder.getView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Code 258 marks this reply as a delete so handleMessage reloads on
                        // success; the request body is built from the record id alone.
                        mHttpModeBase.xPost(258, "presetsecret", "removeRecord", UrlUtils.loadAllPresetsecretRecords(PresetSecretActivity.this.mList.get(position).getSecretrecordid()), true);

                    }
                });

            }
        };
        recycler_view.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // No parameters are sent; the reply comes back to handleMessage under code 257.
        mHttpModeBase.xPost(257, "presetsecret", "loadSecretRecords", null, true);
    }

    @Override
    @OnClick({R.id.iv_left, R.id.txt_add_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                this.finish();
                break;
            case R.id.txt_add_btn:
                // Uses the same request code as opening a row, so adding and editing share one
                // reload path.
                it = new Intent(this, AddPresetSecretActivity.class);
                startActivityForResult(it, 4096);
                break;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // msg.what carries the code that was passed as the first argument of xPost.
        switch (msg.what) {
            case 257:
                try {
                    JSONObject object = new JSONObject((String) msg.obj);
                    // A non-zero retcode, like a JSONException, leaves mList and the current
                    // adapter as they were.
                    if (object.optInt("retcode") == 0) {
                        JSONObject result = object.getJSONObject("result");
                        // The rows field is a JSON array text turned into PresetSecretBean
                        // objects; this new list becomes the one the click handlers read.
                        mList = FastJsonTools.getPersons(result.optString("rows"), PresetSecretBean.class);
                        setAdapter(mList);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 258:
                try {
                    JSONObject object = new JSONObject((String) msg.obj);
                    if (object.optInt("retcode") == 0) {
                        // After a successful delete the row is not removed locally; the full list
                        // is fetched again and rebuilt.
                        initData();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
        // Returns false for every message, handled or not.
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 4096:
                // Clears the old list before reloading, whatever resultCode the child screen
                // returned, including a cancel; the adapter shows the same list, so its rows go
                // too until the reload answers.
                mList.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                initData();
                break;
        }
    }
}
