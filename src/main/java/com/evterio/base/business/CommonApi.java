package com.evterio.base.business;

import com.evterio.base.onair.OnAirConsts;

/**
 * Endpoints shared by several modules, and the H5 page addresses used as share links. Each H5
 * address ends in its id key; the caller appends the id.
 */
public class CommonApi {

    /** Comments of a post or thread: POST {currentPage, pageNum, sid}. */
    public static String queryComments() {
        // Posted with a JSON body through QueryCommentsUtils.
        return OnAirConsts.publicUrl() + "api/xy/toc/v1/queryComments" + OnAirConsts.faBuAppCode();
    }

    /** Adds a comment or a reply. */
    public static String addComment() {
        return OnAirConsts.publicUrl() + "api/xy/toc/v1/addComment" + OnAirConsts.faBuAppCode();
    }

    /** H5 page of a media-number item; ends in "docid=". */
    public static String getH5MNUrl() {
        return OnAirConsts.publicUrl() + "h5/details/details.html?docid=";
    }

    /** H5 page of a topic; ends in "_id=". */
    public static String getH5TopicUrl() {
        return OnAirConsts.publicUrl() + "h5/special/special.html?_id=";
    }

    /** H5 page of a person topic; ends in "_id=". */
    public static String getH5PersonTopicUrl(boolean isNew, String companyId, String productId) {
        // isNew=yes& appears only when isNew is true. For (true, "c1", "p1") the query is
        // "isNew=yes&companyId=c1&productId=p1&_id=", with the caller's id appended after it.
        return OnAirConsts.publicUrl() + "h5/special/person.html?" + (isNew ? "isNew=yes&" : "")
                + "companyId=" + companyId + "&productId=" + productId + "&_id=";
    }
}
