/*
 * Lists a post header followed by its comments in a RecyclerView. Each FrequencyDetailShowModel's
 * type picks the row view: 0 builds a FrequencyDetailHeaderView bound to the post, and any other
 * value builds a NoteItemView bound to one comment. The fragment fills the list through
 * getItemModels and sets type and status before binding. Comment rows pass status on when a tap
 * opens the comment detail screen.
 */
package com.evterio.frequencyroom.page.notedetail;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.evterio.base.business.model.CommentInfo;
import com.evterio.base.business.ui.NoteItemView;
import com.evterio.frequencyroom.model.FrequencyDetailShowModel;
import com.evterio.frequencyroom.page.comment.NewCommentDetailActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class FrequencyDetailAdapter extends RecyclerView.Adapter {

    private List<FrequencyDetailShowModel> itemModels;
    private String labelId;
    private String commentType;
    private int status;
    private String type;

    /**
     * Creates the list on first access, so callers can add to it before any setItemModels call.
     */
    public List<FrequencyDetailShowModel> getItemModels() {
        if (itemModels == null) {
            itemModels = new ArrayList<>();
        }
        return itemModels;
    }

    public void setItemModels(List<FrequencyDetailShowModel> models) {
        itemModels = models;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout view;
        // Only type 0 gives a header; every other type value becomes a comment row.
        if (viewType == 0) {
            view = new FrequencyDetailHeaderView(parent.getContext());
        } else {
            view = new NoteItemView(parent.getContext());
        }
        return new FrequencyDetailViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        View view = holder.itemView;
        if (view instanceof FrequencyDetailHeaderView) {
            FrequencyDetailHeaderView headerView = (FrequencyDetailHeaderView) view;
            headerView.setData(itemModels.get(position).getPostModel());
            // Binding the header also records the post id and the post type in adapter fields.
            labelId = itemModels.get(position).getPostModel().getPostId();
            commentType = itemModels.get(position).getPostModel().getType();
        } else if (view instanceof NoteItemView) {
            NoteItemView itemView = (NoteItemView) view;
            final CommentInfo data = itemModels.get(position).getCommentInfo();
            itemView.setCommentData(data, type);
            // A new listener is attached on each bind and replaces the one from the row's previous
            // position, so a recycled row opens the comment it now shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {

                    // The comment goes to the detail screen as a JSON string, together with the
                    // "comment" label and the post status given through setStatus.
                    String params = JSON.toJSONString(data);
                    NewCommentDetailActivity.launch(v.getContext(), params, "comment", status);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return itemModels == null ? 0 : itemModels.size();
    }

    @Override
    public int getItemViewType(int position) {
        // 0：头部 1：评论
        return itemModels.get(position).getType();
    }

    class FrequencyDetailViewHolder extends RecyclerView.ViewHolder {

        public FrequencyDetailViewHolder(View itemView) {
            super(itemView);
        }
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
