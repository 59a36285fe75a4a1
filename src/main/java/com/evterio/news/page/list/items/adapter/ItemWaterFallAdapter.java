/*
 * Backs a waterfall-style RecyclerView of Model items and picks each row's view from the model's
 * src: src "3" gets a topic view and any other src gets a short-video view. These row views serve
 * as the holders' item views. Binding therefore casts holder.itemView back to the same class that
 * onCreateViewHolder chose for that type number.
 */
package com.evterio.news.page.list.items.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.evterio.news.R;
import com.evterio.news.model.Model;
import com.evterio.news.page.list.items.WaterFallShortVideoViewHolder;
import com.evterio.news.page.list.items.WaterFallTopicViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ItemWaterFallAdapter extends RecyclerView.Adapter<ItemWaterFallAdapter.ViewHoler> {

    private List<Model> models;

    /**
     * A bare holder: all row state lives in the custom item view it wraps.
     */
    public class ViewHoler extends RecyclerView.ViewHolder{

        public ViewHoler(View itemView) {
            super(itemView);
        }
    }

    /**
     * Creates an empty list on first use and keeps it, so callers can fill the returned list in
     * place; setModels replaces the field with the caller's own list object.
     */
    public List<Model> getModels() {
        if(models == null){
            models = new ArrayList<>();
        }
        return models;
    }

    public void setModels(List<Model> datas) {
        models = datas;
    }

    @Override
    public ViewHoler onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case 1:
                view = new WaterFallShortVideoViewHolder(parent.getContext());
                break;
            case 3:
                view = new WaterFallTopicViewHolder(parent.getContext());
                break;
            default:
                // Any type other than 1 or 3 gets a placeholder layout inflated without a parent.
                view = View.inflate(parent.getContext(),R.layout.fehome_commonlist_item_none,null);
                break;
        }

        return new ViewHoler(view);
    }

    @Override
    public void onBindViewHolder(ViewHoler holder, int position) {
        Model model = models.get(position);
        // Only types 1 and 3 are bound, so the placeholder row receives no data. The short-video
        // view also receives the whole list along with its position.
        switch (holder.getItemViewType()) {
            case 1:
                ((WaterFallShortVideoViewHolder)holder.itemView).setData(model,models,position);
                break;
            case 3:
                ((WaterFallTopicViewHolder) holder.itemView).setData(model,position);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return models == null ? 0 : models.size();
    }

    @Override
    public int getItemViewType(int position) {
        // When models is null getItemCount is 0, so in practice this runs only against a filled
        // list, and the result is always 1 or 3.
        if (models == null) {
            return -1;
        }

        String src = models.get(position).getSrc();
        // "3" marks a topic item, everything else is shown as short video
        if("3".equals(src)){
            return 3;
        }else {
            return 1;
        }
    }
}
