package app.chat.model;

/**
 * Empty marker interface for gift-request models; it declares no members.
 */
public interface AskGiftModelMarker {
}
