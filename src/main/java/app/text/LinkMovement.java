/*
 * A LinkMovementMethod subclass with a static field meant to hold one shared instance.
 */
package app.text;

import android.text.method.LinkMovementMethod;

/** The movement method that sends taps on clickable spans to them; one shared instance. */
public class LinkMovement extends LinkMovementMethod {
    public static LinkMovement instance;
}
