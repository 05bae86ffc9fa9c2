/*
 * Immutable value holder for three text fields: a name, an English form and descriptive info.
 */
package com.evraria.module_main.entity

data class AbbrEntity(
    val name: String,
    val en: String,
    val info: String,
)
