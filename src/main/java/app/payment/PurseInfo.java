/*
 * Read-only pairing of a PayMethod product with an sn string.
 */
package app.payment;

import app.model.PayMethod;

public interface PurseInfo {

    PayMethod getProduct();

    String getSn();
}
