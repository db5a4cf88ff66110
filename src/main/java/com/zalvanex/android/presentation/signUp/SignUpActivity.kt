/*
 * Collects the sign-up form, checks it field by field and sends it through ApiCalls.signUp.
 * onCreate binds error clearing once and gates the button on validateInput, which copies every
 * field into the lateinit properties and stops at the first bad field. submitSignUp runs only
 * after a true result, so it reads the values captured at that click. A response carrying data
 * saves the user to AppPreferences, shows the server message and closes the screen.
 */
package com.zalvanex.android.presentation.signUp

import android.os.Bundle
import app.core.shared.data.local.prefs.AppPreferences
import android.util.Patterns
import android.widget.ScrollView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatRadioButton
import app.core.shared.ViewIds
import app.network.calls.ApiCalls
import app.ui.base.BaseActivity
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.zalvanex.android.R
import com.zalvanex.android.data.utils.ViewUtils
import com.zalvanex.android.domain.remote.response.base.BaseRsm
import com.zalvanex.android.domain.remote.response.signIn.SignInRsm
import app.ui.toast.ToastUtils

class SignUpActivity : BaseActivity() {

    /**
     * Sent unchanged with every request; nothing in this class changes it.
     */
    private var accountType: Int = 1
    /**
     * Set only when a radio button is checked, so reading it earlier throws; submitSignUp is
     * reached only after validateInput has confirmed one is checked.
     */
    private lateinit var gender: String

    /**
     * These are refilled from the views on every click of the button, so a retry after an error
     * sends the edited values.
     */
    private lateinit var name: String
    private lateinit var username: String
    private lateinit var password: String
    private lateinit var phone: String
    private lateinit var email: String
    private lateinit var civilId: String

    override fun isDrawerEnabled(): Boolean {
        return false
    }

    override fun isToolbarEnabled(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sign_up)

        setToolbarTitle(getString(R.string.sign_up_title))
        enableHomeUp()
        setupErrorClearing()

