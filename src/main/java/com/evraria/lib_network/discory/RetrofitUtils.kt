/*
 * Hands out a configured but unbuilt Retrofit.Builder, so callers can still add a client or
 * factories before build(). Retrofit rejects a baseUrl whose path does not end in "/".
 */
package com.evraria.lib_network.discory

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitUtils {

    /**
     * A Retrofit builder for baseUrl that reads JSON with Gson and returns RxJava2 types.
     */
    fun getRetrofitBuilder(baseUrl: String): Retrofit.Builder {
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
    }
}
