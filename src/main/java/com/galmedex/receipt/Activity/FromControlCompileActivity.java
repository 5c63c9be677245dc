/*
 * Builds a screen where the user picks saved form items from a server-backed list, filters them by
 * item type and column count, and stacks them as rows in an AddItemView before handing the rows
 * back to the caller. initData reads the launch extras, builds the five column choices and wires
 * three adapters to lists owned by this activity. Once a user key is available, it asks
 * FromControlManage for the type list and the items. FromControlManage answers through
 * upFromItemType and upData, which refill those shared lists in place. Type taps, column taps and
 * results from child screens all lead back to loadItemData, which opens a loading dialog that
 * upData later closes.
 */
package com.galmedex.receipt.Activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.galmedex.receipt.Adapter.BaseRecyclerViewAdapter;
import com.galmedex.receipt.Adapter.FromCompileItemColumnAdapter;
import com.galmedex.receipt.Adapter.FromControlCompileTypeAdapter;
import com.galmedex.receipt.Adapter.FromControlCompileValueAdapter;
import com.galmedex.receipt.Manage.ActivityDataManages.FromControlManage;
import com.galmedex.receipt.Manage.ActivityDataManages.UserManager;
import com.galmedex.receipt.Model.FromColumnModel;
import com.galmedex.receipt.Model.FromItemModel;
import com.galmedex.receipt.Model.FromTypeModel;
import com.galmedex.receipt.Model.RectangleModel;
import com.galmedex.receipt.Module.FromItemControl;
import com.galmedex.receipt.R;
import com.galmedex.receipt.Utils.AlertDialogUtils;
import com.galmedex.receipt.Utils.BigDataTransmission;
import com.galmedex.receipt.Utils.Cons;
import com.galmedex.receipt.Utils.ToastUtils;
import com.galmedex.receipt.Utils.Util;
import com.galmedex.receipt.View.AddItemView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Overrides the superclass hooks getViewID, initData, setLister and upFromItemType; the View
 * fields are filled by the generated binding from the layout that getViewID names.
 */
public class FromControlCompileActivity extends FromControlActivity {
    @BindView(R.id.addItemView)
    AddItemView addItemView;
    @BindView(R.id.rv_a_from_item_type)
    RecyclerView rv_a_from_item_type;
    @BindView(R.id.rv_a_from_item_value)
    RecyclerView rv_a_from_item_value;
    @BindView(R.id.ll_a_from_control_compile_back)
    LinearLayout ll_a_from_control_compile_back;
    @BindView(R.id.main_drawer_layout)
    DrawerLayout main_drawer_layout;
    @BindView(R.id.tv_a_from_compile_screen_type)
    TextView tv_a_from_compile_screen_type;
    @BindView(R.id.tv_a_from_compile_screen_column)
    TextView tv_a_from_compile_screen_column;
    @BindView(R.id.tv_a_from_compile_add_item)
    TextView tv_a_from_compile_add_item;
    @BindView(R.id.tv_a_from_compile_determine)
    TextView tv_a_from_compile_determine;
    @BindView(R.id.tv_a_from_compile_opo_type)
    TextView tv_a_from_compile_opo_type;
    @BindView(R.id.rv_a_from_compile_type)
    RecyclerView rv_a_from_compile_type;
    @BindView(R.id.rv_a_from_compile_column)
    RecyclerView rv_a_from_compile_column;
    @BindView(R.id.ll_a_from_control_compile_screen)
    LinearLayout ll_a_from_control_compile_screen;
    /**
     * Each of these three lists is handed to its adapter in initData, so they are changed in place
     * with clear and addAll rather than reassigned; a reassigned list would leave the adapters
     * showing the old one.
     */
    List<FromItemModel> fromItemModels = new ArrayList<>();
    List<FromTypeModel> fromTypeModels = new ArrayList<>();
    List<FromColumnModel> fromColumnModels = new ArrayList<>();
    @BindView(R.id.tv_a_from_not_data_hint)
    TextView tv_a_from_not_data_hint;
    /**
     * Null means no type filter, and loadItemData then sends a null type id.
     */
    FromTypeModel currentSelectTypeItem;
    /**
     * Null means no column filter; otherwise its id, from 1 to 5, is sent as the column count.
     */
    FromColumnModel currentSelectColumnItem;
    /**
     * Set by loadItemData and dismissed by upData, so upData needs an earlier loadItemData call to
     * have set it.
     */
    Dialog dialog;
    String inputSearchContent;

