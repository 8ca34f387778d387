/*
 * Declares no methods; ImageMessageModel implements it as its builder return type.
 */
package app.chat.cell;

public interface ImageMessageModelBuilder {
}
