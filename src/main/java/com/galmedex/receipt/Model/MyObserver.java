/*
 * Turns each JsonMode response into one of two callbacks: code 200 hands the content list to
 * success, while any other code, or an error from the stream, reaches fail. For a failed code the
 * server message is wrapped in a ContentException after UserManager.getServerString tries to map
 * it.
 */
package com.galmedex.receipt.Model;

import com.galmedex.receipt.Exception.ContentException;
import com.galmedex.receipt.Manage.ActivityDataManages.UserManager;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public abstract class MyObserver<T> implements Observer<JsonMode<T>> {

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(JsonMode<T> t) {
        if (t.getCode() == 200) {
            success(t.getContent());
        } else {
            String errorTip = t.getMsg();
            try {
                // If the mapping throws, the raw message is kept.
                errorTip = UserManager.getServerString(errorTip);
            }  catch (Exception e) {

            }
            fail(new ContentException(errorTip));
        }
    }

    @Override
    public void onError(Throwable e) {
        fail(e);
    }

    public abstract void success(List<T> list);

    public abstract void fail(Throwable e);

}
