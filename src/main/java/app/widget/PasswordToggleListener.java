/*
 * Shows or masks an EditText's text as a compound button toggles: checked shows plain text and
 * unchecked applies password masking.
 */
package app.widget;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;
import android.widget.EditText;

public class PasswordToggleListener
    implements CompoundButton.OnCheckedChangeListener {
  public final EditText editText;

  public PasswordToggleListener(EditText editText) {
    this.editText = editText;
  }

  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    if (isChecked) {
      editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
    } else {
      editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }
    // The cursor is placed after the last character after every toggle, so typing continues at the
    // end.
    editText.setSelection(editText.getText().length());
  }
}
