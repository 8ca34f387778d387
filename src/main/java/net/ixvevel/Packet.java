/*
 * Base for Request and Response that carries the request id and the numeric packet type shared by
 * both.
 */
package net.ixvevel;

public class Packet {
    public final long requestId;
    public final int type;

    /**
     * Several numbers map to one name, e.g. 5, 7 and 53 all give "PUSH" and 9 or 60 give
     * "HEARTBEAT"; any unlisted type, such as 8, falls back to its digits, "8".
     */
    public final String typeName() {
        switch (type) {
            case 14:
                return "CHAT_ENTER";
            case 13:
                return "PUSH_SESSION";
            case 5:
            case 53:
            case 7:
                return "PUSH";
            case 1:
                return "AUTH";
            case 3:
            case 51:
                return "CHAT_LIST";
            case 4:
            case 52:
                return "MESSAGE_LIST";
            case 2:
            case 50:
                return "MESSAGE_SEND";
            case 11:
            case 55:
                return "CHAT_DETAIL";
            case 9:
            case 60:
                return "HEARTBEAT";
            default:
                return String.valueOf(type);
        }
    }

    public Packet(long requestId, int type) {
        this.requestId = requestId;
        this.type = type;
    }
}
