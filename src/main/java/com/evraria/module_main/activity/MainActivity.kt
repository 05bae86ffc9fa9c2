/*
 * Shows the launcher grid. It binds the layout through ActivityMainBinding, fills a four-column
 * MainToolAdapter with toolList, and starts the tapped tool's activity class. It keeps no screen
 * state, so a bare BaseViewModel serves. All set-up is in initView, which BaseViewModelActivity
 * calls after setContentView.
 */
package com.evraria.module_main.activity

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.evraria.lib_base.model.BaseRvAdapter
import com.evraria.lib_base.model.BaseViewModel
import com.evraria.lib_base.model.BaseViewModelActivity
import com.evraria.module_main.adapter.MainToolAdapter
import com.evraria.module_main.databinding.ActivityMainBinding
import com.evraria.module_main.entity.ToolEntity
import com.evraria.module_main.entity.toolList

/**
 * The app's start: the tools of toolList in a grid; a tap opens the tool.
 */
class MainActivity : BaseViewModelActivity<ActivityMainBinding, BaseViewModel>() {

    private val toolAdapter by lazy { MainToolAdapter() }

    override fun createViewBinding(): ActivityMainBinding {
        return ActivityMainBinding.inflate(layoutInflater)
    }

    override fun createViewModel(): BaseViewModel {
        return BaseViewModel()
    }

    override fun initView() {
        binding.rvTool.layoutManager = GridLayoutManager(this, 4)
        binding.rvTool.adapter = toolAdapter
        toolAdapter.refreshData(toolList)
        toolAdapter.setOnListClickListener(object : BaseRvAdapter.OnListClickListener<ToolEntity> {
            override fun itemClick(view: View, position: Int, data: ToolEntity) {
                // data.clz is the activity class itself, so the intent is explicit and needs no
                // intent filter.
                startActivity(Intent(this@MainActivity, data.clz))
            }
        })
    }
}
