/*
 * Holds one user record as plain fields with getters and setters; each String setter trims
 * surrounding whitespace and passes null through unchanged.
 */
package com.galmedex.receipt.Model;

/**
 * User entity class
 */

public class UserInfoModel {
    /**
     * primary key
     */
    private Long id;

    /**
     * The nickname
     */
    private String userNickName;

    /**
     * username
     */
    private String userName;

    /**
     * account number
     */
    private String accountNum;

    /**
     * password
     */
    private String password;

    /**
     * Contact information
     */
    private String contactWay;

    /**
     * Printing account secret key
     */
    private String printKey;

    /**
     * Source item type
     */
    private String fromItemType;

    /**
     * Template information
     */
    private String tempJson;

    /**
     * The id is a boxed Long and reads as null until setId gives it a value.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName == null ? null : userNickName.trim();
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName == null ? null : userName.trim();
    }

    public String getAccountNum() {
        return accountNum;
    }

    public void setAccountNum(String accountNum) {
        this.accountNum = accountNum == null ? null : accountNum.trim();
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        // The password is trimmed like the other strings, so leading or trailing spaces entered as
        // part of it are lost; for example " ab1 " is stored as "ab1".
        this.password = password == null ? null : password.trim();
    }

    public String getContactWay() {
        return contactWay;
    }

    public void setContactWay(String contactWay) {
        this.contactWay = contactWay == null ? null : contactWay.trim();
    }

    public String getPrintKey() {
        return printKey;
    }

    public void setPrintKey(String printKey) {
        // The print key is trimmed too, so a key copied with a stray newline at either end is
        // stored without it.
        this.printKey = printKey == null ? null : printKey.trim();
    }

    public String getFromItemType() {
        return fromItemType;
    }

    public void setFromItemType(String fromItemType) {
        this.fromItemType = fromItemType == null ? null : fromItemType.trim();
    }

    public String getTempJson() {
        return tempJson;
    }

    public void setTempJson(String tempJson) {
        // The template JSON is kept as text and trimmed only at its ends; whitespace inside the
        // JSON is left as is.
        this.tempJson = tempJson == null ? null : tempJson.trim();
    }

}
