/*
 * Describes one music track by ID, name, cover URL and song URL.
 */
package app.room.model;

public class MusicInfo {
    public String id;
    public String musicName;
    public String musicCoverUrl;
    /** 歌曲地址*/
    public String musicUrl;
}
