/*
 * Picks the screen to open for a news item or topic from its link or topic fields and starts it
 * through Router or an activity's launch method. jumpFormModel tests srcModel.srcLink for fixed
 * substrings in a set order: topic pages, long-article detail pages, live detail pages, then any
 * other link. Inside each matched branch, an id that comes back empty from
 * UtilsTools.decodeUrlInfo drops the link into the generic web view with a title. jumpTopic opens
 * a person or ordinary topic page directly, but when the topic has an outer URL it wraps it in a
 * SkipData and passes it to jumpFormModel. The class keeps no state besides one constant key.
 */
package com.evterio.news.utils;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.evterio.base.model.SkipData;
import com.evterio.base.router.Router;
import com.evterio.base.utils.UtilsTools;
import com.evterio.news.model.TopicInfoModel;
import com.evterio.news.page.livedetail.LiveImageDetailActivity;
import com.evterio.news.page.topic.TopicDetailActivity;

/**
 * 跳转设置
 */
public class JumpUtils {
    /**
     * Key handed to UtilsTools.decodeUrlInfo when reading the live type from a live-detail link.
     */
    private static String LIVE_TYPE = "type";


    /**
     * @param activity
     * @param docId 跳转媒体号详情新闻
     */
    public static void jumpDetailNew(Context activity, String docId){
        Bundle args = new Bundle();
        args.putString("DOC_ID", docId);
        // Passes false for the replace flag, unlike jumpFormModel, which forwards its caller's
        // value.
        Router.launchMediaNumNewsActivity(activity, args, false);
    }

    /**
     * 跳转
     * @param activity
     * @param srcModel
     * @param isReplace
     */
    public static void jumpFormModel(Context activity, SkipData srcModel, boolean isReplace){
        // srcModel must be non-null, since it is dereferenced before any check.
        String srcLink = srcModel.srcLink;
        Bundle args = new Bundle();

        // An empty or null link opens nothing and the call just returns.
        if(TextUtils.isEmpty(srcLink)){
            return;
        }
        else if(srcLink.contains("type=special") || srcLink.contains("special/special.html")){
            // 跳转专题
            String _id = UtilsTools.decodeUrlInfo(srcLink, "_id=");
            String src = UtilsTools.decodeUrlInfo(srcLink, "src=");
            if(!TextUtils.isEmpty(_id)){
                // The item title fills both the title and the second text argument. The last flag
                // is false only when src is "4": "special.html?_id=abc&src=4" gives false, and a
                // missing src gives true.
                TopicDetailActivity.launch(activity, _id, srcModel.title, srcModel.title, srcModel.imageUrl, !("4".equals(src)));
            } else {
                args.putString("WEB_URL", srcLink);
                args.putString("WEB_TITLE", srcModel.title);
                Router.launchWebViewActivity(activity,args, isReplace);
            }
        }else if(srcLink.contains("singleDetails/details.html") || srcLink.contains("singleOfficialDetails/details.html")
                || srcLink.contains("officialDetails/details.html") ||  srcLink.contains("details/details.html")){
            // 跳转长微详情页
            String docId = UtilsTools.decodeUrlInfo(srcLink, "docid=");
            // When present, dyytitle wins over the item title for the screen title, in both the
            // native and the web-view branch.
            String dyyTitle = UtilsTools.decodeUrlInfo(srcLink, "dyytitle=");
            if (!TextUtils.isEmpty(docId)) {
                args.putString("DOC_ID", docId);
                args.putString("WEB_TITLE", TextUtils.isEmpty(dyyTitle) ? srcModel.title : dyyTitle);
                Router.launchMediaNumNewsActivity(activity, args, isReplace);
            }else{
                args.putString("WEB_URL", srcLink);
                args.putString("WEB_TITLE", TextUtils.isEmpty(dyyTitle) ? srcModel.title : dyyTitle);
                Router.launchWebViewActivity(activity, args, isReplace);
            }
        }else if(srcLink.contains("liveDetails/detail.html")){

            String live_id = UtilsTools.decodeUrlInfo(srcLink, "_id=");
            // The order of branches matters: a link that holds both "type=special" and a details
            // path opens as a topic, because that test runs first.
            String type = UtilsTools.decodeUrlInfo(srcLink, LIVE_TYPE);
            // 跳转直播
            if(TextUtils.isEmpty(live_id)){
                args.putString("WEB_URL", srcLink);
                args.putString("WEB_TITLE", srcModel.title);
                Router.launchWebViewActivity(activity, args, isReplace);
            }else{
                // The bundle carries LIVE_ID into the Router calls below, while the "imgText"
                // branch passes live_id to its activity directly.
                args.putString("LIVE_ID", live_id);
                if("imgText".equals(type)){
                    LiveImageDetailActivity.launch(activity, live_id);
                }
                else if("H5".equals(type)){
                    args.putString("WEB_URL", srcLink);
                    args.putString("WEB_TITLE", srcModel.title);
                    Router.launchWebViewActivity(activity, args, isReplace);
                }
                else{
                    // The default live screen always starts at position 0, and this Router call
                    // takes no replace flag.
                    args.putInt("LIVE_POSITION",0);
                    Router.launchLiveDetailActivity(activity, args);
                }
            }

        }
        else{
            // 跳转其他网页
            String dyyTitle = UtilsTools.decodeUrlInfo(srcLink, "dyytitle=");
            // Any link not matched above ends here, so unknown pages still open in the web view
            // rather than doing nothing.
            args.putString("WEB_URL", srcLink);
            args.putString("WEB_TITLE", TextUtils.isEmpty(dyyTitle) ? srcModel.title : dyyTitle);
            Router.launchWebViewActivity(activity, args, isReplace);
        }
    }

