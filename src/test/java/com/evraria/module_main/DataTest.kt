/*
 * Pins down two entity helpers. getRandomNumber must depend only on its text and number and stay
 * inside the given inclusive bounds. getRandomVideos must return distinct videos from allVideoList
 * without reordering it.
 */
package com.evraria.module_main

import com.evraria.module_main.entity.getRandomNumber
import com.evraria.module_main.entity.getRandomVideos
import com.evraria.module_video.entity.allVideoList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DataTest {

    @Test
    fun randomNumberIsTheSameForTheSameTextAndNumberAndStaysInItsRange() {
        // The empty string is part of the inputs, so it too must give a stable value in range.
        listOf("浏览", "点赞", "a", "").forEach { text ->
            (1..20).forEach { number ->
                val value = getRandomNumber(text, number, 3, 9)
                assertEquals(value, getRandomNumber(text, number, 3, 9))
                assertTrue(value in 3..9)
            }
        }
        // With only the text given, the value must lie in 50..500, both ends included.
        assertEquals(getRandomNumber("收藏"), getRandomNumber("收藏"))
        assertTrue(getRandomNumber("收藏") in 50..500)
    }

    @Test
    fun randomVideosAreDistinctEntriesOfTheListAndFewerWhenItIsShorter() {
        // A copy of the order is taken first, so the last assertion shows whether picking
        // reordered the shared list itself.
        val order = allVideoList.toList()
        val three = getRandomVideos(3)
        assertEquals(3, three.toSet().size)
        assertTrue(allVideoList.containsAll(three))
        // Asking for four more videos than exist must give every video once, with no repeats.
        assertEquals(allVideoList.size, getRandomVideos(allVideoList.size + 4).toSet().size)
        assertEquals(order, allVideoList)
    }
}
