/*
 * Supplies the data for a list of services: a lazily built PromptSource list and a list of
 * ChargeVipStyleData display entries.
 */
package app.payment;

import app.ui.links.CoroutineUtils;

import java.util.ArrayList;

import kotlin.Lazy;

public final class ServiceListKt {
    /**
     * Holds the seven-entry PromptSource list produced by DefaultServiceTypes.
     */
    public static final Lazy servicesHolder = CoroutineUtils.lazy(DefaultServiceTypes.INSTANCE);

    /**
     * Builds a fresh list on every call, each of its seven entries made from three resource ids;
     * seven is also the size of the servicesHolder list.
     */
    public static final ArrayList<ChargeVipStyleData> getServiceItems() {
        return CoroutineUtils.arrayListOf(new ChargeVipStyleData[]{new ChargeVipStyleData(2131755124, 2131755528, 2131231332), new ChargeVipStyleData(2131755131, 2131755539, 2131231268), new ChargeVipStyleData(2131755130, 2131755538, 2131231331), new ChargeVipStyleData(2131755129, 2131755537, 2131231329), new ChargeVipStyleData(2131755126, 2131755530, 2131231330), new ChargeVipStyleData(2131755128, 2131755536, 2131231329), new ChargeVipStyleData(2131755132, 2131755540, 2131231334)});
    }
}
