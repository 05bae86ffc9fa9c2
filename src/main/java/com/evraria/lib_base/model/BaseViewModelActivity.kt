/*
 * Runs one fixed start-up for every screen. onCreate makes the subclass's binding, applies
 * initFitsSystemWindows to its root and sets the root as content. It then makes the view model and
 * calls initView, so initView can use both binding and viewModel. The helpers show and dismiss a
 * DialogX WaitDialog tied to this activity, which needs DialogX.init to have run in the
 * Application first.
 */
package com.evraria.lib_base.model

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.kongzue.dialogx.dialogs.WaitDialog

/**
 * Sets the binding's root as the content view, creates the view model, then hands on to initView().
 */
abstract class BaseViewModelActivity<VB : ViewBinding, VM : BaseViewModel> : AppCompatActivity() {

    lateinit var binding: VB
    protected lateinit var viewModel: VM

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = createViewBinding()
        binding.root.fitsSystemWindows = initFitsSystemWindows()
        setContentView(binding.root)
        viewModel = createViewModel()
        initView()
    }

    abstract fun createViewBinding(): VB

    abstract fun createViewModel(): VM

    abstract fun initView()

    /**
     * Whether the content keeps clear of the system bars.
     */
    open fun initFitsSystemWindows(): Boolean {
        return true
    }

    fun showLoadingDialog() {
        WaitDialog.show(this, "加载中...")
    }

    fun hideLoadingDialog() {
        WaitDialog.dismiss(this)
    }

    fun toastShort(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }
}

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    // GONE also frees the view's space in the layout, unlike INVISIBLE.
    visibility = View.GONE
}
