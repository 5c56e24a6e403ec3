/*
 * Hosts the app's main screen: a pager of four fragments (home, parking, points list, member)
 * switched by five bottom buttons, where the middle button opens a separate screen instead of a
 * page. Button clicks and two broadcast actions all go through gofragment, which moves the pager
 * and repaints the parallel icon, indicator and label arrays. When the login check passes at
 * setup, a step-counting service is started and bound, and each count it reports is stored on the
 * application object and broadcast again. Pause and restart are passed on to every page, and the
 * back key exits only on a second press within three seconds.
 */
package com.elnolin.org.main;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.elnolin.org.EmptyActivity;
import com.elnolin.org.R;
import com.elnolin.org.base.activity.BaseActivity;
import com.elnolin.org.base.activity.CirCleApplication;
import com.elnolin.org.base.circle.app.CcActivityStack;
import com.elnolin.org.base.circle.app.CcBroadcastReceiver;
import com.elnolin.org.base.circle.util.CcStringUtil;
import com.elnolin.org.base.circle.util.StatusBarUtil;
import com.elnolin.org.base.circle.view.dialog.MessageDialog;
import com.elnolin.org.base.circle.view.viewpager.MyViewPager;
import com.elnolin.org.base.fragment.BaseFragment;
import com.elnolin.org.base.model.UserInfo;
import com.elnolin.org.coupon.fragmentmaincoupn.PointListFramentMain;
import com.elnolin.org.login.MainNewLoginActivity;
import com.elnolin.org.main.fragment.HomeFragment;
import com.elnolin.org.main.fragment.ParkFragment;
import com.elnolin.org.main.fragment.VipInfoFragment;
import com.elnolin.org.shop.fragment.ShopMainFragment;
import com.elnolin.org.walk.service.StepService;
import com.elnolin.org.walk.service.UpdateUiCallBack;

import java.util.ArrayList;
import java.util.List;

import qqkj.qqkj_data_library.base.user.GlobalUserKt;

