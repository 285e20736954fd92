/*
 * Opens the country code picker from the phone login screen, filters the list through the search
 * field, and taps a row. It then expects the chosen code to be posted on the event bus and shown
 * on the same login screen. rows() forces a layout so the RecyclerView binds its visible rows and
 * reads back each row as "name code".
 */
package com.lanredex.club.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanredex.club.R;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import app.billing2.EventBus;
import app.room.model.CountryCode;
import io.reactivex.disposables.Disposable;

/** Pick a country calling code from the list, searching by name or code. */
public class PhoneCodeSelTest extends LoginScreensBase {

    private static List<String> rows(RecyclerView list) {
        // An exact 720 by 4000 pixel measure and layout makes the RecyclerView create its rows
        // without a real window; only rows that fit that height become children, so the count
        // check holds as long as the whole list fits.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Each row gives its country name and code text joined by a space, such as "United
            // Kingdom +44".
            rows.add(((android.widget.TextView) row.findViewById(R.id.tv_country)).getText() + " "
                    + ((android.widget.TextView) row.findViewById(R.id.tv_country_code)).getText());
        }
        return rows;
    }

    @Test
    public void searchesByNameAndCodeAndReturnsTheTappedCode() {
        List<String> posted = new ArrayList<>();
        Disposable listener = EventBus.EventBusHolder.instance.observe(CountryCode.class).subscribe(c -> posted.add(c.countryPhoneCode));
        PhoneLoginActivity login = launch(PhoneLoginActivity.class, new Intent().putExtra("type", 4));
        click(login, R.id.tv_country_code);
        PhoneCodeSelActivity picker = (PhoneCodeSelActivity) follow();
        assertEquals(picker.getString(R.string.be), text(picker, R.id.tv_title));
        assertEquals(picker.countryList.size(), rows(picker.mRecyclerCountry).size());

        type(picker, R.id.edit_search, "United ");
        assertEquals(List.of("United Arab Emirates +971", "United Kingdom +44", "United States +1"), rows(picker.mRecyclerCountry));
        // The query "4 4" must leave the +44 row alone, so the single child at index 0 is the one
        // tapped next.
        type(picker, R.id.edit_search, "4 4");
        assertEquals(List.of("United Kingdom +44"), rows(picker.mRecyclerCountry));

        picker.mRecyclerCountry.getChildAt(0).performClick();
        settle();
        listener.dispose();
        // The bus carries the code without the plus sign; the listener is disposed first so only
        // that tap's post is counted.
        assertEquals(List.of("44"), posted);
        assertSame(login, follow());
        assertEquals("+44", text(login, R.id.tv_country_code));
        // The login screen shows "+44", while its countryCode field keeps "44" without the plus.
        assertEquals("44", login.countryCode);
    }
}
