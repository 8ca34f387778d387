/*
 * Empty interface; ChargeVipForCallContinuation keeps a reference to one instance.
 */
package app.call.session;

public interface ImInterface {}
