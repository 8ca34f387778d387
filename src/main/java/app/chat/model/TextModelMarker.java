/*
 * Empty marker interface for text models; it declares no members.
 */
package app.chat.model;

public interface TextModelMarker {
}
