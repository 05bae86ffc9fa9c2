/*
 * Holds app-wide shared values and helpers for the main module. These are a single unit view model
 * instance, the tool menu entries, and today's date captured once at class load. getRandomVideos
 * samples videos from the video module's full list. getRandomNumber turns a text, an index and the
 * captured date into a repeatable pseudo-random number, so the same inputs give the same value all
 * day.
 */
package com.evraria.module_main.entity

import com.evraria.module_main.R
import com.evraria.module_main.activity.DeliveryCalActivity
import com.evraria.module_main.activity.EmojiActivity
import com.evraria.module_main.activity.ExchangeRateActivity
import com.evraria.module_main.activity.RemoveActivity
import com.evraria.module_main.activity.TitleCombineActivity
import com.evraria.module_main.activity.ToggleActivity
import com.evraria.module_main.activity.UnitsActivity
import com.evraria.module_main.activity.WordCounterActivity
import com.evraria.module_main.jisuan.MainUnitViewModel
import com.evraria.module_video.entity.allVideoList
import com.evraria.module_video.entity.VideoEntity
import java.time.LocalDate
import kotlin.random.Random

/**
 * One instance shared by every caller, created when this file's top-level values first initialize.
 */
val unitViewModel = MainUnitViewModel()

/**
 * Each entry pairs a label and drawable resource with the activity class it opens; list order is
 * display order.
 */
val toolList = mutableListOf(
    ToolEntity("汇率换算", R.drawable.icon_tool_exchange, ExchangeRateActivity::class.java),
    ToolEntity("发货时间", R.drawable.icon_tool_delivery, DeliveryCalActivity::class.java),
    ToolEntity("Emoji制作", R.drawable.icon_tool_emoji, EmojiActivity::class.java),
    ToolEntity("文案检测", R.drawable.icon_tool_text, RemoveActivity::class.java),
    ToolEntity("标题组合", R.drawable.icon_tool_title, TitleCombineActivity::class.java),
    ToolEntity("大小写转换", R.drawable.icon_tool_cap, ToggleActivity::class.java),
    ToolEntity("单位换算", R.drawable.icon_tool_units, UnitsActivity::class.java),
    ToolEntity("词频统计", R.drawable.icon_tool_counter, WordCounterActivity::class.java),
)


/**
 * Read once at initialization, so it does not roll over at midnight while the process lives.
 */
val date: LocalDate = LocalDate.now()
/**
 * Returns a new list each call and leaves allVideoList unchanged. If n exceeds the list size,
 * every video is returned. A negative n throws.
 */
fun getRandomVideos(n:Int): MutableList<VideoEntity> {
    return allVideoList.shuffled().take(n).toMutableList()
}

fun getRandomNumber(text: String, number: Int = 1, start:Int = 50, end:Int = 500): Int {
    val key = text.hashCode()
    // Infix operators apply left to right, so the date bits are or-ed, then xor-ed with the
    // shifted hash, then or-ed with number.
    val seed = (date.year.toLong() shl 32) or (date.monthValue.toLong() shl 24) or (date.dayOfMonth.toLong() shl 16) xor (key.toLong() shl 8) or number.toLong()
    // 使用Random进行随机数生成
    val random = Random(seed)
    // 限制返回值范围在start到end之间
    return random.nextInt(end - start + 1) + start
}
