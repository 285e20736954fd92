/*
 * Holds one badge's level, category and display assets; the type field takes one of the four
 * constants below.
 */
package app.room.model;

public class BadgeInfo {
    public int level;//等级
    public int type;// 1 - 贵族等级， 2 - 财富等级 , 3 - 魅力等级，4 - 靓号
    public String imgUrl;
    public String svgUrl;
    public String name;
    public static final int TYPE_NOBLE = 1;
    public static final int TYPE_WEALTH = 2;
    public static final int TYPE_CHARM = 3;
    public static final int TYPE_ADD = 4;

    /**
     * This shorter form leaves imgUrl, svgUrl and name null.
     */
    public BadgeInfo(int level, int type) {
        this.level = level;
        this.type = type;
    }

    public BadgeInfo(int level, int type, String imgUrl, String svgUrl, String name) {
        this.level = level;
        this.type = type;
        this.imgUrl = imgUrl;
        this.svgUrl = svgUrl;
        this.name = name;
    }
}
