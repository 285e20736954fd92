// Stand-in for the OpenInstall SDK 2.8.1 (not served here): see README, "Stand-ins".
package com.fm.openinstall.listener;

import com.fm.openinstall.model.AppData;
import com.fm.openinstall.model.Error;

/** Receives the install data of this install, or the error that kept it from coming. */
public interface AppInstallListener {
    void onInstallFinish(AppData appData, Error error);
}
