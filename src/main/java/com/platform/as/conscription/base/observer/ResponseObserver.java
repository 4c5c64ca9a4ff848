/*
 * Adapts an RxJava Observer so subclasses override onSuccess, onError(String) and onFinish instead
 * of the raw callbacks. onNext treats each value as a BaseResponse and picks success or failure by
 * its code, and onFinish runs after each value, after a stream error and again on completion.
 */
package com.platform.as.conscription.base.observer;

import android.util.Log;

import com.platform.as.conscription.entity.BaseResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class ResponseObserver<T> implements Observer<T> {
    private static final String TAG = "ResponseObserver";
    public static final int SUCCESS_CODE = 200;
    //是否缓存返回数据
    private boolean cacheData = false;
    private String url;
    public ResponseObserver(){}
    public ResponseObserver(boolean cacheData, String url) {
        this.cacheData = cacheData;
        this.url = url;
    }
    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(T t) {
        // T must be a BaseResponse subtype; any other value fails this cast with
        // ClassCastException.
        BaseResponse r = (BaseResponse) t;
        if(r.getCode() == SUCCESS_CODE) {
            //返回成功
            onSuccess(t);
        } else {
            onError(r.getMsg());
        }
        onFinish();
    }

    private void cacheData(){

    }

    @Override
    public void onError(Throwable e) {
        String message = e.getMessage();
        onError(message);
        onFinish();
    }

    @Override
    public void onComplete() {
        onFinish();
    }


    public void onSuccess(T response) {
        Log.d(TAG, "onSuccess: ");
    }

    public void onError(String error) {
        Log.d(TAG, "onComplete: ------");
    }

    public void onFinish() {
        Log.d(TAG, "onFinish: ");
    }
}
