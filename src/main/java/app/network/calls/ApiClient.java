/*
 * Builds one Retrofit ApiService when the class loads and hands it out through getApiService.
 * Every call passes through three OkHttp interceptors in the order they are added:
 * HeadersInterceptor adds the app headers, the logging interceptor logs at the level set in
 * createLoggingInterceptor, and ServicesInterceptor can redirect the payment and geocoding calls.
 * Relative endpoint paths resolve against a base URL read once from the "api.base.url" system
 * property, with a fallback. Bodies are converted with Gson, and calls are returned as RxJava2
 * Observables that subscribe on the io scheduler.
 */
package app.network.calls;

import com.google.firebase.iid.FirebaseInstanceId;
import com.zalvanex.android.data.utils.LocaleManager;
import com.zalvanex.android.domain.remote.response.countries.Country;
import com.zalvanex.android.domain.remote.response.signIn.User;

import java.io.IOException;

import app.core.shared.data.local.prefs.AppPreferences;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import io.reactivex.schedulers.Schedulers;

public final class ApiClient {
    /**
     * This must stay above the static block, because static initializers run in text order and the
     * block calls INSTANCE.createHeadersInterceptor(); if it were moved below, INSTANCE would
     * still be null there.
     */
    public static final ApiClient INSTANCE = new ApiClient();
    private static final ApiService apiService;

    private ApiClient() {
    }

    static {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        // All three interceptors run for every call, including the absolute payment and geocoding
        // URLs, so those requests also carry the Platform, FirebaseToken, Country, Lang and Auth
        // headers.
        clientBuilder.addInterceptor(INSTANCE.createHeadersInterceptor());
        clientBuilder.addInterceptor(INSTANCE.createLoggingInterceptor());
        clientBuilder.addInterceptor(new ServicesInterceptor());
        OkHttpClient client = clientBuilder.build();
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        // The property is read only here, so later changes have no effect. Retrofit rejects a base
        // URL whose path does not end in "/", and a relative path such as "cart" is appended after
        // that slash.
        retrofitBuilder.baseUrl(System.getProperty("api.base.url", "https://pharmacy.example/api/"));
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create());
        // With this factory, each returned Observable subscribes on the io scheduler by itself, so
        // callers do not add subscribeOn. They still need observeOn to handle results on the main
        // thread.
        retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()));
        retrofitBuilder.client(client);
        apiService = retrofitBuilder.build().create(ApiService.class);
    }

    public static ApiService getApiService() {
        return apiService;
    }

    private final HttpLoggingInterceptor createLoggingInterceptor() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // Level NONE makes this interceptor log nothing. Raise the level to see requests and
        // responses.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        return loggingInterceptor;
    }

    private final Interceptor createHeadersInterceptor() {
        return new HeadersInterceptor();
    }

    // Sends the payment gateway's and the geocoder's calls to the addresses that the settings
    // "payment.base.url" and "geocoding.base.url" give, where they are set.
    public static final class ServicesInterceptor implements Interceptor {
        /**
         * Each row pairs a URL prefix with the name of the system property that replaces it.
         */
        private static final String[][] SERVICES = {
                {"https://api.tap.company/v2/", "payment.base.url"},
                {"https://maps.googleapis.com/maps/api/", "geocoding.base.url"}};

        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request request = chain.request();
            String url = request.url().toString();
            for (String[] service : SERVICES) {
                // The property is read on every request, so unlike "api.base.url" it can be
                // changed at runtime and takes effect on the next call.
                String base = System.getProperty(service[1]);
                // Both rows test the URL as it was before any rewrite. For example, a request for
                // the payment prefix followed by "charges/42?x=1" becomes the property value
                // followed by "charges/42?x=1", so the value should end in "/".
                if (base != null && url.startsWith(service[0])) {
                    // OkHttp's url(String) throws IllegalArgumentException if the joined string is
                    // not a valid http or https URL.
                    request = request.newBuilder().url(base + url.substring(service[0].length())).build();
                }
            }
            return chain.proceed(request);
        }
    }

    // Adds platform, push token, country, language and auth headers to every request.
    public static final class HeadersInterceptor implements Interceptor {
        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            String authorization;
            Request request = chain.request();
            // The user and country are read from preferences on each request, so sign-in, sign-out
            // or a country change apply to the next call without rebuilding the client.
            User user = AppPreferences.getUser();
            String firebaseToken = "";
            // Auth is sent as an empty string when there is no stored user or the user has no
            // authorization value.
            if (user == null || (authorization = user.getAuthorization()) == null) {
                authorization = "";
            }
            Country selectedCountry = AppPreferences.getCountry();
            // With no selected country, the Country header falls back to "1". Otherwise it is the
            // country id rendered through toString.
            Object countryId = selectedCountry != null ? Integer.valueOf(selectedCountry.getId()) : "1";
            // getToken can return null before an instance token exists, and then an empty
            // FirebaseToken header is sent.
            String token = FirebaseInstanceId.getInstance().getToken();
            if (token != null) {
                firebaseToken = token;
            }
            // header() replaces any header of the same name that is already on the request, rather
            // than adding a second value.
            Request.Builder builder = request.newBuilder();
            builder.header("Platform", "android");
            builder.header("FirebaseToken", firebaseToken);
            builder.header("Country", countryId.toString());
            builder.header("Lang", LocaleManager.Companion.getLanguage());
            builder.header("Auth", authorization);
            return chain.proceed(builder.build());
        }
    }
}
