/*
 * Small helpers for views, Glide image loading, text input, a 12-digit identifier check, multipart
 * form parts, the cart badge, alerts and permission checks. Most are extension or top-level
 * functions, and the ViewUtils object only forwards to them so Java code can call them as static
 * methods. The only outside state read is the cart count in AppPreferences and AppResources'
 * context, used for the badge and for reading images.
 */
package com.zalvanex.android.data.utils

import android.app.Activity
import app.core.shared.data.local.prefs.AppPreferences
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.net.Uri
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import androidx.annotation.ColorRes
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.zalvanex.android.R
import com.zalvanex.android.data.application.AppResources
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.jetbrains.anko.alert
import org.jetbrains.anko.appcompat.v7.Appcompat

/**
 * Yields null when view is null. Otherwise the keyboard is hidden through the view's window token,
 * and only while the input manager is active.
 */
fun hideKeyboard(context: Context, view: View?) = view?.let {
    val inputManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    if (inputManager.isActive) inputManager.hideSoftInputFromWindow(view.windowToken, 0)
}

/**
 * attachToRoot is false, so the parent only supplies layout params and the caller adds the view,
 * as a RecyclerView adapter does.
 */
fun ViewGroup.inflate(@LayoutRes layoutId: Int) : View = LayoutInflater.from(this.context).inflate(layoutId, this, false)

fun RecyclerView.setLinearLayoutManager(orientation : Int = RecyclerView.VERTICAL) {
    this.layoutManager = LinearLayoutManager(this.context, orientation, false)
}

/**
 * Glide's RoundedCorners takes the radius in pixels, so the default of 1 leaves corners nearly
 * square; the placeholder shows while the image loads.
 */
fun ImageView.loadImage(url: String, radius: Int = 1) = GlideHelper.getGlideView(this)
        .load(url)
        .placeholder(R.drawable.logo_loading)
        .apply(RequestOptions.bitmapTransform(RoundedCorners(radius)))
        .into(this)

fun ImageView.loadImageWithCallbacks(url: String, success: () -> Unit, failed: () -> Unit) = GlideHelper.getGlideView(this)
        .load(url)
        .placeholder(R.drawable.logo_loading)
        .listener(object : RequestListener<Drawable> {
            // Both callbacks return false, so Glide still sets the result or the error on the view
            // itself after the caller is told.
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                failed()
                return false
            }

            override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                success()
                return false
            }
        }).into(this)

fun EditText.bindTextChanged(e:(text:String) -> Unit){
    this.addTextChangedListener(object : TextWatcher{
        // Runs after every edit with the trimmed text, so " ab " arrives as "ab".
        override fun afterTextChanged(p0: Editable?) {
            e.invoke(p0.toString().trim())
        }

        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

        }

        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

        }

    })

}

fun View.hide() {
    this.visibility = View.GONE
}

/**
 * Without a separate JVM name, this function and the View.hide extension would both compile to a
 * static hide(View) in the same class.
 */
@JvmName("hideView")
fun hide(view: View) = view.hide()

fun View.show() {
    this.visibility = View.VISIBLE
}

fun getColor(context: Context, @ColorRes id : Int) = ContextCompat.getColor(context, id)

/**
 * The first 11 digits are weighted 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 and summed, and the 12th must
 * equal 11 minus the sum mod 11. For "100000000009" the sum is 2 and 11 − 2 = 9, so it passes. A
 * remainder of 0 or 1 would need a check digit of 11 or 10, so those sums never pass.
 */
fun isValidId(civilId: String): Boolean {
    var valid = false
    if (civilId.isNotEmpty() && civilId.length == 12) {
        val w = mutableListOf<Int>()
        for (aC in civilId) {
            w.add(Character.getNumericValue(aC))
        }
        val da = w[0]
        val mo = w[1]
        val ye1 = w[2]
        val ye2 = w[3]
        val gov1 = w[4]
        val gov2 = w[5]
        val code1 = w[6]
        val code2 = w[7]
        val noSrl1 = w[8]
        val noSrl2 = w[9]
        val noSrl3 = w[10]
        val checker = w[11]
        val lastDig = (da * 2) + (mo * 1) + (ye1 * 6) + (ye2 * 3) + (gov1 * 7) + (gov2 * 9) +
                (code1 * 10) + (code2 * 5) + (noSrl1 * 8) + (noSrl2 * 4) + (noSrl3 * 2)
        valid = checker == (11 - (lastDig % 11))
    }
    return valid
}

