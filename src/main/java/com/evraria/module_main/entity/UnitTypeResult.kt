package com.evraria.module_main.entity

/**
 * A unit or a currency. For a currency, code is its ISO code and unit its Chinese name; for a unit,
 * code and unit are its symbol and name its Chinese name.
 */
data class UnitTypeResult(
    val code: String,
    val name: String,
    val unit: String,
)
