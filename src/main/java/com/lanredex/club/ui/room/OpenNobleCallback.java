/*
 * On confirm, starts NobleActivity using the NobleHost activity's context, with an int extra under
 * the key "index" set to 3.
 */
package com.lanredex.club.ui.room;

import android.content.Intent;

import com.lanredex.club.ui.me.NobleActivity;

import com.lxj.xpopup.interfaces.OnConfirmListener;

public class OpenNobleCallback implements OnConfirmListener {
    public final AudioRoomActivity.NobleHost owner;

    public OpenNobleCallback(AudioRoomActivity.NobleHost owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm() {
        Intent i = new Intent(owner.activity.context, NobleActivity.class);
        i.putExtra("index", 3);
        owner.activity.startActivity(i);
    }
}
