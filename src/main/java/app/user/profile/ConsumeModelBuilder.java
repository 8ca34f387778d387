/*
 * Chained setter interface for the history row model. ConsumeHistoryModel implements each method
 * by returning itself.
 */
package app.user.profile;

public interface ConsumeModelBuilder {
    ConsumeModelBuilder amounts(Number... amounts);

    ConsumeModelBuilder moneyStr(String moneyStr);

    ConsumeModelBuilder logTime(String logTime);

    ConsumeModelBuilder titleStr(String titleStr);
}
