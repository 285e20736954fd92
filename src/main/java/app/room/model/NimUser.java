/*
 * Adapts the app's customer fields to the IM SDK's NimUserInfo interface. The account, name,
 * avatar, signature, gender and birthday map onto stored fields. The mobile, email and both
 * extension getters always return null.
 */
package app.room.model;

import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.Map;

public class NimUser implements NimUserInfo {
    public String customerId, nickName, photo, age, sex, signature;

    /**
     * signature is not set here and stays null unless it is assigned afterwards.
     */
    public NimUser(String customerId, String nickName, String photo, String sex, String age) {
        this.sex = sex;
        this.age = age;
        this.customerId = customerId;
        this.nickName = nickName;
        this.photo = photo;
    }

    @Override
    public String getAccount() {
        return customerId;
    }

    @Override
    public String getName() {
        return nickName;
    }

    @Override
    public String getAvatar() {
        return photo;
    }

    @Override
    public String getSignature() {
        return signature;
    }

    /**
     * Only the exact string "0" means female. Null, "1" or any other value gives male.
     */
    @Override
    public GenderEnum getGenderEnum() {
        if ("0".equals(sex))
            return GenderEnum.FEMALE;
        return GenderEnum.MALE;
    }

    /**
     * Returns the age string under the birthday name, so callers get whatever format age holds.
     */
    @Override
    public String getBirthday() {
        return age;
    }

    @Override
    public String getMobile() {
        return null;
    }

    @Override
    public String getEmail() {
        return null;
    }

    @Override
    public Map<String, Object> getExtensionMap() {
        return null;
    }

    @Override
    public String getExtension() {
        return null;
    }
}
