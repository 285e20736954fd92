/*
 * Covers the app-language and chat-translation-language choices on the language screen. Choosing
 * an app language restarts the screen, stores the code in shared preferences and survives a
 * simulated fresh start. Choosing "auto" forgets the stored code and falls back to the system
 * language. Translation choices are stored in SpStorage and shown checked when the screen opens
 * again. Because locale state lives in static fields, an @After hook resets it for the next test.
 */
package com.lanredex.club.ui.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanredex.club.R;
import com.lanredex.club.ui.MainActivity;
import com.lanredex.club.ui.SetActivity;
import com.lanredex.club.widget.SwitchItemView;

import org.junit.After;
import org.junit.Test;

import app.billing2.AppUtils;
import app.billing2.SpStorage;
import locale.AutoLocaleHelper;

/** The app language and the language chat messages are translated into. */
public class LanguageTest extends SettingsScreensBase {

    /**
     * Locale state is static and outlives a test, so each test starts again from no chosen
     * language and English.
     */
    @After
    public void backToTheSystemLanguage() {
        // the next test is a new process: the language it starts with is the stored one (none)
        AutoLocaleHelper.currentLocale = null;
        AppUtils.language = "en";
    }

    private LanSetActivity languages() {
        SetActivity set = settings("100001");
        click(set, R.id.rl_lan_set);
        return (LanSetActivity) follow();
    }

    /**
     * Reads the first locale of the screen's own resource configuration, which is what a restart
     * with a new language changes.
     */
    private static String language(Activity screen) {
        return screen.getResources().getConfiguration().getLocales().get(0).getLanguage();
    }

    @Test
    public void choosingArabicRestartsTheScreenInArabicAndAutoFollowsTheSystemAgain() {
        LanSetActivity screen = languages();
        // no language chosen yet: "auto" is checked
        assertEquals(View.VISIBLE, screen.mSwiAuto.getImageView().getVisibility());
        assertEquals(View.INVISIBLE, screen.mSwiAr.getImageView().getVisibility());

        click(screen, R.id.swi_ar);
        // Choosing a language recreates the screen, so follow() returns a new instance rather than
        // the old one.
        LanSetActivity restarted = (LanSetActivity) follow();
        assertNotSame(screen, restarted);
        assertEquals("ar", language(restarted));
        // The choice is persisted as "ar" under "key_language" in the "language_setting"
        // preferences.
        assertEquals("ar", restarted.getSharedPreferences("language_setting", 0).getString("key_language", ""));
        assertEquals(View.VISIBLE, restarted.mSwiAr.getImageView().getVisibility());
        assertEquals(View.INVISIBLE, restarted.mSwiAuto.getImageView().getVisibility());

        // kept: a screen of a new start (its language read from the stored choice) is in Arabic
        AutoLocaleHelper.currentLocale = null;
        locale.LanguageConfig.setResourcesLocale(restarted.getApplication().getResources(), java.util.Locale.ENGLISH);
        assertEquals("ar", language(launch(SetActivity.class)));
        // Backing out of that Settings screen lands on the restarted language screen.
        assertEquals(restarted, back(follow()));

        // tapping the chosen language again changes nothing
        click(restarted, R.id.swi_ar);
        // Choosing the already-chosen language does not restart, so the same instance stays on
        // top.
        assertEquals(restarted, follow());

        // "auto": the stored choice is forgotten and the system language comes back
        click(restarted, R.id.swi_auto);
        LanSetActivity auto = (LanSetActivity) follow();
        // Auto mode follows the test environment's system language, which is English here.
        assertTrue(AutoLocaleHelper.isAuto(auto));
        assertEquals("en", language(auto));
        assertEquals(View.VISIBLE, auto.mSwiAuto.getImageView().getVisibility());

        // alone in its task after the restart: back goes through the launcher to the main screen
        click(auto, R.id.iv_back);
        assertTrue(follow() instanceof MainActivity);
        assertEquals("en", AppUtils.language);
    }

    @Test
    public void choosingTraditionalChineseChecksItsOwnRow() {
        click(languages(), R.id.swi_zh_hk);
        LanSetActivity restarted = (LanSetActivity) follow();
        assertEquals(View.VISIBLE, restarted.mSwiZhHk.getImageView().getVisibility());
        assertEquals(View.INVISIBLE, restarted.mSwiZh.getImageView().getVisibility());
    }

    @Test
    public void theChosenTranslationLanguageIsCheckedAndKeptForChats() {
        LanSetActivity screen = languages();
        RecyclerView list = screen.mRcvList;
        // One row per entry of the tran_languages array.
        assertEquals(screen.getResources().getStringArray(R.array.tran_languages).length, list.getAdapter().getItemCount());
        // none chosen: the app language (English) is the one used, and checked
        assertEquals(View.VISIBLE, row(list, "English").getImageView().getVisibility());
        assertEquals(View.GONE, row(list, "Español").getImageView().getVisibility());

        row(list, "Español").performClick();
        // Lets the click's work finish before the stored value is read.
        settle();
        // The translation choice is stored as the language code "es" under "tran_msg".
        assertEquals("es", SpStorage.getInstance().getString("tran_msg", ""));
        assertEquals(View.VISIBLE, row(list, "Español").getImageView().getVisibility());
        assertEquals(View.GONE, row(list, "English").getImageView().getVisibility());

        // kept: the screen opened again shows it
        click(screen, R.id.iv_back);
        SetActivity set = (SetActivity) follow();
        click(set, R.id.rl_lan_set);
        LanSetActivity again = (LanSetActivity) follow();
        assertEquals(View.VISIBLE, row(again.mRcvList, "Español").getImageView().getVisibility());
    }

    /**
     * Lays the list out at 720 px wide with an unspecified height so every row exists as a child.
     * It then returns the first row whose label equals name, failing the test if there is none.
     */
    private static SwitchItemView row(RecyclerView list, String name) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 720, list.getMeasuredHeight());
        for (int i = 0; i < list.getChildCount(); i++) {
            SwitchItemView item = (SwitchItemView) list.getChildAt(i);
            if (name.equals(item.getTextView().getText().toString())) {
                return item;
            }
        }
        throw new AssertionError("no row " + name);
    }
}
