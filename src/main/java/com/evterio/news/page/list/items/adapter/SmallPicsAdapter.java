/*
 * Shows small-picture cards built from one of three payloads chosen by src: "3" and "4" read a
 * topic, "2" a live room and "5" a media account. For each case, binding loads the thumbnail,
 * using the GIF loader for GIF URLs, then sets the title and a type label. It also sets a click
 * listener that opens the matching screen and, in certain channels, reports the click to the
 * sensors analytics service. Rows with any other src are left as they were.
 */
package com.evterio.news.page.list.items.adapter;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evterio.base.business.ImageSizeUtils;
import com.evterio.base.router.Router;
import com.evterio.base.service.IService;
import com.evterio.base.service.sensorsdata.ISensors;
import com.evterio.base.ui.image.ImageBinder;
import com.evterio.base.utils.ToastUtils;
import com.evterio.base.utils.UrlUtils;
import com.evterio.base.utils.UtilsTools;
import com.evterio.news.R;
import com.evterio.news.model.LiveInfoModel;
import com.evterio.news.model.MediaNumInfo;
import com.evterio.news.model.Model;
import com.evterio.news.model.TopicInfoModel;
import com.evterio.news.page.htmlcontent.WebViewActivity;
import com.evterio.news.page.livedetail.LiveDetailActivity;
import com.evterio.news.page.livedetail.LiveImageDetailActivity;
import com.evterio.news.utils.JumpUtils;

import java.util.ArrayList;
import java.util.List;

public class SmallPicsAdapter extends RecyclerView.Adapter<SmallPicsAdapter.SmallViewHolder>{

    /**
     * Package-private and not copied: setModels may store the caller's own list here.
     */
    List<Model> models;

    public List<Model> getModels() {
        if(models == null){
            models = new ArrayList<>();
        }
        return models;
    }

    /**
     * Appends rather than replaces. When models is null it adopts modelList itself, even if that
     * is null, and each later call adds items into that same list object, so the first caller's
     * list grows as well. If getModels ran first, its empty list is the one appended to.
     */
    public void setModels(List<Model> modelList) {
        if(models == null){
            models = modelList;
        }else{
            models.addAll(modelList);
        }
    }

