/*
 * Base for the form screens: holds the shared login listener and empty hooks that subclasses
 * override to request item types and receive the loaded list.
 */
package com.galmedex.receipt.Activity;

import com.galmedex.receipt.Manage.ActivityDataManages.UserManager;
import com.galmedex.receipt.Model.FromTypeModel;

import java.util.List;

public class FromControlActivity extends BaseActivity{
    UserManager.LoginLister loginLister;
    @Override
    public int getViewID() {
        return 0;
    }
    //获取所有事项类型
    public void getFromItemType(){

    }
    //获取所有事项数据后的回调（刷新列表添加中的部分）
    public void  upFromItemType(List<FromTypeModel> modelList){

    }
}
