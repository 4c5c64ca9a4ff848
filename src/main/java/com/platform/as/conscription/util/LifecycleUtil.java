/*
 * Builds RxLifecycle transformers that end an Observable when an activity or fragment reaches a
 * lifecycle event. It checks which RxLifecycle base class the object extends and calls that
 * class's bindUntilEvent. The activity and fragment overloads each return null for objects they do
 * not recognise, and the one-argument form chains them to bind until DESTROY.
 */
package com.platform.as.conscription.util;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.components.RxActivity;
import com.trello.rxlifecycle2.components.RxDialogFragment;
import com.trello.rxlifecycle2.components.RxFragment;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.trello.rxlifecycle2.components.support.RxAppCompatDialogFragment;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;

import io.reactivex.ObservableTransformer;

public class LifecycleUtil {


    /**
     * 限制结束时机为destroy
     *
     * @param <T>         传入RxActivity 或者RxFragment类类型
     *                    比如 class xxActivity extends RxActivity,new xxActivity()
     * @param classObject 传入的对象，
     */
    public static <T> ObservableTransformer<T, T> create(Object classObject) {
        // Activity bases are tried first. A null here means the object is none of the three
        // activity types, so the fragment bases are tried with FragmentEvent.DESTROY. An object of
        // neither kind yields null, which cannot be passed to compose.
        ObservableTransformer<T, T> objectObservableTransformer = create(classObject, ActivityEvent.DESTROY);
        if (objectObservableTransformer == null) {
            objectObservableTransformer = create(classObject, FragmentEvent.DESTROY);
        }
        return objectObservableTransformer;
    }

    /**
     * @param classObject 传入的对象，
     * @param event       限制时机
     */
    public static <T> ObservableTransformer<T, T> create(Object classObject, ActivityEvent event) {
        // Each branch casts to the matched base so the typed bindUntilEvent can be called with the
        // caller's element type T.
        if (classObject instanceof RxActivity) {
            return ((RxActivity) classObject).<T>bindUntilEvent(event);
        } else if (classObject instanceof RxFragmentActivity) {
            return ((RxFragmentActivity) classObject).<T>bindUntilEvent(event);
        } else if (classObject instanceof RxAppCompatActivity) {
            return ((RxAppCompatActivity) classObject).<T>bindUntilEvent(event);
        }
        // A null classObject also ends here, since instanceof is false for null.
        return null;
    }

    /**
     * @param classObject 传入的对象，
     * @param event       限制时机
     */
    public static <T> ObservableTransformer<T, T> create(Object classObject, FragmentEvent event) {
        // Only the three fragment bases listed are matched; an activity passed here falls through
        // to null.
        if (classObject instanceof RxFragment) {
            return ((RxFragment) classObject).<T>bindUntilEvent(event);
        } else if (classObject instanceof RxDialogFragment) {
            return ((RxDialogFragment) classObject).<T>bindUntilEvent(event);
        } else if (classObject instanceof RxAppCompatDialogFragment) {
            return ((RxAppCompatDialogFragment) classObject).<T>bindUntilEvent(event);
        }
        return null;
    }
}
