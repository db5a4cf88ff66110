/*
 * Sends each app request to the backend through ApiClient.getApiService() and reports the result
 * through callbacks the caller passes in. Every request subscribes on the io scheduler and
 * delivers on the Android main thread. Most endpoints send their response to handleResponse, which
 * checks the HTTP result and then the BaseRsm status before calling onSuccess with either the body
 * or an error message. Transport failures go to handleFailure, which turns the throwable into a
 * localized message. The payment and geocoding calls skip handleResponse and pass the raw body, or
 * a Throwable, straight to their callbacks.
 */
package app.network.calls

import android.annotation.SuppressLint
import android.widget.Toast

import com.zalvanex.android.R
import com.zalvanex.android.data.application.AppResources
import com.zalvanex.android.domain.remote.request.addAddress.AddAddressRqm
import com.zalvanex.android.domain.remote.request.cartCheck.CartCheckRqm
import com.zalvanex.android.domain.remote.request.contactUs.ContactUsRqm
import com.zalvanex.android.domain.remote.request.passwordRecovery.PasswordRecoveryRqm
import com.zalvanex.android.domain.remote.request.paymentLink.Customer
import com.zalvanex.android.domain.remote.request.paymentLink.PaymentLinkRqm
import com.zalvanex.android.domain.remote.request.paymentLink.Phone
import com.zalvanex.android.domain.remote.request.search.SearchRqm
import com.zalvanex.android.domain.remote.request.signIn.SignInRqm
import com.zalvanex.android.domain.remote.request.signUp.SignUpRqm
import com.zalvanex.android.domain.remote.response.addAddress.AddAddressRsm
import com.zalvanex.android.domain.remote.response.addresses.AddressesRsm
import com.zalvanex.android.domain.remote.response.areas.AreasRsm
import com.zalvanex.android.domain.remote.response.base.BaseRsm
import com.zalvanex.android.domain.remote.response.blog.BlogRsm
import com.zalvanex.android.domain.remote.response.cartCheck.CartCheckRsm
import com.zalvanex.android.domain.remote.response.categoryProducts.CategoryProductsRsm
import com.zalvanex.android.domain.remote.response.categoryProducts.Product
import com.zalvanex.android.domain.remote.response.checkout.CheckoutRsm
import com.zalvanex.android.domain.remote.response.contactInfo.ContactInfoRsm
import com.zalvanex.android.domain.remote.response.contactUs.ContactUsRsm
import com.zalvanex.android.domain.remote.response.geoCoding.GeoCodingRsm
import com.zalvanex.android.domain.remote.response.home.HomeRsm
import com.zalvanex.android.domain.remote.response.notifications.NotificationsRsm
import com.zalvanex.android.domain.remote.response.offerDetails.OfferDetailsRsm
import com.zalvanex.android.domain.remote.response.offers.OffersRsm
import com.zalvanex.android.domain.remote.response.orderDetails.OrderDetailsRsm
import com.zalvanex.android.domain.remote.response.orders.OrdersRsm
import com.zalvanex.android.domain.remote.response.packageDetails.PackageDetailsRsm
import com.zalvanex.android.domain.remote.response.pages.PagesRsm
import com.zalvanex.android.domain.remote.response.passwordRecovery.PasswordRecoveryRsm
import com.zalvanex.android.domain.remote.response.paymentLink.PaymentLinkRsm
import com.zalvanex.android.domain.remote.response.paymentStatus.PaymentStatusRsm
import com.zalvanex.android.domain.remote.response.points.PointsRsm
import com.zalvanex.android.domain.remote.response.search.SearchRsm
import com.zalvanex.android.domain.remote.response.signIn.SignInRsm
import com.zalvanex.android.domain.remote.response.topic.TopicRsm

import app.core.shared.data.local.prefs.AppPreferences

import app.ui.toast.ToastUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.IOException

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Response

/**
 * Holds no state; each function builds its request, fires one call and returns at once, and its
 * callbacks run later on the main thread.
 */
