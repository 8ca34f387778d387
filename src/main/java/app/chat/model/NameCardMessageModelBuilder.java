/*
 * Empty type returned by NameCardMessageModel.setId so calls can chain.
 */
package app.chat.model;

public interface NameCardMessageModelBuilder {}
