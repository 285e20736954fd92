package app.room.model;

/**
 * The answer to a payment call; the callers only look at its code.
 */
public class PayResult {
}
