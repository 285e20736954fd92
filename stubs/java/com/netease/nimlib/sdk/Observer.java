// Stand-in for the NetEase NIM SDK (not served here): see README, "Stand-ins".
package com.netease.nimlib.sdk;

import java.io.Serializable;

/** Receives the events of one kind that the IM service reports (on the main thread). */
public interface Observer<T> extends Serializable {
    void onEvent(T t);
}
