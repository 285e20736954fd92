/*
 * Lists the accounts bound to a user, each with its id, display name and account type.
 */
package app.room.model;

import java.util.List;

public class BindingData {
    public List<BindingInfo> bindingInfoList;

    public static class BindingInfo {
        public String otherId;
        public String otherName;
        public int accountType;
    }
}
