/*
 * Presents a remote rate tool in the shared web-view layout and hides the page until a script has
 * removed the site's surrounding chrome. The order in initView matters: open the loading dialog,
 * hide the WebView, enable JavaScript, attach the client, then load. The client's onPageFinished
 * runs the cleanup script, and its callback reveals the WebView and dismisses the dialog.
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

class ExchangeRateActivity : BaseViewModelActivity<ActivityWebViewBinding, BaseViewModel>() {

    override fun createViewBinding(): ActivityWebViewBinding {
        return ActivityWebViewBinding.inflate(layoutInflater)
    }

    override fun createViewModel(): BaseViewModel {
        return BaseViewModel()
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initView() {
        showLoadingDialog()
        binding.titleBar.setTitle("汇率换算工具")
        binding.wvTest.run {
            hide()
            settings.javaScriptEnabled = true
            webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)

                    // Hide the site's header, footer, breadcrumbs and tab bar, then reveal the page
                    val jsCode = "(function() { var header = document.getElementById('amz-header');if (header) { header.style.display = 'none'; }var footer = document.getElementById('amz-footer');if (footer) { footer.style.display = 'none'; }var elements1 = document.getElementsByClassName('crumb-wrapper');for (var i = 0; i < elements1.length; i++) {    elements1[i].style.display = 'none';}var elements2 = document.getElementsByClassName('m-link-tabs is-sticky exchangepage-tabs--mobile');for (var i = 0; i < elements2.length; i++) {    elements2[i].style.display = 'none';}})()"
                    // Each lookup in the script is guarded or looped, so a missing element is
                    // skipped rather than stopping the script. The multi-word class name matches
                    // only elements that carry all three classes.
                    view?.evaluateJavascript(jsCode) {
                        // this@run targets the WebView, because inside the object expression a
                        // bare this is the WebViewClient.
                        this@run.show()
                        hideLoadingDialog()
                    }
                }
            }
            loadUrl("https://www.dny123.com/tools-dnyhuilv")
        }
    }
}
