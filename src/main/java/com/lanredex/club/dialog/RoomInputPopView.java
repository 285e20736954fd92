/*
 * Bottom popup for typing a room message that may start with a mention. A caller can set atName
 * and initialText before creation so onCreate prefills "@" plus the name; the send button strips
 * that prefix, passes non-blank text to checkSensitiveAndSend and closes the popup.
 * checkSensitiveAndSend asks the server about sensitive words and hands either the text or an
 * equal-length run of asterisks to the OnSendListener.
 */
package com.lanredex.club.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;

import com.lanredex.club.R;
import com.lxj.xpopup.core.BottomPopupView;

import app.room.model.SensitiveCheckResult;
import app.network.api.ApiClient;
import app.callbacks.RequestWrapperH;
import app.callbacks.RequestWrapperL;
import app.network.api.BaseLoadingObserver;

import app.widget.SimpleTextWatcher;
import app.text.AitSpan;

public class RoomInputPopView extends BottomPopupView {
    public EditText inputEdit;
    public ImageView sendButton;
    public OnSendListener listener;
    /**
     * Set to the prefilled text length in onCreate and reset to 0 when the box empties.
     */
    public int cursorPosition;
    /**
     * This and initialText must both be non-empty for onCreate to prefill the box; the send-time
     * mention check needs only this one.
     */
    public String atName;
    public String initialText;

    public RoomInputPopView(Context context, OnSendListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.d7;
    }

    @Override
    public void onCreate() {
        sendButton = findViewById(R.id.iv_send);
        // Send runs the sensitive-word check on the typed text and closes the input.
        sendButton.setOnClickListener(v -> {
            String text = inputEdit.getText().toString();
            // The prefilled "@name" goes with the message as its mention, not as its text; once
            // deleted from the box there is no mention.
            boolean mention = !TextUtils.isEmpty(atName) && text.startsWith("@" + atName);
            if (mention) {
                // Example: atName "Ann" and box "@Ann hi" leave " hi", which passes the blank
                // check and is sent with its leading space; "@Ann" alone becomes empty and is not
                // sent, though the popup still closes.
                text = text.substring(atName.length() + 1);
            }
            if (!TextUtils.isEmpty(text.trim())) {
                checkSensitiveAndSend(text, mention ? atName : null, mention ? initialText : null);
            }
            dismiss();
        });

        inputEdit = findViewById(R.id.edt_msg);
        inputEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The send button is enabled only while the box holds text.
                if (s.length() > 0) {
                    sendButton.setEnabled(true);
                } else {
                    sendButton.setEnabled(false);
                    cursorPosition = 0;
                }
            }
        });
        if (!TextUtils.isEmpty(atName) && !TextUtils.isEmpty(initialText)) {
            inputEdit.setText(AitSpan.create(getContext(), "@" + atName, initialText, null));
            cursorPosition = inputEdit.getText().length();
            inputEdit.setSelection(cursorPosition);
            inputEdit.requestFocus();
        }
    }

    public final void checkSensitiveAndSend(final String text, final String atName, final String initialText) {
        RequestWrapperL.wrapWithHandlerL(RequestWrapperH.wrapWithHandlerH(ApiClient.getInstance().checkSensitiveWords(text))).subscribe(new BaseLoadingObserver() {
            @Override
            public void onNext(Object response) {
                SensitiveCheckResult result = (SensitiveCheckResult) response;
                // The whole message is masked, not only flagged words: a five-character text
                // becomes "*****".
                if (result.hasSensitive) {
                    StringBuilder censoredText = new StringBuilder();
                    for (int i = 0; i < text.length(); i++) {
                        censoredText.append("*");
                    }
                    listener.onSend(censoredText.toString(), atName, initialText);
                } else {
                    listener.onSend(text, atName, initialText);
                }
            }
        });
    }

    /**
     * Receives the final text plus atName and initialText, both null when no mention was kept.
     */
    public interface OnSendListener {
        void onSend(String text, String atName, String initialText);
    }
}
