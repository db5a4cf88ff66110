/*
 * Objects are kept as Gson JSON strings under fixed keys and parsed again on every read, so
 * nothing is cached in memory and each read sees the latest write; only the first-run flag is
 * stored as a plain boolean.
 */
package app.core.shared.data.local.prefs

import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zalvanex.android.data.application.AppResources
import com.zalvanex.android.domain.local.Cart
import com.zalvanex.android.domain.remote.response.countries.Country
import com.zalvanex.android.domain.remote.response.pages.Page
import com.zalvanex.android.domain.remote.response.signIn.User

/**
 * The signed-in user, the cart, the menu pages and the first-run flag, kept as JSON in the default
 * shared preferences, the same file that holds the chosen language.
 */
object AppPreferences {
    private val gson = Gson()

    private val preferences: SharedPreferences
        get() = PreferenceManager.getDefaultSharedPreferences(AppResources.getContext())

    /**
     * A missing key gives null; the type argument lets generic lists keep their element type, and
     * text that is not valid JSON for that type makes Gson throw here.
     */
    private fun <T> read(key: String, type: java.lang.reflect.Type): T? =
            preferences.getString(key, null)?.let { gson.fromJson<T>(it, type) }

    /**
     * apply updates the in-memory values at once and writes to disk in the background; saving null
     * stores the JSON text null, which read turns back into null.
     */
    private fun write(key: String, value: Any?) = preferences.edit().putString(key, gson.toJson(value)).apply()

    /**
     * Listeners hear changes to every key in this file, the language included.
     */
    @JvmStatic
    fun registerListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) =
            preferences.registerOnSharedPreferenceChangeListener(listener)

    @JvmStatic
    fun unregisterListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) =
            preferences.unregisterOnSharedPreferenceChangeListener(listener)

    @JvmStatic
    fun getUser(): User? = read("User", User::class.java)

    @JvmStatic
    fun saveUser(user: User?) = write("User", user)

    @JvmStatic
    fun isLoggedIn(): Boolean = getUser() != null

    /**
     * Only the user is removed; the cart and pages stay.
     */
    @JvmStatic
    fun logout() = preferences.edit().remove("User").apply()

    /** The saved cart, or a new empty one. */
    @JvmStatic
    val cart: Cart
        get() = read("Cart", Cart::class.java) ?: Cart()

    @JvmStatic
    fun saveCart(cart: Cart) = write("Cart", cart)

    @JvmStatic
    fun clearCart() = preferences.edit().remove("Cart").apply()

    @JvmStatic
    fun getPages(): List<Page> = read("Pages", object : TypeToken<List<Page>>() {}.type) ?: emptyList()

    @JvmStatic
    fun setPages(pages: List<Page>) = write("Pages", pages)

    @JvmStatic
    fun getCountry(): Country? = read("Country", Country::class.java)

    @JvmStatic
    fun isFirstRun(): Boolean = preferences.getBoolean("FirstRun", true)

    @JvmStatic
    fun setFirstRun(firstRun: Boolean) = preferences.edit().putBoolean("FirstRun", firstRun).apply()
}
