/*
 * Shows a web page in a WebView, chosen by the intent extras. applyType picks one of several fixed
 * pages (1 to 5) or the caller's url (99); any other value loads an article page built from
 * newsDetail and newsType on the same base server as the API. A WebViewClient keeps navigation
 * inside the view and shows a progress dialog while each page loads. Both the title-bar back
 * button and the hardware Back key step back through the page history before leaving. A collect
 * button toggles the article's saved state through HomeService for a logged-in user and sends
 * everyone else to LoginActivity; the button starts hidden.
 */
package com.platform.as.conscription.home.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.Toast;

import com.platform.as.conscription.ASApplication;
import com.platform.as.conscription.R;
import com.platform.as.conscription.Urls;
import com.platform.as.conscription.base.http.RetrofitUtil;
import com.platform.as.conscription.base.observer.ResponseObserver;
import com.platform.as.conscription.base.observer.ThreadTransformer;
import com.platform.as.conscription.base.ui.BaseActivity;
import com.platform.as.conscription.entity.CollectionResponse;
import com.platform.as.conscription.home.service.HomeService;
import com.platform.as.conscription.util.PreferenceUtil;
import com.platform.as.conscription.widget.ProgressDialog;
import com.trello.rxlifecycle2.android.ActivityEvent;

public class WebViewActivity extends BaseActivity {
    private WebView webView;
    private ProgressDialog dialog;
    private String headTitle, url;
    /**
     * Each of these is 0 when its extra is missing, and an applyType of 0 falls through to the
     * article page.
     */
    private int applyType, newsDetail, newsType;
    private Button collection;

