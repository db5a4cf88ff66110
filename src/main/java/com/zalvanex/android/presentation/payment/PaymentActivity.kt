/*
 * Shows a payment gateway page in a WebView and turns its return redirect into a result for the
 * calling screen. The page address comes from the "Url" extra and is loaded after JavaScript is
 * enabled. When navigation reaches the return address, its tap_id is checked with the server. A
 * "CAPTURED" status finishes with RESULT_OK and the id in the "TapId" extra. Any other status
 * shows a failure dialog that closes the screen without setting a result, so the caller gets the
 * default cancelled result.
 */
package com.zalvanex.android.presentation.payment

import android.annotation.SuppressLint
import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.zalvanex.android.R
import com.zalvanex.android.domain.remote.response.paymentStatus.PaymentStatusRsm
import app.network.calls.ApiCalls
import app.ui.base.BaseActivity
import kotlinx.android.synthetic.main.activity_payment.*
import org.jetbrains.anko.alert
import org.jetbrains.anko.appcompat.v7.Appcompat

/**
 * Web view to payment gateway
 *
 */
class PaymentActivity : BaseActivity() {

  /**
   * Set in onCreate before setupWebView, which loads it.
   */
  private lateinit var url: String

  private fun verifyPayment(tapId: String) {
    showProgressDialog()
    ApiCalls.getPaymentStatus(tapId, { response: PaymentStatusRsm? ->
      dismissProgressDialog()
      // With no response the dialog closes but the screen stays on the return page and no result
      // is set.
      if (response == null) return@getPaymentStatus

      if (response.status == "CAPTURED") {
        // The activity's own intent is reused as the result data, so the caller reads the id from
        // "TapId".
        intent.putExtra("TapId", response.id)
        setResult(Activity.RESULT_OK, intent)
        finish()
      } else {
        showFailureDialog()
      }
    }, { dismissProgressDialog() })
  }

  override fun isToolbarEnabled(): Boolean {
    return true
  }

  override fun isDrawerEnabled(): Boolean {
    return false
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_payment)
    setToolbarTitle(getString(R.string.payment_title))
    enableHomeUp()

    // The caller must pass "Url"; a missing extra makes the non-null assertion throw.
    url = intent.getStringExtra("Url")!!

    setupWebView()
  }

  @SuppressLint("SetJavaScriptEnabled")
  private fun setupWebView() {
    // Closed in onPageFinished, which runs again for every page the gateway loads.
    showProgressDialog()
    wvPayment.settings.javaScriptEnabled = true
    wvPayment.webViewClient = object : WebViewClient() {
      override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        dismissProgressDialog()
      }

      override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        val url = request?.url.toString()
        // Returning true for the return address keeps the WebView from loading it; only the query
        // parameters are used.
        if (url.contains("payment-return.example")) {
          val uri = Uri.parse(url)
          // The return address must carry tap_id, otherwise the non-null assertion throws.
          val tapId = uri.getQueryParameter("tap_id")!!

          verifyPayment(tapId)

          return true
        }
        view?.loadUrl(url)
        return false
      }
    }
    wvPayment.loadUrl(url)
  }

  private fun showFailureDialog() {
    alert(Appcompat, R.string.payment_failure_msg, R.string.payment_failure) {
      // The dialog can't be dismissed by back or outside taps, so the only way out is OK, which
      // also finishes the screen.
      isCancelable = false
      positiveButton(getString(R.string.common_ok)) {
        it.dismiss()
        finish()
      }
    }.show()
  }

}
