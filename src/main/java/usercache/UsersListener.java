/*
 * Callback receiving ids whose cached user info was just updated.
 */
package usercache;

import java.util.List;

public interface UsersListener {
    void onUsersUpdated(List<String> userIds);
}
