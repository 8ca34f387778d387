/*
 * Declares no methods; SystemMessageModel implements it as its builder return type.
 */
package app.chat.cell;

public interface SystemMessageModelBuilder {
}
