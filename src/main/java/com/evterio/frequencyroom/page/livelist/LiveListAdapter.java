/*
 * Turns each LiveShowModel into one list row, choosing the row's view by the model's type code and
 * binding the matching part of the model. The list is created on first read or taken over from the
 * first setModels call, and later setModels calls append to it.
 */
package com.evterio.frequencyroom.page.livelist;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.evterio.frequencyroom.model.LiveShowModel;
import com.evterio.frequencyroom.page.livelist.items.ItemLiveBigPicView;
import com.evterio.frequencyroom.page.livelist.items.ItemLiveHoriPicsView;
import com.evterio.frequencyroom.page.livelist.items.ItemLiveTitleView;

import java.util.ArrayList;
import java.util.List;

public class LiveListAdapter extends RecyclerView.Adapter<LiveListAdapter.ViewHolder>{
    private List<LiveShowModel> models;

    /**
     * Creates and keeps an empty list on first use, so callers can add rows before any page
     * arrives.
     */
    public List<LiveShowModel> getModels() {
        if(models == null){
            return models = new ArrayList<>();
        }
        return models;
    }

    /**
     * The first call keeps the caller's list object itself; later calls append, so a reload must
     * clear getModels() first. On later calls addAll needs a non-null list.
     */
    public void setModels(List<LiveShowModel> models) {
        if(this.models == null){
            this.models = models;
        }else {
            this.models.addAll(models);
        }


    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        // 0: module row, 1: horizontal live pictures, 2: big live picture, 3: title
        switch (viewType){
            // Types 0 and 1 share the horizontal pictures view. Binding decides whether it shows
            // module data or live entries.
            case 0:
                view = new ItemLiveHoriPicsView(parent.getContext());
                break;
            case 2:
                view = new ItemLiveBigPicView(parent.getContext());
                break;
            case 1:
                view = new ItemLiveHoriPicsView(parent.getContext());
                break;
            case 3:
                view = new ItemLiveTitleView(parent.getContext());
                break;
            default:
                // Any other type gets an empty View, which onBindViewHolder leaves unbound.
                view = new View(parent.getContext());
                break;
        }
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The view type was taken from this same model, so each cast below matches the view
        // created for it.
        LiveShowModel model = models.get(position);
        switch (holder.getItemViewType()){
            case 0:
                ((ItemLiveHoriPicsView)holder.itemView).setModuleData(model.getModuleModels());
                break;
            case 2:
                ((ItemLiveBigPicView)holder.itemView).setLiveData(model.getLiveInfoModel());
                break;
            case 1:
                ((ItemLiveHoriPicsView)holder.itemView).setLiveData(model.getLiveInfoModels());
                break;
            case 3:
                ((ItemLiveTitleView)holder.itemView).setLiveTitleData();
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if(models != null){
            // Each row's view type is the model's own type code.
            return models.get(position).getType();
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        return models == null? 0 : models.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder{
        public ViewHolder(View itemView){
            super(itemView);
        }
    }
}
