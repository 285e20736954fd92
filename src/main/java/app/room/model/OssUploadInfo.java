package app.room.model;

import android.text.TextUtils;

import app.billing2.AppUtils;

import java.util.Date;
import java.util.Random;

/**
 * Describes one file upload to object storage: the local path, a sub-folder name picked from the
 * upload type, the object name and an optional content check result. The three-argument
 * constructor builds the object name from that sub-folder name, a user or device ID, the current
 * time, six random digits and the file extension. The four-argument constructor takes the name as
 * given. The TYPE_* constants map to sub-folder names through getBucketSubName.
 */
public class OssUploadInfo {

    public String bucketSubName;
    public  String uploadFilePath;         // 本地文件地址
    public String ossFileName;           // 保存到 oss 上文件名
    public String ossAbsPath;
    public boolean needCheck;          //是否需要鉴黄
    public String fileMd5;

    // 鉴黄结果模型
    public PornCheckResult checkInfo;

    /**
     * Passed in as uploadType and turned into folder names by getBucketSubName; TYPE_UNKNOW has no
     * case there and falls to the default.
     */
    public static final int TYPE_USER_AUTH            = 0;
    public static final int TYPE_USER_HEADER          = 1;
    public static final int TYPE_USER_DYNAMIC         = 2;
    public static final int TYPE_USER_ALBUM           = 3;
    public static final int TYPE_IM_PHOTO             = 4;
    public static final int TYPE_USER_LOG             = 5;
    public static final int TYPE_USER_LIVE_CHECK      = 6; //视频认证
    public static final int TYPE_USER_REPORT          = 7;
    public static final int TYPE_UNKNOW               = 8;
    public static final int TYPE_USER_OTHER_HEADER    = 9;
    public static final int TYPE_USER_DYNAMIC_VOICE   = 10;
    public static final int TYPE_USER_IDCARD_POS      = 11;
    public static final int TYPE_USER_IDCARD_NES      = 12;
    public static final int TYPE_USER_DYNAMIC_DIS     = 13;
    public static final int TYPE_USER_HEAD_VIDEO      = 14;
    public static final int TYPE_USER_AUDIO           = 15;
    public static final int TYPE_USER_MOMENT_VIDEO    = 16;
    public static final int TYPE_USER_HEADER_CN       = 17;
    public static final int TYPE_GROUP_PIC            = 18;
    public static final int TYPE_ROOM_PIC             = 19;

    /**
     * Only the two argument-taking constructors set this; the no-argument constructor leaves it at
     * 0, which equals TYPE_USER_AUTH.
     */
    private int uploadType;

    public int getUploadType() {
        return uploadType;
    }

    /**
     * Leaves every field unset: ossFileName and bucketSubName stay null and uploadType stays 0, so
     * any field needed later must be assigned directly.
     */
    public OssUploadInfo() {

    }

    /**
     * Uses the given object name as is instead of building one.
     */
    public OssUploadInfo(String ossFileName, String filePath, int uploadType, boolean needCheck) {
        this.needCheck = needCheck;
        this.bucketSubName = getBucketSubName(uploadType);
        this.ossFileName = ossFileName;
        this.uploadFilePath = filePath;
        this.uploadType = uploadType;
    }

    /**
     * uploadType and uploadFilePath are assigned before getOssFileName runs, because it reads
     * both; reversing the order would give a null path or the wrong prefix.
     */
    public OssUploadInfo(String filePath, int uploadType, boolean needCheck) {
        this.uploadType = uploadType;
        this.needCheck = needCheck;
        this.uploadFilePath = filePath;
        this.bucketSubName = getBucketSubName(uploadType);
        this.ossFileName = getOssFileName();
    }

