/*
 * Chained setter interface for the charge record model. ChargeLogModel_ implements each method by
 * returning itself.
 */
package app.user.profile;

public interface ChargeModelBuilder {
    ChargeModelBuilder id(Number... amounts);

    ChargeModelBuilder currencyType(String type);

    ChargeModelBuilder title(String titleStr);

    ChargeModelBuilder money(String moneyStr);

    ChargeModelBuilder time(String logTime);
}
