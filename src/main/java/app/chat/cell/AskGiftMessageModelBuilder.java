/*
 * Empty interface that AskGiftMessageModel implements and returns from withId.
 */
package app.chat.cell;

public interface AskGiftMessageModelBuilder {
}
