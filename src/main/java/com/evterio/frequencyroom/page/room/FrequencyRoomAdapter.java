/*
 * Backs the room list with FrequencyShowModel rows of two kinds. Type 0 is drawn by
 * FrequencyRoomHeaderView from the row's ModuleModel. Type 1 is drawn by FrequencyRoomNormalView
 * from its PostModel. getItemViewType hands each row's type to onCreateViewHolder, which builds
 * the matching view, and onBindViewHolder picks the setter by the view's class.
 */
package com.evterio.frequencyroom.page.room;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evterio.frequencyroom.model.FrequencyShowModel;

import java.util.ArrayList;
import java.util.List;

public class FrequencyRoomAdapter extends RecyclerView.Adapter{

    /**
     * Holds the adapter's own rows; getShowModelList creates it when it is null.
     */
    List<FrequencyShowModel> showModelList;


    /**
     * A non-null list is appended by copying its items, so the caller's list may be cleared and
     * reused later. Null instead drops the whole list.
     */
    public void setShowModelList(List<FrequencyShowModel> list){
        if (list == null){
            showModelList = list;
        }else{
            showModelList.addAll(list);
        }
    }

    /**
     * Creates an empty list on first use. The fragment calls this before appending, so addAll has
     * a list to add to.
     */
    public List<FrequencyShowModel> getShowModelList(){
        if (showModelList == null){
            showModelList = new ArrayList<>();
        }
        return showModelList;
    }

    public FrequencyRoomAdapter(){
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout view = null;
        if (viewType == 0){
            view = new FrequencyRoomHeaderView(parent.getContext());
        }else if (viewType == 1){
            view = new FrequencyRoomNormalView(parent.getContext());
        }
        // Full width and height-to-content, since the custom views carry no RecyclerView layout
        // params of their own.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new FrequencyRoomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        if (view instanceof FrequencyRoomHeaderView){
            FrequencyRoomHeaderView itemView = (FrequencyRoomHeaderView) view;
            itemView.setData(showModelList.get(position).getModuleModel());
        }else if (view instanceof FrequencyRoomNormalView){
            FrequencyRoomNormalView itemView = (FrequencyRoomNormalView) view;
            itemView.setData(showModelList.get(position).getPostModel());
        }
    }

    @Override
    public int getItemViewType(int position) {
        return showModelList.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return showModelList == null ? 0:showModelList.size();
    }

    public class FrequencyRoomViewHolder extends RecyclerView.ViewHolder{

        public FrequencyRoomViewHolder(View itemView) {
            super(itemView);
        }
    }
}