    @Override
    public SmallViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.fehome_commonlist_smallpics_item,null);
        return new SmallViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SmallViewHolder holder, final int position) {
        // channelName and position are captured as finals for the click listeners, so analytics
        // reports the position this row had when it was bound.
        final Model model = models.get(position);
        final String src = model.getSrc();
        final String channelName = model.getChannelName();
        // Reset on every bind because a recycled holder last used for a src "5" row has the label
        // hidden.
        holder.tvType.setVisibility(View.VISIBLE);
        // Both topic srcs share thumbnail and click handling and differ only in the label text.
        // The payload is used without a null check, so a model with this src must carry a
        // TopicInfoModel.
        if("3".equals(src) || "4".equals(src)){
            final TopicInfoModel topicInfoModel = model.getTopicInfoModel();
            // An empty or non-GIF URL goes to the still-image path after ImageSizeUtils adjusts it
            // with size argument 2; a GIF URL is passed to the animated loader unchanged.
            if (!TextUtils.isEmpty(topicInfoModel.getThumbnailUrl()) && UrlUtils.isGif(topicInfoModel.getThumbnailUrl())) {
                ImageBinder.bindGifFromNet(holder.bigPicImage, topicInfoModel.getThumbnailUrl(), R.drawable.default_img);
            } else {
                ImageBinder.bind(holder.bigPicImage,
                        ImageSizeUtils.getLoadedImageSize(topicInfoModel.getThumbnailUrl(), 2),
                        R.drawable.default_img);
            }
            //tvType
            if("3".equals(src)){
                holder.tvType.setText("专题");
            }else {
                holder.tvType.setText("栏目");
            }
            holder.itemTitle.setText(topicInfoModel.getName());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumpUtils.jumpTopic(v.getContext(), topicInfoModel, src);
                    // Analytics fire only in the channel named 推荐; in other channels the click
                    // just navigates.
                    if("推荐".equals(channelName)){
                        IService.getService(ISensors.class).clickRecommendColumn(topicInfoModel.getName(),position);
                    }
                }
            });
        } else if("2".equals(src)){
            final LiveInfoModel liveInfoModel = model.getLiveInfoModel();
            if (!TextUtils.isEmpty(liveInfoModel.getListImg()) && UrlUtils.isGif(liveInfoModel.getListImg())) {
                ImageBinder.bindGifFromNet(holder.bigPicImage, liveInfoModel.getListImg(), R.drawable.default_img);
            } else {
                ImageBinder.bind(holder.bigPicImage,
                        ImageSizeUtils.getLoadedImageSize(liveInfoModel.getListImg(), 2),
                        R.drawable.default_img);
            }
            holder.itemTitle.setText(liveInfoModel.getRoomName());
            // The label comes from comparing the room's start and end times with the current time
            // in getLiveStatus.
            holder.tvType.setText(getLiveStatus(liveInfoModel.getStartTime(), liveInfoModel.getEndTime()));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A type other than stream, H5 or imgText opens nothing, but the analytics
                    // event below still fires in 推荐.
                    String mediaType = liveInfoModel.getType();
                    if("stream".equals(mediaType)){
                        LiveDetailActivity.launch(v.getContext(), liveInfoModel.get_id());
                    }else if("H5".equals(mediaType)){
                        WebViewActivity.launch(v.getContext(), liveInfoModel.getH5url(), liveInfoModel.getRoomName());
                    }else if("imgText".equals(mediaType)){
                        LiveImageDetailActivity.launch(v.getContext(), liveInfoModel.get_id());
                    }
                    if("推荐".equals(channelName)){
                        // Live rows report the room description, not its name, as the analytics
                        // label.
                        IService.getService(ISensors.class).clickRecommendColumn(liveInfoModel.getDesc(),position);
                    }
                }
            });
        }else if("5".equals(src)){
            final MediaNumInfo mediaNumInfo = model.getMediaNumInfo();
            if (!TextUtils.isEmpty(mediaNumInfo.getThumbnail()) && UrlUtils.isGif(mediaNumInfo.getThumbnail())) {
                ImageBinder.bindGifFromNet(holder.bigPicImage, mediaNumInfo.getThumbnail(), R.drawable.default_img);
            } else {
                ImageBinder.bind(holder.bigPicImage,
                        ImageSizeUtils.getLoadedImageSize(mediaNumInfo.getThumbnail(), 2),
                        R.drawable.default_img);
            }
            // Media account rows show no type label, which is why every bind first makes it
            // visible again.
            holder.tvType.setVisibility(View.GONE);
            holder.itemTitle.setText(mediaNumInfo.getNickname());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // The media account id and fans id travel to the detail screen under these two
                    // bundle keys.
                    bundle.putString("MEDIA_NUM_ID", mediaNumInfo.get_id());
                    bundle.putString("FANS_ID", mediaNumInfo.getFansId());
                    Router.launchUserMediaNumDetailActivity(v.getContext(), bundle);
                    if("推荐".equals(channelName)){
                        IService.getService(ISensors.class).clickRecommendColumn(mediaNumInfo.getNickname(),position);
                    }else if("县区".equals(channelName)) {
                        IService.getService(ISensors.class).clickArea(mediaNumInfo.getNickname());
                        ToastUtils.show(mediaNumInfo.getNickname() + "");
                    }
                }
            });
        }
    }

    /**
     * Every row uses the same layout, so one holder type caches the thumbnail, title and
     * type-label views.
     */
    public class SmallViewHolder extends RecyclerView.ViewHolder{
        private ImageView bigPicImage;
        private TextView itemTitle,tvType;
        public SmallViewHolder(View itemView) {
            super(itemView);
            bigPicImage = itemView.findViewById(R.id.bigPicImage);
            itemTitle = itemView.findViewById(R.id.itemTitle);
            tvType = itemView.findViewById(R.id.type);
        }
    }

    @Override
    public int getItemCount() {
        return models == null ? 0 : models.size();
    }

    /**
     * Checks in order: if compareTwoTime(now, start) is true it returns 预告; otherwise, if
     * compareTwoTime(end, now) is true it returns 回看; in all other cases it returns 直播中. When both
     * tests would hold, the first one wins.
     */
    private String getLiveStatus(String liveStartTime, String liveEndTime) {
        String currentTime = UtilsTools.getCurrentTime();
        if (UtilsTools.compareTwoTime(currentTime, liveStartTime)) {
            return "预告";
        } else if (UtilsTools.compareTwoTime(liveEndTime, currentTime)) {
            return "回看";
        } else {
            return "直播中";
        }
    }
}