    FromCompileItemColumnAdapter fromCompileItemColumnAdapter;
    FromControlCompileTypeAdapter fromControlCompileTypeAdapter;
    FromControlCompileValueAdapter fromControlCompileValueAdapter;
    private String userKey = null;
    Intent intent = null;
    /**
     * When true, the caller supplied a column count, and the column choice can no longer be
     * changed by tapping.
     */
    boolean isAlter = false;
    /**
     * Column count used for the default column selection and passed to FromCompileAddItemActivity;
     * it stays 3 unless the launch extras set isAlter.
     */
    int column = 3;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getViewID() {
        return R.layout.activity_from_control_compile;
    }

    @Override
    public void initData() {
        super.initData();
        intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Reads the int column from the extras only when isAlter is true; for other callers column
        // keeps its default of 3.
        isAlter = bundle.getBoolean("isAlter");
        if (isAlter) {
            column = bundle.getInt("column");
        }
        // Builds column choices with ids 1 to 5, each labelled with its number followed by the row
        // string, so every id equals its column count and its list index plus one.
        for (int i = 1; i <= 5; i++) {
            //判断行列 滤镜 显示列
            FromColumnModel fromColumnModel = new FromColumnModel();
            fromColumnModel.setId(i);
            fromColumnModel.setColumnNum(i + context.getString(R.string.row));
            fromColumnModels.add(fromColumnModel);
        }
        fromControlCompileTypeAdapter = new FromControlCompileTypeAdapter(context, fromTypeModels);
        fromControlCompileValueAdapter = new FromControlCompileValueAdapter(context, fromItemModels);
        fromCompileItemColumnAdapter = new FromCompileItemColumnAdapter(context, fromColumnModels);

        rv_a_from_item_value.setAdapter(fromControlCompileValueAdapter);
        rv_a_from_item_value.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

        rv_a_from_compile_type.setAdapter(fromControlCompileTypeAdapter);
        rv_a_from_compile_type.setLayoutManager(new GridLayoutManager(context, 3));

        rv_a_from_compile_column.setAdapter(fromCompileItemColumnAdapter);
        rv_a_from_compile_column.setLayoutManager(new GridLayoutManager(context, 3));
        //默认选中列
        currentSelectColumnItem = fromColumnModels.get(column - 1);
        currentSelectColumnItem.setSelect(true);
        fromCompileItemColumnAdapter.notifyItemChanged(column - 1);
        // Runs the same fetch as the logged-in branch below once a login completes; setLister
        // registers this listener with UserManager.
        loginLister = new UserManager.LoginLister() {
            @Override
            public void success() {
                userKey = UserManager.getInstance(context).getUserKey();
                FromControlManage.getInstance().getFromItemType(FromControlCompileActivity.this, userKey);
                loadItemData();
            }
        };
        // When the user is already logged in, the key is read and both requests start now;
        // otherwise the login screen opens and the listener above does the fetch after success.
        if (Util.judgeLoginState(context)) {
            userKey = UserManager.getInstance(context).getUserKey();
            FromControlManage.getInstance().getFromItemType(this, userKey);
            loadItemData();
        } else {
            Util.jumpLogin(context);
        }
    }

