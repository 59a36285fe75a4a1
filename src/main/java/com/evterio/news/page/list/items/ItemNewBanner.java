/*
 * Shows a list of banner entries as a swipeable image carousel in a RecyclerView row, and opens a
 * screen when an entry is tapped. loadData stores the list and passes each entry's thumbnail to
 * the BannerView base. The base then calls itemOnClick and currentSelect with positions that index
 * that same stored list, so loadData must run before either callback fires. A tap is routed first
 * by the entry's src code, then by its link or type fields.
 */
package com.evterio.news.page.list.items;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.evterio.base.RippleApi;
import com.evterio.base.utils.UtilsTools;
import com.evterio.news.model.NewBannerInfo;
import com.evterio.news.model.TopicInfoModel;
import com.evterio.news.page.htmlcontent.WebViewActivity;
import com.evterio.news.page.livedetail.LiveDetailActivity;
import com.evterio.news.page.livedetail.LiveImageDetailActivity;
import com.evterio.news.page.topic.TopicDetailActivity;
import com.evterio.news.utils.JumpUtils;
import com.evterio.news.widget.BannerView;

import java.util.List;

public class ItemNewBanner extends BannerView implements BannerView.BannerListener {

    /**
     * Positions from the callbacks index this list, so its order must match the thumbnail order
     * given to setBannerData.
     */
    private List<NewBannerInfo> newBannerInfos;

    public ItemNewBanner(Context context) {
        this(context,null);
    }

    public ItemNewBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        // RecyclerView layout params are used because the banner sits as a row in a list: full
        // width, with height wrapping the content.
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Registers this view so the base's click and selection events reach the two callback
        // methods below.
        setListener(this);
    }

    public void loadData(List<NewBannerInfo> newBannerInfos) {
        this.newBannerInfos = newBannerInfos;
        parseData();
    }

    private void parseData() {
        // The array is sized from the list, so an empty list gives an empty banner.
        String[] imgUrls = new String[newBannerInfos.size()];
        for (int i = 0; i < imgUrls.length; i++) {
            imgUrls[i] = newBannerInfos.get(i).getThumbnail();
        }
        setBannerData(imgUrls);
    }

    @Override
    public void itemOnClick(int position) {
        NewBannerInfo model = newBannerInfos.get(position);
        String src = model.getSrc();
        // For src "1", a link containing the special page path opens topic detail with the id read
        // after "_id=". An empty link opens the document detail by docid, and any other link opens
        // in the web view.
        if ("1".equals(src)) {
            String srcLink = model.getSrclink();
            if (!TextUtils.isEmpty(srcLink) && srcLink.contains("special/special.html")) {

                String id = UtilsTools.decodeUrlInfo(srcLink, "_id=");
                TopicDetailActivity.launch(getContext(),id,model.getTitle(),"",model.getThumbnail(), true);
            } else if (TextUtils.isEmpty(srcLink)) {
                String docid = model.getDocid();
                JumpUtils.jumpDetailNew(getContext(), docid);
            } else {
                WebViewActivity.launch(getContext(), srcLink, model.getTitle());
            }
        } else if ("2".equals(src)) {
            // Only "stream", "H5" and "imgText" open a screen; any other type does nothing on tap.
            String type = model.getType();
            if ("stream".equals(type)) {
                LiveDetailActivity.launch(getContext(), model.get_id());
            } else if ("H5".equals(type)) {
                WebViewActivity.launch(getContext(), model.getH5url(), model.getTitle());
            } else if ("imgText".equals(type)) {
                LiveImageDetailActivity.launch(getContext(), model.get_id());
            }
        } else if ("3".equals(src)) {
            String outUrl = model.getOuterUrl();
            // Without an outer URL, the entry's topic fields are copied into a TopicInfoModel and
            // opened as a topic along with src. Otherwise the URL opens in the web view.
            if (TextUtils.isEmpty(outUrl)){
                TopicInfoModel topicInfoModel = new TopicInfoModel();
                topicInfoModel.set_id(model.get_id());
                topicInfoModel.setSpecialType(model.getSpecialType());
                topicInfoModel.setCompanyId(model.getCompanyId());
                topicInfoModel.setPersonName(model.getPersonName());
                topicInfoModel.setPersonHead(model.getPersonHead());
                topicInfoModel.setPersonBiography(model.getPersonBiography());;
                topicInfoModel.setPersonDescription(model.getPersonDescription());
                topicInfoModel.setName(model.getName());
                topicInfoModel.setOuterUrl(model.getOuterUrl());
                topicInfoModel.setThumbnailUrl(model.getThumbnailUrl());
                topicInfoModel.setUuserName(model.getUuserName());
                topicInfoModel.setCuserId(model.getCuserId());
                JumpUtils.jumpTopic(getContext(), topicInfoModel,src);
            }else {
                WebViewActivity.launch(getContext(), outUrl, model.getTitle());
            }
        } else if ("9".equals(src)) {
            // Any src other than "1", "2", "3" or "9" is ignored on tap.
            WebViewActivity.launch(getContext(), model.getOuterUrl(), model.getTitle());
        }
    }

    @Override
    public void currentSelect(int position) {
        NewBannerInfo model = newBannerInfos.get(position);
        if (null != model) {
            bannerDesc.setText(model.getTitle());
            // The font size is read from the global setting on each selection, so a changed
            // setting shows at the next swipe.
            int fontSize = RippleApi.getInstance().getCurrentFontSize();
            bannerDesc.setTextSize(fontSize);
            // Position is zero-based, so the first of five entries reads "1/5".
            indecatorText.setText((position + 1) + "/" + size);
        }
    }
}
