/*
 * Process-wide wrapper around one Volley RequestQueue and ImageLoader. initNetVolley must run once
 * with a Context before the no-argument getInstance returns anything but null. That first call
 * builds the queue, a bitmap LRU cache and a shared header map preset to a JSON content type. Both
 * shorter request overloads call the nine-argument request, which answers from Volley's cache or
 * builds a string, JSON object or JSON array request that shares mHeader, then queues it. Results
 * reach IModelResponse as strings. The loadImage overloads show a placeholder and fetch through
 * the shared ImageLoader; the Wifi variant shows a hint image off Wifi.
 */
package com.ralrovo.network;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Volley封装类
 */
public class NetVolley {
	
	/***************************************************************************
	 * 常量
	 **************************************************************************/
	public final static int REQUEST_STRING = 1;
	/**
	 * These constants are passed as requestType to choose which Volley request class request
	 * builds.
	 */
	public final static int REQUEST_JsonObject = 2;
	public final static int REQUEST_GAOJsonArray = 3;
	
    /**
     * 请求超时时间毫秒，二次请求会乘倍率
     */
    public final static int sSOCKET_TIMEOUT_MS = 30 * 1000;
	/**
     * 设置LruCache能够使用的缓存内存大小。一般做为VIewCache,ImageCache或者是其它什么的Cache的最大限制
     */
	private static final int sMAX_BITMAP_CACHE_SIZE = (int) ((Runtime
			.getRuntime().maxMemory()) / 8 / 1024 / 1024);

	/***************************************************************************
	 * 成员变量
	 **************************************************************************/
	private final String TAG = "NetVolley";
	/******************** 内容 ********************/
	private Context mContext;

	/******************** 静态 ********************/

	private static NetVolley sNetVolley;

	/******************** 网络请求 ********************/
	/**
	 * 网络请求队列
	 */
	private RequestQueue mRequestQueue;
	/**
	 * 图片加载器
	 */
	private ImageLoader mImageLoader;
	/**
	 * 图片缓存器
	 */
	private BitmapLruCache mBitmapLruCache;

	/**
	 * getHeaders in every request built here returns this same map, so a header added through
	 * addHeader applies to all requests sent afterwards.
	 */
	private HashMap<String, String> mHeader;//的请求头（请求内容类型等等）
	
	/***************************************************************************
	 * 构造方法
	 **************************************************************************/

	private NetVolley(Context context) {

		// With a null context, the queue, loader and mHeader all stay null, yet getInstance still
		// caches this instance.
		mContext = context;
		if (mContext == null) {
			Log.e(TAG, "context 不能为空 ！！！");
		} else {
			if (mRequestQueue == null) {
				mRequestQueue = Volley.newRequestQueue(mContext);
			}

			if (mImageLoader == null) {
				// The size passed is an eighth of the maximum heap in whole megabytes; for
				// example, a 256 MB heap gives 256 / 8 = 32.
				mBitmapLruCache = new BitmapLruCache(sMAX_BITMAP_CACHE_SIZE);
				// Image fetches go through the same queue as data requests.
				mImageLoader = new ImageLoader(mRequestQueue, mBitmapLruCache);
				Log.d(TAG, "图片缓存空间 ："+sMAX_BITMAP_CACHE_SIZE);
			}
			
			mHeader = new HashMap<String, String>();
			mHeader.put("Content-Type", "application/json");
		}

	}

	/***************************************************************************
	 * 公共方法
	 **************************************************************************/

	// 初始化
	public static void initNetVolley(Context context) {

		// Only the first call creates the instance; a later call with another context is ignored.
		getInstance(context);
	}

	// 获取NetVolley实例
	private static NetVolley getInstance(Context context) {
		if (sNetVolley == null) {
			synchronized (NetVolley.class) {
				// Checked again inside the lock so two threads racing here create only one
				// instance.
				if (sNetVolley == null) {
					sNetVolley = new NetVolley(context);
				}
			}
		}
		return sNetVolley;
	}
	
	// 获取NetVolley实例前提是已经创建实例
	public static NetVolley getInstance() {
		// Returns null until initNetVolley has run.
		return sNetVolley;
	}
	
	/**
	 * 获取图片加载器
	 * @return
	 */
	public ImageLoader getImageLoader() {
		return mImageLoader;
	}
	
	/**
	 * 获取请求队列
	 * @return
	 */
	public RequestQueue getRequestQueue(){
		return mRequestQueue;
	}
	
