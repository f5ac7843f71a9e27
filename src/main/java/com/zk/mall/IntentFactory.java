package com.zk.mall;

import android.content.Context;
import android.content.Intent;

/**
 * 商城各界面的 Intent 工厂.
 */
public class IntentFactory {

    /** 购物车界面（尚未在本工程中实现），按类名指定 */
    private static final String SHOP_CAR_ACTIVITY = "com.zk.mall.logic.shop.ShopCarActivity";

    /**
     * 购物车界面.
     */
    public static Intent createShopCarActivityIntent(Context context) {
        return new Intent().setClassName(context, SHOP_CAR_ACTIVITY);
    }
}
