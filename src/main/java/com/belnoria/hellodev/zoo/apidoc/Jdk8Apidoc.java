/*
 * Scans a source tree for controller and PO classes, pairs each controller with a PO by name, and
 * posts one API doc entry per suitable controller method. init fills the shared static lists
 * through the two javadoc scanners and fetches the project id. addOneApi then finds a controller
 * and its PO, and generateOneControllerApi builds ApidocParam records whose request parameters and
 * success example come from the PO's fields, sending them through ApidocRequest. addOneApi returns
 * early with a message until init has returned 0.
 */
package com.belnoria.hellodev.zoo.apidoc;

import com.alibaba.fastjson.JSON;
import com.belnoria.hellodev.zoo.apidoc.model.ApidocParam;
import com.belnoria.hellodev.zoo.scanner.ControllerClassInfo;
import com.belnoria.hellodev.zoo.scanner.Jdk8ControllerScanner;
import com.belnoria.hellodev.zoo.scanner.Jdk8PoScanner;
import com.belnoria.hellodev.zoo.scanner.MethodInfo;
import com.belnoria.hellodev.zoo.scanner.PoClassInfo;
import com.belnoria.hellodev.zoo.scanner.PoFieldInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * All state is static and a successful init runs once per JVM; later calls return -1 without
 * rescanning.
 */
public class Jdk8Apidoc {

	private static List<ControllerClassInfo> controllerlist;
	private static List<PoClassInfo> polist;
	/**
	 * Empty until init succeeds; addOneApi treats "" as not initialized.
	 */
	private static String packagename = "";
	/**
	 * Set by init from ApidocRequest.getProjectId and copied into every generated ApidocParam.
	 */
	private static Integer projectid = 0;
	
	/**
	 * Server base address used by the three-argument init; init overwrites it with addr before the
	 * project lookup and does not restore it on -2, so a later three-argument call reuses the last
	 * addr.
	 */
	private static String address = "http://203.0.113.10:8090";

	public static int init(String packageName, String sourcedir, String appkey){
		return init(packageName,sourcedir,appkey,address);
	}
	
	/**
	 * Returns 0 on success, -1 when a previous init left either list set, and -2 when no project
	 * id is obtained. Controllers are read from packageName + ".controller" and POs from
	 * packageName + ".po", and both scans run before the project lookup.
	 */
	public static int init(String packageName, String sourcedir, String appkey, String addr) {
		
		// A -2 from init clears both lists, so init can be called again.
		if(controllerlist != null || polist != null){
			System.out.println("init has been called before!");
			return -1;
		}
		
		packagename = packageName;
		controllerlist = Jdk8ControllerScanner.getControllerClasses(sourcedir, packagename+".controller");
		polist = Jdk8PoScanner.getPoClasses(sourcedir, packagename+".po");
		
		System.out.println("Jdk8Apidoc init success!");
		address = addr;
		projectid = ApidocRequest.getProjectId(appkey,address);
		// getProjectId returns 0 when the request fails or the reply lacks result or data.
		if(projectid == 0){
			System.out.println("Jdk8Apidoc init faild, cannot getappkey!");
			controllerlist = null;
			polist = null;
			packagename = "";
			return -2;
		}
		
		return 0;
	}
	
	/**
	 * Returns null before init, otherwise a new list of controller simple names; a failed scan
	 * gives an empty list, not null.
	 */
	public static List<String> getContollerList(){
		if(controllerlist == null){
			System.err.println("please call init first!");
			return null;
		}
		
		List<String> controllers = new ArrayList<>();
		for(ControllerClassInfo c : controllerlist){
			controllers.add(c.getClassname());
		}
		return controllers;
	}
	
	/**
	 * Same contract as getContollerList, for PO class names.
	 */
	public static List<String> getPoList(){
		if(polist == null){
			System.err.println("please call init first!");
			return null;
		}
		
		List<String> pos = new ArrayList<>();
		for(PoClassInfo p : polist){
			pos.add(p.getClassname());
		}
		return pos;
	}
	
	/**
	 * 查找classname对应的po类，生成接口文档并发送到指定地址
	 */
	public static void addOneApi(String controllerClassName){
		if(controllerClassName == null || "".equals(controllerClassName)){
			System.err.println("param missed!");
			return;
		}
		
		// All three must be set; after a -2 from init they are cleared, so this returns here.
		if(controllerlist == null || polist == null || "".equals(packagename)){
			System.err.println("please call init first!");
			return;
		}
		
		// Takes the first controller whose simple name equals the argument exactly; matching is
		// case-sensitive.
		ControllerClassInfo cc = null;
		for(ControllerClassInfo c : controllerlist){
			if(c.getClassname().equals(controllerClassName)){
				cc = c;break;
			}
		}
		if(cc == null){
			System.err.println("cannot find the controller:"+controllerClassName+"!");
			return;
		}
		
		// Every "Controller" is removed, so "UserController" becomes "User", which must match a PO
		// name with its trailing "Po" removed.
		String clazzname = cc.getClassname().replaceAll("Controller", "");
		// For example "UserController" gives "User", which getPoClassInfo matches to a PO named
		// "UserPo"; with no match the class is only logged and nothing is sent.
		PoClassInfo pc = getPoClassInfo(clazzname,polist);
		if(pc !=null)
			generateOneControllerApi(cc,pc,projectid);
		else
			System.err.println("class="+clazzname+", has no poclass, skip...");
	}
	
