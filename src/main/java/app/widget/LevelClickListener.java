/*
 * Opens a medal popup for one level when a level view is clicked. kind 0 takes the name from
 * cf_medal_names and an image named cf plus the level. Any other kind uses ml_medal_names and an
 * image named ml plus the level. Each click builds a new popup with a fresh PopupInfo and shows
 * it.
 */
package app.widget;

import android.net.Uri;
import android.view.View;

import com.lanredex.club.R;
import com.lanredex.club.dialog.MedelPlayPopView;
import com.lanredex.club.widget.MultipleLevelView;
import com.lxj.xpopup.core.PopupInfo;

import java.util.Arrays;
import java.util.Locale;

public final class LevelClickListener implements View.OnClickListener {
    public final MultipleLevelView view;
    public final int level;
    public final int kind;

    public LevelClickListener(MultipleLevelView view, int level, int kind) {
        super();
        this.kind = kind;
        this.view = view;
        this.level = level;
    }

    @Override
    public final void onClick(View clicked) {
        switch (this.kind) {
            case 0: {
                MultipleLevelView levelView = this.view;
                int lv = this.level;
                MedelPlayPopView popView;
                (popView = new MedelPlayPopView(levelView.context)).text = Arrays.asList(levelView.getResources().getStringArray(R.array.cf_medal_names)).get(lv - 1);
                // The level is zero-padded to two digits with an English locale, so level 7 gives
                // cf07.png and level 12 gives cf12.png.
                popView.imageUri = Uri.parse("file:///android_asset/lev3/xz/cf" + String.format(Locale.ENGLISH, "%02d", new Object[]{lv}) + ".png");
                popView.popupInfo = new PopupInfo();
                popView.show();
                return;
            }
            // Any kind other than 0 lands here, and the only differences from case 0 are the name
            // array and the ml file prefix.
            default: {
                MultipleLevelView levelView = this.view;
                int lv = this.level;
                MedelPlayPopView popView;
                (popView = new MedelPlayPopView(levelView.context)).text = Arrays.asList(levelView.getResources().getStringArray(R.array.ml_medal_names)).get(lv - 1);
                popView.imageUri = Uri.parse("file:///android_asset/lev3/xz/ml" + String.format(Locale.ENGLISH, "%02d", new Object[]{lv}) + ".png");
                popView.popupInfo = new PopupInfo();
                popView.show();
            }
        }
    }

}
