/*
 * Shows a preset secret and the contacts attached to it as a five-column grid. The record id and
 * secret come from the intent. initData puts a placeholder cell at the front and requests the
 * record's contacts with code 257. handleMessage appends the parsed contacts and builds the
 * adapter. Tapping a cell with no friendship opens the contact picker with the record id and
 * current list, and its return clears and reloads the grid. Back reports RESULT_OK to the caller.
 */
package com.prisavan.xxgram.ui.mine.activity.saftey;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prisavan.xxgram.R;
import com.prisavan.xxgram.base.BaseActivity;
import com.prisavan.xxgram.http.UrlUtils;
import com.prisavan.xxgram.ui.mine.activity.bean.PresetSecretContactBean;
import com.prisavan.xxgram.utils.FastJsonTools;
import com.prisavan.xxgram.utils.StringUtils;
import com.prisavan.xxgram.utils.UIUtil;
import com.prisavan.xxgram.utils.recycleviewutil.BaseRecyclerAdapter;
import com.prisavan.xxgram.utils.recycleviewutil.BaseRecyclerHolder;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AddPresetSecretContactActivity extends BaseActivity {


    /**
     * Position 0 holds the placeholder from initList and server contacts follow it; the adapter
     * and the picker both read this same list.
     */
    List<PresetSecretContactBean> mList = new ArrayList<>();

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.txt_title)
    TextView txt_title;
    @BindView(R.id.txt_secret)
    TextView txt_secret;

    private int secretrecordid;

    private String secret;
    private BaseRecyclerAdapter<PresetSecretContactBean> adapter;

    @Override
    public void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_preset_secret_contact);
    }

    @Override
    public void initView() {
        // A missing extra gives 0, which is then sent as the record id.
        secretrecordid = getIntent().getIntExtra("secretrecordid", 0);
        secret = getIntent().getStringExtra("secret");
        txt_secret.setText(secret);
        txt_title.setText(mContext.getResources().getString(R.string.text_ysmx));

        recyclerView.setHasFixedSize(false);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setFocusable(false);
        // Five cells per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 5));

    }

    /**
     * Appends a fresh bean, which becomes position 0 and is drawn as the add cell.
     */
    private void initList() {
        PresetSecretContactBean bean = new PresetSecretContactBean();
        bean.setAdd(true);
        mList.add(new PresetSecretContactBean());
    }

    private void setAdapter() {
        // The adapter wraps mList itself, so later clears and additions show once it is notified.
        adapter = new BaseRecyclerAdapter<PresetSecretContactBean>(mContext, mList, R.layout.layout_group_member_item) {
            @Override
            public void convert(BaseRecyclerHolder holder, PresetSecretContactBean item, int position, boolean isScrolling) {

                ImageView image_group_member_add = holder.getView(R.id.image_group_add);
                RoundedImageView image_group_member = holder.getView(R.id.image_group_member);
                TextView txt_group_member_name = holder.getView(R.id.txt_group_member_name);

                // Position 0 always shows the add icon whatever its item holds.
                if (position == 0) {
                    txt_group_member_name.setVisibility(View.GONE);
                    image_group_member_add.setVisibility(View.VISIBLE);
                } else {
                    if (item.getFriendShip() != null) {
                        txt_group_member_name.setVisibility(View.VISIBLE);
                        image_group_member_add.setVisibility(View.GONE);
                        // The display name is the friend's saved name, or the friend's username
                        // when that name is empty.
                        txt_group_member_name.setText(TextUtils.isEmpty(item.getFriendShip().getFriendname()) ? item.getFriendShip().getFriend().getUsername() : item.getFriendShip().getFriendname());
                        UIUtil.loadIcon(mContext, StringUtils.getPicUrl(item.getFriendShip().getFriend().getFace()), image_group_member);
                    }
                }
            }
        };

        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View v, int postion) {
                // Only cells whose friendship is null open the picker, which includes the add cell
                // at position 0.
                if (mList.get(postion).getFriendShip() == null) {
                    it = new Intent(mContext, SelectContactActivity.class);
                    it.putExtra("secretrecordid", secretrecordid);
                    // The whole current list goes to the picker, cast to parcelables for the
                    // intent.
                    it.putParcelableArrayListExtra("presetSecretList", (ArrayList<? extends Parcelable>) mList);
                    startActivityForResult(it, 4096);
                }
            }

        });

    }


    @Override
    public void initData() {
        // initList runs before the request so the placeholder always precedes the loaded contacts.
        initList();
        mHttpModeBase.xPost(257, "presetsecret", "loadAllPresetsecretRecords", UrlUtils.loadAllPresetsecretRecords(secretrecordid), true);
    }

    @Override
    public boolean handleMessage(Message msg) {

        if (msg.what == 257) {
            try {
                JSONObject jsonObject = new JSONObject((String) msg.obj);
                int retcode = jsonObject.optInt("retcode");
                if (retcode == 0) {
                    // The "result" string is parsed into beans and appended after the placeholder.
                    List<PresetSecretContactBean> personList = FastJsonTools.getPersons(jsonObject.optString("result"), PresetSecretContactBean.class);
                    mList.addAll(personList);
                    // Each successful reply builds a new adapter and click listener, replacing the
                    // previous ones.
                    setAdapter();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Returns false on every path; nonzero retcodes are skipped silently.
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 4096) {
            // Clearing first, then initData re-adding the add cell, keeps one add cell at the
            // front after each return from the picker; the adapter shows the same list, so the
            // old contacts go until the reload answers.
            mList.clear();
            initData();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }
    @Override
    @OnClick({R.id.iv_left})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                // The result is taken when finish is called, so it is set first.
                setResult(RESULT_OK);
                finish();
                break;
        }
    }
}
