/*
 * Describes one GET relative to the builder's base URL. Retrofit appends the query parameters in
 * declaration order, and because money is a Double, 100 is sent as money=100.0, as
 * UnitsActivityTest expects.
 */
package com.evraria.module_main.jisuan

import com.evraria.module_main.entity.ExchangeDataInter
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface ExchangeRateInter {

    @GET("fxrate/index")
    fun exchangeDataInter(
        @Query("key") key: String,
        @Query("fromcoin") fromCoin: String,
        @Query("tocoin") toCoin: String,
        @Query("money") money: Double,
    ): Observable<ExchangeDataInter>
}
