/*
 * Hand-written view binding whose root is the RecyclerView itself, so activity_main must have
 * rvTool as its root element.
 */
package com.evraria.module_main.databinding

import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.evraria.module_main.R

/**
 * The binding of layout/activity_main.xml, as the view-binding generator would write it.
 */
class ActivityMainBinding private constructor(
    val rvTool: RecyclerView,
) : ViewBinding {

    override fun getRoot(): RecyclerView = rvTool

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityMainBinding {
            // A root of another class fails this cast with ClassCastException. The null parent
            // leaves the root unattached until setContentView places it.
            return ActivityMainBinding(inflater.inflate(R.layout.activity_main, null, false) as RecyclerView)
        }
    }
}
