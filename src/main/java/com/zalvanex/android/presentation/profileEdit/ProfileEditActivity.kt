/*
 * Lets the signed-in user edit their profile and send it to the server. onCreate fills the form
 * from the stored user and wires listeners; tapping save runs validateInputs, which copies the
 * trimmed field values into lateinit properties and stops at the first invalid field. Only when
 * validation passes does submitProfile send those properties through ApiCalls.updateProfile; a
 * response carrying data replaces the stored user, shows the server message and closes the screen.
 * Field errors are cleared as soon as the user types into that field again.
 */
package com.zalvanex.android.presentation.profileEdit

import android.os.Bundle
import android.util.Patterns
import android.widget.Toast
import com.zalvanex.android.R
import com.zalvanex.android.data.utils.bindTextChanged
import com.zalvanex.android.domain.remote.response.base.BaseRsm
import com.zalvanex.android.domain.remote.response.signIn.SignInRsm
import app.core.shared.data.local.prefs.AppPreferences
import app.network.calls.ApiCalls
import app.ui.base.BaseActivity
import app.ui.toast.ToastUtils
import kotlinx.android.synthetic.main.activity_profile_edit.*

class ProfileEditActivity : BaseActivity() {
    override fun isDrawerEnabled(): Boolean {
        return false
    }

    override fun isToolbarEnabled(): Boolean {
        return true
    }

    // These are assigned on each validateInputs call and read by submitProfile, so they must not
    // be read before a validation has run.
    private lateinit var name: String
    private lateinit var username: String
    private lateinit var password: String
    private lateinit var phone: String
    private lateinit var email: String
    private lateinit var civilId: String
    private lateinit var gender: String
    // Never reassigned here, so every update sends 1.
    private var type: Int = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile_edit)
        setToolbarTitle(getString(R.string.edit_profile_title))
        enableHomeUp()
        populateFields()
        setupListeners()
    }

    private fun populateFields() {
        // Assumes a user is stored; the !! throws if AppPreferences has none.
        val user = AppPreferences.getUser()!!
        etName.setText(user.name)
        etUsername.setText(user.username)
        etPhone.setText(user.phone)
        etEmail.setText(user.email)
        etCivilId.setText(user.civilId)
        // Any gender value other than "male" checks the female button.
        if (user.gender == "male") rbMale.isChecked = true else rbFemale.isChecked = true
    }

    private fun setupListeners() {
        // An error is cleared once the field has text; emptying it again does not bring the error
        // back until the next save.
        etName.bindTextChanged { if (it.isNotEmpty()) tilName.isErrorEnabled = false }
        etUsername.bindTextChanged { if (it.isNotEmpty()) tilUsername.isErrorEnabled = false }
        etPassword.bindTextChanged { if (it.isNotEmpty()) tilPassword.isErrorEnabled = false }
        etPhone.bindTextChanged { if (it.isNotEmpty()) tilPhone.isErrorEnabled = false }
        etEmail.bindTextChanged { if (it.isNotEmpty()) tilEmail.isErrorEnabled = false }
        etCivilId.bindTextChanged { if (it.isNotEmpty()) tilCivilId.isErrorEnabled = false }
        btnSave.setOnClickListener { if (validateInputs()) submitProfile() }
    }

    private fun validateInputs(): Boolean {
        name = etName.text.toString().trim()
        username = etUsername.text.toString().trim()
        // The password is kept untrimmed and is not validated, so an empty value is sent as typed.
        password = etPassword.text.toString()
        phone = etPhone.text.toString().trim()
        email = etEmail.text.toString().trim()
        civilId = etCivilId.text.toString().trim()

        // If neither button is checked, gender stays unset, but the gender check below returns
        // false before it is read.
        if (rbMale.isChecked) gender = "male"
        if (rbFemale.isChecked) gender = "female"

        // Checks run in this order and stop at the first failure, so only one field shows an error
        // per tap, scrolled into view and focused.
        if (name.isEmpty()) {
            tilName.error = getString(R.string.sign_up_emty_name)
            svContainer.smoothScrollTo(0, tilName.top)
            etName.requestFocus()
            return false
        } else if (username.isEmpty()) {
            tilUsername.error = getString(R.string.sign_up_emty_username)
            svContainer.smoothScrollTo(0, tilUsername.top)
            etUsername.requestFocus()
            return false
        } else if (phone.isEmpty()) {
            tilPhone.error = getString(R.string.sign_up_empty_phone)
            svContainer.smoothScrollTo(0, tilPhone.top)
            etPhone.requestFocus()
            return false
        } else if (email.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            tilEmail.error = getString(R.string.sign_up_empty_email)
            svContainer.smoothScrollTo(0, tilEmail.top)
            etEmail.requestFocus()
            return false
        } else if (civilId.isEmpty()) {
            tilCivilId.error = getString(R.string.sign_up_empty_id)
            svContainer.smoothScrollTo(0, tilCivilId.top)
            etCivilId.requestFocus()
            return false
        } else if (!rbMale.isChecked && !rbFemale.isChecked) {
            ToastUtils.error(applicationContext, R.string.sign_up_empty_gender, Toast.LENGTH_SHORT).show()
            return false
        } else {
            return true
        }
    }

    private fun submitProfile() {
        showProgressDialog()
        // The first lambda handles a response and the second a failure; both dismiss the progress
        // dialog.
        ApiCalls.updateProfile(username, password, name, email, phone, type, civilId, gender, { baseRsm: BaseRsm<SignInRsm>?, message: String? ->
            dismissProgressDialog()
            // With a null response or null data, only the progress dialog closes and the screen
            // stays open.
            if (baseRsm != null) {
                val data = baseRsm.data
                if (data != null) {
                    AppPreferences.saveUser(data.user)
                    ToastUtils.success(applicationContext, baseRsm.message, Toast.LENGTH_LONG).show()
                    finish()
                }
            }
        }) { message: String? -> dismissProgressDialog() }
    }
}
