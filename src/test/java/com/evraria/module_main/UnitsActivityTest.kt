/*
 * Runs UnitsActivity under Robolectric and drives it as a user would: typing, pressing Done,
 * waiting out the input pause, swapping the pair and picking entries from the bottom picker. The
 * first test checks the unit converter against MainUnitViewModel's table on every tab. The second
 * points ObjectExchangeRate at a local HttpServer, then checks the exact query sent, the toasts
 * for refused input, and that a repeated or failed request leaves the shown result alone.
 */
package com.evraria.module_main

import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evraria.module_main.activity.UnitsActivity
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.net.InetSocketAddress
import java.time.Duration
import java.util.Collections

@RunWith(RobolectricTestRunner::class)
class UnitsActivityTest {

    private lateinit var controller: ActivityController<UnitsActivity>
    /**
     * Only the currency test starts a server, so tearDown stops it only when one was set.
     */
    private var server: HttpServer? = null

    private fun launch(): UnitsActivity {
        controller = Robolectric.buildActivity(UnitsActivity::class.java).setup()
        return controller.get()
    }

    @After
    fun tearDown() {
        // Ending the activity, stopping the server at once and clearing both properties keeps
        // ports and settings from leaking into the next test.
        controller.pause().stop().destroy()
        server?.stop(0)
        System.clearProperty("exchange.base.url")
        System.clearProperty("exchange.key")
    }

    /**
     * Moves the main looper's clock ahead by millis and runs every task due by then; with 0, it
     * runs only what is already due.
     */
    private fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    private fun done(input: EditText, text: String) {
        input.setText(text)
        // The Done action reaches the field's editor-action listener synchronously, so callers
        // assert straight after without idling.
        input.onEditorAction(EditorInfo.IME_ACTION_DONE)
    }

    /** Types text and pauses, so that the screen's 500 ms debounce fires. */
    private fun type(input: EditText, text: String) {
        input.setText(text)
        // The sleep lets real time pass beyond the 500 ms; the idle that follows then runs the
        // main-looper tasks pending by that point.
        Thread.sleep(700)
        idle()
    }

