// Stand-in for Google Play Billing's internals (this app's build carries them under these names):
// see README, "Stand-ins".
package billing.core;

/** What a purchases query answers to (PurchasesResponseListener). */
public interface PurchasesListener {
}
