/*
 * Builds, as strings, the TypeScript source of three Angular components for one po class: an add
 * form, an update form and a list page. Each component extends BaseRecordComponent typed on the po
 * and uses a service named after it. Each generator strips a trailing "Po" for the class prefix
 * and lowercases its first letter for paths, selectors and routes, so "UserPo" gives
 * AddUserComponent, selector app-add-user and route /test/list-user. The list page's update()
 * stores the record's primary key in localStorage under 'id' before navigating. The update page's
 * ngOnInit reads that key back and loads the record through the service's detail call, so the
 * update page only works when reached from the list page.
 */
package com.belnoria.hellodev.zoo.angular6.testpages;

import com.belnoria.hellodev.zoo.angular6.models.ModelZoo;
import com.belnoria.hellodev.zoo.scanner.PoClassInfo;
import com.belnoria.hellodev.zoo.scanner.PoFieldInfo;
import com.belnoria.hellodev.zoo.utils.BelnoriaStringUtils;

/**
 * 生成 add-${po}.component.ts， list-${po}.component.ts， update-${po}.component.ts 
 *
 */
public class TSCodegen {
	
	/**
	 * The add form names each control t_<field> and covers only fields not flagged primary.
	 * copy4Post copies these values back onto the plain field names before the service's add call.
	 */
	public static String getAddComponentTs(PoClassInfo pc) {
		String uppername = pc.getClassname().replaceAll("Po$", "");
		String lowername = BelnoriaStringUtils.lowercaseFirst(uppername);
		
		StringBuilder sb = new StringBuilder();
		
		sb.append(
				"import {Component, Injector} from '@angular/core';\r\n" + 
				"import {BaseRecordComponent} from '../../components/zt-base/baseRecord.component';\r\n" + 
				"import {FormBuilder, FormGroup, Validators} from '@angular/forms';\r\n" + 
				"\r\n");
		
		sb.append("import {" + uppername +"Service} from '../../services/"+lowername+".service';\r\n"
			+ "import {"+uppername+"Po} from '../../models/"+lowername+"Po';\r\n" 
			+ "\r\n");
		
		sb.append("@Component({\r\n" + 
				"    selector: 'app-add-"+lowername+"',\r\n" + 
				"    templateUrl: './add-"+lowername+".component.html',\r\n" + 
				"    styleUrls: ['./add-"+lowername+".component.scss'],\r\n" + 
				"    host: {\r\n" + 
				"        '[class.sd-content]': 'true',\r\n" + 
				"    },\r\n" + 
				"})\r\n" +
				"\r\n");
		
		sb.append("export class Add"+uppername+"Component extends BaseRecordComponent"
				+"<"+ uppername + "Po> {\r\n");
		
		sb.append("    public form: FormGroup;\r\n\r\n");
		
		sb.append("    constructor(protected injector: Injector, private fb: FormBuilder,\r\n" + 
				"                protected "+lowername+"Service: "+uppername+"Service) {\r\n" + 
				"        super(injector, "+uppername+"Po, "+lowername+"Service);\r\n" + 
				"        this."+lowername+"Service = injector.get("+uppername+"Service);\r\n" + 
				"    }\r\n\r\n");
		
		sb.append("    public submitForm(): void {\r\n" + 
				"        for (const i in this.form.controls) {\r\n" + 
				"            this.form.controls[i].markAsDirty();\r\n" + 
				"            this.form.controls[i].updateValueAndValidity();\r\n" + 
				"        }\r\n" + 
				"        if (this.form.valid) {\r\n" + 
				"            this."+lowername+"Service.add(this.copy4Post(this.form.value)).subscribe(" +
				"(res) => {\r\n" + 
				"                this.messageService.success(\"操作成功\");\r\n" + 
				"                this.router.navigate(['/test/list-"+lowername+"']);\r\n" + 
				"            });\r\n" + 
				"        }\r\n" + 
				"    }\r\n\r\n");
		
		sb.append("    /**\r\n" + 
				"     * 初始化方法\r\n" + 
				"     */\r\n" + 
				"    public ngOnInit(): void {\r\n" + 
				"        this.form = this.fb.group({\r\n");
		// A field's validators are built as a comma list. The require flag adds
		// Validators.required, and a non-zero maxsize adds Validators.maxLength. For example, a
		// required field with maxsize 20 yields "Validators.required, Validators.maxLength(20)",
		// while a field with neither yields empty brackets.
		for(PoFieldInfo field : pc.getFieldlist()) {
			if(field.getPrimary()) continue;
			String validate = "";
			if(field.getRequire()) {
				validate = validate.concat("Validators.required, ");
			}
			
			if(field.getMaxsize() != 0) {
				validate = validate.concat("Validators.maxLength("+field.getMaxsize()+"), ");
			}
			
			// Cutting at the last comma drops the trailing ", " left by the concatenations above.
			// An empty string is left as it is.
			validate = BelnoriaStringUtils.isEmpty(validate) ? "" : validate.substring(0, validate.lastIndexOf(","));
			
			// Every control starts with '' as its initial value.
			sb.append("            t_"+field.getName()+": ['', ["+ validate +"]],\r\n");
		}
		
		sb.append("        });\r\n" + 
				"    }\r\n\r\n");
		
		sb.append(	"    /**\r\n" + 
				"     * 回退\r\n" + 
				"     */\r\n" + 
				"    public back() {\r\n" + 
				"        this.router.navigate(['/test/list-"+lowername+"']);\r\n" + 
				"    }\r\n\r\n");
		
		sb.append("    /**\n" + 
				"     * 提交前元素内容拷贝\n" + 
				"     */\n" + 
				"    public copy4Post("+lowername+": "+uppername+"Po) {\r\n");
		
		// The generated copy4Post emits lines such as "user.name = user.t_name;" for each
		// non-primary field, editing and returning the form value itself. The t_ properties stay
		// on the object, and the primary key is never set.
		for(PoFieldInfo field : pc.getFieldlist()) {
			if(field.getPrimary()) continue;
			sb.append("        "+lowername+"."+field.getName()+" = "+lowername+".t_"+field.getName()+";\r\n");
		}
		
		sb.append("        return "+lowername+";\r\n" + 
				"    }\r\n" + 
				"\r\n" + 
				"}\r\n");
		
		return sb.toString();
	}
	
	
	/**
	 * The update form names its controls after the fields directly, including the primary key, so
	 * form.value sent to update carries the key. form.setValue needs a value for every control,
	 * which copyContent provides.
	 */
	public static String getUpdateComponentTs(PoClassInfo pc) {
		String uppername = pc.getClassname().replaceAll("Po$", "");
		String lowername = BelnoriaStringUtils.lowercaseFirst(uppername);
		
		StringBuilder sb = new StringBuilder();
		
		sb.append(
				"import {Component, Injector} from '@angular/core';\r\n" +
				"import {BaseRecordComponent} from '../../components/zt-base/baseRecord.component';\r\n" +
				"import {FormBuilder, FormGroup, Validators} from '@angular/forms';\r\n"
				);
		
		sb.append("import {" + uppername +"Service} from '../../services/"+lowername+".service';\r\n"
			+ "import {"+uppername+"Po} from '../../models/"+lowername+"Po';\r\n"
			);
		
		sb.append("@Component({\r\n" + 
				"    selector: 'app-update-"+lowername+"',\r\n" + 
				"    templateUrl: './update-"+lowername+".component.html',\r\n" + 
				"    styleUrls: ['./update-"+lowername+".component.scss'],\r\n" + 
				"    host: {\r\n" + 
				"        '[class.sd-content]': 'true',\r\n" + 
				"    },\r\n" + 
				"})\r\n" +
				"\r\n");
		
		sb.append("export class Update"+uppername+"Component extends "
				+" BaseRecordComponent"
				+"<"+ uppername + "Po> {\r\n");
		
		sb.append("    public form: FormGroup;\r\n\r\n");
		
		sb.append("    constructor(protected injector: Injector, private fb: FormBuilder,\r\n" + 
				"                     protected "+lowername+"Service: "+uppername+"Service) {\r\n" + 
				"        super(injector, "+uppername +"Po, "+ lowername+"Service);\r\n" + 
				"        this."+lowername+"Service = injector.get("+uppername+"Service);\r\n" + 
				"    }\r\n\r\n");
		
		sb.append("    public submitForm(): void {\r\n" + 
				"        for (const i in this.form.controls) {\r\n" + 
				"            this.form.controls[i].markAsDirty();\r\n" + 
				"            this.form.controls[i].updateValueAndValidity();\r\n" + 
				"        }\r\n" + 
				"        if (this.form.valid) {\r\n" + 
				"            this."+lowername+"Service.update(this.form.value).subscribe((res) => {\r\n" + 
				"                this.messageService.success('操作成功');\r\n" + 
				"                this.router.navigate(['/test/list-"+lowername+"']);\r\n" + 
				"            });\r\n" + 
				"        }\r\n" + 
				"    }\r\n\r\n");
		
		sb.append("    /**\r\n" + 
				"     * 初始化方法\r\n" + 
				"     */\r\n" + 
				"    public ngOnInit(): void {\r\n" + 
				"        const id = localStorage.getItem('id');\r\n" + 
				"        this.form = this.fb.group({\n");
		// Only the first field flagged primary sets the key name and its Angular type, which comes
		// from ModelZoo.javaType2AngularType. The type is emitted with its first letter uppercased
		// as the conversion of the stored id. For example, if the type is "number", the line reads
		// temp.id = Number(id).
		String primaryname = "";
		String primarytype = "Number";
		for(PoFieldInfo field : pc.getFieldlist()) {
			if(field.getPrimary() && primaryname.equals("")) {
				primaryname = field.getName();
				primarytype = ModelZoo.javaType2AngularType(field.getType());
			}
			
			String validate = "";
			if(field.getRequire()) {
				validate = validate.concat("Validators.required, ");
			}
			
			if(field.getMaxsize() != 0) {
				validate = validate.concat("Validators.maxLength("+field.getMaxsize()+"), ");
			}
			
			validate = BelnoriaStringUtils.isEmpty(validate) ? "" : validate.substring(0, validate.lastIndexOf(","));
			
			sb.append("            "+field.getName()+": ['', ["+ validate +"]],\r\n");
			
		}
		
		sb.append("        });\r\n");
		
		// The request object carries only the key. The detail response's data goes through
		// copyContent before setValue fills the form.
		sb.append("        const temp = new "+uppername+"Po();\r\n" + 
				"        temp."+primaryname+" = "+BelnoriaStringUtils.uppercaseFirst(primarytype)+"(id);\r\n" + 
				"        this."+lowername+"Service.detail(temp)\r\n" + 
				"            .subscribe((data) => {\r\n" + 
				"                this.form.setValue(this.copyContent(data.data as "+uppername+"Po));\r\n" + 
				"            });\r\n" + 
				"    }\r\n\r\n");
		
		sb.append("    /**\r\n" + 
				"     * 回退\r\n" + 
				"     */\r\n" + 
				"    public back() {\r\n" + 
				"        this.router.navigate(['/test/list-"+lowername+"']);\r\n" + 
				"    }\r\n");
		
		sb.append("    public copyContent("+lowername+": "+uppername+"Po) {\r\n");
		// copyContent assigns every field, primary ones included, so its keys line up with the
		// controls built above. transContent turns each null into ''.
		for(PoFieldInfo field : pc.getFieldlist()) {
			sb.append("        "+lowername+"."+field.getName()+" = this.transContent("+lowername+"."+field.getName()+");" + "\r\n");
		}
		sb.append(  "        return "+lowername+";\r\n" + 
				"    }\r\n\r\n");

		// In TypeScript, == null is true for both null and undefined, so either becomes ''. Any
		// other value, including 0 or false, passes through unchanged.
		sb.append("    public transContent(content: any) {\r\n"
				+ "        if (content == null) {\r\n"
				+ "            return '';\r\n"
				+ "        }\r\n"
				+ "        return content;\r\n"
				+ "    }\r\n\r\n"
				+ "}");
		
		return sb.toString();
	}
	
