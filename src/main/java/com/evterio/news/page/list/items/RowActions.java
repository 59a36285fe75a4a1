package com.evterio.news.page.list.items;

import android.content.Context;
import android.text.TextUtils;

import com.evterio.base.model.SkipData;
import com.evterio.base.service.IService;
import com.evterio.base.service.sensorsdata.ISensors;
import com.evterio.base.utils.UtilsTools;
import com.evterio.news.model.ArticleInfo;
import com.evterio.news.model.LiveInfoModel;
import com.evterio.news.page.htmlcontent.WebViewActivity;
import com.evterio.news.page.livedetail.LiveDetailActivity;
import com.evterio.news.page.livedetail.LiveImageDetailActivity;
import com.evterio.news.utils.JumpUtils;

/**
 * What the channel rows do on a tap, shared by the rows of this package.
 */
final class RowActions {

    private RowActions() {
    }

    /** An article opens its srclink through JumpUtils, or without one its native detail. */
    static void openArticle(Context context, ArticleInfo article) {
        // isEmpty covers both null and "". Either one opens the native detail by docid.
        if (TextUtils.isEmpty(article.getSrclink())) {
            JumpUtils.jumpDetailNew(context, article.getDocid());
        } else {
            // The title and thumbnail travel with the link for the page that opens.
            SkipData skipData = new SkipData();
            skipData.srcLink = article.getSrclink();
            skipData.title = article.getTitle();
            skipData.imageUrl = article.getThumbnail();
            JumpUtils.jumpFormModel(context, skipData, false);
        }
    }

    /** A live room opens by its type, as the grid tiles do; other types open nothing. */
    static void openLive(Context context, LiveInfoModel live) {
        // The type is compared case-sensitively. A null or unknown type opens nothing and throws
        // nothing.
        if ("stream".equals(live.getType())) {
            LiveDetailActivity.launch(context, live.get_id());
        } else if ("H5".equals(live.getType())) {
            WebViewActivity.launch(context, live.getH5url(), live.getRoomName());
        } else if ("imgText".equals(live.getType())) {
            LiveImageDetailActivity.launch(context, live.get_id());
        }
    }

    /** 预告 before the start, 回看 after the end, 直播中 in between. */
    static String liveStatus(LiveInfoModel live) {
        String now = UtilsTools.getCurrentTime();
        // Checked in this order, so a room whose start is still ahead is 预告 even if its end time
        // has passed.
        if (UtilsTools.compareTwoTime(now, live.getStartTime())) {
            return "预告";
        } else if (UtilsTools.compareTwoTime(live.getEndTime(), now)) {
            return "回看";
        }
        return "直播中";
    }

    /** Taps in the "推荐" and "县区" channels are reported to the analytics. */
    static void report(String channelName, String title, int position) {
        // Other channel names, and null, report nothing. 推荐 sends the title and position, while 县区
        // sends only the title.
        if ("推荐".equals(channelName)) {
            IService.getService(ISensors.class).clickRecommendColumn(title, position);
        } else if ("县区".equals(channelName)) {
            IService.getService(ISensors.class).clickArea(title);
        }
    }
}
