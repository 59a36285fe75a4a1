/*
 * Backs the list under a news detail page. Each CommonDetailShowModel type picks a middle-section
 * view or a related-article row, and any other type gets a placeholder: a centred 暂无数据 text or an
 * empty View. The show flag sets the middle view's setShow and decides which placeholder appears.
 */
package com.evterio.news.page.newsdetail;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evterio.news.R;
import com.evterio.news.model.CommonDetailShowModel;
import com.evterio.news.page.list.items.ItemLeftTextRightPicView;

import java.util.ArrayList;
import java.util.List;

public class CommonNewsDetailAdapter extends RecyclerView.Adapter{

    private List<CommonDetailShowModel> showModels;

    private String url;
    /**
     * Read only in onCreateViewHolder, so setSeeShow must be called before rows are created;
     * holders that already exist keep the old setting.
     */
    private boolean show = true;

    /**
     * notifyItemChanged(0) makes RecyclerView rebind the first row after the URL changes.
     */
    public void setUrl(String url) {
        this.url = url;
        notifyItemChanged(0);
    }

    public List<CommonDetailShowModel> getShowModels() {
        if(showModels == null){
            showModels = new ArrayList<>();
        }
        return showModels;
    }

    public void setShowModels(List<CommonDetailShowModel> models) {
        showModels = models;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if(viewType == CommonDetailShowModel.TYPE_MIDDLE){
            view = new CommonNewsDetailMiddleView(parent.getContext());
            ((CommonNewsDetailMiddleView)view).setShow(show);
        }else if(viewType == CommonDetailShowModel.TYPE_RELATED_ARTICLE){
            view = new RelativeLeftTextRightPicView(parent.getContext());
        } else {
            // With show off, other types become a plain View with no content, so the row shows
            // nothing.
            if(show) {
                view = new TextView(parent.getContext());
                ((TextView) view).setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                ((TextView) view).setText("暂无数据");
                ((TextView) view).setTextColor(parent.getContext().getResources().getColor(R.color.main_gray_color));
                ((TextView) view).setTextSize(16);
                ((TextView) view).setGravity(Gravity.CENTER);
            }else {
                view = new View(parent.getContext());
            }
        }
        return new DetailViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View itemView = holder.itemView;
        // Only rows whose view is an ItemLeftTextRightPicView receive data, with the time hidden;
        // middle and placeholder rows are set up at creation and are not rebound.
        if(itemView instanceof ItemLeftTextRightPicView){
            ((ItemLeftTextRightPicView) itemView).setData(showModels.get(position).getArticleModel(), position);
            ((ItemLeftTextRightPicView) itemView).setHideTime();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Would throw on a null list, but getItemCount is then 0, so RecyclerView never asks.
        return showModels.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return showModels == null ? 0 : showModels.size();
    }

    class DetailViewHolder extends RecyclerView.ViewHolder {
        public DetailViewHolder(View itemView) {
            super(itemView);
        }
    }

    public void setSeeShow(boolean show) {
        this.show = show;
    }
}