	/**
	 * The list page loads page 1 with pagesize 9999 and pushes every returned record into
	 * contents. Each call to loadBaseData appends to that array rather than replacing it.
	 */
	public static String getListComponentTs(PoClassInfo pc) {
		String uppername = pc.getClassname().replaceAll("Po$", "");
		String lowername = BelnoriaStringUtils.lowercaseFirst(uppername);
		
		StringBuilder sb = new StringBuilder();
		
		sb.append(
				"import {Component, Injector} from '@angular/core';\r\n"
				+ "import {BaseRecordComponent} from '../../components/zt-base/baseRecord.component';\r\n"
				+ "import {TableColumn} from '../../components/models/tableColumn';\r\n"
				);
		
		sb.append("import {" + uppername +"Service} from '../../services/"+lowername+".service';\r\n"
				+ "import {"+uppername+"Po} from '../../models/"+lowername+"Po';\r\n" 
				+ "\r\n");

		sb.append("@Component({\r\n" + 
				"    selector: 'app-list-"+lowername+"',\r\n" + 
				"    templateUrl: './list-"+lowername+".component.html',\r\n" + 
				"    styleUrls: ['./list-"+lowername+".component.scss'],\r\n" + 
				"    host: {\r\n" + 
				"        '[class.sd-content]': 'true',\r\n" + 
				"    },\r\n" + 
				"})\r\n");
		
		
		sb.append("export class List"+uppername+"Component extends "
				+"BaseRecordComponent<"+ uppername + "Po> {\r\n");
		
		sb.append("    /*\r\n" + 
				"     * 是否是新增页面\r\n" + 
				"     */\r\n");
		sb.append("    public contents = [];\r\n\r\n");
		
		sb.append("    constructor(protected injector: Injector, protected "+lowername+"Service: "+uppername+"Service) {\r\n" + 
				"        super(injector, "+uppername + "Po, "+ lowername+"Service);\r\n" + 
				"        this."+lowername+"Service = injector.get("+uppername+"Service);\r\n" + 
				"        this.selectedRecord = new "+uppername+"Po();\r\n"
				+ "    }\r\n\r\n");
		
		sb.append("    /**\r\n" + 
				"     * 重写父类 loadBaseData 方法，默认查询第一页\r\n" + 
				"     */\r\n" + 
				"    public loadBaseData() {\r\n" + 
				"        super.loadBaseData();\r\n" + 
				"        this."+lowername+"Service.list({curpage: 1, pagesize: 9999} as "+uppername+"Po).subscribe((data) => {\r\n" + 
				"            (data.data as "+uppername+"Po[]).forEach((ele) => {\r\n" + 
				"                this.contents.push(ele);\r\n" + 
				"            });\r\n" + 
				"        });\r\n" + 
				"    }\r\n\r\n");
		
		
		sb.append("    /**\r\n" + 
				"     * 构建表格 field\r\n" + 
				"     */\r\n" + 
				"    public buildTable() {\r\n");
		// The first field flagged primary is remembered for the update() navigation. Primary
		// fields get no table column, and every other field gets one titled from the first part of
		// its comment.
		String primaryname = "";
		for(PoFieldInfo field : pc.getFieldlist()) {
			if(field.getPrimary()) {
				if(primaryname.equals("")) {
					primaryname = field.getName();
				}
				
				continue;
			}
			
			String title = field.getComment();
			title = getTitle(title);
			
			sb.append("        this.columns.push({title: '"+title+"', field:"
					+ " " + "'"+field.getName()+"', "
					+ "isSort: " + "false} as "+ "TableColumn)" + ";\r\n");
			
		}
		sb.append("    }\r\n\r\n");
		
		
		// The key is removed and then written as a string under 'id'. The update page's ngOnInit
		// reads it back from there.
		sb.append("    /**\r\n" + 
				"     * update跳转\r\n" + 
				"     */\r\n" + 
				"    public update("+lowername+": "+uppername+"Po) {\r\n" + 
				"        localStorage.removeItem('id');\n"
				+ "        localStorage.setItem('id', "+lowername+"."+primaryname+".toString())" +";\r\n" + 
				"        this.router.navigate(['/test/update-"+lowername+"']);\r\n" + 
				"    }\r\n\r\n");
		
		sb.append("    /**\r\n" + 
				"     * add跳转\r\n" + 
				"     */\r\n" + 
				"    public add() {\r\n" + 
				"        this.router.navigate(['/test/add-"+lowername+"']);\r\n" + 
				"    }\r\n");
		
		// Deletion runs only after the modal is confirmed. loadTableData then reloads the table,
		// and cancelling does nothing.
		sb.append("    public delete("+lowername+": "+uppername+"Po) {\r\n" + 
				"        this.modalService.confirm({\r\n" + 
				"            nzTitle: '删除确认',\r\n" + 
				"            nzContent: '是否要删除？',\r\n" +
				"            nzOnOk: () => {\r\n" + 
				"                this."+lowername+"Service.delete("+lowername+").subscribe((res) => {\r\n" + 
				"                    this.loadTableData();\r\n" + 
				"                });\r\n" + 
				"            },\r\n" + 
				"            nzOnCancel: () => {\r\n" + 
				"                //\r\n" + 
				"            },\r\n" + 
				"        });\r\n" + 
				"    }\r\n");
		
		sb.append("}\r\n");
		
		return sb.toString();
	}
	
	
	/**
	 * Splits the comment on an ASCII or full-width comma, semicolon or colon, or on a space, and
	 * keeps the first piece. For example, "用户名，最多20字" gives "用户名". An empty comment, or one that
	 * begins with a separator, gives an empty title.
	 */
	private static String getTitle(String title) {
		String[] parts = title.split("[,，;；:： ]");
		return parts[0];
	}
}