    /**
     * 跳转专题
     * @param activity
     * @param topicInfoModel
     */
    public static void jumpTopic(Context activity, TopicInfoModel topicInfoModel, String type){

        String specialType = topicInfoModel.getSpecialType();
        // 是否有外链
        if(TextUtils.isEmpty(topicInfoModel.getOuterUrl())){

            // The person branch needs no other field checks. Any null getter value is simply
            // stored as null in the bundle.
            if("person".equals(specialType)){
                String companyId = topicInfoModel.getCompanyId();
                String topicId = topicInfoModel.get_id();
                String name = topicInfoModel.getPersonName();
                String headImg = topicInfoModel.getPersonHead();
                String bio = topicInfoModel.getPersonBiography();
                String des = topicInfoModel.getPersonDescription();
                Bundle args = new Bundle();
                args.putString( "TOPIC_ID", topicId);
                args.putString( "TOPIC_USER_HEAD", headImg);
                args.putString( "TOPIC_USER_NAME", name);
                args.putString( "TOPIC_USER_BIO", bio);
                args.putString( "TOPIC_USER_DES", des);
                args.putString( "TOPIC_COMPANYID", companyId);
                Router.launchPersonTopicDetailsActivity(activity, args);
            }else{
                // Only a type of "3" sets the final flag to true; any other value, including null,
                // gives false.
                TopicDetailActivity.launch(activity, topicInfoModel.get_id(), topicInfoModel.getName(), topicInfoModel.getRemark(), topicInfoModel.getThumbnailUrl(), "3".equals(type));
            }
        }else{
            // With an outer URL, the screen is chosen by that URL's own pattern through
            // jumpFormModel. The topic's name and thumbnail become the title and image.
            SkipData skipData = new SkipData();
            skipData.srcLink = topicInfoModel.getOuterUrl();
            skipData.title = topicInfoModel.getName();
            skipData.imageUrl = topicInfoModel.getThumbnailUrl();
            skipData.userName = topicInfoModel.getUuserName();
            skipData.userId = topicInfoModel.getCuserId();
            skipData.companyId = topicInfoModel.getCompanyId();
            jumpFormModel(activity, skipData, false);
        }

    }
}
