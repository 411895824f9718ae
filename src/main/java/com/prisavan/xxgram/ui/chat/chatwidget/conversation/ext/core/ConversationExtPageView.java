/*
 * Builds one page of extension tiles from the list it is given, replacing any tiles it showed
 * before. Tiles go into horizontal rows of four, each a quarter of the width, so a last row of two
 * tiles fills only half the width. A tap reports an index counted over the whole extension list,
 * so setPageIndex must be called before updateExtViews for the indexes to be right.
 */
package com.prisavan.xxgram.ui.chat.chatwidget.conversation.ext.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prisavan.xxgram.R;

import java.util.List;

/**
 * One page of extension tiles: up to 8, four per row.
 */
public class ConversationExtPageView extends LinearLayout {
    private static final int COLUMNS = 4;
    private int pageIndex;
    private OnExtViewClickListener onExtViewClickListener;

    public interface OnExtViewClickListener {
        // index in the whole extension list: page * 8 + position on the page
        void onClick(int index);
    }

    public ConversationExtPageView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setOnExtViewClickListener(OnExtViewClickListener onExtViewClickListener) {
        this.onExtViewClickListener = onExtViewClickListener;
    }

    public void updateExtViews(List<ConversationExt> exts) {
        removeAllViews();
        LinearLayout row = null;
        for (int i = 0; i < exts.size(); i++) {
            // Starts a new row at tiles 0, 4, 8 and so on; row is always set before first use
            // because i starts at 0.
            if (i % COLUMNS == 0) {
                row = new LinearLayout(getContext());
                // With a weight sum of 4 and each tile at width 0 and weight 1, every tile gets an
                // equal quarter however many the row holds.
                row.setWeightSum(COLUMNS);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            ConversationExt ext = exts.get(i);
            View tile = LayoutInflater.from(getContext()).inflate(R.layout.conversation_ext_item, row, false);
            ((ImageView) tile.findViewById(R.id.extIconImageView)).setImageResource(ext.iconResId());
            ((TextView) tile.findViewById(R.id.extTitleTextView)).setText(ext.title(getContext()));
            // Fixed when the tile is made: page 1, tile 2 gives 1 * 8 + 2 = 10. It assumes a page
            // holds 8 tiles, whatever size the given list has.
            final int index = pageIndex * 8 + i;
            tile.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onExtViewClickListener != null) {
                        onExtViewClickListener.onClick(index);
                    }
                }
            });
            row.addView(tile, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
