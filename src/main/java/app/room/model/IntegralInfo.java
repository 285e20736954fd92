/*
 * Reports points earned today, this month and in total, all as strings, with this month's points
 * split into IM and live income.
 */
package app.room.model;

public class IntegralInfo {

  /**  今日收益积分*/
  public String              todayIncomeIntegral;

  /**  本月积分*/
  public String              monthIncomeIntegral;

  /** 累计积分*/
  public String              integralBalance;

  /**  本月各个渠道的积分*/
  public IntegralMonth integralMonthVO;

    public static class IntegralMonth{
      public String month;
      public String imIncome;
      public String liveIncome;
    }
}
