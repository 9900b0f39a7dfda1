/*
 * Sends JSON bodies by HTTP POST with Apache HttpClient and returns the reply text. Each request
 * serializes its argument with Gson, opens a new default client and closes it afterwards. Any
 * failure, including a non-2xx status that BasicResponseHandler turns into an exception, is logged
 * and replaced by the BREAK_CODE text, which callers compare against, as test does.
 */
package com.belnoria.hellodev.zoo.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.HttpClientUtils;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>HTTPS方式请求json数据</p>
 */
public class BelnoriaHttpsClientUtils {

    private static Logger logger = LoggerFactory.getLogger(BelnoriaHttpsClientUtils.class);

    /**
     * Returned in place of a reply whenever a request fails, so it also serves as the failure
     * marker.
     */
    public static final String BREAK_CODE = "https服务连接失败！";

    /**
     * <p>HTTPS方式发送json请求数据</p>
     *
     * @param url
     *            请求地址
     * @param map
     *            请求数据对象
     * @return 返回结果数据
     */
    public static String requestJson(String url, Map<String, Object> map) {
        String result = null;

        CloseableHttpClient httpClient = null;
        ResponseHandler<String> responseHandler = new BasicResponseHandler();
        Gson gson = new Gson();

        try {
            // A new client per call means no connections are shared across calls. The finally
            // block closes it even when execute throws, and closeQuietly tolerates the null left
            // if createDefault itself fails.
            httpClient = HttpClients.createDefault();

            HttpPost httpPost = new HttpPost(url);
            httpPost.setHeader("Content-Type", "application/json;charset=UTF-8");
            // Gson writes the map as a JSON object, so an empty map is sent as {}.
            StringEntity requestEntity = new StringEntity(gson.toJson(map), "utf-8");
            requestEntity.setContentType("text/json");
            httpPost.setEntity(requestEntity);

            result = httpClient.execute(httpPost, responseHandler);
        } catch (Exception ex) {
            logger.error(BREAK_CODE, ex);
            result = BREAK_CODE;
        } finally {
            HttpClientUtils.closeQuietly(httpClient);
        }

        return result;
    }

    /**
     * <p>HTTPS方式发送json请求数据</p>
     *
     * @param url
     *            请求地址
     * @param obj
     *            请求数据对象
     * @return 返回结果数据
     */
    public static String requestJson(String url, Object obj) {
        // Follows the same flow as the Map overload, for any object Gson can serialize. Java picks
        // the Map overload whenever the argument's static type is a Map.
        String result = null;

        CloseableHttpClient httpClient = null;
        ResponseHandler<String> responseHandler = new BasicResponseHandler();
        Gson gson = new Gson();

        try {
            httpClient = HttpClients.createDefault();

            HttpPost httpPost = new HttpPost(url);
            httpPost.setHeader("Content-Type", "application/json;charset=UTF-8");
            StringEntity requestEntity = new StringEntity(gson.toJson(obj), "utf-8");
            requestEntity.setContentType("text/json");
            httpPost.setEntity(requestEntity);

            result = httpClient.execute(httpPost, responseHandler);
        } catch (Exception ex) {
            logger.error(BREAK_CODE, ex);
            result = BREAK_CODE;
        } finally {
            HttpClientUtils.closeQuietly(httpClient);
        }

        return result;
    }
    
    
    /**
     * Posts an empty JSON object "{}" and parses the reply as a map, unless the request failed.
     */
    public void test() {
        String url = "http://api.etherscan.io/api?module=account&action=txlist&address=0x0000000000000000000000000000000000000001&startblock=0&endblock=99999999&sort=asc&apikey=YOUR_ETHERSCAN_API_KEY";
        Map<String, Object> createMap = new HashMap<String, Object>();
        String httpOrgCreateTestRtn = BelnoriaHttpsClientUtils.requestJson(url, createMap);

        Map<String, Object> returnMap = new HashMap<String, Object>();

        logger.info("message:" + httpOrgCreateTestRtn.toString());
        if (BREAK_CODE.equals(httpOrgCreateTestRtn)) {
            return;
        }
        // The anonymous TypeToken subclass keeps the Map<String, Object> type at runtime so Gson
        // can build a map; numbers in the reply come back as Double.
        returnMap = new Gson().fromJson(httpOrgCreateTestRtn, new TypeToken<Map<String, Object>>() {}.getType());
        System.out.println(returnMap);
    }
}
