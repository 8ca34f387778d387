/*
 * Declares an empty interface, implemented by MailboxContainerHeaderViewModel, that adds no
 * members.
 */
package app.notice.mailbox;

public interface MailboxMarker {
}