	/**
	 * 根据cc，pc生成所有的apis
	 */
	private static void generateOneControllerApi(ControllerClassInfo cc,
			PoClassInfo pc, int projectid) {
		// Every remaining method gets an identical request parameter list built from all PO
		// fields, so the doc describes the PO rather than the method's own parameter.
		List<ApidocParam> apilist = new ArrayList<>();
		
		int methodnum = 0;
		// Methods named count and methods without exactly one parameter are skipped.
		for(MethodInfo mi : cc.getMethodlist()){
			if(mi.getName().equals("count")){
				continue;
			}
			if(mi.getParams().size() != 1){
				System.err.println("class="+cc.getClassname()+", method="+mi.getName()+" 参数不等于1, skip...");
				continue;
			}
			List<RequestContent> params = new ArrayList<>();
			for(PoFieldInfo pf : pc.getFieldlist()){
				// RequestContent is an inner class, so each instance needs an enclosing Jdk8Apidoc
				// object; a throwaway one is created per field.
				RequestContent rc = (new Jdk8Apidoc()).new RequestContent(pf.getName(),transferType(pf.getType()),pf.getOrginalComment(),pf.getRequire());
				params.add(rc);
			}
			
			String clazzname = cc.getClassname().replace("Controller", "");
			ApidocParam api = new ApidocParam();
			api.setProjectid(projectid);
			api.setStar(0);
			api.setGroupname("/");
			api.setProtocal("HTTP");
			api.setName(clazzname+"."+mi.getName());
			// The URI joins the class and method mapping values, e.g. "/user" + "/list" gives
			// "/user/list"; either part is "" when the scanner found no value.
			api.setUri(cc.getValue()+mi.getValue());
			api.setMethod("POST");
			api.setStatus(4);
			api.setAuto(1);
			api.setHeader("{\"User-Token\":\"token-string\", \"Content-Type\":\"application/json\"}");
			api.setReqparamtype(1);
			api.setReqparamcontent(JSON.toJSONString(params));
			api.setHttpcode(200);
			api.setRsptype(1);
			api.setRspcontent("{\"result\":\"0成功，非0失败\",\"message\":\"操作成功或失败的提示\",\"total\":\"查询列表时，表示列表元素总数\",\"data\":\"参考示例\"}");
			api.setFailexample("{\r\n    \"result\":-1,\r\n    \"message\":\"错误信息提示\",\r\n    \"total\":0,\r\n    \"data\":null\r\n}");
			
			// The success example is written with tabs and CRLF, and the tabs become four spaces
			// when stored; each PO field appears as its name mapped to its simple type, e.g.
			// "id":"Integer".
			String success = "{\r\n	\"result\":0,\r\n	\"message\":\"成功提示\",\r\n	\"total\":0,\r\n	\"data\":{\r\n";
			String fields = "";
			for(PoFieldInfo pf : pc.getFieldlist()){
				fields += "		\""+pf.getName()+"\":\""+pf.getType()+"\",\r\n";
			}
			// With fields id and name the text ends in "name":"String",\r\n; cutting three chars
			// and adding \r\n leaves the last entry without a comma. With no PO fields, data is an
			// empty object.
			if(fields.endsWith(",\r\n")){
				fields = fields.substring(0, fields.length()-3)+"\r\n";//drop the trailing comma
			}
			success+=fields;
			success+="	}\r\n}";
			api.setSuccessexample(success.replace("	", "    "));
			
			methodnum++;
			apilist.add(api);
		}
		
		System.out.println("start add "+cc.getClassname()+"'s apis("+methodnum+"), waiting...");
		// Sends even when every method was skipped and apilist is empty; the returned message is
		// ignored.
		ApidocRequest.addOneCtrollerApis(apilist, address);
	}


	/**
	 * Returns the first PO whose name without a trailing "Po" equals clazzname, or null.
	 */
	private static PoClassInfo getPoClassInfo(String clazzname, List<PoClassInfo> clist) {
		PoClassInfo pc = null;
		for(PoClassInfo p : clist){
			// Only the trailing "Po" is removed, so "UserPo" becomes "User".
			if(clazzname.equals(p.getClassname().replaceAll("Po$", ""))){
				pc = p;break;
			}
		}
		return pc;
	}
	
	/**
	 * Keeps "file" and maps any other type to "text"; t must not be null, since equals is called
	 * on it.
	 */
	private static String transferType(String t){
		String type = t;
		if(!t.equals("file")){
			type = "text";
		}
		return type;
	}
	
	/**
	 * Serialized by fastjson through its getters into reqparamcontent, giving one JSON object per
	 * PO field with keys name, type, comment and require.
	 */
	public class RequestContent{
		private String name;//参数名
		private String type;//参数类型
		private String comment;//参数描述
		private Boolean require;//是否必须
		
		public RequestContent(String name,String type,String comment,Boolean require){
			this.name = name;
			this.type = type;
			this.comment = comment;
			this.require = require;
		}

		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public String getType() {
			return type;
		}
		public void setType(String type) {
			this.type = type;
		}
		public String getComment() {
			return comment;
		}
		public void setComment(String comment) {
			this.comment = comment;
		}
		public Boolean getRequire() {
			return require;
		}
		public void setRequire(Boolean require) {
			this.require = require;
		}
	}
}
