// Stand-in for Anko's alert builder (Anko is not served by a registry), built on AppCompat's
// AlertDialog.
package org.jetbrains.anko

import android.content.Context
import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import org.jetbrains.anko.appcompat.v7.Appcompat

class AlertBuilder(val ctx: Context) {
    private val builder = AlertDialog.Builder(ctx)

    var isCancelable: Boolean = true
        set(value) {
            field = value
            builder.setCancelable(value)
        }

    var customView: View? = null
        set(value) {
            field = value
            builder.setView(value)
        }

    fun title(title: CharSequence) = builder.setTitle(title)

    fun message(message: CharSequence) = builder.setMessage(message)

    fun positiveButton(buttonText: String, onClicked: (dialog: DialogInterface) -> Unit) {
        builder.setPositiveButton(buttonText) { dialog, _ -> onClicked(dialog) }
    }

    fun positiveButton(buttonTextResource: Int, onClicked: (dialog: DialogInterface) -> Unit) =
            positiveButton(ctx.getString(buttonTextResource), onClicked)

    fun negativeButton(buttonText: String, onClicked: (dialog: DialogInterface) -> Unit) {
        builder.setNegativeButton(buttonText) { dialog, _ -> onClicked(dialog) }
    }

    fun negativeButton(buttonTextResource: Int, onClicked: (dialog: DialogInterface) -> Unit) =
            negativeButton(ctx.getString(buttonTextResource), onClicked)

    fun neutralPressed(buttonTextResource: Int, onClicked: (dialog: DialogInterface) -> Unit) {
        builder.setNeutralButton(buttonTextResource) { dialog, _ -> onClicked(dialog) }
    }

    fun build(): AlertDialog = builder.create()

    fun show(): AlertDialog = builder.show()
}

/**
 * The factory argument is ignored in this stub, and an AppCompat AlertDialog builder is always
 * made. In Anko, alert asks the factory for the builder.
 */
fun Context.alert(factory: Appcompat, init: AlertBuilder.() -> Unit): AlertBuilder =
        AlertBuilder(this).apply(init)

fun Context.alert(factory: Appcompat, message: CharSequence, title: CharSequence? = null,
                  init: (AlertBuilder.() -> Unit)? = null): AlertBuilder = AlertBuilder(this).apply {
    title?.let { title(it) }
    message(message)
    init?.invoke(this)
}

fun Context.alert(factory: Appcompat, messageResource: Int, titleResource: Int? = null,
                  init: (AlertBuilder.() -> Unit)? = null): AlertBuilder =
        alert(factory, getString(messageResource), titleResource?.let { getString(it) }, init)
