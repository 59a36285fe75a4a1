/*
 * Holds app configuration as a mutable bean: string, long and nested-object fields, each with a
 * plain getter and setter that does no validation and sets no defaults, so a field never set reads
 * as null, or 0 for order. ShareBean is the only nested type defined here and holds the share
 * title, description and link with a switch string for each. ConfigResult carries one instance as
 * its body data.
 */
package com.evterio.jinriyangcheng.model;

public class ConfigModel {

    private String uuserId;
    private String cuserId;
    /**
     * utime and ctime are kept as raw strings; no date parsing happens in this class.
     */
    private String utime;
    private String ctime;
    /**
     * Held as text rather than a boolean; nothing here converts or checks it.
     */
    private String isDel;
    /**
     * A primitive long, so it reads 0 rather than null when never set.
     */
    private long order;
    /**
     * The leading underscore is kept in the accessor names get_id and set_id.
     */
    private String _id;
    private String serviceCode;
    private String companyId;
    private String appCode;
    private String loadingGif;
    private String productId;
    private String componentAppId;
    private String browserTitle;
    private String baseMap;
    /**
     * Kept as the raw string; this class does not parse or validate it as a color.
     */
    private String color;
    private LogoBean logo;
    private AppDownloadMapBean appDownloadMap;
    private NavigationBarBean navigationBar;
    private WelcomeModel welcomePage;
    private ShareBean share;
    private CommentBean comment;

    public ShareBean getShare() {
        return share;
    }

    public void setShare(ShareBean share) {
        this.share = share;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    /**
     * Static, so it can be built without an outer ConfigModel. Each share value sits next to its
     * own switch string, but the class does not link a switch to its value; both are stored and
     * returned as given.
     */
    public static class ShareBean {

        private String shareDesc;
        /**
         * The switch fields are strings, not booleans, and are stored without any check.
         */
        private String shareTitleSwitch;
        private String shareDescSwitch;
        private String shareUrl;
        private String shareUrlSwitch;
        private String shareTitle;

        public String getShareDesc() {
            return shareDesc;
        }

        public void setShareDesc(String shareDesc) {
            this.shareDesc = shareDesc;
        }

        public String getShareTitleSwitch() {
            return shareTitleSwitch;
        }

        public void setShareTitleSwitch(String shareTitleSwitch) {
            this.shareTitleSwitch = shareTitleSwitch;
        }

        public String getShareDescSwitch() {
            return shareDescSwitch;
        }

        public void setShareDescSwitch(String shareDescSwitch) {
            this.shareDescSwitch = shareDescSwitch;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public String getShareUrlSwitch() {
            return shareUrlSwitch;
        }

        public void setShareUrlSwitch(String shareUrlSwitch) {
            this.shareUrlSwitch = shareUrlSwitch;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public void setShareTitle(String shareTitle) {
            this.shareTitle = shareTitle;
        }
    }

    public String getUuserId() {
        return uuserId;
    }

    public void setUuserId(String uuserId) {
        this.uuserId = uuserId;
    }

    public String getCuserId() {
        return cuserId;
    }

    public void setCuserId(String cuserId) {
        this.cuserId = cuserId;
    }

    public String getUtime() {
        return utime;
    }

    public void setUtime(String utime) {
        this.utime = utime;
    }

    public NavigationBarBean getNavigationBar() {
        return navigationBar;
    }

    public void setNavigationBar(NavigationBarBean navigationBar) {
        this.navigationBar = navigationBar;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public WelcomeModel getWelcomePage() {
        return welcomePage;
    }

    public void setWelcomePage(WelcomeModel welcomePage) {
        this.welcomePage = welcomePage;
    }

    /**
     * Returns the _id field under its underscored name.
     */
    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getBrowserTitle() {
        return browserTitle;
    }

    public void setBrowserTitle(String browserTitle) {
        this.browserTitle = browserTitle;
    }

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public String getLoadingGif() {
        return loadingGif;
    }

    public void setLoadingGif(String loadingGif) {
        this.loadingGif = loadingGif;
    }

    public String getComponentAppId() {
        return componentAppId;
    }

    public void setComponentAppId(String componentAppId) {
        this.componentAppId = componentAppId;
    }

    public String getIsDel() {
        return isDel;
    }

    public void setIsDel(String isDel) {
        this.isDel = isDel;
    }

    public String getBaseMap() {
        return baseMap;
    }

    public void setBaseMap(String baseMap) {
        this.baseMap = baseMap;
    }

    public LogoBean getLogo() {
        return logo;
    }

    public void setLogo(LogoBean logo) {
        this.logo = logo;
    }

    public AppDownloadMapBean getAppDownloadMap() {
        return appDownloadMap;
    }

    public void setAppDownloadMap(AppDownloadMapBean appDownloadMap) {
        this.appDownloadMap = appDownloadMap;
    }

    public CommentBean getComment() {
        return comment;
    }

    public void setComment(CommentBean comment) {
        this.comment = comment;
    }

    /**
     * Gives 0 when no order was ever set, because the field is primitive.
     */
    public long getOrder() {
        return order;
    }

    public void setOrder(long order) {
        this.order = order;
    }

}
