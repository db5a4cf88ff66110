/*
 * Runs the home screen: on creation it checks Play for a flexible in-app update, wires the upload,
 * search and chat buttons, and loads menu pages and offers through ApiCalls. Upload is a chain: a
 * login check, then a governorate fetch, then AreaActivity returns a City under request code 200,
 * and that city is saved into the cart and used to search pharmacies. The governates field is set
 * during that fetch and passed on again when the pharmacy list opens. Update progress reaches
 * onStateUpdate and onResume, and both lead to a restart snackbar. The cart icon badge is
 * refreshed when the "Cart" preference changes.
 */
package com.zalvanex.android.presentation.home

import android.app.Activity
import app.core.shared.data.local.prefs.AppPreferences
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.drawable.LayerDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuItem
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import app.network.calls.ApiCalls
import app.ui.base.BaseActivity
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.zalvanex.android.R
import com.zalvanex.android.data.utils.hide
import com.zalvanex.android.data.utils.setLinearLayoutManager
import com.zalvanex.android.data.utils.showAlertDialog
import com.zalvanex.android.data.utils.updateCartBadge
import com.zalvanex.android.domain.remote.response.areas.City
import com.zalvanex.android.domain.remote.response.areas.Governate
import com.zalvanex.android.domain.remote.response.offers.OfferCategory
import com.zalvanex.android.domain.remote.response.offers.Package
import com.zalvanex.android.presentation.area.AreaActivity
import com.zalvanex.android.presentation.cart.CartActivity
import com.zalvanex.android.presentation.categories.CategoriesActivity
import com.zalvanex.android.presentation.pharmacies.PharmaciesActivity
import com.zalvanex.android.presentation.signIn.SignInActivity
import kotlinx.android.synthetic.main.activity_home.*
import org.jetbrains.anko.alert
import org.jetbrains.anko.appcompat.v7.Appcompat
import org.jetbrains.anko.intentFor

class HomeActivity : BaseActivity(), InstallStateUpdatedListener {

    override fun isDrawerEnabled() = true
    override fun isToolbarEnabled() = true


    /**
     * Created on first use, in checkForUpdate during onCreate. The same instance registers,
     * queries, completes and unregisters, so the listener is removed from the manager it was added
     * to.
     */
    private val appUpdateManager: AppUpdateManager by lazy {
        AppUpdateManagerFactory.create(this)
    }


    /**
     * Holds the cart icon once the options menu is built and stays uninitialized before that,
     * which is why onSharedPreferenceChanged checks isInitialized.
     */
    private lateinit var miCartCounter: LayerDrawable

