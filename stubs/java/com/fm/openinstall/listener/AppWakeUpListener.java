// Stand-in for the OpenInstall SDK 2.8.1 (not served here): see README, "Stand-ins".
package com.fm.openinstall.listener;

import com.fm.openinstall.model.AppData;
import com.fm.openinstall.model.Error;

/** Receives the data of the link that woke the app up, or the error that kept it from coming. */
public interface AppWakeUpListener {
    void onWakeUpFinish(AppData appData, Error error);
}
