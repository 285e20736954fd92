/*
 * Shows NobleGetDiamondPopView with diamondAmount and the user's nobleId taken from
 * AppUtils.configService.
 */
package app.network.api;

import com.lanredex.club.dialog.NobleGetDiamondPopView;
import com.lanredex.club.ui.me.MeFragment;

import app.billing2.AppUtils;
import app.room.model.DiamondBalance;

/**
 * Answer to the daily noble diamonds (funs/noble/getDiamondOfEveryDay): when diamonds were given
 * now, a popup shows the amount and the noble rank that earned it.
 */
public class DiamondObserver extends BaseLoadingObserver<DiamondBalance> {
    public final MeFragment fragment;

    public DiamondObserver(MeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(DiamondBalance balance) {
        // Nothing shows when diamondBol is false, the fragment has no context, or configService is
        // not loaded.
        if (balance == null || !balance.diamondBol || fragment.context == null || AppUtils.configService == null) {
            return;
        }
        new NobleGetDiamondPopView(fragment.context, balance.diamondAmount, AppUtils.configService.nobleId).show();
    }
}
