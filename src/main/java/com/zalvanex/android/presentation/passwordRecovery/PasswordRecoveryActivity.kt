/*
 * Lets the user request a password recovery for an email address. Each tap on the recover button
 * first checks the typed email locally, and only a valid address is sent to the server while a
 * progress dialog is shown. A non-null response shows the server's message in a success toast and
 * closes the screen. A null response or a failed call only closes the dialog and keeps the screen
 * open for another try.
 */
package com.zalvanex.android.presentation.passwordRecovery

import android.os.Bundle
import android.util.Patterns
import android.widget.Toast
import com.zalvanex.android.R
import com.zalvanex.android.domain.remote.response.base.BaseRsm
import com.zalvanex.android.domain.remote.response.passwordRecovery.PasswordRecoveryRsm
import app.network.calls.ApiCalls
import app.ui.base.BaseActivity
import app.ui.toast.ToastUtils
import kotlinx.android.synthetic.main.activity_password_recovery.*

/**
 * Recover password screen
 *
 */
class PasswordRecoveryActivity : BaseActivity() {

  // Written by validateEmail on every tap and read by requestRecovery, so validation must run
  // before each request or the field is uninitialized or stale.
  private lateinit var email: String

  override fun isToolbarEnabled(): Boolean {
    return true
  }

  override fun isDrawerEnabled(): Boolean {
    return false
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_password_recovery)
    setToolbarTitle(getString(R.string.forget_pass_title))
    enableHomeUp()

    btnRecover.setOnClickListener {
      if (validateEmail()) {
        requestRecovery()
      }
    }
  }

  private fun validateEmail(): Boolean {
    // The value is trimmed, so an address typed with trailing spaces still matches, and the
    // trimmed text is what is sent.
    email = etEmail.text.toString().trim()

    if (email.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
      tilEmail.error = getString(R.string.forget_pass_email_not_valid)
      tilEmail.requestFocus()
      return false
    }

    return true
  }

  private fun requestRecovery() {
    showProgressDialog()
    // The first lambda handles a response (its second argument is ignored) and the trailing lambda
    // handles failure; both close the progress dialog.
    ApiCalls.requestPasswordRecovery(email, { response: BaseRsm<PasswordRecoveryRsm>?, _ ->
      dismissProgressDialog()
      response?.let {
        ToastUtils.success(applicationContext, it.message, Toast.LENGTH_LONG).show()
        finish()
      }
    }) { dismissProgressDialog() }
  }

}
