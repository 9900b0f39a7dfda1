/*
 * Carries one API's data to the apidoc server. It is write-only: there are setters but no getters,
 * because Gson reads the private fields directly. Each field name therefore becomes a JSON key
 * exactly as spelled, protocal included, and renaming a field changes what the server receives. By
 * Gson's default, fields that are never set are left out of the JSON.
 */
package com.belnoria.hellodev.zoo.apidoc.model;

/**
 * One API as the apidoc server stores it. Gson sends it by its fields.
 */
public class ApidocParam {

	private Integer projectid;
	private Integer star;
	private String groupname;
	private String protocal;
	/**
	 * ApidocTest finds the name "User.list" for UserController's list method.
	 */
	private String name;
	private String uri;
	private String method;
	private Integer status;
	private Integer auto;
	private String header;
	private Integer reqparamtype;
	/**
	 * Holds a JSON array as text, one object per parameter with name, comment, require and type,
	 * which ApidocTest parses back.
	 */
	private String reqparamcontent;
	private Integer httpcode;
	private Integer rsptype;
	private String rspcontent;
	private String failexample;
	/**
	 * Holds a JSON text, written with CRLF line breaks, whose data fields carry their Java type
	 * names as values.
	 */
	private String successexample;

	public void setProjectid(Integer projectid) {
		this.projectid = projectid;
	}

	public void setStar(Integer star) {
		this.star = star;
	}

	public void setGroupname(String groupname) {
		this.groupname = groupname;
	}

	public void setProtocal(String protocal) {
		this.protocal = protocal;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public void setAuto(Integer auto) {
		this.auto = auto;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	public void setReqparamtype(Integer reqparamtype) {
		this.reqparamtype = reqparamtype;
	}

	public void setReqparamcontent(String reqparamcontent) {
		this.reqparamcontent = reqparamcontent;
	}

	public void setHttpcode(Integer httpcode) {
		this.httpcode = httpcode;
	}

	public void setRsptype(Integer rsptype) {
		this.rsptype = rsptype;
	}

	public void setRspcontent(String rspcontent) {
		this.rspcontent = rspcontent;
	}

	public void setFailexample(String failexample) {
		this.failexample = failexample;
	}

	public void setSuccessexample(String successexample) {
		this.successexample = successexample;
	}
}