    /** Opens the bottom picker from label and taps the entry showing text. */
    private fun pick(activity: UnitsActivity, label: TextView, text: String) {
        label.performClick()
        idle()
        // The picker's list is searched from the activity window's decor view, because it is not
        // among the binding's fields.
        val list = activity.window.decorView.findViewById<RecyclerView>(R.id.rvUnit)
        (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView as TextView }
            .first { it.text == text }.performClick()
        // Advances the looper a second and runs what falls due, so the tap's effects are done
        // before the caller's next check.
        idle(1000)
    }

    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        // Polls for up to ten seconds of wall time and idles between sleeps, so results posted
        // from the server's thread can land. On timeout it returns quietly, and the assertion that
        // follows reports the failure.
        while (!condition() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            idle()
        }
    }

    @Test
    fun unitConversionConvertsThePickedPairOnDoneAndAfterThePause() {
        val activity = launch()
        val b = activity.binding
        // One tab for each of the fourteen types in MainUnitViewModel's table.
        assertEquals(14, b.tab.tabCount)
        assertEquals("千米" to "米", b.tvFrom.text.toString() to b.tvTo.text.toString())
        done(b.etInputNum, "1")
        assertEquals(View.VISIBLE, b.tvResult.visibility)
        assertEquals("1000", b.tvResult.text.toString())

        b.ivTransition.performClick()
        assertEquals("米" to "千米", b.tvFrom.text.toString() to b.tvTo.text.toString())
        pick(activity, b.tvTo, "cm")
        assertEquals("米" to "厘米", b.tvFrom.text.toString() to b.tvTo.text.toString())
        type(b.etInputNum, "2")
        assertEquals("200", b.tvResult.text.toString())

        b.tab.getTabAt(3)!!.select()
        // Tab 3 is temperature, the table's fourth type; as with 千米 and 米, the default pair is the
        // first two entries of that type's list.
        assertEquals("摄氏度" to "华氏度", b.tvFrom.text.toString() to b.tvTo.text.toString())
        done(b.etInputNum, "100")
        // 100 ℃ is 373.15 K, and 373.15 × 9/5 - 459.67 = 212 ℉.
        assertEquals("212", b.tvResult.text.toString())
        done(b.etInputNum, " ")
        assertEquals("请输入合适的数字", ShadowToast.getTextOfLatestToast())
        done(b.etInputNum, ".")
        assertEquals("转换失败", ShadowToast.getTextOfLatestToast())

        // Every type needs two units of its own for its default pair, which converts.
        ShadowToast.reset()
        (0 until b.tab.tabCount).forEach {
            b.tab.getTabAt(it)!!.select()
            assertNotEquals(b.tvFrom.text.toString(), b.tvTo.text.toString())
            done(b.etInputNum, "1")
        }
        // The count runs from the reset, so only a toast raised inside the loop fails it.
        assertEquals(0, ShadowToast.shownToastCount())
    }

    @Test
    fun currencyConversionSendsThePairAndAmountAndShowsTheAnswer() {
        val queries = Collections.synchronizedList(mutableListOf<String>())
        // Port 0 lets the system choose a free port. The handler runs on the server's own thread,
        // which is why the test reads queries through a synchronized list.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/fxrate/index") { exchange ->
                queries.add(exchange.requestURI.query)
                // Any query whose text contains money=7 gets HTTP 500 with no body (length -1).
                // Everything else gets 15000, whatever the pair or amount.
                val ok = !exchange.requestURI.query.contains("money=7")
                val body = """{"code":200,"msg":"success","result":{"money":"15000"}}""".toByteArray()
                exchange.sendResponseHeaders(if (ok) 200 else 500, if (ok) body.size.toLong() else -1)
                if (ok) exchange.responseBody.write(body)
                exchange.close()
            }
            start()
        }
        // These are set before launch, so ObjectExchangeRate's getters send every request to this
        // server with key test-key.
        System.setProperty("exchange.base.url", "http://127.0.0.1:${server!!.address.port}/")
        System.setProperty("exchange.key", "test-key")
        val activity = launch()
        val b = activity.binding
        assertEquals("人民币" to "日元", b.tvFromI.text.toString() to b.tvToI.text.toString())

        // Each idle(1000) between currency actions moves Robolectric's clock a second, beyond the
        // 500 ms quick-click window that the later comment refers to.
        idle(1000)
        done(b.etInputNumI, "")
        assertEquals("输入金额不可为空", ShadowToast.getTextOfLatestToast())
        idle(1000)
        type(b.etInputNumI, "0")
        assertEquals("请输入有效数字", ShadowToast.getTextOfLatestToast())
        pick(activity, b.tvFromI, "日元")
        done(b.etInputNumI, "5")
        assertEquals("请选择不同的货币单位", ShadowToast.getTextOfLatestToast())
        // The empty, zero and same-currency inputs were all refused before any request went out.
        assertEquals(0, queries.size)

        pick(activity, b.tvFromI, "美元")
        assertEquals("美元" to "日元", b.tvFromI.text.toString() to b.tvToI.text.toString())
        type(b.etInputNumI, "100")
        waitUntil { b.tvResultI.text.isNotEmpty() }
        assertEquals("15000", b.tvResultI.text.toString())
        // The request carries the key, the codes for the two picked labels and the amount in its
        // Double form, in ExchangeRateInter's parameter order.
        assertEquals(listOf("key=test-key&fromcoin=USD&tocoin=JPY&money=100.0"), queries)

        // A repeat inside the quick-click window is dropped; a server error leaves the result.
        b.etInputNumI.onEditorAction(EditorInfo.IME_ACTION_DONE)
        idle(1000)
        done(b.etInputNumI, "7")
        waitUntil { queries.size == 2 }
        // After the failing request, a short real wait and an idle give any late extra request or
        // change to the result time to show before the two final checks.
        Thread.sleep(300)
        idle()
        assertEquals(2, queries.size)
        assertEquals("15000", b.tvResultI.text.toString())
    }
}
