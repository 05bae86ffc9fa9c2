/*
 * Gson fills this from the answer's result object and skips other fields such as code and msg;
 * money stays text, for example "15000".
 */
package com.evraria.module_main.entity

/**
 * The exchange-rate API's answer; result.money is the converted amount.
 */
data class ExchangeDataInter(
    val result: Result,
) {
    data class Result(val money: String)
}
