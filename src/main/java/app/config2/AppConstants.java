/*
 * Exposes one shared HttpDnsClient, created once with the argument 9, as an interface constant.
 */
package app.config2;

import app.httpdns.HttpDnsClient;

public interface AppConstants {

    HttpDnsClient DEFAULT_LIMIT = new HttpDnsClient(9);
}
