/*
 * A plain holder whose public fields RemarkBeanDao reads and fills directly. customerId is the
 * table's key.
 */
package com.lanredex.club.greendao;

/**
 * The remark (alias) the user gave another user, kept in the REMARK_BEAN table.
 */
public class RemarkBean {
    public String customerId;
    public String remark;

    public RemarkBean(String customerId, String remark) {
        this.customerId = customerId;
        this.remark = remark;
    }
}
