/*
 * Empty marker interface for timestamp models; it declares no members.
 */
package app.chat.model;

public interface TimeSliceModelMarker {

}
