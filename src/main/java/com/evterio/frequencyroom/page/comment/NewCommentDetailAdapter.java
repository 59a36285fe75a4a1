/*
 * RecyclerView adapter for the comment detail list. Each row's model type picks its view: 1 gives
 * the detail header, and any other value gives a CommentView. Each comment row's delete label
 * carries its position as a tag and shares one click listener, so that listener can find which row
 * was tapped. Data is appended with each setmMessageList call and the whole list is redrawn.
 */
package com.evterio.frequencyroom.page.comment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evterio.frequencyroom.model.DetailItemModel;

import java.util.ArrayList;
import java.util.List;

public class NewCommentDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private String TAG = "HomeCircleAdapter";
    private Context mContext;
    protected LayoutInflater mInflater;
    private List<DetailItemModel> mMessageList;
    private View.OnClickListener listener;

    public NewCommentDetailAdapter(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Creates the list on first access, so callers can add to it before any data has been set.
     */
    public List<DetailItemModel> getmMessageList() {
        if (mMessageList == null) {
            mMessageList = new ArrayList<>();
        }
        return mMessageList;
    }

    /**
     * The first call adopts the caller's list object itself; later calls append to it, so
     * successive pages accumulate. A null argument on a later call would throw in addAll.
     */
    public void setmMessageList(List<DetailItemModel> mMessageList) {
        if (this.mMessageList == null) {
            this.mMessageList = mMessageList;
        } else {
            this.mMessageList.addAll(mMessageList);
        }
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);

        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout itemView = null;
        // 类型 1 为详情头部，其余为评论条目
        if (viewType == 1) {
            itemView = new CommentDetailHeaderView(parent.getContext());
        } else {
            itemView = new CommentView(parent.getContext());
        }
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.itemView instanceof CommentDetailHeaderView) {
            ((CommentDetailHeaderView) holder.itemView).setData(mMessageList.get(position).getCommentInfo());
        } else {
            CommentView commentView = ((CommentView) holder.itemView);
            commentView.setData(mMessageList.get(position).getCommentInfo());
            // With false, delete appears only on comments written by the logged-in user.
            commentView.setSelf(false);
            // The position tag lets the shared delete listener find which model to remove; it must
            // be reset on every bind because views are recycled.
            commentView.getDelete().setTag(position);
            commentView.getDelete().setOnClickListener(listener);
        }
    }

    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Reads the type stored in each model, so the header row needs type 1 and comment rows any
        // other value.
        return mMessageList != null ? mMessageList.get(position).getType() : 0;
    }

    @Override
    public int getItemCount() {
        return mMessageList == null ? 0 : mMessageList.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids follow positions, so they shift when rows are inserted or removed.
        return position;
    }
}
