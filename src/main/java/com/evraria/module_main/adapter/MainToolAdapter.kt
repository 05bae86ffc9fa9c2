/*
 * Binds each ToolEntity into item_main_tool, which must contain ivIcon and tvName; icon is used as
 * a drawable resource id, and both views are looked up again on every bind.
 */
package com.evraria.module_main.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.evraria.lib_base.model.BaseRvAdapter
import com.evraria.module_main.R
import com.evraria.module_main.entity.ToolEntity

/**
 * The launcher's grid of tools: icon and name.
 */
class MainToolAdapter : BaseRvAdapter<ToolEntity>(R.layout.item_main_tool) {

    override fun bind(view: View, data: ToolEntity) {
        view.findViewById<ImageView>(R.id.ivIcon).setImageResource(data.icon)
        view.findViewById<TextView>(R.id.tvName).text = data.name
    }
}
