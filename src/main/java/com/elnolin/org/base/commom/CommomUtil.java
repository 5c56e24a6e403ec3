/*
 * Acts as one app-wide helper that screens share through getIns. It keeps the current context and
 * Activity, the screen size and cached lists (banners, title types, report reasons, communities),
 * and it reads and writes defaults and the user profile in shared preferences. It also builds
 * dialogs and throttled toasts, routes to the login, main, web, shop and image screens, and sends
 * server requests. Some requests go through baseInterface as opType tag strings with a CcHandler,
 * the rest through HttpUtils with an HttpHandler. Most methods read the context or activity
 * fields, so a screen calls getIns(Context) before using them. Ask-then-confirm actions keep their
 * pending arguments in fields from the dialog until the confirm tap.
 */
package com.elnolin.org.base.commom;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.ClipboardManager;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.elnolin.org.BaseInterface;
import com.elnolin.org.BaseInterfaceImpl;
import com.elnolin.org.R;
import com.elnolin.org.base.activity.CirCleApplication;
import com.elnolin.org.base.circle.app.CcActivityStack;
import com.elnolin.org.base.circle.app.CcHandler;
import com.elnolin.org.base.circle.app.CcViewInject;
import com.elnolin.org.base.circle.util.CcAppUtil;
import com.elnolin.org.base.circle.util.CcImageLoaderUtil;
import com.elnolin.org.base.circle.util.CcPreferenceUtil;
import com.elnolin.org.base.circle.util.CcStringUtil;
import com.elnolin.org.base.circle.view.dialog.ListItemModel;
import com.elnolin.org.base.circle.view.dialog.LoadDialog;
import com.elnolin.org.base.circle.view.dialog.MessageDialog;
import com.elnolin.org.base.circle.view.dialog.MessageListDialog;
import com.elnolin.org.base.circle.view.pulltorefresh.ILoadingLayout;
import com.elnolin.org.base.circle.view.pulltorefresh.PullToRefreshBase;
import com.elnolin.org.base.circle.view.viewgroup.TitleLayout;
import com.elnolin.org.base.http.HttpHandler;
import com.elnolin.org.base.http.HttpUtils;
import com.elnolin.org.base.model.Banner;
import com.elnolin.org.base.model.CheckMessage;
import com.elnolin.org.base.model.DefaultModel;
import com.elnolin.org.base.model.StaticDataModel;
import com.elnolin.org.base.model.UserInfo;
import com.elnolin.org.community.model.CommunityResponse;
import com.elnolin.org.login.MainLoginActivity;
import com.elnolin.org.login.MainNewLoginActivity;
import com.elnolin.org.main.MainActivity;
import com.elnolin.org.main.model.BannerModel;
import com.elnolin.org.main.model.MainType;
import com.elnolin.org.myfriend.FriendInformationActivity;
import com.elnolin.org.photowall.model.TicketModel;
import com.elnolin.org.shop.ShopDetailActivity;
import com.elnolin.org.shop.model.ShopModel;
import com.elnolin.org.show.ImagePagerActivity;
import com.elnolin.org.splash.WelcomeBackActivity;
import com.elnolin.org.walk.StepModel;
import com.elnolin.org.web.CcWebActivity;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.evvivo.samples.activity.GoToMainArActivity;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import qqkj.qqkj_data_library.base.user.GlobalUserKt;
import qqkj.qqkj_data_library.data.popc.entity.banner.BannerInfo;
import qqkj.qqkj_data_library.data.popc.entity.shop.ShopInfo;

public class CommomUtil {
    /**
     * Filled once in the constructor from the display metrics, so the values stay as they were
     * when the singleton was first built.
     */
    public int screenWidth;
    public int screenHeight;
    public int appScreenHeight;
    public BaseInterface baseInterface;
    /**
     * Rebound by setContext whenever a different context is passed. Every dialog, broadcast,
     * preference and navigation call below goes through this field.
     */
    public Context context;
    /**
     * The same object as context, cast to Activity. goUserLoginUI, goMainUI and goMainUIByUser
     * start screens from it.
     */
    public Activity activity;
    /**
     * The single shared instance. It is created lazily by getIns, and several methods below call
     * through it rather than through this.
     */
    static CommomUtil commomUtil;
    public CirCleApplication app;
    public CcImageLoaderUtil imageLoaderUtil;

    public static final int maxTypeNumsForPhotoWall = 6;
    public static final int maxTypeNumsForRank = 5;
    public static final int maxTypeNumsForPost = 5;

    //    type
//    最新TYPE_NEW
//    推荐TYPE_RANDOM
//    好友TYPE_FRIEND
//    我的TYPE_MINE
//    关注TYPE_ATTENTION
    public static final String TYPE_NEW = "TYPE_NEW";
    public static final String TYPE_RANDOM = "TYPE_RANDOM";
    public static final String TYPE_FRIEND = "TYPE_FRIEND";
    public static final String TYPE_MINE = "TYPE_MINE";
    public static final String TYPE_ATTENTION = "TYPE_ATTENTION";


    public Map<String, String> conditionPhotoIds = new HashMap<>();
    public Map<String, String> conditionPhotoUrls = new HashMap<>();
    public List<ListItemModel> listReport = new ArrayList<>();

    /**
     * Filled by getScreenAdver. goMainUIByUser reads its size to choose between MainActivity and
     * WelcomeBackActivity.
     */
    public List<Banner> listBanner = new ArrayList<>();
    public boolean showAdver = true;//显示广告页面

    //    照片墙类型
    public List<TicketModel> listForPhotoWallType = new ArrayList<>();
    /**
     * The server's title types. getTitleLable fills it once, and getAllTitleLable copies it
     * between its fixed local entries.
     */
    public List<TicketModel> listForPhotoType = new ArrayList<>();
    //    帖子类型
    public List<TicketModel> listForPost = new ArrayList<>();

    /**
     * Gets the application instance and the display metrics. It creates the BaseInterfaceImpl used
     * by the opType-string requests and an image loader. It does not set context, which stays null
     * until setContext runs.
     */
    public CommomUtil() {
        this.app = CirCleApplication.getIns();
        DisplayMetrics mDisplayMetrics = CcAppUtil.getDisplayMetrics(null);
        screenWidth = mDisplayMetrics.widthPixels;
        screenHeight = mDisplayMetrics.heightPixels;
        baseInterface = new BaseInterfaceImpl();
        imageLoaderUtil = new CcImageLoaderUtil();
    }

    /**
     * Lazily creates the shared instance without locking and leaves its context unchanged. Use
     * getIns(Context) from a screen that needs dialogs or navigation.
     */
    public static CommomUtil getIns() {
        if (commomUtil == null) {
            commomUtil = new CommomUtil();
        }
        return commomUtil;
    }

