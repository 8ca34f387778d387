/*
 * Exposes the call status and call failure string ids as constants, so that callers refer to them
 * through this class.
 */
package app.res.ids;

import ink.fury.idateon.R;

/**
 * String resources, each the R value.
 */
public final class Strings {
    /**
     * Each field copies the R.string id of the same name, so renaming or removing a resource means
     * changing its field here too.
     */
    public static final int call_status_msg_unknown = R.string.call_status_msg_unknown;
    public static final int call_status_msg_normal = R.string.call_status_msg_normal;
    public static final int call_status_msg_received = R.string.call_status_msg_received;
    public static final int call_status_msg_refused = R.string.call_status_msg_refused;
    public static final int call_status_msg_timeout = R.string.call_status_msg_timeout;
    public static final int call_status_msg_cancel = R.string.call_status_msg_cancel;
    public static final int call_status_msg_busy = R.string.call_status_msg_busy;
    public static final int call_status_msg_arrears = R.string.call_status_msg_arrears;
    public static final int call_status_msg_network_error = R.string.call_status_msg_network_error;
    /**
     * The send-failure and receive-failure texts come in three numbered variants each (0, 1 and
     * 2), kept in matching order for both directions.
     */
    public static final int call_send_failed_msg_0 = R.string.call_send_failed_msg_0;
    public static final int call_send_failed_msg_1 = R.string.call_send_failed_msg_1;
    public static final int call_send_failed_msg_2 = R.string.call_send_failed_msg_2;
    public static final int call_receive_failed_msg_0 = R.string.call_receive_failed_msg_0;
    public static final int call_receive_failed_msg_1 = R.string.call_receive_failed_msg_1;
    public static final int call_receive_failed_msg_2 = R.string.call_receive_failed_msg_2;
}
