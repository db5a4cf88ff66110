/*
 * Gives every screen that extends it a shared frame: a drawer layout with a toolbar, a navigation
 * menu, error and loading panels, and a content area that holds the screen's own layout. Calling
 * setContentView inflates that frame, places the subclass layout inside it, then sets up the
 * toolbar and, if the subclass enables it, the drawer. The drawer's header and menu items change
 * with the login state kept in AppPreferences. The activity listens for preference changes from
 * onCreate until onDestroy and redraws that part of the drawer when the "User" key changes. Menu
 * taps, header taps and the home button open the other screens, the drawer or the back action.
 */
package app.ui.base

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.navigation.NavigationView
import com.zalvanex.android.R
import com.zalvanex.android.data.utils.GlideHelper
import com.zalvanex.android.data.utils.LocaleManager
import com.zalvanex.android.data.utils.hide
import com.zalvanex.android.data.utils.hideKeyboard
import com.zalvanex.android.data.utils.show
import com.zalvanex.android.domain.remote.response.pages.Page
import com.zalvanex.android.presentation.about.AboutActivity
import com.zalvanex.android.presentation.blog.BlogActivity
import com.zalvanex.android.presentation.cart.CartActivity
import com.zalvanex.android.presentation.contactUs.ContactUsActivity
import com.zalvanex.android.presentation.home.HomeActivity
import com.zalvanex.android.presentation.notifications.NotificationsActivity
import com.zalvanex.android.presentation.offers.OffersActivity
import com.zalvanex.android.presentation.orders.OrdersActivity
import com.zalvanex.android.presentation.partner.PartnerActivity
import com.zalvanex.android.presentation.profile.ProfileActivity
import com.zalvanex.android.presentation.rewardPoints.RewardPointsActivity
import com.zalvanex.android.presentation.settings.SettingsActivity
import com.zalvanex.android.presentation.signIn.SignInActivity
import app.core.shared.ViewIds
import app.core.shared.data.local.prefs.AppPreferences
import app.mobile.core.ui.dialog.LoadingDialog
import app.ui.toast.ToastUtils
import org.jetbrains.anko.find
import org.jetbrains.anko.intentFor

/**
 * Subclasses must load their layout through setContentView(Int), because only that overload builds
 * the frame and sets drawerLayout.
 */
