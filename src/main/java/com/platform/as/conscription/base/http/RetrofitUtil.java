/*
 * Builds one shared Retrofit instance and hands out service implementations from it. getInstance
 * lazily constructs the singleton, whose constructor runs init; init wires a Gson converter, an
 * RxJava2 call adapter and an OkHttp client rooted at Urls.BASE_URL. OkHttp runs application
 * interceptors in the order added, HostInterceptor then LogsInterceptor, and RqInterceptor later
 * as a network interceptor, so a request is redirected first and then logged with its final
 * address.
 */
package com.platform.as.conscription.base.http;

import android.util.Log;

import com.platform.as.conscription.BuildConfig;
import com.platform.as.conscription.Urls;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitUtil {
    private static String TAG = "RetrofitUtil";
    private static RetrofitUtil mInstance;
    private Retrofit mRetrofit = null;
    private final static String BASE_URL = "https://api.douban.com/v2/movie/";

    private RetrofitUtil() {
        init();
    }

    /**
     * The whole check-and-create runs under the class lock, so concurrent first calls build only
     * one Retrofit; every later call still takes the lock.
     */
    public static RetrofitUtil getInstance() {
        synchronized (RetrofitUtil.class) {
            if (mInstance == null) {
                mInstance = new RetrofitUtil();
            }
        }
        return mInstance;
    }

    /**
     * Returns a Retrofit proxy for the given service interface; relative paths in its annotations
     * resolve against Urls.BASE_URL, and HostInterceptor may then move the request to another
     * server.
     */
    public <T> T create(Class<T> clazz) {
        return mRetrofit.create(clazz);
    }

    private void init() {
        mRetrofit = new Retrofit.Builder()
                .baseUrl(Urls.BASE_URL)//添加BaseURL
                .client(getOkHttpClient())//添加okHttpClient
                .addConverterFactory(GsonConverterFactory.create())//添加GsonConverterFactory
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())//支持RxJava
                .build();
    }

    private OkHttpClient getOkHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // OkHttp retries on connection failure; connecting may take up to 60 seconds, and each
        // read or write up to 30.
        builder.retryOnConnectionFailure(true)
                .connectTimeout(60L, TimeUnit.SECONDS)
                .readTimeout(30L, TimeUnit.SECONDS)
                .writeTimeout(30L, TimeUnit.SECONDS)
                .addInterceptor(new HostInterceptor())//指向设置的服务器
                .addNetworkInterceptor(new RqInterceptor())//添加自定义的拦截器
                .addInterceptor(new LogsInterceptor());//日志拦截
        return builder.build();
    }

    /**
     * 应用拦截器，把发往Urls.BASE_URL的请求转到系统属性conscription.base_url指定的服务器。
     */
    private class HostInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request rq = chain.request();
            HttpUrl from = HttpUrl.parse(Urls.BASE_URL);
            // When set, the property must be a full URL that HttpUrl can parse; when unset, the
            // target equals the source and the rewrite changes nothing.
            HttpUrl to = HttpUrl.parse(System.getProperty("conscription.base_url", Urls.BASE_URL));
            // Only requests aimed at the BASE_URL host and port are moved; path and query stay as
            // they are, so a call to index/User/signin keeps that path on the new server. A
            // matching host on a different port passes through unchanged.
            if (rq.url().host().equals(from.host()) && rq.url().port() == from.port()) {
                rq = rq.newBuilder().url(rq.url().newBuilder().scheme(to.scheme()).host(to.host())
                        .port(to.port()).build()).build();
            }
            return chain.proceed(rq);
        }
    }

    /**
     * 网络拦截器，打印请求。
     */
    private class RqInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request rq = chain.request()
                    .newBuilder()
                    .build();
            Log.i(TAG, "intercept: request = " + rq);
            return chain.proceed(rq);
        }
    }

    /**
     * 应用拦截器，打印请求和响应报文。
     */
    private class LogsInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // Timing wraps proceed, so the logged figure includes the rest of the chain and the
            // network round trip; a 250,000,000 ns gap prints as 250.0ms.
            long st = System.nanoTime();
            Response response = chain.proceed(request);
            Log.i(TAG, "retrofit request:" + String.format(" %s on %s%n%s",
                    request.url(), chain.connection(), request.headers()));
            long et = System.nanoTime();
            Log.d(TAG, "retrofit response:" + String.format(" %s in %.1fms%n%s",
                    response.request().url(), (et - st) / 1e6d, response.headers()));
            // string() buffers the whole body in memory and consumes it, so it can be read only
            // once; the response is rebuilt below with a fresh body of the same text, or the
            // caller would get an already-consumed body.
            String body = response.body().string();//将body转为String
            //报文可能含有登录凭据，只在调试版输出
            if (BuildConfig.DEBUG) {
                Log.i(TAG, "********报文*******:" + body);
            }
            return response.newBuilder()
                    .body(ResponseBody.create(response.body().contentType(), body))//构造新的body返回出去
                    .build();
        }
    }
}
