/*
 * Shows the country list from BaseApplication.listBeanList as a lettered list with a side
 * IndexBar, and returns the tapped row's position to the caller. initView wires the adapter and
 * the click listener first. It then sorts both shared lists, listBeanList and
 * countryWithPicBeanList, by the same key, refreshes the adapter, and builds mHeaderList, which
 * maps the first row of each letter group to its letter. BaseApplication.COUNTRYTYPE picks that
 * key throughout: when it is 1 the key is the first letter of the English name, otherwise it is
 * the shoupinyin value. The index bar scrolls through mHeaderList, and a tap ends the screen with
 * result code 10 and a "position" extra.
 */
package com.prisavan.xxgram.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prisavan.xxgram.R;
import com.prisavan.xxgram.base.BaseActivity;
import com.prisavan.xxgram.base.BaseApplication;
import com.prisavan.xxgram.ui.login.bean.CountryBean;
import com.prisavan.xxgram.ui.login.bean.CountryWithPicBean;
import com.prisavan.xxgram.utils.recycleviewutil.BaseRecyclerAdapter;
import com.prisavan.xxgram.utils.recycleviewutil.BaseRecyclerHolder;
import com.prisavan.xxgram.utils.widget.IndexBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;

public class CountrySelActivity extends BaseActivity {

    @BindView(R.id.recycler)
    RecyclerView recyclerView;

    @BindView(R.id.txt_title)
    TextView txt_title;

    @BindView(R.id.index)
    IndexBar mIndex;


    private BaseRecyclerAdapter<CountryBean.ListBean> adapter;
    /**
     * Kept as a field because the index-bar listener scrolls through it.
     */
    private LinearLayoutManager mLayoutManager;


    private int type;

    /**
     * The key is the list position where a letter group starts and the value is its letter.
     * Because a LinkedHashMap keeps insertion order, the keys ascend and values() yields letters
     * top to bottom, e.g. {0:"A", 3:"B"} for rows A,A,A,B.
     */
    private LinkedHashMap<Integer, String> mHeaderList = new LinkedHashMap<>();


