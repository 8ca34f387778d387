/*
 * Declares an empty interface that adds no methods or constants.
 */
package app.chat.item;

public interface NoticeMarker {
}
