/*
 * Shows a two-button bottom menu for getting one picture and hands the actual work to a headless
 * PickFragment added to the host FragmentActivity. The fragment chooses a file name in the
 * temporary folder, then launches either the camera, which writes straight into that file, or the
 * gallery, whose returned stream is copied into it. When the result arrives, the fragment
 * broadcasts the file path under the configured action and removes itself, whatever the result
 * code. The file path is kept in saved state, so a recreated fragment still finds the picture.
 */
package com.elnolin.org.imageutil.popup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.elnolin.org.base.circle.util.CcFileUtil;
import com.elnolin.org.base.circle.view.popup.PopBottomMenu;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Bottom menu that gets one picture: "拍照" takes it with the camera, "从相册选择" picks it from the
 * gallery. The picture is saved in the temporary folder and its path is broadcast under the action
 * set by setReturn, extra "picPath". The context must be a FragmentActivity.
 */
public class PopBottomPhoto extends PopBottomMenu {

    int type;
    String returnAction;

    /**
     * Both buttons route into pick and differ only in the camera flag.
     */
    public PopBottomPhoto(Context context, int type) {
        super(context);
        this.type = type;
        setFirstBtn("拍照", 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pick(true);
            }
        });
        setSecondBtn("从相册选择", 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pick(false);
            }
        });
    }

    /** The broadcast action that carries the chosen picture's path. */
    public PopBottomPhoto setReturn(String returnAction) {
        this.returnAction = returnAction;
        return this;
    }

    private void pick(boolean camera) {
        // Fragments can only be attached through a FragmentActivity, so with any other context the
        // buttons do nothing.
        if (!(context instanceof FragmentActivity)) {
            return;
        }
        PickFragment fragment = new PickFragment();
        Bundle args = new Bundle();
        // The choice and the return action go through fragment arguments rather than fields, so
        // they survive the fragment being recreated.
        args.putBoolean("camera", camera);
        args.putString("returnAction", returnAction);
        fragment.setArguments(args);
        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction().add(fragment, "PopBottomPhoto").commit();
    }

    /**
     * Starts the camera or the gallery and, on its result, saves the picture and broadcasts its
     * path.
     */
    public static class PickFragment extends Fragment {
        File file;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A saved path means the fragment was recreated while the camera or gallery was open.
            // Keeping the old file and returning avoids launching a second picker and losing the
            // pending result.
            if (savedInstanceState != null && savedInstanceState.getString("file") != null) {
                file = new File(savedInstanceState.getString("file"));
                return;
            }
            new File(CcFileUtil.getFileTemporaryDir()).mkdirs();
            // The name is the current millisecond timestamp plus ".jpg", so picks made in
            // different milliseconds get distinct files.
            file = new File(CcFileUtil.getFileTemporaryDir(), System.currentTimeMillis() + ".jpg");
            Intent intent;
            if (getArguments().getBoolean("camera")) {
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                Uri uri = Build.VERSION.SDK_INT >= 24
                        ? FileProvider.getUriForFile(getActivity(), "com.elnolin.org.provider", file)
                        : Uri.fromFile(file);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                // Lets the camera app write into the content URI it was handed.
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            } else {
                intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
            }
            // Request code 1 is not checked in onActivityResult, because this fragment starts only
            // this one request.
            startActivityForResult(intent, 1);
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            if (file != null) {
                outState.putString("file", file.getAbsolutePath());
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    if (!getArguments().getBoolean("camera")) {
                        // Gallery results arrive as a content URI, so their stream is copied into
                        // the prepared file; the camera has already written there directly.
                        copy(getActivity().getContentResolver().openInputStream(data.getData()), file);
                    }
                    // The exists check skips the broadcast when nothing was written, for example
                    // when the camera returns OK without saving a picture.
                    if (file.exists() && getArguments().getString("returnAction") != null) {
                        getActivity().sendBroadcast(new Intent(getArguments().getString("returnAction"))
                                .putExtra("picPath", file.getAbsolutePath()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Runs on cancel and on failure too, so the fragment never lingers after one pick.
            getFragmentManager().beginTransaction().remove(this).commit();
        }

        private static void copy(InputStream in, File file) throws java.io.IOException {
            // try-with-resources closes both streams, the passed-in input included, even when a
            // read or write throws.
            try (InputStream input = in; OutputStream out = new FileOutputStream(file)) {
                // Copies in 8 KB chunks until read returns -1 at the end of the stream.
                byte[] buffer = new byte[8192];
                int n;
                while ((n = input.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
        }
    }
}
