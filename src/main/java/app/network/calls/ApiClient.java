package app.network.calls;

import com.google.firebase.iid.FirebaseInstanceId;
import com.zalvanex.android.data.utils.LocaleManager;
import com.zalvanex.android.domain.remote.response.countries.Country;
import com.zalvanex.android.domain.remote.response.signIn.User;

import java.io.IOException;

import app.network.local.prefs.AppPreferences;

import n.c0;
import n.e0;
import n.g0;
import n.z;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.t;

public final class ApiClient {
    public static final ApiClient INSTANCE = new ApiClient();
    private static final ApiService apiService;

    private ApiClient() {
    }

    static {
        ApiClient apiClient = INSTANCE;
        c0.a clientBuilder = new c0.a();
        clientBuilder.a(apiClient.createHeadersInterceptor());
        clientBuilder.a(apiClient.createLoggingInterceptor());
        c0 client = clientBuilder.b();
        t.b retrofitBuilder = new t.b();
        retrofitBuilder.c("https://pharmacy.example/api/");
        retrofitBuilder.b(retrofit2.y.a.a.f());
        retrofitBuilder.a(RxJava2CallAdapterFactory.createWithScheduler(k.a.t.a.b()));
        retrofitBuilder.g(client);
        apiService = retrofitBuilder.e().b(ApiService.class);
    }

    public final ApiService getApiService() {
        return apiService;
    }

    private final n.l0.a createLoggingInterceptor() {
        n.l0.a loggingInterceptor = new n.l0.a(null, 1, null);
        loggingInterceptor.c(n.l0.a.a_2.NONE);
        return loggingInterceptor;
    }

    private final z createHeadersInterceptor() {
        return new HeadersInterceptor();
    }

    // Adds platform, push token, country, language and auth headers to every request.
    public static final class HeadersInterceptor implements z {
        @Override
        public g0 a(z.a chain) throws IOException {
            String authorization;
            e0 request = chain.c();
            User user = AppPreferences.getUser();
            String firebaseToken = "";
            if (user == null || (authorization = user.getAuthorization()) == null) {
                authorization = "";
            }
            Country selectedCountry = AppPreferences.getCountry();
            Object countryId = selectedCountry != null ? Integer.valueOf(selectedCountry.getId()) : "1";
            String token = FirebaseInstanceId.l().q();
            if (token != null) {
                firebaseToken = token;
            }
            e0.a builder = request.i();
            builder.c("Platform", "android");
            builder.c("FirebaseToken", firebaseToken);
            builder.c("Country", countryId.toString());
            builder.c("Lang", LocaleManager.Companion.getLanguage());
            builder.c("Auth", authorization);
            return chain.a(builder.a());
        }
    }
}
