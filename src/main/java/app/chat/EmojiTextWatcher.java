/*
 * Turns emoji codes typed or pasted into the chat input into inline images and keeps the send
 * button in step with the text. onTextChanged records where the change started and how many
 * characters were inserted. afterTextChanged runs next: it scans only that inserted range for
 * emoji codes, spans each match with its drawable, and then restores the cursor.
 */
package app.chat;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.lanredex.club.R;
import com.lanredex.club.ui.msg.ChatActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.base.BaseActivity;
import app.emoji.EmojiPatterns;
import app.emoji.NotificationTextUtil;
import app.widget.SimpleTextWatcher;

public class EmojiTextWatcher extends SimpleTextWatcher {

    public final ChatActivity chatActivity;
    /**
     * Set by onTextChanged and read by afterTextChanged: the start offset and inserted length of
     * the latest edit.
     */
    public int changeStart;
    public int changeCount;

    public EmojiTextWatcher(ChatActivity activity) {
        super();
        this.chatActivity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        BaseActivity context = this.chatActivity.context;

        int start = this.changeStart;
        int length = this.changeCount;
        Pattern pattern = NotificationTextUtil.PATTERN;
        // A count of 0, as after a pure deletion, skips the scan.
        if (length > 0) {
            int size = editable.length();
            int end = start + length;

            // Guards against a range past the current text, which would make subSequence throw.
            if (size >= end) {
                CharSequence subSequence = editable.subSequence(start, end);
                Matcher matcher = EmojiPatterns.EMOJI_PATTERN.matcher(subSequence);
                while (matcher.find()) {

                    // Match offsets are relative to the scanned slice; adding start maps them into
                    // the whole text, e.g. a match at 2..6 in text inserted at 10 spans 12..16.
                    int group_start = matcher.start() + start;
                    int group_end = matcher.end() + start;

                    CharSequence charSequence = editable.subSequence(group_start, group_end);
                    String encodedStr = charSequence.toString();

                    String targetInPrefs = encodedStr;

                    Drawable drawable = NotificationTextUtil.getEmojiDrawable(context, targetInPrefs, 0.45f);
                    // Codes with no drawable are left as plain text.
                    if (drawable != null) {

                        editable.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM),
                                group_start, group_end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                }
            }
        }

        int selectEnd = this.chatActivity.mEditTextMessage.getSelectionEnd();

        // 设置光标前先移除TextChangedListener，避免循环触发
        // 设置完光标后，重新设置TextChangedListener
        this.chatActivity.mEditTextMessage.removeTextChangedListener(this);

        // 重设新的光标所在位置
        this.chatActivity.mEditTextMessage.setSelection(selectEnd);
        this.chatActivity.mEditTextMessage.addTextChangedListener(this);
    }

    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
        String text = sequence.toString();

        this.changeStart = start;
        this.changeCount = count;

        // An empty field disables send and restores the hint.
        if (text.length() > 0) {
            this.chatActivity.mIvSend.setEnabled(true);

        } else {
            this.chatActivity.mIvSend.setEnabled(false);

            this.chatActivity.mEditTextMessage.setHint(R.string.n4);
        }
    }
}
