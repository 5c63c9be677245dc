/*
 * Screen that lists the current user's item types and lets the user add, rename and delete them.
 * initData builds the list adapter and loads types once a user key is known, either right away or
 * after login. setLister wires the add button, the per-row long-press, plus and minus actions, and
 * the back button. Each action goes to FromControlManage with this activity and the user key.
 * upFromItemType replaces the shown rows with a new list. setLister uses the adapter and login
 * listener that initData creates, so initData must run first.
 */
package com.galmedex.receipt.Activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.galmedex.receipt.Adapter.FromCompileItemTypeAdapter;
import com.galmedex.receipt.Manage.ActivityDataManages.FromControlManage;
import com.galmedex.receipt.Manage.ActivityDataManages.UserManager;
import com.galmedex.receipt.Model.FromTypeModel;
import com.galmedex.receipt.R;
import com.galmedex.receipt.Utils.AlertDialogUtils;
import com.galmedex.receipt.Utils.Cons;
import com.galmedex.receipt.Utils.Util;

import java.util.ArrayList;
import java.util.List;

public class FromCompileItemTypeActivity extends FromControlActivity {
    @BindView(R.id.rv_a_from_item_type_compile_list)
    RecyclerView rv_from_item_type_compile_list;
    @BindView(R.id.ll_a_from_item_type_compile_back)
    LinearLayout ll_a_from_item_type_compile_back;
    @BindView(R.id.tv_a_from_item_type_compile_add)
    TextView tv_a_from_item_type_compile_add;
    FromCompileItemTypeAdapter fromCompileItemTypeAdapter;
    /**
     * Never reassigned, only cleared and refilled, so the instance given to the adapter stays the
     * one that changes.
     */
    List<FromTypeModel> typeModelList = new ArrayList<>();
    /**
     * Stays null until a login is confirmed; every FromControlManage call here passes it.
     */
    private String userKey = null;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public int getViewID() {
        return R.layout.activity_from_item_type_compile;
    }

    @Override
    public void initData() {
        super.initData();
        fromCompileItemTypeAdapter = new FromCompileItemTypeAdapter(context, typeModelList);
        rv_from_item_type_compile_list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        rv_from_item_type_compile_list.setAdapter(fromCompileItemTypeAdapter);
        // Covers the case where no user was logged in at start: once a later login succeeds, it
        // takes the new key and loads the types.
        loginLister = new UserManager.LoginLister() {
            @Override
            public void success() {
                userKey = UserManager.getInstance(context).getUserKey();
                getFromItemType();

            }
        };
        // If already logged in, load now; otherwise open the login screen and wait for the
        // listener above.
        if(Util.judgeLoginState(context)){
            userKey = UserManager.getInstance(context).getUserKey();
            getFromItemType();
        }else {
            Util.jumpLogin(context);
        }
    }

    @Override
    public void setLister() {
        super.setLister();
        // Needs loginLister from initData; it is removed again only by the back button.
        UserManager.getInstance(context).addLoginLister(loginLister);
        //子栏目列表内 - 增加按钮
        tv_a_from_item_type_compile_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialogUtils.showEditTextDialog(context.getString(R.string.add), context.getString(R.string.please_select_type), context, new AlertDialogUtils.EditTextDialogCallBack() {
                    @Override
                    public void setText(String text) {
                        // Position 0 is passed when the list-level add button is used.
                        FromControlManage.getInstance().insertItemType(FromCompileItemTypeActivity.this,userKey,text,0);
                    }
                });
            }
        });
        //子栏目列表内 - 长按事件
        fromCompileItemTypeAdapter.setItemClickLister(new FromCompileItemTypeAdapter.ItemClickLister() {
            @Override
            public void onLongClick(final int position) {
                AlertDialogUtils.showEditTextDialog(context.getString(R.string.amend), context.getString(R.string.please_select_type), context, new AlertDialogUtils.EditTextDialogCallBack() {
                    @Override
                    public void setText(String text) {
                        // Renames the tapped row, identified by its model's id, not by its
                        // position.
                        FromControlManage.getInstance().upFromItemType(FromCompileItemTypeActivity.this, userKey,text, typeModelList.get(position).getId());
                    }
                });
            }
            //子项目 - 增加按钮
            @Override
            public void plusClick(final int position) {
                AlertDialogUtils.showEditTextDialog(context.getString(R.string.add), context.getString(R.string.please_select_type), context, new AlertDialogUtils.EditTextDialogCallBack() {
                    @Override
                    public void setText(String text) {
                        // Passes the index one past the tapped row, e.g. plus on row 2 sends 3.
                        FromControlManage.getInstance().insertItemType(FromCompileItemTypeActivity.this, userKey,text, position + 1);
                    }
                });
            }

            //子项目 - 减少按钮
            @Override
            public void minusClick(final int position) {
                // The confirmation text puts the row's type name between the two string resources.
                AlertDialogUtils.showProDialog(FromCompileItemTypeActivity.this, context.getString(R.string.is_delete) + typeModelList.get(position).getTypeName() + context.getString(R.string.delete_unrecoverable), new AlertDialogUtils.DialogCallBack() {
                    @Override
                    public void save() {
                        // Deletion runs only on confirm; noSave below leaves the list unchanged.
                        FromControlManage.getInstance().delFromItemType(FromCompileItemTypeActivity.this,userKey, typeModelList.get(position).getId());

                    }

                    @Override
                    public void noSave() {

                    }
                });
            }
        });
        //退出
        ll_a_from_item_type_compile_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The result code is Cons.REQUEST_CODE_FROM_CITA and no data Intent is set.
                FromCompileItemTypeActivity.this.setResult(Cons.REQUEST_CODE_FROM_CITA);
                UserManager.getInstance(context).removeLister(loginLister);
                FromCompileItemTypeActivity.this.finish();
            }
        });
    }

    /**
     * Appends to the current rows without clearing them, and ignores an empty list.
     */
    public void addFromItemType(List<FromTypeModel> list){
        if(list.size() != 0){
            typeModelList.addAll(list);
            fromCompileItemTypeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getFromItemType() {
        super.getFromItemType();
        // Sends this activity and the stored user key to the manager.
        FromControlManage.getInstance().getFromItemType(this, userKey);
    }

    @Override
    public void upFromItemType(List<FromTypeModel> list) {
        super.upFromItemType(list);
        // The rows are replaced only when Util.judgeWhetherEmpty(list) returns true; otherwise the
        // current rows stay.
        if(Util.judgeWhetherEmpty(list)){
            typeModelList.clear();
            typeModelList.addAll(list);
            fromCompileItemTypeAdapter.notifyDataSetChanged();
            // The list-level add button shows only when there are no types, since each row has its
            // own plus action.
            if (typeModelList.size() != 0){
                tv_a_from_item_type_compile_add.setVisibility(View.GONE);
            }else {
                tv_a_from_item_type_compile_add.setVisibility(View.VISIBLE);
            }
        }
    }
}
