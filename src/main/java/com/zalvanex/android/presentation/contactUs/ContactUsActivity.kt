/*
 * Runs a contact screen that has a four-field message form and a row of buttons that open the
 * site's contact channels. onCreate sets up the layout and toolbar, attaches the error-clearing
 * watchers, requests the contact info, and wires the send button. validateForm reads the trimmed
 * field values into the activity's fields, and sendContactUs posts them with non-null assertions.
 * Because the send button calls sendContactUs only after validateForm returns true, those
 * assertions hold. The contact-info response decides which channel buttons stay visible, and a
 * failed or empty response hides the whole row.
 */
package com.zalvanex.android.presentation.contactUs

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.util.Patterns
import android.widget.Toast
import app.network.calls.ApiCalls
import app.ui.base.BaseActivity
import com.zalvanex.android.R
import com.zalvanex.android.data.utils.bindTextChanged
import com.zalvanex.android.data.utils.hide
import com.zalvanex.android.domain.remote.response.contactInfo.Site
import app.ui.toast.ToastUtils
import kotlinx.android.synthetic.main.activity_contact_us.*

class ContactUsActivity : BaseActivity() {

    // Stays null until validateForm first runs, then holds the trimmed text of its field.
    private var name: String? = null
    private var mobile: String? = null
    private var email: String? = null
    private var message: String? = null

    override fun isToolbarEnabled(): Boolean {
        return true
    }

    override fun isDrawerEnabled(): Boolean {
        return false
    }

    // Runs after a successful send. The watchers in bindErrorClearers act only on non-empty text,
    // so clearing the fields leaves the error state as it is.
    private fun clearForm() {
        etName.setText("")
        etMobile.setText("")
        etEmail.setText("")
        etMessage.setText("")
    }

