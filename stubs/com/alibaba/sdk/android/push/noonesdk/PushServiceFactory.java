// Replaces Aliyun push's PushServiceFactory (com.alibaba.sdk.android.push.noonesdk). A plain
// stand-in: the service it hands out is never connected.
package com.alibaba.sdk.android.push.noonesdk;

import com.alibaba.sdk.android.push.CloudPushService;

public class PushServiceFactory {

    private static final CloudPushService SERVICE = new CloudPushService() {
    };

    private PushServiceFactory() {
    }

    public static CloudPushService getCloudPushService() {
        return SERVICE;
    }
}
