/*
 * Screen for editing an existing item's name, type and text rows. The item model is read from
 * BigDataTransmission, initDataList unpacks its JSON rows into dataList, and setLister fills the
 * name and type views from it. Types load through getFromItemType once a user key is known, arrive
 * in upFromItemType, and feed the picker that sets itemTypeId. Confirm packs the rows, the shown
 * name and itemTypeId into JSON and passes them to upFromItem with the item id, without leaving
 * the screen. Back sets a result, removes the login listener and finishes.
 */
package com.galmedex.receipt.Activity;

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
import com.galmedex.receipt.Model.FromItemModel;
import com.galmedex.receipt.Model.FromTypeModel;
import com.galmedex.receipt.R;
import com.galmedex.receipt.Utils.AlertDialogUtils;
import com.galmedex.receipt.Utils.BigDataTransmission;
import com.galmedex.receipt.Utils.Cons;
import com.galmedex.receipt.Utils.ToastUtils;
import com.galmedex.receipt.Utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
*   说明：修改项目
*/
public class FromCompileAmendItemActivity extends FromControlActivity {

    @BindView(R.id.ll_a_from_amend_item_list)
    LinearLayout ll_a_from_amend_item_list;
    @BindView(R.id.tv_a_from_amend_item_add)
    TextView tv_a_from_amend_item_add;
    @BindView(R.id.tv_a_from_amend_item_name)
    TextView tv_a_from_amend_item_name;
    @BindView(R.id.tv_a_from_amend_item_type)
    TextView tv_a_from_amend_item_type;
    @BindView(R.id.tv_a_from_amend_item_determine)
    TextView tv_a_from_amend_item_determine;
    @BindView(R.id.rv_a_from_amend_item)
    RecyclerView rv_a_from_amend_item;
    @BindView(R.id.ll_a_from_amend_item_back)
    LinearLayout ll_a_from_amend_item_back;

    /**
     * Must be present before initData runs, since initDataList and setLister dereference it
     * without a null check.
     */
    FromItemModel fromItemModel;
    FromCompileAmendItemAdapter fromCompileAmendItemAdapter;
    List<String> dataList = new ArrayList<>();
    List<FromTypeModel> fromTypeModels = new ArrayList<>();
    /**
     * Starts as the model's type in setLister, is replaced by each pick, and is what confirm sends
     * as "itemType".
     */
    Long itemTypeId = null;
    String userKey = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public int getViewID() {
        return R.layout.activity_from_amend_item;
    }

    @Override
    public void initData() {
        super.initData();
        // Reads the model stored under "fromItemModel" before this screen was opened.
        fromItemModel = (FromItemModel) BigDataTransmission.get("fromItemModel");

        fromCompileAmendItemAdapter = new FromCompileAmendItemAdapter(context, dataList);
        rv_a_from_amend_item.setAdapter(fromCompileAmendItemAdapter);
        rv_a_from_amend_item.setLayoutManager(new LinearLayoutManager(context, OrientationHelper.VERTICAL, false));

        // After a later login, reloads the key and the types, and rebuilds the rows from the
        // model.
        loginLister = new UserManager.LoginLister() {
            @Override
            public void success() {
                userKey = UserManager.getInstance(context).getUserKey();
                getFromItemType();
                // initDataList appends to dataList, so the rows shown before go first.
                dataList.clear();
                initDataList();
            }
        };

        // Logged in: fetch the types and fill the rows now; otherwise the login screen opens and
        // the listener above does both.
        if (Util.judgeLoginState(context)) {
            userKey = UserManager.getInstance(context).getUserKey();
            getFromItemType();
            initDataList();
        } else {
            Util.jumpLogin(context);
        }


    }