object ApiCalls {

// Called when the request itself failed: shows a toast and passes the message to onError.
private fun handleFailure(throwable: Throwable, onError: (String) -> Unit) {
    // Map the failure type to a user-facing message.
    val errorMessage = when (throwable) {
        is IOException -> AppResources.getLocalizedString(R.string.common_check_connection)
        is RuntimeException -> AppResources.getLocalizedString(R.string.common_unexpected_response)
        else -> AppResources.getLocalizedString(R.string.common_server_unreachable)
    }

    // The toast is shown before onError runs. An IOException, such as a dropped connection, gets
    // the connection message. Any other RuntimeException gets the unexpected-response message.
    // Everything else, such as checked exceptions or Errors, gets the unreachable-server message.
    ToastUtils.makeText(AppResources.getContext(), errorMessage, Toast.LENGTH_LONG).show()
    onError(errorMessage)
}

// Shared response handler for endpoints that wrap data inside BaseRsm.
private fun <T> handleResponse(
    response: Response<T>,
    onSuccess: (T?, String) -> Unit
) {
    // Both a non-2xx status and a 2xx status with no body take this path, so the cast below only
    // ever sees a non-null body.
    if (!response.isSuccessful || response.body() == null) {
        // Unsuccessful responses and empty bodies become one user-facing service error message.
        val message = AppResources.getContext().getString(
            R.string.common_service_error,
            response.code(),
            response.message()
        )
        // Errors are reported through onSuccess with a null body rather than through onError.
        // Callers must null-check the first argument to tell success from failure. The toast
        // appears after the callback has run.
        onSuccess(null, message)
        ToastUtils.makeText(AppResources.getContext(), message, Toast.LENGTH_LONG).show()
        return
    }

    // Unchecked cast: T must be a BaseRsm subtype. Every caller in this object passes a callback
    // typed BaseRsm<...>, so the cast holds for them.
    val body = response.body() as BaseRsm<*>
    // A status of exactly 1 counts as success. Any other value, including 0 or negative codes, is
    // treated as a business failure carrying the server's message.
    if (body.status == 1) {
        onSuccess(response.body(), "")
    } else {
        // Business-level failures still surface to the user even though the HTTP call itself succeeded.
        onSuccess(null, body.message)
        ToastUtils.makeText(AppResources.getContext(), body.message, Toast.LENGTH_LONG).show()
    }
}

/**
 * The signed-in user's data arrives as BaseRsm<SignInRsm>. onError fires only for transport
 * failures, not for a wrong password reported by the server.
 */
@SuppressLint("CheckResult")
fun signIn(
    emailOrPhone: String,
    password: String,
    onSuccess: (BaseRsm<SignInRsm>?, String) -> Unit,
    onError: (String) -> Unit
) {
    // The username field carries whatever identifier the user typed, email or phone.
    val request = SignInRqm(
        username = emailOrPhone,
        password = password
    )

    // Runs the request on the io scheduler and switches to the main thread for both callbacks, so
    // UI code can be touched inside them. The returned Disposable is discarded, so the call cannot
    // be cancelled here and its callbacks still run after a screen closes.
    ApiClient.getApiService().signIn(request)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            { response -> handleResponse(response, onSuccess) },
            { throwable -> handleFailure(throwable, onError) }
        )
}

@SuppressLint("CheckResult")
fun requestPasswordRecovery(
    emailOrPhone: String,
    onSuccess: (BaseRsm<PasswordRecoveryRsm>?, String) -> Unit,
    onError: (String) -> Unit
) {
    // The single identifier goes into the request's email field, whether it is an email address or
    // a phone number.
    val request = PasswordRecoveryRqm(email = emailOrPhone)

    ApiClient.getApiService().recoverPassword(request)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            { response -> handleResponse(response, onSuccess) },
            { throwable -> handleFailure(throwable, onError) }
        )
}

@SuppressLint("CheckResult")
fun signUp(
    username: String,
    password: String,
    name: String,
    email: String,
    mobileNumber: String,
    accountType: Int,
    civilId: String,
    gender: String,
    success: (BaseRsm<SignInRsm>?, String) -> Unit,
    failed: (String) -> Unit
) {
    // mobileNumber is sent as phone, and accountType is sent in the countryId field.
    val request = SignUpRqm(
        username = username,
        password = password,
        name = name,
        email = email,
        phone = mobileNumber,
        countryId = accountType,
        civilId = civilId,
        gender = gender
    )

    ApiClient.getApiService().signUp(request)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            { response -> handleResponse(response, success) },
            { throwable -> handleFailure(throwable, failed) }
        )
}