    @Override
    public int initLayout() {
        return R.layout.activity_webview;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void getViewById() {
        applyType = getIntent().getIntExtra("applyType", 0);
        newsDetail = getIntent().getIntExtra("newsDetail", 0);
        newsType = getIntent().getIntExtra("newsType", 0);
        headTitle = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        title.setText(headTitle);
        dialog = new ProgressDialog(this);
        webView = $(R.id.webview);
        collection = $(R.id.btn_collection);
        // Hidden from the start, so its click handler below can only run if the button is made
        // visible.
        collection.setVisibility(View.GONE);
        // JavaScript is turned on before any loadUrl, so the first page already runs with scripts.
        webView.getSettings().setJavaScriptEnabled(true);
        //页面自适应屏幕
        webView.getSettings().setLoadWithOverviewMode(true);
        // Together with overview mode, this makes pages honour their viewport meta tag and open
        // zoomed out to the screen width.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setSupportZoom(true);
        //设置出现缩放工具
        webView.getSettings().setBuiltInZoomControls(true);
        //不显示缩放按钮
        webView.getSettings().setDisplayZoomControls(false);
        //取消滚动条
        webView.setVerticalScrollBarEnabled(false);
        webView.setVerticalScrollbarOverlay(false);
        webView.setHorizontalScrollBarEnabled(false);//水平不显示
        webView.setHorizontalScrollbarOverlay(false);//水平不显示
        // The system property, when set, overrides Urls.BASE_URL.
        String base = System.getProperty("conscription.base_url", Urls.BASE_URL);//与RetrofitUtil同一服务器
        // Types 2 and 3 open the same login page.
        if (applyType == 1) {
            webView.loadUrl("https://www.gfbzb.gov.cn/bydj/");
        } else if (applyType == 2) {
            webView.loadUrl("https://account.chsi.com.cn/passport/login?entrytype=zbbmwb&service="
                    + "https%3A%2F%2Fwww.gfbzb.gov.cn%2Fj_spring_cas_security_check");
        } else if (applyType == 3) {
            webView.loadUrl("https://account.chsi.com.cn/passport/login?entrytype=zbbmwb&service="
                    + "https%3A%2F%2Fwww.gfbzb.gov.cn%2Fj_spring_cas_security_check");
        } else if (applyType == 4) {
            webView.loadUrl("https://www.gfbzb.gov.cn/sgzz/");
        } else if (applyType == 5) {
            webView.loadUrl(base + "index/apiget/video");
        } else if (applyType == 99) {
            // Type 99 loads the url extra passed by the caller.
            webView.loadUrl(url);
        } else {
            // Default article page. Example: newsDetail 12 and newsType 3 give base +
            // /index/apiget/getArticInfo/articId/12/type/3, with /user_id/ and the user's id
            // appended when logged in. This relies on a login entity being set whenever the login
            // preference is true, which SplashActivity restores.
            if (PreferenceUtil.getInstance().getIsLogin()) {
                webView.loadUrl(base + "/index/apiget/getArticInfo/articId/" + newsDetail + "/type/" + newsType
                        + "/user_id/" + ASApplication.getInstance().getLoginEntity().getId());
            } else {
                webView.loadUrl(base + "/index/apiget/getArticInfo/articId/" + newsDetail + "/type/" + newsType);
            }
        }

        // Every page start, including link navigation and redirects, shows the dialog, and every
        // page finish hides it.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                dialog.show();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                dialog.dismiss();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The default returns false, so links and redirects load inside this WebView and
                // do not open another app.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        // Replaces the title-bar back action so that it walks the page history before closing the
        // screen.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of Back is handled here. Returning false when there is no
                // history lets the activity handle Back and close.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (webView.canGoBack()) {
                        webView.goBack();//返回上个页面
                        return true;
                    }
                }
                return false;
            }
        });
        collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The server reply sets the label. is_collection 1 shows the collected text with a
                // toast, and any other value shows the plain label. Each tap thus acts as a
                // toggle, and the button shows the state the server reports.
                if (PreferenceUtil.getInstance().getIsLogin()) {
                    RetrofitUtil.getInstance().create(HomeService.class)
                            .setCollection(ASApplication.getInstance().getLoginEntity().getId(), newsDetail)
                            .compose(new ThreadTransformer<CollectionResponse>())
                            .compose(bindUntilEvent(ActivityEvent.DESTROY))
                            .subscribe(new ResponseObserver<CollectionResponse>() {
                                @Override
                                public void onSuccess(CollectionResponse collectionResponse) {
                                    if (collectionResponse.getCode() == ResponseObserver.SUCCESS_CODE) {
                                        if (collectionResponse.getData().getIs_collection() == 1) {
                                            collection.setText("已收藏");
                                            Toast.makeText(WebViewActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
                                        } else {
                                            collection.setText("收藏");
                                        }
                                    }
                                }

                                @Override
                                public void onError(String errorMsg) {
                                    super.onError(errorMsg);
                                    Toast.makeText(WebViewActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                                }
                            });
                } else {
                    // A user who is not logged in is sent to log in instead; the collect request
                    // is not sent.
                    startActivity(new Intent(WebViewActivity.this, LoginActivity.class));
                }
            }
        });
    }

    /**
     * Fetches whether newsDetail is collected for the logged-in user and sets the button label the
     * same way as the click handler, but without a toast. Does nothing when logged out.
     */
    private void isCollection() {
        if (!PreferenceUtil.getInstance().getIsLogin()) return;
        RetrofitUtil.getInstance().create(HomeService.class)
                .getCollection(ASApplication.getInstance().getLoginEntity().getId(), newsDetail)
                .compose(new ThreadTransformer<CollectionResponse>())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ResponseObserver<CollectionResponse>() {
                    @Override
                    public void onSuccess(CollectionResponse collectionResponse) {
                        if (collectionResponse.getCode() == ResponseObserver.SUCCESS_CODE) {
                            if (collectionResponse.getData().getIs_collection() == 1) {
                                collection.setText("已收藏");
                            } else {
                                collection.setText("收藏");
                            }
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        super.onError(errorMsg);
                        Toast.makeText(WebViewActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