        // The request goes out only when validation passes, so a failing field never reaches the
        // network.
        findViewById<AppCompatButton>(ViewIds.btnSignUp).setOnClickListener {
            if (validateInput()) {
                submitSignUp()
            }
        }
    }

    private fun validateInput(): Boolean {
        name = findViewById<TextInputEditText>(ViewIds.etName).text.toString().trim()
        username = findViewById<TextInputEditText>(ViewIds.etUsername).text.toString().trim()
        // Not trimmed, unlike the other fields, so spaces count: a password of two spaces passes
        // the empty check below.
        password = findViewById<TextInputEditText>(ViewIds.etPassword).text.toString()
        phone = findViewById<TextInputEditText>(ViewIds.etPhone).text.toString().trim()
        email = findViewById<TextInputEditText>(ViewIds.etEmail).text.toString().trim()
        civilId = findViewById<TextInputEditText>(ViewIds.etCivilId).text.toString().trim()

        // The second check runs after the first, so if both buttons reported checked, "female"
        // would be kept.
        if (findViewById<AppCompatRadioButton>(ViewIds.rbMale).isChecked) {
            gender = "male"
        }
        if (findViewById<AppCompatRadioButton>(ViewIds.rbFemale).isChecked) {
            gender = "female"
        }

        // Checks run top to bottom and return at the first failure, so only one field is flagged
        // per click; with both name and email empty, only the name error appears.
        if (name.isEmpty()) {
            findViewById<TextInputLayout>(ViewIds.tilName).error =
                getString(R.string.sign_up_emty_name)
            // Scrolls to the layout's top edge so the error text just set is in view before focus
            // moves into the field.
            findViewById<ScrollView>(ViewIds.svContainer).smoothScrollTo(
                0,
                findViewById<TextInputLayout>(ViewIds.tilName).top
            )
            findViewById<TextInputEditText>(ViewIds.etName).requestFocus()
            return false
        }

        if (username.isEmpty()) {
            findViewById<TextInputLayout>(ViewIds.tilUsername).error =
                getString(R.string.sign_up_emty_username)
            findViewById<ScrollView>(ViewIds.svContainer).smoothScrollTo(
                0,
                findViewById<TextInputLayout>(ViewIds.tilUsername).top
            )
            findViewById<TextInputEditText>(ViewIds.etUsername).requestFocus()
            return false
        }

        if (password.isEmpty()) {
            findViewById<TextInputLayout>(ViewIds.tilPassword).error =
                getString(R.string.sign_up_empty_pass)
            findViewById<ScrollView>(ViewIds.svContainer).smoothScrollTo(
                0,
                findViewById<TextInputLayout>(ViewIds.tilPassword).top
            )
            findViewById<TextInputEditText>(ViewIds.etPassword).requestFocus()
            return false
        }

        if (phone.isEmpty()) {
            findViewById<TextInputLayout>(ViewIds.tilPhone).error =
                getString(R.string.sign_up_empty_phone)
            findViewById<ScrollView>(ViewIds.svContainer).smoothScrollTo(
                0,
                findViewById<TextInputLayout>(ViewIds.tilPhone).top
            )
            findViewById<TextInputEditText>(ViewIds.etPhone).requestFocus()
            return false
        }

        // One message covers both an empty value and one that fails Android's
        // Patterns.EMAIL_ADDRESS match.
        if (email.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            findViewById<TextInputLayout>(ViewIds.tilEmail).error =
                getString(R.string.sign_up_empty_email)
            findViewById<ScrollView>(ViewIds.svContainer).smoothScrollTo(
                0,
                findViewById<TextInputLayout>(ViewIds.tilEmail).top
            )
            findViewById<TextInputEditText>(ViewIds.etEmail).requestFocus()
            return false
        }

        // No separate empty check here; whether a blank value passes depends on
        // ViewUtils.isValidId.
        if (!ViewUtils.isValidId(civilId)) {
            findViewById<TextInputLayout>(ViewIds.tilCivilId).error =
                getString(R.string.sign_up_empty_id)
            findViewById<ScrollView>(ViewIds.svContainer).smoothScrollTo(
                0,
                findViewById<TextInputLayout>(ViewIds.tilCivilId).top
            )
            findViewById<TextInputEditText>(ViewIds.etCivilId).requestFocus()
            return false
        }

        // Gender has no text layout to hold an error, so a toast is shown instead and the view is
        // not scrolled.
        if (!findViewById<AppCompatRadioButton>(ViewIds.rbMale).isChecked &&
            !findViewById<AppCompatRadioButton>(ViewIds.rbFemale).isChecked
        ) {
            ToastUtils.error(
                applicationContext,
                R.string.sign_up_empty_gender,
                Toast.LENGTH_SHORT
            ).show()
            return false
        }

        return true
    }

    // Hides a field's error as soon as the user types into it again.
    private fun setupErrorClearing() {
        // Clears only when the new text is non-empty, so deleting a field back to empty does not
        // bring the error back; it returns on the next click through validateInput.
        ViewUtils.bindTextChanged(findViewById<TextInputEditText>(ViewIds.etName)) {
            if (it.isNotEmpty()) {
                findViewById<TextInputLayout>(ViewIds.tilName).isErrorEnabled = false
            }
        }
        ViewUtils.bindTextChanged(findViewById<TextInputEditText>(ViewIds.etUsername)) {
            if (it.isNotEmpty()) {
                findViewById<TextInputLayout>(ViewIds.tilUsername).isErrorEnabled = false
            }
        }
        ViewUtils.bindTextChanged(findViewById<TextInputEditText>(ViewIds.etPassword)) {
            if (it.isNotEmpty()) {
                findViewById<TextInputLayout>(ViewIds.tilPassword).isErrorEnabled = false
            }
        }
        ViewUtils.bindTextChanged(findViewById<TextInputEditText>(ViewIds.etPhone)) {
            if (it.isNotEmpty()) {
                findViewById<TextInputLayout>(ViewIds.tilPhone).isErrorEnabled = false
            }
        }
        ViewUtils.bindTextChanged(findViewById<TextInputEditText>(ViewIds.etEmail)) {
            if (it.isNotEmpty()) {
                findViewById<TextInputLayout>(ViewIds.tilEmail).isErrorEnabled = false
            }
        }
        ViewUtils.bindTextChanged(findViewById<TextInputEditText>(ViewIds.etCivilId)) {
            if (it.isNotEmpty()) {
                findViewById<TextInputLayout>(ViewIds.tilCivilId).isErrorEnabled = false
            }
        }
    }

    private fun submitSignUp() {
        // The dialog is dismissed in both the success and the failure callback, so neither path
        // leaves it showing.
        showProgressDialog()
        ApiCalls.signUp(
            username = username,
            password = password,
            name = name,
            email = email,
            mobileNumber = phone,
            accountType = accountType,
            civilId = civilId,
            gender = gender,
            success = { signUpResponse: BaseRsm<SignInRsm>?, errorCode: String? ->
                dismissProgressDialog()
                if (signUpResponse != null) {
                    // A non-null response whose data is null only dismisses the dialog: no toast
                    // is shown and the screen stays open.
                    signUpResponse.data?.let { signIn ->
                        AppPreferences.saveUser(signIn.user)
                        ToastUtils.success(
                            applicationContext,
                            signUpResponse.message,
                            Toast.LENGTH_LONG
                        ).show()
                        // Runs after the user is saved, so the next screen can read the stored
                        // user.
                        finish()
                    }
                }
            },
            failed = { errorCode: String? ->
                dismissProgressDialog()
            }
        )
    }
}
