/*
 * Uses the same in-process javadoc and static doclet approach as Jdk8ControllerScanner to read one
 * package of PO classes. Each class becomes a PoClassInfo whose fields carry their names, simple
 * type names and comment text. main runs it on a fixed local path and prints each class and field.
 */
package com.belnoria.hellodev.zoo.scanner;

import com.belnoria.hellodev.zoo.utils.BelnoriaStringUtils;
import com.sun.javadoc.ClassDoc;
import com.sun.javadoc.FieldDoc;
import com.sun.javadoc.RootDoc;
import com.sun.tools.javadoc.Main;

import java.util.ArrayList;
import java.util.List;

public class Jdk8PoScanner {

	/**
	 * Set by Doclet.start during Main.execute and shared by all calls.
	 */
	private static RootDoc rootDoc;

	/**
	 * 用javadoc的doclet扫描源码目录下指定包中的po类
	 * @param sourcepath 源码根目录
	 * @param packagename po所在的包名
	 */
	public static List<PoClassInfo> getPoClasses(String sourcepath, String packagename) {
		// A run that never calls the doclet reports a non-zero status and gives an empty list.
		int status = Main.execute("-doclet"           , Doclet.class.getName(), "-encoding"      , "utf-8", "-quiet"           , "-sourcepath", 
                sourcepath, packagename);
		
		List<PoClassInfo> poclasslist = new ArrayList<PoClassInfo>();
		if(status != 0){
			return poclasslist;
		}
		for(ClassDoc c : rootDoc.classes()){
			PoClassInfo poclass = new PoClassInfo();
			poclass.setClassname(c.name());
			poclass.setClasscomment(c.commentText());
			List<PoFieldInfo> pofieldlist = new ArrayList<PoFieldInfo>();
			// fields(false) returns fields of every access level, not only those the access
			// options allow.
			for(FieldDoc f : c.fields(false)){
				if(f.name().equals("serialVersionUID"))continue;
				String type = f.type().toString();
				//使用正则表达式将空白字符消去('\\s'主要用来匹配：([ ,\t,\n,\x0B,\f,\r])
				PoFieldInfo pofield = new PoFieldInfo(f.name(),BelnoriaStringUtils.getTypeSimpleName(type),f.commentText().replaceAll("\\s", ""));
				pofieldlist.add(pofield);
			}
			poclass.setFieldlist(pofieldlist);
			poclasslist.add(poclass);
		}
		
		return poclasslist;
	}

	/**
	 * Entry point that javadoc invokes; it only hands over the RootDoc.
	 */
	public static class Doclet {
        public static boolean start(RootDoc rootDoc) {
        	Jdk8PoScanner.rootDoc = rootDoc;
            return true;
        }
    }
	
	public static void main(String[] args) {		
		List<PoClassInfo> clist = getPoClasses("/Users/devuser/git/bootexample/src/main/java", "com.belnoria.bootexample.po");
		
		for(PoClassInfo pc : clist){
			System.out.println(pc.toString());
			for(PoFieldInfo pf : pc.getFieldlist()){
				System.out.println(pf.toString());
			}
		}
	}
	
}
