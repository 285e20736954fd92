/*
 * Tests the update check on the About screen and the update offer when the app starts. The test
 * server publishes a release record, and the app compares it with its own version, shown as 1.1. A
 * release numbered 9 named 1.1 offers nothing, while 10 or 12 do. An accepted offer must start a
 * view intent for the app's store page. A forced release hides the offer's cancel button and keeps
 * the offer shown through a back press.
 */
package com.lanredex.club.ui.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.lanredex.club.R;
import com.lanredex.club.ui.MainActivity;
import com.lanredex.club.ui.SetActivity;
import com.lanredex.club.ui.me.AboutActivity;
import com.lxj.xpopup.impl.ConfirmPopupView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** About with its update check, and the update offered when the app starts. */
public class AboutTest extends SettingsScreensBase {

    private static void assertOpensStorePage(Activity screen) {
        // getNextStartedActivity consumes the intent, and it returns null if nothing was started,
        // making the next line throw.
        Intent market = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.lanredex.club", market.getDataString());
    }

    @Test
    public void theUpdateCheckSaysUpToDateThenOffersAPublishedVersionInTheStore() {
        SetActivity set = settings("100006");
        click(set, R.id.rl_about);
        AboutActivity about = (AboutActivity) follow();
        // The version label is the R.string.wc format filled with 1.1.
        assertEquals(about.getString(R.string.wc, "1.1"), text(about, R.id.tv_version_code));

        click(about, R.id.rl_update);
        // With no newer release, the check only toasts, and no popup is shown.
        assertEquals(about.getString(R.string.update_latest), ShadowToast.getTextOfLatestToast());
        assertNull(popup(about));

        // The final false publishes it as optional, so the offer keeps a cancel choice.
        server.settings().publishRelease(10, "1.2", "Faster rooms", "com.lanredex.club", false);
        click(about, R.id.rl_update);
        ConfirmPopupView offer = popup(about);
        assertEquals(about.getString(R.string.wa), offer.title.toString());
        assertEquals("Faster rooms", offer.content.toString());
        // The confirm listener is called directly instead of tapping the button.
        offer.confirmListener.onConfirm();
        assertOpensStorePage(about);

        // after the check, the title copies the signing-key hashes (a developer aid); the host
        // signs nothing, so the package is given a certificate here
        shadowOf(about.getPackageManager()).getInternalMutablePackageInfo(about.getPackageName()).signatures =
                new android.content.pm.Signature[]{new android.content.pm.Signature("30820122")};
        click(about, R.id.tv_title);
        ClipboardManager clipboard = (ClipboardManager) about.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip's text begins with a fixed prefix.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().startsWith("faceBook "));
    }

    @Test
    public void aForcedUpdateIsOfferedAtStartAndBackDoesNotCloseIt() {
        server.settings().publishRelease(12, "2.0", "Please update", "com.lanredex.club", true);
        MainActivity main = home("100006");
        ConfirmPopupView offer = popup(main);
        assertEquals(main.getString(R.string.wa), offer.title.toString());
        assertEquals("Please update", offer.content.toString());
        // forceUpdatePending is set on Home while a forced offer is shown.
        assertTrue(main.forceUpdatePending);
        assertTrue(offer.isHideCancel);

        // Back through the dispatcher, then settle. The offer must still be showing afterwards.
        main.getOnBackPressedDispatcher().onBackPressed();
        settle();
        assertTrue(offer.isShow());

        tap(offer, main.getString(android.R.string.ok));
        assertOpensStorePage(main);
    }

    @Test
    public void noNewerVersionShowsNothingAtStart() {
        // Even with the forced flag set, a release that is not newer offers nothing and leaves
        // forceUpdatePending false.
        server.settings().publishRelease(9, "1.1", "", "com.lanredex.club", true);
        MainActivity main = home("100006");
        assertNull(popup(main));
        assertFalse(main.forceUpdatePending);
    }
}
