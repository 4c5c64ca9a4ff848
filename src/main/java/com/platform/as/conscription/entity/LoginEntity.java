/*
 * Mutable user record that the application keeps as the current user and that DBManager saves and
 * loads. Each of its five fields maps to one column of the same name in the local user table.
 */
package com.platform.as.conscription.entity;

/**
 * 登录的用户
 */
public class LoginEntity {
    private int id;
    /**
     * Primary key of the local user table, so one saved row per mobile.
     */
    private String mobile;
    private String username;
    private String avatar;
    private String education_information;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getEducation_information() {
        return education_information;
    }

    public void setEducation_information(String education_information) {
        this.education_information = education_information;
    }
}
