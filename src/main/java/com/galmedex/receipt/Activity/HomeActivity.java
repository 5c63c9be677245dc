/*
 * Home screen that gets the app's storage ready and sends the user to the other screens. On
 * creation it asks the location manager to check GPS, then requests a batch of runtime
 * permissions. Once write-storage is granted, it creates the local, cloud and print-record
 * folders, a template.json that starts with an empty "template" array, and a "default" catalog
 * folder. setLister wires the four entry points: new template (after choosing a 58 or 80 paper
 * size), template list, user account (info or login, depending on login state) and settings. The
 * view fields are filled by the companion ButterKnife binding class.
 */
package com.galmedex.receipt.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.galmedex.receipt.Manage.MyLocationManager;
import com.galmedex.receipt.R;
import com.galmedex.receipt.Utils.AlertDialogUtils;
import com.galmedex.receipt.Utils.Cons;
import com.galmedex.receipt.Utils.Util;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;

import org.apache.commons.io.FileUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class HomeActivity extends BaseActivity {

    @BindView(R.id.rl_add_template)
    RelativeLayout rl_add_template;
    @BindView(R.id.rl_a_temp_list)
    RelativeLayout rl_a_temp_list;
    @BindView(R.id.rl_a_user_manage)
    RelativeLayout rl_a_user_manage;

    @BindView(R.id.iv_a_home_set_up)
    ImageView iv_a_home_set_up;
    @BindView(R.id.tv_home_title)
    TextView tv_home_title;

    /**
     * Paper-size choices for the new-template dialog. The chosen string is passed unchanged as the
     * "templateSize" extra, so index 0 sends "58" and index 1 sends "80".
     */
    String[] strings = new String[]{"58", "80"};

    @SuppressLint({"CheckResult", "MissingPermission"})
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MyLocationManager.getInstance(context).checkGPS(this);
        // requestEach emits one Permission result per requested name, so accept runs once for each
        // of the eight permissions and ignores every result except a granted write-storage one.
        RxPermissions rxPermissions = new RxPermissions(HomeActivity.this);
        //使用requestEach 接口一次请求多个权限
        rxPermissions.requestEach(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.INTERNET,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        // Set up the local storage folders once the storage permission result arrives
                        if (permission.name.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) && permission.granted) {
                            // mkdirs also creates missing parent folders, and the exists checks
                            // make a repeat launch leave folders that are already there untouched.
                            File file = new File(Cons.local);
                            if (!file.exists()) {
                                file.mkdirs();
                            }
                            File file1 = new File(Cons.cloud);
                            if (!file1.exists()) {
                                file1.mkdirs();
                            }
                            File file2 = new File(Cons.printRecord);
                            if (!file2.exists()) {
                                file2.mkdirs();
                            }
                            //添加本地模版读取信息
                            File file3 = new File(Cons.local, "template.json");
                            // The template index is written only when the file is absent, so an
                            // existing template list survives restarts. A fresh file holds
                            // {"template":[]}.
                            if (!file3.exists()) {
                                file3.createNewFile();
                                JSONObject template = new JSONObject();
                                JSONArray templateJson = new JSONArray();
                                template.put("template", templateJson);
                                // The two-argument writeStringToFile writes with the platform
                                // default charset.
                                FileUtils.writeStringToFile(file3, template.toString());
                            }
                            File file4 = new File(Cons.local + "/default/");
                            // The catalog is registered with Util.addCatalog only when the default
                            // folder was just created. An existing folder therefore does not
                            // register "default" a second time.
                            if (!file4.exists()) {
                                file4.mkdirs();
                                Util.addCatalog("default");
                            }
                        }
                    }
                });
    }

    @Override
    public void initView() {
        super.initView();

    }


    @Override
    public void initData() {
        super.initData();

    }

    @Override
    public void setLister() {
        super.setLister();

        rl_add_template.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The intent is built before the dialog opens, and the callback only adds the size
                // extra picked by index before starting the compile screen.
                final Intent intent = new Intent(HomeActivity.this, CompileActivity.class);
                AlertDialogUtils.showSelectDialog(HomeActivity.this, strings, context.getString(R.string.select_temp),
                        new AlertDialogUtils.SelectCallBack() {
                            @Override
                            public void onClick(final int index) {
                                intent.putExtra("templateSize", strings[index]);
                                startActivity(intent);
                            }
                        });
            }
        });
        rl_a_temp_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(HomeActivity.this, TempListActivity.class);
                startActivity(intent);
            }
        });
        rl_a_user_manage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Login state decides the destination: a logged-in user sees account info, anyone
                // else is sent to the login screen.
                if (Util.judgeLoginState(context)) {
                    Intent intent = new Intent(HomeActivity.this, UserInfoActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(HomeActivity.this, UserLoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        iv_a_home_set_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, SetupActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public int getViewID() {
        return R.layout.activity_home;
    }
}
