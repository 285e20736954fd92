package app.install;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;

/**
 * 权限检查工具类
 */
public class PermissionUtils {
    
    /**
     * 检查是否已授予权限（Android 6.0 以下直接视为已授予）
     */
    public static boolean hasPermission(Context context, String permission) {
        return Build.VERSION.SDK_INT < 23 || 
               context.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }
}
