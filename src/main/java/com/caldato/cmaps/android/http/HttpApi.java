/*
 * Declares the HTTP operations the app relies on. These cover building GET and POST requests from
 * a URL and name-value pairs, and opening a POST over HttpURLConnection with a string body. They
 * also cover running a request through a Parser to get a MapsType, and posting a string body and
 * returning a string.
 */
package com.caldato.cmaps.android.http;

import com.caldato.cmaps.android.error.MapsException;
import com.caldato.cmaps.android.error.MapsParseException;
import com.caldato.cmaps.android.model.MapsType;
import com.caldato.cmaps.android.parsers.Parser;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;

public interface HttpApi {
    HttpGet createHttpGet(String url, NameValuePair... nameValuePairs);
    HttpPost createHttpPost(String url, NameValuePair... nameValuePairs);
    HttpURLConnection createHttpURLConnectionPost(URL url,String context)throws java.io.IOException;
    String doHttpPost(String url, NameValuePair... nameValuePairs) throws MapsParseException, MapsException, IOException;
	/**
	 * The parser is bounded only by MapsType, so callers must cast the returned value to the
	 * concrete type they expect.
	 */
	MapsType doHttpRequest(HttpRequestBase method, Parser<? extends MapsType> parser) throws MapsParseException,
	MapsException, IOException;
	String doHttpPostJSONObject(String url, String content) throws ClientProtocolException, IOException;
}
