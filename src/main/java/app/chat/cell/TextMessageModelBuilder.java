/*
 * Empty interface with no methods, so implementing it adds no behaviour.
 */
package app.chat.cell;

public interface TextMessageModelBuilder {
}
