/*
 * Empty interface that declares no methods, so it adds no contract.
 */
package app.chat.cell;

public interface MessageModelBuilder {
}
