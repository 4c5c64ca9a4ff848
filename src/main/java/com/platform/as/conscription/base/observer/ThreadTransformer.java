/*
 * Moves an Observable chain's work off the caller's thread and brings results back to a chosen
 * scheduler, for use with compose. Subscription and disposal both run on the io pool. Results are
 * delivered on the main thread by default, or on the scheduler given to the constructor.
 */
package com.platform.as.conscription.base.observer;

import android.util.Log;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.CompletableTransformer;
import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.MaybeTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Publisher;

/**
 * 描述：
 * <p>自定义转换器</p>
 */

public class ThreadTransformer<T> implements CompletableTransformer, FlowableTransformer<T, T>, MaybeTransformer<T, T>,
        //不同的被观察者都有相对应的 Transformer
        ObservableTransformer<T, T>, SingleTransformer<T, T> {
    private static final String TAG = "ThreadTransformer";

    /**
     * When null, no observeOn is added and downstream callbacks run on the io thread that produced
     * them.
     */
    private Scheduler mScheduler;

    /**
     * Defaults to the Android main thread so observers can touch views directly.
     */
    public ThreadTransformer() {
        this(AndroidSchedulers.mainThread());
    }

    public ThreadTransformer(Scheduler scheduler) {
        mScheduler = scheduler;
    }

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        // Logs the thread that calls compose, which is the thread building the chain, not the one
        // the work later runs on.
        Log.d(TAG, "apply:Thread.currentThread() == " + Thread.currentThread().getName());
        // unsubscribeOn moves disposal to io as well, so cancelling a request is not done on the
        // main thread.
        upstream = upstream.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
        if (mScheduler != null) {
            upstream = upstream.observeOn(mScheduler);
        }
        return upstream;
    }

    @Override
    public CompletableSource apply(Completable upstream) {
        return null;
    }

    @Override
    public SingleSource<T> apply(Single<T> upstream) {
        return null;
    }

    @Override
    public MaybeSource<T> apply(Maybe<T> upstream) {
        return null;
    }

    @Override
    public Publisher<T> apply(Flowable<T> upstream) {
        return null;
    }
}
