/*
 * Lets the user enter a new delivery address, or shows an existing one read-only, and returns the
 * saved result to the calling screen. onCreate reads the "Address" and "City" extras, wires the
 * listeners, fills the fields and then loads the governorates from the API. The area can come from
 * the area picker (request 200), from the device location, or from a place picker (request 500)
 * followed by reverse geocoding. Both location paths end in applyLocation, which turns the
 * geocoded city name into one of the loaded City objects. Location actions need permission,
 * requested with code 900, and placePickerRequested records which action to resume afterwards.
 */
package com.zalvanex.android.presentation.address

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.app.ActivityCompat
import app.network.calls.ApiCalls
import app.ui.base.BaseActivity
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.zalvanex.android.R
import com.google.android.gms.location.places.ui.PlacePicker
import com.zalvanex.android.data.utils.fetchAddress
import com.zalvanex.android.data.utils.reverseGeocode
import com.zalvanex.android.data.utils.ViewUtils
import com.zalvanex.android.domain.remote.response.addresses.Address
import com.zalvanex.android.domain.remote.response.areas.City
import com.zalvanex.android.domain.remote.response.areas.Governate
import com.zalvanex.android.presentation.area.AreaActivity
import app.ui.toast.ToastUtils
import org.jetbrains.anko.alert
import org.jetbrains.anko.appcompat.v7.Appcompat
import org.jetbrains.anko.startActivityForResult

class AddressActivity : BaseActivity() {
    /**
     * Set only from the intent; when present, populateFields locks every field and hides Save, so
     * nothing on the screen edits it.
     */
    private var address: Address? = null
    /**
     * These lateinit fields are assigned only in validateInput, so saveAddress must run after a
     * successful validateInput, as the Save listener does.
     */
    private lateinit var addressTitle: String
    /**
     * Stays null until loadAreas succeeds; the area picker launch, applyLocation and both dialogs
     * tolerate the null.
     */
    private var governorates: List<Governate>? = null
    /**
     * The chosen area, whose id is sent on save; it is set from the intent, the area picker result
     * or applyLocation.
     */
    private var city: City? = null
    private lateinit var block: String
    private lateinit var street: String
    private lateinit var avenue: String
    private lateinit var building: String
    private lateinit var floor: String
    private lateinit var flat: String
    private lateinit var more: String
    /**
     * Stays null when the area is picked by hand, and is then sent to the server as an empty
     * string.
     */
    private var lat: Double? = null
    private var lng: Double? = null
    // Remembers which action to resume once the location permission is granted
    private var placePickerRequested: Boolean = false

    override fun isDrawerEnabled(): Boolean {
        return false
    }

    override fun isToolbarEnabled(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_address)
        address = intent.getParcelableExtra("Address")
        city = intent.getParcelableExtra("City")

        if (address == null)
            setToolbarTitle(getString(R.string.address_title))
        else
            setToolbarTitle(getString(R.string.address_edit_title))

        enableHomeUp()

