/*
 * Empty marker interface with no members; it acts only as a type tag.
 */
package app.chat.model;

public interface ReadableMessageMarker {
}
