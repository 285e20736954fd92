// Stand-in for the customer-service chat SDK (not served here; its service cannot be had): see README, "Stand-ins".
package com.sobot.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sobot.chat.api.model.Information;

/** Opens the customer-service chat screen for the visitor the app describes. */
public class ZCSobotApi {

    public static void openZCChat(Context context, Information information) {
        Intent intent = new Intent(context, ChatScreen.class);
        intent.putExtra("information", information);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The chat screen: who is asking (the nickname and partner id the app passes), a box to write
     * to customer service and what was sent; no agent answers here.
     */
    public static class ChatScreen extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Information info = (Information) getIntent().getSerializableExtra("information");
            LinearLayout page = new LinearLayout(this);
            page.setOrientation(LinearLayout.VERTICAL);
            TextView title = new TextView(this);
            title.setId(android.R.id.title);
            title.setText("Customer service: " + info.userNick + " (" + info.partnerId + ")");
            TextView sent = new TextView(this);
            sent.setId(android.R.id.text1);
            EditText box = new EditText(this);
            box.setId(android.R.id.edit);
            Button send = new Button(this);
            send.setId(android.R.id.button1);
            send.setText("Send");
            // Text is only added to the local list under the title; the Sobot SDK sends each
            // message to its customer-service service, which this screen never contacts.
            send.setOnClickListener(v -> {
                String text = box.getText().toString().trim();
                if (!text.isEmpty()) {
                    sent.append((sent.length() == 0 ? "" : "\n") + "Me: " + text);
                    box.setText("");
                }
            });
            page.addView(title);
            page.addView(sent);
            page.addView(box);
            page.addView(send);
            setContentView(page);
        }
    }
}
