/*
 * Empty type that EmptyItemViewModel.idMarker returns for chaining.
 */
package app.chat.item;

public interface EmptyItemMarker {
}