        // setupListeners runs before populateFields so that, when an existing address is shown,
        // populateFields can clear the area click listener that setupListeners may have attached.
        setupListeners()
        populateFields()
        loadAreas()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 200: area picker, 500: place picker
        if (requestCode == 200) {
            if (resultCode == Activity.RESULT_OK) {
                // A picked city replaces any earlier choice, including one set from a location;
                // lat and lng keep whatever a previous location step stored.
                if (data!!.hasExtra("City")) {
                    city = data.getParcelableExtra<City>("City") as City
                    val area: TextView = findViewById(R.id.tvArea)
                    area.text = city?.name
                }
            }
        } else if (requestCode == 500 && resultCode == Activity.RESULT_OK && data != null) {
            val place = PlacePicker.getPlace(data)
            if (place != null && place.latLng != null) {
                // The picker's coordinates are kept even if reverse geocoding then fails; on
                // success applyLocation overwrites them with the geocoded ones.
                lat = place.latLng!!.latitude
                lng = place.latLng!!.longitude
                reverseGeocode(lat!!, lng!!)
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The flag set by fetchCurrentLocation or pickPlace decides which action resumes. Example:
        // tapping "another location" without permission sets the flag to true, and after the grant
        // pickPlace runs again. Any other outcome, including denial, shows the permission dialog
        // again.
        if (requestCode == 900 && hasLocationPermission()) {
            if (placePickerRequested) {
                pickPlace()
            } else {
                fetchCurrentLocation()
            }
        } else {
            showPermissionDialog()
        }
    }

    private fun populateFields() {
        // An area passed in from the caller is fixed, so the location options are hidden and its
        // name is shown.
        if (city != null) {
            ViewUtils.hide(findViewById(R.id.tvMyLocation))
            ViewUtils.hide(findViewById(R.id.tvAnotherLocation))
            findViewById<AppCompatTextView>(R.id.tvArea).text = city!!.name
        }
        if (address != null) {

            ViewUtils.hide(findViewById(R.id.tvMyLocation))
            ViewUtils.hide(findViewById(R.id.tvAnotherLocation))
            ViewUtils.hide(findViewById(R.id.btnSave))

            findViewById<AppCompatTextView>(R.id.tvArea).setOnClickListener(null)
            findViewById<TextInputEditText>(R.id.etTitle).isEnabled = false
            findViewById<TextInputEditText>(R.id.etBlock).isEnabled = false
            findViewById<TextInputEditText>(R.id.etStreet).isEnabled = false
            findViewById<TextInputEditText>(R.id.etAvenue).isEnabled = false
            findViewById<TextInputEditText>(R.id.etBuilding).isEnabled = false
            findViewById<TextInputEditText>(R.id.etFloor).isEnabled = false
            findViewById<TextInputEditText>(R.id.etFlat).isEnabled = false
            findViewById<TextInputEditText>(R.id.etMore).isEnabled = false
        }
        if (address != null) {
            // The area text comes from the address's own city string and overrides any name set
            // from a passed City.
            findViewById<AppCompatTextView>(R.id.tvArea).text = address!!.city
            findViewById<TextInputEditText>(R.id.etTitle).setText(address!!.title)
            findViewById<TextInputEditText>(R.id.etBlock).setText(address!!.block)
            findViewById<TextInputEditText>(R.id.etStreet).setText(address!!.street)
            findViewById<TextInputEditText>(R.id.etAvenue).setText(address!!.jada)
            findViewById<TextInputEditText>(R.id.etBuilding).setText(address!!.building)
            findViewById<TextInputEditText>(R.id.etFloor).setText(address!!.floor)
            findViewById<TextInputEditText>(R.id.etFlat).setText(address!!.flat)
            findViewById<TextInputEditText>(R.id.etMore).setText(address!!.notes)
        }
    }

    /**
     * Each watcher clears the error that validateInput set on the matching layout once its field
     * has text; the optional fields have no watcher because validateInput never flags them.
     */
    private fun setupListeners() {
        ViewUtils.bindTextChanged(findViewById(R.id.etTitle)) {
            if (it.isNotEmpty()) {
                findViewById<TextInputLayout>(R.id.tilTitle).isErrorEnabled = false
            }
        }
        ViewUtils.bindTextChanged(findViewById(R.id.etBlock)) {
            if (it.isNotEmpty()) {
                findViewById<TextInputLayout>(R.id.tilBlock).isErrorEnabled = false
            }
        }
        ViewUtils.bindTextChanged(findViewById(R.id.etStreet)) {
            if (it.isNotEmpty()) {
                findViewById<TextInputLayout>(R.id.tilStreet).isErrorEnabled = false
            }
        }
        ViewUtils.bindTextChanged(findViewById(R.id.etBuilding)) {
            if (it.isNotEmpty()) {
                findViewById<TextInputLayout>(R.id.tilBuilding).isErrorEnabled = false
            }
        }

        if (city == null) {
            findViewById<AppCompatTextView>(R.id.tvArea).setOnClickListener {
                // Governorates may still be null here if loadAreas has not finished or has failed.
                startActivityForResult<AreaActivity>(200, "Governorates" to governorates)
            }
        }
        findViewById<AppCompatTextView>(R.id.tvMyLocation).setOnClickListener { fetchCurrentLocation() }
        findViewById<AppCompatTextView>(R.id.tvAnotherLocation).setOnClickListener { pickPlace() }
        findViewById<AppCompatButton>(R.id.btnSave).setOnClickListener {
            if (validateInput()) {
                saveAddress()
            }
        }
    }

    private fun fetchCurrentLocation() {
        // The flag is set before the permission check so that a grant arriving later in
        // onRequestPermissionsResult resumes this action.
        placePickerRequested = false
        if (hasLocationPermission()) {
            // Failures here use showLocationError, which also offers the manual area list.
            fetchAddress(this,
                    onStart = {
                        showProgressDialog()
                    }, onEnd = {
                dismissProgressDialog()
            }, onAddressFetched = { address ->
                applyLocation(address)
            }, onError = {
                showLocationError(R.string.common_location_issue, R.string.common_unavailable_location)
            })
        } else {
            showPermissionDialog()
        }
    }

    private fun pickPlace() {
        placePickerRequested = true
        if (hasLocationPermission()) {
            val pickerBuilder = PlacePicker.IntentBuilder()
            // The same key resource is passed as both the Android and the Maps key.
            pickerBuilder.setAndroidApiKey(getString(R.string.google_api_key))
            pickerBuilder.setMapsApiKey(getString(R.string.google_api_key))
            try {
                // If building the intent throws, a toast is shown and no picker starts; a
                // successful pick comes back to onActivityResult with code 500.
                val intent = pickerBuilder.build(this)
                startActivityForResult(intent, 500)
            } catch (e: Exception) {
                ToastUtils.error(applicationContext, "Google Play Services is not Available", Toast.LENGTH_LONG).show()
            }
        } else {
            showPermissionDialog()
        }
    }

    private fun reverseGeocode(lat: Double, lng: Double) {
        // This six-argument call resolves to the imported utility, because this member takes only
        // two parameters.
        reverseGeocode(lat, lng,
                onStart = {
                    showProgressDialog()
                }, onEnd = {
            dismissProgressDialog()
        }, onAddressFetched = { address ->
            applyLocation(address)
        }, onError = {
            ViewUtils.showAlertDialog(this, getString(R.string.common_location_issue), getString(R.string.common_unavailable_location))
        })
    }

    private fun applyLocation(address: com.zalvanex.android.domain.local.location.Address) {
        val cityName = address.city
        // A null or empty city name stops here, before any coordinates are stored.
        if (cityName.isNullOrEmpty()) {
            showLocationError(R.string.common_location_issue, R.string.common_unavailable_location)
            return
        }
        // Coordinates are stored before matching, so they stay set even when the out-of-area
        // dialog follows.
        lat = address.lat
        lng = address.lng
        // Matches the geocoded name against City.value, not City.name. The first match across all
        // governorates wins and stops the search. If nothing matches, the out-of-area dialog is
        // shown, as it is while the governorates have not loaded.
        for (i in governorates.orEmpty().indices) {
            for (j in governorates!![i].cities.indices) {
                if (cityName == governorates!![i].cities[j].value) {
                    city = governorates!![i].cities[j]
                    val area: TextView = findViewById(R.id.tvArea)
                    // Example: a geocoded name equal to cities[j].value selects that City, and its
                    // display name, not the geocoded string, is shown.
                    area.text = governorates!![i].cities[j].name
                    return
                }
            }
        }
        showLocationError(R.string.common_out_of_area, R.string.common_out_of_area_msg)
    }

    /**
     * Reads all eight fields, trimmed, into the lateinit properties, then checks in a fixed order:
     * area, title, block, street, building. The first failure shows its error, scrolls to it,
     * focuses it and returns false, so only one error appears per tap. Avenue, floor, flat and
     * notes may be empty.
     */
    private fun validateInput(): Boolean {
        addressTitle = findViewById<TextInputEditText>(R.id.etTitle).text.toString().trim()
        block = findViewById<TextInputEditText>(R.id.etBlock).text.toString().trim()
        street = findViewById<TextInputEditText>(R.id.etStreet).text.toString().trim()
        avenue = findViewById<TextInputEditText>(R.id.etAvenue).text.toString().trim()
        building = findViewById<TextInputEditText>(R.id.etBuilding).text.toString().trim()
        floor = findViewById<TextInputEditText>(R.id.etFloor).text.toString().trim()
        flat = findViewById<TextInputEditText>(R.id.etFlat).text.toString().trim()
        more = findViewById<TextInputEditText>(R.id.etMore).text.toString().trim()

        if (this.city == null) {
            // The area is a plain text view with no TextInputLayout, so a toast reports the
            // missing area.
            ToastUtils.error(applicationContext, getString(R.string.address_area_empty), Toast.LENGTH_SHORT).show()
            findViewById<ScrollView>(R.id.svContainer).smoothScrollTo(0, findViewById<AppCompatTextView>(R.id.tvArea).top)
            findViewById<AppCompatTextView>(R.id.tvArea).requestFocus()
            return false
        } else if (addressTitle.isEmpty()) {
            findViewById<TextInputLayout>(R.id.tilTitle).error = getString(R.string.address_title_empty)
            findViewById<ScrollView>(R.id.svContainer).smoothScrollTo(0, findViewById<TextInputLayout>(R.id.tilTitle).top)
            findViewById<TextInputLayout>(R.id.tilTitle).requestFocus()
            return false
        } else if (block.isEmpty()) {
            findViewById<TextInputLayout>(R.id.tilBlock).error = getString(R.string.address_block_empty)
            findViewById<ScrollView>(R.id.svContainer).smoothScrollTo(0, findViewById<TextInputLayout>(R.id.tilBlock).top)
            findViewById<TextInputLayout>(R.id.tilBlock).requestFocus()
            return false
        } else if (street.isEmpty()) {
            findViewById<TextInputLayout>(R.id.tilStreet).error = getString(R.string.address_street_empty)
            findViewById<ScrollView>(R.id.svContainer).smoothScrollTo(0, findViewById<TextInputLayout>(R.id.tilStreet).top)
            findViewById<TextInputLayout>(R.id.tilStreet).requestFocus()
            return false
        } else if (building.isEmpty()) {
            findViewById<TextInputLayout>(R.id.tilBuilding).error = getString(R.string.address_building_empty)
            findViewById<ScrollView>(R.id.svContainer).smoothScrollTo(0, findViewById<TextInputLayout>(R.id.tilBuilding).top)
            findViewById<TextInputLayout>(R.id.tilBuilding).requestFocus()
            return false
        }
        return true
    }

    private fun loadAreas() {
        showProgressDialog()

        // A null response or the failure callback both offer a retry that calls loadAreas again; a
        // response with null data leaves governorates null without an error.
        ApiCalls.getAreas({ rsm, error ->
            dismissProgressDialog()
            when {
                rsm != null -> governorates = rsm.data?.governates
                else -> showError(message = error, action = { loadAreas() })
            }
        }, { error ->
            dismissProgressDialog()
            showError(message = error, action = { loadAreas() })
        })
    }

    private fun saveAddress() {
        showProgressDialog()

        // city!! relies on validateInput having rejected a null city. Null coordinates become
        // empty strings; for example, a lat of 29.5 is sent as "29.5".
        ApiCalls.addAddress(addressTitle, city!!.id, block, street, avenue, building, floor, flat, more, lat?.toString()
                ?: "", lng?.toString()
                ?: "", { rsm, _ ->
            dismissProgressDialog()
            when {
                // On a response with data, the returned address list is put on this activity's own
                // intent and handed back with RESULT_OK before finishing. A null response or null
                // data only closes the progress dialog and leaves the screen open.
                rsm != null -> rsm.data?.let {
                    intent.apply {
                        putParcelableArrayListExtra("Address", it.addresses as ArrayList<Address>)
                        setResult(Activity.RESULT_OK, this)
                        finish()
                    }
                }
            }
        }, {
            // A failed request only closes the progress dialog, so the user stays on the form and
            // can tap Save again.
            dismissProgressDialog()
        })
    }

    /**
     * Both arguments are string resource ids, passed to the alert as message first, then title.
     */
    private fun showLocationError(title: Int, msg: Int) {
        alert(Appcompat, msg, title) {
            positiveButton(R.string.home_choose_list) {
                // If the governorates have not loaded, this button only closes the dialog.
                governorates?.let {
                    startActivityForResult<AreaActivity>(200, "Governorates" to it)
                }
            }
            negativeButton(R.string.common_cancel) {
                it.dismiss()
            }
        }.show()
    }

    private fun showPermissionDialog() {
        alert(Appcompat, R.string.home_permissions, R.string.common_dialog_title) {
            positiveButton(R.string.home_grant_permissions) {
                // The grant result returns to onRequestPermissionsResult with request code 900.
                requestLocationPermission()
            }
            negativeButton(R.string.home_choose_list) {
                governorates?.let {
                    startActivityForResult<AreaActivity>(200, "Governorates" to it)
                }
            }
            neutralPressed(R.string.common_cancel) {
                it.dismiss()
            }
        }.show()
    }

    /**
     * Both coarse and fine location are passed to the check.
     */
    private fun hasLocationPermission() = ViewUtils.hasPermissions(this,
            "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION")

    /**
     * The code 900 used here is the one onRequestPermissionsResult tests before resuming a
     * location action.
     */
    private fun requestLocationPermission() = ActivityCompat.requestPermissions(this,
            arrayOf("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"), 900)

}
