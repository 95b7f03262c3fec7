/*
 * Holds one site entry for the lists: thumbnail address, display name, mobile URL and an optional
 * background colour string. The setters do no checks, so any field may be null. DataAdapter reads
 * category_background_color directly as a public field.
 */
package com.tortazo.com.news.Model;

public class DataModel {
    private String thumbnail, name, mobile_url;
    public String category_background_color;

    public String getThumbnail() {
        return thumbnail;
    }
    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getMobile_url() {
        return mobile_url;
    }
    public void setMobile_url(String mobile_url) {
        this.mobile_url = mobile_url;
    }
}
