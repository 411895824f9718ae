/*
 * Maps adapter positions onto the caller's list, with an optional header at position 0 and footer
 * at the end: getItemCount adds a slot for each, getItemViewType picks the kind, and
 * onBindViewHolder shifts the position by the header count before calling convert. Only item rows
 * get click handlers, which read the holder's current adapter position when clicked. The attached
 * RecyclerView and its scroll state are kept so listeners get the parent and convert learns
 * whether a scroll is under way.
 */
package com.prisavan.xxgram.utils.recycleviewutil;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Adapter over the caller's own list (one row layout), with an optional header and footer view.
 * convert gets the list index; the click listeners get the adapter position, which counts the
 * header.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerHolder> {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_FOOTER = 2;

    private Context context;
    private List<T> list;
    private final int itemLayoutId;
    private View mHeaderView;
    private View mFooterView;
    /**
     * Set in onAttachedToRecyclerView; null until then and passed as it is to the click listeners.
     */
    private RecyclerView mRecyclerView;
    /**
     * True while the list is dragging or settling; handed to convert for each bound row.
     */
    private boolean isScrolling;
    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;

    public interface OnItemClickListener {
        void onItemClick(RecyclerView parent, View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(RecyclerView parent, View view, int position);
    }

    public BaseRecyclerAdapter(Context context, List<T> list, int itemLayoutId) {
        this.context = context;
        // The list is held by reference, so changes made to it elsewhere need a matching notify
        // call.
        this.list = list;
        this.itemLayoutId = itemLayoutId;
    }

    public abstract void convert(BaseRecyclerHolder holder, T item, int position, boolean isScrolling);

    /**
     * Replaces any earlier header since only one is kept; a full refresh follows because every
     * position shifts by one.
     */
    public void addHeaderView(View view) {
        mHeaderView = view;
        notifyDataSetChanged();
    }

    public void addFooterView(View view) {
        mFooterView = view;
        notifyDataSetChanged();
    }

    public List<T> getList() {
        return list;
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * Removes the row at this adapter position.
     */
    public void delete(int position) {
        // Subtracts the header slot to get the list index: with a header, adapter position 3
        // removes list item 2.
        list.remove(position - getHeaderCount());
        notifyItemRemoved(position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
    }

    private int getHeaderCount() {
        return mHeaderView == null ? 0 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (mHeaderView != null && position == 0) {
            return TYPE_HEADER;
        }
        // Checked after the header, so with an empty list and both views set, position 0 is the
        // header and 1 the footer.
        if (mFooterView != null && position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    @NonNull
    @Override
    public BaseRecyclerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Header and footer holders wrap the views given to addHeaderView and addFooterView
        // instead of inflating a layout.
        if (viewType == TYPE_HEADER) {
            return new BaseRecyclerHolder(mHeaderView);
        }
        if (viewType == TYPE_FOOTER) {
            return new BaseRecyclerHolder(mFooterView);
        }
        View view = LayoutInflater.from(context).inflate(itemLayoutId, parent, false);
        final BaseRecyclerHolder holder = new BaseRecyclerHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position at click time rather than at creation because holders are
                // recycled; NO_POSITION, as during a removal, is ignored.
                int position = holder.getAdapterPosition();
                if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClick(mRecyclerView, v, position);
                }
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = holder.getAdapterPosition();
                // Returns false, leaving the long click unconsumed, when no listener is set or the
                // row has no position; otherwise returns the listener's answer.
                return mOnItemLongClickListener != null && position != RecyclerView.NO_POSITION
                        && mOnItemLongClickListener.onItemLongClick(mRecyclerView, v, position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ITEM) {
            // With a header, adapter position 1 binds list index 0, and convert also receives 0.
            int index = position - getHeaderCount();
            convert(holder, list.get(index), index, isScrolling);
        }
    }

    @Override
    public int getItemCount() {
        // For example 5 items with a header and a footer give 7 rows.
        return list.size() + getHeaderCount() + (mFooterView == null ? 0 : 1);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Any state other than idle, dragging or settling, counts as scrolling.
                isScrolling = newState != RecyclerView.SCROLL_STATE_IDLE;
            }
        });
    }
}
