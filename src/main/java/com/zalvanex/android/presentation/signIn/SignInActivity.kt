/*
 * Signs a user in with email and password, checking both fields for emptiness before making the
 * sign-in call. On a success that carries data, the returned user is stored in AppPreferences, a
 * toast shows the server message and the screen closes. The other links open password recovery and
 * sign-up.
 */
package com.zalvanex.android.presentation.signIn

import android.os.Bundle
import android.widget.Toast
import app.core.shared.data.local.prefs.AppPreferences
import app.network.calls.ApiCalls
import app.ui.base.BaseActivity
import com.zalvanex.android.R
import com.zalvanex.android.data.utils.bindTextChanged
import com.zalvanex.android.presentation.passwordRecovery.PasswordRecoveryActivity
import com.zalvanex.android.presentation.signUp.SignUpActivity
import app.ui.toast.ToastUtils
import kotlinx.android.synthetic.main.activity_sign_in.*
import org.jetbrains.anko.intentFor

class SignInActivity : BaseActivity() {

    /**
     * These are set only in validateInput, and signIn runs only after it returns true, so both are
     * initialized by then.
     */
    private lateinit var email: String
    private lateinit var password: String

    override fun isToolbarEnabled(): Boolean {
        return false
    }

    override fun isDrawerEnabled(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sign_in)
        setupTextWatchers()
        setupClickListeners()
    }

    /**
     * Checks the username before the password, so when both are empty only the username error
     * shows and takes focus. Values are trimmed, so input made only of spaces counts as empty.
     */
    private fun validateInput(): Boolean {
        email = etUsername.text.toString().trim()
        password = etPassword.text.toString().trim()
        if (email.isEmpty()) {
            tilUsername.error = getString(R.string.sign_in_empty_username)
            etUsername.requestFocus()
            return false
        }
        if (password.isEmpty()) {
            tilPassword.error = getString(R.string.sign_in_empty_pass)
            etPassword.requestFocus()
            return false
        }
        return true
    }

    private fun setupClickListeners() {
        btnBack.setOnClickListener {
            onBackPressed()
        }
        tvForgetPassword.setOnClickListener {
            startActivity(intentFor<PasswordRecoveryActivity>())
        }
        btnSignIn.setOnClickListener {
            if (validateInput())
                signIn()
        }
        tvSignUp.setOnClickListener {
            startActivity(intentFor<SignUpActivity>())
        }
    }

    /**
     * Clears a field's error as soon as it holds any text again. Clearing the text back to empty
     * does not bring the error back until the next sign-in attempt.
     */
    private fun setupTextWatchers() {
        etUsername.bindTextChanged {
            if (it.isNotEmpty())
                tilUsername.isErrorEnabled = false
        }

        etPassword.bindTextChanged {
            if (it.isNotEmpty())
                tilPassword.isErrorEnabled = false
        }
    }

    private fun signIn() {
        showProgressDialog()
        // The progress dialog is dismissed on both success and error. On a null success response,
        // or one without data, the screen stays open and shows nothing.
        ApiCalls.signIn(email, password,
            onSuccess = { response, _ ->
                dismissProgressDialog()

                if (response?.data != null) {
                    // The user is saved before the toast and finish, so it is already stored when
                    // this screen closes.
                    AppPreferences.saveUser(response.data!!.user)
                    ToastUtils.success(applicationContext, response.message, Toast.LENGTH_LONG).show()
                    finish()
                }
            },
            onError = {
                dismissProgressDialog()
            })
    }
}
