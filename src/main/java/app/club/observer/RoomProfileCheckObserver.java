package app.club.observer;

import android.text.TextUtils;
import android.view.View;

import app.network.api.BaseLoadingObserver;
import app.room.PopupFactory;
import app.room.model.SensitiveCheckResult;
import app.upload.OssUploader;
import com.lanredex.club.ui.room.RoomProfileActivity;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

public class RoomProfileCheckObserver extends BaseLoadingObserver {
    public final RoomProfileActivity activity;
    public final String nickname;
    
    public RoomProfileCheckObserver(RoomProfileActivity activity, String nickname) {
        this.activity = activity;
        this.nickname = nickname;
    }
    
    @Override
    public void onNext(Object response) {
        if (((SensitiveCheckResult)response).hasSensitive) {
            activity.mTvNameErrorTips.setVisibility(View.VISIBLE);
            activity.mEdtName.setText("");
            activity.mEdtName.setHint(nickname);
        } else {
            if (activity.popupView == null) {
                activity.popupView = PopupFactory.showLoadingDefault(activity.context, true);
            } else {
                activity.popupView.show();
            }
            
            if (!TextUtils.isEmpty(activity.photoPath)) {
                activity.addSubscription(new OssUploader()
                    .uploadFile(activity.photoPath, 19, true)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RoomProfileCheckConsumer(activity), new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            activity.popupView.dismiss();
                        }
                    }));
            } else if (!TextUtils.isEmpty(activity.coverUrl)) {
                activity.createRoom();
            }
        }
    }
}
