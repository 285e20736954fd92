/*
 * Holds a text check status string and the filtered text.
 */
package app.room.model;

public class TextCheckResult {
    /** 文本检测状态 */
    public String textPassStatus;
    /** 过滤后的内容 */
    public String filterContent;
}
