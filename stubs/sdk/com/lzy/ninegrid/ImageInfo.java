// Stand-in for com.lzy.ninegrid.ImageInfo (jeasonlzy's NineGridView library, not served): one image of
// a nine-grid and its thumbnail.
package com.lzy.ninegrid;

public class ImageInfo {

    private String thumbnailUrl;

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    /** A tap opens no preview here, so the full-size address is not kept. */
    public void setBigImageUrl(String bigImageUrl) {
    }
}
