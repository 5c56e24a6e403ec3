// Replaces Aliyun push's CloudPushService (com.alibaba.sdk.android.push): the push service handle.
// A plain stand-in: the device is never registered and nothing arrives from outside.
package com.alibaba.sdk.android.push;

public interface CloudPushService {
}
