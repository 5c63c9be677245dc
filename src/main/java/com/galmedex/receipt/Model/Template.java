/*
 * Holds one template record as plain getters and setters with no logic beyond input cleanup.
 */
package com.galmedex.receipt.Model;

public class Template {
    private Long id;

    private String tempName;

    private String tempFileUrl;

    private String tempImageUrl;

    private Integer tempSize;

    private Long clickNum;

    private Long belong;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTempName() {
        return tempName;
    }

    public void setTempName(String tempName) {
        // Each String setter here trims the value and stores null as null; for example "  Shop  "
        // becomes "Shop", and a name of only spaces becomes an empty string rather than null.
        this.tempName = tempName == null ? null : tempName.trim();
    }

    public String getTempFileUrl() {
        return tempFileUrl;
    }

    public void setTempFileUrl(String tempFileUrl) {
        this.tempFileUrl = tempFileUrl == null ? null : tempFileUrl.trim();
    }


    public String getTempImageUrl() {
        return tempImageUrl;
    }

    public void setTempImageUrl(String tempImageUrl) {
        this.tempImageUrl = tempImageUrl == null ? null : tempImageUrl.trim();
    }

    public Integer getTempSize() {
        return tempSize;
    }

    public void setTempSize(Integer tempSize) {
        // Numeric fields are boxed, so each getter returns null when its value was never set.
        this.tempSize = tempSize;
    }

    public Long getClickNum() {
        return clickNum;
    }

    public void setClickNum(Long clickNum) {
        this.clickNum = clickNum;
    }

    public Long getBelong() {
        return belong;
    }

    public void setBelong(Long belong) {
        this.belong = belong;
    }
}
