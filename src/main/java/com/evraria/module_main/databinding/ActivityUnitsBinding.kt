package com.evraria.module_main.databinding

import android.view.LayoutInflater
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.evraria.module_main.R
import com.google.android.material.tabs.TabLayout

/**
 * The binding of layout/activity_units.xml, as the view-binding generator would write it.
 */
class ActivityUnitsBinding private constructor(
    private val rootView: LinearLayout,
    val tab: TabLayout,
    val tvFrom: TextView,
    val ivTransition: Button,
    val tvTo: TextView,
    val etInputNum: EditText,
    val tvResult: TextView,
    val tvFromI: TextView,
    val tvToI: TextView,
    val etInputNumI: EditText,
    val tvResultI: TextView,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityUnitsBinding {
            // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
            val root = inflater.inflate(R.layout.activity_units, null, false) as LinearLayout
            // Arguments must follow the constructor's order. Each findViewById takes its view type
            // from the matching parameter, so an id that names a view of another class fails here,
            // while the binding is built.
            return ActivityUnitsBinding(
                root, root.findViewById(R.id.tab), root.findViewById(R.id.tvFrom), root.findViewById(R.id.ivTransition),
                root.findViewById(R.id.tvTo), root.findViewById(R.id.etInputNum), root.findViewById(R.id.tvResult),
                root.findViewById(R.id.tvFromI), root.findViewById(R.id.tvToI), root.findViewById(R.id.etInputNumI),
                root.findViewById(R.id.tvResultI),
            )
        }
    }
}
