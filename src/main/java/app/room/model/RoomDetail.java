/*
 * Summarizes a room: number, country code and data, cover, name, online count kept as a string,
 * decoration and level data.
 */
package app.room.model;

public class RoomDetail {
    /** 房间编号*/
    public String     roomNo;
    /** 语言国家码*/
    public String     countryCode;
    /** 封面*/
    public String coverUrl;
    /** 房间名称*/
    public String     roomName;
    /** 国家数据*/
    public CountriesData     countriesData;
    /** 在线人数*/
    public String     onlineCount;
    /** 装饰*/
    public Decoration roomFancy;
    public RoomLevelData     roomLevelDataVO;
}
