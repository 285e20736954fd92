/*
 * Holds app-wide configuration as plain public strings: links to agreement, privacy, billing, help
 * and rule pages, default avatars and display texts. No field has a default value or any logic, so
 * each stays null until it is assigned. Readers should check for null or empty before loading a
 * link or image.
 */
package app.room.model;

public class AppConfig {

    /**
     * 用户服务协议
     */
    public String userAgreementUrl;

    /**
     * 隐私条款
     */
    public String privacyClauseUrl;

    public String aboutProtocolUrl;

    /**
     * app logo
     */
    public String appLogo;

    /**
     * ios跳转失败后跳转的app store地址
     */
    public String iosUnAbleToOpenAppUrl;

    /**
     * 账单详情URL
     */
    public String billDetailUrl;

    /**
     * 邀请通话说明
     */
    public String inviteCallerGuide;

    /**
     * 海外地址
     */
    public String overseaUrl;

    /**
     * 海外邀请列表跳转地址
     */
    public String overseaInvitationListUrl;

    /**
     * A plain string with no default, so it stays null until set.
     */
    public String freeMessage;

    /**
     * 女性视频匹配规则地址
     */
    public String videoMatchRuleUrlFemale;

    /**
     * 男性视频匹配规则地址
     */
    public String videoMatchRuleUrlMale;

    /**
     * 默认男生头像
     */
    public String defaultBoyPhoto;

    /**
     * 默认女生头像
     */
    public String defaultGirlPhoto;

    /**
     * 常见问题
     */
    public String commonProblem;

    /**
     * 主播常见问题
     */
    public String anchorCommonProblem;

    /**
     * 贵族规则
     */
    public String nobleRule;

    /**
     * 排行榜描述
     */
    public String rankDescription;

    /**
     * 排行榜描述 普通用户
     */
    public String rankDescriptionNormal;
}