    @Override
    public void setLister() {
        super.setLister();
        UserManager.getInstance(context).addLoginLister(loginLister);

        ll_a_from_amend_item_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the result code without an intent, then unregisters the login listener
                // before leaving.
                FromCompileAmendItemActivity.this.setResult(Cons.REQUEST_CODE_FROM_CAIA_G);
                UserManager.getInstance(context).removeLister(loginLister);
                finish();
            }
        });

        tv_a_from_amend_item_add.setOnClickListener(new View.OnClickListener() {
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

        // setLister uses the model and the adapter from initData, so initData must have run first.
        tv_a_from_amend_item_name.setText(fromItemModel.getItemName());
        tv_a_from_amend_item_type.setText(fromItemModel.getItemTypeName());
        itemTypeId = fromItemModel.getItemType();

        tv_a_from_amend_item_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialogUtils.showEditTextDialog(context.getString(R.string.prompt), context.getString(R.string.please_input_item_name), context, new AlertDialogUtils.EditTextDialogCallBack() {
                    @Override
                    public void setText(String string) {
                        // The new name lives only in this view; confirm reads it back from the
                        // view's text.
                        tv_a_from_amend_item_name.setText(string);
                    }
                });
            }
        });

        tv_a_from_amend_item_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Labels are built at click time, so if the types have not arrived yet the picker
                // gets an empty array.
                String[] strings = new String[fromTypeModels.size()];
                int i = 0;
                for (FromTypeModel model : fromTypeModels) {
                    strings[i] = model.getTypeName();
                    i++;
                }

                AlertDialogUtils.showSelectDialog(FromCompileAmendItemActivity.this, strings, context.getString(R.string.please_select_type), new AlertDialogUtils.SelectCallBack() {
                    @Override
                    public void onClick(int position) {
                        tv_a_from_amend_item_type.setText(strings[position]);
                        // position indexes both the label array and fromTypeModels, which share
                        // one order.
                        itemTypeId = fromTypeModels.get(position).getId();
                    }
                });
            }
        });

        fromCompileAmendItemAdapter.setItemClickLister(new FromCompileAmendItemAdapter.ItemClickLister() {
            @Override
            public void onLongClick(final int position) {
                AlertDialogUtils.showProDialog(FromCompileAmendItemActivity.this, context.getString(R.string.is_delete), new AlertDialogUtils.DialogCallBack() {
                    @Override
                    public void save() {
                        // Removing shifts every later row up by one, so the whole list is
                        // refreshed rather than one item.
                        dataList.remove(position);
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
                        dataList.set(position, string);
                        fromCompileAmendItemAdapter.notifyItemChanged(position);
                    }
                });
            }
        });

        tv_a_from_amend_item_determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Integer itemColumn;
                JSONArray itemData;
                // Row count at confirm time; with two rows itemColumn is 2 and dataJson holds two
                // objects.
                itemColumn = dataList.size();
                itemData = save();
                JSONObject itemJson = new JSONObject();
                try {
                    itemJson.put("itemColumn", itemColumn);
                    itemJson.put("itemName", tv_a_from_amend_item_name.getText().toString());
                    itemJson.put("itemType", itemTypeId);
                    itemJson.put("dataJson", itemData);
                } catch (JSONException e) {
                    // A JSONException is only printed, so the string sent below may lack the keys
                    // after the failing put.
                    e.printStackTrace();
                }
                // Sends the update under the model's id; this screen stays open, and only the back
                // button finishes it.
                FromControlManage.getInstance().upFromItem(context, fromItemModel.getId(), itemJson.toString());
            }
        });
    }

    private void addColumn() {
        dataList.add(context.getString(R.string.please_enter_content));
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

    /**
     * Expects the item data to be a JSON array of objects with a "value" key;
     * [{"value":"x"},{"value":"y"}] appends rows x and y to dataList.
     */
    private void initDataList() {
        String itemData = fromItemModel.getItemData();
        try {
            JSONArray jsonArray = new JSONArray(itemData);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String data = jsonObject.getString("value");
                dataList.add(data);
            }
            fromCompileAmendItemAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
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
}
