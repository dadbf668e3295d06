/*
 * Shows a shop home page built from one JSON fetch and opens tapped tiles in WebViewActivity.
 * onCreate starts a background thread that downloads the feed from Contant.mainPath, splits it
 * with JSONTool and stores the parsed beans in fields. The thread then posts message 1 to the
 * handler, which on the main thread fills image views and product tiles and only then attaches
 * click listeners. onClick maps the tapped view's id to a URL built from Contant paths and the
 * stored beans, and starts the web view only when a URL was set.
 */
package com.dorvenix.douquanshop;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity is the one click listener for tiles, header labels, bottom buttons and the search
 * button; onClick tells them apart by view id.
 */
public class MainActivity extends Activity implements View.OnClickListener{
	
	private ActionBar actionBar;
	private ImageButton searchBt;
	private EditText searchEt;
	private ImageView home1ImageView1;
	/**
	 * Written by the worker thread and read on the main thread in the handler and onClick; posting
	 * the handler message after the writes orders them before those reads.
	 */
	private Home1 home11;
	private ImageView home2ImageView1;
	private ImageView home2ImageView2;
	private ImageView home2ImageView3;
	private Home2 home21;
	private TextView tvhome2;
	
	private TextView tvhome3;
	private ImageView home3ImageView1;
	private ImageView home3ImageView2;
	private ImageView home3ImageView3;
	private ImageView home3ImageView4;
	/**
	 * Rebuilt on each setImageView call; it holds the four home3 views in slot order, so advert i
	 * goes to view i.
	 */
	private List<ImageView> listHome3s;
	private Home3 home31;
	
	private TextView cat1,cat2,cat3,cat4;
	
	private ProductView good11,good12,good13,good14,good15,good16;
	private ProductView good21,good22,good23,good24,good25,good26;
	
	private Button buttonFl,buttonZy,buttonGwc,buttonGrzx;
	
	/**
	 * Section strings from the feed's datas array; index 0 is not read here, and 1 to 6 feed the
	 * home and goods beans.
	 */
	private List<String> listStr;
	/**
	 * goods1 fills good11 to good16, and goods2 fills good21 to good26.
	 */
	private Goods goods1, goods2;
	private Home2 home41;