    /**
     * Needs a non-null uploadFilePath. Takes the extension from the last dot, then joins folder
     * name, ID, current millis and six digits with underscores. For example, '/a/photo.jpg' with
     * TYPE_USER_HEADER gives 'user_header_<id>_<millis>_<digits>.jpg'.
     */
    public String getOssFileName() {
        int index = uploadFilePath.lastIndexOf(".");
        String postfix = "";
        // index > 0 skips both a missing dot (-1) and a name whose only dot is its first
        // character.
        if (index > 0) {
            postfix = uploadFilePath.substring(index, uploadFilePath.length());
        }
        // An extension longer than five characters, dot included, counts as none: '.jpeg' (5) is
        // kept, '.backup' (7) is dropped.
        if (postfix.length() > 5) {
            postfix = "";
        }

        // Live-check uploads use AppUtils.accessId whether or not it is empty.
        if (uploadType == TYPE_USER_LIVE_CHECK) {
            return getBucketSubName(uploadType) + "_" + AppUtils.accessId + "_" + new Date().getTime()+"_"+randomString() + postfix;
        }

        // Otherwise deviceId is used when accessId is null or empty, as TextUtils.isEmpty tests
        // both.
        if (TextUtils.isEmpty(AppUtils.accessId)) {
            return getBucketSubName(uploadType) + "_" + AppUtils.deviceId + "_" + new Date().getTime()+"_"+randomString() + postfix;
        } else {
            return getBucketSubName(uploadType) + "_" + AppUtils.accessId + "_" + new Date().getTime()+"_"+randomString() + postfix;
        }
    }

    /**
     * Builds six decimal digits, each from 0 to 9, with leading zeros kept, for example '042917'.
     * Together with the millisecond time this makes name clashes unlikely but not impossible.
     */
    public String randomString() {
        String val = "";
        Random random = new Random();  //生成数字范围在0-9之间
        for (int i = 0; i < 6; i++) {
            val += String.valueOf(random.nextInt(10));
        }
        return val;
    }

    /**
     * Maps an upload type to its sub-folder name. Both ID card types share 'user_idcard', and
     * TYPE_UNKNOW or any unlisted value falls to 'unknow'.
     */
    public String getBucketSubName(int type) {
        switch (type) {
            case TYPE_USER_AUTH:
                return "user_auth";
            case TYPE_USER_HEADER:
                return "user_header";
            case TYPE_USER_DYNAMIC:
                return "user_dynamic";
            case TYPE_USER_ALBUM:
                return "user_album";
            case TYPE_IM_PHOTO:
                return "user_im_photo";
            case TYPE_USER_LOG:
                return "user_log";
            case TYPE_USER_LIVE_CHECK:
                return "user_live_check";
            case TYPE_USER_REPORT:
                return "user_report";
            case TYPE_USER_OTHER_HEADER:
                return "user_other_header";
            case TYPE_USER_DYNAMIC_VOICE:
                return "dynamic_voice";
            case TYPE_USER_IDCARD_POS:
            case TYPE_USER_IDCARD_NES:
                return "user_idcard";
            case TYPE_USER_DYNAMIC_DIS:
                return "user_dynamic_discuss";
            case TYPE_USER_HEAD_VIDEO:
                return "user_video";
            case TYPE_USER_AUDIO:
                return "user_audio";
            case TYPE_USER_MOMENT_VIDEO:
                return "user_moment_video";
            case TYPE_USER_HEADER_CN:
                return "user_header_cn";
            case TYPE_GROUP_PIC:
                return "user_team_pic";
            case TYPE_ROOM_PIC:
                return "room_pic";
            default:
                return "unknow";
        }
    }

    /**
     * Prints only the folder, path and name fields, under the label OssUploadBean; needCheck,
     * fileMd5, checkInfo and uploadType are left out.
     */
    @Override
    public String toString() {
        return "OssUploadBean{" +
                "bucketSubName='" + bucketSubName + '\'' +
                ", uploadFilePath='" + uploadFilePath + '\'' +
                ", ossFileName='" + ossFileName + '\'' +
                ", ossAbsPath='" + ossAbsPath + '\'' +
                '}';
    }
}
