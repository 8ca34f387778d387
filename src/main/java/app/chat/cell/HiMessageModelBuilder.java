/*
 * Declares no methods; HiMessageModel implements it as its builder return type.
 */
package app.chat.cell;

public interface HiMessageModelBuilder {
}
