// Replaces qqkj_library's zxing CameraManager (the maker's utility library, not served). The app
// only names the type (scan/CaptureAction.getCameraManager); no member is called.
package qqkj.qqkj_library.libzxing.camera

class CameraManager
