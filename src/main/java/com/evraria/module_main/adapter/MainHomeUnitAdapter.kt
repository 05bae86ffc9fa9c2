/*
 * Lists UnitTypeResult entries by their unit field alone; the item layout's root must be a
 * TextView, or the cast in bind throws ClassCastException.
 */
package com.evraria.module_main.adapter

import android.view.View
import android.widget.TextView
import com.evraria.lib_base.model.BaseRvAdapter
import com.evraria.module_main.R
import com.evraria.module_main.entity.UnitTypeResult

/**
 * The units or currencies offered by the units screen's bottom picker.
 */
class MainHomeUnitAdapter : BaseRvAdapter<UnitTypeResult>(R.layout.item_main_unit) {

    override fun bind(view: View, data: UnitTypeResult) {
        (view as TextView).text = data.unit
    }
}