    @Override
    public void setLister() {
        super.setLister();
        UserManager.getInstance(context).addLoginLister(loginLister);
        ll_a_from_control_compile_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ll_a_from_control_compile_screen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                main_drawer_layout.openDrawer(Gravity.LEFT);
            }
        });

        tv_a_from_compile_opo_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FromControlCompileActivity.this, FromCompileItemTypeActivity.class);
                startActivityForResult(intent, Cons.REQUEST_CODE_FROM_CITA);
            }
        });

        // Toggles the type filter: tapping a new type deselects the old one and selects the new
        // one, while tapping the selected type again leaves it deselected and
        // currentSelectTypeItem null. Either way the item list reloads with the new filter.
        fromControlCompileTypeAdapter.setItemClickLister(new FromControlCompileTypeAdapter.ItemClickLister() {
            //选中窗体类型
            @Override
            public void click(int Position) {
                if (currentSelectTypeItem != null) {
                    currentSelectTypeItem.setSelect(false);
                }
                if (currentSelectTypeItem != fromTypeModels.get(Position)) {
                    fromTypeModels.get(Position).setSelect(true);
                    currentSelectTypeItem = fromTypeModels.get(Position);
                } else {
                    currentSelectTypeItem = null;
                }
                fromControlCompileTypeAdapter.notifyDataSetChanged();
                loadItemData();
            }
        });

        // Same toggle for columns, reusing the type adapter's listener interface.
        fromCompileItemColumnAdapter.setItemClickLister(new FromControlCompileTypeAdapter.ItemClickLister() {
            @Override
            public void click(int Position) {
                //已有元素禁掉
                if (isAlter || addItemView.getFromControls().size() != 0)
                    return;
                // Reached only when isAlter is false and no rows have been placed yet, so the
                // column count can't change under existing rows. Only currentSelectColumnItem
                // changes here; the column field keeps the value set in initData.
                if (currentSelectColumnItem != null)
                    currentSelectColumnItem.setSelect(false);

                if (currentSelectColumnItem != fromColumnModels.get(Position)) {
                    fromColumnModels.get(Position).setSelect(true);
                    currentSelectColumnItem = fromColumnModels.get(Position);
                } else {
                    currentSelectColumnItem = null;
                }
                fromCompileItemColumnAdapter.notifyDataSetChanged();
                loadItemData();
            }
        });

        tv_a_from_compile_screen_type.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("NewApi")
            public void onClick(View v) {

            }
        });
        tv_a_from_compile_screen_column.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("NewApi")
            public void onClick(View v) {

            }
        });
        tv_a_from_compile_add_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the add-item screen with the column field; when that screen returns
                // REQUEST_CODE_FROM_CAIA as its result, the list reloads.
                Intent intent = new Intent(FromControlCompileActivity.this, FromCompileAddItemActivity.class);
                intent.putExtra("column", column);
                startActivityForResult(intent, Cons.REQUEST_CODE_FROM_CAIA);
            }
        });

        //添加项目
        fromControlCompileValueAdapter.setOnClickItemLister(new BaseRecyclerViewAdapter.OnClickItemLister() {
            @Override
            public void onClick(View view, int Position) {
                // Builds one row from the item's itemData, a JSON array of objects that each carry
                // a value string; if parsing fails part way, the row keeps the values read before
                // the error.
                List<String> row = new ArrayList<>();
                try {
                    JSONArray jsonArray = new JSONArray(fromItemModels.get(Position).getItemData());
                    for (int i = 0; i < jsonArray.length(); i++) {
                        row.add(jsonArray.getJSONObject(i).getString("value"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Stacks the new row under the previous one: top is the last control's content
                // bottom plus 10, or 0 for the first row, so a last bottom of 120 gives a top of
                // 130.
                float top = addItemView.getFromControls().size() != 0 ? addItemView.getFromControls().get(addItemView.getFromControls().size() - 1).getContentRect().bottom + 10 : 0;
                FromItemControl fromItemControl = new FromItemControl(addItemView, new RectF(0, top, addItemView.getWidth(), 0), context);
                fromItemControl.setModels(row);
                addItemView.addFromControls(fromItemControl);
            }

            @Override
            public void onLongClick(View view, int position) {
                // Option index 0 is amend and 1 is delete, matching the type checks below.
                String[] name = {context.getString(R.string.amend), context.getString(R.string.delete)};
                AlertDialogUtils.showSelectDialog(FromControlCompileActivity.this, name, context.getString(R.string.prompt), new AlertDialogUtils.SelectCallBack() {
                    @Override
                    public void onClick(int type) {
                        //修改item
                        if (type == 0) {
                            Intent intent = new Intent(FromControlCompileActivity.this, FromCompileAmendItemActivity.class);
                            // The item model is passed through BigDataTransmission under the key
                            // fromItemModel rather than inside the intent.
                            BigDataTransmission.put(fromItemModels.get(position), "fromItemModel");
                            startActivityForResult(intent, Cons.REQUEST_CODE_FROM_CAIA_G);
                        }
                        //删除item
                        else if (type == 1) {
                            AlertDialogUtils.showProDialog(FromControlCompileActivity.this, context.getString(R.string.is_delete), new AlertDialogUtils.DialogCallBack() {
                                @Override
                                public void save() {
                                    // Runs only after the confirm dialog's save choice, and
                                    // deletes by the id of the item at the long-pressed position.
                                    FromControlManage.getInstance().delFromItem(FromControlCompileActivity.this, userKey, fromItemModels.get(position).getId());
                                }

                                @Override
                                public void noSave() {
                                }
                            });
                        }
                    }
                });
            }
        });

        tv_a_from_compile_determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //返回数据
                saveData();
            }
        });


    }

    //已有类型列表
    @Override
    public void upFromItemType(List<FromTypeModel> fromTypeModels) {
        super.upFromItemType(fromTypeModels);
        // Replaces the shared type list only when Util.judgeWhetherEmpty accepts the incoming
        // list, then resizes the type grid to fit it.
        if (Util.judgeWhetherEmpty(fromTypeModels)) {
            this.fromTypeModels.clear();
            this.fromTypeModels.addAll(fromTypeModels);
            fromControlCompileTypeAdapter.notifyDataSetChanged();
            ViewGroup.LayoutParams layoutParams = rv_a_from_compile_type.getLayoutParams();
            // With the 3-column grid, 15 types fill 5 rows, so above 15 the list is capped at 150
            // dp and scrolls; at 15 or fewer the height is 30 dp per row of three, for example 6
            // types give 60 dp.
            if (fromTypeModels.size() > 15) {
                layoutParams.height = Util.dip2px(30 * 5, context);
            } else {
                // (size + 2) / 3 is integer ceiling division, so 7 types take 3 rows and 90 dp.
                layoutParams.height = Util.dip2px(30 * ((fromTypeModels.size() + 2) / 3), context);
            }
            rv_a_from_compile_type.setLayoutParams(layoutParams);
        }
    }

    /**
     * Collects the rectangle contents of each placed control as one row of strings, keeping the
     * order in which the rows were stacked.
     */
    private void saveData() {
        List<List<String>> fromData = new ArrayList<>();
        for (FromItemControl fromItemControl : addItemView.getFromControls()) {
            List<RectangleModel> rectangleModels = fromItemControl.getRectangleModels();
            List<String> row = new ArrayList<>();
            for (RectangleModel rectangleModel : rectangleModels) {
                row.add(rectangleModel.getContent());
            }
            fromData.add(row);
        }
        // With no rows placed, a toast is shown and the screen stays open.
        if (fromData.size() == 0) {
            ToastUtils.ToastText("数据为空");
        } else {
            // The rows travel through BigDataTransmission under the key fromData, and the result
            // carries the launch intent with REQUEST_CODE_FROM_CCA; the login listener is removed
            // before the screen finishes.
            BigDataTransmission.put(fromData, "fromData");
            setResult(Cons.REQUEST_CODE_FROM_CCA, intent);
            UserManager.getInstance(context).removeLister(loginLister);
            finish();
        }
    }


    /**
     * Sends the current filters to FromControlManage, where a null type or column means that
     * filter is absent and inputSearchContent is passed as it stands. The loading dialog opened
     * here is closed in upData.
     */
    public void loadItemData() {
        Integer column = currentSelectColumnItem != null ? currentSelectColumnItem.getId() : null;
        Long type = currentSelectTypeItem != null ? currentSelectTypeItem.getId() : null;

        dialog = AlertDialogUtils.showLoadingDialog();
        FromControlManage.getInstance().getFromItem(this, userKey, type, column, inputSearchContent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on resultCode rather than requestCode, so child screens must finish with these
        // codes as their result. The type editor's code refreshes the type list, while the add and
        // amend codes reload the items.
        if (resultCode == Cons.REQUEST_CODE_FROM_CITA) {
            FromControlManage.getInstance().getFromItemType(this, userKey);
        } else if (resultCode == Cons.REQUEST_CODE_FROM_CAIA || resultCode == Cons.REQUEST_CODE_FROM_CAIA_G) {
            loadItemData();
        }
    }

    //刷新数据
    public void upData(List<FromItemModel> itemModels) {
        // Refills the shared item list only when Util.judgeWhetherEmpty accepts it; an empty
        // result hides the list and shows the no-data hint.
        if (Util.judgeWhetherEmpty(itemModels)) {
            this.fromItemModels.clear();
            this.fromItemModels.addAll(itemModels);
            fromControlCompileValueAdapter.notifyDataSetChanged();
            if (itemModels.size() == 0) {
                this.rv_a_from_item_value.setVisibility(View.GONE);
                this.tv_a_from_not_data_hint.setVisibility(View.VISIBLE);
            } else {
                this.rv_a_from_item_value.setVisibility(View.VISIBLE);
                this.tv_a_from_not_data_hint.setVisibility(View.GONE);
            }
        }
        // Dismissed on every call, whichever branch ran, so each response ends the loading dialog
        // opened by loadItemData.
        dialog.dismiss();
    }
}
