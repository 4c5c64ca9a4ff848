/*
 * Retrofit interface for the top250 endpoint, returning an RxJava Observable of Movie paged by
 * start offset and count.
 */
package com.platform.as.conscription.test;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiService {
    /**
     *
     * @param start 起始条数
     * @param count 返回个数
     */
    @GET("top250")
    Observable<Movie> getTopMovie(@Query("start")int start, @Query("count")int count);
}
