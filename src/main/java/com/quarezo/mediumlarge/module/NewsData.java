/*
 * Holds one news item's title, description, link, image link, source and author. All six are set
 * together by the only constructor and are exposed both as public fields and through getters and
 * setters.
 */
package com.quarezo.mediumlarge.module;

public class NewsData {
    public String title,desc,url,imgUrl,newsSrc,auther;

    /**
     * There is no no-argument constructor, so every NewsData must be created with all six values,
     * though any of them may be null.
     */
    public NewsData(String title, String desc, String url, String imgUrl, String newsSrc, String auther) {
        this.title = title;
        this.desc = desc;
        this.url = url;
        this.imgUrl = imgUrl;
        this.newsSrc = newsSrc;
        this.auther = auther;
    }

    public String getAuther() {
        return auther;
    }

    public void setAuther(String auther) {
        this.auther = auther;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * The underscore-named accessors read and write imgUrl and newsSrc. Field access and accessor
     * calls change the same values.
     */
    public String getImg_url() {
        return imgUrl;
    }

    public void setImg_url(String img_url) {
        this.imgUrl = img_url;
    }

    public String getNews_src() {
        return newsSrc;
    }

    public void setNews_src(String news_src) {
        this.newsSrc = news_src;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
