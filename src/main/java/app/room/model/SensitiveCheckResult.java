/*
 * Result of a sensitive-word check, as one boolean flag.
 */
package app.room.model;

public class SensitiveCheckResult {
    /**
     * 是否存在敏感词
     */
    public boolean hasSensitive;
}
