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

import k.a.i_2;

import n.b0;
import n.f0;

import retrofit2.s;
import retrofit2.z.a;
import retrofit2.z.e_2;
import retrofit2.z.j_2;
import retrofit2.z.m_2;
import retrofit2.z.o_2;
import retrofit2.z.p_2;
import retrofit2.z.q_2;
import retrofit2.z.r;

public interface ApiService {
    @retrofit2.z.i_2("Authorization: Bearer YOUR_TAP_SECRET_KEY")
    @m_2("https://api.tap.company/v2/charges")
    i_2<s<PaymentLinkRsm>> createPaymentLink(@a PaymentLinkRqm paymentLinkRqm);

    @e_2("https://api.tap.company/v2/charges/{tapId}")
    @retrofit2.z.i_2("Authorization: Bearer YOUR_TAP_SECRET_KEY")
    i_2<s<PaymentStatusRsm>> getPaymentStatus(@q_2("tapId") String str);

    @e_2("https://maps.googleapis.com/maps/api/geocode/json")
    i_2<s<GeoCodingRsm>> getGeoCoding(@r("latlng") String str, @r("key") String str2);

    @m_2("category/{categoryId}")
    i_2<s<BaseRsm<CategoryProductsRsm>>> getCategoryProducts(@q_2("categoryId") int i, @r("product_name") String str, @r("page") int i2);

    @m_2("cart")
    i_2<s<BaseRsm<CartCheckRsm>>> checkCart(@a CartCheckRqm cartCheckRqm);

    @m_2("package/{packageId}")
    i_2<s<BaseRsm<PackageDetailsRsm>>> getPackageDetails(@q_2("packageId") int i);

    @m_2("offers")
    i_2<s<BaseRsm<OffersRsm>>> getOffers();

    @m_2("offer/{offerId}")
    i_2<s<BaseRsm<OfferDetailsRsm>>> getOfferDetails(@q_2("offerId") int i);

    @m_2("search")
    i_2<s<BaseRsm<SearchRsm>>> search(@a SearchRqm searchRqm, @r("page") int i);

    @m_2("contact_info")
    i_2<s<BaseRsm<ContactInfoRsm>>> getContactInfo();

    @m_2("points")
    i_2<s<BaseRsm<PointsRsm>>> getPoints();

    @m_2("checkout")
    @j_2
    i_2<s<BaseRsm<CheckoutRsm>>> checkout(@p_2 Map<String, f0> map, @o_2 List<b0.c> list);

    @m_2("notifications")
    i_2<s<BaseRsm<NotificationsRsm>>> getNotifications();

    @m_2("pages")
    i_2<s<BaseRsm<PagesRsm>>> getPages();

    @m_2("blog")
    i_2<s<BaseRsm<BlogRsm>>> getBlog(@r("page") int i);

    @m_2("topic/{topicId}")
    i_2<s<BaseRsm<TopicRsm>>> getTopic(@q_2("topicId") int i);

    @m_2("contact")
    i_2<s<BaseRsm<ContactUsRsm>>> contactUs(@a ContactUsRqm contactUsRqm);

    @m_2("orders")
    i_2<s<BaseRsm<OrdersRsm>>> getOrders();

    @m_2("order/{orderId}")
    i_2<s<BaseRsm<OrderDetailsRsm>>> getOrderDetails(@q_2("orderId") int i);

    @m_2("home_screen")
    i_2<s<BaseRsm<HomeRsm>>> home();

    @m_2("login")
    i_2<s<BaseRsm<SignInRsm>>> signIn(@a SignInRqm signInRqm);

    @m_2("register")
    i_2<s<BaseRsm<SignInRsm>>> signUp(@a SignUpRqm signUpRqm);

    @m_2("forget_password")
    i_2<s<BaseRsm<PasswordRecoveryRsm>>> recoverPassword(@a PasswordRecoveryRqm passwordRecoveryRqm);

    @m_2("profile")
    i_2<s<BaseRsm<SignInRsm>>> updateProfile(@a SignUpRqm signUpRqm);

    @m_2("add_address")
    i_2<s<BaseRsm<AddAddressRsm>>> addAddress(@a AddAddressRqm addAddressRqm);

    @m_2("addresses")
    i_2<s<BaseRsm<AddressesRsm>>> getAddresses();

    @m_2("governates")
    i_2<s<BaseRsm<AreasRsm>>> getAreas();
}
