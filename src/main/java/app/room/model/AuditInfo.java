/*
 * Holds one pending audit request together with the requesting customer's profile and level.
 */
package app.room.model;

public class AuditInfo {
    public String auditRequestId;//申请id
    public String customerId, customerNick, customerHeadUrl;
    public UserLevel customerLevel;
}
