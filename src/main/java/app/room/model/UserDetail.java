/*
 * Holds a user's full profile in one object: identity, balances, counts, service addresses,
 * verification and switch states, level, country and pretty number.
 */
package app.room.model;

public class UserDetail {
    public String customerId, nickName, headUrl;
    public String sexType ;
    public double rechargeBal, gainsBal;//用户充值余额， 主播收益
    public String todayAccess;//今日访问量
    public String walletBillDetailUrl;
    public String noteCount;
    public String currentCity;

    public String fanCount, attentionCount;
    public int flag;
    public int plateType;
    public String recruitmentUrl;
    public String stampIntroductionUrl;
    public long firstPassTime;
    public String earnCheatsUrl;

    public boolean ableToBind;//能否换绑
    public boolean certification;
    /**
     * birthday is a long here, unlike the string birthday fields in the other models.
     */
    public long birthday;
    public boolean newCustomerBenefitStatus;//新人福利状态

    public UserLevel customerLevelVO;
    public UserProfileEdit.CountryItem queryCountryDto;

    public boolean hasRecharge;

    public Decoration prettyNumberVO;

    public String videoCollectFees, voiceCollectFees;

    /**
     * videoOnOff is a boolean, while voiceSwitchStatus is an int and harassSwitchStatus is a
     * string, so each switch must be read in its own type.
     */
    public boolean videoOnOff;//视频通话开关

    public boolean customerInfoCheckIng;
    public int voiceSwitchStatus;//语音通话开关
    public boolean selfCertificationIng;

    public String harassSwitchStatus;

}