@SuppressLint("CheckResult")
fun updateProfile(
    username: String,
    password: String,
    name: String,
    email: String,
    phone: String,
    type: Int,
    civilId: String,
    gender: String,
    onSuccess: (BaseRsm<SignInRsm>?, String) -> Unit,
    onError: (String) -> Unit
) {
    // Builds the same SignUpRqm shape as signUp, with type again placed in countryId. Only the
    // endpoint differs. The response is typed like sign-in, BaseRsm<SignInRsm>.
    val request = SignUpRqm(
        username = username,
        password = password,
        name = name,
        email = email,
        phone = phone,
        countryId = type,
        civilId = civilId,
        gender = gender
    )

    ApiClient.getApiService().updateProfile(request)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            { response -> handleResponse(response, onSuccess) },
            { throwable -> handleFailure(throwable, onError) }
        )
}

@SuppressLint("CheckResult")
fun getHome(
    onSuccess: (BaseRsm<HomeRsm>?, String) -> Unit,
    onError: (String) -> Unit
) {
    // Takes no parameters; the request carries no arguments from this side.
    ApiClient.getApiService().home()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            { response -> handleResponse(response, onSuccess) },
            { throwable -> handleFailure(throwable, onError) }
        )
}

/**
 * onError defaults to a no-op, but a failure still shows a toast, because handleFailure shows it
 * before calling onError.
 */
@SuppressLint("CheckResult")
fun search(
    cityId: Int,
    type: String,
    pharmacyName: String,
    products: List<Product>? = null,
    pageNumber: Int,
    onSuccess: (BaseRsm<SearchRsm>?, String) -> Unit,
    onError: (String) -> Unit = {}
) {
    // orderType is always "delivery" here; null products are passed through to the request
    // unchanged.
    val request = SearchRqm(
        cityId = cityId,
        orderType = "delivery",
        type = type,
        pharmacyName = pharmacyName,
        products = products
    )

    // pageNumber is passed to the service separately from the request body, so paging does not
    // change the SearchRqm contents.
    ApiClient.getApiService().search(request, pageNumber)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            { response -> handleResponse(response, onSuccess) },
            { throwable -> handleFailure(throwable, onError) }
        )
}

@SuppressLint("CheckResult")
fun getCategoryProducts(
    categoryId: Int,
    productName: String,
    pageNumber: Int,
    onSuccess: (BaseRsm<CategoryProductsRsm>?, String) -> Unit,
    onError: (String) -> Unit
) {
    // categoryId, productName and pageNumber are passed straight through with no checks. An empty
    // productName is sent as it is.
    ApiClient.getApiService().getCategoryProducts(categoryId, productName, pageNumber)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            { response -> handleResponse(response, onSuccess) },
            { throwable -> handleFailure(throwable, onError) }
        )
}

@SuppressLint("CheckResult")
fun addAddress(
    title: String,
    cityId: Int,
    block: String,
    street: String,
    jada: String,
    building: String,
    floor: String,
    flat: String,
    notes: String,
    lat: String,
    lng: String,
    onSuccess: (BaseRsm<AddAddressRsm>?, String) -> Unit,
    onError: (String) -> Unit
) {
    // Arguments are positional, so their order must match the AddAddressRqm constructor exactly.
    // Reordering parameters there would silently swap fields. The coordinates travel as strings,
    // not numbers.
    val request = AddAddressRqm(
        title,
        cityId,
        block,
        street,
        jada,
        building,
        floor,
        flat,
        notes,
        lat,
        lng
    )

    ApiClient.getApiService().addAddress(request)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            { response -> handleResponse(response, onSuccess) },
            { throwable -> handleFailure(throwable, onError) }
        )
}

@SuppressLint("CheckResult")
fun getAddresses(
    onSuccess: (BaseRsm<AddressesRsm>?, String) -> Unit,
    onError: (String) -> Unit
) {
    // This and the following parameterless list calls (notifications, offers, orders) share the
    // same shape: the request goes out and the result is routed through handleResponse.
    ApiClient.getApiService().getAddresses()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            { response -> handleResponse(response, onSuccess) },
            { throwable -> handleFailure(throwable, onError) }
        )
}

@SuppressLint("CheckResult")
fun getNotifications(
    onSuccess: (BaseRsm<NotificationsRsm>?, String) -> Unit,
    onError: (String) -> Unit
) {
    ApiClient.getApiService().getNotifications()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            { response -> handleResponse(response, onSuccess) },
            { throwable -> handleFailure(throwable, onError) }
        )
}

@SuppressLint("CheckResult")
fun getOffers(
    onSuccess: (BaseRsm<OffersRsm>?, String) -> Unit,
    onError: (String) -> Unit
) {
    ApiClient.getApiService().getOffers()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            { response -> handleResponse(response, onSuccess) },
            { throwable -> handleFailure(throwable, onError) }
        )
}

