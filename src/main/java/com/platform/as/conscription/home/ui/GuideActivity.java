/*
 * Decides at launch whether to show guide pages. On the first run it clears the first-run flag and
 * fetches the guide image URLs; on any later run it forwards to SplashActivity. A successful fetch
 * builds three Glide-loaded pages for a ViewPager, and three dots track the selected page. Tapping
 * the last page opens HomeActivity, while an error or a non-success code falls back to
 * SplashActivity. downloadImg and getFile offer a second path, which saves each URL's image under
 * the app's external files directory and sets it on the matching page.
 */
package com.platform.as.conscription.home.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.platform.as.conscription.R;
import com.platform.as.conscription.base.http.RetrofitUtil;
import com.platform.as.conscription.base.observer.ResponseObserver;
import com.platform.as.conscription.base.observer.ThreadTransformer;
import com.platform.as.conscription.base.ui.BaseActivity;
import com.platform.as.conscription.entity.ImageResponse;
import com.platform.as.conscription.home.service.HomeService;
import com.platform.as.conscription.util.PreferenceUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class GuideActivity extends BaseActivity{

	private ViewPager viewPager;
	/**
	 * Holds the pages in display order; both the adapter and downloadImg index into it.
	 */
	private List<View> listView;
	/**
	 * Holds one dot per page, at the same index as its page.
	 */
	private List<View> listDots;
	/**
	 * Starts at 0, so the first selection change resets the first page's dot.
	 */
	private int oldPosition;
	private List<String> urls;
	/**
	 * Holds the page that downloadImg handles next; it runs from 0 to 2 and then resets to 0.
	 */
	private int index = 0;

	@Override
	public void getViewById() {
		// The flag is cleared before the fetch, so a later launch skips the guide even if this
		// fetch fails.
		if(PreferenceUtil.getInstance().getIsFirst()){
			PreferenceUtil.getInstance().setIsFirst(false);
			getGuidePage();
		}else{
			Intent intent = new Intent();
			intent.setClass(GuideActivity.this, SplashActivity.class);
			startActivity(intent);
			finish();
		}
	}

	private void getGuidePage(){
		RetrofitUtil.getInstance().create(HomeService.class).getGuidePage()
				.compose(new ThreadTransformer<ImageResponse>())
				.compose(this.<ImageResponse>bindUntilEvent(ActivityEvent.DESTROY))
				.subscribe(new ResponseObserver<ImageResponse>() {
					@Override
					public void onSuccess(ImageResponse data) {
						if(data.getCode() == ResponseObserver.SUCCESS_CODE){
							// Pages take the URLs in reverse, so page 0 gets urls.get(2) and page
							// 2 gets urls.get(0); this needs at least three entries.
							urls = data.getData().getGuideimg();
							viewPager = $(R.id.viewpager);
							listView = new ArrayList<View>();
							ImageView iv1 = new ImageView(GuideActivity.this);
							iv1.setScaleType(ImageView.ScaleType.CENTER_CROP);
							// The bundled image stays in place until Glide finishes loading the
							// remote one.
							RequestOptions requestOptions = new RequestOptions().placeholder(R.mipmap.guide1).centerCrop();
							Glide.with(GuideActivity.this).load(urls.get(2)).apply(requestOptions).into(iv1);
							ImageView iv2 = new ImageView(GuideActivity.this);
							iv2.setScaleType(ImageView.ScaleType.CENTER_CROP);
							RequestOptions requestOptions2 = new RequestOptions().placeholder(R.mipmap.guide2).centerCrop();
							Glide.with(GuideActivity.this).load(urls.get(1)).apply(requestOptions2).into(iv2);
							ImageView iv3 = new ImageView(GuideActivity.this);
							iv3.setScaleType(ImageView.ScaleType.CENTER_CROP);
							RequestOptions requestOptions3 = new RequestOptions().placeholder(R.mipmap.guide3).centerCrop();
							Glide.with(GuideActivity.this).load(urls.get(0)).apply(requestOptions3).into(iv3);
							listView.add(iv1);
							listView.add(iv2);
							listView.add(iv3);
							// Only the last page responds to taps.
							iv3.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									startActivity(new Intent(GuideActivity.this, HomeActivity.class));
									finish();
								}
							});
							listDots = new ArrayList<View>();
							listDots.add($(R.id.dot01));
							listDots.add($(R.id.dot02));
							listDots.add($(R.id.dot03));
							// The adapter is set only after listView is filled, because getCount
							// reads its size.
							viewPager.setAdapter(new MyPagerAdapter());
							viewPager.addOnPageChangeListener(new MyPagerChangeListener());
						} else {
							// No guide to show: go on as a later launch does.
							startActivity(new Intent(GuideActivity.this, SplashActivity.class));
							finish();
						}
					}

					@Override
					public void onError(String msg) {
						super.onError(msg);
						startActivity(new Intent(GuideActivity.this, SplashActivity.class));
						finish();
					}
				});
	}

	private void downloadImg() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Each run builds its own Retrofit with the Gson converter and the RxJava2
					// call adapter.
					Retrofit retrofit = new Retrofit.Builder()
							.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
							.addConverterFactory(GsonConverterFactory.create())
							.baseUrl("http://203.0.113.10/")
							.build();
					// execute() blocks, which is why this call runs on a separate thread.
					Response<ResponseBody> response = retrofit.create(HomeService.class).downloadImg(urls.get(index)).execute();
					// Only HTTP 200 moves the chain on; any other code stops it and leaves index
					// unchanged.
					if(response.code() == 200){
						byte[] bytes = response.body().bytes();
						// The file is named from the index; for example, index 1 is saved as
						// guide1.png in the app's external files directory.
						final File file = getFile(bytes,getExternalFilesDir("").getAbsolutePath(),"guide"+index+".png");
						// The bitmap is decoded and set on the UI thread, because views may only
						// be touched there.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
								((ImageView) listView.get(index)).setImageBitmap(bitmap);
							}
						});
						// The chain walks 0, 1 and 2, each step on a new thread, then resets index
						// to 0 for a later run.
						index++;
						if(index < 3){
							downloadImg();
						}else {
							index = 0;
						}
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}).start();


	}

	/**
	 * Creates the directory if needed, replaces any existing file of that name and writes the
	 * bytes. Exceptions are printed, not rethrown, and the File is returned either way.
	 */
	public File getFile(byte[] bfile, String filePath, String fileName) {
		BufferedOutputStream bos = null;
		FileOutputStream fos = null;
		File file = null;
		try {
			File dir = new File(filePath);
			if (!dir.exists()) {//判断文件目录是否存在
				dir.mkdirs();
			}
			file = new File(filePath + "/" + fileName);
			// Deleting before createNewFile makes the write start from an empty file.
			file.delete();
			file.createNewFile();
			fos = new FileOutputStream(file);
			bos = new BufferedOutputStream(fos);
			bos.write(bfile);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Each stream is closed separately, so a failure to close one still lets the other
			// close.
			if (bos != null) {
				try {
					bos.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		}
		return file;
	}

	@Override
	public int initLayout() {
		return R.layout.activity_guide;
	}

	/**
	 * The pages are the prebuilt views, and each view is its own key: instantiateItem adds it and
	 * returns it, and isViewFromObject compares by identity.
	 */
	public class MyPagerAdapter extends PagerAdapter{
		@Override
		public int getCount() {
			return listView.size();
		}
		@Override
		public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
			return view == object;
		}
		@Override
		public void destroyItem(@NonNull ViewGroup container, int position,
								@NonNull Object object) {
			container.removeView(listView.get(position));
		}
		@NonNull
		@Override
		public Object instantiateItem(@NonNull ViewGroup container, int position) {
			container.addView(listView.get(position),0);
			return listView.get(position);
		}
	}


	public class MyPagerChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int state) {}
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
		@Override
		public void onPageSelected(int position) {
			// This marks the new page's dot as focused and resets the old one; for example, moving
			// from page 0 to page 1 focuses dot02 and resets dot01.
			listDots.get(position).setBackgroundResource(R.drawable.dot_focused);
			listDots.get(oldPosition).setBackgroundResource(R.drawable.dot_normal);
			oldPosition = position;
		}
	}



}
