package app.agora.call;

import ink.fury.idateon.R;

/**
 * String resources of the call dialogs, each the R value.
 */
public final class CallStringIds {
    public static final int charge_vip_failed_in_call_receive = R.string.charge_vip_failed_in_call_receive;
    public static final int charge_vip_ok_in_call_receive = R.string.charge_vip_ok_in_call_receive;
    public static final int permission_req_make_a_call = R.string.permission_req_make_a_call;
}
