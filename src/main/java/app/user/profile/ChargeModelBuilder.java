package app.user.profile;

/**
 * amounts is varargs here; implementations receive it as Number[].
 */
public interface ChargeModelBuilder {
    ChargeModelBuilder amounts(Number... amounts);

    ChargeModelBuilder type(String type);

    ChargeModelBuilder titleStr(String titleStr);

    ChargeModelBuilder moneyStr(String moneyStr);

    ChargeModelBuilder logTime(String logTime);
}
