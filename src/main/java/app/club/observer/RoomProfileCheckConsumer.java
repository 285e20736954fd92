package app.club.observer;

import app.room.PopupFactory;
import app.room.model.OssUploadInfo;
import app.room.model.PornCheckResult;
import com.lanredex.club.R;
import com.lanredex.club.ui.room.RoomProfileActivity;
import io.reactivex.functions.Consumer;

import java.util.List;

public class RoomProfileCheckConsumer implements Consumer {
    public final RoomProfileActivity activity;
    
    public RoomProfileCheckConsumer(RoomProfileActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void accept(Object o) {
        List<OssUploadInfo> ossUploadInfos = (List<OssUploadInfo>)o;
        activity.popupView.dismiss();
        
        if (ossUploadInfos.size() > 0) {
            OssUploadInfo uploadInfo = ossUploadInfos.get(0);
            PornCheckResult checkInfo = uploadInfo.checkInfo;
            if (checkInfo != null) {
                int passStatus = checkInfo.imagePassStatus;
                if (passStatus == 2 || passStatus == 3) {
                    activity.photoPath = "";
                    activity.coverUrl = "";
                    activity.mIvPhoto.setImageResource(R.drawable.de);
                    PopupFactory.showConfirmWithCancel(
                            activity.context, 
                            checkInfo.errorMsg, 
                            activity.getString(R.string.qj), 
                            new DialogDismissCallback(this));
                    return;
                }
            }
            activity.coverUrl = uploadInfo.ossAbsPath;
            activity.createRoom();
        }
    }
}
