/*
 * A fixed read-only list of titles; DataTest checks that picking videos leaves its declared order
 * unchanged.
 */
package com.evraria.module_video.entity

data class VideoEntity(
    val title: String,
)

val allVideoList = listOf(
    VideoEntity("汇率换算教程"),
    VideoEntity("发货时间怎么算"),
    VideoEntity("Emoji制作入门"),
    VideoEntity("标题组合技巧"),
    VideoEntity("单位换算速查"),
)
