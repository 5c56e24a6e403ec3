/*
 * Full-screen image pager whose mode comes from the starting intent. Remote mode pages through the
 * given URLs and can download the current one. Local mode pages through the shared
 * ImageMoreValue.selectPath list and lets the user delete images. initDefaultData must run before
 * initView, because initView attaches the adapter that initDefaultData builds. A download runs on
 * a worker thread and hands the saved path to a Handler for the user-facing result.
 */
package com.elnolin.org.show;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elnolin.org.R;
import com.elnolin.org.base.activity.BaseActivity;
import com.elnolin.org.base.circle.util.CcFileUtil;
import com.elnolin.org.base.circle.util.CcStringUtil;
import com.elnolin.org.base.circle.util.StatusBarCompat;
import com.elnolin.org.base.circle.view.popup.PopBottomMenu;
import com.elnolin.org.imageutil.utils.ImageMoreValue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ImagePagerActivity extends BaseActivity {

    public static final String EXTRA_IMAGE_INDEX = "image_index";
    public static final String EXTRA_IMAGE_URLS = "image_urls";
    public static final String EXTRA_IMAGE_SHOWHLOCALPIC = "showLocalPic";
    public static final String EXTRA_IMAGE_ISDOWNLOAD = "isDownLoad";
    /**
     * Key under which onSaveInstanceState stores the current page.
     */
    private static final String STATE_POSITION = "STATE_POSITION";
    private HackyViewPager mPager;
    /**
     * Starting index from the intent, then kept up to date by onPageSelected; download uses it to
     * choose the URL.
     */
    private int pagerPosition;
    private TextView indicator;
    private TextView save;
    private Button photo_bt_del;
    private Button photo_bt_exit;
    /**
     * Controls whether remote mode shows the save button; true unless the intent says otherwise.
     */
    private boolean isDownLoad = true;
    /**
     * Only filled in remote mode; download indexes into it.
     */
    private String[] urls;
    private List<String> listUrls = new ArrayList<String>();
    /**
     * Chooses between local and remote mode for both the layout and the adapter's fragments.
     */
    private boolean showLocalPic = false;
    ImagePagerAdapter mAdapter;
    Dialog dialogDownload;
    @Override
    public void setRootView() {
        setContentView(R.layout.activity_image_showpager);
        // Colours the status bar black to match the viewer.
        StatusBarCompat.compatByColorId(this,R.color.black);
    }

    @Override
    public void initView() {
        mPager = (HackyViewPager) findViewById(R.id.pager);

        // mAdapter must already exist here; it is created in initDefaultData.
        mPager.setAdapter(mAdapter);

        indicator = (TextView) findViewById(R.id.indicator);

        if (showLocalPic){
            setVisibleViews(View.VISIBLE,findViewById(R.id.localphoto_relativeLayout));
            photo_bt_exit = (Button) initView(R.id.photo_bt_exit, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            photo_bt_del = (Button) initView(R.id.photo_bt_del, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new PopBottomMenu(ImagePagerActivity.this).setTitle("确定删除?", 0, 0)
                            .setFirstBtn("删除", 0, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Broadcasts "photoLoad" before the list changes, then removes
                                    // the page currently shown from the shared static list.
                                    sendBroadcast(new Intent("photoLoad"));
                                    int position = mPager.getCurrentItem();
                                    ImageMoreValue.selectPath.remove(position);
                                    // Deleting the last image closes the viewer instead of leaving
                                    // an empty pager.
                                    if (ImageMoreValue.selectPath.size() == 0) {
                                        finish();
                                    } else {
                                        // The adapter keeps its own copy, so it must be handed the
                                        // changed list explicitly.
                                        mAdapter.update(ImageMoreValue.selectPath);
                                    }
                                }
                            }).show(v);
                }
            });
        }else{
            setVisibleViews(View.VISIBLE,findViewById(R.id.photo_relativeLayout));
            save = (TextView)findViewById(R.id.save);
            if(!isDownLoad)
                save.setVisibility(View.GONE);
            else{
                save.setVisibility(View.VISIBLE);
                save.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        download();
                    }
                });
            }
        }
        // The first indicator text always reads page 1; a non-zero start index is corrected when
        // setCurrentItem below fires onPageSelected.
        CharSequence text = getString(R.string.viewpager_indicator, 1, mPager.getAdapter().getCount());
        indicator.setText(text);
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int position) {
                // Indicator is 1-based: the page at index 2 of 5 shows 3 and 5.
                CharSequence text = getString(R.string.viewpager_indicator, position + 1, mPager.getAdapter().getCount());
                pagerPosition = position;
                indicator.setText(text);
            }
        });

        // Called after the listener is registered, so a non-zero start index also updates the
        // indicator and pagerPosition.
        mPager.setCurrentItem(pagerPosition);
    }

    @Override
    public void getData() {

    }

    @Override
    public void initDefaultData(Intent intent) {
        pagerPosition = intent.getIntExtra(EXTRA_IMAGE_INDEX, 0);
        showLocalPic = intent.getBooleanExtra(EXTRA_IMAGE_SHOWHLOCALPIC, false);
        // Read from getIntent() rather than the intent parameter; it defaults to true.
        isDownLoad = getIntent().getBooleanExtra(EXTRA_IMAGE_ISDOWNLOAD, true);
        if (!showLocalPic){
            urls = intent.getStringArrayExtra(EXTRA_IMAGE_URLS);
            // For an empty array, listUrls stays the empty ArrayList and the pager has no pages.
            if(urls.length>0){
                listUrls = Arrays.asList(urls);
            }
            mAdapter = new ImagePagerAdapter(getSupportFragmentManager(), listUrls);
        }else{
            // Local mode pages through the shared selection list, which the delete action also
            // changes.
            mAdapter = new ImagePagerAdapter(getSupportFragmentManager(), ImageMoreValue.selectPath);
        }
    }

    @Override
    public void registerReceivers() {

    }

    @Override
    public void doAction() {

    }

    @Override
    public void finish() {
        super.finish();
    }

    public void download(){
        // The loading dialog stays open until the handler receives the result message.
        dialogDownload = commomUtil.showLoadDialog();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = Message.obtain();
                // The file is downloaded off the main thread; the resulting path goes back through
                // the handler.
                String picPath = CcFileUtil.downloadFile(urls[pagerPosition], CcFileUtil.getFileTemporaryDir());
                msg.obj = picPath;
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Holds a copy of the paths it is given, so later changes to the source list only appear
     * through update.
     */
    private class ImagePagerAdapter extends FragmentStatePagerAdapter {

        public List<String> fileList = new ArrayList<String>();

        public ImagePagerAdapter(FragmentManager fm, List<String> fileList) {
            super(fm);
            this.fileList.clear();
            this.fileList.addAll(fileList);
        }

        public void update(List<String> fileList){
            this.fileList.clear();
            this.fileList.addAll(fileList);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // The list is created when the adapter is built, so this normally returns its size.
            return fileList == null ? 0 : fileList.size();
        }

        @Override
        public Fragment getItem(int position) {
            String url = fileList.get(position);
            // Each page is a fresh ImageDetailFragment for its path and the activity's current
            // mode.
            return ImageDetailFragment.newInstance(url,showLocalPic);

        }
        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged rebuild every page, so a deleted image
            // disappears instead of being kept as a cached fragment.
            return POSITION_NONE;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(STATE_POSITION, mPager.getCurrentItem());
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Created during activity construction, so it is bound to the main thread's looper and runs
     * the result handling there.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // The dialog is closed whether or not the download succeeded.
            dialogDownload.dismiss();
            // Continues only when checkNotEmpty accepts the returned path; otherwise the "下载失败!"
            // text goes to that check.
            if(CcStringUtil.checkNotEmpty(msg.obj.toString(), "下载失败!")){
                // A media scanner broadcast on the saved file so that it appears in media
                // listings.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(new File(msg.obj.toString()));
                intent.setData(uri);
                sendBroadcast(intent);
                showToast("文件下载成功,文件路径:" + msg.obj.toString());
            }
        }

    };

}
