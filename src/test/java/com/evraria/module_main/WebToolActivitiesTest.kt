/*
 * Checks every web-based tool activity the same way. After setup, the toolbar must carry the
 * tool's title and the WebView must have loaded its address, be hidden, have JavaScript on, and
 * show a WaitDialog. The test then plays the browser's part by calling onPageFinished and
 * answering the evaluateJavascript callback. After that the page must be visible and the dialog
 * gone.
 */
package com.evraria.module_main

import android.os.Looper
import android.view.View
import android.webkit.WebView
import androidx.appcompat.widget.Toolbar
import com.evraria.module_main.activity.DeliveryCalActivity
import com.evraria.module_main.activity.EmojiActivity
import com.evraria.module_main.activity.ExchangeRateActivity
import com.evraria.module_main.activity.RemoveActivity
import com.evraria.module_main.activity.TitleCombineActivity
import com.evraria.module_main.activity.ToggleActivity
import com.evraria.module_main.activity.WordCounterActivity
import com.kongzue.dialogx.dialogs.WaitDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebToolActivitiesTest {

    /**
     * Each entry pairs an activity with the toolbar title and the address it must load.
     */
    private val tools = listOf(
        Triple(ExchangeRateActivity::class.java, "汇率换算工具", "https://www.dny123.com/tools-dnyhuilv"),
        Triple(DeliveryCalActivity::class.java, "发货时间计算器", "https://solutions.shopee.cn/sellers/delivery-calculator//"),
        Triple(EmojiActivity::class.java, "Emoji表情制作器", "https://www.dny123.com/tools-emoji"),
        Triple(RemoveActivity::class.java, "重复文本去除工具", "https://www.dny123.com/tools-remove"),
        Triple(TitleCombineActivity::class.java, "标题组合工具", "https://www.dny123.com/tools-biaotishengchengqi"),
        Triple(ToggleActivity::class.java, "大小写转换工具", "https://www.dny123.com/tools-toggle"),
        Triple(WordCounterActivity::class.java, "词频统计工具", "https://www.dny123.com/tools-wordcounter"),
    )

    @Test
    fun eachWebToolLoadsItsPageHiddenAndRevealsItOnceTheCleanupScriptHasRun() {
        tools.forEach { (clz, title, url) ->
            val activity = Robolectric.buildActivity(clz).setup().get()
            val webView = activity.findViewById<WebView>(R.id.wvTest)
            val web = shadowOf(webView)
            assertEquals(title, activity.findViewById<Toolbar>(R.id.titleBar).title)
            assertEquals(url, web.lastLoadedUrl)
            assertEquals(View.GONE, webView.visibility)
            assertTrue(webView.settings.javaScriptEnabled)
            assertTrue(WaitDialog.getInstance(activity).isShow)

            // Robolectric's WebView loads nothing, so the test calls the client's page-finished
            // event by hand. The script text serves as the failure message, and either spacing of
            // the display assignment passes.
            web.webViewClient.onPageFinished(webView, url)
            assertTrue(web.lastEvaluatedJavascript, web.lastEvaluatedJavascript.contains("display='none'") ||
                web.lastEvaluatedJavascript.contains("display = 'none'"))
            // null stands in for the script's return value. Visibility is checked only after idle
            // runs the pending main-looper work.
            web.lastEvaluatedJavascriptCallback.onReceiveValue(null)
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(View.VISIBLE, webView.visibility)
            // The safe call also passes when getInstance gives null once the dialog is gone.
            assertFalse(WaitDialog.getInstance(activity)?.isShow == true)
        }
    }
}
