/*
 * Holds a user's charm, wealth and noble levels, the name and text effects, and medal assets.
 * customerId is an int here.
 */
package app.room.model;

public class UserLevel {
    public String medalSvga, medalIcon, nobleName;
    public int customerId, charmLevel, wealthLevel, nobleLevel, nickNameEffect, fancyIdEffect;
}