	/**
	 * 添加请求头
	 * @param key
	 * @param value
	 */
	public void addHeader(String key, String value){
		// This changes the shared header map and so affects every later request.
		mHeader.put(key, value);
	}

	
	/**
	 * 获取网络数据,仅供GET请求使用,如果是POST走下面这个
	 * @link #request(String, JSONObject, IModelResponse)
	 * @param requestType 请求类型 NetVolley.REQUEST_XXX 
	 * @param url 连接
	 * @param modelResponse 回调
	 */
	public void request(int requestType, String url,
			IModelResponse modelResponse){
		
		// A GET with no body, no cache use and no tag; requestType decides how the response is
		// parsed.
		request(Request.Method.GET, requestType, url, null, null, null, false, null, modelResponse);
		
	}
	/**
	 * 获取网络数据（POST，JsonObject请求）
	 * @param url 连接
	 * @param jsonObject 请求参数
	 * @param modelResponse 回调
	 */
	public void request(String url, JSONObject jsonObject,
			IModelResponse modelResponse ) {

		// A POST sending jsonObject as the body, with no cache use and no tag.
		request(Request.Method.POST, REQUEST_JsonObject, url, null, null, jsonObject, false, null, modelResponse);
	}

	/**
	 * 获取网络数据
	 * @param post_get 请求方式 1.post  0.get  Request.Method.XXX
	 * @param requestType 请求类型 NetVolley.REQUEST_XXX
	 * @param url 连接
	 * @param map String请求的请求参数（POST请求使用）
	 * @param volleyParams String请求的自定义请求体参数
	 * @param jsonObject jsonObject请求的请求参数（POST请求使用，JsonArray类型的json方便）
	 * @param isSaveCache 是否缓存
	 * @param tag 请求标记，可以用于取消当前页面的所有请求 
	 * @param modelResponse 回调
	 */
	public void request(int post_get,int requestType, String url, 
			Map<String, String> map,VolleyParams volleyParams,
			JSONObject jsonObject, boolean isSaveCache,
			String tag, final IModelResponse modelResponse) {

		// This happens only when the instance was built without a context; then no callback is
		// ever invoked.
		if (mRequestQueue == null) {
			Log.e(TAG, "mRequestQueue 请求队列为空，请先初始化");
		} else {
			
			// 获取网络缓存数据
			Cache.Entry entry = mRequestQueue.getCache().get(url);
			// A cached entry is used only when isSaveCache is true, and then no network request is
			// made. The lookup key is the url alone, so request bodies do not tell entries apart.
			if (isSaveCache && entry != null) {
				try {
					// Cached bytes are decoded as UTF-8, and the callback runs at once on the
					// calling thread, while network results are delivered by Volley on the main
					// thread.
					String response = new String(entry.data, "UTF-8");
					modelResponse.onSuccess(response.toString());
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					modelResponse.onError(e.getMessage());
				}
			} else {
				
				Request request = null;
				if (requestType == REQUEST_STRING) {
					request = new StringRequest(post_get, url,
							new Response.Listener<String>() {
								@Override
								public void onResponse(String response) {
									modelResponse.onSuccess(response);
								}
							}, new Response.ErrorListener() {
								@Override
								public void onErrorResponse(VolleyError error) {
									modelResponse.onError(error.getMessage());
								}
							}) {
						/**
						 * 该方法直接向服务器传递参数
						 */
						@Override
						protected Map<String, String> getParams()
								throws AuthFailureError {
							// Volley's default getBody form-encodes this map when volleyParams is
							// null.
							return map;
						}

						/**
						 * 该方法返回我们自定义的请求头部
						 */
						@Override
						public Map<String, String> getHeaders()
								throws AuthFailureError {//重写getHeaders()方法，用于设置请求头。
							return mHeader;//上传JSON格式（@Content-Type为application/json）
						}
						
						/**
						 * 该方法返回我们自定义的数据形式
						 */
						@Override
						public byte[] getBody() throws AuthFailureError {
							// A non-null volleyParams replaces the form body; with both map and
							// volleyParams null, super.getBody yields no body.
							return volleyParams != null ? volleyParams.encodeParameters(getParamsEncoding()) : super.getBody();
						}
					};
			} else if(requestType == REQUEST_JsonObject){
				// jsonObject becomes the request body, and a null jsonObject sends none.
				request = new JsonObjectRequest(post_get, url, jsonObject, new Response.Listener<JSONObject>() {

						/**
						 * 该方法返回请求到的json
						 */
						@Override
						public void onResponse(JSONObject response) {
							// The parsed object is turned back into a string so every request type
							// reports the same way.
							modelResponse.onSuccess(response.toString());
						}
					}, new Response.ErrorListener() {

						/**
						 * 请求出现异常时的回调
						 */
						@Override
						public void onErrorResponse(VolleyError error) {
							modelResponse.onError(error.getMessage());
						}
					}) {

						/**
						 * 该方法返回我们自定义的头部
						 */
						@Override
						public Map<String, String> getHeaders()
								throws AuthFailureError {
							return mHeader;
						}
					};
			}else if (requestType == REQUEST_GAOJsonArray) {
				// The array variant takes the same arguments but delivers a JSONArray.
				request = new GhqJsonArrayRequest(post_get, url, jsonObject, new Response.Listener<JSONArray>() {
				 /**
				 * 该方法返回请求到的json
				 */
				@Override
				public void onResponse(JSONArray response) {
					modelResponse.onSuccess(response.toString());
				}
			}, new Response.ErrorListener() {
	
				/**
				 * 请求出现异常时的回调
				 */
				@Override
				public void onErrorResponse(VolleyError error) {
					modelResponse.onError(error.getMessage());
				}
			}) {
	
				/**
				 * 该方法返回我们自定义的头部
				 */
				@Override
				public Map<String, String> getHeaders()
						throws AuthFailureError {
					return  mHeader;
				}
			};
			}
			// A tag is set only when it is non-empty, so the queue's cancelAll(tag) can drop a
			// page's requests.
			if(!TextUtils.isEmpty(tag) && request != null){
				request.setTag(tag);
			}
			// A 30 s timeout with 2 retries and multiplier 1.0; each retry adds timeout × 1.0, so
			// the attempts wait 30 s, 60 s and 120 s.
			request.setRetryPolicy(new DefaultRetryPolicy(NetVolley.sSOCKET_TIMEOUT_MS,
					2, 1.0F));
			
			// Storing the response lets a later call with isSaveCache true take the cache branch
			// above.
			request.setShouldCache(isSaveCache);
			
			mRequestQueue.add(request);
		}
		}
	}
	
