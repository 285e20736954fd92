/*
 * Wraps one integer type, set by the constructor.
 */
package app.room.model;

public class TypeParam {
    public int type;
    public TypeParam(int type) {
        this.type = type;
    }
}
