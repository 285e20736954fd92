/*
 * A plain holder whose public fields UserIMBeanDao reads and fills directly. All five fields are
 * strings, so sex and age are stored as text, and only the two getters are offered for reading.
 */
package com.lanredex.club.greendao;

/**
 * A user's name and photo as the IM screens show them, cached in the USER_IMBEAN table and keyed
 * by customerId.
 */
public class UserIMBean {
    public String customerId;
    public String photo;
    public String nickName;
    public String sex;
    public String age;

    public UserIMBean(String customerId, String photo, String nickName, String sex, String age) {
        this.customerId = customerId;
        this.photo = photo;
        this.nickName = nickName;
        this.sex = sex;
        this.age = age;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPhoto() {
        return photo;
    }
}
