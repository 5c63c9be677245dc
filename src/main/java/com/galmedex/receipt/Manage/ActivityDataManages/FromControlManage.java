/*
 * Wraps FromService calls for form item types and form items, turning each asynchronous result
 * into a call on the screen that asked for it. One shared instance is reached through getInstance,
 * which creates the FromService on first use. Each public method passes its arguments to the
 * matching service method along with an anonymous MyObserver. On success the observer either hands
 * the returned list to the activity or triggers that activity's reload method, and on failure it
 * shows the throwable's message as a toast. onComplete is left empty throughout, so all work
 * happens in success or fail.
 */
package com.galmedex.receipt.Manage.ActivityDataManages;

import android.content.Context;

import com.galmedex.receipt.Activity.FromCompileItemTypeActivity;
import com.galmedex.receipt.Activity.FromControlActivity;
import com.galmedex.receipt.Activity.FromControlCompileActivity;
import com.galmedex.receipt.Model.FromItemModel;
import com.galmedex.receipt.Model.FromTypeModel;
import com.galmedex.receipt.Model.MyObserver;
import com.galmedex.receipt.R;
import com.galmedex.receipt.Service.FromService;
import com.galmedex.receipt.Utils.ToastUtils;
import com.galmedex.receipt.Utils.Util;

import java.util.List;

public class FromControlManage {
    private FromService fromService = null;

    /**
     * The instance comes from the nested holder class, which the JVM initializes on its first
     * access here. fromService is filled in only once, so later calls reuse the same service
     * object.
     */
    public static FromControlManage getInstance() {
        if (FromControlManageHodel.instance.fromService == null) {
            FromControlManageHodel.instance.fromService = new FromService();
        }
        return FromControlManageHodel.instance;
    }

    /**
     * The activity is captured by the observer and receives the list only after the request
     * finishes, not when this method returns.
     */
    public void getFromItemType(final FromControlActivity fromCotrolActivity, String userKey) {
        fromService.getFromItemType(userKey, new MyObserver<FromTypeModel>() {
            @Override
            public void fail(Throwable throwable) {
                ToastUtils.ToastText(throwable.getMessage());
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void success(List<FromTypeModel> fromTypeModels) {

                // The list reaches the activity only when Util.judgeWhetherEmpty accepts it.
                // Otherwise the result is dropped and the activity keeps the item types it already
                // showed.
                if (Util.judgeWhetherEmpty(fromTypeModels)) {
                    fromCotrolActivity.upFromItemType(fromTypeModels);
                }
            }

        });
    }

    public void insertItemType(final FromCompileItemTypeActivity fromCompileItemTypeActivity, String userKey, String name, Integer sort) {
        fromService.insertItemType(userKey, name, sort, new MyObserver<FromTypeModel>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void success(List<FromTypeModel> fromTypeModels) {
                // Unlike getFromItemType, this passes the returned list on without any check.
                fromCompileItemTypeActivity.addFromItemType(fromTypeModels);
            }

            @Override
            public void fail(Throwable throwable) {
                ToastUtils.ToastText(throwable.getMessage());
            }

        });
    }


    public void upFromItemType(final FromControlActivity fromCotrolActivity, String userKey, String name, Long id) {
        fromService.upFromItemType(userKey, name, id, new MyObserver<Object>() {
            @Override
            public void success(List<Object> objects) {
                // The returned list is ignored. Success makes the activity fetch its item types
                // again, so the view reflects the rename.
                fromCotrolActivity.getFromItemType();
            }

            @Override
            public void fail(Throwable throwable) {
                ToastUtils.ToastText(throwable.getMessage());
            }

            @Override
            public void onComplete() {

            }

        });
    }

    public void delFromItemType(final FromControlActivity fromCotrolActivity, String userKey, Long id) {
        fromService.delFromItemType(userKey, id, new MyObserver<Object>() {
            @Override
            public void success(List<Object> objects) {
                // This uses the same refresh approach as the rename: the list is ignored and the
                // activity reloads its item types.
                fromCotrolActivity.getFromItemType();
            }

            @Override
            public void fail(Throwable throwable) {
                ToastUtils.ToastText(throwable.getMessage());
            }

            @Override
            public void onComplete() {

            }

        });
    }


    public void insertItem(String userKey, String json) {
        // The JSON body is the last argument, after the observer, to match the service signature.
        // Success does nothing, so the caller gets no sign that the insert finished, only a toast
        // on failure.
        fromService.insertItem(userKey, new MyObserver<Object>() {
            @Override
            public void fail(Throwable throwable) {
                ToastUtils.ToastText(throwable.getMessage());
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void success(List<Object> objects) {
            }

        }, json);
    }

    public void getFromItem(final FromControlCompileActivity fromControlCompileActivity, String userKey, Long typeId, Integer itemColumn, String itemName) {
        // typeId, itemColumn and itemName go to the service unchanged as the query terms. The
        // resulting list replaces the activity's data through upData.
        fromService.getFromItem(userKey, typeId, itemColumn, itemName, new MyObserver<FromItemModel>() {
            @Override
            public void success(List<FromItemModel> fromItemModels) {
                fromControlCompileActivity.upData(fromItemModels);
            }

            @Override
            public void fail(Throwable throwable) {
                ToastUtils.ToastText(throwable.getMessage());
            }

            @Override
            public void onComplete() {

            }

        });
    }

    public void delFromItem(final FromControlCompileActivity fromControlCompileActivity, String userKey, Long id) {

        fromService.delFromItem(userKey, id, new MyObserver<Object>() {
            @Override
            public void success(List<Object> objects) {
                // After a delete, the activity reloads its items instead of removing the entry
                // locally.
                fromControlCompileActivity.loadItemData();
            }

            @Override
            public void fail(Throwable throwable) {
                ToastUtils.ToastText(throwable.getMessage());
            }

            @Override
            public void onComplete() {

            }

        });
    }

    public void upFromItem(final Context context, Long id, String value) {

        // This request sends no user key, only the item id and the new value. The observer holds
        // the Context so the success toast can read the amend_succeed string.
        fromService.upFromItem(id, value, new MyObserver<Object>() {
            @Override
            public void success(List<Object> objects) {
                ToastUtils.ToastText(context, context.getString(R.string.amend_succeed));
            }

            @Override
            public void fail(Throwable throwable) {
                ToastUtils.ToastText(throwable.getMessage());
            }

            @Override
            public void onComplete() {

            }

        });
    }

    /**
     * Holds the single instance, which is constructed the first time the holder class is used.
     */
    static class FromControlManageHodel {
        private static FromControlManage instance = new FromControlManage();
    }


}
