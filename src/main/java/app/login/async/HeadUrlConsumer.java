package app.login.async;

import android.text.TextUtils;

import com.lanredex.club.ui.login.InitProfileActivity;

import io.reactivex.functions.Consumer;

/**
 * Stores the uploaded avatar URL on the activity.
 */
public class HeadUrlConsumer implements Consumer {

    public final InitProfileActivity activity;

    public HeadUrlConsumer(InitProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object o) {
        String url = (String) o;
        // Null or empty URLs are ignored, so a failed upload keeps the previous avatarUrl.
        if (!TextUtils.isEmpty(url)) {
            activity.avatarUrl = url;
        }
    }
}
