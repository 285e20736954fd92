/*
 * Holds one gift record that Gson fills from JSON and that AppGiftBeanDao stores as a row of the
 * APP_GIFT_BEAN table. The SerializedName annotations map the JSON keys name, id, price, status
 * and image onto fields whose Java names differ. The DAO rebuilds a record through the
 * fourteen-argument constructor and writes it back through the getters. Most fields are public and
 * also have setters, so both routes change the same state. getShowGiftName picks a display name
 * from the localized-name JSON in giftNameI18n and falls back to giftName.
 */
package com.lanredex.club.greendao;

import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

import app.billing2.AppUtils;

public class AppGiftBean {

    /**
     * Unlike the other fields, giftName is private, so outside code reaches it only through
     * getGiftName and setGiftName.
     */
    @SerializedName("name")
    private String giftName;
    public String englishName;
    public String englishImage;
    /**
     * giftId is the primary key of the gift table, and the DAO's hasKey reports no key while it is
     * null.
     */
    @SerializedName("id")
    public String giftId;
    /**
     * The price is kept as text exactly as it arrives and is never parsed to a number in this
     * class.
     */
    @SerializedName("price")
    public String giftCoins;
    @SerializedName("status")
    public String giftStatus;
    @SerializedName("image")
    public String giftUrl;
    public String giftAnimationUrl;
    public String unionGiftId;
    /**
     * Raw JSON text of a string-to-string map, parsed again on every call to getShowGiftName
     * rather than cached.
     */
    public String giftNameI18n;
    public int giftCategoryType;
    public String giftCategoryTypeText;
    public int nobleLevelId;
    /**
     * Persisted as well, stored as 1 or 0 in the IS_SELECTED column.
     */
    public boolean isSelected;

    /**
     * AppGiftBeanDao.readEntity calls this by position with cursor columns 0 to 13 in this exact
     * order; most parameters are Strings, so reordering them would silently swap values instead of
     * failing to compile.
     */
    public AppGiftBean(String giftName, String englishName, String englishImage, String giftId, String giftCoins, String giftStatus, String giftUrl, String giftAnimationUrl, String unionGiftId, String giftNameI18n, int giftCategoryType, String giftCategoryTypeText, int nobleLevelId, boolean isSelected) {
        this.giftName = giftName;
        this.englishName = englishName;
        this.englishImage = englishImage;
        this.giftId = giftId;
        this.giftCoins = giftCoins;
        this.giftStatus = giftStatus;
        this.giftUrl = giftUrl;
        this.giftAnimationUrl = giftAnimationUrl;
        this.unionGiftId = unionGiftId;
        this.giftNameI18n = giftNameI18n;
        this.giftCategoryType = giftCategoryType;
        this.giftCategoryTypeText = giftCategoryTypeText;
        this.nobleLevelId = nobleLevelId;
        this.isSelected = isSelected;
    }

    /**
     * Gson calls a no-argument constructor when one exists, and then sets the fields from the JSON
     * keys.
     */
    public AppGiftBean() {
    }

    public String getEnglishImage() {
        return this.englishImage;
    }

    public String getEnglishName() {
        return this.englishName;
    }

    public String getGiftAnimationUrl() {
        return this.giftAnimationUrl;
    }

    public int getGiftCategoryType() {
        return this.giftCategoryType;
    }

    public String getGiftCategoryTypeText() {
        return this.giftCategoryTypeText;
    }

    public String getGiftCoins() {
        return this.giftCoins;
    }

    public String getGiftId() {
        return this.giftId;
    }

    public String getGiftName() {
        return this.giftName;
    }

    public String getGiftNameI18n() {
        return this.giftNameI18n;
    }

    public String getGiftStatus() {
        return this.giftStatus;
    }

    public String getGiftUrl() {
        return this.giftUrl;
    }

    public boolean getIsSelected() {
        return this.isSelected;
    }

    public int getNobleLevelId() {
        return this.nobleLevelId;
    }

    //最终展示的名称，多语言名称为空时取 giftName
    public String getShowGiftName() {
        // Starting from the empty string sends a null or empty giftNameI18n straight to the
        // giftName fallback.
        String realName = "";
        if (!TextUtils.isEmpty(giftNameI18n)) {
            Map<String, String> maps = null;
            try {
                // Example: giftNameI18n of {"en":"Rose"} with the saved language "en" gives the
                // map lookup "Rose", and that value is returned.
                maps = AppUtils.getGson().fromJson(giftNameI18n, new TypeToken<Map<String, String>>() {
                }.getType());
            } catch (JsonSyntaxException e) {
                // Malformed JSON is only logged, maps stays null and giftName is used; only
                // JsonSyntaxException is caught here.
                e.printStackTrace();
            }
            if (maps != null)
                realName = AppUtils.getString(maps, AppUtils.language);
        }
        // Also covers a map with no entry for the saved language, as getString then
        // returns an empty value; the result can still be null when giftName is null.
        if (TextUtils.isEmpty(realName)) {
            realName = giftName;
        }

        return realName;
    }

    /**
     * Returns giftUrl alone; englishImage plays no part in the image shown.
     */
    public String getShowImage() {
        return giftUrl;
    }

    public String getUnionGiftId() {
        return this.unionGiftId;
    }

    public void setEnglishImage(String englishImage) {
        this.englishImage = englishImage;
    }

    public void setEnglishName(String englishName) {
        this.englishName = englishName;
    }

    public void setGiftAnimationUrl(String giftAnimationUrl) {
        this.giftAnimationUrl = giftAnimationUrl;
    }

    public void setGiftCategoryType(int giftCategoryType) {
        this.giftCategoryType = giftCategoryType;
    }

    public void setGiftCategoryTypeText(String giftCategoryTypeText) {
        this.giftCategoryTypeText = giftCategoryTypeText;
    }

    public void setGiftCoins(String giftCoins) {
        this.giftCoins = giftCoins;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setGiftNameI18n(String giftNameI18n) {
        this.giftNameI18n = giftNameI18n;
    }

    public void setGiftStatus(String giftStatus) {
        this.giftStatus = giftStatus;
    }

    public void setGiftUrl(String giftUrl) {
        this.giftUrl = giftUrl;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public void setNobleLevelId(int nobleLevelId) {
        this.nobleLevelId = nobleLevelId;
    }

    public void setUnionGiftId(String unionGiftId) {
        this.unionGiftId = unionGiftId;
    }

}
