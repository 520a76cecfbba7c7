/*
 * Lazily created singleton that owns one shared OkHttpClient and hands out Retrofit service
 * proxies built on it. init must run before getClient or any service getter, since the client
 * reads the token, cache directory, language and version through the stored Context. getClient
 * builds the client once from the saved token, and setHeaderToken rebuilds it; only proxies
 * created afterwards use the new client. Each getter builds a fresh Retrofit with a Gson converter
 * at a path under Var.API_SERVER.
 */
package com.renvoria.friendly.rest;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.renvoria.friendly.manager.PreferencesManager;
import com.renvoria.friendly.rest.service.CardService;
import com.renvoria.friendly.rest.service.ChatGroupService;
import com.renvoria.friendly.rest.service.CompanyService;
import com.renvoria.friendly.rest.service.ContactService;
import com.renvoria.friendly.rest.service.DesignService;
import com.renvoria.friendly.rest.service.GroupService;
import com.renvoria.friendly.rest.service.MainService;
import com.renvoria.friendly.rest.service.OCRService;
import com.renvoria.friendly.rest.service.OtherService;
import com.renvoria.friendly.rest.service.RadarService;
import com.renvoria.friendly.rest.service.ShareService;
import com.renvoria.friendly.rest.service.UserService;
import com.renvoria.friendly.utils.HttpsUtils;
import com.renvoria.friendly.utils.LocaleUtils;
import com.renvoria.friendly.utils.MySSLSocketFactory;
import com.renvoria.friendly.utils.Utils;
import com.renvoria.friendly.utils.Var;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RestClient {

    /**
     * volatile makes the double-checked locking in getSingleton publish a fully constructed
     * instance to other threads.
     */
    private volatile static RestClient INSTANCE = null;
    /**
     * Static and shared by all service getters; getClient creates it only when null, while
     * setHeaderToken replaces it.
     */
    private static okhttp3.OkHttpClient okClient;
    public PreferencesManager preferencesManager;
    /**
     * Held weakly so the singleton does not keep a Context alive; every get() here relies on init
     * having stored one that is still reachable.
     */
    private WeakReference<Context> mContext;

    private RestClient() {
        // Exists only to defeat instantiation.
    }

    public static RestClient getSingleton() {
        // The first check skips the lock once the instance exists; the second, under the lock,
        // stops two racing threads from each creating one.
        if (INSTANCE == null) {
            synchronized (RestClient.class) {
                if (INSTANCE == null)
                    INSTANCE = new RestClient();
            }
        }
        return INSTANCE;
    }

    public void init(Context context) {
        // The stored context is replaced only when none is held or it has been collected, so the
        // first live context stays in use.
        if (mContext == null)
            mContext = new WeakReference<>(context);
        if (mContext.get() == null) {
            mContext = new WeakReference<>(context);
        }
        // The preferences manager, by contrast, is refreshed from the application context on every
        // call.
        preferencesManager = PreferencesManager.getInstance(context.getApplicationContext());
    }

    public okhttp3.OkHttpClient getClient() {
        if (okClient == null) {
            String token = PreferencesManager.getInstance(mContext.get()).getToken();
            // A null or empty token becomes the empty string, so the Authorization header is
            // always given a non-null value.
            if (!TextUtils.isEmpty(token)) {
                setHeaderToken(token);
            } else {
                setHeaderToken("");
            }
        }
        return okClient;
    }

    public void setHeaderToken(final String token) {

        // Responses are cached under the external cache directory, capped at 1024 * 1024 * 50 =
        // 52,428,800 bytes (50 MB).
        File cacheDir = new File(mContext.get().getExternalCacheDir(), "NoNetCache");
        final Cache cache = new Cache(cacheDir, 1024 * 1024 * 50);

        Interceptor cacheInterceptor = new Interceptor() {

            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                // Offline, FORCE_CACHE makes OkHttp answer only from the cache; with nothing
                // cached it returns a 504 instead of touching the network.
                if (!Utils.isOpenNetwork()) {
                    request = request.newBuilder()
                            .cacheControl(CacheControl.FORCE_CACHE)
                            .build();
                }
                return chain.proceed(request);
            }
        };

        Interceptor headerInterceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // header() replaces any existing value; as a network interceptor this runs for
                // every request sent over the wire, including followed redirects, but not for
                // responses served from the cache.
                Request request = chain.request().newBuilder()
                        .header("Authorization", token)
                        .header("language", LocaleUtils.getServerLocale(mContext.get()))
                        .header("version", Utils.getVersionCode(mContext.get()) + "")
                        .header("dev", "android")
                        .build();
                return chain.proceed(request);
            }
        };

        // Application interceptors run in the order added, so the redirect and logging
        // interceptors from getOkHttpBuilder wrap the offline cache interceptor.
        okClient = getOkHttpBuilder()
                .cache(cache)
                .addInterceptor(cacheInterceptor)
                .addNetworkInterceptor(headerInterceptor)
                .build();
    }


    /**
     * Returns a new builder on each call, with shared transport settings but no cache or auth
     * headers; setHeaderToken adds those.
     */
    public OkHttpClient.Builder getOkHttpBuilder() {

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Log.d("okhttp", Utils.decodeUnicode(message));
            }
        });
        // At Level.NONE the logger receives nothing, so the callback passing messages through
        // Utils.decodeUnicode is reached only if this level is raised.
        logging.setLevel(HttpLoggingInterceptor.Level.NONE);
        HttpsUtils.SSLParams sslParams = new MySSLSocketFactory().getSocketFactory();

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(new RedirectInterceptor());//重定向，同时支持http&https
        builder.addInterceptor(logging);
        // OkHttp itself follows redirects, including across http and https; RedirectInterceptor
        // then inspects where the request ended up.
        builder.followRedirects(true);
        builder.followSslRedirects(true);
        // Connects give up after 30 seconds; reads and writes give up after 60.
        builder.connectTimeout(30, TimeUnit.SECONDS);
        builder.readTimeout(60, TimeUnit.SECONDS);
        builder.writeTimeout(60, TimeUnit.SECONDS);
        builder.sslSocketFactory(sslParams.sSLSocketFactory, sslParams.trustManager);
        builder.hostnameVerifier(new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                // Hostname checking defers to the platform default verifier.
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
            }
        });

        return builder;
    }

    /**
     * Repeats the request at the final URL when it changed scheme or was not a GET.
     */
    class RedirectInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {

            Request request = chain.request();
            HttpUrl requestUrl = request.url();

            Response response = chain.proceed(request);

            // response.request() is the request OkHttp finally sent after following redirects, so
            // its URL differs from requestUrl only when a redirect happened.
            HttpUrl responseUrl = response.request().url();
            // Not redirected
            if (requestUrl.equals(responseUrl)) {
                return response;
            }
            // Same scheme and GET: the redirect was already followed
            if (requestUrl.scheme().equals(responseUrl.scheme()) && request.method().equals("GET")) {
                return response;
            }
            // Construct a new request
            request = request.newBuilder()
                    .url(response.request().url())
                    .build();
            // The first response is closed before proceeding again, since its body would otherwise
            // stay open.
            response.close();
            // The repeated request's result is returned as-is, even if it redirects again.
            return chain.proceed(request);
        }
    }

    /**
     * userApi
     */
    public UserService getUserService() {
        // Retrofit requires a base URL ending in '/', which the concatenated path segments
        // provide; each call builds a new Retrofit and proxy.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Var.API_SERVER.concat("user/"))
                .client(getClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(UserService.class);
    }

    /**
     * cardApi
     */
    public CardService getCardService() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Var.API_SERVER.concat("card/"))
                .client(getClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(CardService.class);
    }

    /**
     * contactApi
     */
    public ContactService getContactService() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Var.API_SERVER.concat("contact/"))
                .client(getClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(ContactService.class);
    }

    /**
     * designApi
     */
    public DesignService getDesignService() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Var.API_SERVER.concat("design/"))
                .client(getClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(DesignService.class);
    }

    /**
     * cardGroupApi
     */
    public GroupService getGroupService() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Var.API_SERVER.concat("cardGroup/"))
                .client(getClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(GroupService.class);
    }

    /**
     * chatGroupApi
     */
    public ChatGroupService getChatGroupService() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Var.API_SERVER.concat("groupBind/"))
                .client(getClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(ChatGroupService.class);
    }

    /**
     * radarApi
     */
    public RadarService getRadarService() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Var.API_SERVER.concat("radar/"))
                .client(getClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(RadarService.class);
    }

    /**
     * radarApi v1
     */
    public RadarService getRadarV1Service() {
        // Uses the same RadarService interface as getRadarService, served under the v1/radar/ path
        // instead.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Var.API_SERVER.concat("v1/radar/"))
                .client(getClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(RadarService.class);
    }

    /**
     * ocrApi
     */
    public OCRService getOCRService() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Var.API_SERVER.concat("ocr/"))
                .client(getClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(OCRService.class);
    }

    /**
     * otherApi at the given base url
     */
    public OtherService getOtherService(String url) {
        // The caller's url becomes the base URL directly, so it must end in '/' for Retrofit to
        // accept it.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .client(getClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(OtherService.class);
    }

    /**
     * otherApi
     */
    public OtherService getOtherService() {
        return getOtherService(Var.API_SERVER);
    }

    /**
     * shopApi
     */
    public OtherService getShopService() {
        // Configured identically to getOtherService(), with OtherService at the server root.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Var.API_SERVER)
                .client(getClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(OtherService.class);
    }

    /**
     * companyApi
     */
    public CompanyService getCompanyService() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Var.API_SERVER.concat("company/"))
                .client(getClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(CompanyService.class);
    }

    /**
     * shareApi
     */
    public ShareService getShareService() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Var.API_SERVER.concat("share/"))
                .client(getClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(ShareService.class);
    }

    /**
     * mainApi
     */
    public MainService getMainService() {
        // MainService endpoints resolve against the server root rather than a sub-path.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Var.API_SERVER)
                .client(getClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(MainService.class);
    }

}
