/*
 * Runs one HTTP GET or POST off the main thread and hands the body to an SdkHttpListener on the UI
 * thread. doGet or doPost stores the listener, the method flag and the body in fields, then calls
 * execute. doInBackground repeats Get or Post while they return null, up to MAX_RETRY_TIME
 * attempts. onPostExecute or onCancelled then makes exactly one listener call and drops the
 * listener. AsyncTask allows execute once per instance, so each request needs a new SdkHttpTask.
 */
package com.zenranex.sdk;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * http请求类
 */
public class SdkHttpTask extends AsyncTask<String, Void, String> {
	
	/**
	 * Read timeout in milliseconds, applied by Post only; Get sets just the connection timeout.
	 */
	public static final int SO_TIMEOUT = 5000;
	public static final int CONNECTION_TIMEOUT = 15000;
	private static final int MAX_RETRY_TIME = 3;
	/**
	 * Counts attempts in doInBackground; doGet and doPost reset it before execute.
	 */
	private int mRetryCount = 0;
	private SdkHttpListener mListener;

	/**
	 * Selects Post instead of Get in doInBackground, with mHttpPostBody as the request body.
	 */
	private boolean mIsHttpPost = false;
	private String mHttpPostBody = "";

	public void doGet(SdkHttpListener listener, String url){
		mListener = listener;
		mRetryCount = 0;
		mIsHttpPost = false;
		mHttpPostBody = "";
		this.execute(url);
	}

	public void doPost(SdkHttpListener listener, String url, String postBody){
		mListener = listener;
		mRetryCount = 0;
		mIsHttpPost = true;
		mHttpPostBody = postBody;
		this.execute(url);
	}
	
	@Override
	protected String doInBackground(String... params) {
		String res = null;
		// Null marks a failed attempt. For example, two nulls followed by a body stop the loop on
		// the third pass, and three nulls end it with no result. Cancellation is checked before
		// each attempt, not during one.
		while (res == null && (mRetryCount < MAX_RETRY_TIME)) {
			if (isCancelled()) {
				res = null;
				break;
			}else 
			{
				if(!mIsHttpPost )
				{
					res=Get(params[0]);
				}else
				{
					res=Post(params[0],mHttpPostBody);
				}
				
			}
			mRetryCount++;
		}
		// Listeners never receive null: if all attempts fail, they receive an empty string.
		return res == null ? "" : res;
	}
	@Override
	protected void onCancelled() {
		super.onCancelled();
		// Clearing mListener after the call limits each task to one callback.
		if (null != mListener) {
			mListener.onCancelled();
			mListener = null;
		}
	}
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// Skipped when cancelled, because onCancelled has already notified the listener.
		if (null != mListener && !isCancelled()) {
			mListener.onResponse(result);
			mListener = null;
		}
	}
	public String Get(String urlPath) 
	{
		String result=null;
		HttpURLConnection conn=null;
		try{
			URL url=new URL(urlPath);
			conn=(HttpURLConnection) url.openConnection();
			conn.setRequestMethod("GET");
			conn.setConnectTimeout(CONNECTION_TIMEOUT);
			conn.setUseCaches(false);
			conn.setRequestProperty("Content-Type", "application/text; charset=utf-8");
			// Any status other than 200 leaves result null, which doInBackground counts as a
			// failed attempt and retries.
			if(conn.getResponseCode()==HttpURLConnection.HTTP_OK)
			{
				InputStream inputStream=conn.getInputStream();
				ByteArrayOutputStream outStream=new ByteArrayOutputStream();
				byte[] buffer=new byte[1024];
				int len=0;
				while((len=inputStream.read(buffer))!=-1)
				{
					outStream.write(buffer, 0, len);
				}
				byte[] data=outStream.toByteArray();
				outStream.close();
				inputStream.close();
				// The bytes are decoded with the platform default charset.
				result=new String (data);
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
		finally{
			if(conn!=null)
				conn.disconnect();
		}
		// Null after an exception or a non-200 status.
		return result;
	}

	/**
	 * Static, so it can be called without a task; it builds a new DefaultHttpClient per call and
	 * shuts it down in finally.
	 */
	public static String Post( String url,  String param)
	{
		BufferedReader reader = null; 
		StringBuffer retBuffer = new StringBuffer();
		DefaultHttpClient httpClient=new DefaultHttpClient();
		try { 
			HttpParams httpParams=httpClient.getParams();
			//配置连接建立15秒超时，读取网络5秒超时
			HttpConnectionParams.setConnectionTimeout(httpParams, CONNECTION_TIMEOUT); 
	    	HttpConnectionParams.setSoTimeout(httpParams, SO_TIMEOUT);
	    	HttpPost httppost = new HttpPost(url);
	    	httppost.setHeader("Content-Type", "application/x-www-form-urlencoded");
	    	//设置数据
	    	ByteArrayEntity byteArrayEntity = new ByteArrayEntity(param.getBytes("UTF-8"));
			httppost.setEntity(byteArrayEntity);
	    	HttpResponse response = httpClient.execute(httppost);
	    	// Only a 200 status reads the body. A "\r\n" is appended after each line, so a
	    	// two-line body a, b becomes a\r\nb\r\n.
	    	if(response.getStatusLine().getStatusCode() == HttpURLConnection.HTTP_OK)
	    	{
	    		
	    		 Log.d("SDK", "post ok");  
	    		 HttpEntity entity = response.getEntity();
	                reader = new BufferedReader(new InputStreamReader(entity.getContent())); 
	                String retInfo;
	                while ((retInfo = reader.readLine()) != null)
	                {
	                	retBuffer.append(retInfo);
	                	retBuffer.append("\r\n");
	                }
	    	}  	
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			httpClient.getConnectionManager().shutdown();
			if(reader != null)
			{
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		// An empty buffer becomes null, so doInBackground retries it. The buffer is empty after an
		// exception, a non-200 status or an empty 200 body.
		String sRet = retBuffer.toString();
		if(sRet.isEmpty())
		{
			sRet = null;
		}
		return sRet;
	}
	
}
