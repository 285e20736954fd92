/*
 * Wraps one flag, set in the constructor, telling whether the floating view is shown.
 */
package app.room.model;

public class FloatViewState {
    public boolean floatViewShow;

    public FloatViewState(boolean floatViewShow) {
        this.floatViewShow = floatViewShow;
    }
}
