// Stand-in for the OpenInstall SDK 2.8.1 (not served here): see README, "Stand-ins".
package com.fm.openinstall;

/** Options for the install-attribution SDK; the app builds it with the defaults. */
public class Configuration {

    private Configuration() {
    }

    public static class Builder {
        public Configuration build() {
            return new Configuration();
        }
    }
}