    /**
     * Set only when loadGovernorates receives a non-null list, and read by loadPharmacies after
     * AreaActivity returns for request 200.
     */
    private lateinit var governates: List<Governate>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)

        setToolbarTitle(getString(R.string.home_title))
        checkForUpdate()
        setClickListeners()
        loadPages()
        loadOffers()
    }

    /**
     * Registers this activity for install-state callbacks before asking for update info, so a
     * download started here reports to onStateUpdate. Only a flexible update is started, with
     * request code 700, which onActivityResult does not handle.
     */
    private fun checkForUpdate() {
        appUpdateManager.registerListener(this)

        appUpdateManager.appUpdateInfo.addOnSuccessListener(object: OnSuccessListener<AppUpdateInfo>{
            override fun onSuccess(appUpdateInfo: AppUpdateInfo) {
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                    && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)
                ) {
                    appUpdateManager.startUpdateFlowForResult(
                        appUpdateInfo,
                        AppUpdateType.FLEXIBLE,
                        this@HomeActivity,
                        700)
                }
            }
        })

    }

    override fun onResume() {
        super.onResume()

        // Queries again on every resume so a download that finished while the activity was in the
        // background still gets the restart prompt; onStateUpdate covers downloads that finish
        // while it is visible.
        appUpdateManager.appUpdateInfo.addOnSuccessListener(object: OnSuccessListener<AppUpdateInfo>{
            override fun onSuccess(appUpdateInfo: AppUpdateInfo) {
                if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                    showRestartSnackbar()
                }
            }

        })

    }

    /**
     * Opens AreaActivity for result 200 only when the response, its data and its governates are
     * all non-null, storing the list first; any null along the way, or an error, just closes the
     * dialog with no message.
     */
    private fun loadGovernorates() {
        showProgressDialog()
        ApiCalls.getAreas({ r, _ ->
            dismissProgressDialog()
            r?.let {
                it.data?.let {
                    it.governates?.let {
                        this@HomeActivity.governates = it
                        startActivityForResult(
                            intentFor<AreaActivity>("Governorates" to it),
                            200)
                    }
                }
            }
        }, {
            dismissProgressDialog()
        })
    }

    /**
     * A null response shows the error string passed to the success callback, and the error
     * callback shows its own message.
     */
    private fun loadCategories() {
        showProgressDialog()
        ApiCalls.getHome({ r, e ->
            dismissProgressDialog()
            if (r != null) {
                r.data?.let {
                    startActivity(intentFor<CategoriesActivity>("Categories" to it))
                }
            } else {
                showAlertDialog(message = e)
            }
        }, { e ->
            dismissProgressDialog()
            showAlertDialog(message = e)
        })
    }

    private fun loadOffers() {
        showProgressDialog()
        // Retrying calls this method again, so each retry shows a fresh progress dialog.
        ApiCalls.getOffers({ r, e ->
            dismissProgressDialog()
            r?.let {
                it.data?.let {
                    bindOffersData(it.offersCategorized, it.packages)
                }
            }

            // Checked apart from r, so a response that has both data and a message binds the data
            // and still shows the error with retry.
            if (e.isNotEmpty()) {
                showError(message = e, action = { loadOffers() })
            }
        }, { e ->
            dismissProgressDialog()
            showError(message = e, action = { loadOffers() })
        })
    }

    private fun loadPages() {
        // Only a success callback is passed and no progress dialog is shown; a null response
        // leaves the menu unchanged.
        ApiCalls.getPages({ r, _ ->
            r?.let {
                it.data?.let {
                    addPagesToMenu(it.pages)
                }
            }
        })
    }

    private fun loadPharmacies(cityId: Int) {
        showProgressDialog()
        // Uses the chosen city id, a fixed "upload" type, an empty query and the first page, then
        // sends the results with the governorate list stored earlier.
        ApiCalls.search(cityId, "upload", "", pageNumber = 1, onSuccess = { r, _ ->
            dismissProgressDialog()
            r?.let {
                it.data?.let {
                    startActivity(intentFor<PharmaciesActivity>(
                        "From" to "Home",
                        "Pharmacies" to it,
                        "Governorates" to governates))
                }
            }
        }, onError = { _ ->
            dismissProgressDialog()
        })
    }

    private fun showRestartSnackbar() {
        // Indefinite, so it stays until tapped; the action installs the downloaded update and
        // removes this activity's listener.
        val snackbar = Snackbar.make(fabWhats, R.string.home_restart_msg, Snackbar.LENGTH_INDEFINITE)
        snackbar.setAction(R.string.home_restart) {
            appUpdateManager.completeUpdate()
            appUpdateManager.unregisterListener(this)
        }
        snackbar.show()

    }


    /**
     * Each section is set up only when its list is non-empty; an empty packages list also hides
     * its header, while an empty offers list leaves rvOffers without an adapter.
     */
    private fun bindOffersData(offers: List<OfferCategory>, packages: List<Package>) {
        if (packages.isEmpty()) {
            tvPackages.hide()
        }

        if (packages.isNotEmpty()) {
            // Package images are 85% of the screen width tall, for example 1080 px wide gives 918
            // px.
            val packageImageHeight = (resources.displayMetrics.widthPixels * 0.85).toInt()

            rvPackages.setLinearLayoutManager(RecyclerView.HORIZONTAL)

            val packageAdapter = PackageAdapter(this, packageImageHeight, packages)
            rvPackages.adapter = packageAdapter

            val snapHelper = PagerSnapHelper()
            // Makes the horizontal list settle on one package after a fling.
            snapHelper.attachToRecyclerView(rvPackages)
        }

        if (offers.isNotEmpty()) {

            rvOffers.setLinearLayoutManager()

            val offerAdapter = OfferCategoryAdapter(this, offers)
            rvOffers.adapter = offerAdapter

            // Keeps the offers list out of nested scrolling with its parent.
            rvOffers.setNestedScrollingEnabled(false)
        }
    }

    private fun setClickListeners() {
        btnUpload.setOnClickListener {
            // Upload needs a logged-in user; otherwise a dialog offers to open SignInActivity.
            if (AppPreferences.isLoggedIn()) {
                loadGovernorates()
            } else {
                showLoginDialog()
            }
        }

        btnSearch.setOnClickListener {
            loadCategories()
        }

        fabWhats.setOnClickListener {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/15555550100")))
        }
    }


    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.cart, menu)

        val menuItem = menu?.findItem(R.id.miCart)
        val icon = menuItem?.icon
        // The cast expects the miCart icon to be a LayerDrawable; the badge is drawn at once so
        // the count is current when the menu first appears.
        miCartCounter = (icon as LayerDrawable)

        miCartCounter.updateCartBadge()

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == R.id.miCart) {
            val cartIntent = intentFor<CartActivity>()
            // With SINGLE_TOP this reuses a CartActivity already in the task and drops screens
            // above it, instead of stacking a second copy.
            cartIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            cartIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)

            startActivity(cartIntent)
        }

        // super is called for every item, miCart included.
        return super.onOptionsItemSelected(menuItem)
    }

    override fun onDestroy() {
        // Matches the registerListener call in checkForUpdate.
        appUpdateManager.unregisterListener(this)

        super.onDestroy()
    }

    private fun showLoginDialog() {
        alert(Appcompat, R.string.common_login, R.string.common_dialog_title) {
            positiveButton(R.string.common_ok) {
                startActivity(intentFor<SignInActivity>())
            }
            negativeButton(R.string.common_no) {
                it.dismiss()
            }
        }.show()
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        super.onSharedPreferenceChanged(sharedPreferences, key)

        // Only "Cart" is handled, and the badge is skipped if the menu has not been created yet.
        when(key) {
            "Cart" -> { if (::miCartCounter.isInitialized) miCartCounter.updateCartBadge() }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            // Request 200 comes from loadGovernorates; with RESULT_OK and a "City" extra, the city
            // is stored in the cart before pharmacies for its id are loaded.
            200 -> {
                if (resultCode == Activity.RESULT_OK) {
                    data?.let { intent ->
                        if (intent.hasExtra("City")) {
                            (intent.getParcelableExtra<Parcelable>("City") as City).let { city ->
                                AppPreferences.cart.let { cart ->
                                    cart.city = city
                                    AppPreferences.saveCart(cart)
                                }

                                loadPharmacies(city.id)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onStateUpdate(installState: InstallState) {
        // Only DOWNLOADED is acted on; every other install state is ignored.
        if (installState.installStatus() == InstallStatus.DOWNLOADED) {
            showRestartSnackbar()
        }
    }
}
