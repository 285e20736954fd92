/*
 * Wraps a single URL string, null until set.
 */
package app.room.model;

public class UrlHolder {
    public String url;
}
