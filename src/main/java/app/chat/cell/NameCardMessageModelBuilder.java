/*
 * Declares no methods; NameCardMessageModel implements it as its builder return type.
 */
package app.chat.cell;

public interface NameCardMessageModelBuilder {
}
