/*
 * Generates a TypeScript model class for each entity class that Jdk8PoScanner finds in the
 * package's ".po" subpackage. generateModels filters these classes by name and writes each
 * getPoModel result to app/models under the Angular source root. getPoModel builds the class text
 * and uses javaType2AngularType to convert each field's type.
 */
package com.belnoria.hellodev.zoo.angular6.models;

import com.belnoria.hellodev.zoo.scanner.Jdk8PoScanner;
import com.belnoria.hellodev.zoo.scanner.PoClassInfo;
import com.belnoria.hellodev.zoo.scanner.PoFieldInfo;
import com.belnoria.hellodev.zoo.utils.BelnoriaFileUtils;
import com.belnoria.hellodev.zoo.utils.BelnoriaStringUtils;

import java.io.IOException;
import java.util.List;

public class ModelZoo {

	public static void generateModels(String packagename, String sourcedir, String angularsrc, String specialname) throws IOException {
		List<PoClassInfo> classlist = Jdk8PoScanner.getPoClasses(sourcedir, packagename + ".po");

		for(PoClassInfo poclass : classlist) {
			// When specialname is given, only the class named specialname + "Po" is processed, for
			// example "Animal" selects AnimalPo; null processes every scanned class.
			if(specialname!=null && !poclass.getClassname().equals(specialname+"Po")) {
				continue;
			}
			
			System.out.println(getPoModel(poclass));
			
			// The file name is the class name passed through lowercaseFirst, plus ".ts";
			// getPoModel runs again here and builds the same text that was printed.
			BelnoriaFileUtils.writefile(angularsrc + "/app/models", BelnoriaStringUtils.lowercaseFirst(poclass.getClassname()) + ".ts", getPoModel(poclass));
		}
	}



	/**
	 * Primitives, wrappers, BigInteger and BigDecimal map to number, and String, char, DateTime
	 * and Timestamp map to string. Only "boolean" maps to boolean, so "Boolean" passes through as
	 * it is, as does any other name such as Date or List<String>.
	 */
	public static String javaType2AngularType(String javatype) {
		String angulartype = "";

		if(javatype.equals("boolean")) {
			angulartype = "boolean";
		}
		else if(javatype.equals("int")
				|| javatype.equals("Integer")
				|| javatype.equals("long")
				|| javatype.equals("Long")
				|| javatype.equals("byte")
				|| javatype.equals("Byte")
				|| javatype.equals("short")
				|| javatype.equals("Short")
				|| javatype.equals("float")
				|| javatype.equals("Float")
				|| javatype.equals("double")
				|| javatype.equals("Double")
				|| javatype.equals("BigInteger")
				|| javatype.equals("BigDecimal")
				) {
			angulartype = "number";
		}
		else if(javatype.equals("String")
				|| javatype.equals("char")
				|| javatype.equals("DateTime")
				|| javatype.equals("Timestamp")
				) {
			angulartype = "string";
		}
		else {
			angulartype = javatype;
		}

		return angulartype;
	}



	public static String getPoModel(PoClassInfo poclass) {
		StringBuilder sf = new StringBuilder();

		sf.append("/**\r\n");
		sf.append("*\r\n");
		sf.append("*  " + poclass.getClassname() + " module (Auto generated code)\r\n");
		sf.append("*\r\n");
		sf.append("*  @Author codegen@mail.example\r\n");
		sf.append("*\r\n");
		sf.append("**/\r\n");
		sf.append("\r\n");

		sf.append("import {PageBean} from './common/pageBean';\r\n");
		sf.append("\r\n");

		// The generated class extends PageBean, which is imported from ./common/pageBean relative
		// to the models folder.
		sf.append("export class " + poclass.getClassname() + " extends PageBean {\r\n");
		for(PoFieldInfo field : poclass.getFieldlist()) {
			sf.append("\t// " + field.getComment() + "\r\n");
			sf.append("\tpublic " + field.getName() + ":" + javaType2AngularType(field.getType()) + ";\r\n");
		}
		
		
		sf.append("\r\n\t// 生成t_*页面展示用属性 \r\n");
		// Each field gets a second property prefixed t_ with the same type; a field age of type
		// Integer yields "public age:number;" and "public t_age:number;".
		for(PoFieldInfo field : poclass.getFieldlist()) {
			sf.append("\tpublic t_" + field.getName() + ":" + javaType2AngularType(field.getType()) + ";\r\n");
		}
		
		
		
		sf.append("}\r\n");
		sf.append("\r\n");
		
		// The regex "\\t" matches a tab, so each tab becomes four spaces; line endings stay
		// "\r\n".
		return sf.toString().replaceAll("\\t", "    ");
	}
}