    @Override
    public void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_country_sel);
    }

    @Override
    public void initView() {

        //设置标题
        txt_title.setText(R.string.country_select);
        mLayoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        recyclerView.setHasFixedSize(false);
        recyclerView.setNestedScrollingEnabled(false);
        //设置布局管理器
        recyclerView.setLayoutManager(mLayoutManager);
        //设置适配器
        adapter = new BaseRecyclerAdapter<CountryBean.ListBean>(mContext, BaseApplication.listBeanList, R.layout.item_country_sel) {
            @Override
            public void convert(BaseRecyclerHolder holder, final CountryBean.ListBean item, int position, boolean isScrolling) {
                //根据position获取分类的首字母的Char ascii值
                char catalog =  (BaseApplication.COUNTRYTYPE != 1 ?item.getShoupinyin().charAt(0) : item.getEn().charAt(0));

                //获取首字母在集合中的位置(列表中循环要出数据的第一个首字母所对应的position postion不一定等于position)
                int section = -1;
                // Linear scan for the first row whose key starts with catalog; since the list is
                // sorted by that key, this is the top row of the group. For rows A,A,B, the row at
                // 1 gives section 0 and the row at 2 gives section 2.
                for (int i = 0; i < BaseApplication.listBeanList.size(); i++) {
                    if ((BaseApplication.COUNTRYTYPE != 1 ? BaseApplication.listBeanList.get(i).getShoupinyin() : BaseApplication.listBeanList.get(i).getEn().substring(0,1)).charAt(0) ==catalog) {
                        section = i;
                        break;
                    }
                }
                //如果i位置等于当前分类标题的位置则显示为展示首字母
                if (holder.getLayoutPosition() == section) {
                    holder.setVisible(R.id.head, true);
                    //给显示首字母的控件赋值
                    if (BaseApplication.COUNTRYTYPE != 1) {
                        holder.setText(R.id.head, item.getShoupinyin());
                    }else{
                        holder.setText(R.id.head, item.getEn().substring(0,1));
                    }

                } else {
                    //否则就是隐藏
                    holder.setVisible(R.id.head, false);
                }

                // The name follows the same COUNTRYTYPE switch as the key, and the code gets a
                // leading plus, e.g. 86 shows as "+86".
                if (BaseApplication.COUNTRYTYPE != 1) {
                    holder.setText(R.id.name, item.getZh());
                }else{
                    holder.setText(R.id.name, item.getEn());
                }
                holder.setText(R.id.code, "+" + item.getCode());
            }
        };

        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {

                // The position is an index into the sorted listBeanList. GetCodeActivity reads it
                // when both the request and result codes are 10, and looks it up in
                // countryWithPicBeanList, which is sorted below by the same key.
                Intent intent = new Intent();
                intent.putExtra("position", position);

                setResult(10, intent);
                finish();
            }
        });


        //数据排序
        Collections.sort(BaseApplication.listBeanList, new Comparator<CountryBean.ListBean>() {
            @Override
            public int compare(CountryBean.ListBean o1, CountryBean.ListBean o2) {
                if (BaseApplication.COUNTRYTYPE != 1) {
                    return o1.getShoupinyin().compareTo(o2.getShoupinyin());
                }else{
                    return o1.getEn().substring(0,1).compareTo(o2.getEn().substring(0,1));
                }

            }
        });

        // countryWithPicBeanList gets the same comparison applied to its inner ListBean, since the
        // caller maps the returned position into this list.
        Collections.sort(BaseApplication.countryWithPicBeanList, new Comparator<CountryWithPicBean>() {
            @Override
            public int compare(CountryWithPicBean o1, CountryWithPicBean o2) {
                if (BaseApplication.COUNTRYTYPE != 1) {
                    return o1.getListBean().getShoupinyin().compareTo(o2.getListBean().getShoupinyin());
                } else {
                    return o1.getListBean().getEn().substring(0, 1).compareTo(o2.getListBean().getEn().substring(0, 1));
                }
            }
        });

        adapter.notifyDataSetChanged();


        // Cleared first so the map holds only the group starts of the current list.
        mHeaderList.clear();
        // With no countries the bar is hidden and is given an empty letter list below.
        if (BaseApplication.listBeanList.size() == 0) {
            mIndex.setVisibility(View.GONE);
        } else {
            if (BaseApplication.COUNTRYTYPE != 1) {
               // Row 0 always starts a group, and each later row starts one when its key differs
               // from the row before, ignoring case.
               mHeaderList.put(0, BaseApplication.listBeanList.get(0).getShoupinyin());
               for (int i = 1; i < BaseApplication.listBeanList.size(); i++) {
                    if (!BaseApplication.listBeanList.get(i - 1).getShoupinyin().equalsIgnoreCase(BaseApplication.listBeanList.get(i).getShoupinyin())) {
                          mHeaderList.put(i, BaseApplication.listBeanList.get(i).getShoupinyin());
                   }
               }
            } else {
                mHeaderList.put(0, BaseApplication.listBeanList.get(0).getEn().substring(0, 1));
                for (int i = 1; i < BaseApplication.listBeanList.size(); i++) {
                    if (!BaseApplication.listBeanList.get(i - 1).getEn().substring(0, 1).equalsIgnoreCase(BaseApplication.listBeanList.get(i).getEn().substring(0, 1))) {
                          mHeaderList.put(i, BaseApplication.listBeanList.get(i).getEn().substring(0, 1));
                    }
                }
            }
        }
        // values() comes out in row order, so the bar lists letters in the same order as the
        // groups.
        mIndex.setNavigators(new ArrayList<>(mHeaderList.values()));
        mIndex.requestLayout();
        mIndex.setOnTouchingLetterChangedListener(new IndexBar.OnTouchingLetterChangeListener() {
            @Override
            public void onTouchingStart(String s) {

            }

            @Override
            public void onTouchingLetterChanged(String s) {
                // Walks the group starts in row order and scrolls to the first one whose letter
                // equals the touched one, comparing case-sensitively. Offset 0 puts that row at
                // the top; an unmatched letter does nothing.
                for (int i : mHeaderList.keySet()) {
                    if (mHeaderList.get(i).equals(s)) {
                        mLayoutManager.scrollToPositionWithOffset(i, 0);
                        break;
                    }
                }
            }

            @Override
            public void onTouchingEnd(String s) {

            }
        });


    }

    @Override
    @OnClick({R.id.iv_left})
    public void onClick(View v) {

        switch (v.getId()) {

            // The back arrow closes without setResult, so the caller never sees result code 10 and
            // keeps its country.
            case R.id.iv_left:
                finish();
                break;

        }
    }

    @Override
    public void initData() {

    }
}
