/*
 * Declares the Retrofit endpoints that ApiClient implements. Every method returns
 * Observable<Response<...>>, so a non-2xx HTTP status arrives as a Response whose code the caller
 * must check, while network and conversion failures still reach onError. The three calls at the
 * top use absolute URLs, which ignore the base URL, are not wrapped in BaseRsm, and are the ones
 * ServicesInterceptor can redirect. Every relative endpoint uses POST, even for reads, and its
 * body is wrapped in BaseRsm.
 */
package app.network.calls;

import com.zalvanex.android.domain.remote.request.addAddress.AddAddressRqm;
import com.zalvanex.android.domain.remote.request.cartCheck.CartCheckRqm;
import com.zalvanex.android.domain.remote.request.contactUs.ContactUsRqm;
import com.zalvanex.android.domain.remote.request.passwordRecovery.PasswordRecoveryRqm;
import com.zalvanex.android.domain.remote.request.paymentLink.PaymentLinkRqm;
import com.zalvanex.android.domain.remote.request.search.SearchRqm;
import com.zalvanex.android.domain.remote.request.signIn.SignInRqm;
import com.zalvanex.android.domain.remote.request.signUp.SignUpRqm;
import com.zalvanex.android.domain.remote.response.addAddress.AddAddressRsm;
import com.zalvanex.android.domain.remote.response.addresses.AddressesRsm;
import com.zalvanex.android.domain.remote.response.areas.AreasRsm;
import com.zalvanex.android.domain.remote.response.base.BaseRsm;
import com.zalvanex.android.domain.remote.response.blog.BlogRsm;
import com.zalvanex.android.domain.remote.response.cartCheck.CartCheckRsm;
import com.zalvanex.android.domain.remote.response.categoryProducts.CategoryProductsRsm;
import com.zalvanex.android.domain.remote.response.checkout.CheckoutRsm;
import com.zalvanex.android.domain.remote.response.contactInfo.ContactInfoRsm;
import com.zalvanex.android.domain.remote.response.contactUs.ContactUsRsm;
import com.zalvanex.android.domain.remote.response.geoCoding.GeoCodingRsm;
import com.zalvanex.android.domain.remote.response.home.HomeRsm;
import com.zalvanex.android.domain.remote.response.notifications.NotificationsRsm;
import com.zalvanex.android.domain.remote.response.offerDetails.OfferDetailsRsm;
import com.zalvanex.android.domain.remote.response.offers.OffersRsm;
import com.zalvanex.android.domain.remote.response.orderDetails.OrderDetailsRsm;
import com.zalvanex.android.domain.remote.response.orders.OrdersRsm;
import com.zalvanex.android.domain.remote.response.packageDetails.PackageDetailsRsm;
import com.zalvanex.android.domain.remote.response.pages.PagesRsm;
import com.zalvanex.android.domain.remote.response.passwordRecovery.PasswordRecoveryRsm;
import com.zalvanex.android.domain.remote.response.paymentLink.PaymentLinkRsm;
import com.zalvanex.android.domain.remote.response.paymentStatus.PaymentStatusRsm;
import com.zalvanex.android.domain.remote.response.points.PointsRsm;
import com.zalvanex.android.domain.remote.response.search.SearchRsm;
import com.zalvanex.android.domain.remote.response.signIn.SignInRsm;
import com.zalvanex.android.domain.remote.response.topic.TopicRsm;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiService {
    /**
     * This fixed Authorization header is set only on the two payment calls, and is separate from
     * the Auth header that HeadersInterceptor adds to every call.
     */
    @retrofit2.http.Headers("Authorization: Bearer YOUR_TAP_SECRET_KEY")
    @POST("https://api.tap.company/v2/charges")
    Observable<Response<PaymentLinkRsm>> createPaymentLink(@Body PaymentLinkRqm paymentLinkRqm);

    @GET("https://api.tap.company/v2/charges/{tapId}")
    @retrofit2.http.Headers("Authorization: Bearer YOUR_TAP_SECRET_KEY")
    Observable<Response<PaymentStatusRsm>> getPaymentStatus(@Path("tapId") String tapId);

    /**
     * Both the coordinates string and the key go in the query string, so the caller supplies the
     * key on each call.
     */
    @GET("https://maps.googleapis.com/maps/api/geocode/json")
    Observable<Response<GeoCodingRsm>> getGeoCoding(@Query("latlng") String latLng, @Query("key") String key);

    /**
     * Retrofit leaves out a query parameter whose value is null, so a null productName sends no
     * product_name filter, while page is always sent.
     */
    @POST("category/{categoryId}")
    Observable<Response<BaseRsm<CategoryProductsRsm>>> getCategoryProducts(@Path("categoryId") int categoryId, @Query("product_name") String productName, @Query("page") int page);

    @POST("cart")
    Observable<Response<BaseRsm<CartCheckRsm>>> checkCart(@Body CartCheckRqm cartCheckRqm);

    @POST("package/{packageId}")
    Observable<Response<BaseRsm<PackageDetailsRsm>>> getPackageDetails(@Path("packageId") int packageId);

    @POST("offers")
    Observable<Response<BaseRsm<OffersRsm>>> getOffers();

    @POST("offer/{offerId}")
    Observable<Response<BaseRsm<OfferDetailsRsm>>> getOfferDetails(@Path("offerId") int offerId);

    /**
     * The search criteria go as a JSON body, while the page number goes in the query string of the
     * same POST.
     */
    @POST("search")
    Observable<Response<BaseRsm<SearchRsm>>> search(@Body SearchRqm searchRqm, @Query("page") int page);

    @POST("contact_info")
    Observable<Response<BaseRsm<ContactInfoRsm>>> getContactInfo();

    @POST("points")
    Observable<Response<BaseRsm<PointsRsm>>> getPoints();

    @POST("checkout")
    @Multipart
    Observable<Response<BaseRsm<CheckoutRsm>>> checkout(@PartMap Map<String, RequestBody> parts, @Part List<MultipartBody.Part> documents);

    @POST("notifications")
    Observable<Response<BaseRsm<NotificationsRsm>>> getNotifications();

    @POST("pages")
    Observable<Response<BaseRsm<PagesRsm>>> getPages();

    @POST("blog")
    Observable<Response<BaseRsm<BlogRsm>>> getBlog(@Query("page") int page);

    @POST("topic/{topicId}")
    Observable<Response<BaseRsm<TopicRsm>>> getTopic(@Path("topicId") int topicId);

    @POST("contact")
    Observable<Response<BaseRsm<ContactUsRsm>>> contactUs(@Body ContactUsRqm contactUsRqm);

    @POST("orders")
    Observable<Response<BaseRsm<OrdersRsm>>> getOrders();

    @POST("order/{orderId}")
    Observable<Response<BaseRsm<OrderDetailsRsm>>> getOrderDetails(@Path("orderId") int orderId);

    @POST("home_screen")
    Observable<Response<BaseRsm<HomeRsm>>> home();

    @POST("login")
    Observable<Response<BaseRsm<SignInRsm>>> signIn(@Body SignInRqm signInRqm);

    /**
     * Sign-in, sign-up and profile update all return SignInRsm, and sign-up and profile update
     * share the SignUpRqm body.
     */
    @POST("register")
    Observable<Response<BaseRsm<SignInRsm>>> signUp(@Body SignUpRqm signUpRqm);

    @POST("forget_password")
    Observable<Response<BaseRsm<PasswordRecoveryRsm>>> recoverPassword(@Body PasswordRecoveryRqm passwordRecoveryRqm);

    @POST("profile")
    Observable<Response<BaseRsm<SignInRsm>>> updateProfile(@Body SignUpRqm signUpRqm);

    @POST("add_address")
    Observable<Response<BaseRsm<AddAddressRsm>>> addAddress(@Body AddAddressRqm addAddressRqm);

    @POST("addresses")
    Observable<Response<BaseRsm<AddressesRsm>>> getAddresses();

    @POST("governates")
    Observable<Response<BaseRsm<AreasRsm>>> getAreas();
}
