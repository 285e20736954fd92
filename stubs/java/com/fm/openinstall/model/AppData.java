// Stand-in for the OpenInstall SDK 2.8.1 (not served here): see README, "Stand-ins".
package com.fm.openinstall.model;

/** What the install link carried: its channel code and the data bound to it. */
public class AppData {
    public String channel;
    public String bindData;

    public AppData(String channel, String bindData) {
        this.channel = channel;
        this.bindData = bindData;
    }

    public String getChannel() {
        return channel;
    }

    public String getData() {
        return bindData;
    }
}
