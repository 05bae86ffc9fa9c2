/*
 * Describes a tool menu entry: label, drawable resource id, and class to launch.
 */
package com.evraria.module_main.entity

data class ToolEntity (
    val name:String,
    val icon:Int,
    val clz:Class<*>
)
