/*
 * Fills the edit-info screen from a loaded profile: nickname, birthday, country, gender and album.
 * It writes both the activity's fields and its views. It builds photoList as the avatar, then the
 * album URLs, then the placeholder, and hands that one list to both the adapter and the drag
 * helper.
 */
package app.handler;

import android.content.Context;
import android.text.TextUtils;

import com.lanredex.club.R;
import com.lanredex.club.ui.EditInfoActivity;

import app.room.model.ApiException;
import app.room.model.UserProfileEdit;
import app.network.api.BaseLoadingObserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class EditInfoUserSubscriber extends BaseLoadingObserver {

    public final EditInfoActivity activity;

    public EditInfoUserSubscriber(EditInfoActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onError(ApiException apiException) {
        super.onError(apiException);
    }

    @Override
    public void onNext(Object result) {
        UserProfileEdit profile = (UserProfileEdit) result;
        activity.userInfo = profile;
        String nickname = profile.nickName;
        activity.nickname = nickname;
        activity.mTvNickname.setText(nickname);

        UserProfileEdit userProfile = activity.userInfo;
        String raw = userProfile.birthdayStr;
        // Drops the time part, so "1995-03-08 00:00:00" becomes "1995-03-08". A null or
        // differently shaped string throws, and the catch turns it into an empty date.
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd");
        String parsed;
        try {
            parsed = outputFormat.format(inputFormat.parse(raw));
        } catch (Exception e) {
            e.printStackTrace();
            parsed = "";
        }
        // Written back into the profile first, so the activity field and label below read the
        // reformatted value.
        userProfile.birthdayStr = parsed;

        UserProfileEdit userProfile2 = activity.userInfo;
        String birthday = userProfile2.birthdayStr;
        activity.birthdayStr = birthday;
        activity.birthdayTimestamp = userProfile2.birthday;
        activity.mTvBirthday.setText(birthday);

        UserProfileEdit.CountryItem country = profile.queryCountryDto;
        String countryName = country.country;
        activity.countryCode = country.countryCode;
        StringBuilder sb = new StringBuilder().append(country.nationalFlagEmoji);
        sb.append(" ");
        // Shows the flag emoji, a space, then the country name. The profile must carry a country,
        // since it is read without a null check.
        TextViewUtils.appendAndShow(sb, country.country, activity.mTvNation);

        activity.sexType = activity.userInfo.sexType;
        // Only "0" selects the first string and icon; any other value, null included, takes the
        // second.
        boolean isFemale = "0".equals(activity.sexType);
        activity.mTvGender.setText(isFemale ? R.string.ln : R.string.oh);
        activity.mIvGender.setImageResource(isFemale ? R.drawable.em : R.drawable.ek);

        UserProfileEdit.AlbumUrls album = activity.userInfo.albumUrls;
        if (album == null || album.imgUrls == null || album.imgUrls.size() == 0) {
            // A fresh list replaces a missing or empty album, so the adds below always have a list
            // to change.
            activity.userInfo.albumUrls = new UserProfileEdit.AlbumUrls(new ArrayList<>());
        }
        // The avatar is always shown as the first album image.
        if (!TextUtils.isEmpty(activity.userInfo.headUrl)) {
            activity.userInfo.albumUrls.imgUrls.add(0, activity.userInfo.headUrl);
        }
        // Trailing placeholder that renders the "add image" cell.
        activity.userInfo.albumUrls.imgUrls.add("DEFAULT_IV");
        // Example: album [a, b] with avatar h gives [h, a, b, DEFAULT_IV].
        activity.photoList = new ArrayList<>();
        activity.photoList.addAll(activity.userInfo.albumUrls.imgUrls);
        activity.photoAdapter.setNewData(activity.photoList);
        activity.photoDragCallback.items = activity.photoList;
    }
}
