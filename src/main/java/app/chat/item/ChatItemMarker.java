/*
 * Empty type that ChatItemViewModel.idMarker returns to expose the model.
 */
package app.chat.item;

public interface ChatItemMarker {
}
