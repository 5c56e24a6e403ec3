/*
 * Declares what a capture screen must expose: its camera manager, a handler, a crop rectangle, and
 * a callback that receives each decoded result with its bundle.
 */
package com.elnolin.org.scan;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;

import com.google.zxing.Result;

import qqkj.qqkj_library.libzxing.camera.CameraManager;

public interface CaptureAction {

	CameraManager getCameraManager();

	Handler getHandler();

	public Rect getCropRect();

	public void handleDecode(Result rawResult, Bundle bundle);

}
