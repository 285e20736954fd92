/*
 * Carries app update details as plain public fields: a force flag, a version code, a changelog and
 * download links.
 */
package app.room.model;

public class AppUpdateInfo {

    public boolean isForceUpdate;

    public int    versionCode;


    public boolean  updateFlag;
    public String   appver;
    public String   updateLog;
    public String   apkUrl;
    public String   imgUrl;

}
