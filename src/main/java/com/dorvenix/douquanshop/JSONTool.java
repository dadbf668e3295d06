/*
 * Turns the shop's JSON feed strings into lists and bean objects with fastjson, keeping no state.
 * getStrJson unwraps the top-level response into one string per section. Each getHomeN or getGoods
 * then reads one key from a section and maps it onto Home1, Home2, Home3 or Goods. getList picks
 * the parser by which key a section holds.
 */
package com.dorvenix.douquanshop;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class JSONTool {
	
	/*
	 * 处理json字符串
	 * 返回一个List<String>集合
	 */
	public static List<String> getStrJson(String msg){
		// Returns an empty list, not null, for any code other than 200, so callers can test the
		// size alone.
		JSONObject object = JSONObject.parseObject(msg);
		int code = object.getIntValue("code");
		List<String> list = new ArrayList<String>();
		if(code == 200){
			String datas = object.getString("datas");
			JSONArray array = JSONArray.parseArray(datas);
			for(int i=0;i<array.size();i++){
				list.add(array.getString(i));
			}
			return list;
		}
		return list;
	}
	
	/*
	 * 获取adv_list下面的item数据
	 * 返回一个Advers集合
	 */
	public static List<Advers> getAd(String msg){
		List<Advers> list = new ArrayList<Advers>();
		// A missing adv_list key gives null here, and an empty list is returned.
		String str = JSONObject.parseObject(msg).getString("adv_list");
		if(str != null){
			JSONArray array = JSON.parseObject(str).getJSONArray("item");
			for(int i=0;i<array.size();i++){
				list.add(JSON.parseObject(array.getString(i), Advers.class));
			}
			return list;
		}else{
			return list;
		}
	}
	
	/*
	 * 获取home2数据
	 * 返回一个Home2 Bean
	 */
	public static Home2 getHome2(String msg){
		String str = JSONObject.parseObject(msg).getString("home2");
		return JSON.parseObject(str, Home2.class);
	}
	
	/*
	 * 获取home4数据
	 * 返回一个Home2 Bean
	 */
	public static Home2 getHome4(String msg){
		// home4 has the same fields as home2, so it is mapped onto Home2 as well.
		String str = JSONObject.parseObject(msg).getString("home4");
		return JSON.parseObject(str, Home2.class);
	}
	
	/*
	 * 获取home1数据
	 * 返回一个Home1 Bean
	 */
	public static Home1 getHome1(String msg){
		String str = JSONObject.parseObject(msg).getString("home1");
		return JSON.parseObject(str, Home1.class);
	}
	
	/*
	 * 获取goods数据
	 * 返回一个Goods Bean
	 */
	public static Goods getGoods(String msg){
		Goods goods = new Goods();
		String str = JSONObject.parseObject(msg).getString("goods");
		JSONObject object = JSONObject.parseObject(str);
		String title = object.getString("title");
		String item = object.getString("item");
		goods.setTitle(title);
		// The item array is mapped element by element onto Good through getGood.
		goods.setItem(getGood(item));
		return goods;
	}
	
	/*
	 * 获取具体商品信息
	 * 返回一个Good集合
	 */
	public static List<Good> getGood(String msg){
		return JSONArray.parseArray(msg, Good.class);
	}
	
	/*
	 * 获取home3界面数据
	 * 返回一个Home3 bean对象
	 */
	public static Home3 getHome3(String msg){
		Home3 home3 = null;
		String str = JSONObject.parseObject(msg).getString("home3");
		JSONObject object = JSONObject.parseObject(str);
		String title = object.getString("title");
		String str_advers = object.getString("item");
		List<Advers> listAdvers = JSONArray.parseArray(str_advers, Advers.class);
		// Returns null only when title and item are both empty strings. Absent keys give null,
		// which does not equal "", so an empty Home3 is still built.
		if("".equals(title) && "".equals(str_advers)){
		}else{
			home3 = new Home3();
			home3.setTitle(title);
			home3.setListAdvers(listAdvers);
		}		
		return home3;
	}
	
	/*
	 * 处理JSON字符串
	 * 返回对应的Bean对象
	 */
	public static Object getList(String msg){
		JSONObject object = JSONObject.parseObject(msg);
		// Keys are tested in this order and the first present one wins, so a section holding both
		// home1 and goods is parsed as Home1. A section with none of these keys gives null.
		if(object.getString("home1") != null){
			return getHome1(msg);
		}else if(object.getString("home2") != null){
			return getHome2(msg);
		}else if(object.getString("home4") != null){
			return getHome4(msg);
		}else if(object.getString("home3") != null){
			return getHome3(msg);
		}else if (object.getString("goods") != null) {
			return getGoods(msg);
		}
		else {
			return null;
		}
	}
}
