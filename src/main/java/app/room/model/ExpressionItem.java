/*
 * Holds two links for one expression: a plain URL and an SVGA animation URL.
 */
package app.room.model;

public class ExpressionItem {
    public String url;
    public String svgaUrl;
}
