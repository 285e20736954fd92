/*
 * Serves two roles for profile setup. As an adapter child-click listener, it backs out of the
 * birthday picker while its dialog is showing. As an ObservableOnSubscribe, it downloads the login
 * picture with Glide and copies it into the app cache directory. It then uploads the copy to OSS
 * with STS credentials and emits the uploaded object's path.
 */
package app.login.async;

import android.view.View;
import android.webkit.MimeTypeMap;

import com.alibaba.sdk.android.oss.OSS;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanredex.club.ui.login.InitProfileActivity;

import app.room.model.ApiResponse;
import app.room.model.OssCredentials;
import app.room.model.OssUploadInfo;
import app.upload.OssUploader;
import app.upload.SingleFilePutFunction;
import app.upload.SingleOssClientFactory;
import io.reactivex.Flowable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public final class ProfileAvatarClickListener implements BaseQuickAdapter.OnItemChildClickListener, ObservableOnSubscribe<String> {

    public final InitProfileActivity activity;

    public ProfileAvatarClickListener(InitProfileActivity activity, int type) {
        this.activity = activity;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // 隐藏弹框
        if (activity.datePicker != null && activity.datePicker.dialog.isShowing()) {
            activity.onBackPressed();
        }
    }

    @Override
    public void subscribe(ObservableEmitter<String> emitter) {
        // Glide's submit().get() blocks until the download ends, so this must be subscribed on a
        // background scheduler.
        try {
            // 下载头像图片到本地
            File imageFile = (File) Glide.with(activity.context)
                    .download(activity.loginPic)
                    .submit()
                    .get();
            File cacheDir = new File(activity.context.getCacheDir().getAbsolutePath());
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
            // 将下载好的头像图片复制到文件缓存目录
            FileInputStream fis = new FileInputStream(imageFile);
            // A time of 1700 with a URL ending in ".jpg" gives "pic_1700.jpg"; with no extension
            // in the URL the name ends in a bare dot.
            File dstFile = new File(cacheDir, "pic_" + System.currentTimeMillis() + "." + MimeTypeMap.getFileExtensionFromUrl(activity.loginPic));
            FileOutputStream fos = new FileOutputStream(dstFile);
            byte[] buffer = new byte[8192]; // 8K buffer
            int len;
            // Copies in chunks of up to 8192 bytes until read returns -1 at end of file.
            while ((len = fis.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }
            fos.flush();

            fis.close();
            fos.close();

            // 上传到OSS，阻塞等待第一个结果
            OssUploader ossUploader = new OssUploader();
            String absolutePath = dstFile.getAbsolutePath();
            Flowable<ApiResponse<OssCredentials>> credentials = ossUploader.api.getOssSts();
            Scheduler io = Schedulers.io();
            Flowable<ApiResponse<OssCredentials>> scheduled = credentials.subscribeOn(io).observeOn(io);
            SingleOssClientFactory clientFactory = new SingleOssClientFactory(ossUploader);
            Flowable<OSS> clientMapper = scheduled.map(clientFactory);
            SingleFilePutFunction putFunction = new SingleFilePutFunction(ossUploader, absolutePath, 1, false);
            // The credentials response is mapped to an OSS client, then to the single-file put
            // result, and that result's ossAbsPath is what gets emitted.
            String ossAbsPath = clientMapper.map(putFunction).blockingFirst().ossAbsPath;
            emitter.onNext(ossAbsPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
