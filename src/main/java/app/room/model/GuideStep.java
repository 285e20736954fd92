/*
 * One guide step: an index and welcome tip, both set by the constructor.
 */
package app.room.model;

public class GuideStep {
    public int indexStep;
    public String welcomeTips;

    public GuideStep(int indexStep, String welcomeTips) {
        this.indexStep = indexStep;
        this.welcomeTips = welcomeTips;
    }
}
