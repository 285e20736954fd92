/*
 * Groups a customer's profile view (ID, nickname, photo, age, sex) with extra data on relation,
 * call status, block flag, chat permission and freeze info.
 */
package app.room.model;

public class CustomerInfoDto {
    public CustomerViewDto customerCommonViewDto;
    public CustomerExtInfo extInfoDto;

    /**
     * This is a non-static inner class, so Java code can only create one through an enclosing
     * CustomerInfoDto instance.
     */
    public class CustomerViewDto {
        public String customerId;
        public String nickName;
        public String photo;
        public int age;
        public String sex;
    }

    /**
     * The freeze timestamp is kept as a string, so it must be parsed before any time arithmetic.
     */
    public class CustomerExtInfo {
        /** 关系 */
        public int relationType;
        public boolean callStatus;
        public boolean pulledBlack;
        /**
         * 聊天权限
         */
        public String processType;
        /**
         * 解冻文案
         */
        public String freezeMsg;
        /**
         * 冻结时间戳
         */
        public String freezeTimestamp;
        /**
         * 创建用户的渠道
         */
        public String appChannelType;
    }
}
