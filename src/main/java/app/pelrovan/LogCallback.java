/*
 * Declares two methods, each taking a tag and a description string.
 */
package app.pelrovan;

public interface LogCallback {
    void e(String errorTag, String errorDescription);
    void i(String infoTag, String infoDescription);
}