    // Checks name, mobile, email and message in that order and stops at the first failure. Each
    // tap therefore shows at most one new error and scrolls to that field. For example, a filled
    // name with a blank mobile sets only the mobile error, and email is never checked.
    private fun validateForm(): Boolean {
        // Trimming makes whitespace-only input count as empty.
        name = etName.text.toString().trim()
        mobile = etMobile.text.toString().trim()
        email = etEmail.text.toString().trim()
        message = etMessage.text.toString().trim()

        return when {
            name.isNullOrEmpty() -> {
                tilName.error = getString(R.string.contact_empty_name)
                svContainer.scrollTo(0, tilName.top)
                false
            }
            mobile.isNullOrEmpty() -> {
                tilMobile.error = getString(R.string.contact_empty_mobile)
                svContainer.scrollTo(0, tilMobile.top)
                false
            }
            // A blank email and a malformed one get the same error text. The `!!` cannot throw
            // here, because the `||` stops early when email is null or empty.
            email.isNullOrEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email!!).matches() -> {
                tilEmail.error = getString(R.string.contact_empty_email)
                svContainer.scrollTo(0, tilEmail.top)
                false
            }
            message.isNullOrEmpty() -> {
                tilMessage.error = getString(R.string.contact_empty_message)
                svContainer.scrollTo(0, tilMessage.top)
                false
            }
            else -> true
        }
    }

    // Both callbacks hide the loading indicator first, so it never stays on after the request ends
    // either way.
    private fun loadContactInfo() {
        showLoading()
        ApiCalls.getContactInfo({ rsm, _ ->
            hideLoading()
            // A null response or null data falls through to the elvis branch and hides the social
            // row, just as a request failure does.
            rsm?.data?.run {
                setupSocialLinks(site)
            } ?: run {
                hide(llSocial)
            }

        }, { _ ->
            hideLoading()
            hide(llSocial)
        })
    }

    // Closes the progress dialog on success and on error. Only a non-null response clears the form
    // and shows a success toast.
    private fun sendContactUs() {
        showProgressDialog()
        // These assertions rely on validateForm having filled all four fields with non-empty
        // values.
        ApiCalls.contactUs(name!!, email!!, mobile!!, message!!, { response, _ ->
            dismissProgressDialog()
            response?.run {
                clearForm()
                ToastUtils.success(applicationContext, message, Toast.LENGTH_SHORT).show()
            }
        }, {
            dismissProgressDialog()
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contact_us)

        setToolbarTitle(getString(R.string.contact_title))
        enableHomeUp()

        // Attached before any validation, so an error shown by a failed send goes away as soon as
        // the user types into that field.
        bindErrorClearers()
        loadContactInfo()

        // Sends only when every field passes. Otherwise validateForm has already shown the first
        // error.
        btnSend.setOnClickListener {
            if (validateForm())
                sendContactUs()
        }
    }

    private fun setupSocialLinks(site: Site) {
        if (site.email.isEmpty()) {
            hide(btnEmail)
        } else {
            btnEmail.setOnClickListener {
                // ACTION_SENDTO with a mailto URI limits the chooser to apps that send email.
                val mailIntent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + site.email))
                startActivity(Intent.createChooser(mailIntent, getString(R.string.contact_send_mail)))
            }
        }

        if (site.phone.isEmpty()) {
            hide(btnPhone)
        } else {
            btnPhone.setOnClickListener {
                // ACTION_DIAL fills in the number in the dialer without placing the call.
                val phoneIntent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + site.phone))
                startActivity(phoneIntent)
            }
        }

        if (site.mobile.isEmpty()) {
            hide(btnMobile)
        } else {
            btnMobile.setOnClickListener {
                val mobileIntent =
                    Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + site.mobile))
                startActivity(mobileIntent)
            }
        }

        // A geo URI needs both coordinates, so the button is hidden if either one is empty.
        if (site.lat.isEmpty() || site.lng.isEmpty()) {
            hide(btnLocation)
        } else {
            btnLocation.setOnClickListener {
                val gmmIntentUri = Uri.parse("geo:${site.lat},${site.lng}")
                val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
                // Sets the package, so the intent goes only to the maps app rather than any
                // handler of geo URIs.
                mapIntent.setPackage("com.google.android.apps.maps")
                startActivity(mapIntent)
            }
        }

        if (site.facebook.isEmpty()) {
            hide(btnFacebook)
        } else {
            btnFacebook.setOnClickListener {
                val fbUri = Uri.parse(site.facebook)
                try {
                    // getPackageInfo throws NameNotFoundException when the package is not
                    // installed, and that exception selects the browser fallback.
                    packageManager.getPackageInfo("com.facebook.katana", 1)
                    val facebookIntent = Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/" + fbUri.lastPathSegment))
                    startActivity(facebookIntent)
                } catch (e: PackageManager.NameNotFoundException) {
                    val browserIntent = Intent(Intent.ACTION_VIEW, fbUri)
                    startActivity(browserIntent)
                }
            }
        }

        if (site.twitter.isEmpty()) {
            hide(btnTwitter)
        } else {
            btnTwitter.setOnClickListener {
                val twitterUri = Uri.parse(site.twitter)
                try {
                    packageManager.getPackageInfo("com.twitter.android", 1)
                    val twitterIntent =
                        Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?user_id=" + twitterUri.lastPathSegment))
                    startActivity(twitterIntent)
                } catch (e: PackageManager.NameNotFoundException) {
                    val browserIntent = Intent(Intent.ACTION_VIEW, twitterUri)
                    startActivity(browserIntent)
                }
            }
        }

        if (site.snapchat.isEmpty()) {
            hide(btnSnapChat)
        } else {
            btnSnapChat.setOnClickListener {
                val snapUri = Uri.parse(site.snapchat)
                try {
                    packageManager.getPackageInfo("com.snapchat.android", 1)
                    val snapIntent =
                        Intent(Intent.ACTION_VIEW, Uri.parse("https://snapchat.com/add/:" + snapUri.lastPathSegment))
                    // Same pattern as Facebook: the app-specific link is tried first, and the
                    // catch block opens the configured URL instead.
                    startActivity(snapIntent)
                } catch (e: PackageManager.NameNotFoundException) {
                    val browserIntent = Intent(Intent.ACTION_VIEW, snapUri)
                    startActivity(browserIntent)
                }
            }
        }

        if (site.instagram.isEmpty()) {
            hide(btnInstagram)
        } else {
            btnInstagram.setOnClickListener {
                val instagramUri = Uri.parse(site.instagram)
                try {
                    // Only the installed-app check picks between the /_u/ link and the plain
                    // configured URL.
                    packageManager.getPackageInfo("com.instagram.android", 1)
                    val instagramIntent =
                        Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com/_u/" + instagramUri.lastPathSegment))
                    startActivity(instagramIntent)
                } catch (e: PackageManager.NameNotFoundException) {
                    val browserIntent = Intent(Intent.ACTION_VIEW, instagramUri)
                    startActivity(browserIntent)
                }
            }
        }

        if (site.youtube.isEmpty()) {
            hide(btnYoutube)
        } else {
            btnYoutube.setOnClickListener {
                val youTubeUri = Uri.parse(site.youtube)
                try {
                    packageManager.getPackageInfo("com.google.android.youtube", 1)
                    // For example, a configured URL ending in /abc123 opens vnd.youtube:abc123.
                    val youtubeIntent = Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + youTubeUri.lastPathSegment))
                    startActivity(youtubeIntent)
                } catch (e: PackageManager.NameNotFoundException) {
                    val browserIntent = Intent(Intent.ACTION_VIEW, youTubeUri)
                    startActivity(browserIntent)
                }
            }
        }

    }

    // Each watcher turns off its field's error only when the text becomes non-empty. Deleting the
    // text leaves the error off until validateForm sets it again.
    private fun bindErrorClearers() {
        etName.bindTextChanged {
            if (it.isNotEmpty()) {
                tilName.isErrorEnabled = false
            }
        }

        etMobile.bindTextChanged {
            if (it.isNotEmpty()) {
                tilMobile.isErrorEnabled = false
            }
        }

        etEmail.bindTextChanged {
            if (it.isNotEmpty()) {
                tilEmail.isErrorEnabled = false
            }
        }

        etMessage.bindTextChanged {
            if (it.isNotEmpty()) {
                tilMessage.isErrorEnabled = false
            }
        }
    }

}
