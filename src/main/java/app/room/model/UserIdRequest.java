/*
 * Request body carrying one user ID, set by the constructor.
 */
package app.room.model;

public class UserIdRequest {

    public String    userId;

    public UserIdRequest(String userId) {
        this.userId = userId;
    }
}