/**
 * 首页
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Public, and also moved directly by the "backFirstFragment" receiver.
     */
    public MyViewPager viewPager;

    HomeFragment firstFragment;
    ParkFragment parkFragment;
    ShopMainFragment shopMainFragment;
    PointListFramentMain couponListFrament2;
    VipInfoFragment vipInfoFragment;
    /**
     * The order of this list fixes page indices 0 to 3 used by gofragment, onClick and the
     * receivers, and every entry must be a BaseFragment because onPause and onRestart cast to it.
     */
    ArrayList<Fragment> fragments;

    ImageView main_first_image;//主页
    ImageView main_second_image;
    ImageView main_third_image;
    ImageView main_fourth_image;
    ImageView main_fifth_image;
    /**
     * Holds four entries, not five, so index i here lines up with pager page i and with the icon
     * id arrays.
     */
    ImageView[] imageView;
    ImageView main_first_image_button;//纯色图片
    ImageView main_second_image_button;//纯色图片
    ImageView main_third_image_button;//纯色图片
    ImageView main_fourth_image_button;//纯色图片
    ImageView main_fifth_image_button;//纯色图片
    ImageView[] imageView2;
    TextView main_first_text;
    TextView main_second_text;
    TextView main_third_text;
    TextView main_fourth_text;
    TextView main_fifth_text;
    TextView[] textView;
    RelativeLayout main_first_home_layout;//首页
    RelativeLayout main_second_home_layout;//停车场
    RelativeLayout main_third_home_layout;//AR导航
    RelativeLayout main_fourth_home_layout;//积分商城
    RelativeLayout main_fifth_home_layout;//会员


    /**
     * Has five entries, but the tab loop stops at the four icon ids, so only the first four are
     * read.
     */
    String[] titles = {"首页", "停车场", "AR导航", "积分商城", "会员"};

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_main);
        adapter = BluetoothAdapter.getDefaultAdapter();
        StatusBarUtil.immersive(this);
    }

    @Override
    public void initView() {
        main_first_image = (ImageView) findViewById(R.id.main_first_image);//主页
        main_second_image = (ImageView) findViewById(R.id.main_second_image);
        main_third_image = (ImageView) findViewById(R.id.main_third_image);
        main_fourth_image = (ImageView) findViewById(R.id.main_fourth_image);
        main_fifth_image = (ImageView) findViewById(R.id.main_fifth_image);
        // The third image is left out because the AR button has no pager page; this keeps array
        // index equal to page index.
        imageView = new ImageView[]{main_first_image, main_second_image, main_fourth_image, main_fifth_image};
        main_first_image_button = (ImageView) findViewById(R.id.main_first_image_button);//主页
        main_second_image_button = (ImageView) findViewById(R.id.main_second_image_button);
        main_third_image_button = (ImageView) findViewById(R.id.main_third_image_button);
        main_fourth_image_button = (ImageView) findViewById(R.id.main_fourth_image_button);
        main_fifth_image_button = (ImageView) findViewById(R.id.main_fifth_image_button);
        imageView2 = new ImageView[]{main_first_image_button, main_second_image_button, main_fourth_image_button, main_fifth_image_button};

        main_first_text = (TextView) findViewById(R.id.main_first_text);//主页
        main_second_text = (TextView) findViewById(R.id.main_second_text);
        main_third_text = (TextView) findViewById(R.id.main_third_text);
        main_fourth_text = (TextView) findViewById(R.id.main_fourth_text);
        main_fifth_text = (TextView) findViewById(R.id.main_fifth_text);
        textView = new TextView[]{main_first_text, main_second_text, main_fourth_text, main_fifth_text};

        main_first_home_layout = (RelativeLayout) findViewById(R.id.main_first_home_layout);//主页底button
        main_second_home_layout = (RelativeLayout) findViewById(R.id.main_second_home_layout);
        main_third_home_layout = (RelativeLayout) findViewById(R.id.main_third_home_layout);
        main_fourth_home_layout = (RelativeLayout) findViewById(R.id.main_fourth_home_layout);
        main_fifth_home_layout = (RelativeLayout) findViewById(R.id.main_fifth_home_layout);

        main_first_home_layout.setOnClickListener(MainActivity.this);
        main_second_home_layout.setOnClickListener(MainActivity.this);
        main_third_home_layout.setOnClickListener(MainActivity.this);
        main_fourth_home_layout.setOnClickListener(MainActivity.this);
        main_fifth_home_layout.setOnClickListener(MainActivity.this);
        viewPager = (MyViewPager) findViewById(R.id.viewPager);
        // Puts the custom pager into its no-scroll mode, so page changes come from the button and
        // broadcast handlers that call gofragment.
        viewPager.setNoScroll(true);

        // The bound is the icon array length (4), which keeps titles[i] and the unchosen icon
        // lookup in range.
        for (int i = 0; i < imagechooseIds.length; i++) {
            TabEntity tabEntity = new TabEntity(titles[i], imagechooseIds[i], imagenochooseIds[i]);
            mTabEntities.add(tabEntity);
        }

        firstFragment = new HomeFragment();
        parkFragment = new ParkFragment();
        shopMainFragment = new ShopMainFragment();
        couponListFrament2 = new PointListFramentMain();
        vipInfoFragment = new VipInfoFragment();

        fragments = new ArrayList<>();
        fragments.add(firstFragment);
        fragments.add(parkFragment);
        // The points list sits at index 2, which is why the fourth button and the "goPointMain"
        // broadcast both call gofragment(2).
        fragments.add(couponListFrament2);
        fragments.add(vipInfoFragment);

        // The adapter reads pages straight from the shared list; the offscreen limit set next
        // equals the page count, so all four pages stay alive while switching.
        MyPagerAdapter pageAdapter = new MyPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pageAdapter);

        //加这个使得viewPager做缓存
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setCurrentItem(0);

        // The step service is only set up here, on view setup, when the login check passes.
        if (commomUtil.checkIsLogin()) {
            initStepData();
        }

    }

    /**
     * Chosen and unchosen icon ids are parallel to each other and to the view arrays: index i is
     * the icon pair for page i.
     */
    int[] imagechooseIds = new int[]{
            R.mipmap.main_button_first2, R.mipmap.main_button_second2
            , R.mipmap.main_button_fourth2, R.mipmap.main_button_fifth2};
    int[] imagenochooseIds = new int[]{
            R.mipmap.main_button_first, R.mipmap.main_button_second
            , R.mipmap.main_button_fourth, R.mipmap.main_button_fifth};


    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    @Override
    public void getData() {
        for (int i = 0; i < 9; i++) {
        }
    }

    @Override
    public void initDefaultData(Intent transfer) {

    }

    @Override
    public void doAction() {

    }

    @Override
    public void onClick(View v) {
        // Every button is gated on a non-empty stored user id; without one, any button opens the
        // login screen and no page changes.
        if (CcStringUtil.checkNotEmpty(GlobalUserKt._get_user_id_popc(baseContext))) {
            switch (v.getId()) {
                case R.id.main_first_home_layout://主页
                    gofragment(0);
                    break;
                case R.id.main_second_home_layout://停车场
                    gofragment(1);
                    break;
                case R.id.main_third_home_layout:
                    // The AR button opens a separate screen, passing its title under
                    // "empty_title", and leaves the pager and tab highlight unchanged.
                    startActivity(new Intent(this, EmptyActivity.class).putExtra("empty_title", "AR导航"));
                    break;
                case R.id.main_fourth_home_layout:
                    // Button four maps to page 2 because the AR button has no page, so later
                    // buttons shift down by one.
                    gofragment(2);
                    break;
                case R.id.main_fifth_home_layout:
                    gofragment(3);
                    break;
            }
        } else {
            Intent intent = new Intent(this, MainNewLoginActivity.class);
            startActivity(intent);
        }

    }

    // viewpager适配器
    class MyPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragmentList;


        public MyPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
            super(fm);
            this.fragmentList = fragmentList;

        }

        @Override
        public Fragment getItem(int position) {
            // A null or empty list yields no page; getCount is 0 in that case, so the pager should
            // not ask for one.
            if (fragmentList != null && fragmentList.size() != 0) {
                return fragmentList.get(position);
            } else {
                return null;
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return null;
        }

        @Override
        public int getCount() {
            // The page count follows the shared fragment list, four pages as built in initView.
            return fragmentList == null ? 0 : fragmentList.size();
        }
    }

    //viewPager界面切换的监听器
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int arg0) {

        }

    }

    /**
     * Moves the pager to postion and repaints all four tabs; for example gofragment(1) shows the
     * parking page, gives tab 1 its chosen icon, the text_checkin text colour and the same colour
     * on its indicator image, while tabs 0, 2 and 3 get unchosen icons, translucent text and
     * btn_main_line_bg. A value outside 0 to 3 paints every tab as unchosen.
     */
    public void gofragment(int postion) {
        for (int i = 0; i < imagenochooseIds.length; i++) {
            viewPager.setCurrentItem(postion);
            if (i == postion) {
                imageView[i].setImageResource(imagechooseIds[i]);
                textView[i].setTextColor(getResources().getColor(R.color.text_checkin));
                imageView2[i].setImageResource(R.color.text_checkin);
            } else {
                imageView[i].setImageResource(imagenochooseIds[i]);
                textView[i].setTextColor(getResources().getColor(R.color.translucent_background));
                imageView2[i].setImageResource(R.color.btn_main_line_bg);
            }

        }
    }

    /**
     * True only during the three seconds after a first back press; a second press in that window
     * exits the app.
     */
    boolean isExit = false;

    @Override
    public void onBackPressed() {
        if (isExit) {
            CcActivityStack.create().appExit();
        } else {
            isExit = true;
            showToast("再点击一次将退出示例广场");
            // The delayed task clears the flag after 3000 ms, so a second press after that counts
            // as a new first press.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    isExit = false;
                }
            }, 3000);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed to onBackPressed and consumed, so the double-press exit also applies to
        // the key event path.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Tells each page it is visible again; a page that is not a BaseFragment would throw
        // ClassCastException here.
        for (Fragment fragment : fragments) {
            ((BaseFragment) fragment).reshow();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();

        // Mirrors onRestart, telling each page it is hidden whenever the activity pauses.
        for (Fragment fragment : fragments) {
            ((BaseFragment) fragment).hide();
        }


    }


    MessageDialog dialog;
    UserInfo userInfo;
    BluetoothAdapter adapter;


    @Override
    public void registerReceivers() {
        super.registerReceivers();
        addReceivers("backFirstFragment", new CcBroadcastReceiver() {
            @Override
            public void onReceived(Context context, Intent intent, Message headMsg) {
                // Returns to the home page; gofragment sets the same page again and resets the tab
                // highlights to tab 0.
                viewPager.setCurrentItem(0);
                gofragment(0);
            }
        });

        addReceivers("goPointMain", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Switches to the points list page and highlights the fourth button, which owns
                // index 2.
                gofragment(2);
            }
        });

    }


    private void initStepData() {
        setupService();

    }


    /**
     * 开启计步服务
     */
    private void setupService() {
        Intent intent = new Intent(this, StepService.class);
        // isBind keeps the bind result so onDestroy unbinds only when the bind succeeded.
        isBind = this.bindService(intent, conn, Context.BIND_AUTO_CREATE);
        // Starting as well as binding keeps the service running after this activity unbinds in
        // onDestroy.
        this.startService(intent);
    }

    private boolean isBind = false;

    ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder is cast to StepService.StepBinder, so this connection only works with
            // that service's binder.
            StepService stepService = ((StepService.StepBinder) service).getService();
            stepService.registerCallback(new UpdateUiCallBack() {
                @Override
                public void updateUi(int stepCount) {
                    // Each update stores the count as a string on the application object and sends
                    // it as the "WALK_STEP" extra of a "WALK_BR" broadcast for other screens.
                    CirCleApplication.getIns().walkStep = "" + stepCount;
                    MainActivity.this.sendBroadcast(new Intent("WALK_BR").putExtra("WALK_STEP", "" + stepCount));
                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    @Override
    public void onDestroy() {

        super.onDestroy();
        // Unbinding only when bound avoids an IllegalArgumentException for a connection that was
        // never registered.
        if (isBind) this.unbindService(conn);
    }


}
