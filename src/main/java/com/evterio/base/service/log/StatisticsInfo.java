package com.evterio.base.service.log;

import com.evterio.base.service.share.IShare;

import java.util.Locale;

/**
 * One action log entry.
 */
public class StatisticsInfo {

    /** Document type of a special topic. */
    public static final int DOC_TYPE_SPECIAL = -4;

    public String docId;
    public String source;
    public String userId;
    public String docCompanyId;
    public String docType;
    public String title;
    public String type;
    public String pageId;
    public String docUserId;
    public String userName;
    public String shareChannel;

    /** The channel name logged for a share platform, e.g. "copy". */
    public static String getShareChannel(IShare.Platform platform) {
        // The root locale keeps the lower-casing the same in every system language, so
        // WEIXIN_CIRCLE gives "weixin_circle".
        return platform.name().toLowerCase(Locale.ROOT);
    }

    /** The logged document type of a numeric one ("special" for -4). */
    public static String getDocType(int docType) {
        // Any other value is logged as its decimal digits, so 3 gives "3".
        return docType == DOC_TYPE_SPECIAL ? "special" : String.valueOf(docType);
    }
}
