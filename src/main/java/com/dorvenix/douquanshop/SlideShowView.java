/*
 * Shows an auto-rotating ad banner. The constructor starts a background load; ads are parsed from
 * section 0 of the Contant.mainPath response, with their image URLs stored in listImagePaths and
 * their count in IMAGEVIEW_NUM. The handler then works on the main thread: it inflates the banner
 * and builds one page and one dot per ad. On success it also starts a single-thread scheduler that
 * advances currentItem and posts message 1 to move the ViewPager. Error messages show a toast and
 * inflate the layout without starting the rotation, and detaching from the window shuts the
 * scheduler down.
 */
package com.dorvenix.douquanshop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class SlideShowView extends LinearLayout{
    private Context context;
    //轮播banner的数据
    private List<String> listImagePaths;
    /**
     * Ad i here pairs with path i in listImagePaths and with page i; the page click reads type and
     * data from this list.
     */
    private List<Advers> listAd;
    //放圆点的View的list
    private List<View> listDotView;

    //放轮播图片的ImageView 的list
    private List<ImageView> listImage;
    /**
     * This view's ad count, set by its own load.
     */
    private int IMAGEVIEW_NUM ;
    //当前轮播页
    private int currentItem = 0;
    //定时任务
    private ScheduledExecutorService scheduledExecutorService;

    /**
     * Created on the thread that constructs the view, so the pager and toasts are handled on that
     * thread's looper. Codes 1 and 2 drive the banner, and 3 to 5 report load failures.
     */
    private Handler handler = new Handler() {
    	
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    // currentItem was already advanced on the scheduler thread, so this only
                    // applies it to the pager.
                    viewPager.setCurrentItem(currentItem);
                    break;
                case 2:                	
                	// startPlay must follow initImageView, because the scheduled task locks on
                	// viewPager and reads listImage, and both are set up there.
                	initImageView(context);                	 
                	startPlay();
                	break;
                case 3:
                	Toast.makeText(context, "网络连接超时了", Toast.LENGTH_SHORT).show();
                	initImageView(context);
                	break;
                case 4:
                	Toast.makeText(context, "IOException", Toast.LENGTH_SHORT).show();
                	initImageView(context);
                	break;
                case 5:
                	Toast.makeText(context, "服务器异常", Toast.LENGTH_SHORT).show();
                	initImageView(context);
                	break;
            }
        }
    };
    
    Runnable runnable = new Runnable() {
		
		@Override
		public void run() {
			
			try {
				// Runs on the thread started by initData; each failure type is mapped to its own
				// handler code.
				String msg = HttpConn.getHttpMsgOfGet(Contant.mainPath);
				
				List<String> list = JSONTool.getStrJson(msg);
				if (list.isEmpty()) {
					// A failure code from the server gives no sections.
					handler.sendEmptyMessage(5);
					return;
				}
				
				listAd = JSONTool.getAd(list.get(0));
				// If the request fails before this line, IMAGEVIEW_NUM stays at its default of 0,
				// so initImageView builds no pages.
				IMAGEVIEW_NUM = listAd.size();
					listImagePaths = new ArrayList<String>();
					for (int i = 0; i < IMAGEVIEW_NUM; i++) {
						listImagePaths.add(listAd.get(i).getImage());
					}
					
					handler.sendEmptyMessage(2);
				
			} catch (FileNotFoundException e) {
								
				handler.sendEmptyMessage(5);
				e.printStackTrace();
				
			} catch (SocketTimeoutException e) {
				handler.sendEmptyMessage(3);
				e.printStackTrace();
			} catch (IOException e) {
				handler.sendEmptyMessage(4);
				e.printStackTrace();
			}
			
		}
	};
    
    private ViewPager viewPager;
    public SlideShowView(Context context) {
        this(context, null);
    }
    public SlideShowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public SlideShowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initData();
    }
    /**
     * 开始轮播图切换
     */
    private void startPlay(){
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        // The first advance comes after 1 second, then one every 4 seconds on the scheduler's own
        // thread.
        scheduledExecutorService.scheduleAtFixedRate(new slideShowTask(),1,4, TimeUnit.SECONDS);
    }
    /**
     * 停止轮播图切换
     */
    private void stopPlay(){
        // shutdown stops any further runs from being scheduled.
        scheduledExecutorService.shutdown();
    }
    /**
     * The screen is closed: the rotation stops with it.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The scheduler exists only after a successful load has reached startPlay.
        if (scheduledExecutorService != null) {
            stopPlay();
        }
    }
    /**
     * 初始化相关Data
     */
    private void initData(){
        listImage=new ArrayList<ImageView>();
        listDotView =new ArrayList<View>();
        // The load runs from the constructor, so the banner's children are added later, when the
        // handler receives a result.
        new Thread(runnable).start();
        
        
    }
    /**
     * 初始化Views等UI
     */
    private void initImageView(Context context){
        // Inflates the banner layout into this view, so the dot layout and pager lookups below
        // resolve inside it.
        LayoutInflater.from(context).inflate(R.layout.widget_slideshowview, this,true);
        LinearLayout dotLayout = (LinearLayout)findViewById(R.id.dotLayout);
        dotLayout.removeAllViews();
        // 圆点个数与图片个数相等
        for (int i = 0; i <IMAGEVIEW_NUM ; i++) {
            ImageView imageView = new ImageView(context);
            // The tag holds the page index of this image.
            imageView.setTag(i);
            //加载网络图片
            if (listImagePaths != null) {
            	    
                	// A null or empty path leaves the ImageView blank; the page still exists and
                	// its dot is still added.
                	if (listImagePaths.get(i) != null && !listImagePaths.get(i).equals("")) {

                		DisplayImageOptions options = getImageOptions();
                		ImageLoader.getInstance().displayImage(listImagePaths.get(i), imageView, options);
                	}									
                
            }
            
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            listImage.add(imageView);
            ImageView dotImage = new ImageView(context);
            LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // LayoutParams margins are in pixels, so the 4-pixel gap is not scaled by screen
            // density.
            mLayoutParams.leftMargin = 4;
            mLayoutParams.rightMargin =4;
            dotLayout.addView(dotImage,mLayoutParams);
            // The dot at index i belongs to page i; onPageSelected depends on this order.
            listDotView.add(dotImage);
        }

        viewPager = (ViewPager)findViewById(R.id.viewpager);
        viewPager.setFocusable(true);
        viewPager.setAdapter(new ViewPagerAdapter());
        viewPager.setOnPageChangeListener(new myPageChangeListener());
        viewPager.setCurrentItem(0);
    }
    
    
    
    /**
     * Options for banner images: an empty URI or a failed load shows ic_launcher, and results are
     * cached in memory and on disk. RGB_565 uses two bytes per pixel with no alpha, and
     * IN_SAMPLE_POWER_OF_2 downsamples by powers of two.
     */
    public DisplayImageOptions getImageOptions() {
    	DisplayImageOptions options = new DisplayImageOptions.Builder()
        .showImageForEmptyUri(R.drawable.ic_launcher)
        .showImageOnFail(R.drawable.ic_launcher)
        .cacheInMemory(true)
        .cacheOnDisk(true)
        .bitmapConfig(Bitmap.Config.RGB_565)
        .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
        .build();
    	return options;
	}
    /**
     * 填充ViewPager的页面适配器
     *
     */
    private class ViewPagerAdapter extends PagerAdapter{

        @Override
        public int getCount() {
            // One page per ImageView built in initImageView; this is 0 when the load failed.
            return listImage.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Pages are prebuilt ImageViews that are reused: instantiateItem adds one to the
            // container, and destroyItem removes it while the list keeps it.
            final ImageView imageView = listImage.get(position);
            container.addView(imageView, 0);
            
            if (listImagePaths != null) {
            	if (listImagePaths.get(position) != null && !listImagePaths.get(position).equals("")) {
            		
            		// The listener is set again each time the page is instantiated, replacing the
            		// previous one.
            		imageView.setOnClickListener(new OnClickListener() {
            			
            			@Override
            			public void onClick(View v) {
            				Intent intent = new Intent(context, WebViewActivity.class);
            				// The URL is built as searchPath?type=data from ad i; for example,
            				// type "k" and data "v" give searchPath followed by "?k=v".
            				intent.putExtra("PATH", Contant.searchPath + "?" + listAd.get(position).getType() + "=" + listAd.get(position).getData());
            				
            				Log.e("OUT", Contant.searchPath + "?" + listAd.get(position).getType() + "=" + listAd.get(position).getData());
            				context.startActivity(intent);
            				
            			}
            		});
                				
            	}
            }    
            
            // The ImageView itself is the page key, which is why isViewFromObject compares by
            // identity.
            return listImage.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(listImage.get(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void startUpdate(View container) {

        }

        @Override
        public void finishUpdate(View container) {

        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {

        }

        @Override
        public Parcelable saveState() {
            return super.saveState();
        }

    }
    /**
     * ViewPager的监听器
     * 当ViewPager中页面的状态发生改变时调用
     *
     */
    private class myPageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * This is true after a settling scroll and false after a plain drag, so at IDLE it shows
         * whether the page actually moved.
         */
        boolean isAutoPlay = false;
        @Override
        public void onPageScrollStateChanged(int state) {
            switch (state) {
                case ViewPager.SCROLL_STATE_DRAGGING:// 手势滑动中
                    isAutoPlay = false;
                    break;
                case ViewPager.SCROLL_STATE_SETTLING:// 界面切换中
                    isAutoPlay = true;
                    break;
                case ViewPager.SCROLL_STATE_IDLE:// 滑动结束，即切换完毕或者加载完毕
                    // 当前为最后一张，此时从右向左滑，则切换到第一张
                    if (viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1 && !isAutoPlay) {
                        viewPager.setCurrentItem(0);
                    }
                    // 当前为第一张，此时从左向右滑，则切换到最后一张
                    else if (viewPager.getCurrentItem() == 0 && !isAutoPlay) {
                        // A programmatic move to page 0 passes through SETTLING, so it sets
                        // isAutoPlay true and does not trigger this jump.
                        viewPager.setCurrentItem(viewPager.getAdapter().getCount() - 1);
                    }
                    break;
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int pos) {
            // Keeping currentItem in sync lets the timer continue from the page the user reached.
            currentItem = pos;
            for (int i=0;i < listDotView.size();i++){
                if (i == pos) {
                    // The selected dot gets pointred and all others get pointwhite.
                    listDotView.get(pos).setBackgroundResource(R.drawable.pointred);
                } else {
                    listDotView.get(i).setBackgroundResource(R.drawable.pointwhite);
                }
            }
        }
    }
    /**
     * 执行轮播图切换任务
     *
     */
    private class slideShowTask implements Runnable {
        @Override
        public void run() {
            synchronized (viewPager) {
                // Wraps the index: with 3 images, currentItem goes 0, 1, 2, 0.
                currentItem = (currentItem+1)%listImage.size();
                // The change is posted as message 1 because the ViewPager may only be moved on its
                // own thread.
                handler.sendEmptyMessage(1);
            }
        }
    }
}
