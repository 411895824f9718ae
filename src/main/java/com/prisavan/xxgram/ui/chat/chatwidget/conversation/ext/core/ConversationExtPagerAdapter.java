/*
 * Lays the conversation's extensions out across ViewPager pages, eight to a page, each page a
 * ConversationExtPageView that reports clicks to the shared listener. Built pages are cached by
 * position in a SparseArray. destroyItem removes a page from both the container and the cache, so
 * revisiting that position builds it again from the current list.
 */
package com.prisavan.xxgram.ui.chat.chatwidget.conversation.ext.core;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class ConversationExtPagerAdapter extends PagerAdapter {

    private List<ConversationExt> exts;
    private SparseArray<ConversationExtPageView> pagers;
    private ConversationExtPageView.OnExtViewClickListener onExtViewClickListener;

    public ConversationExtPagerAdapter(List<ConversationExt> conversationExts, ConversationExtPageView.OnExtViewClickListener onExtViewClickListener) {
        pagers = new SparseArray<>();
        exts = conversationExts;
        this.onExtViewClickListener = onExtViewClickListener;
    }

    /**
     * Ceiling division: 6 extensions give (6+7)/8 = 1 page, 9 give (9+7)/8 = 2, and 0 give 0.
     */
    @Override
    public int getCount() {
        // 每页 8 个扩展
        return exts == null ? 0 : (exts.size() + 8 - 1) / 8;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Each position is built once and cached until destroyed. Later calls return the cached page
        // as it is.
        ConversationExtPageView pageView = pagers.get(position);
        if (pageView == null) {
            pageView = new ConversationExtPageView(container.getContext());
            pageView.setPageIndex(position);
            pageView.setOnExtViewClickListener(onExtViewClickListener);

            // With 9 extensions, position 1 gives from = 8 and to = min(16, 9) = 9, a one-item
            // slice. subList is a view backed by exts, not a copy.
            int from = position * 8;
            int to = from + 8 > exts.size() ? exts.size() : from + 8;
            pageView.updateExtViews(exts.subList(from, to));

            container.addView(pageView);
            pagers.put(position, pageView);
        }
        return pageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Clearing the cache entry matters: otherwise instantiateItem would return a page that is
        // no longer attached to the container.
        container.removeView((View) object);
        pagers.remove(position);
    }
}
