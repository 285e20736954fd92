// Stand-in for the NetEase NIM SDK (not served here): see README, "Stand-ins".
package com.netease.nimlib.sdk.nos.model;

/** How a thumbnail is cut from a stored image. */
public class NosThumbParam {
    public enum ThumbType {
        /** Scaled to fit inside the box. */
        Internal,
        /** Scaled to cover the box, then cut to it. */
        Crop,
        /** Scaled to cover the box. */
        External
    }
}
