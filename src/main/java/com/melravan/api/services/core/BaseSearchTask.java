/*
 * Runs one search request for a query of type T and turns the response into a result of type V,
 * while subclasses supply the URL, the parameter pairs, the encryption choice and the parsing.
 * execute() calls doRequest(), which builds the request from getParamPairs() and sends it through
 * HttpConnector. Plain requests and encrypted non-search URLs go out as a POST; encrypted search
 * URLs go out as a GET carrying DesUtil-encrypted parameters. The response is copied into memory
 * and handed to parseResponse(). Failures surface as SearchException and are retried up to
 * maxRetries attempts, retryDelaySeconds apart, and onFailure() runs before the last one is
 * rethrown.
 */
package com.melravan.api.services.core;

import android.content.Context;
import android.util.Log;

import com.melravan.api.mapcore.util.AppInfo;
import com.melravan.api.maps.DesUtil;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.Proxy;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseSearchTask<T, V> {
	protected Context context;
	protected Proxy proxy;
	protected T query;
	/**
	 * Counts attempts, not extra retries; with the constructor's value of 1 the first failure is
	 * rethrown without any pause.
	 */
	protected int maxRetries = 1;
	/**
	 * Pause between attempts in seconds, multiplied by 1000 for Thread.sleep; the constructor
	 * replaces this 0 with 2.
	 */
	protected int retryDelaySeconds = 0;
	protected String appKey = "";
	protected String appChannel = "";
	/**
	 * URL of the most recent request; the encrypted non-search path posts to getUrl() without
	 * updating it.
	 */
	protected String requestUrl ="";
	private String logTag = BaseSearchTask.class.getSimpleName();
	/**
	 * Creates a search task for the given condition; proxy is null when no
	 * proxy is used.
	 * 
	 * @param context
	 *            the content.
	 * @param query
	 *            the condition.
	 * @param proxy
	 *            the proxy.
	 */
	public BaseSearchTask(Context context, T query, Proxy proxy, String sn) {
		this.context = context;
		this.proxy = proxy;
		this.query = query;
		maxRetries = 1;
		retryDelaySeconds = 2;
		// This key is what appendAppKey adds as the ak pair of unencrypted requests.
		appKey = AppParams.getAppKey(context);
		appChannel = AppParams.getChannel(context);
	}

	/**
	 * Content information in the input stream is read as a string.
	 * 
	 * @param is
	 *            inputStream
	 * @return the content, one line per read line
	 */
	public static String readStream(InputStream is) throws IOException {
		// InputStreamReader without a charset decodes with the platform default, whereas
		// readString always decodes as UTF-8.
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();
		String line = null;
		try {
			while ((line = reader.readLine()) != null) {
				// Every line gets a single newline, so CR LF endings are normalized and a trailing
				// newline appears: a stream holding a, CR LF, b becomes "a\nb\n".
				sb.append(line + "\n");
			}
		} finally {
			try {
				// The stream is closed even when reading fails; a failure to close is only
				// printed.
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}

	/**
	 * Copies the stream into memory and closes it.
	 * 
	 * @param stream
	 * @return an in-memory InputStream with the same content
	 * @throws SearchException
	 */
	private static InputStream copyStream(InputStream stream)
			throws SearchException {
		// Buffers the whole response so doRequest can close the connection in its finally block
		// while parseResponse still reads the data.
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[2048];
		int b = -1;
		try {
			while ((b = stream.read(buffer)) > -1) {
				outStream.write(buffer, 0, b);
				outStream.flush();
			}
			return new ByteArrayInputStream(outStream.toByteArray());
		} catch (IOException e) {
			// Read failures become SearchException so doRequest's retry loop treats them like
			// network errors.
			throw new SearchException("IO 操作异常 - IOException");
		} finally {
			try {
				outStream.close();
			} catch (IOException e) {
				throw new SearchException("IO 操作异常 - IOException");
			}
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
					throw new SearchException("IO 操作异常 - IOException");
				}
			}
		}
	}

	private V doRequest() throws SearchException {
		InputStream in = null;
		HttpURLConnection urlConnection = null;
		V result = null;
		int retry = 0;
		// Each pass is one attempt. Success breaks out; a SearchException either sleeps and tries
		// again or, on the last attempt, calls onFailure and rethrows the same message. With
		// maxRetries 3 and a delay of 2 there are up to three attempts with 2 s pauses between
		// them.
		while (retry < maxRetries) {
			try {
				// Plain path: the parameter pairs plus the ak pair are posted as the request body
				// to getUrl().
				if (!isEncrypted()) {
					requestUrl = getUrl();
					byte[] requestBytes = buildRequestBytes();
					urlConnection = HttpConnector.openPostConnection(requestUrl, requestBytes, proxy);
					in = openInputStream(urlConnection);
					result = parseStream(in);
				} else {
					StringBuilder sb = new StringBuilder(buildParamString());
					// URLs containing "search" are sent as a GET with the encrypted JSON in param
					// followed by ak; other encrypted URLs get the raw parameter string as a POST
					// body, without ak.
					if (getUrl().contains("search")) {
						String ak = AppParams.getAccessKey(context, AppParams.accessKeyName);
						String param = encryptParams(sb.toString());
						// getUrl() is appended to directly, so it has to end with a separator such
						// as "?" for param to start its own query parameter.
						String urlWithoutKey = getUrl() + "param=" + param;
						requestUrl = urlWithoutKey + "&ak=" + ak;
						// Only the URL without the ak value is logged.
						Log.d(logTag, urlWithoutKey);
						urlConnection = HttpConnector.openConnection(requestUrl, proxy);
						in = openInputStream(urlConnection);

						String readStream = "";
						try {
							String response = readStream(in);
							Log.d(logTag, response);
							// The response body is itself encrypted; it is trimmed to drop the
							// newline readStream adds, then decrypted as UTF-8 text.
							readStream = DesUtil.getInstance().decrypt(response.trim(), "UTF-8");
							Log.d(logTag, readStream);
						} catch (IOException e) {
							throw new SearchException("IO 操作异常 - IOException");
						} catch (IllegalBlockSizeException e) {
							throw new SearchException("解密失败 - IllegalBlockSizeException");
						} catch (BadPaddingException e) {
							throw new SearchException("解密失败 - BadPaddingException");
						}
						result = parseStream(new ByteArrayInputStream(readStream.getBytes()));
					} else {
						Log.d(logTag, sb.toString());
						urlConnection = HttpConnector.openPostConnection(getUrl(), sb.toString().getBytes(), proxy);
						in = openInputStream(urlConnection);
						result =parseStream(in);
					}
				}
				// Reached only after parsing succeeded, so no further attempt is made.
				break;
			} catch (SearchException e) {
				retry++;
				if (retry >= maxRetries) {
					onFailure();
					throw new SearchException(e.getErrorMessage());
				} else {
					try {
						// An interrupt during the pause ends the loop with a SearchException
						// instead of another attempt.
						Thread.sleep(retryDelaySeconds * 1000);
					} catch (InterruptedException exception) {
						throw new SearchException(exception.getMessage());
					}
				}
			} finally {
				// Runs after every attempt, successful or not, so each attempt closes its stream
				// and connection before the next one opens; parseStream has already copied the
				// data by then.
				if (in != null) {
					try {
						in.close();
						in = null;
					} catch (IOException e) {
						throw new SearchException("IO 操作异常 - IOException");
					}
				}
				if (urlConnection != null) {
					urlConnection.disconnect();
					urlConnection = null;
				}

			}
		}
		// Stays null only when maxRetries is 0 or less and no attempt runs; otherwise it is
		// whatever parseResponse returned.
		return result;
	}

	/**
	 * Subclass hook, called once just before the final error is rethrown; this default does
	 * nothing.
	 */
	protected V onFailure() {
		return null;
	}

	/**
	 * Selects between the plain POST path and the two encrypted paths of doRequest.
	 */
	protected abstract boolean isEncrypted();

	protected abstract String getUrl();

	private String buildParamString() {
		// Pairs are concatenated with no separator, so each element has to carry its own "&":
		// {"a=1", "&b=2"} yields "a=1&b=2".
		String[] paramPairs = getParamPairs();
		if (paramPairs ==null)
			return "";
		StringBuilder sb = new StringBuilder();
		if (paramPairs != null) {
			for (String string : paramPairs) {
				sb.append(string);
			}
		}
		Log.d(logTag, sb.toString());
		return sb.toString();
	}

	protected abstract String[] getParamPairs();

	public V execute() throws SearchException {
		// A null query returns null without any network call.
		if (query != null) {
			return doRequest();
		} else {
			return null;
		}
	}

	/**
	 * Reads raw bytes and decodes them as UTF-8, closing the stream afterwards; if the encoding
	 * were rejected the result would stay empty.
	 */
	protected String readString(InputStream inputStream) throws SearchException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			byte[] buffer = new byte[1024];
			int count = 0;
			while ((count = inputStream.read(buffer)) != -1) {
				baos.write(buffer, 0, count);
				baos.flush();
			}
		} catch (IOException e) {
			throw new SearchException("IO 操作异常 - IOException");
		} finally {
			try {
				baos.close();
			} catch (IOException e) {
				throw new SearchException("IO 操作异常 - IOException");
			}
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					throw new SearchException("IO 操作异常 - IOException");
				}
			}
		}
		String responseStreamStr = "";
		try {
			responseStreamStr = new String(baos.toByteArray(), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return responseStreamStr;
	}

	protected byte[] buildRequestBytes() {
		StringBuilder sb = new StringBuilder(buildParamString());
		Log.d(logTag, sb.toString());
		// The ak pair is joined with "&" only when other pairs exist: "keywords=x" becomes
		// "keywords=x&ak=" plus appKey, and an empty string becomes just "ak=" plus appKey.
		if (!sb.toString().equals(""))
			sb.append("&");
		appendAppKey(sb);
		return sb.toString().getBytes();
	}

	public String encryptParams(String param) {
		// Turns "k=v&..." text into a JSON object. Values containing "=" are rejoined, so "q=a=b"
		// maps q to "a=b". Pieces without "=" or with an empty value such as "k=" are dropped,
		// since split removes trailing empty strings. A repeated key keeps its last value.
		String[] params = param.split("&");
		JSONObject json = new JSONObject();
		String[] kv;
		String key;
		String value;
		for (int i = 0; i < params.length; i++) {
			kv = params[i].split("=");
			if (kv.length >= 2) {
				key = kv[0];
				value = kv[1];
				for (int j = 2; j < kv.length; j++) {
					value = value + "=" + kv[j];
				}
				
				try {
					// The ak pair stays out of the encrypted payload; doRequest sends it in plain
					// text beside param.
					if(!key.equals("ak"))
						json.put(key, value);
				
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		try {
			// Each payload also carries the package name and the AppInfo.getSHA1 value.
			json.put("appPackageName", AppParams.getPackageName(context));
			json.put("appCerSha1", AppInfo.getSHA1(context));
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		try {
			Log.d(logTag, json.toString());
			return DesUtil.getInstance().encrypt(json.toString());
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
		} catch (BadPaddingException e) {
			e.printStackTrace();
		}
		// A cipher failure is only printed and yields an empty param value.
		return "";
	}

	protected abstract V parseResponse(InputStream inputstream)
			throws SearchException;

	private V parseStream(InputStream stream) throws SearchException {
		// Parsing works on the in-memory copy, so parseResponse never reads from the live
		// connection.
		stream = copyStream(stream);
		return parseResponse(stream);
	}

	private void appendAppKey(StringBuilder sb) {
		if (sb != null) {
			sb.append("ak=");
			sb.append(appKey);
		}
	}

	protected InputStream openInputStream(HttpURLConnection urlConnection)
			throws SearchException {
		InputStream getInputStream = null;
		// The specific IOException subclasses are caught first so each gets its own message; the
		// general IOException catch has to stay last.
		try {
			getInputStream = urlConnection.getInputStream();
		} catch (ProtocolException e) {
			throw new SearchException("协议解析错误 - ProtocolException");
		} catch (UnknownHostException e) {
			throw new SearchException("未知主机 - UnKnowHostException");
		} catch (UnknownServiceException e) {
			throw new SearchException("服务器连接失败 - UnknownServiceException");
		} catch (IOException e) {
			throw new SearchException("IO 操作异常 - IOException");
		}
		return getInputStream;
	}

}
