/*
 * Uploads local files to OSS and optionally asks the server to content-check each uploaded image,
 * returning a Single that emits all processed entries as one list. uploadFiles streams the entries
 * on the io scheduler. For each entry it blocks on a fresh STS credential request, builds a client
 * with RetryOssClientFactory, which also writes bucket, urlPrefix and directory into this object,
 * and uploads with SingleFileUploadFunction. Entries flagged needCheck then receive a checkInfo,
 * and reduceWith collects every entry in source order. The failedFiles and uploadedFiles lists are
 * shared with BatchPutFunction and UploadSubscriber, not with uploadFiles.
 */
package app.upload;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;

import app.billing2.AppUtils;
import app.network.api.ApiClient;
import app.room.model.ApiResponse;
import app.room.model.ImageUploadInfo;
import app.room.model.OssUploadInfo;
import app.room.model.PornCheckResult;

import io.reactivex.Flowable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class OssUploader {
    public final ApiClient api;
    /**
     * Overwritten by each credential response; the put functions prepend it to the object key to
     * form ossAbsPath.
     */
    public String urlPrefix;
    /**
     * Key prefix from the credentials; when it is empty, each file's bucketSubName is used
     * instead.
     */
    public String directory;
    public String bucket;

    /**
     * Both lists are filled by BatchPutFunction and read by UploadSubscriber; nothing in this
     * class clears them.
     */
    public List<OssUploadInfo> failedFiles = new ArrayList<>();
    public List<OssUploadInfo> uploadedFiles = new ArrayList<>();

    public OssUploader() {
        api = ApiClient.getInstance();
    }

    /**
     * Wraps one path into a one-element list, passing needCheck both to the entry and to
     * uploadFiles.
     */
    public Single<List<OssUploadInfo>> uploadFile(String filePath, int uploadType, boolean needCheck) {
        ArrayList<OssUploadInfo> list = new ArrayList<>();
        list.add(new OssUploadInfo(filePath, uploadType, needCheck));
        return uploadFiles(list, needCheck);
    }

    public Single<List<OssUploadInfo>> uploadFiles(List<OssUploadInfo> fileList, boolean needCheck) {
        int bufferSize = Flowable.bufferSize();
        // A null list fails here with a NullPointerException carrying the message "source is
        // null".
        Objects.requireNonNull(fileList, "source is null");
        Flowable source = Flowable.fromIterable(fileList);
        Scheduler io = Schedulers.io();
        // Running on io keeps the blocking network calls below off the caller's thread; map
        // handles one entry at a time, so the uploads run one after another.
        Flowable flowable = source.subscribeOn(io).observeOn(io);
        // uploads each file on its own; a failed upload keeps the original entry
        Function uploadFunction = new Function() {
            @Override
            public Object apply(Object o) {
                OssUploadInfo file = (OssUploadInfo) o;
                try {
                    // Each entry requests its own credentials, so every file gets a freshly
                    // configured client.
                    Flowable tokenFlowable = api.getOssSts();
                    Scheduler scheduler = Schedulers.io();
                    // blockingFirst waits for the credential request, the client setup and the
                    // put. An error from any of them is caught below, and the original entry is
                    // returned without being marked uploaded by this attempt.
                    OssUploadInfo uploaded = (OssUploadInfo) tokenFlowable
                            .subscribeOn(scheduler)
                            .observeOn(scheduler)
                            .map(new RetryOssClientFactory(OssUploader.this))
                            .map(new SingleFileUploadFunction(OssUploader.this, file))
                            .blockingFirst();
                    // On success the call's needCheck replaces the entry's own flag; after a
                    // failure the entry keeps its flag.
                    uploaded.needCheck = needCheck;
                    file = uploaded;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return file;
            }
        };
        Objects.requireNonNull(flowable);
        Flowable checked = flowable.map(uploadFunction).doOnNext(new Consumer() {
            @Override
            public void accept(Object o) {
                OssUploadInfo ossUploadInfo = (OssUploadInfo) o;
                if (ossUploadInfo.needCheck) {
                    // An empty ossAbsPath means no upload URL exists, so a local result with
                    // status 2 and the resource message is stored without calling the server.
                    if (TextUtils.isEmpty(ossUploadInfo.ossAbsPath)) {
                        PornCheckResult result = new PornCheckResult();
                        result.errorMsg = AppUtils.getStringRes(com.lanredex.club.R.string.uy);
                        result.imagePassStatus = 2;
                        ossUploadInfo.checkInfo = result;
                    } else {
                        String ossAbsPath = ossUploadInfo.ossAbsPath;
                        String fileMd5 = ossUploadInfo.fileMd5;
                        int uploadType = ossUploadInfo.getUploadType();
                        ApiResponse<PornCheckResult> response;
                        try {
                            ApiClient client = api;
                            ImageUploadInfo request = new ImageUploadInfo(ossAbsPath, fileMd5);
                            // The upload type selects the check endpoint: 0 certificationPhoto, 1
                            // headImg, 2 dynamic, 3 album, 6 video; any other value, such as 4,
                            // goes to im.
                            String path = uploadType != 0
                                    ? uploadType != 1
                                    ? uploadType != 2
                                    ? uploadType != 3
                                    ? uploadType != 6 ? "contentSecurity/image/im" : "contentSecurity/image/video"
                                    : "contentSecurity/image/album" : "contentSecurity/image/dynamic"
                                    : "contentSecurity/image/headImg" : "contentSecurity/image/certificationPhoto";
                            // The request body combines the endpoint path with the JSON of the URL
                            // and MD5, and the call blocks until the server answers.
                            response = (ApiResponse<PornCheckResult>) client.api
                                    .fetchPornCheckResult(client.buildRequestBody(path, AppUtils.toJson2(request))).blockingFirst();
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A failed call becomes a local response with code -100 and the
                            // exception message; no data is set on it here.
                            response = new ApiResponse<>();
                            response.setCode(-100);
                            response.setMessage(e.getMessage());
                        }
                        PornCheckResult result = response.getData();
                        // A missing result gets the same fallback as a failed upload, so every
                        // checked entry ends with a non-null checkInfo.
                        if (null == result) {
                            result = new PornCheckResult();
                            result.errorMsg = AppUtils.getStringRes(com.lanredex.club.R.string.uy);
                            result.imagePassStatus = 2;
                        }
                        ossUploadInfo.checkInfo = result;
                    }

                }
            }
        }).hide();
        // The supplier makes a new list for each subscription, so subscribing again never appends
        // to an earlier result.
        Callable<List<OssUploadInfo>> listSupplier = new Callable<List<OssUploadInfo>>() {
            @Override
            public List<OssUploadInfo> call() {
                return new ArrayList<>();
            }
        };
        BiFunction collector = new BiFunction<List<OssUploadInfo>, OssUploadInfo, List<OssUploadInfo>>() {
            @Override
            public List<OssUploadInfo> apply(List<OssUploadInfo> ossUploadInfos, OssUploadInfo ossUploadInfo) {
                ossUploadInfos.add(ossUploadInfo);
                return ossUploadInfos;
            }
        };
        // The Single emits once, after the last entry is processed; an empty fileList emits the
        // supplier's empty list.
        return checked.reduceWith(listSupplier, collector);

    }

}
