/*
 * Builds the shop's home screen from one network response. onCreate binds every view field and
 * then starts a background thread. That thread splits the string returned for Contant.mainPath
 * into sections and parses five of them into home21, home11, home12, goods1 and goods2. When
 * parsing succeeds it sends message 1 to the main thread, where setImageView loads the five image
 * views and fills the product cards, and setGoodsClick then gives the cards their click links. The
 * model fields are written only by the loader thread and read only after its message arrives.
 */
package com.dorvenix.douquanshop;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

public class MainMainActivity extends ActionBarActivity {
	
	/**
	 * Cards for the first goods section; goods1 item 0 goes to good11 and item 8 to good19.
	 */
	private ProductView good11;
	private ProductView good12;
	private ProductView good13;
	private ProductView good14;
	private ProductView good15;
	private ProductView good16;
	private ProductView good17;
	private ProductView good18;
	private ProductView good19;
	
	/**
	 * Cards for the second goods section; good21 to good25 are filled by index, while good26 only
	 * ever gets a click link.
	 */
	private ProductView good21;
	private ProductView good22;
	private ProductView good23;
	private ProductView good24;
	private ProductView good25;
	private ProductView good26;
	
	private ImageView home1ImageView1;
	private ImageView home2ImageView1;
	private ImageView home2ImageView2;
	private ImageView home2ImageView3;
	private ImageView home1ImageView2;
	
	private TextView cat1;
	private TextView cat2;
	private TextView cat3;
	private TextView cat4;
	
	/**
	 * Parsed sections, assigned on the loader thread before message 1 is sent and read by the
	 * handler afterwards.
	 */
	private Home1 home11;
	private Home1 home12;
	private Home2 home21;
	
	private Goods goods1;
	private Goods goods2;
	
