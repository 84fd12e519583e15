package com.bridenia.petty.pettyloan.bean;

/**
 * One home banner: the image and the page it opens.
 */
public class BannerBean {

    private String logoUrl;
    private String linkUrl;

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    @Override
    public String toString() {
        return "BannerBean{" +
                "logoUrl='" + logoUrl + '\'' +
                ", linkUrl='" + linkUrl + '\'' +
                '}';
    }
}
