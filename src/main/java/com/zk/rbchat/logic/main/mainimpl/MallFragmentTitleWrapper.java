/*
 * Builds the mall tab's title bar. The left general button opens order management, or runs the
 * mall's not-logged-in handling when no user is signed in, and the right general button opens the
 * shopping cart. loadTitle also inflates a cart-count badge into the right button layout and fills
 * it from the mall's cart provider. refreshShopCarCountShow can be called again whenever the count
 * changes, and clearShopCarCountView removes the badge.
 */
package com.zk.rbchat.logic.main.mainimpl;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.selsatec.android.widget.ActivityRoot2;
import com.xincc.app.R;
import com.zk.mall.IntentFactory;
import com.zk.mall.MallGlobal;
import com.zk.mall.logic.shop.OrderManageActivity;

public class MallFragmentTitleWrapper extends AbstractFragmentTitleWrapper2
{
	private Button shopCar = null;
	private Button myOrder = null;
	
	// 右上角标题栏中的"购物车"按钮上的数量显示view
  	private View shopCarCoutViewLayout = null;
  	private TextView shopCarCountView = null;

	
	public MallFragmentTitleWrapper(ActivityRoot2 parentActivity)
	{
		super(parentActivity);
	}
	
	public void loadTitle()
	{
		resetTitle();
		
		myOrder = getTitleBar().getLeftGeneralButton(R.drawable.common_mall_shop_order_btn_selector);
		shopCar = getTitleBar().getRightGeneralButton(R.drawable.common_mall_shop_shopping_btn_selector);
		ViewGroup rightHeader = (ViewGroup) getTitleBar().findViewById(R.id.widget_title_rightBtnLayout);
		// Inflated with attachToRoot false so its layout params come from rightHeader, then added
		// explicitly. Every loadTitle adds a new badge and only the latest is kept in the field,
		// so clearShopCarCountView should run before reloading.
		shopCarCoutViewLayout = LayoutInflater.from(parentActivity)
        		.inflate(R.layout.common_mall_main_fragment_shop_car_count, rightHeader, false);
		shopCarCountView = (TextView) shopCarCoutViewLayout.findViewById(R.id.common_mall_main_layout_entrance_header_shop_car_countView);
		rightHeader.addView(shopCarCoutViewLayout);
		
		shopCar.setOnClickListener((v)->{
				parentActivity.startActivity(IntentFactory.createShopCarActivityIntent(parentActivity));
		});
		
		myOrder.setOnClickListener((v)->{
			// The login check runs at click time, so a login made after the title is built takes
			// effect without reloading.
			if(!MallGlobal.getMallProviderInstance(parentActivity).getRobotimeMall().isUserLogin())
        	{
        		MallGlobal.getMallProviderInstance(parentActivity).getRobotimeMall()
        			.processForUserUnLogin(parentActivity);
        	}
			else
	        {
				parentActivity.startActivity(new Intent(parentActivity, OrderManageActivity.class));
	        }
		});
		
		refreshShopCarCountShow();
	}
	
	/**
	 * 从标题栏右侧移除购物车数量显示view（shopCarCoutViewLayout）。
	 */
	public void clearShopCarCountView(){
		ViewGroup rightHeader = (ViewGroup) getTitleBar().findViewById(R.id.widget_title_rightBtnLayout);
		// Removes only the badge held in the field, and the field keeps pointing at it afterwards.
		if(shopCarCoutViewLayout != null) {
			rightHeader.removeView(shopCarCoutViewLayout);
		}
	}

  	public void refreshShopCarCountShow()
  	{
  	  	// Reads the count from the mall's cart provider on each call; for example, 3 shows the
  	  	// badge with the text "3", and 0 hides it.
  	  	int goodsCount = MallGlobal.getMallProviderInstance(parentActivity).getRobotimeMall().getShopCarProvider().getGoodsCount();
  	  	
  	  	// The null checks let this run before loadTitle has inflated the badge, in which case
  	  	// nothing changes.
  	  	if(goodsCount == 0)
  	  	{
  	  		// 隐藏购物车按钮上的商品数显示
  	  		if(shopCarCountView != null) shopCarCountView.setVisibility(View.GONE);
  	  	}
  	  	else
  	  	{
  	  		// 显示购物车按钮上的商品数显示
  	  		if(shopCarCountView != null)
  	  		{
  	  			shopCarCountView.setVisibility(View.VISIBLE);
  	  			
  	  			// 控制商品数显示
  	  			shopCarCountView.setText(""+goodsCount);
  	  		}
  	  	}
  	}
	
}