	/**
	 * 加载对应连接的图片
	 * @param url 连接
	 * @param imageView 图片控件
	 * @param defaultImageResId 默认图片
	 * @param errorImageResId 错误图片
	 */
	public void loadImage(String url, final ImageView imageView, final int defaultImageResId, final int errorImageResId){
		// An empty url with a default image shows only the default; an empty url without one (for
		// example -1) still goes to ImageLoader.get.
		if(TextUtils.isEmpty(url) && defaultImageResId > 0){
			imageView.setImageResource(defaultImageResId);
		}else{
			if(defaultImageResId > 0){
				// The placeholder is shown first and is replaced when the bitmap arrives.
				imageView.setImageResource(defaultImageResId);
			}
			mImageLoader.get(url, new ImageLoader.ImageListener() {
				
				@Override
				public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
					// ImageLoader may call this immediately with a null bitmap while loading, so
					// null is skipped and the placeholder stays.
					if(response.getBitmap() != null){
						imageView.setImageBitmap(response.getBitmap()); 
					}
				}
				
				@Override
				public void onErrorResponse(VolleyError error) {
					
					// An id of 0 or less means no error image, as with the -1 passed by the
					// two-argument overload.
					if(errorImageResId > 0){
						imageView.setImageResource(errorImageResId);
					}
				}
			});
		}
		
	}
	
	/**
	 * 只在Wifi环境下加载对应连接的图片
	 * @param url 连接
	 * @param connectImageView 图片控件
	 * @param defaultImageResId 默认图片
	 * @param errorImageResId 错误图片
	 * @param hintImageResId 非Wifi环境下显示的图片
	 */
	public void loadImage(String url, final NetWorkConnectImageView connectImageView, final int defaultImageResId
			, final int errorImageResId, final int hintImageResId){
		// This reads NetWorkHelper's stored context, so NetWorkHelper.init must have run.
		if(NetWorkHelper.isWifi()){
			
			if(TextUtils.isEmpty(url) && defaultImageResId > 0){
				connectImageView.setImageResource(defaultImageResId);
				Log.w(TAG, "图片连接为空！！！");
			}else{
				if(defaultImageResId > 0){
					connectImageView.setImageResource(defaultImageResId);
				}
				
				mImageLoader.get(url, new ImageLoader.ImageListener() {
					
					@Override
					public void onResponse(ImageLoader.ImageContainer response,
							boolean isImmediate) {
						if(response.getBitmap() != null){
							connectImageView.setImageBitmap(response.getBitmap()); 
						}
					}
					
					@Override
					public void onErrorResponse(VolleyError error) {
						if(errorImageResId > 0){
							connectImageView.setImageResource(errorImageResId);
						}
					}
				});
			}
		}else{
			// Off Wifi no request is made, and the hint id is used without the > 0 check applied
			// to the other ids.
			connectImageView.setImageResource(hintImageResId);
		}
	}
	
	/**
	 * 加载对应连接的图片
	 * @param url 连接
	 * @param imageView 图片控件
	 */
	public void loadImage(String url, final ImageView imageView){
		// Passing -1 for both ids means no placeholder and no error image.
		loadImage(url, imageView, -1, -1);
	}
	
	
}
