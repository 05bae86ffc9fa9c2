/*
 * Shows a remote web calculator inside the shared web-view layout and keeps it hidden behind a
 * loading dialog until the page has been trimmed. initView opens the dialog, hides and configures
 * the WebView, then loads the page. When loading finishes, the client injects a script, and only
 * that script's callback reveals the view and closes the dialog.
 */
package com.evraria.module_main.activity

import android.annotation.SuppressLint
import android.webkit.WebView
import android.webkit.WebViewClient
import com.evraria.lib_base.model.BaseViewModel
import com.evraria.lib_base.model.BaseViewModelActivity
import com.evraria.lib_base.model.hide
import com.evraria.lib_base.model.show
import com.evraria.module_main.databinding.ActivityWebViewBinding

class DeliveryCalActivity : BaseViewModelActivity<ActivityWebViewBinding, BaseViewModel>() {

    override fun createViewBinding(): ActivityWebViewBinding {
        return ActivityWebViewBinding.inflate(layoutInflater)
    }

    override fun createViewModel(): BaseViewModel {
        return BaseViewModel()
    }

    /**
     * The lint suppression covers enabling JavaScript, which the injected script needs in order to
     * run.
     */
    @SuppressLint("SetJavaScriptEnabled")
    override fun initView() {
        showLoadingDialog()
        binding.titleBar.setTitle("发货时间计算器")
        binding.wvTest.run {
            hide()
            settings.javaScriptEnabled = true
            webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)

                    // Hide the site's header and footer, then reveal the page
                    val jsCode = "(function() { document.querySelector('header').style.display='none';document.querySelector('footer').style.display='none';})()"
                    view?.evaluateJavascript(jsCode) {
                        // this@run names the WebView; a bare this here would be the WebViewClient.
                        this@run.show()
                        hideLoadingDialog()
                    }
                }
            }
            loadUrl("https://solutions.shopee.cn/sellers/delivery-calculator//")
        }
    }
}
