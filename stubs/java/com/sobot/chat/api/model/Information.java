// Stand-in for the customer-service chat SDK (not served here; its service cannot be had): see README, "Stand-ins".
package com.sobot.chat.api.model;

import java.io.Serializable;

/** Who opens the customer-service chat and about what; only the fields the app sets. */
public class Information implements Serializable {
    public String appKey, partnerId, userNick, chooseAdminId, remark, visitTitle, visitUrl;
    public int tranReceptionistFlag;

    public void setApp_key(String appKey) {
        this.appKey = appKey;
    }

    public void setPartnerid(String partnerId) {
        this.partnerId = partnerId;
    }

    public void setUser_nick(String userNick) {
        this.userNick = userNick;
    }

    public void setChoose_adminid(String chooseAdminId) {
        this.chooseAdminId = chooseAdminId;
    }

    public void setTranReceptionistFlag(int flag) {
        this.tranReceptionistFlag = flag;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setVisit_title(String visitTitle) {
        this.visitTitle = visitTitle;
    }

    public void setVisit_url(String visitUrl) {
        this.visitUrl = visitUrl;
    }
}
