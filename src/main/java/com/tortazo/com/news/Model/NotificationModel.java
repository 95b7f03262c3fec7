package com.tortazo.com.news.Model;

// A notification has a site's thumbnail, name and colour, and its own details
public class NotificationModel extends DataModel {
    /**
     * The strings are shown exactly as given: validdate is set as text and is not parsed as a
     * date, and store_mobile_url is what a tap opens.
     */
    private String details, store_mobile_url, id, validdate;

    public String getDetails() {
        return details;
    }
    public void setDetails(String details) {
        this.details = details;
    }
    public String getStore_mobile_url() {
        return store_mobile_url;
    }
    public void setStore_mobile_url(String store_mobile_url) {
        this.store_mobile_url = store_mobile_url;
    }
    public void setId(String id) {
        this.id = id;
    }
    public String getValiddate() {
        return validdate;
    }
    public void setValiddate(String validdate) {
        this.validdate = validdate;
    }
}
