/*
 * A product card. The constructor inflates R.layout.productview into this LinearLayout and keeps
 * the root in view. setView shows an image through the shared ImageLoader along with a name and
 * price, and setClick makes a tap open WebViewActivity with the given path as the PATH extra.
 */
package com.dorvenix.douquanshop;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ProductView extends LinearLayout {

	private Context context;
	private ImageView imageView;
	private TextView textViewName;
	private TextView textViewPrice;
	private Intent intent;
	private View view;

	public ProductView(Context context) {
		this(context, null);
	}

	public ProductView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// In the layout editor nothing is inflated, so view stays null and setView or setClick
		// would throw there.
		if (isInEditMode()) {
			return;
		}
		view = LayoutInflater.from(context).inflate(
				R.layout.productview, this, true);

	}

	public void setView(String uri,String textname, String textPrice) {
		imageView = (ImageView) view.findViewById(R.id.imageview);
		DisplayImageOptions options = MyApplication.getImageOptions();
		ImageLoader.getInstance().displayImage(uri,imageView,options);
		
		textViewPrice = (TextView) view.findViewById(R.id.textprice);
		// textPrice is appended after a fixed prefix character, so a null price shows as the text
		// "null".
		textViewPrice.setText("\uffe5" + textPrice);
		textViewName = (TextView) view.findViewById(R.id.textname);
		textViewName.setText(textname);
	}
	public void setClick(final String path){
		// Each call builds a new intent and replaces the listener, so the last path set wins.
		intent = new Intent(context, WebViewActivity.class);
		
		intent.putExtra("PATH", path);
		view.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				context.startActivity(intent);
			}
		});
	}

}
