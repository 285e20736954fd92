/*
 * Receives the lists of uploaded and failed entries once a batch upload finishes or ends with an
 * error.
 */
package app.upload;

import java.util.List;

import app.room.model.OssUploadInfo;

public abstract class UploadCallback {

    public abstract void onResult(List<OssUploadInfo> successList, List<OssUploadInfo> failList);

}
