/*
 * Starts whatever activity the manifest marks as launcher, so that entry is tested too. It then
 * checks that the grid shows toolList's eight names in order and that tapping two tools starts
 * UnitsActivity and ExchangeRateActivity.
 */
package com.evraria.module_main

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evraria.module_main.activity.ExchangeRateActivity
import com.evraria.module_main.activity.UnitsActivity
import com.evraria.module_main.entity.toolList
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun launcherListsTheEightToolsAndATapStartsTheTool() {
        val context = RuntimeEnvironment.getApplication()
        // The launch intent comes from the package manager, so it reflects the manifest rather
        // than a class named in the test.
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        val activity = Robolectric.buildActivity(Class.forName(launch.component!!.className)
            .asSubclass(android.app.Activity::class.java), launch).setup().get()
        // Runs pending main-looper work so every row is laid out; findViewHolderForAdapterPosition
        // gives null for a row that is not.
        shadowOf(Looper.getMainLooper()).idle()
        val grid = activity.findViewById<RecyclerView>(R.id.rvTool)
        val items = (0 until grid.adapter!!.itemCount).map { grid.findViewHolderForAdapterPosition(it)!!.itemView }
        assertEquals(toolList.map { it.name }, items.map { it.findViewById<TextView>(R.id.tvName).text.toString() })
        assertEquals(8, items.size)

        // Rows are found by name through toolList, so the checks do not depend on where a tool
        // sits in the grid.
        items[toolList.indexOfFirst { it.name == "单位换算" }].performClick()
        // nextStartedActivity removes the intent it returns, so the second check sees only the
        // second tap's intent.
        assertEquals(UnitsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        items[toolList.indexOfFirst { it.name == "汇率换算" }].performClick()
        assertEquals(ExchangeRateActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
