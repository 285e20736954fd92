/*
 * Wraps a list of UserIMBean records; the constructor sets nothing.
 */
package app.room.model;

import com.lanredex.club.greendao.UserIMBean;

import java.util.List;

public class UserInfoList {
    public List<UserIMBean> infos;

    public UserInfoList() {
    }
}
