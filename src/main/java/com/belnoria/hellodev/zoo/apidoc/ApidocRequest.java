/*
 * Posts API documentation data and project lookups as JSON to a remote apidoc server and reads the
 * JSON reply. Both methods build the URL from the given address plus a fixed path and treat the
 * client's BREAK_CODE reply as a failed request. They then check the integer "result" field,
 * printing each failure to stderr and returning a neutral value ("" or 0) instead of throwing.
 */
package com.belnoria.hellodev.zoo.apidoc;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belnoria.hellodev.zoo.apidoc.model.ApidocParam;
import com.belnoria.hellodev.zoo.utils.BelnoriaHttpsClientUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApidocRequest {
	
	/**
	 * Returns the server's message only when result is 0; a failed request, a missing result or a
	 * non-zero result all give "".
	 */
	public static String addOneCtrollerApis(List<ApidocParam> rest, String address) {
		String url = address+"/api/apidoc/addapis";
		String response = BelnoriaHttpsClientUtils.requestJson(url,rest);
		if(BelnoriaHttpsClientUtils.BREAK_CODE.equals(response)){
			System.err.println("add one apis error!"+response);
			return "";
		}

		JSONObject jobj = JSON.parseObject(response);
		Integer result = jobj.getInteger("result");
		if(result == null){
			System.err.println("add one apis error!(result = null)");
			return "";
		}
		Integer newnum = jobj.getInteger("newnum");
		Integer updatenum = jobj.getInteger("updatenum");
		String message = jobj.getString("message");
		// Missing counts or message are only logged and execution goes on, so a reply with result
		// 0 and no message returns null.
		if(newnum == null || updatenum == null || message == null)
			System.err.println("add one apis error!(newnum == null || updatenum == null || message == null)");
		if(result != 0){
			System.err.println("add one apis error!"+message);
			return "";
		}
		System.out.println("add one apis success! newnum:"+newnum+", updatenum:"+updatenum);
		return message;
	}

	/**
	 * Gives the reply's data field as the project id, or 0 when the request fails or result or
	 * data is missing.
	 */
	public static Integer getProjectId(String appkey, String address) {
		String url = address+"/api/apidoc/projectid";
		Map<String, Object> createMap = new HashMap<>();
		createMap.put("appkey", appkey);
		String response = BelnoriaHttpsClientUtils.requestJson(url,createMap);
		if(BelnoriaHttpsClientUtils.BREAK_CODE.equals(response)){
			System.err.println("add one apis error!"+response);
			return 0;
		}
		
		JSONObject jobj = JSON.parseObject(response);
		Integer result = jobj.getInteger("result");
		Integer projectid = jobj.getInteger("data");
		if(result == null){
			System.err.println("add one apis error!(result = null)");
			return 0;
		}
		if(projectid == null){
			System.err.println("add one apis error!(projectid = null)");
			return 0;
		}
		return projectid;
	}
}
