/*
 * Delivers HTTP resources as input streams, either straight from the network or through a per-URL
 * disk cache that is re-downloaded once it is older than an age limit picked by connection type.
 * openCachedStream sets the cacheFile field and may then call downloadToCache, which writes into
 * that same file, so downloadToCache relies on cacheFile having been set by an earlier call. Two
 * POST helpers send a URL-encoded form or a multipart upload with Apache HttpClient and hand back
 * the response body buffered in memory.
 */
package app.api;

import android.content.Context;

import app.core.LoadingHelper;
import app.core.StreamUtils;
import cache.DiskCache;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class ResourceLoader {

	/**
	 * Cache ages in milliseconds: past 5000 ms a cached file is fetched again when LoadingHelper
	 * reports Wi-Fi, past 10000 ms when it reports a mobile connection.
	 */
	public static final int SHORT_CACHE_AGE_MS = 5000;
	public static final int LONG_CACHE_AGE_MS = 10000;
	private Context context = null;
	private DiskCache fileCache;
	/**
	 * Shared between calls: assigned by openCachedStream and written by downloadToCache, and null
	 * until openCachedStream has run with a non-null url.
	 */
	private File cacheFile = null;
	
	public ResourceLoader(Context context) {
		this.context = context;
		fileCache = new DiskCache(context);
	}
	
	/**
	 * （读取缓存）获取一个输入流。
	 */
	public InputStream openCachedStream(final String url) throws Exception {
		InputStream imageStream = null;
		if (url != null) {			
			cacheFile = fileCache.fileFor(url);		
			if (LoadingHelper.isNetworkAvailable(context)) {
				if (cacheFile.exists() && cacheFile.isFile()) {					
					// A negative age, from a last-modified time ahead of the clock, matches no
					// branch below and leaves the result null.
					long age = System.currentTimeMillis() - cacheFile.lastModified();
					if (age >= 0L) {
						  // Example: a file 6000 ms old on Wi-Fi exceeds 5000 and is downloaded
						  // again, while on mobile it is under 10000 and is read from disk.
						  if (LoadingHelper.isWifiConnected(context)&&(age > SHORT_CACHE_AGE_MS)) {
							imageStream = downloadToCache(url);						
						} else if (LoadingHelper.isMobileConnected(context)&&(age > LONG_CACHE_AGE_MS)) {
							imageStream = downloadToCache(url);					
						} else {
							imageStream = new FileInputStream(cacheFile);					
						}
					}
				} else { // not exist.
					imageStream = downloadToCache(url);				
				}				
			}else {
				// Offline, a cached file is served whatever its age; with no cached file the
				// method returns null.
				if (cacheFile.exists() && cacheFile.isFile()) {
					imageStream = new FileInputStream(cacheFile);					
				}
			}
		}
		return imageStream;		
	}
	
	/**
	 * （请求API）获取一个输入流
	 */
	public InputStream fetchStream(final String url)throws Exception {
		InputStream is = null;
		if (url != null) {
			// Returns null for a null url or when no network is reported; otherwise the caller
			// receives the live connection stream with a 6000 ms connect timeout.
			if (LoadingHelper.isNetworkAvailable(context)) {
				URL u = new URL(url);
				HttpURLConnection conn = (HttpURLConnection)u.openConnection();
				conn.setRequestMethod("GET");
				conn.setConnectTimeout(6000);
				is = conn.getInputStream();				
			}
		}
		return is;
	}
	
	/**
	 * 下载到本地磁盘缓存。
	 */
	public InputStream downloadToCache(final String url)throws Exception {
		URL u = new URL(url);
		HttpURLConnection conn = (HttpURLConnection)u.openConnection();
		conn.setRequestMethod("GET");
		conn.setConnectTimeout(6000);
		// The whole response is copied into cacheFile and both streams are closed even if the copy
		// throws, then the file is reopened so the caller reads the cached copy.
		InputStream is = conn.getInputStream();
		OutputStream os = new FileOutputStream(cacheFile);
		try {
			StreamUtils.copyStream(is, os);
		} finally {
			os.close();
			is.close();
		}
		return new FileInputStream(cacheFile);
	}
		
	public InputStream postForm(String url, final List<NameValuePair> nameValuePairs)throws Exception {
		InputStream is = null;
		HttpClient httpClient = new DefaultHttpClient();
		HttpPost httpPost = new HttpPost(url);	
		HttpParams httpParams = httpClient.getParams();
		HttpConnectionParams.setConnectionTimeout(httpParams, 6000);
		HttpConnectionParams.setSoTimeout(httpParams, 6000);	
		// Form fields are encoded as UTF-8.
		httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "utf-8"));		
		HttpResponse httpResponse = httpClient.execute(httpPost);	
		HttpEntity httpEntity = httpResponse.getEntity();
		if (httpEntity != null) {
			is = new ByteArrayInputStream(EntityUtils.toByteArray(httpEntity));	
			httpClient.getConnectionManager().shutdown();		
		}
		return is;
	}
	
	public InputStream postMultipart(String url, Map<String, String> params, File file)throws Exception {
		InputStream is = null;			
		if (url != null) {        
	        HttpPost httpPost = new HttpPost(url);
	        HttpClient httpClient = new DefaultHttpClient();	        
	        MultipartEntity multipartEntity = new MultipartEntity();	        
	        if (params != null && !params.isEmpty()) { 
	        	 Iterator<Entry<String, String>> it = params.entrySet().iterator();
				 while (it.hasNext()) {
					 Entry<String, String> p = it.next();
					 // Entries whose value is null, empty or only whitespace are left out of the
					 // request.
					 if (p.getValue() != null&&p.getValue().trim().length() > 0) {
						 multipartEntity.addPart(p.getKey(), new StringBody(p.getValue(), Charset.forName(HTTP.UTF_8)));
					 }
				 }				
			}	        
	        // The request is sent only when the file exists, under the part name "upload";
	        // otherwise nothing is posted and null is returned.
	        if (file != null&&file.exists()) {
	        	 multipartEntity.addPart("upload", new FileBody(file));	
	        	 httpPost.setEntity(multipartEntity);
	        	 
	    		 HttpResponse httpResponse = httpClient.execute(httpPost);	    		 
	    		 // Only a 200 status yields a body; any other status returns null.
	    		 if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
	    			 HttpEntity httpEntity = httpResponse.getEntity();
	    			 if (httpEntity != null) {    				
	    				 is = new ByteArrayInputStream(EntityUtils.toByteArray(httpEntity));
	    			 }
	    		 }	
	    		 httpPost.abort();
	 		
	        }
	        // Runs whether or not a request was sent.
	        httpClient.getConnectionManager().shutdown();
		}
		return is;
	}
}