	private List<String> listStr;
	private List<Home1> listHome1s;
	private List<Home2> listHome2s;
	private List<Home3> listHome3s;
	private List<Goods> listGoods;
	private Button buttonFl;
	private Button buttonZy;
	private Button buttonGwc;
	private Button buttonGrzx;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_main);
		// Views are bound before the loader starts, so they are ready by the time message 1 is
		// handled on the main thread.
		initView();
		new Thread(runnable).start();
	}
	/**
	 * Created during activity construction on the main thread, so it is bound to the main looper
	 * and may touch views.
	 */
	private Handler handler = new Handler(){
		
		public void handleMessage(android.os.Message msg){
			switch (msg.what) {
			case 1:
				// setImageView runs before setGoodsClick; both read goods1 and goods2, which the
				// loader has already made non-null.
				setImageView();
				setGoodsClick();
				break;

			default:
				break;
			}
		}
		
	};
	Runnable runnable = new Runnable() {
		
		@Override
		public void run() {
			try {
				// Blocking call that can throw SocketTimeoutException or IOException; it runs
				// here, off the main thread.
				String strJson = HttpConn.getHttpMsgOfGet(Contant.mainPath);
				
				// The feed is split into sections by position: 1 is Home2, 2 and 4 are Home1, 3
				// and 5 are Goods. With fewer than six sections (a failure code gives none) the
				// screen stays empty.
				listStr = JSONTool.getStrJson(strJson);
				if (listStr.size() < 6) {
					return;
				}
				
				for (int i = 0; i < listStr.size(); i++) {
					JSONObject.parseObject(listStr.get(i));
				}
				
				// Section 0 is not read here, and any sections after index 5 are ignored.
				home21 = JSONTool.getHome2(listStr.get(1));
				home11 = JSONTool.getHome1(listStr.get(2));
				home12 = JSONTool.getHome1(listStr.get(4));
				goods1 = JSONTool.getGoods(listStr.get(3));
				goods2 = JSONTool.getGoods(listStr.get(5));
				//处理空数据
				if (home21 == null) {
					// Replacing a null parse result with an empty instance lets the handler call
					// getters without null checks; the four checks below do the same.
					home21 = new Home2();
				}
				if (home11 == null) {
					home11 = new Home1();
				}
				if (home12 == null) {
					home12 = new Home1();
				}
				if (goods1 == null) {
					goods1 = new Goods();
				}
				if (goods2 == null) {
					goods2 = new Goods();
				}
				
				// Message.obtain takes a pooled message; what = 1 is the only code the handler
				// acts on.
				Message msg = Message.obtain();
				msg.what = 1;
				handler.sendMessage(msg);
				
			} catch (SocketTimeoutException e) {
				// Failures are only logged and no message is sent, so setImageView and
				// setGoodsClick never run.
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	};
	
	private void setImageView() {
		DisplayImageOptions options = MyApplication.getImageOptions();
		ImageLoader imageLoader = ImageLoader.getInstance();
	
		// Each image is loaded asynchronously by the shared ImageLoader with the application-wide
		// options.
		imageLoader.displayImage(home11.getImage(), home1ImageView1,options );
		
		imageLoader.displayImage(home12.getImage(), home1ImageView2,options );
		
		imageLoader.displayImage(home21.getSquare_image(), home2ImageView1,options );
		
		imageLoader.displayImage(home21.getRectangle1_image(), home2ImageView2,options );
		
		imageLoader.displayImage(home21.getRectangle2_image(), home2ImageView3,options );
		
		
		// Cards are collected in index order so the loop below can pair item i with card i.
		List<ProductView> listpProductViews = new ArrayList<>();
		listpProductViews.add(good11);
		listpProductViews.add(good12);
		listpProductViews.add(good13);
		listpProductViews.add(good14);
		listpProductViews.add(good15);
		listpProductViews.add(good16);
		listpProductViews.add(good17);
		listpProductViews.add(good18);
		listpProductViews.add(good19);
		
		
		// Items map to card slots by index, so at most nine items are shown and the rest are
		// ignored.
		for (int i = 0; i < goods1.getItem().size() && i < listpProductViews.size(); i++) {
			Good good = goods1.getItem().get(i);
			listpProductViews.get(i).setView(good.getGoods_image(),good.getGoods_name(), good.getGoods_promotion_price());
			
		}
		
		// The second section uses explicit slots instead of a loop, so cards 4 and 5 can be hidden
		// when items run out.
		int count = goods2.getItem().size();
		
		// count - 1 > -1 means count >= 1. For example, count 3 fills good21 to good23 and hides
		// good24 and good25; good22 and good23 are never hidden.
		if (count - 1 > -1) {
			good21.setView(goods2.getItem().get(0).getGoods_image(),
					goods2.getItem().get(0).getGoods_name(),
					goods2.getItem().get(0).getGoods_promotion_price());
		}
		if (count - 2 > -1) {
			good22.setView(goods2.getItem().get(1).getGoods_image(),
					goods2.getItem().get(1).getGoods_name(),
					goods2.getItem().get(1).getGoods_promotion_price());
		}
		if (count - 3 > -1) {
			good23.setView(goods2.getItem().get(2).getGoods_image(),
					goods2.getItem().get(2).getGoods_name(),
					goods2.getItem().get(2).getGoods_promotion_price());
		}
		if (count - 4 > -1) {
			good24.setView(goods2.getItem().get(3).getGoods_image(),
					goods2.getItem().get(3).getGoods_name(),
					goods2.getItem().get(3).getGoods_promotion_price());
		}else {
			// INVISIBLE keeps the card's space in the layout.
			good24.setVisibility(View.INVISIBLE);
		}
		if (count - 5 > -1) {
			good25.setView(goods2.getItem().get(4).getGoods_image(),
					goods2.getItem().get(4).getGoods_name(),
					goods2.getItem().get(4).getGoods_promotion_price());
		}else {
			good25.setVisibility(View.INVISIBLE);
		}
		
	}

	/**
	 * Each cast assumes the layout declares that id with that view type: a wrong type throws
	 * ClassCastException, and a missing id leaves the field null.
	 */
	private void initView() {
		
		//初始化标签
		home1ImageView1 = (ImageView) findViewById(R.id.home1imageview1);
		home2ImageView1 = (ImageView) findViewById(R.id.home2imageview1);
		home2ImageView2 = (ImageView) findViewById(R.id.home2imageview2);
		home2ImageView3 = (ImageView) findViewById(R.id.home2imageview3);
		home1ImageView2 = (ImageView) findViewById(R.id.home1imageview2);
		
		
		
		good11 = (ProductView) findViewById(R.id.good11);
		good12 = (ProductView) findViewById(R.id.good12);
		good13 = (ProductView) findViewById(R.id.good13);
		good14 = (ProductView) findViewById(R.id.good14);
		good15 = (ProductView) findViewById(R.id.good15);
		good16 = (ProductView) findViewById(R.id.good16);
		good17 = (ProductView) findViewById(R.id.good17);
		good18 = (ProductView) findViewById(R.id.good18);
		good19 = (ProductView) findViewById(R.id.good19);
		
		
		good21 = (ProductView) findViewById(R.id.good21);
		good22 = (ProductView) findViewById(R.id.good22);
		good23 = (ProductView) findViewById(R.id.good23);
		good24 = (ProductView) findViewById(R.id.good24);
		good25 = (ProductView) findViewById(R.id.good25);
		good26 = (ProductView) findViewById(R.id.good26);
		
		cat1 = (TextView) findViewById(R.id.cat1);
		cat2 = (TextView) findViewById(R.id.cat2);
		cat3 = (TextView) findViewById(R.id.cat3);
		cat4 = (TextView) findViewById(R.id.cat4);
		
		//顶部标签
		buttonFl = (Button) findViewById(R.id.fenlei);
		buttonZy = (Button) findViewById(R.id.zhuye);
		buttonGwc = (Button) findViewById(R.id.gouwuche);
		buttonGrzx = (Button) findViewById(R.id.gerenzhongxin);

	}
	
	
	
	
	/**
	 * Links card i to Contant.goodsPath followed by item i's goods id; an id of 42 appends "42" to
	 * that path.
	 */
	public void setGoodsClick() {

		for (int i = 0; i < goods1.getItem().size(); i++) {
			String path = Contant.goodsPath + goods1.getItem().get(i).getGoods_id();
			
			// Indexes past 8 fall through to default and get no link.
			switch (i) {
			case 0:
				good11.setClick(path);
				break;
			case 1:
				good12.setClick(path);
				break;
			case 2:
				good13.setClick(path);
				break;
			case 3:
				good14.setClick(path);
				break;
			case 4:
				good15.setClick(path);
				break;
			case 5:
				good16.setClick(path);
				break;
			case 6:
				good17.setClick(path);
				break;
			case 7:
				good18.setClick(path);
				break;
			case 8:
				good19.setClick(path);
				break;		
			default:
				break;
			}
		}
		for (int i = 0; i < goods2.getItem().size(); i++) {
			String path = Contant.goodsPath + goods2.getItem().get(i).getGoods_id();
			
			// Index 5 links good26, which setImageView never fills; indexes past 5 get no link.
			switch (i) {
			case 0:
				good21.setClick(path);
				break;
			case 1:
				good22.setClick(path);
				break;
			case 2:
				good23.setClick(path);
				break;
			case 3:
				good24.setClick(path);
				break;
			case 4:
				good25.setClick(path);
				break;
			case 5:
				good26.setClick(path);
				break;
				
			default:
				break;
			}
		}

		
		
	}

	/**
	 * Inflates R.menu.main_main into the action bar and returns true so the menu is shown.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main_main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();

		//noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			// The settings item is consumed here with no further action.
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
}
