/*
 * Screen for creating an item: a list of at most five text rows that the user can add, edit and
 * delete, then names and types before it is sent as JSON. initData builds the adapter over
 * dataList and seeds placeholder rows from the "column" extra. It then loads the type list through
 * getFromItemType, either at once when logged in or through the login listener after a later
 * login. The types arrive in upFromItemType and feed the type picker. On confirm, save packs the
 * rows, insertItem receives them with count, name and type id, a result is set and the screen
 * finishes.
 */
package com.galmedex.receipt.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.galmedex.receipt.Adapter.FromCompileAmendItemAdapter;
import com.galmedex.receipt.Manage.ActivityDataManages.FromControlManage;
import com.galmedex.receipt.Manage.ActivityDataManages.UserManager;
import com.galmedex.receipt.Model.FromTypeModel;
import com.galmedex.receipt.R;
import com.galmedex.receipt.Utils.AlertDialogUtils;
import com.galmedex.receipt.Utils.Cons;
import com.galmedex.receipt.Utils.ToastUtils;
import com.galmedex.receipt.Utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
*   说明：创建项目
*/
public class FromCompileAddItemActivity extends FromControlActivity {

    @BindView(R.id.ll_a_from_add_item_list)
    LinearLayout ll_a_from_add_item_list;
    @BindView(R.id.tv_a_from_add_item_add)
    TextView tv_a_from_add_item_add;
    @BindView(R.id.tv_a_from_add_item_determine)
    TextView tv_a_from_add_item_determine;
    @BindView(R.id.rv_a_from_add_item)
    RecyclerView rv_a_from_add_item;
    @BindView(R.id.ll_a_from_add_item_back)
    LinearLayout ll_a_from_add_item_back;

    Intent intent;
    /**
     * Number of placeholder rows to seed, read from the "column" intent extra; 0 when the extra is
     * absent.
     */
    int column = 0;
    FromCompileAmendItemAdapter fromCompileAmendItemAdapter;
    /**
     * One string per row, shared with the adapter, so each change here is followed by a notify
     * call on the adapter.
     */
    List<String> dataList = new ArrayList<>();
    /**
     * Type choices as last delivered to upFromItemType; the picker's labels and its returned
     * position both index this list.
     */
    List<FromTypeModel> fromTypeModels = new ArrayList<>();
    private boolean isNeedSave = false;
    /**
     * Stays null until a logged-in user's key is read, either in initData or in the login
     * listener.
     */
    private String userKey = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public int getViewID() {
        return R.layout.activity_from_add_item;
    }

    @Override
    public void initData() {
        super.initData();

        intent = getIntent();
        column = intent.getIntExtra("column", 0);
        fromCompileAmendItemAdapter = new FromCompileAmendItemAdapter(context, dataList);
        rv_a_from_add_item.setAdapter(fromCompileAmendItemAdapter);
        rv_a_from_add_item.setLayoutManager(new LinearLayoutManager(context, OrientationHelper.VERTICAL, false));

        // Seeds exactly column rows with no five-row cap, unlike the add button; column 7 gives
        // seven rows, and the add button then only shows the toast.
        for (int i = 0; i < column; i++) {
            addColumn();
        }

        // Runs after a login that happens while this screen is open, so the key and the types load
        // once the user is known.
        loginLister = new UserManager.LoginLister() {
            @Override
            public void success() {
                userKey = UserManager.getInstance(context).getUserKey();
                getFromItemType();

            }
        };

        // Logged in: fetch the types now; otherwise the login screen opens and the listener above
        // does the fetch later.
        if (Util.judgeLoginState(context)) {
            userKey = UserManager.getInstance(context).getUserKey();
            getFromItemType();
        } else {
            Util.jumpLogin(context);
        }
    }

