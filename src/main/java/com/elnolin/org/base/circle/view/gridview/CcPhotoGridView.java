/*
 * Photo-picking grid. A tap on the trailing "+" cell adds a PickFragment with no UI to the host
 * Activity, and the fragment opens the system content picker. The chosen image is copied into the
 * temporary directory, its path is appended to the selection list, and the adapter redraws.
 * Tapping a photo opens the local image viewer in normal mode, or a delete menu in edit mode. A
 * "photoLoad" broadcast received while the grid is attached redraws it from the list.
 * uploadEditImage compresses the selection on a background thread and returns the new paths on the
 * main thread.
 */
package com.elnolin.org.base.circle.view.gridview;

import android.app.Activity;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnolin.org.base.circle.util.CcFileUtil;
import com.elnolin.org.base.circle.util.CcImageUtil;
import com.elnolin.org.base.circle.view.popup.PopBottomMenu;
import com.elnolin.org.base.commom.CommomUtil;
import com.elnolin.org.imageutil.edit.ImageMoreEditValue;
import com.elnolin.org.imageutil.utils.ImageMoreValue;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 发布页的选图九宫格:已选的图片加一个"+"格。
 * 选中的路径存在 ImageMoreValue.selectPath(isEdit 时存在 ImageMoreEditValue 的 selectList)。
 */
public class CcPhotoGridView extends BaseGridView {

    /**
     * The cap on selected photos and on grid cells; initData overwrites the default 9.
     */
    private int max = 9;
    /**
     * Selects which list getList returns; only initData sets it.
     */
    private boolean isEdit;
    private final BaseAdapter adapter = new PhotoAdapter();

