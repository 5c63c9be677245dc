/*
 * Shows three template lists in a ViewPager: system cloud, user cloud and local fragments,
 * switched either by swiping or by a RadioGroup of three tabs. A strip image under the tabs slides
 * to the selected third of the screen, and the selected tab's text turns pale blue while the
 * others turn black. initData shows a loading dialog and starts a pool task that waits on a
 * two-count CountDownLatch before dismissing it. The latch and the dialog are reachable through
 * getters, so the dialog stays up until countDown has been called twice on that latch. Tab clicks
 * and page changes both drive currIndex, and each updates the other's state.
 */
package com.galmedex.receipt.Activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.galmedex.receipt.Adapter.MainViewPagerAdapter;
import com.galmedex.receipt.Fragment.LocalTempFragment;
import com.galmedex.receipt.Fragment.SystemTempFragment;
import com.galmedex.receipt.Fragment.UserCloudTempFragment;
import com.galmedex.receipt.MyApplication;
import com.galmedex.receipt.R;
import com.galmedex.receipt.Utils.AlertDialogUtils;
import com.galmedex.receipt.Utils.HandleUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class TempListActivity extends BaseActivity {
    @BindView(R.id.vp_a_main) ViewPager vp_a_temp;

    @BindView(R.id.rg_a_option) RadioGroup rg_a_option;
    @BindView(R.id.rb_a_system_cloud_temp) RadioButton rb_a_system_cloud_temp;
    @BindView(R.id.rb_a_user_cloud_temp) RadioButton rb_a_user_cloud_temp;
    @BindView(R.id.rb_a_local_temp) RadioButton rb_a_local_temp;
    @BindView(R.id.iv_a_slide_strip) ImageView iv_a_slide_strip;

    @BindView(R.id.ll_a_temp_back) LinearLayout ll_a_temp_back;

    /**
     * bmpw is the strip bitmap's width in pixels, offset is its left margin inside one third of
     * the screen, and currIndex is the page (0 to 2) under which the strip currently sits.
     */
    private int bmpw=0;
    private int offset = 0;
    private int currIndex = 0;

    private Dialog dialog;
    /**
     * Count 2 means the dismissing task waits for two countDown calls; a latch cannot be reset, so
     * once it reaches zero any later await returns at once.
     */
    CountDownLatch countDownLatch = new CountDownLatch(2);

    public Dialog getDialog() {
        return dialog;
    }

    public CountDownLatch getCountDownLatch() {
        return countDownLatch;
    }

    @Override
    public int getViewID() {
        return R.layout.activity_temp_list;
    }

    @Override
    public void initData() {
        super.initData();
        // The dialog is shown before the pages are built, so it is already visible while the
        // fragments load.
        dialog = AlertDialogUtils.showLoadingDialog();

        List<Fragment> myList = new ArrayList<>();
        myList.add(new SystemTempFragment());
        myList.add(new UserCloudTempFragment());
        myList.add(new LocalTempFragment());
        MainViewPagerAdapter adapter = new MainViewPagerAdapter(getSupportFragmentManager(),myList);

         /* 1、把fragment添加到集合
          * 2、设置适配器
          * 3、设置默认的显示, // 默认加载第一个Fragment
          * 4、设置预加载个数
          * 5、要设置滑动图片 需要写ViewPager 页面切换的监听事件 OnPageChangeListener*/

        //另开线程来关闭进度条
        MyApplication.getInstance().getCachedThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // await blocks a pool thread, not the thread running initData; if that thread
                    // is interrupted, only the stack trace is printed and this task never
                    // dismisses the dialog.
                    countDownLatch.await();
                    // The dismiss is posted to HandleUtils.handler so that it runs on that
                    // handler's thread.
                    HandleUtils.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                        }
                    });
                    dialog.dismiss();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });

        // All three tabs start black; the first one is highlighted afterwards through the posted
        // call below.
        clearSelect();
        vp_a_temp.setAdapter(adapter);
        vp_a_temp.setCurrentItem(0);
        // With three pages, a limit of 3 keeps every fragment alive from the start, so no page is
        // destroyed and rebuilt when the user switches tabs.
        vp_a_temp.setOffscreenPageLimit(3);
        HandleUtils.handler.post(new Runnable() {
            @Override
            public void run() {
                initSystemCloud(true);
            }
        });
        // This must run before the listener on the next line is constructed, because the listener
        // computes one and two from offset and bmpw once, at construction; built earlier, both
        // would be 0.
        initCursorPos();
        vp_a_temp.addOnPageChangeListener(new MyPageChangeListener());
    }

    @Override
    public void setLister() {
        super.setLister();
        rg_a_option.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @SuppressLint("NewApi")
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // 默认情况下  清空所有着色
                clearSelect();
                // 选择哪个  就高亮显示即可
                if  (rb_a_system_cloud_temp.getId() == checkedId){
                    // setCurrentItem to a different page calls onPageSelected right away, and that
                    // method animates from the old currIndex, so currIndex has to be updated after
                    // this call, not before it.
                    vp_a_temp.setCurrentItem(0);
                    // 高亮显示
                    initSystemCloud(true);
                    // onPageSelected has already set currIndex when the page actually changed;
                    // this line covers the case where page 0 was already showing.
                    currIndex=0;
                }
                if( rb_a_user_cloud_temp.getId() == checkedId){
                    vp_a_temp.setCurrentItem(1);
                    // 高亮显示
                    initUserCloud(true);
                    currIndex=1;
                }
                if(rb_a_local_temp.getId() == checkedId){
                    vp_a_temp.setCurrentItem(2);
                    // 高亮显示
                    initLocal(true);
                    currIndex=2;
                }
            }
        });
        ll_a_temp_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 初始化动画
     */
    public void initCursorPos() {
        // The bitmap is decoded only to read its width in pixels.
        bmpw= BitmapFactory.decodeResource(getResources(), R.mipmap.row_line).getWidth();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;// 获取分辨率宽度
        // With integer division, a 1080 px screen and a 200 px strip give 1080/3 = 360 and (360 -
        // 200)/2 = 80, which centres the strip in the first third; a strip wider than a third
        // gives a negative offset.
        offset = (screenW / 3 - bmpw) / 2;// 计算偏移量
        Matrix matrix = new Matrix();
        matrix.postTranslate(offset, 0);
        // The matrix only sets the starting position; every later move comes from the animations
        // in onPageSelected.
        iv_a_slide_strip.setImageMatrix(matrix);// 设置动画初始位置
    }
  /*选择某个时  高亮显示*/

    /**
     * 设置选中的tab的高亮状态
     */
    @SuppressLint("NewApi")
    private void initSystemCloud(boolean b) {
        // true paints the tab pale blue for selected, and false paints it black.
        if (b){
            rb_a_system_cloud_temp
                    .setTextColor(context.getResources().getColor(R.color.pale_blue));
        }else{
            rb_a_system_cloud_temp
                    .setTextColor(context.getResources().getColor(R.color.black));
        }
    }
    private void initUserCloud(boolean b) {
        if (b){
            rb_a_user_cloud_temp
                    .setTextColor(context.getResources().getColor(R.color.pale_blue));
        }else{
            rb_a_user_cloud_temp
                    .setTextColor(context.getResources().getColor(R.color.black));
        }
    }

    private void initLocal(boolean b) {
        if (b){
            rb_a_local_temp
                    .setTextColor(context.getResources().getColor(R.color.pale_blue));
        }else{
            rb_a_local_temp
                    .setTextColor(context.getResources().getColor(R.color.black));
        }

    }
    /**
     * 清空所有的选中
     */
    private void clearSelect() {
        // Resets all three tabs to black, so a caller then highlights exactly one.
        initSystemCloud(false);
        initUserCloud(false);
        initLocal(false);
    }
    public class MyPageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * one is the distance between the same point in two adjacent thirds: with offset 80 and
         * bmpw 200 it is 80*2+200 = 360, and two is 720.
         */
        int one = offset * 2 + bmpw;// 两个相邻页面的偏移量
        int two = one * 2;

        @Override
        public void onPageScrollStateChanged(int state) {
        }
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            Animation animation = null;
            // Each case moves the strip from the slot given by currIndex to the slot of the new
            // position; for example, 0 to 2 with the numbers above animates x from 80 to 720.
            switch (position) {
                case 0:
                    if (currIndex == 1) {
                        animation = new TranslateAnimation(one, 0, 0, 0);
                    } else if (currIndex == 2) {
                        animation = new TranslateAnimation(two, 0, 0, 0);
                    }
                    break;
                case 1:
                    if (currIndex == 0) {
                        animation = new TranslateAnimation(offset, one, 0, 0);
                    } else if (currIndex == 2) {
                        animation = new TranslateAnimation(two, one, 0, 0);
                    }
                    break;
                case 2:
                    if (currIndex == 0) {
                        animation = new TranslateAnimation(offset, two, 0, 0);
                    } else if (currIndex == 1) {
                        animation = new TranslateAnimation(one, two, 0, 0);
                    }
                    break;
            }
            // The slot is recorded before the tab check below, so the tab listener it may trigger
            // sees the new page.
            currIndex = position;
            // Keeping the end state matters because the image matrix never moves; without it the
            // strip would snap back to its first position.
            animation.setFillAfter(true);// true:图片停在动画结束位置
            animation.setDuration(300);
            iv_a_slide_strip.startAnimation(animation);

            // check fires the tab listener only when the checked id changes; that listener then
            // recolours the tabs and calls setCurrentItem with the page already showing, which
            // does not select it again.
            if (currIndex == 0) {
                rg_a_option.check(R.id.rb_a_system_cloud_temp);
            } else if (currIndex == 1) {
                rg_a_option.check(R.id.rb_a_user_cloud_temp);
            } else if (currIndex == 2) {
                rg_a_option.check(R.id.rb_a_local_temp);
            }
        }

    }
}
