/*
 * Holds the result of a login: the token, customer id, role type and two status flags.
 */
package app.room.model;

public class LoginState {
    public boolean initCustomerInfo;
    public String token, customerId;
    public int customerRoleType;
    public boolean guestLoginUnAvailable;
}
