/*
 * Holds a user's wealth level progress: current and next level as strings, experience as ints, and
 * a list of level configs. Each config covers a level range, with its required experience and the
 * decoration it unlocks.
 */
package app.room.model;

import java.util.List;

public class WealthLevelInfo {
    public String customerId;
    public String nickname;
    public String photo;
    public String currentLevel;
    public String nextLevel;
    public int currentExperience;
    public int nextLevelExperience;
    public List<WealthLevelConfig> wealthConfigListVO;

    public static class WealthLevelConfig {
        public int id;
        public int levelMin;
        public int levelMax;
        /**
         * An untyped list, so each entry must be cast before use.
         */
        public List<Object> experienceRequired;
        public DecorationInfo unlockedPermissions;
    }

    public static class DecorationInfo {
        public String levelIcon;
        public String decorationType; //气泡。 头像框 。座驾 。 入场特效
        public String decorationUrl;
        public String decorationIcon;
        public String decorationName;
        public int enterEffectPropId; //入场特效
    }
}
