/*
 * Request body carrying one integer type, set by the constructor.
 */
package app.room.model;

public class TypeRequest {
    public int type;

    public TypeRequest(int type) {
        this.type = type;
    }
}
