/*
 * Retrofit interface for the home-area server calls; callers get an instance through
 * RetrofitUtil.getInstance().create(HomeService.class). Most methods carry absolute URLs, so the
 * Retrofit base URL does not affect them. getTopMovie's relative path is resolved against that
 * base URL, and downloadImg takes its full address per call. GET methods send @Query parameters.
 * POST methods are form-encoded and send @Field or @FieldMap values in the body. Every method
 * returns an RxJava Observable except downloadImg, which returns a Call.
 */
package com.platform.as.conscription.home.service;

import com.platform.as.conscription.base.bean.BaseBean;
import com.platform.as.conscription.entity.BaseResponse;
import com.platform.as.conscription.entity.CollectionResponse;
import com.platform.as.conscription.entity.DataResponse;
import com.platform.as.conscription.entity.HistoryResponse;
import com.platform.as.conscription.entity.ImageResponse;
import com.platform.as.conscription.entity.ListResponse;
import com.platform.as.conscription.entity.LoginResponse;
import com.platform.as.conscription.entity.NewsResponse;
import com.platform.as.conscription.entity.QuestionEntity;
import com.platform.as.conscription.entity.SearchResponse;
import com.platform.as.conscription.entity.VersionEntity;
import com.platform.as.conscription.home.bean.BannerEntity;
import com.platform.as.conscription.home.bean.NotifyBean;
import com.platform.as.conscription.test.Movie;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface HomeService {

	@GET("http://203.0.113.10/index/apiget/getRotationImg")
	Observable<ListResponse<BannerEntity>> getBanner();

	/**
	 * ArticleListActivity calls this with a page counter that starts at 1, a fixed page_size of 20
	 * and its newsType as cat_id.
	 */
	@GET("http://203.0.113.10/index/apiget/getArticleList")
	Observable<NewsResponse> getArticleList(@Query("page") int page,
			@Query("page_size") int page_size, @Query("cat_id") int cat_id);

	/**
	 * The mobile number and password go as form fields in the request body, not in the query
	 * string.
	 */
	@FormUrlEncoded
	@POST("http://203.0.113.10/index/User/signin")
	Observable<LoginResponse> login(@Field("mobile") String mobile,
			@Field("password") String password);

	/**
	 * "top250" has no scheme or host, so Retrofit resolves it against the base URL the instance
	 * was built with.
	 */
	@GET("top250")
	Observable<Movie> getTopMovie(@Query("start") int start,
			@Query("count") int count);

	/**
	 * Uses the same endpoint as getNotificationList, but adds is_notice and parses the reply as a
	 * DataResponse instead of a ListResponse.
	 */
	@GET("http://203.0.113.10/index/apiget/getNotification")
	Observable<DataResponse<NotifyBean>> getNotify(@Query("page") int page,
			@Query("page_size") int size,@Query("is_notice")int is_notice);

	/**
	 * type is sent next to the number as a form field; its values are chosen by the callers.
	 */
	@FormUrlEncoded
	@POST("http://203.0.113.10/index/User/sendCode")
	Observable<BaseResponse<BaseBean>> getCode(@Field("mobile") String phone,
			@Field("type") int type);

	@GET("http://203.0.113.10/index/apiget/getVersion")
	Observable<DataResponse<VersionEntity>> getVersion();

	@POST("http://203.0.113.10/index/User/register")
	@FormUrlEncoded
	Observable<BaseResponse<BaseBean>> postSignUp(
			@FieldMap Map<String, String> map);

	/**
	 * Both this method and getSplashPage parse an ImageResponse, but each reads a different
	 * endpoint.
	 */
	@GET("http://203.0.113.10/index/apiget/getBootpage")
	Observable<ImageResponse> getGuidePage();

	@GET("http://203.0.113.10/index/search/search")
	Observable<SearchResponse> getSearch(@Query("search") String search,
			@Query("page") int page, @Query("page_size") int page_size);

	@GET("http://203.0.113.10/index/apiget/getAdvertising")
	Observable<ImageResponse> getSplashPage();

	@GET("http://203.0.113.10/index/apiget/getNotification")
	Observable<ListResponse<NotifyBean>> getNotificationList(
			@Query("page") int page, @Query("page_size") int page_size);

	@FormUrlEncoded
	@POST( "http://203.0.113.10/index/User/Preciseenrolment")
	Observable<DataResponse> postCommitApplyInfo(@Field("user_id") String user_id,
			@Field("interest") String interest, @Field("hobby") String hobby,
			@Field("speciality") String speciality, @Field("other") String other);

	/**
	 * The {type} placeholder replaces the last path segment, so one method can post to several
	 * User endpoints. Retrofit URL-encodes the value by default.
	 */
	@FormUrlEncoded
	@POST("http://203.0.113.10/index/User/{type}")
	Observable<HistoryResponse> getHistoryList(@Path("type") String type,
			@Field("user_id") String user_id, @Field("page") int page,
			@Field("page_size") int page_size);

	/**
	 * CommitQuestionActivity passes the logged-in user's numeric id as a string.
	 */
	@FormUrlEncoded
	@POST( "http://203.0.113.10/index/User/AddAsk")
	Observable<DataResponse> postCommitQuestion(@Field("user_id") String user_id,
			@Field("content") String content);

	@GET("http://203.0.113.10/index/apiget/getQuestionsList")
	Observable<ListResponse<QuestionEntity>> getQuestionList(
			@Query("page") int page, @Query("page_size") int page_size);

	@GET( "http://203.0.113.10/index/User/MyAskList")
	Observable<ListResponse<QuestionEntity>> getMyQuestionList(
			@Query("user_id") String user_id, @Query("page") int page,
			@Query("page_size") int page_size);

	/**
	 * The caller builds the whole form in the map, and each key becomes one field name.
	 */
	@POST( "http://203.0.113.10/index/User/ForgetPassword")
	@FormUrlEncoded
	Observable<BaseResponse> resetPwd(@FieldMap Map<String, String> params);

	@POST("http://203.0.113.10/index/User/updatePassword")
	@FormUrlEncoded
	Observable<BaseResponse> modifyPwd(@FieldMap Map<String, String> params);

	/**
	 * setCollection posts the same two ints that getCollection sends as query parameters.
	 */
	@POST( "http://203.0.113.10/index/User/Collection")
	@FormUrlEncoded
	Observable<CollectionResponse> setCollection(
			@Field("user_id") int user_id,
			@Field("articId") int articId);

	@GET("http://203.0.113.10/index/User/isCollection")
	Observable<CollectionResponse> getCollection(@Query("user_id")int user_id,
			@Query("articId")int articId);

	@Streaming
	@GET
	Call<ResponseBody> downloadImg(@Url String fileUrl);
}
