/*
 * Shows the picked LocalMedia items in a grid followed by an add tile whenever their count is
 * below selectMax; getItemCount adds that extra slot and isAddTile recognises it as the position
 * just past the list. Binding either loads a picture with Glide or turns the tile into a button
 * that calls the add listener. The setters change data without any notify call, so the caller must
 * refresh the adapter afterwards.
 */
package com.prisavan.xxgram.utils.recycleviewutil;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;
import com.prisavan.xxgram.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of picked pictures followed by an "add" tile while fewer than selectMax are picked.
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {
    private final Context mContext;
    private final onAddPicClickListener mOnAddPicClickListener;
    /**
     * Starts empty; setList replaces it by reference and addList appends to whichever list is
     * current.
     */
    private List<LocalMedia> list = new ArrayList<>();
    private int selectMax;

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public GridImageAdapter(Context context, onAddPicClickListener listener, int selectMax) {
        mContext = context;
        mOnAddPicClickListener = listener;
        this.selectMax = selectMax;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    public void addList(List<LocalMedia> list) {
        this.list.addAll(list);
    }

    /**
     * Only the position equal to list.size can be the tile, and it exists only when getItemCount
     * counted it.
     */
    private boolean isAddTile(int position) {
        return position == list.size();
    }

    @Override
    public int getItemCount() {
        // With selectMax 9, three pictures give 4 slots and nine pictures give 9 with no tile.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_grid_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (isAddTile(position)) {
            holder.mImage.setScaleType(ImageView.ScaleType.CENTER);
            holder.mImage.setImageResource(android.R.drawable.ic_input_add);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnAddPicClickListener.onAddPicClick();
                }
            });
        } else {
            LocalMedia media = list.get(position);
            // Shows the compressed file when the picker compressed the picture, else the original
            // path.
            String path = media.isCompressed() ? media.getCompressPath() : media.getPath();
            holder.mImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(mContext).load(path).into(holder.mImage);
            // Clears the add listener that a recycled tile holder may still carry.
            holder.itemView.setOnClickListener(null);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImage;

        ViewHolder(View itemView) {
            super(itemView);
            mImage = itemView.findViewById(R.id.iv_grid_image);
        }
    }
}
