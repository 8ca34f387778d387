/*
 * Empty marker type that CallRecordModel implements and its setters return.
 */
package app.callrecord.api;

public interface CallRecordItem {
}
