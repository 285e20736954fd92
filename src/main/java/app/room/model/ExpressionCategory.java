/*
 * Groups a list of expression items under one category type and icon.
 */
package app.room.model;

import java.util.List;

public class ExpressionCategory {
    /** 分类的标志*/
    public int categoryType;
    /**分类的图标*/
    public String categoryIcon;
    /**表情列表*/
    public List<ExpressionItem> expressionList;
}
