/*
 * Same flow as MyObserver, but for a JsonModeObject that carries a single content object: code 200
 * passes it to success, any other code becomes a ContentException, and stream errors go straight
 * to fail.
 */
package com.galmedex.receipt.Model;

import com.galmedex.receipt.Exception.ContentException;
import com.galmedex.receipt.Manage.ActivityDataManages.UserManager;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * observer
 */
public abstract class MyObserverJson<T> implements Observer<JsonModeObject<T>> {

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(JsonModeObject<T> t) {
        if (t.getCode() == 200) {
            success(t.getContent());
        } else {
            String errorTip = t.getMsg();
            try {
                // A throwing lookup leaves the raw server message in place; onSubscribe and
                // onComplete do nothing.
                errorTip = UserManager.getServerString(errorTip);
            } catch (Exception e) {

            }
            fail(new ContentException(errorTip));
        }
    }

    @Override
    public void onError(Throwable e) {
        fail(e);
    }

    @Override
    public void onComplete() {

    }

    public abstract void success(T t);

    public abstract void fail(Throwable e);

}