	private ImageView home4ImageView1, home4ImageView2, home4ImageView3;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Starting the thread before initView works because the handler posts to the main thread's
		// queue, which is served only after onCreate returns, so the views are assigned before
		// handleMessage runs.
		new Thread(runnable).start();
		initView();	
		initActionBar();
	}

	//初始化ActionBar
	private void initActionBar() {
		actionBar = this.getActionBar();
		actionBar.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.redactonbar));		
	}

	/**
	 * Created during construction on the main thread, so the no-argument Handler binds to the main
	 * looper and handleMessage runs on the UI thread, where views may be changed.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				// Listeners are attached only here, so no tile, label or bottom button reacts to
				// taps until the data has loaded.
				setImageView();
				setOnClick(); //初始化点击事件
				setGoodsClick();
				break;
			default:
				break;
			}
		};
	};
	
	//在线程运行获取数据
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			try {
				// Blocking network call, which is why it runs off the main thread. On a timeout or
				// other IOException the catches below only print, no message is sent, and the page
				// stays without data or listeners.
				String strJson = HttpConn.getHttpMsgOfGet(Contant.mainPath);
				listStr = JSONTool.getStrJson(strJson);
				// Sections 1 to 6 are read below, so fewer than seven entries would index out of
				// range. A non-200 code gives an empty list, which also stops here.
				if(listStr.size() < 7){
					return;//失败的code或不全的数据：页面保持为空
				}
				home11 = JSONTool.getHome1(listStr.get(1));
				home21 = JSONTool.getHome2(listStr.get(2));
				home31 = JSONTool.getHome3(listStr.get(3));
				home41 = JSONTool.getHome4(listStr.get(4));
				goods1 = JSONTool.getGoods(listStr.get(5));
				goods2 = JSONTool.getGoods(listStr.get(6));
				// Empty beans replace missing sections, so setImageView, setGoodsClick and onClick
				// do not dereference a null bean; the bean fields keep whatever defaults those
				// classes give.
				if(home21 == null){
					home21 = new Home2();
				}
				if(home11 == null){
					home11 = new Home1();
				}
				if(home31 == null){
					home31 = new Home3();
				}
				if(home41 == null){
					home41 = new Home2();
				}
				if(goods1 == null){
					goods1 = new Goods();
				}
				if(goods2 == null){
					goods2 = new Goods();
				}
				// Message.obtain reuses a pooled message; what = 1 is the only case the handler
				// acts on.
				Message msg = Message.obtain();
				msg.what = 1;
				handler.sendMessage(msg);
			} catch (SocketTimeoutException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Runs on the main thread after the worker has set every bean field. Universal Image Loader
	 * fetches each image asynchronously into its view.
	 */
	private void setImageView() {
		DisplayImageOptions options = MyApplication.getImageOptions();
		ImageLoader imageLoader = ImageLoader.getInstance();
		imageLoader.displayImage(home11.getImage(), home1ImageView1, options);
		imageLoader.displayImage(home21.getSquare_image(),home2ImageView1, options);
		imageLoader.displayImage(home21.getRectangle1_image(),home2ImageView2, options);
		imageLoader.displayImage(home21.getRectangle2_image(),home2ImageView3, options);
		Log.e("OUT", home21.getSquare_image());
		Log.e("OUT", home21.getRectangle1_image());
		Log.e("OUT", home21.getRectangle2_image());
		tvhome2.setText(home21.getTitle());
		tvhome3.setText(home31.getTitle());
		listHome3s = new ArrayList<ImageView>();
		listHome3s.add(home3ImageView1);
		listHome3s.add(home3ImageView2);
		listHome3s.add(home3ImageView3);
		listHome3s.add(home3ImageView4);
		// Bounded by both the advert count and the four views. For example, three adverts fill
		// views 1 to 3 and leave view 4 untouched; these calls pass no display options, unlike the
		// others.
		for(int i=0;i<home31.getListAdvers().size() && i<listHome3s.size();i++){
			imageLoader.displayImage(home31.getListAdvers().get(i).getImage(), listHome3s.get(i));
		}
		imageLoader.displayImage(home41.getSquare_image(),home4ImageView1, options);
		imageLoader.displayImage(home41.getRectangle1_image(),home4ImageView2, options);
		imageLoader.displayImage(home41.getRectangle2_image(),home4ImageView3, options);
		List<ProductView> listpProductViews = new ArrayList<ProductView>();
		listpProductViews.add(good11);
		listpProductViews.add(good12);
		listpProductViews.add(good13);
		listpProductViews.add(good14);
		listpProductViews.add(good15);
		listpProductViews.add(good16);
		
		// Fills at most six tiles in order, and the break skips any further items. Tiles beyond
		// the item count keep their layout content.
		for(int i=0;i<goods1.getItem().size();i++){
			if(i>5){
				break;
			}else {
				listpProductViews.get(i).setView(goods1.getItem().get(i).getGoods_image(),goods1.getItem().get(i).getGoods_name(),goods1.getItem().get(i).getGoods_promotion_price());
			}
		}
		
		// Each test count - k > -1 means at least k items exist. With count = 3, good21 to good23
		// get items 0 to 2, and good24 to good26 are made invisible. The first three tiles are
		// never hidden; they are left unfilled when items are missing.
		int count = goods2.getItem().size();
		if(count-1 > -1 ){
			good21.setView(goods2.getItem().get(0).getGoods_image(),goods2.getItem().get(0).getGoods_name(),goods2.getItem().get(0).getGoods_promotion_price());
		}
		if(count - 2 > -1 ){
			good22.setView(goods2.getItem().get(1).getGoods_image(),goods2.getItem().get(1).getGoods_name(),goods2.getItem().get(1).getGoods_promotion_price());
		}
		if(count - 3 > -1 ){
			good23.setView(goods2.getItem().get(2).getGoods_image(),goods2.getItem().get(2).getGoods_name(),goods2.getItem().get(2).getGoods_promotion_price());
		}
		if(count - 4 > -1 ){
			good24.setView(goods2.getItem().get(3).getGoods_image(),goods2.getItem().get(3).getGoods_name(),goods2.getItem().get(3).getGoods_promotion_price());
		}else {
			good24.setVisibility(View.INVISIBLE);
		}
		if(count - 5 > -1 ){
			good25.setView(goods2.getItem().get(4).getGoods_image(),goods2.getItem().get(4).getGoods_name(),goods2.getItem().get(4).getGoods_promotion_price());
		}else {
			good25.setVisibility(View.INVISIBLE);
		}
		if(count - 6 > -1 ){
			good26.setView(goods2.getItem().get(5).getGoods_image(),goods2.getItem().get(5).getGoods_name(),goods2.getItem().get(5).getGoods_promotion_price());
		}else {
			good26.setVisibility(View.INVISIBLE);
		}
		
	}
	
	
	/**
	 * Each listener points at this activity. They are registered only after the data has loaded,
	 * through the handler.
	 */
	private void setOnClick() {
		//设置下面四个按钮的监听
		cat1.setOnClickListener(this);
		cat2.setOnClickListener(this);
		cat3.setOnClickListener(this);
		cat4.setOnClickListener(this);
		//设置IMAGEVIEW的监听
		home1ImageView1.setOnClickListener(this);
		home2ImageView1.setOnClickListener(this);
		home2ImageView2.setOnClickListener(this);
		home2ImageView3.setOnClickListener(this);
		
		home3ImageView1.setOnClickListener(this);
		home3ImageView2.setOnClickListener(this);
		home3ImageView3.setOnClickListener(this);
		home3ImageView4.setOnClickListener(this);
		
		home4ImageView1.setOnClickListener(this);
		home4ImageView2.setOnClickListener(this);
		home4ImageView3.setOnClickListener(this);
		//商品监听
		good11.setOnClickListener(this);
		good12.setOnClickListener(this);
		good13.setOnClickListener(this);
		good14.setOnClickListener(this);
		good15.setOnClickListener(this);
		good16.setOnClickListener(this);
		good21.setOnClickListener(this);
		good22.setOnClickListener(this);
		good23.setOnClickListener(this);
		good24.setOnClickListener(this);
		good25.setOnClickListener(this);
		//底部按钮监听
		
		buttonFl.setOnClickListener(this);
		buttonGrzx.setOnClickListener(this);
		buttonGwc.setOnClickListener(this);
	}

	/**
	 * Must run before the handler's message is processed, because setImageView and setOnClick use
	 * these fields; the ids come from the activity_main layout.
	 */
	private void initView() {
		home1ImageView1 = (ImageView)findViewById(R.id.home1imageview1);
		home2ImageView1 = (ImageView)findViewById(R.id.home2imageview1);
		home2ImageView2 = (ImageView)findViewById(R.id.home2imageview2);
		home2ImageView3 = (ImageView)findViewById(R.id.home2imageview3);
		good11 = (ProductView)findViewById(R.id.good11);
		good12 = (ProductView)findViewById(R.id.good12);
		good13 = (ProductView)findViewById(R.id.good13);
		good14 = (ProductView)findViewById(R.id.good14);
		good15 = (ProductView)findViewById(R.id.good15);
		good16 = (ProductView)findViewById(R.id.good16);
		
		//home3
		home3ImageView1 = (ImageView)findViewById(R.id.home3iv1);
		home3ImageView2 = (ImageView)findViewById(R.id.home3iv2);
		home3ImageView3 = (ImageView)findViewById(R.id.home3iv3);
		home3ImageView4 = (ImageView)findViewById(R.id.home3iv4);

		//home4
		home4ImageView1 = (ImageView)findViewById(R.id.home4imageview1);
		home4ImageView2 = (ImageView)findViewById(R.id.home4imageview2);
		home4ImageView3 = (ImageView)findViewById(R.id.home4imageview3);
		good21 = (ProductView)findViewById(R.id.good21);
		good22 = (ProductView)findViewById(R.id.good22);
		good23 = (ProductView)findViewById(R.id.good23);
		good24 = (ProductView)findViewById(R.id.good24);
		good25 = (ProductView)findViewById(R.id.good25);
		good26 = (ProductView)findViewById(R.id.good26);
		//四个标题按钮
		cat1 = (TextView)findViewById(R.id.cat1);
		cat2 = (TextView)findViewById(R.id.cat2);
		cat3 = (TextView)findViewById(R.id.cat3);
		cat4 = (TextView)findViewById(R.id.cat4);
		//底部四个按钮
		buttonFl = (Button)findViewById(R.id.fenlei);
		buttonZy = (Button)findViewById(R.id.zhuye);
		buttonGwc = (Button)findViewById(R.id.gouwuche);
		buttonGrzx = (Button)findViewById(R.id.gerenzhongxin);
		//home3标题 home2标题
		tvhome3 = (TextView)findViewById(R.id.tvhome3);
		tvhome2 = (TextView)findViewById(R.id.tvhome2);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The search box lives in the action view of the searchbutton menu item, so searchBt and
		// searchEt stay null until the menu is created; onClick reads searchEt in its search case.
		getMenuInflater().inflate(R.menu.main, menu);
		MenuItem item = menu.findItem(R.id.searchbutton);
		LinearLayout view = (LinearLayout)item.getActionView();
		searchBt = (ImageButton)view.findViewById(R.id.searchbt);
		searchEt = (EditText)view.findViewById(R.id.searchet);
		//设置搜索事件
		searchBt.setOnClickListener(this);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// Returns true so a tap on the search item is not passed on to the superclass.
		if(id == R.id.searchbutton){
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	/**
	 * Sets each product tile's target to goodsPath followed by the goods id, so id 100 gives
	 * product_detail.html?goods_id=100. Slots match setImageView, with index 0 on the first tile,
	 * and items past the sixth are ignored.
	 */
	public void setGoodsClick(){
		for(int i=0;i<goods1.getItem().size();i++){
			String str = Contant.goodsPath+goods1.getItem().get(i).getGoods_id();
			switch (i) {
			case 0:
				good11.setClick(str);
				break;
			case 1:
				good12.setClick(str);
				break;
			case 2:
				good13.setClick(str);
				break;
			case 3:
				good14.setClick(str);
				break;
			case 4:
				good15.setClick(str);
				break;
			case 5:
				good16.setClick(str);
				break;
			default:
				break;
			}
		}
		for(int i=0;i<goods2.getItem().size();i++){
			String str = Contant.goodsPath+goods2.getItem().get(i).getGoods_id();
			switch (i) {
			case 0:
				good21.setClick(str);
				break;
			case 1:
				good22.setClick(str);
				break;
			case 2:
				good23.setClick(str);
				break;
			case 3:
				good24.setClick(str);
				break;
			case 4:
				good25.setClick(str);
				break;
			case 5:
				good26.setClick(str);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Every tap builds an intent, but it is started only if a case below puts a PATH extra on
		// it.
		Intent show = new Intent(MainActivity.this, WebViewActivity.class);
		switch (v.getId()) {
		case R.id.searchbt:
			// Trims the typed text and percent-encodes it with Uri.encode so spaces or symbols do
			// not break the query string.
			show.putExtra("PATH", Contant.searchPath+"?keyword="+Uri.encode(searchEt.getText().toString().trim()));
			break;
		case R.id.cat1:
			//这里几个catn都是主页面的按钮1234，直接load一个网页
			show.putExtra("PATH", Contant.cat1Path);
			break;
		case R.id.cat2:
			show.putExtra("PATH", Contant.cat2Path);
			break;
		case R.id.cat3:
			show.putExtra("PATH", Contant.cat3Path);
			break;
		case R.id.cat4:
			show.putExtra("PATH", Contant.cat4Path);
			break;
		case R.id.home1imageview1:
			// Banner taps open the product list with the bean's type as the query key and its data
			// as the value; type keyword and data shoes give product_list.html?keyword=shoes.
			show.putExtra("PATH", Contant.searchPath+"?"+home11.getType()+"="+home11.getData());
			break;
		case R.id.home2imageview1:
			show.putExtra("PATH", Contant.searchPath+"?"+home21.getSquare_type()+"="+home21.getSquare_data());
			
			break;
		case R.id.home2imageview2:
			show.putExtra("PATH", Contant.searchPath+"?"+home21.getRectangle1_type()+"="+home21.getRectangle1_data());
			break;
		case R.id.home2imageview3:
			show.putExtra("PATH", Contant.searchPath+"?"+home21.getRectangle2_type()+"="+home21.getRectangle2_data());
			break;
		case R.id.home3iv1:
			// Checks that an advert exists at this slot; if not, no PATH is set and nothing opens.
			if(home31.getListAdvers().size() > 0 && home31.getListAdvers().get(0) != null){
				Advers adv1 = home31.getListAdvers().get(0);
				show.putExtra("PATH", Contant.searchPath+"?"+adv1.getType()+"="+adv1.getData());
			}
			break;
		case R.id.home3iv2:
			if(home31.getListAdvers().size() > 1 && home31.getListAdvers().get(1) != null){
				Advers adv2 = home31.getListAdvers().get(1);
				
				show.putExtra("PATH", Contant.searchPath+"?"+adv2.getType()+"="+adv2.getData());
			}
			break;
		case R.id.home3iv3:
			if(home31.getListAdvers().size() > 2 && home31.getListAdvers().get(2) != null){
				Advers adv3 = home31.getListAdvers().get(2);
				
				show.putExtra("PATH", Contant.searchPath+"?"+adv3.getType()+"="+adv3.getData());
			}
			break;
		case R.id.home3iv4:
			if(home31.getListAdvers().size() > 3 && home31.getListAdvers().get(3) != null){
				Advers adv4 = home31.getListAdvers().get(3);
				
				show.putExtra("PATH", Contant.searchPath+"?"+adv4.getType()+"="+adv4.getData());
			}
			break;
		case R.id.home4imageview2:
			show.putExtra("PATH", Contant.searchPath+"?"+home41.getRectangle1_type()+"="+home41.getRectangle1_data());
			break;
		case R.id.home4imageview3:
			show.putExtra("PATH", Contant.searchPath+"?"+home41.getRectangle2_type()+"="+home41.getRectangle2_data());
			break;
		case R.id.home4imageview1:
			show.putExtra("PATH", Contant.searchPath+"?"+home41.getSquare_type()+"="+home41.getSquare_data());
			break;
		case R.id.fenlei:
			// Bottom buttons reuse the header page URLs and add BUTTONID 2, 3 or 4, which
			// WebViewActivity receives along with the path.
			show.putExtra("PATH", Contant.cat1Path);
			show.putExtra("BUTTONID", 2);
			break;
		case R.id.gouwuche:
			show.putExtra("PATH", Contant.cat3Path);
			show.putExtra("BUTTONID", 3);
			break;
		case R.id.gerenzhongxin:
			show.putExtra("PATH", Contant.cat4Path);
			show.putExtra("BUTTONID", 4);
			break;
		default:
			break;
		}
		// Ids without a URL, such as an empty home3 slot or an unlisted view, leave the intent
		// without PATH, so no page is started.
		if(show.hasExtra("PATH")){//空的位置不打开页面
			startActivity(show);
		}
	}
	
	
}
