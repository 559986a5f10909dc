/*
 * Sends one form-encoded POST through the XVolley queue for the context and hands the listener the
 * Gson-parsed result. startLoad drops null-valued parameters, shows a loading dialog when asked
 * and the context is an Activity, and tags the request with the context so it can be cancelled
 * along with that screen. The success and error paths both go through complete, which closes the
 * dialog before calling the listener.
 */
package com.elvovel.base.volley;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import android.app.Activity;
import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.elvovel.base.utils.LogUtil;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * 表单 POST 请求, 返回的 JSON 用 Gson 转成指定类型, 在主线程回调; 网络或解析失败时回调 null.
 * 请求以 context 为 tag, 界面销毁时由 BaseActivity 统一取消.
 */
public class JSONPostRequest<T> {

	private static final int TIMEOUT_MS = 10000;
	private static final Gson gson = new Gson();

	private final Context mContext;
	/**
	 * Must be set before a response arrives, because complete calls it on every outcome.
	 */
	private OnLoadCompleteListener<T> mListener;
	/**
	 * Kept from startLoad until complete, so the matching callback can dismiss it.
	 */
	private LoadingDialog mDialog;

	public interface OnLoadCompleteListener<T> {
		void onLoadComplete(T response);
	}

	public JSONPostRequest(Context context) {
		mContext = context;
	}

	public void setOnLoadCompleteListener(OnLoadCompleteListener<T> listener) {
		mListener = listener;
	}

	/**
	 * @param params 表单参数, 可为 null; 值为 null 的参数不发送
	 * @param showLoading 是否显示加载框(仅 context 为 Activity 时)
	 */
	public void startLoad(String url, final Class<T> cls, Map<String, String> params,
			boolean showLoading) {
		// Copied at call time, so later changes to params do not reach the request; e.g. {a="1",
		// b=null} sends only a=1.
		final Map<String, String> form = new HashMap<String, String>();
		if (params != null) {
			for (Map.Entry<String, String> e : params.entrySet()) {
				if (e.getValue() != null) {
					form.put(e.getKey(), e.getValue());
				}
			}
		}
		if (showLoading && mContext instanceof Activity) {
			mDialog = LoadingUtils.showLoading((Activity) mContext, true);
		}

		Request<T> request = new Request<T>(Request.Method.POST, url,
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						LogUtil.error(error);
						complete(null);
					}
				}) {

			@Override
			protected Map<String, String> getParams() {
				return form;
			}

			@Override
			protected Response<T> parseNetworkResponse(NetworkResponse response) {
				try {
					String json = new String(response.data,
							HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
					// An empty body or the JSON text null makes Gson return null, which becomes a
					// ParseError, so the listener gets null through the error path.
					T result = gson.fromJson(json, cls);
					if (result == null) {
						return Response.error(new ParseError(response));
					}
					// A null cache entry keeps the response out of the cache, which matches
					// setShouldCache(false).
					return Response.success(result, null);
				} catch (UnsupportedEncodingException e) {
					return Response.error(new ParseError(e));
				} catch (JsonParseException e) {
					return Response.error(new ParseError(e));
				}
			}

			@Override
			protected void deliverResponse(T response) {
				complete(response);
			}
		};
		request.setShouldCache(false);
		// 超时 10 秒, 不重试(提交类请求不能重复发)
		request.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, 0, 1f));
		// Matches the cancelAll(this) call in BaseSlidingFragmentActivity.onDestroy, which cancels
		// by this tag.
		request.setTag(mContext);
		XVolley.with(mContext).add(request);
	}

	private void complete(T response) {
		LoadingUtils.dismissDialog(mDialog);
		// Cleared so that a later startLoad without a loading dialog does not dismiss this one
		// again.
		mDialog = null;
		mListener.onLoadComplete(response);
	}
}
