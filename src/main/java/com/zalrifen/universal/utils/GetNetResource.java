/*
 * Downloads three JSON feeds with blocking HTTP GET requests, each to an address held in
 * UniformResourceLocator, and stores what it parses in public static fields that other code reads
 * afterwards. Each method builds its own DefaultHttpClient, parses the body only on status 200,
 * prints and swallows any Exception, shuts the client down in finally and returns null, so a
 * caller learns the outcome only from the fields. The map and lists are only added to here, never
 * cleared, so repeated calls keep earlier entries beside new ones.
 */
package com.zalrifen.universal.utils;

import android.util.Log;

import com.zalrifen.universal.obj.Gonggao;
import com.zalrifen.universal.obj.HuoDong2014;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetNetResource {
	/**
	 * 一家欢乐map
	 */
	public static HashMap<Integer,Integer> YiJiaMap = new HashMap<Integer, Integer>();
	/**
	 * 活动资源下载
	 */
	public static ArrayList<HuoDong2014> HuoDongList = new ArrayList<HuoDong2014>();
	/**
	 * Receives one Gonggao per successful httpGongGao call.
	 */
	public static ArrayList<Gonggao> gongGaoList = new ArrayList<Gonggao>();
	/**
	 * Set from the first array element's newDisplay by httpHuodong; stays 0 until a call parses
	 * one.
	 */
	public static int newDisplay = 0;
	/**
	 * Reset to 0 at the start of each parse in httpHuodong, then counts only the activities that
	 * call added, so after repeated calls it can be smaller than HuoDongList.size().
	 */
	public static int huodong_num = 0;
	public static int notifyInfo =0;
	// 一家欢乐的数据
	public static String http() {
		// 服务地址
		HttpGet httpRequest = new HttpGet(UniformResourceLocator.yijia_url);
		HttpClient httpclient = new DefaultHttpClient();
		try {
			String strResult = null;
			HttpResponse httpResponse = httpclient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				strResult = EntityUtils.toString(httpResponse.getEntity());
				Log.e("strResult", strResult);
				// json解析
				try {
					// 将json字符串转换为json对象
					JSONObject jsonObject = new JSONObject(strResult);
					// The object is read as if its keys were "0", "1" and so on up to length-1; a
					// missing key makes getJSONObject throw, which ends the loop and keeps the
					// entries already put.
					int count = jsonObject.length();
					System.out.println("count=" + count);
					for (int i = 0; i < count; i++) {
						JSONObject jsonObjTemp = jsonObject.getJSONObject(""+i);
						System.out.println(jsonObjTemp.toString()+"---");
						// Maps price0 to price3 minus price1: price0 5, price1 2 and price3 10
						// store 5 -> 8; a repeated price0 overwrites the earlier value.
						YiJiaMap.put(jsonObjTemp.getInt("price0"), jsonObjTemp.getInt("price3") - jsonObjTemp.getInt("price1"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs in finally so the client's connections are released after success, a non-200
			// status or an exception.
			httpclient.getConnectionManager().shutdown();
		}
		return null;
	}
	
	
	public static String httpHuodong() {
		// 服务地址
		HttpGet httpRequest = new HttpGet(UniformResourceLocator.huodong_url);
		HttpClient httpclient = new DefaultHttpClient();
		try {
			String strResult = null;
			HttpResponse httpResponse = httpclient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				strResult = EntityUtils.toString(httpResponse.getEntity());
				Log.e("strResult", strResult);
				// json解析
				try {
					// 将json字符串转换为json数组
					JSONArray jsonArray = new JSONArray(strResult);
					Log.e("GetNetResource httpHuodong", "JSONArray size="+jsonArray.length());
					int count;
					// Only element 0 is used; an empty array leaves newDisplay, huodong_num and
					// the list unchanged.
					if(jsonArray.length()>0){
						JSONObject jsonArrayGongGao = jsonArray
									.getJSONObject(0);
						newDisplay = jsonArrayGongGao.getInt("newDisplay");
						JSONArray json = jsonArrayGongGao.getJSONArray("activityInfo");
						count = json.length();
						huodong_num = 0;
						System.out.println("count=" + count);
						HuoDong2014 value = null;
						// A missing or mistyped field throws JSONException mid-loop; entries
						// already added stay in HuoDongList and in huodong_num.
						for (int i = 0; i < count; i++) {
							JSONObject jsonObjTemp = json.getJSONObject(i);
							System.out.println(jsonObjTemp.toString()+"---");
							
							value = new HuoDong2014();
							value.ActivityContent = jsonObjTemp.getString("ActivityContent");
							Log.e("GetNetResource", value.ActivityContent);
							value.ActivityTitle = jsonObjTemp.getString("ActivityTitle");
							Log.e("GetNetResource", value.ActivityTitle);
							value.EndDate = jsonObjTemp.getInt("EndDate");
							Log.e("GetNetResource", value.EndDate+"");
							value.IsOpen = jsonObjTemp.getBoolean("IsOpen");
							value.IsShowDetail = jsonObjTemp.getString("IsShowDetail");
							value.LinkUrl = jsonObjTemp.getString("LinkUrl");
							value.Sort = jsonObjTemp.getString("Sort");
							value.StartDate = jsonObjTemp.getInt("StartDate");
							value.ImgName = jsonObjTemp.getString("ImgName");
							// The Picturelink field is stored in imageID.
							value.imageID = jsonObjTemp.getString("Picturelink");
							HuoDongList.add(value);
							huodong_num++;
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			httpclient.getConnectionManager().shutdown();
		}
		return null;
	}

	public static String httpGongGao() {
		// 服务地址
		HttpGet httpRequest = new HttpGet(UniformResourceLocator.gonggao_url);
		HttpClient httpclient = new DefaultHttpClient();
		try {
			String strResult = null;
			HttpResponse httpResponse = httpclient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				strResult = EntityUtils.toString(httpResponse.getEntity());
				Log.e("strResult", strResult);
				// json解析
				try {
					// 将json字符串转换为json对象
					JSONObject jsonObject = new JSONObject(strResult);
					Log.e("GetNetResource gonggao", "JSONArray size="+jsonObject.length());
					// An empty object adds nothing; otherwise alertDisplay and notifyInfo must
					// both be present or the parse throws.
					if(jsonObject.length()>0){
						Gonggao value = new Gonggao();
						value.alertDisplay = jsonObject
								.getBoolean("alertDisplay");
						Log.e("GetNetResource", "alertDisplay="+value.alertDisplay);
						
						JSONArray jsonArray = jsonObject.getJSONArray("notifyInfo");
						// Only the first notifyInfo entry is read; an empty array throws, so
						// nothing is added.
						JSONObject jsonObjInfo = jsonArray.getJSONObject(0);
						
						value.notifyContent = jsonObjInfo.getString("NotifyContent");
						Log.e("GetNetResource", "notifyTitle="+value.notifyContent);
						value.notifyTitle = jsonObjInfo.getString("NotifyTitle");
						Log.e("GetNetResource", "notifyTitle="+value.notifyTitle);
						// Added only after every field is read, so a parse failure never leaves a
						// partial Gonggao in the list.
						gongGaoList.add(value);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			httpclient.getConnectionManager().shutdown();
		}
		return null;
	}
}
