/*
 * Runnable that, when run, reloads the wallet balance on the WalletActivity held by its listener.
 */
package com.lanredex.club.ui.me;

public class BalanceRefresher implements Runnable {

    public final WalletActivityListener listener;

    public BalanceRefresher(WalletActivityListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.loadWalletBalance();
    }
}