abstract class BaseActivity : AppCompatActivity(), View.OnClickListener,
    SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Set in setContentView; onPause and onBackPressed check isInitialized before using it, so
     * they work before a layout is loaded.
     */
    lateinit var drawerLayout: DrawerLayout
    /**
     * These header views and the menu items below are set only in setupNavigationViews, which runs
     * only when isDrawerEnabled() is true; updateUserUi must not run otherwise.
     */
    private lateinit var tvUsername: AppCompatTextView
    private lateinit var tvEmail: AppCompatTextView
    private lateinit var tvLogin: AppCompatTextView
    private lateinit var btnProfile: AppCompatImageButton

    private lateinit var miOrders: MenuItem
    private lateinit var miRewardPoints: MenuItem
    private lateinit var miNotifications: MenuItem
    private lateinit var miProfile: MenuItem
    private lateinit var miLogout: MenuItem
    /**
     * Created on the first showProgressDialog call and reused after that.
     */
    private var loadingDialog: LoadingDialog? = null

    protected abstract fun isToolbarEnabled(): Boolean
    protected abstract fun isDrawerEnabled(): Boolean

    /**
     * Every tap closes the drawer first. Most targets are started with CLEAR_TOP plus SINGLE_TOP,
     * so an instance already in the task is brought to the front and the activities above it are
     * removed. Settings and Contact Us carry no flags and open a new instance on each tap.
     */
    private fun setupNavigationMenu() {
        findViewById<NavigationView>(ViewIds.navigationView).setNavigationItemSelectedListener {
            drawerLayout.closeDrawers()
            when (it.itemId) {
                R.id.miLogout -> {
                    // Logout and its toast run 200 ms after the tap, posted on this thread's
                    // looper, while the drawer is closing.
                    Handler().postDelayed(Runnable {
                        AppPreferences.logout()
                        ToastUtils.makeToast(
                            applicationContext,
                            R.string.profile_logged_out,
                            Toast.LENGTH_LONG
                        ).show()
                    }, 200)
                }
                R.id.miPartner -> startActivity(
                    intentFor<PartnerActivity>()
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                )
                R.id.miBlog -> startActivity(
                    intentFor<BlogActivity>()
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                )
                R.id.miSettings -> startActivity(intentFor<SettingsActivity>())
                R.id.miCart -> startActivity(
                    intentFor<CartActivity>("From" to "NavMenu")
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                )
                R.id.miOffers -> startActivity(
                    intentFor<OffersActivity>()
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                )
                R.id.miContactUs -> startActivity(intentFor<ContactUsActivity>())
                R.id.miProfile -> startActivity(
                    intentFor<ProfileActivity>()
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                )
                R.id.miNotifications -> startActivity(
                    intentFor<NotificationsActivity>("From" to "NavMenu")
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                )
                R.id.miRewardPoints -> startActivity(
                    intentFor<RewardPointsActivity>()
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                )
                R.id.miOrders -> startActivity(
                    intentFor<OrdersActivity>()
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                )
                R.id.miHome -> startActivity(
                    intentFor<HomeActivity>()
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                )
                else -> for (page in AppPreferences.getPages()) {
                    if (it.title.toString() == page.title) {
                        startActivity(
                            intentFor<AboutActivity>(
                                "AboutTitle" to page.title,
                                "AboutContent" to page.content
                            )
                        )
                        break
                    }
                }
            }
            // Returning true marks the tapped item as selected in every branch, including one
            // where nothing was started.
            true
        }
    }

    private fun setupNavigationViews() {
        val navigationView = findViewById<NavigationView>(ViewIds.navigationView)

        miOrders = navigationView.menu.findItem(R.id.miOrders)
        miRewardPoints = navigationView.menu.findItem(R.id.miRewardPoints)
        miNotifications = navigationView.menu.findItem(R.id.miNotifications)
        miProfile = navigationView.menu.findItem(R.id.miProfile)
        miLogout = navigationView.menu.findItem(R.id.miLogout)

        // Header index 0 is the only header this code reads.
        val navHeader = navigationView.getHeaderView(0)
        navHeader.apply {
            tvUsername = find(R.id.tvUsername)
            tvEmail = find(R.id.tvEmail)
            tvLogin = find(R.id.tvLogin)
            btnProfile = find(R.id.btnProfile)
        }

        // Set click listeners to nav header views
        tvLogin.setOnClickListener(this)
        btnProfile.setOnClickListener(this)
    }

    /**
     * A locked-closed drawer cannot be opened by a swipe. On that path the header views and menu
     * items stay uninitialized.
     */
    private fun setupDrawer() {
        if (isDrawerEnabled()) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
            setupNavigationViews()
            setupNavigationMenu()
            updateUserUi()
        } else {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        }
    }

    private fun setupToolbar() {
        if (isToolbarEnabled()) {
            // The same toolbar is looked up by id three times in this method. It is only shown and
            // made the action bar when the subclass enables it.
            findViewById<Toolbar>(ViewIds.toolbar).show()
            // Use the toolbar as action bar with an empty title
            setSupportActionBar(findViewById<Toolbar>(ViewIds.toolbar))
            supportActionBar?.setTitle("")
            // Hook up hamburger icon if we have a drawer
            if (isDrawerEnabled()) {
                // The toggle draws the hamburger icon on the toolbar and follows the drawer as it
                // opens and closes. syncState matches the icon to the drawer's current state.
                val toggle = ActionBarDrawerToggle(
                    this,
                    drawerLayout,
                    findViewById<Toolbar>(ViewIds.toolbar),
                    R.string.nav_drawer_open,
                    R.string.nav_drawer_close
                )
                drawerLayout.addDrawerListener(toggle)
                toggle.syncState()
            }
        }
    }

    override fun setContentView(layoutResID: Int) {
        // The frame is inflated with no parent and becomes the root view. The subclass layout is
        // then attached inside flContainer.
        drawerLayout = layoutInflater.inflate(R.layout.activity_base, null) as DrawerLayout
        val container = drawerLayout.findViewById<FrameLayout>(R.id.flContainer)
        layoutInflater.inflate(layoutResID, container, true)
        super.setContentView(drawerLayout)
        // The toolbar and drawer are set up only after super.setContentView, because they look up
        // views that exist only once the frame is attached.
        setupToolbar()
        setupDrawer()
    }

    private fun updateUserUi() {
        // getUser() is read separately for each field; a null user leaves both text views with
        // null text.
        if (AppPreferences.isLoggedIn()) {
            tvUsername.text = AppPreferences.getUser()?.name
            tvEmail.text = AppPreferences.getUser()?.email
            tvLogin.hide()
            btnProfile.show()
            miOrders.isVisible = true
            miRewardPoints.isVisible = true
            miNotifications.isVisible = true
            miProfile.isVisible = true
            miLogout.isVisible = true
        } else {
            tvUsername.text = ""
            tvEmail.text = ""
            tvLogin.show()
            btnProfile.hide()
            miOrders.isVisible = false
            miRewardPoints.isVisible = false
            miNotifications.isVisible = false
            miProfile.isVisible = false
            miLogout.isVisible = false
        }
    }

    override fun attachBaseContext(base: Context) {
        // Every screen gets the context returned by LocaleManager.wrapContext, so resources load
        // through that context.
        super.attachBaseContext(LocaleManager.wrapContext(base))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The home/up button opens the drawer when one exists. Otherwise it acts as back. In
            // both cases the result of super is still returned.
            android.R.id.home -> if (isDrawerEnabled()) {
                drawerLayout.openDrawer(Gravity.START)
            } else {
                super.onBackPressed()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onSharedPreferenceChanged(preferences: SharedPreferences?, key: String?) {
        // Only the "User" key triggers a redraw; changes to any other key are ignored.
        if (key != null) {
            when (key) {
                "User" -> {
                    // The drawer check is needed because updateUserUi uses header views that exist
                    // only when the drawer was set up.
                    if (isDrawerEnabled()) updateUserUi()
                }
            }
        }
    }

    override fun onPause() {
        // The keyboard is hidden and the drawer closed before leaving, so neither is still showing
        // when the user comes back.
        hideKeyboard(this, currentFocus)
        if (::drawerLayout.isInitialized) {
            drawerLayout.closeDrawers()
        }
        super.onPause()
    }

    /**
     * A null list returns early and keeps the pages stored earlier. Otherwise the list is saved
     * and used later to match taps by title. Each call appends one item per page to group gpOther
     * with order 300 and does not remove items from earlier calls.
     */
    protected fun addPagesToMenu(aboutUsList: List<Page>?) {
        if (aboutUsList == null) return

        AppPreferences.setPages(aboutUsList)
        val menu = findViewById<NavigationView>(ViewIds.navigationView).menu
        for (page in aboutUsList) {
            menu.add(R.id.gpOther, Menu.NONE, 300, page.title)
                .setIcon(R.drawable.ic_menu_about)
        }
    }

    override fun onClick(v: View?) {
        // The drawer is closed before the new screen starts. Neither target carries intent flags.
        drawerLayout.closeDrawers()
        when (v?.id) {
            R.id.tvLogin -> {
                startActivity(intentFor<SignInActivity>())
            }
            R.id.btnProfile -> {
                startActivity(intentFor<ProfileActivity>())
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (isDrawerEnabled()) {
            // The first matching type in this list decides which item is checked. Any subclass not
            // listed, such as Settings, checks miSettings.
            findViewById<NavigationView>(ViewIds.navigationView).setCheckedItem(
                when (this) {
                    is OffersActivity -> R.id.miOffers
                    is HomeActivity -> R.id.miHome
                    is CartActivity -> R.id.miCart
                    is OrdersActivity -> R.id.miOrders
                    is RewardPointsActivity -> R.id.miRewardPoints
                    is NotificationsActivity -> R.id.miNotifications
                    is ProfileActivity -> R.id.miProfile
                    is PartnerActivity -> R.id.miPartner
                    is BlogActivity -> R.id.miBlog
                    else -> R.id.miSettings
                }
            )
        }
    }

    /** The view with this id; the Java screens keep their own cache over it. */
    open fun findCachedViewById(id: Int): View? = findViewById(id)

    protected fun setToolbarTitle(title: String) {
        // The title is ignored when the toolbar is disabled, because the support action bar is
        // only set in setupToolbar.
        if (isToolbarEnabled()) supportActionBar?.setTitle(title)
    }

    /**
     * Fills and shows the shared error panel with the drawable, message and button text given. The
     * button text is set even when the button ends up hidden. With showRetry, a tap runs action
     * and then hides the panel. Each call replaces the earlier click listener.
     */
    protected fun showError(
        @DrawableRes errorDrawable: Int = R.drawable.ic_connection,
        message: String,
        showRetry: Boolean = true,
        retryText: String = getString(R.string.base_retry),
        action: () -> Unit
    ) {
        findViewById<LinearLayoutCompat>(ViewIds.llError).show()
        findViewById<AppCompatTextView>(ViewIds.tvError).text = message
        // The drawable is loaded through Glide using this activity as its context.
        GlideHelper.getGlideActivity(this).load(errorDrawable).into(findViewById<AppCompatImageView>(ViewIds.ivError))
        findViewById<AppCompatButton>(ViewIds.btnRetry).text = retryText
        if (showRetry) {
            findViewById<AppCompatButton>(ViewIds.btnRetry).show()
            findViewById<AppCompatButton>(ViewIds.btnRetry).setOnClickListener {
                action()
                findViewById<LinearLayoutCompat>(ViewIds.llError).hide()
            }
        } else {
            findViewById<AppCompatButton>(ViewIds.btnRetry).hide()
        }
    }

    protected fun hideLoading() {
        // Both loading methods only toggle the shared rlLoading panel; they do not touch the
        // loading dialog.
        findViewById<RelativeLayout>(ViewIds.rlLoading).hide()
    }

    protected fun showLoading() {
        findViewById<RelativeLayout>(ViewIds.rlLoading).show()
    }

    protected fun enableHomeUp() {
        // Has an effect only when setupToolbar has made the toolbar the support action bar;
        // otherwise supportActionBar is null and nothing happens.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // The status bar is made translucent, so content can draw behind it.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
        )

        // The listener registered here is removed again in onDestroy.
        AppPreferences.registerListener(this)
    }

    override fun onDestroy() {
        AppPreferences.unregisterListener(this)
        // isDestroyed already holds here, so the dialog is dismissed directly.
        loadingDialog?.dismiss()
        super.onDestroy()
    }

    override fun onBackPressed() {
        // Back closes an open drawer first. Only a second press, with the drawer closed, leaves
        // the screen.
        if (::drawerLayout.isInitialized && drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawers()
        } else {
            super.onBackPressed()
        }
    }

    fun showProgressDialog() {
        // One dialog instance is shared, so repeated calls show the same dialog again.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(this)
        }
        loadingDialog?.show()
    }

    fun dismissProgressDialog() {
        // Returns without touching the dialog once the activity is destroyed.
        if (isDestroyed) return
        loadingDialog?.dismiss()
    }
}
