/*
 * Holds a switch status and its update time; the one-argument constructor leaves the time at 0.
 */
package app.room.model;

public class SwitchState {
    public boolean switchStatus;
    public long    updateDateTime;

    public SwitchState(boolean switchStatus) {
        this.switchStatus = switchStatus;
    }

    public SwitchState() {
    }
}