    @Override
    public void setLister() {
        super.setLister();
        // setLister uses the adapter built in initData, so initData must have run first; the
        // listener added here is removed again on the confirm path before finish.
        UserManager.getInstance(context).addLoginLister(loginLister);
        tv_a_from_add_item_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Allows rows up to a total of five: at size 4 a fifth row is added, at size 5
                // only the toast appears.
                if (dataList.size() < 5) {
                    addColumn();
                } else {
                    ToastUtils.ToastText(context.getString(R.string.most_five_column));
                }
            }
        });

        tv_a_from_add_item_determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no rows nothing is built or sent; only the toast is shown.
                if (dataList.size() == 0) {
                    ToastUtils.ToastText(context.getString(R.string.data_is_null));
                } else {
                    // Labels are built at click time, so if the types have not arrived yet the
                    // picker gets an empty array.
                    String[] strings = new String[fromTypeModels.size()];
                    int i = 0;
                    for (FromTypeModel model : fromTypeModels) {
                        strings[i] = model.getTypeName();
                        i++;
                    }
                    // The item is built only after a name is entered and a type is then chosen in
                    // the second dialog, which opens from the name dialog's callback.
                    AlertDialogUtils.showEditTextDialog(context.getString(R.string.prompt), context.getString(R.string.please_input_item_name), context, new AlertDialogUtils.EditTextDialogCallBack() {
                        @Override
                        public void setText(String string) {
                            AlertDialogUtils.showSelectDialog(FromCompileAddItemActivity.this, strings, context.getString(R.string.please_select_type), new AlertDialogUtils.SelectCallBack() {
                                @Override
                                public void onClick(int position) {
                                    Integer itemColumn;
                                    JSONArray itemData;

                                    // Row count at confirm time; with three rows itemColumn is 3
                                    // and dataJson holds three objects.
                                    itemColumn = dataList.size();
                                    itemData = save();
                                    JSONObject itemJson = new JSONObject();
                                    try {
                                        itemJson.put("itemColumn", itemColumn);
                                        itemJson.put("itemName", string);
                                        // position comes from the label array built in the same
                                        // order as fromTypeModels, so it maps back to the chosen
                                        // type.
                                        itemJson.put("itemType", fromTypeModels.get(position).getId());
                                        itemJson.put("dataJson", itemData);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    // A JSONException above is only printed, so the string sent
                                    // here may lack the keys after the failing put.
                                    FromControlManage.getInstance().insertItem(userKey, itemJson.toString());
                                    FromCompileAddItemActivity.this.setResult(Cons.REQUEST_CODE_FROM_CAIA, new Intent());
                                    UserManager.getInstance(context).removeLister(loginLister);
                                    finish();
                                }
                            });
                        }
                    });
                }
            }
        });

        fromCompileAmendItemAdapter.setItemClickLister(new FromCompileAmendItemAdapter.ItemClickLister() {
            @Override
            public void onLongClick(final int position) {
                AlertDialogUtils.showProDialog(FromCompileAddItemActivity.this, context.getString(R.string.is_delete), new AlertDialogUtils.DialogCallBack() {
                    @Override
                    public void save() {
                        // Removing shifts every later row up by one, so the whole list is
                        // refreshed rather than one item.
                        dataList.remove(position);
                        isNeedSave = true;
                        fromCompileAmendItemAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void noSave() {

                    }
                });
            }

            @Override
            public void onClick(final int position) {
                AlertDialogUtils.showEditTextDialog(context.getString(R.string.prompt), context.getString(R.string.content), context, new AlertDialogUtils.EditTextDialogCallBack() {
                    @Override
                    public void setText(String string) {
                        // Replaces the row in place, so only that position needs refreshing.
                        dataList.set(position, string);
                        isNeedSave = true;
                        fromCompileAmendItemAdapter.notifyItemChanged(position);
                    }
                });
            }
        });

        ll_a_from_add_item_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves without sending anything or setting a result.
                finish();
            }
        });
    }

    private void addColumn() {
        // The placeholder text becomes the row's value; if it is never edited, save sends it as
        // is.
        dataList.add(context.getString(R.string.please_enter_content));
        isNeedSave = true;
        fromCompileAmendItemAdapter.notifyDataSetChanged();
    }

    /**
     * Turns each row into an object {"value": text}, in list order; rows "a" and "b" give
     * [{"value":"a"},{"value":"b"}].
     */
    private JSONArray save() {
        JSONArray jsonArray = new JSONArray();
        for (String item : dataList) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("value", item);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonArray.put(jsonObject);
        }
        return jsonArray;
    }

    @Override
    public void getFromItemType() {
        super.getFromItemType();
        // The manager is given this activity and the key; the type list comes back through
        // upFromItemType.
        FromControlManage.getInstance().getFromItemType(this, userKey);
    }

    @Override
    public void upFromItemType(List<FromTypeModel> list) {
        super.upFromItemType(list);
        // The stored types are replaced only when Util.judgeWhetherEmpty returns true for the
        // list; otherwise the previous types stay.
        if (Util.judgeWhetherEmpty(list)) {
            fromTypeModels.clear();
            fromTypeModels.addAll(list);
        }
    }

    private void addTextView() {

    }

}
