/*
 * Both values are getters that read the system property on every access, so a property set at run
 * time takes effect on the next request, as UnitsActivityTest relies on.
 */
package com.evraria.module_main.jisuan

/**
 * Where the exchange-rate API is, and its key: the system properties exchange.base.url and
 * exchange.key, else the provider's address and no key.
 */
object ObjectExchangeRate {

    val BASE_INTERFACE: String
        get() = System.getProperty("exchange.base.url", "https://apis.tianapi.com/")

    val INTERFACE_KEY: String
        get() = System.getProperty("exchange.key", "")
}
