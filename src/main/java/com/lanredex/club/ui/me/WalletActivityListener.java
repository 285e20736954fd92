/*
 * Gives BillingManager a WalletListener bound to one WalletActivity, which the Runnables in this
 * package reach through activity.
 */
package com.lanredex.club.ui.me;

import app.billing2.BillingManager;

public class WalletActivityListener implements BillingManager.WalletListener {

    public final WalletActivity activity;

    public WalletActivityListener(WalletActivity activity) {
        this.activity = activity;
    }

}
