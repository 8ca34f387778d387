/*
 * Declares no methods; LocationMessageModel implements it as its builder return type.
 */
package app.chat.cell;

public interface LocationMessageModelBuilder {
}
