// Stand-in for the customer-service chat SDK (not served here; its service cannot be had): see README, "Stand-ins".
package com.sobot.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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

    /** The chat screen: who is asking; the service's agents cannot be reached here. */
    public static class ChatScreen extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Information info = (Information) getIntent().getSerializableExtra("information");
            TextView text = new TextView(this);
            text.setId(android.R.id.text1);
            text.setText("Customer service\n" + info.userNick + " (" + info.partnerId + ")\nNo agent is online.");
            setContentView(text);
        }
    }
}
