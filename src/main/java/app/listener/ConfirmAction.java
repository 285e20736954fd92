/*
 * Callback with one method, run after a confirm popup is accepted.
 */
package app.listener;

/**
 * What a confirm popup does once the person confirmed.
 */
public interface ConfirmAction {
    void onDone();
}
