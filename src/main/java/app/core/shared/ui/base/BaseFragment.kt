package app.core.shared.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.zalvanex.android.R
import org.jetbrains.anko.alert
import org.jetbrains.anko.appcompat.v7.Appcompat

/**
 * A fragment that shows the layout its subclass names, and tells the user of a problem in a
 * dialog whose OK runs the given action.
 */
abstract class BaseFragment : Fragment() {

    protected abstract fun getLayoutResId(): Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutResId(), container, false)

    protected fun showError(message: String, cancelable: Boolean = true, action: () -> Unit) {
        requireContext().alert(Appcompat, message) {
            isCancelable = cancelable
            positiveButton(R.string.common_ok) { action() }
        }.show()
    }
}
