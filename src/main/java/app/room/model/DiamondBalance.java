/*
 * Reports the diamond balance as a string, plus a flag telling whether it is sufficient.
 */
package app.room.model;

public class DiamondBalance {
    /**
     * 钻石余额
     */
    public String  diamondAmount;

    /**
     * true 钻石余额充足
     */
    public boolean diamondBol;
}
