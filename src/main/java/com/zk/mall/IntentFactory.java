/*
 * Builds explicit Intents for the mall screens.
 */
package com.zk.mall;

import android.content.Context;
import android.content.Intent;

/**
 * 商城各界面的 Intent 工厂.
 */
public class IntentFactory {

    /**
     * 购物车界面.
     */
    public static Intent createShopCarActivityIntent(Context context) {
        // Targets ShopCarActivity and adds no extras.
        return new Intent(context, com.zk.mall.logic.shop.ShopCarActivity.class);
    }
}