@SuppressLint("CheckResult")
fun getOrders(
    onSuccess: (BaseRsm<OrdersRsm>?, String) -> Unit,
    onError: (String) -> Unit
) {
    ApiClient.getApiService().getOrders()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            { response -> handleResponse(response, onSuccess) },
            { throwable -> handleFailure(throwable, onError) }
        )
}

@SuppressLint("CheckResult")
fun getTopic(
    topicId: Int,
    onSuccess: (BaseRsm<TopicRsm>?, String) -> Unit,
    onError: (String) -> Unit
) {
    // topicId goes to the service unchanged; a missing topic comes back as a non-1 status or an
    // HTTP error, handled in handleResponse.
    ApiClient.getApiService().getTopic(topicId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            { response -> handleResponse(response, onSuccess) },
            { throwable -> handleFailure(throwable, onError) }
        )
}

/**
 * Like search, onError defaults to a no-op while handleFailure still shows its toast.
 */
@SuppressLint("CheckResult")
fun getPages(
    onSuccess: (BaseRsm<PagesRsm>?, String) -> Unit,
    onError: (String) -> Unit = {}
) {
    ApiClient.getApiService().getPages()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            { response -> handleResponse(response, onSuccess) },
            { throwable -> handleFailure(throwable, onError) }
        )
}

@SuppressLint("CheckResult")
fun getContactInfo(
    onSuccess: (BaseRsm<ContactInfoRsm>?, String) -> Unit,
    onError: (String) -> Unit
) {
    // Contact info follows the shared path: the body is passed to onSuccess only when the HTTP
    // call succeeds and the status is 1.
    ApiClient.getApiService().getContactInfo()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            { response -> handleResponse(response, onSuccess) },
            { throwable -> handleFailure(throwable, onError) }
        )
}

@SuppressLint("CheckResult")
fun getPoints(
    onSuccess: (BaseRsm<PointsRsm>?, String) -> Unit,
    onError: (String) -> Unit
) {
    // Points follow the same path; on any failure the caller receives a null body plus a message.
    ApiClient.getApiService().getPoints()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            { response -> handleResponse(response, onSuccess) },
            { throwable -> handleFailure(throwable, onError) }
        )
}

/**
 * Multipart checkout: bodyparts holds the named text parts and documents holds the file parts.
 * Null entries in either collection are passed through to the service unchanged.
 */
@SuppressLint("CheckResult")
fun checkout(
    bodyparts: Map<String, RequestBody?>,
    documents: List<MultipartBody.Part?>,
    onSuccess: (BaseRsm<CheckoutRsm>?, String) -> Unit,
    onError: (String) -> Unit
) {
    ApiClient.getApiService().checkout(bodyparts, documents)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            { response -> handleResponse(response, onSuccess) },
            { throwable -> handleFailure(throwable, onError) }
        )
}

@SuppressLint("CheckResult")
fun getBlog(
    page: Int,
    onSuccess: (BaseRsm<BlogRsm>?, String) -> Unit,
    onError: (String) -> Unit
) {
    // page is forwarded unchanged; there is no paging state here, so the caller must track which
    // page comes next.
    ApiClient.getApiService().getBlog(page)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            { response -> handleResponse(response, onSuccess) },
            { throwable -> handleFailure(throwable, onError) }
        )
}

@SuppressLint("CheckResult")
fun getOfferDetails(
    offerId: Int,
    onSuccess: (BaseRsm<OfferDetailsRsm>?, String) -> Unit,
    onError: (String) -> Unit
) {
    // Offer, package and order details each take one id and differ only in the service method they
    // call.
    ApiClient.getApiService().getOfferDetails(offerId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            { response -> handleResponse(response, onSuccess) },
            { throwable -> handleFailure(throwable, onError) }
        )
}

@SuppressLint("CheckResult")
fun getPackageDetails(
    packageId: Int,
    onSuccess: (BaseRsm<PackageDetailsRsm>?, String) -> Unit,
    onError: (String) -> Unit
) {
    ApiClient.getApiService().getPackageDetails(packageId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            { response -> handleResponse(response, onSuccess) },
            { throwable -> handleFailure(throwable, onError) }
        )
}

@SuppressLint("CheckResult")
fun getOrderDetails(
    orderId: Int,
    onSuccess: (BaseRsm<OrderDetailsRsm>?, String) -> Unit,
    onError: (String) -> Unit
) {
    ApiClient.getApiService().getOrderDetails(orderId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            { response -> handleResponse(response, onSuccess) },
            { throwable -> handleFailure(throwable, onError) }
        )
}

