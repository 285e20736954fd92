/*
 * Turns a GiftShowItem into a line view for the gift strip. createView inflates the
 * room_gift_ani_item layout, bind fills every field from the item, and updateCount rewrites only
 * the count text when later gifts add to a line already shown.
 */
package com.lanredex.club.widget.gift;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanredex.club.R;

import app.gift.GiftShowItem;
import app.image.ImageLoader;

/**
 * Makes and fills the line views of the gift strip: sender avatar and name, "sent to" target,
 * gift picture and the running count.
 */
public class GiftItemAdapter {
    public final Context context;

    public GiftItemAdapter(Context context) {
        this.context = context;
    }

    public View createView(ViewGroup parent) {
        // attachToRoot is false because the caller adds the view itself; the parent still supplies
        // the layout params for the root.
        return LayoutInflater.from(context).inflate(R.layout.room_gift_ani_item, parent, false);
    }

    public void bind(View view, GiftShowItem item) {
        ImageView photo = view.findViewById(R.id.iv_gift_ani_photo);
        TextView name = view.findViewById(R.id.tv_gift_ani_name);
        TextView target = view.findViewById(R.id.tv_gift_ani_target);
        ImageView pic = view.findViewById(R.id.iv_gift_ani_pic);
        TextView count = view.findViewById(R.id.tv_gift_ani_count);
        // 匿名用户使用默认头像与名称
        if (item.sendAnonymity) {
            photo.setImageResource(R.drawable.gq);
            name.setText(R.string.pr);
        } else {
            ImageLoader.loadDefault(context, item.photo, photo);
            name.setText(item.nickName);
        }
        // The target name follows the target's own anonymity flag, separately from the sender's,
        // and uses the same R.string.pr text.
        String targetName = item.targetAnonymity ? context.getString(R.string.pr) : item.targetName;
        // room_gift_sent_to takes two format arguments: the target name, then the gift name.
        target.setText(context.getString(R.string.room_gift_sent_to, targetName, item.giftName));
        ImageLoader.loadDefault(context, item.giftPic, pic);
        // The count shows as x followed by the number, such as x3. updateCount writes the same
        // format, so the text stays the same shape as counts add up.
        count.setText("x" + item.giftCount);
    }

    public void updateCount(View view, GiftShowItem item) {
        TextView count = view.findViewById(R.id.tv_gift_ani_count);
        count.setText("x" + item.giftCount);
    }
}