    /**
     * Same lazy creation, then rebinds the shared context to the caller. The most recent caller's
     * context is therefore used by every later call, whichever screen makes it.
     */
    public static CommomUtil getIns(Context context) {
        if (commomUtil == null) {
            commomUtil = new CommomUtil();
        }
        commomUtil.setContext(context);
        return commomUtil;
    }

    /**
     * The context is replaced only when it differs from the stored one. The passed context must be
     * an Activity, because the cast below would throw ClassCastException for any other Context.
     */
    public void setContext(Context context) {
        if (this.context == null || this.context != context) {
            this.context = context;
            this.activity = (Activity) context;
        }
    }

    public Dialog showLoadDialog() {
        Dialog dialog = new LoadDialog(context);
        dialog.show();
        return dialog;
    }

    /**
     * Reuses the given dialog when it is non-null, so a caller keeping a field, as getStaticData
     * does, shows the same dialog again instead of stacking new ones. It returns the dialog so the
     * caller can keep it.
     */
    public Dialog showLoadDialog(Dialog loadingDialog) {
        if (loadingDialog == null) {
            loadingDialog = new LoadDialog(context);
        }
        loadingDialog.show();
        return loadingDialog;
    }

    /**
     * Registers the receiver for a single action string. Any exception from registration is
     * swallowed, so a failure leaves the receiver silently unregistered.
     */
    public void registerReceiver(BroadcastReceiver mBr, String type) {
        try {
            IntentFilter intentfilter = new IntentFilter(type);
            context.registerReceiver(mBr, intentfilter);
        } catch (Exception e) {
        }
    }

    public void sendBr(Intent intent) {
        context.sendBroadcast(intent);
    }

    /**
     * The IWXAPI instance, cached across calls to setWxApi.
     */
    public IWXAPI wxapi;

    /**
     * Returns true only when the app checked by isWXAppInstalled is present. The API object is
     * rebuilt when it is missing or reports not installed, so a later call after installation
     * picks up a fresh instance.
     */
    public boolean setWxApi(Context context) {
        //isWXAppInstalled 检测手机是否安装微信
        if (wxapi == null || !wxapi.isWXAppInstalled()) {
            // 微信分配的AppID
            wxapi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
        }

        // Checked again on the possibly new instance. Without the app a toast is shown and the
        // call returns false before registerApp runs.
        if (!wxapi.isWXAppInstalled()) {
            CcViewInject.toast("您暂无微信,请下载微信..");
            return false;
        }
        wxapi.registerApp("YOUR_WECHAT_APP_ID");
        return true;
    }

    /**
     * Reads the whole DefaultModel object from the AppConfig.SHAREPREFERENCES file, passing a new
     * empty model as the fallback.
     */
    public DefaultModel getDefault() {
        return (DefaultModel) CcPreferenceUtil.getObject(context, AppConfig.SHAREPREFERENCES, new DefaultModel());
    }

    public void setDefault(DefaultModel defaultModel) {
        CcPreferenceUtil.setObject(context, AppConfig.SHAREPREFERENCES, defaultModel);
    }

    /**
     * Single string values in the defaults file. The key "userId" here decides the login state and
     * which file holds the user profile.
     */
    public String getDefaultValue(String keyWord) {
        return CcPreferenceUtil.readString(context, AppConfig.SHAREPREFERENCES, keyWord);
    }

    public void setDefaultValue(String keyWord, String value) {
        CcPreferenceUtil.write(context, AppConfig.SHAREPREFERENCES, keyWord, value);
    }

    /**
     * The profile lives in a preferences file named by the stored "userId" value, not in the
     * defaults file. setUserInfo and setloginData both set that value to a phone number.
     */
    public UserInfo getUserInfo() {
        String userDir = getDefaultValue("userId");
        return (UserInfo) CcPreferenceUtil.getObject(context, userDir, new UserInfo());
    }

    /**
     * Writes the phone as the "userId" default first, then stores the object in a file named by
     * that phone, so getUserInfo reads back this same profile. The phone must be non-null to serve
     * as the file name.
     */
    public void setUserInfo(UserInfo userInfo) {
        setDefaultValue("userId", userInfo.getPhone());
        CcPreferenceUtil.setObject(context, userInfo.getPhone(), userInfo);
    }

    /** Hands on the member that the data library stored (login, profile) to this store, which the Java screens read. */
    public void setUserInfo(qqkj.qqkj_data_library.data.popc.entity.user.UserInfo user) {
        // Converts the data library type into the local UserInfo through a Gson round trip, so
        // only fields whose JSON names match in both classes carry over.
        setUserInfo(new com.google.gson.Gson().fromJson(new com.google.gson.Gson().toJson(user), UserInfo.class));
    }

    /**
     * Reads and writes keys inside the current user's profile file, whose name is the stored
     * "userId".
     */
    public String getUserInfoValue(String keyWord) {
        String userDir = getDefaultValue("userId");
        return CcPreferenceUtil.readString(context, userDir, keyWord);
    }

    public void setUserInfoValue(String keyWord, String value) {
        String userDir = getDefaultValue("userId");
        CcPreferenceUtil.write(context, userDir, keyWord, value);
    }

    /**
     * Treats the input as an amount in hundredths and appends the currency suffix. For example
     * "1234" gives 12.34 and "100" gives 1.0, since the double is concatenated as is.
     */
    public String changeToMoney(String oldMoney) {
        double money = CcStringUtil.toDouble(oldMoney);
        return money / 100 + "元";
    }


    /**
     * Fills the five fixed report reasons only on the first call, then returns the same list
     * instance every time. report shows these, and the chosen item's name becomes the reportType.
     */
    public List<ListItemModel> getListReport() {
        if (listReport.size() == 0) {
            ListItemModel itemModel1 = new ListItemModel("垃圾广告");
            ListItemModel itemModel2 = new ListItemModel("诽谤辱骂");
            ListItemModel itemModel3 = new ListItemModel("政治敏感");
            ListItemModel itemModel4 = new ListItemModel("欺诈违法");
            ListItemModel itemModel5 = new ListItemModel("不适感内容");
            listReport.add(itemModel1);
            listReport.add(itemModel2);
            listReport.add(itemModel3);
            listReport.add(itemModel4);
            listReport.add(itemModel5);
        }
        return listReport;
    }

    /**
     * 获取启动页面内容
     */
    public void getScreenAdver() {
        // Falls back to "0" when no user is logged in, so the request is still sent with a userId
        // tag.
        String userId = "0";
        if (CcStringUtil.checkNotEmpty(getDefaultValue("userId"))) {
            userId = getDefaultValue("userId");
        }
        // Requests banner list type 6. The result replaces listBanner only when msg.obj is
        // non-null, so a failed call keeps the earlier list.
        String param = "<opType>getBannerList</opType><type>6</type><userId>" + userId + "</userId>";
        baseInterface.getCcObjectList("", param, new Banner(), new CcHandler() {
            @Override
            public void hasNoNet() {

            }

            @Override
            public void dealMessage(Message msg) {
                if (msg.obj != null) {
                    listBanner = (List<Banner>) msg.obj;
                }
            }
        });
    }