@SuppressLint("CheckResult")
fun getAreas(
    onSuccess: (BaseRsm<AreasRsm>?, String) -> Unit,
    onError: (String) -> Unit
) {
    // Areas are fetched with no filter; the whole list comes back in one response.
    ApiClient.getApiService().getAreas()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            { response -> handleResponse(response, onSuccess) },
            { throwable -> handleFailure(throwable, onError) }
        )
}

/**
 * The products list uses the cartCheck request Product type. That is a different class from the
 * categoryProducts Product imported above, so lists cannot be passed between search and checkCart
 * without conversion.
 */
@SuppressLint("CheckResult")
fun checkCart(
    name: String,
    phone: String,
    cityId: Int,
    pharmacyId: Int,
    type: String,
    promoCode: String,
    products: List<com.zalvanex.android.domain.remote.request.cartCheck.Product>,
    onSuccess: (BaseRsm<CartCheckRsm>?, String) -> Unit,
    onError: (String) -> Unit
) {
    // orderType is always sent as "delivery", whatever the caller passes.
    val request = CartCheckRqm(
        name = name,
        phone = phone,
        orderType = "delivery",
        type = type,
        cityId = cityId,
        pharmacyId = pharmacyId,
        promoCode = promoCode,
        products = products
    )

    ApiClient.getApiService().checkCart(request)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            { response -> handleResponse(response, onSuccess) },
            { throwable -> handleFailure(throwable, onError) }
        )
}

@SuppressLint("CheckResult")
fun requestPayment(
    amount: Double,
    onSuccess: (PaymentLinkRsm?) -> Unit,
    onError: (String) -> Unit
) {
    // Requires a stored user. The !! throws a NullPointerException here, before any request is
    // made, if getUser returns null.
    val user = AppPreferences.getUser()!!
    // The customer's details come from the stored user, not from parameters. The phone country
    // code is a fixed literal.
    val customer = Customer(
        email = user.email,
        firstName = user.name,
        phone = Phone(
            number = user.phone,
            countryCode = "965"
        )
    )

    val request = PaymentLinkRqm(
        amount = amount,
        customer = customer
    )

    // The response bypasses handleResponse: onSuccess gets the raw body, which is null on a
    // non-2xx reply, and no toast is shown for it. Only transport failures reach handleFailure.
    ApiClient.getApiService().createPaymentLink(request)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            { response -> onSuccess(response.body()) },
            { throwable -> handleFailure(throwable, onError) }
        )
}

@SuppressLint("CheckResult")
fun getPaymentStatus(
    tapId: String,
    onSuccess: (PaymentStatusRsm?) -> Unit,
    onError: (String) -> Unit
) {
    // tapId is forwarded unchanged. As with requestPayment, HTTP errors appear only as a null
    // PaymentStatusRsm passed to onSuccess.
    ApiClient.getApiService().getPaymentStatus(tapId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            { response -> onSuccess(response.body()) },
            { throwable -> handleFailure(throwable, onError) }
        )
}

@SuppressLint("CheckResult")
fun contactUs(
    name: String,
    email: String,
    phone: String,
    message: String,
    onSuccess: (BaseRsm<ContactUsRsm>?, String) -> Unit,
    onError: (String) -> Unit
) {
    // Positional arguments must follow the ContactUsRqm constructor order: name, email, phone,
    // message.
    val request = ContactUsRqm(
        name,
        email,
        phone,
        message
    )

    ApiClient.getApiService().contactUs(request)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            { response -> handleResponse(response, onSuccess) },
            { throwable -> handleFailure(throwable, onError) }
        )
}

@SuppressLint("CheckResult")
fun geocodeAddress(
    latLng: String,
    onSuccess: (GeoCodingRsm) -> Unit,
    onError: (Throwable) -> Unit
) {
    // The API key is read from a string resource on each call. Unlike the other calls, failures
    // are not toasted: onError receives the Throwable itself. A null body becomes a Throwable
    // saying no data was found. Because let returns Unit for a present body, the elvis branch runs
    // only when the body is null.
    ApiClient.getApiService()
        .getGeoCoding(
            latLng,
            AppResources.getContext().getString(R.string.google_api_key)
        )
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            { response -> response.body()?.let(onSuccess) ?: onError(Throwable("No Data Found")) },
            { throwable -> onError(throwable) }
        )
}
}
