/*
 * newInstance packs the picture's location and whether it is a local file into the fragment's
 * arguments, and onCreateView reads them back to fill an ImageView that scales the whole picture
 * to fit.
 */
package com.elnolin.org.show;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elnolin.org.base.commom.CommomUtil;

import java.io.File;

/**
 * One page of ImagePagerActivity: shows one picture, from a local file path or from its URL.
 */
public class ImageDetailFragment extends Fragment {

    public static ImageDetailFragment newInstance(String url, boolean showLocalPic) {
        ImageDetailFragment fragment = new ImageDetailFragment();
        Bundle args = new Bundle();
        // Kept in the arguments Bundle so the values survive the fragment being recreated by the
        // system.
        args.putString("url", url);
        args.putBoolean("showLocalPic", showLocalPic);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        String url = getArguments().getString("url");
        if (getArguments().getBoolean("showLocalPic")) {
            // A local picture is read straight from the file path; otherwise the app's image
            // loader fetches url into the view.
            imageView.setImageURI(Uri.fromFile(new File(url)));
        } else {
            CommomUtil.getIns().imageLoaderUtil.display(url, imageView);
        }
        return imageView;
    }
}
