package com.elnolin.org.park.parkcoupon;

import com.elnolin.org.base.activity.TabsActivity;
import com.elnolin.org.park.parkcoupon.fragmen.ParkcouponAlreadyFragmen;
import com.elnolin.org.park.parkcoupon.fragmen.ParkcouponExpiredFragmen;
import com.elnolin.org.park.parkcoupon.fragmen.ParkcouponPendingFragmen;

/**
 * 停车券 (parking coupons), opened from the parking service page: the coupons to pay, paid and
 * expired, one tab each.
 */
public class ParkCouponActivity extends TabsActivity {

    @Override
    public void initView() {
        showTabs("停车券", new String[]{"待支付", "已支付", "已过期"},
                new ParkcouponPendingFragmen(),
                new ParkcouponAlreadyFragmen(),
                new ParkcouponExpiredFragmen());
    }
}
