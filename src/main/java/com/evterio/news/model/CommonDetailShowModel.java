package com.evterio.news.model;

/**
 * One row below a news detail: the middle view, or a related article.
 */
public class CommonDetailShowModel {
    /** The view between the article and its related articles. */
    public static final int TYPE_MIDDLE = 0x1001;
    /** A related article (articleModel). */
    public static final int TYPE_RELATED_ARTICLE = 0x1002;

    /**
     * TYPE_MIDDLE or TYPE_RELATED_ARTICLE; an unset row reads 0, which matches neither.
     */
    private int type;
    /**
     * Meaningful for TYPE_RELATED_ARTICLE rows.
     */
    private ArticleInfo articleModel;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ArticleInfo getArticleModel() {
        return articleModel;
    }

    public void setArticleModel(ArticleInfo articleModel) {
        this.articleModel = articleModel;
    }
}
