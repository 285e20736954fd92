/*
 * Carries a single guide type, chosen in the constructor.
 */
package app.room.model;

public class GuideConfig {
    public int guideType;
    public GuideConfig(int type) {
        guideType = type;
    }
}