fun createImagePart(uri: Uri?, requestName: String) : MultipartBody.Part {
    // A null address still sends the field, as an empty-named part with an empty text body,
    // so the form keeps the same set of fields.
    return if (uri == null){
        val text = createTextRequestBody(null)
        MultipartBody.Part.createFormData(requestName, "",text)
    }else{
        // Gallery images are content addresses, cropped ones files: both are read through the resolver.
        val bytes = AppResources.getContext().contentResolver.openInputStream(uri)!!.use { it.readBytes() }
        val fileRPBody = bytes.toRequestBody("image/*".toMediaTypeOrNull())
        // The part's filename is the address's last path segment.
        MultipartBody.Part.createFormData(requestName, uri.lastPathSegment, fileRPBody)
    }
}

fun createTextRequestBody(
    value: String?
): RequestBody {
    // A null value becomes an empty text body.
    return (value ?: "").toRequestBody("text/plain".toMediaTypeOrNull());
}

fun LayerDrawable.updateCartBadge() {
    // Reuse drawable if possible
    val reuse = findDrawableByLayerId(R.id.icBadge)
    // A new badge is created only when the layer does not already hold one, and the count is read
    // afresh from the cart on each call.
    val badge = if (reuse is BadgeDrawable) reuse else BadgeDrawable(AppResources.getContext())
    badge.setText(AppPreferences.cart.getCount().toString())
    // mutate keeps the new layer from reaching other drawables that share this one's constant
    // state.
    mutate()
    setDrawableByLayerId(R.id.icBadge, badge)
}

/**
 * Shows an AppCompat-styled dialog whose single OK button dismisses it, and the title falls back
 * to the common dialog title.
 */
fun Activity.showAlertDialog(title: String = getString(R.string.common_dialog_title), message: String) {
    alert(Appcompat, message = message, title = title) {
        positiveButton(getString(R.string.common_ok)) { it.dismiss() }
    }.show()
}

/**
 * True only when no permission is denied, and with no permissions passed, all returns true.
 */
fun hasPermissions(context: Context, vararg permissions: String): Boolean = permissions.all {
    ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_DENIED
}

/**
 * The helpers above under one class name, for Java and for calls written as ViewUtils.x(...).
 */
object ViewUtils {
    @JvmStatic fun inflate(parent: ViewGroup, @LayoutRes layoutId: Int): View = parent.inflate(layoutId)

    @JvmStatic fun hide(view: View) = view.hide()

    @JvmStatic fun show(view: View) = view.show()

    /**
     * JvmOverloads gives Java a second overload that leaves out the orientation.
     */
    @JvmStatic @JvmOverloads
    fun setLinearLayoutManager(recyclerView: RecyclerView, orientation: Int = RecyclerView.VERTICAL) =
            recyclerView.setLinearLayoutManager(orientation)

    @JvmStatic @JvmOverloads fun loadImage(view: ImageView, url: String, radius: Int = 1) = view.loadImage(url, radius)

    @JvmStatic fun loadImageWithCallbacks(view: ImageView, url: String, success: () -> Unit, failed: () -> Unit) =
            view.loadImageWithCallbacks(url, success, failed)

    @JvmStatic fun bindTextChanged(editText: EditText, e: (text: String) -> Unit) = editText.bindTextChanged(e)

    /**
     * The fully qualified name is needed because an unqualified getColor here would resolve to
     * this method and call itself. The same holds for isValidId and hasPermissions.
     */
    @JvmStatic fun getColor(context: Context, @ColorRes id: Int) = com.zalvanex.android.data.utils.getColor(context, id)

    @JvmStatic fun isValidId(civilId: String) = com.zalvanex.android.data.utils.isValidId(civilId)

    @JvmStatic fun updateCartBadge(drawable: LayerDrawable) = drawable.updateCartBadge()

    /**
     * Unlike the extension, this method gives the title no default, so it must be passed.
     */
    @JvmStatic fun showAlertDialog(activity: Activity, title: String, message: String) =
            activity.showAlertDialog(title, message)

    @JvmStatic fun hasPermissions(context: Context, vararg permissions: String) =
            com.zalvanex.android.data.utils.hasPermissions(context, *permissions)
}