    //      获取标题
    public void getTitleLable(final Handler handler) {
        // Fetches only while the cached list is empty. Once filled, the caller's handler gets
        // message 0 at once with no request.
        if (listForPhotoType.size() == 0) {

            String userId = "0";
            if (CcStringUtil.checkNotEmpty(getDefaultValue("userId"))) {
                userId = getDefaultValue("userId");
            }
            String param = "<opType>getTitleLable</opType><userId>" + userId + "</userId>";
            baseInterface.getCcObjectList("", param, new TicketModel(), new CcHandler() {
                @Override
                public void hasNoNet() {

                }

                @Override
                public void dealMessage(Message msg) {
                    if (msg.obj != null) {
                        listForPhotoType = (List<TicketModel>) msg.obj;
                    }
                }

                // The caller's handler is notified after super.handleMessage returns, whether or
                // not the response filled the list.
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    handler.sendEmptyMessage(0);
                }
            });
        } else {
            handler.sendEmptyMessage(0);
        }
    }

    public void getPostById(String postId, String userRecordId, final Handler handler) {

    }

    //      获取全部标题
    public void getAllTitleLable(final Handler handler) {
        // Builds the list once, after getTitleLable finishes. The order is the local "latest" and
        // "recommended" entries, then every fetched type, then "mine". For example, three fetched
        // types give six entries.
        if (listForPhotoWallType.size() == 0) {
            getTitleLable(new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);

                    // The local entries carry the TYPE_* codes in place of server type values, so
                    // a consumer can tell them apart from fetched types.
                    TicketModel pubModelAll = new TicketModel("最新", CommomUtil.TYPE_NEW);
                    TicketModel pubModelTui = new TicketModel("推荐", CommomUtil.TYPE_RANDOM);
                    listForPhotoWallType.add(pubModelAll);
                    listForPhotoWallType.add(pubModelTui);
                    listForPhotoWallType.addAll(listForPhotoType);
                    TicketModel pubModelMine = new TicketModel("我的", CommomUtil.TYPE_MINE);
                    listForPhotoWallType.add(pubModelMine);
                    handler.sendEmptyMessage(0);
                }
            });
        } else {
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * The last shown time in milliseconds, shared by showToast and showToastCenter, so either one
     * also throttles the other.
     */
    long showTime = 0;

    public void showToast(String text) {
        // A toast shows only if at least 1000 ms have passed since the last shown one. For
        // example, toasts at 0, 600 and 1000 ms show the first and the third.
        if ((System.currentTimeMillis() - showTime) >= 1000) {
            showTime = System.currentTimeMillis();
            CcViewInject.toast(text);
        }
    }

    public void showLongToast(String text) {
        CcViewInject.longToast(text);
    }

    public void showToastCenter(String text) {
        // This path needs 2000 ms since the last toast of either kind. A centered toast 1500 ms
        // after a plain one is dropped.
        if ((System.currentTimeMillis() - showTime) >= 2000) {
            showTime = System.currentTimeMillis();
            CcViewInject.toastCenter(text);
        }
    }

    /**
     * A Handler built with no Looper argument binds to the thread that creates this singleton.
     * Messages posted through showSafeToast therefore show their toast on that thread.
     */
    Handler handlerToast = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // what 0 routes to the plain throttled toast and what 1 to the centered one. Any other
            // code, or empty text, shows nothing.
            if (CcStringUtil.checkNotEmpty(msg.obj.toString())) {
                if (msg.what == 0) {
                    showToast(msg.obj.toString());
                } else if (msg.what == 1) {
                    showToastCenter(msg.obj.toString());
                }
            }
        }
    };

    /**
     * Lets code on any thread request a toast. The text travels as msg.obj, and why selects the
     * style as described for handlerToast.
     */
    public void showSafeToast(String test, int why) {
        handlerToast.obtainMessage(why, test).sendToTarget();
    }

    MessageDialog msgDialogWarn = null;

    public MessageDialog showWarnMsg(String title, String msg, String btnName, final View.OnClickListener onClickListener) {

        // Passes the previous dialog back to MessageDialog.getIns. A blank title or button name
        // falls back to the default prompt and confirm labels, and the listener may be null.
        msgDialogWarn = MessageDialog.getIns(context, msgDialogWarn)
                .setDialogTitle(!CcStringUtil.checkNotEmpty(title) ? "提示" : title)
                .setDialogMsg(msg)
                .setSingleBtn(!CcStringUtil.checkNotEmpty(btnName) ? "确定" : btnName, null, new MessageDialog.OnSingleBtnClick() {
                    @Override
                    public void onClick(View v) {
                        if (onClickListener != null) onClickListener.onClick(v);
                    }
                });
        return msgDialogWarn;
    }

    public MessageDialog showWarnMsg(String title, String msg, String btnName, final View.OnClickListener onClickListener, int why) {

        msgDialogWarn = MessageDialog.getIns(context, msgDialogWarn)
                .setDialogTitle(!CcStringUtil.checkNotEmpty(title) ? "提示" : title)
                .setDialogMsg(msg)
                .setSingleBtn(!CcStringUtil.checkNotEmpty(btnName) ? "确定" : btnName, null, new MessageDialog.OnSingleBtnClick() {
                    @Override
                    public void onClick(View v) {
                        if (onClickListener != null) onClickListener.onClick(v);
                    }
                });
        return msgDialogWarn;
    }

    /**
     * A null btnNames array gives the default confirm and cancel pair. Otherwise it must have at
     * least two entries, and each blank entry is replaced by its default.
     */
    public MessageDialog showWarnMsg(String title, String msg, String[] btnNames, MessageDialog.OnDoubleBtnClick onBtnClick) {

        msgDialogWarn = MessageDialog.getIns(context, msgDialogWarn)
                .setDialogTitle(!CcStringUtil.checkNotEmpty(title) ? "提示" : title)
                .setDialogMsg(msg)
                .setDoubleBtn(btnNames == null ? new String[]{"确定", "取消"} : new String[]{CcStringUtil.checkNotEmpty(btnNames[0]) ? btnNames[0] : "确定"
                        , CcStringUtil.checkNotEmpty(btnNames[1]) ? btnNames[1] : "取消"}, null, onBtnClick);
        return msgDialogWarn;
    }

    /**
     * Uses msg itself as the dialog title and sets no separate message text.
     */
    public MessageDialog showWarnMsg(String msg, String[] btnNames, MessageDialog.OnDoubleBtnClick onBtnClick) {

        msgDialogWarn = MessageDialog.getIns(context, msgDialogWarn)
                .setDialogTitle(msg)
                .setDoubleBtn(btnNames == null ? new String[]{"确定", "取消"} : new String[]{CcStringUtil.checkNotEmpty(btnNames[0]) ? btnNames[0] : "确定"
                        , CcStringUtil.checkNotEmpty(btnNames[1]) ? btnNames[1] : "取消"}, null, onBtnClick);
        return msgDialogWarn;
    }

    public void initIndicatorPullToRefresh(PullToRefreshBase mPullToRefreshListView) {
        // The proxy for (true, false) sets the header labels shown while pulling from the top. The
        // one for (false, true) below sets the footer labels for pulling from the bottom.
        ILoadingLayout startLabels = mPullToRefreshListView.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel(context.getResources().getString(R.string.head_pull_label));// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel(context.getString(R.string.head_refreshing_label));// 刷新时
        startLabels.setReleaseLabel(context.getString(R.string.head_release_label));// 下来达到一定距离时，显示的提示
        startLabels.setLoadOkLabel(context.getString(R.string.head_loadok_label));

        ILoadingLayout endLabels = mPullToRefreshListView.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel(context.getResources().getString(R.string.foot_pull_label));// 刚下拉时，显示的提示
        endLabels.setRefreshingLabel(context.getResources().getString(R.string.foot_refreshing_label));// 刷新时
        endLabels.setReleaseLabel(context.getResources().getString(R.string.foot_release_label));// 下来达到一定距离时，显示的提示
        endLabels.setLoadOkLabel(context.getString(R.string.foot_loadok_label));
    }

    /**
     * Inflates the default_title2 layout into the header ViewStub. It looks the stub up in
     * parentView when one is given, else in the activity.
     */
    public void initTitleView(int viewStubHeadID, View parentView, AppCompatActivity ac, ViewStub viewStubHead, TitleLayout ticketTitleLayout) {
        // 0 stands for "use the default stub id".
        if (viewStubHeadID == 0) {
            viewStubHeadID = R.id.viewStubHead;
        }
        viewStubHead = parentView == null ? (ViewStub) ac.findViewById(viewStubHeadID) : (ViewStub) parentView.findViewById(viewStubHeadID);
        viewStubHead.setLayoutResource(R.layout.default_title2);
        ticketTitleLayout = (TitleLayout) viewStubHead.inflate();
    }

    /**
     * Shows the pressed resource on ACTION_DOWN and restores the normal one on ACTION_UP.
     */
    public void setViewFocusChanged(final View inView, int bg_pic, final int bg_down_pic) {
        inView.setBackgroundResource(bg_pic);
        inView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    view.setBackgroundResource(bg_down_pic);
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    view.setBackgroundResource(bg_pic);
                }
                // Returning false leaves the touch unconsumed, so the view's click listener still
                // fires.
                return false;
            }
        });
    }

    public void setImageViewSrcFocusChanged(final ImageView inView, int bg_pic, final int bg_down_pic) {
        inView.setImageResource(bg_pic);
        inView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    inView.setImageResource(bg_down_pic);
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    inView.setImageResource(bg_pic);
                }
                return false;
            }
        });
    }

    /**
     * type is passed straight to setVisibility, so it must be one of the View visibility
     * constants. It is applied to every view in the array.
     */
    public void setVisibleViews(int type, View[] views) {
        for (View v : views) {
            v.setVisibility(type);
        }
    }

    /**
     * Copies the text to the clipboard through the android.text ClipboardManager. The confirmation
     * goes through showToast, so it is dropped within a second of another toast.
     */
    public void clone(String msg) {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(msg);  //复制
        showToast("已经将文本复制到剪贴板");
    }

    /**
     * 根据filedname在object中找出其对应的值
     * 为了方便调用，如果没有值将会返回一个空字符串
     */
    public String getFiledValue(String filedname, Object object) {
        // Returns "" when no declared field has the name, when no getter matches, when the getter
        // returns null or when the call throws.
        String value = "";
        // getDeclaredFields and getDeclaredMethods cover only the runtime class itself, so fields
        // and getters inherited from a superclass are not found.
        Field[] clsFields = object.getClass().getDeclaredFields();
        Method[] methods = object.getClass().getDeclaredMethods();
        for (Field field : clsFields) {
            if (field.getName().equals(filedname)) {
                String callGetMethod = "get" + field.getName();
                for (Method m : methods) {
                    // The getter name is compared ignoring case. For field "userName", both
                    // "getUserName" and "getusername" match.
                    if (m.getName().toLowerCase().equals(callGetMethod.toLowerCase())) {
                        try {
                            Object result = m.invoke(object);
                            value = result == null ? "" : result.toString();
                            break;
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (InvocationTargetException e) {
                            e.printStackTrace();
                        }
                        // The search stops at the first method with a matching name, even when
                        // calling it failed.
                        break;
                    }
                }
                break;
            }
        }
        return value;
    }

    /**
     * Inflates every adapter item, measures it and sets the ListView height to the sum plus
     * dividers. The list then shows all rows without scrolling inside a parent.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // measure(0, 0) passes an UNSPECIFIED spec of size 0 in both directions, so each row
            // reports its natural height.
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Adds one divider between each pair of rows. For example, three 40 px rows with a 2 px
        // divider give 120 + 2 × 2 = 124.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }

    /**
     * Same sum as above, but it only returns the height and leaves the layout params untouched. A
     * null adapter gives 0.
     */
    public int getListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return 0;
        }
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }
        totalHeight = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        return totalHeight;
    }

    /**
     * Logged in means the stored "userId" default is non-empty. The value is read through the
     * shared instance set by getIns.
     */
    public boolean checkIsLogin() {
        String userId = commomUtil.getDefaultValue("userId");
        return CcStringUtil.checkNotEmpty(userId);
    }

    /**
     * Opens MainNewLoginActivity when not logged in, keeps the current screens and returns the
     * login state.
     */
    public boolean checkIsLoginGoLogin() {
        boolean isLogin = checkIsLogin();
//        未登录跳转到登录界面
        if (!isLogin) {
            Intent newInent = new Intent(context, MainNewLoginActivity.class);
            context.startActivity(newInent);
        }
        return isLogin;
    }

    /**
     * When not logged in, goes through goUserLoginUI, which opens MainLoginActivity. isFinish
     * decides whether every other screen is finished first.
     */
    public boolean checkIsLogin(boolean isFinish) {
        boolean check = true;
        String userId = commomUtil.getDefaultValue("userId");
        if (!CcStringUtil.checkNotEmpty(userId)) {
            goUserLoginUI(isFinish);
            check = false;
        }
        return check;
    }

    /**
     * The left button exits the whole app through CcActivityStack, and the right button only
     * closes the dialog. The dialog cannot be cancelled with back.
     */
    public void exitAPP(MessageDialog dialogExit) {

        MessageDialog.getIns(context, dialogExit).setDialogTitle(context.getResources().getString(R.string.exit_app))
                .setDoubleBtn(null, null, new MessageDialog.OnDoubleBtnClick() {
                    @Override
                    public void onClickLeft(View v) {
                        CcActivityStack.create().appExit();
                    }

                    @Override
                    public void onClickRight(View v) {
                    }
                }).setCancelable(false);
    }

    /**
     * On confirm, every screen is finished and the "loginType" and "userId" defaults are cleared,
     * so checkIsLogin turns false. MainActivity is then started again.
     */
    public void exitAPPUser(MessageDialog dialogExit) {

        MessageDialog.getIns(context, dialogExit).setDialogTitle(context.getResources().getString(R.string.exit_app_user))
                .setDoubleBtn(null, null, new MessageDialog.OnDoubleBtnClick() {
                    @Override
                    public void onClickLeft(View v) {
                        CcActivityStack.create().finishAllActivity();
                        // Clearing these two defaults is what logs the user out. The profile file
                        // named by the old phone stays in place.
                        commomUtil.setDefaultValue("loginType", "");
                        commomUtil.setDefaultValue("userId", "");
                        context.startActivity(new Intent(context, MainActivity.class));
                    }

                    @Override
                    public void onClickRight(View v) {
                    }
                }).setCancelable(false);
    }

    /**
     * Same logout steps as exitAPPUser, but with a single button, so the user cannot decline.
     */
    public void exitAPPByOtherUser(MessageDialog dialogExit) {

        MessageDialog.getIns(context, dialogExit).setDialogTitle(context.getResources().getString(R.string.exit_app_other_user))
                .setSingleBtn(null, null, new MessageDialog.OnSingleBtnClick() {
                    @Override
                    public void onClick(View v) {
                        CcActivityStack.create().finishAllActivity();
                        commomUtil.setDefaultValue("loginType", "");
                        commomUtil.setDefaultValue("userId", "");
                        context.startActivity(new Intent(context, MainActivity.class));
                    }
                }).setCancelable(false);
    }

    /**
     * Turns a banner tap into navigation. Nothing happens when the data library reports no user
     * id.
     */
    public void goByBanner(Context context, BannerInfo banner) {
        if(GlobalUserKt._get_user_id_popc(context) == null) return;
        Intent intent = null;
        // The linkType must be non-null, since a switch on a null String throws
        // NullPointerException. Types not listed leave intent null, so nothing is started.
        switch (banner.getLinkType()) {
            case "1":
                intent = new Intent(context, CcWebActivity.class);
                String url = banner.getLinkValue();
                intent.putExtra("title",banner.getBannerText());
                intent.putExtra("url", url);
                break;
            case "100":     // ar
                intent = new Intent(context, GoToMainArActivity.class);
                break;
            case "2":
                // The shop screen is opened by goShopDetail after its request finishes, so intent
                // stays null here.
                goShopDetail(banner.getLinkValue());
                break;
            case "999":
                url = banner.getLinkValue();
                // The user id, phone and activity id are appended only when the URL already has a
                // query string. For example "page?a=1" becomes
                // "page?a=1&userid=…&phone=…&activeId=…". A URL without parameters opens nothing.
                if (CcStringUtil.httpUrlHasParams(url)) {
                    intent = new Intent();
                    // Each value is concatenated as is, with no encoding, and the result is handed
                    // to the system VIEW action.
                    String params = "&userid="+ GlobalUserKt._get_user_id_popc(context)
                            +"&phone="+ GlobalUserKt._get_user_phone_popc(context)
                            +"&activeId="+banner.getActId();
                    url += params;
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(url);
                    intent.setData(content_url);
                }
                break;
        }

        if (intent != null) context.startActivity(intent);
    }

    /**
     * With no argument, or with true, every screen in CcActivityStack is finished before
     * MainLoginActivity starts. With false the back stack is kept.
     */
    public void goUserLoginUI(boolean... isFinsih) {
//        结束所有界面,跳转到登录界面
        if (isFinsih.length <= 0 || isFinsih[0] == true)
            CcActivityStack.create().finishAllActivity();
        Intent intent = new Intent(activity, MainLoginActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Finishes every other stacked screen, starts MainActivity with the current class name as
     * "className", then finishes the current activity.
     */
    public void goMainUI() {
        CcActivityStack.create().finishAllOtherActivity();
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("className", activity.getClass().getName());
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * After a login, an empty listBanner sends the user to WelcomeBackActivity. Otherwise
     * MainActivity opens with the caller's class name, as in goMainUI.
     */
    public void goMainUIByUser() {
        CcActivityStack.create().finishAllOtherActivity();
        Intent intent;
        if (listBanner.size() > 0) {
            intent = new Intent(activity, MainActivity.class);
            intent.putExtra("className", activity.getClass().getName());
        } else {
            intent = new Intent(activity, WelcomeBackActivity.class);
        }
        activity.startActivity(intent);
        activity.finish();
    }

    public void goFriendDetail(String userId, boolean... showDeleteFriend) {
    }

    /**
     * Only builds the Intent. The caller starts it, for example with startActivity.
     */
    public Intent goHttpImageShow(String[] strings, int index, boolean isDownLoad) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putExtra("image_urls", strings);
        intent.putExtra("image_index", index);
        intent.putExtra("isDownLoad", isDownLoad); //是否可下载
        return intent;
    }

    /**
     * Sets showLocalPic and leaves out any URL array, so the pager has only the index to work
     * with.
     */
    public Intent goLocalImageShow(int index) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putExtra("image_index", index);
        intent.putExtra("showLocalPic", true);
        return intent;
    }

    /**
     * getAllRedPoint always ends in exactly one of these two calls, and only when a user is logged
     * in.
     */
    public interface OnRedPointCallBack {
        void onResult(CheckMessage checkMessage);

        void onFail(String msg);
    }

    /**
     * Without a stored userId no request is made and the callback is never called.
     */
    public void getAllRedPoint(final OnRedPointCallBack onRedPointCallBack) {
        String userId = getDefaultValue("userId");
        if (CcStringUtil.checkNotEmpty(userId)) {
            baseInterface.getCcObjectInfo("", "<opType>getAllRedPoint</opType>" +
                    "<userId>" + getDefaultValue("userId") + "</userId>", new CheckMessage(), new CcHandler() {
                @Override
                public void hasNoNet() {
                    onRedPointCallBack.onFail("没有网络");
                }

                @Override
                public void dealMessage(Message msg) {
                    CheckMessage checkMessage = (CheckMessage) msg.obj;
                    // Only rt "0" counts as success. A null object or any other code reaches
                    // onFail.
                    if (checkMessage != null && CcStringUtil.isSame(checkMessage.getRt(), "0")) {
                        onRedPointCallBack.onResult(checkMessage);
                    } else {
                        onRedPointCallBack.onFail("获取失败");
                    }
                }
            });
        }
    }

    /**
     * The pending action is held between actionNeedAsk and the confirm tap. A second actionNeedAsk
     * before that tap overwrites these values, so the later request is the one sent.
     */
    String actionOpType = "", actionFiledName = "", actionId = "";
    CcHandler ccactionHandler;

    /**
     * Stores the request in fields, then shows a confirm dialog whose left button sends it through
     * actionItem. The right button does nothing.
     */
    public void actionNeedAsk(final String opType, final String filedName, final String id, String askMsg, final CcHandler ccHandler) {
        actionOpType = opType;
        actionFiledName = filedName;
        actionId = id;
        ccactionHandler = ccHandler;
        MessageDialog ask = null;
        MessageDialog.getIns(context, ask).setDialogTitle(askMsg).setDoubleBtn(null, null, new MessageDialog.OnDoubleBtnClick() {
            @Override
            public void onClickLeft(View v) {
                // Reads the fields rather than the method parameters, so the values used are those
                // stored most recently.
                actionItem(actionOpType, actionFiledName, actionId, ccactionHandler);
            }

            @Override
            public void onClickRight(View v) {

            }
        });
    }

    /**
     * Shows a loading dialog and hands it to the caller's handler, then sends the opType request
     * through baseInterface.
     */
    public void actionItem(String opType, String filedName, String id, CcHandler ccactionHandler) {
        Dialog dialogDel = commomUtil.showLoadDialog();
        ccactionHandler.setDialog(dialogDel);
        // For example, opType "a", filedName "postId", id "7" and stored userId "u1" give
        // "<opType>a</opType><postId>7</postId><userId>u1</userId>". filedName is used as the tag
        // name on both sides.
        final String param = "<opType>" + opType + "</opType>" + "<" + filedName + ">" + id + "</" + filedName + ">"
                + "<userId>" + commomUtil.getDefaultValue("userId")
                + "</userId>";
        baseInterface.getCcStringResult("", param, ccactionHandler);
        // The pending fields are cleared after the request is queued, not after it completes.
        actionOpType = "";
        actionFiledName = "";
        actionId = "";
    }

    String delOpType = "", delFiledName = "", delId = "";
    CcHandler ccDelHandler;

    /**
     * Works like actionNeedAsk, but with its own set of pending fields, so a pending delete and a
     * pending action do not overwrite each other.
     */
    public void delItemNeedAsk(String opType, String filedName, String id, String askMsg, CcHandler ccHandler) {
        delOpType = opType;
        delFiledName = filedName;
        delId = id;
        ccDelHandler = ccHandler;
        // A blank filedName falls back to the tag name "delId".
        if (!CcStringUtil.checkNotEmpty(filedName)) {
            delFiledName = "delId";
        }
        // A blank askMsg is replaced by the default delete prompt.
        askMsg = !CcStringUtil.checkNotEmpty(askMsg) ? "确定删除?" : askMsg;
        MessageDialog ask = null;
        MessageDialog.getIns(context, ask).setDialogTitle(askMsg).setDoubleBtn(null, null, new MessageDialog.OnDoubleBtnClick() {
            @Override
            public void onClickLeft(View v) {
                deleteItem(delOpType, delFiledName, delId, ccDelHandler);
            }

            @Override
            public void onClickRight(View v) {

            }
        });
    }

    /**
     * Builds the same tag string as actionItem and clears the pending delete fields once the
     * request is queued.
     */
    public void deleteItem(String opType, String filedName, String id, CcHandler ccDelHandler) {
        Dialog dialogDel = commomUtil.showLoadDialog();
        ccDelHandler.setDialog(dialogDel);
        final String param = "<opType>" + opType + "</opType>" + "<" + filedName + ">" + id + "</" + filedName + ">"
                + "<userId>" + commomUtil.getDefaultValue("userId")
                + "</userId>";
        baseInterface.getCcStringResult("", param, ccDelHandler);
        delOpType = "";
        delFiledName = "";
        delId = "";
    }

    /**
     * The pending report request, stored by report and cleared by reportItem.
     */
    String reportTypeName = "", reportFiledName = "", reportFiledValue = "", reportmsgTitle = "";

    /**
     * The first dialog lists the reasons from getListReport. Choosing one opens a confirm dialog,
     * and confirming sends reportItem with the chosen reason's name.
     */
    public void report(final String opTypeName, final String filedName, final String filedValue, String msgTitle) {
        reportmsgTitle = msgTitle;
        reportTypeName = opTypeName;
        reportFiledName = filedName;
        reportFiledValue = filedValue;
        reportmsgTitle = !CcStringUtil.checkNotEmpty(msgTitle) ? "确定举报?" : msgTitle;
        // A blank msgTitle was already replaced by the default report prompt when it was stored.
        new MessageListDialog(context).setData(commomUtil.getListReport()).setOnItemClick(new MessageListDialog.OnItemClick() {
            @Override
            public void choose(int position, final ListItemModel item) {


                MessageDialog ask = null;
                MessageDialog.getIns(context, ask).setDialogTitle(reportmsgTitle).setDoubleBtn(null, null, new MessageDialog.OnDoubleBtnClick() {
                    @Override
                    public void onClickLeft(View v) {
                        // The reason comes from the tapped item, while the other values are read
                        // from the fields when the confirm button is tapped.
                        reportItem(reportTypeName, reportFiledName, reportFiledValue, item.itemName);
                    }

                    @Override
                    public void onClickRight(View v) {

                    }
                });
            }
        });
    }

    /**
     * The request also carries the reportType tag. The loading dialog is passed to the CcHandler
     * constructor.
     */
    public void reportItem(String opTypeName, String filedName, String filedValue, final String reportType) {
        Dialog dialogReport = commomUtil.showLoadDialog();
        final String param = "<opType>" + opTypeName + "</opType><reportType>" + reportType + "</reportType>" + "<" + filedName + ">" + filedValue + "</" + filedName + ">"
                + "<userId>" + commomUtil.getDefaultValue("userId")
                + "</userId>";
        baseInterface.getCcStringResult("", param, new CcHandler(dialogReport) {
            @Override
            public void hasNoNet() {

            }

            @Override
            public void dealMessage(Message msg) {
                // what 0 means success and 2 means this item was already reported. Any other code
                // shows the general failure toast.
                switch (msg.what) {
                    case 0:
                        showToast("举报成功");
                        break;
                    case 2:
                        showToast("举报失败,已经举报过");
                        break;
                    default:
                        showToast("举报失败");
                        break;
                }
            }
        });
        reportmsgTitle = "";
        reportTypeName = "";
        reportFiledName = "";
        reportFiledValue = "";
    }

    /**
     * getUserInfoById reports through this interface. getFail receives the raw message code.
     */
    public interface OnFinishGetUserInfo {
        void getFail(int why);

        void getSuccess(UserInfo userInfo);

        void getNoNet();
    }

    /**
     * Only one listener is held, so overlapping getUserInfoById calls all report to the most
     * recent one.
     */
    OnFinishGetUserInfo onFinishGetUserInfo;
    /**
     * A single shared handler for every getUserInfoById request. A loading dialog set on it by one
     * call remains set for later calls.
     */
    CcHandler userInfoHandler = new CcHandler() {
        @Override
        public void hasNoNet() {
            if (onFinishGetUserInfo != null) onFinishGetUserInfo.getNoNet();
        }

        @Override
        public void dealMessage(Message msg) {
            final UserInfo userInfo = (UserInfo) msg.obj;
            switch (msg.what) {
                case 0:
                    // A successful fetch is saved through setUserInfo, which also makes the
                    // fetched user's phone the stored "userId".
                    setUserInfo(userInfo);
                    if (onFinishGetUserInfo != null) onFinishGetUserInfo.getSuccess(userInfo);
                    break;
                default:
                    if (onFinishGetUserInfo != null) onFinishGetUserInfo.getFail(msg.what);
                    break;
            }
        }
    };

    /**
     * A blank userId returns at once, with no request and no callback.
     */
    public void getUserInfoById(String userId, OnFinishGetUserInfo onFinishGet, boolean isShowLoading) {
        if (CcStringUtil.checkNotEmpty(userId)) {
            onFinishGetUserInfo = onFinishGet;
            if (isShowLoading) {
                Dialog dialogUserInfo = showLoadDialog();
                userInfoHandler.setDialog(dialogUserInfo);
            }
            final String param = "<opType>getUserById</opType><userId>" + userId + "</userId>";
            baseInterface.getCcObjectInfo("", param, new UserInfo(), userInfoHandler);
        }
    }

    public long lastUpdateTime = 0;

    /**
     * Cached community list. getAllCommunity() fills it, and checkIsUpdate treats it as stale
     * while it is empty.
     */
    public List<CommunityResponse> listCommunityResponse = new ArrayList<>();
    public static final String ListCommunityResponse = "listCommunityResponse";

    /**
     * Shows a loading dialog that the caller's handler takes over, then asks the server to send a
     * code to the phone.
     */
    public void sendCode(String opType, String userPhone, String userId, CcHandler sendCodeHandler) {
        dialogSendCode = commomUtil.showLoadDialog();
        String param = "<opType>" + opType + "</opType><phone>" + userPhone + "</phone>";
        // The userId tag is added only when a userId is given.
        if (CcStringUtil.checkNotEmpty(userId)) {
            param += "<userId>" + userId + "</userId>";
        }
        sendCodeHandler.setDialog(dialogSendCode);
        baseInterface.getCcStringResult("", param, sendCodeHandler);
    }

    Dialog dialogSendCode, dialogPhoneLogin, dialogPost;

    public void loginForTown(String userPhone, String userCode) {
    }

    /**
     * Posts the phone and code, and on success saves the login and moves to the main screen. With
     * showDia false, the dialog passed on is whatever dialogPhoneLogin already holds.
     */
    public void loginForPhone(final String userPhone, String userCode, boolean showDia) {

        if (showDia)
            dialogPhoneLogin = commomUtil.showLoadDialog();
        // The dialog is dismissed on failure but left open on success, and goMainUI finishes the
        // calling activity right after.
        new HttpUtils().setUrl("http://api.service.example/appapi/member/registerMember").setParams("mobile", userPhone, "code", userCode).setMode(HttpUtils.Mode.SingleParams).setResultCode("resCode").post(new HttpHandler() {
            @Override
            public void hasError() {
            }

            @Override
            public void hasNoData() {
            }

            @Override
            public void dealMessage(Message msg) {
                setloginData(userPhone);
            }
        }.setDialog(dialogPhoneLogin).setIsFailDisMiss(true).setIsSuccessDisMiss(false));
    }

    /**
     * Stores the phone as both "phone" and "userId", which makes checkIsLogin true, then goes to
     * the main screen.
     */
    public void setloginData(String userPhone) {
        setDefaultValue("phone", userPhone);
        setDefaultValue("userId", userPhone);
        goMainUI();
    }

    /**
     * Reports the Java heap limits in whole megabytes, rounded down.
     */
    public String getAvailMemory() {
        int myKB = 1024,myMB=myKB*myKB;
        // The byte counts are cast to int before the division by 1024 × 1024. For example,
        // 268435456 bytes gives 256.
        int maxMemory = (int) Runtime.getRuntime().maxMemory() / myMB;// memoryClass;
        long totalMemory = (int) Runtime.getRuntime().totalMemory() / myMB;// M
        long freeMemory = (int) Runtime.getRuntime().freeMemory() / myMB;// M
        String memoryInfo = "---> maxMemory=" + maxMemory + "M,totalMemory="
                + totalMemory + "M,freeMemory=" + freeMemory + "M";
        return memoryInfo;
    }

    /**
     * Compares mId with the stored user's id and refuses with a toast when they match.
     */
    public void gotoFriendInfo(String mId){
        if (mId.equals(CommomUtil.getIns().getUserInfo().getId())) {
            showToast("不能对自己进行操作！");
        } else {
            Intent intent = new Intent();
            intent.setClass(context, FriendInformationActivity.class);
            // mId is parsed with Integer.parseInt, so a value that is not a number throws
            // NumberFormatException.
            intent.putExtra("mId", Integer.parseInt(mId));
            context.startActivity(intent);
        }
    }

    /**
     * Looks up the member by the stored phone with pType 1 and saves the first result through
     * setUserInfo.
     */
    public void getMineUserInfo() {
        new HttpUtils().setUrl("http://api.service.example/appapi/member/getMemberInfo")
                .setParams("pType",1,"pValue",commomUtil.getUserInfo().getPhone())
                .setMode(HttpUtils.Mode.List)
                .setClass(UserInfo.class)
                .post(new HttpHandler() {
                    @Override
                    public void dealMessage(Message msg) {
                        // The result is cast to a list of UserInfo and its first entry is used, so
                        // an empty list would throw here.
                        List<UserInfo> list = (List<UserInfo>) getList(msg);
                        UserInfo user = list.get(0);
                        commomUtil.setUserInfo(user);
                    }

                    @Override
                    public void hasNoData() {
                    }

                    @Override
                    public void hasError() {
                    }
                });
    }
    /**
     * Sends count 0 with type 0 and reads the "count" result code. Like updateTodayStep, it is
     * skipped entirely when not logged in, so the handler never hears back.
     */
    public void getTodayStep(HttpHandler httpHandler){
        if (commomUtil.checkIsLogin()){
            // cardCode comes from the user's profile file, not from the defaults file that
            // getMainItemDetail reads.
            new HttpUtils().setUrl("http://api.service.example/appapi/stepCount/uploadStepCount")
                    .setParams("cardCode",getUserInfoValue("cardCode")
                            , "count",0
                            ,"type",0).setMode(HttpUtils.Mode.SingleParams)
                    .setResultCode("count")
                    .post(httpHandler);
        }
    }

    /**
     * Uploads the given count through the same endpoint and parses the response into a StepModel.
     */
    public void updateTodayStep(int count, HttpHandler httpHandler){
        if (commomUtil.checkIsLogin()){
            new HttpUtils().setUrl("http://api.service.example/appapi/stepCount/uploadStepCount")
                    .setParams("cardCode",getUserInfoValue("cardCode")
                            , "count",count
                            ,"type",0).setMode(HttpUtils.Mode.Object)
                    .setClass(StepModel.class)
                    .post(httpHandler);
        }
    }

    /**
     * 获取首页轮播
     */
    public void getBannerList(int type, HttpHandler httpHandler){
        // Fetches banners of the given type as a BannerModel list. getMainBannerList sends the
        // same request.
        new HttpUtils().setUrl("http://api.service.example/appapi/banner/getBannerByType")
                .setParams("type",type)
                .setClass(BannerModel.class)
                .setMode(HttpUtils.Mode.List)
                .post(httpHandler);
    }

    /**
     * 获取主页动态列表
     */
    public void getMainItemDetail(MainType mainType, HttpHandler httpHandler){
        // Types with no result class are skipped, and the handler is not called.
        if (mainType.getCls() != null){
            new HttpUtils().setUrl("http://api.service.example/appapi/main/getMainPageFloorItem")
                    .setParams("cardCode",getDefaultValue("cardCode"),"type",mainType.getType())
                    .setMode(HttpUtils.Mode.Object)
                    .setClass(mainType.getCls())
                    .post(httpHandler);
        }
    }

    /**
     * 根据类型获取首页轮播图
     */
    public void getMainBannerList(int type, HttpHandler httpHandler){
        // Sends the same request as getBannerList.
        new HttpUtils().setUrl("http://api.service.example/appapi/banner/getBannerByType")
                .setParams("type",type)
                .setClass(BannerModel.class)
                .setMode(HttpUtils.Mode.List)
                .post(httpHandler);
    }

    /**
     * 设置刷新控件颜色
     */
    public void setRefreshColor(Context context,RefreshLayout refreshLayout){
        // Sets the refresh header to white with the refresh text color from resources.
        refreshLayout.setPrimaryColors(ContextCompat.getColor(context, R.color.white), ContextCompat.getColor(context, R.color.smart_refresh_layout_textcolor));

    }

    /**
     * 获取所有社区信息
     */
    public void getAllCommunity(boolean b,HttpHandler httpHandler) {
        // b chooses whether a loading dialog is shown and handed to the handler.
        Dialog dialog = null;
        if (b) {
            dialog = commomUtil.showLoadDialog(dialog);
            httpHandler.setDialog(dialog);
        }
        new HttpUtils().setUrl("http://api.service.example/appapi/realty/getCommunityList")
                .setMode(HttpUtils.Mode.List)
                .setClass(CommunityResponse.class)
                .post(httpHandler);
    }

    /**
     * 获取全部小区信息，没有缓存时进行获取
     */
    public void getAllCommunity(){
        // Fetches only while the cache is empty, so an empty server result causes a new request on
        // every call.
        if (checkIsUpdate()){
            getAllCommunity(false,new HttpHandler() {
                @Override
                public void dealMessage(Message msg) {
                    // Replaces the cache with the new list. The handler shows no error for
                    // failures.
                    listCommunityResponse = (List<CommunityResponse>)getList(msg);
                }

                @Override
                public void hasNoData() {

                }

                @Override
                public void hasError() {

                }
            }.setIsShowError(false));
        }
    }


    /**
     * 判断是否需要更新小区信息
     */
    public boolean checkIsUpdate() {
        // True when the cache holds no communities.
        return listCommunityResponse.size() == 0;
    }

    /**
     * Loads the store by id and opens its detail screen with it ("shopInfo").
     */
    public void goShopDetail(String id) {
        // Shows a loading dialog during the request. On success it opens the shop screen with the
        // parsed ShopInfo under "shopInfo", and hasNoData shows a toast.
        getShopInfo(id, true, new HttpHandler() {
            @Override
            public void hasError() {
            }

            @Override
            public void hasNoData() {
                CommomUtil.this.showToast("商户信息获取失败");
            }

            @Override
            public void dealMessage(@NotNull Message msg) {
                // getObject returns the parsed body, which is cast to the ShopInfo class requested
                // in getShopInfo.
                ShopInfo shopModel = (ShopInfo)getObject(msg);
                Intent intent = new Intent(context, ShopDetailActivity.class);
                intent.putExtra("shopInfo", shopModel);
                context.startActivity(intent);
            }
        });
    }

    /**
     * 获取商户信息
     */
    public void getShopInfo(String id, boolean b, HttpHandler httpHandler) {
        // b chooses whether a loading dialog is shown, as in getAllCommunity.
        Dialog dialog = null;
        if (b) {
            dialog = commomUtil.showLoadDialog(dialog);
            httpHandler.setDialog(dialog);
        }
        new HttpUtils().setUrl("http://api.service.example/app/api/store/getStoreById")
                .setParams("id",id)
                .setMode(HttpUtils.Mode.Object)
                .setClass(ShopInfo.class)
                .post(httpHandler);
    }

    /**
     * Kept so that repeated getStaticData calls reuse one loading dialog through
     * showLoadDialog(Dialog).
     */
    Dialog dialogStatic = null;

    /**
     * 获取静态数据
     */
    public void getStaticData(boolean showDia, HttpHandler httpHandler, String code) {
        // The dialog and the handler's no-data code are set only when showDia is true.
        if (showDia) {
            dialogStatic = commomUtil.showLoadDialog(dialogStatic);
            httpHandler.setDialog(dialogStatic);
            // Sets the result code that the handler treats as "no data".
            httpHandler.setNoDataCode(10015);
        }

        new HttpUtils().setUrl("http://api.service.example/appapi/common/getStaticDataByCode").setParams("code",code).setMode(HttpUtils.Mode.Object).setClass(StaticDataModel.class).post(httpHandler);
    }

    /**
     * Inserts a hyphen after the first character, so "AB123" becomes "A-B123". An empty string
     * throws StringIndexOutOfBoundsException, because offset 1 is past the end.
     */
    public String getCarnumFormat(String carnum){
        StringBuilder stringBuilder  = new StringBuilder(carnum);
        return stringBuilder.insert(1,"-").toString();
    }

}
