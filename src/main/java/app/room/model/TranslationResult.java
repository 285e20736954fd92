/*
 * Holds a content string and its translated form.
 */
package app.room.model;

public class TranslationResult {
    public String translated;
    public String content;
}