    private final BroadcastReceiver photoLoadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            adapter.notifyDataSetChanged();
        }
    };

    public CcPhotoGridView(Context context) {
        super(context);
    }

    public CcPhotoGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CcPhotoGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The list is fetched on every call instead of being kept in a field, so the grid always
     * reflects the current ImageMoreValue.selectPath, or the selectList of
     * ImageMoreEditValue.getInstance() in edit mode.
     */
    private List<String> getList() {
        return isEdit ? ImageMoreEditValue.getInstance().selectList : ImageMoreValue.selectPath;
    }

    /**
     * 最多 max 张
     */
    public void initData(int max, boolean isEdit) {
        this.max = max;
        this.isEdit = isEdit;
        // Only normal mode copies the limit into ImageMoreValue.MAX.
        if (!isEdit) ImageMoreValue.MAX = max;
        setNumColumns(4);
        // The adapter is attached only here, so initData must run before the grid shows anything.
        setAdapter(adapter);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // A position at or past the list size can only be the "+" cell, which is always
                // last.
                if (position >= getList().size()) {
                    choosePhoto();
                } else if (!CcPhotoGridView.this.isEdit) {
                    getContext().startActivity(CommomUtil.getIns(getContext()).goLocalImageShow(position));
                } else {
                    new PopBottomMenu(getContext()).setFirstBtn("删除", 0, new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Removes the index captured when the menu opened; later photos shift
                            // down by one.
                            getList().remove(position);
                            adapter.notifyDataSetChanged();
                        }
                    }).show(CcPhotoGridView.this);
                }
            }
        });
    }

    /**
     * 清空已选的图片
     */
    public void refresh() {
        // Clears whichever list the current mode uses; normal mode delegates to
        // ImageMoreValue.refresh.
        if (isEdit) {
            ImageMoreEditValue.getInstance().selectList.clear();
        } else {
            ImageMoreValue.refresh();
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 在后台把已选图片压缩(480x800 以内)到临时目录,回调压缩后的路径
     */
    public void uploadEditImage(final OnUploadCallBack onUploadCallBack) {
        // A copy taken on the calling thread, so changes to the live list during compression don't
        // affect this run.
        final List<String> paths = new ArrayList<>(getList());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<String> listPic = new ArrayList<>();
                new File(CcFileUtil.getFileTemporaryDir()).mkdirs();
                for (String path : paths) {
                    String outPath = CcFileUtil.getFileTemporaryDir() + File.separator + System.nanoTime() + ".jpg";
                    // Each photo is turned upright using its EXIF angle and downsampled by powers
                    // of two until it fits 480x800.
                    CcImageUtil.revitionImageSize(path, outPath, 480, 800, CcImageUtil.readPictureDegree(path));
                    // If no output file was written, the original path stands in, so listPic has
                    // one entry per selected photo, in the same order.
                    listPic.add(new File(outPath).exists() ? outPath : path);
                }
                // The callback runs on the main thread, so it can update views; onUploadCallBack
                // must not be null.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        onUploadCallBack.onSuccess(listPic);
                    }
                });
            }
        }).start();
    }

    private void choosePhoto() {
        // If the context is not itself an Activity, for example a wrapper around one, a "+" tap
        // does nothing.
        if (!(getContext() instanceof Activity)) return;
        PickFragment fragment = new PickFragment();
        // A direct reference for the usual case; a recreated fragment loses it, and
        // onActivityResult then searches the view tree instead.
        fragment.gridView = this;
        ((Activity) getContext()).getFragmentManager().beginTransaction().add(fragment, "CcPhotoGridView").commit();
    }

    /**
     * 把系统相册选出的图片复制到临时目录并加入列表
     */
    void addPicked(InputStream in) {
        try {
            new File(CcFileUtil.getFileTemporaryDir()).mkdirs();
            File file = new File(CcFileUtil.getFileTemporaryDir(), System.nanoTime() + ".jpg");
            CcFileUtil.writeFile(in, file);
            // A pick beyond max is still copied to disk but is not added to the list.
            if (getList().size() < max) {
                getList().add(file.getAbsolutePath());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Called even after a failure, so the grid redraws in every case.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is paired with onDetachedFromWindow, so the receiver is active only while
        // the view is attached.
        getContext().registerReceiver(photoLoadReceiver, new IntentFilter("photoLoad"));
    }

    @Override
    protected void onDetachedFromWindow() {
        getContext().unregisterReceiver(photoLoadReceiver);
        super.onDetachedFromWindow();
    }

    public interface OnUploadCallBack {
        void onSuccess(List<String> listPic);
    }

    /**
     * 打开系统相册并接收结果的无界面 Fragment
     */
    public static class PickFragment extends Fragment {
        CcPhotoGridView gridView;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A restored fragment doesn't launch the picker again; the result of the first launch
            // still arrives in onActivityResult.
            if (savedInstanceState != null) return;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, 1);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (gridView == null && getActivity() != null) {
                // If the field was lost, the photo goes to the first CcPhotoGridView found
                // depth-first in the Activity's view tree.
                gridView = findGrid(getActivity().getWindow().getDecorView());
            }
            if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null && gridView != null) {
                try {
                    // If openInputStream throws for the Uri, the exception is printed and the
                    // photo is skipped.
                    gridView.addPicked(getActivity().getContentResolver().openInputStream(data.getData()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The fragment removes itself after every result, whether picked or cancelled, so each
            // "+" tap adds exactly one fragment.
            getFragmentManager().beginTransaction().remove(this).commit();
        }

        private static CcPhotoGridView findGrid(View view) {
            if (view instanceof CcPhotoGridView) return (CcPhotoGridView) view;
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    CcPhotoGridView found = findGrid(group.getChildAt(i));
                    if (found != null) return found;
                }
            }
            return null;
        }
    }

    private class PhotoAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // One extra cell holds the "+" while the list is below max, and the "+" disappears at
            // max. Example: max 9 with 3 photos gives 4 cells; with 9 photos it gives 9.
            return Math.min(getList().size() + 1, max);
        }

        @Override
        public Object getItem(int position) {
            return position < getList().size() ? getList().get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Cell height is a quarter of the grid width, matching the four columns set in
            // initData; before layout the width is 0, so the height falls back to WRAP_CONTENT.
            // Example: a 1080px grid gives 270px cells.
            int size = getWidth() > 0 ? getWidth() / 4 : ViewGroup.LayoutParams.WRAP_CONTENT;
            if (position >= getList().size()) {
                // convertView is never reused; every call builds a new view.
                TextView add = new TextView(getContext());
                add.setText("+");
                add.setTextSize(32);
                add.setGravity(Gravity.CENTER);
                add.setBackgroundColor(Color.parseColor("#EEEEEE"));
                add.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
                return add;
            }
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            // Paths not starting with "http" are decoded from disk by CcImageLoaderUtil instead of
            // being downloaded.
            CommomUtil.getIns().imageLoaderUtil.display(getList().get(position), imageView);
            return imageView;
        }
    }
}
