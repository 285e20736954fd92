/*
 * Returns the field's text with leading and trailing whitespace removed; inner spaces stay.
 */
package app.room;

import android.widget.EditText;

/**
 * Reads what was typed into a field, without leading or trailing spaces.
 */
public class EditTextUtils {

    public static String getText(EditText editText) {
        return editText.getText().toString().trim();
    }
}
