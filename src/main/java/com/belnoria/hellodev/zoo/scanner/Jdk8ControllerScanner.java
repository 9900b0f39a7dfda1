/*
 * Runs the JDK 8 javadoc tool in-process over one source package and turns each class into a
 * ControllerClassInfo with its mapping path, methods and parameters. Main.execute loads the nested
 * Doclet, whose start method stores the RootDoc in a static field that getControllerClasses reads
 * afterwards. The two steps must run in that order, and concurrent calls share that field. main
 * runs the scanner on a fixed local path and prints the result.
 */
package com.belnoria.hellodev.zoo.scanner;

import com.belnoria.hellodev.zoo.utils.BelnoriaStringUtils;
import com.sun.javadoc.AnnotationDesc;
import com.sun.javadoc.ClassDoc;
import com.sun.javadoc.MethodDoc;
import com.sun.javadoc.Parameter;
import com.sun.javadoc.RootDoc;
import com.sun.tools.javadoc.Main;

import java.util.ArrayList;
import java.util.List;

public class Jdk8ControllerScanner {

	/**
	 * Written only by Doclet.start and replaced on each successful run.
	 */
	private static RootDoc rootDoc;

	/**
	 * 用javadoc的doclet扫描源码目录下指定包中的controller类
	 * @param sourcepath 源码根目录
	 * @param packagename controller所在的包名
	 */
	public static List<ControllerClassInfo> getControllerClasses(String sourcepath, String packagename) {
		// rootDoc is set only once this run has called the doclet. A failed run reports a non-zero
		// status and gives an empty list.
		int status = Main.execute("-doclet"           , Doclet.class.getName(), "-encoding"      , "utf-8", "-quiet"           , "-sourcepath", 
                sourcepath, packagename);
		
		List<ControllerClassInfo> clazzlist = new ArrayList<ControllerClassInfo>();
		if(status != 0){
			return clazzlist;
		}
		for(ClassDoc c : rootDoc.classes()){
			String classvalue = "";
			// The class path comes from any annotation element whose name contains
			// RequestMapping.value(), with double quotes stripped, e.g. "/user" becomes /user; the
			// last match wins, and it stays "" when none is found.
			for(AnnotationDesc desc : c.annotations()){
				for(AnnotationDesc.ElementValuePair value : desc.elementValues()){
					if(value.element().toString().contains("RequestMapping.value()")){
						classvalue = value.value().toString().replace("\"", "");
					}
				}
			}
			
			
			ControllerClassInfo clazz = new ControllerClassInfo();
			clazz.setClassname(c.name());
			clazz.setClasscomment(c.commentText());
			clazz.setValue(classvalue);
			List<MethodInfo> methodlist = new ArrayList<MethodInfo>();
			for(MethodDoc m : c.methods()){
				// Return and parameter types are reduced by getTypeSimpleName before storing.
				String returntype = BelnoriaStringUtils.getTypeSimpleName(m.returnType().toString());
				List<ParameterInfo> paramlist = new ArrayList<ParameterInfo>();
				for(Parameter p : m.parameters()){
					
					// Unannotated parameters default to body (2); when a parameter carries both
					// annotations, the later one in the list decides.
					Integer format = 2;//1:http请求参数 2:body(json)参数
					for(AnnotationDesc desc : p.annotations()){
						if(desc.toString().contains("RequestBody")){
							format = 2;
						}else if(desc.toString().contains("RequestParam")){
							format = 1;
						}
					}
					
					ParameterInfo param = new ParameterInfo(p.name(), BelnoriaStringUtils.getTypeSimpleName(p.typeName()),format);
					paramlist.add(param);
				}
				
				String methodvalue = "";
				for(AnnotationDesc desc : m.annotations()){
					// Matches any annotation whose text contains RequestMapping, GetMapping or
					// PostMapping.
					if(desc.toString().contains("RequestMapping") || desc.toString().contains("GetMapping") || desc.toString().contains("PostMapping")){
						for(AnnotationDesc.ElementValuePair value : desc.elementValues()){
							// Only the value element is read, so a mapping given through another
							// element leaves methodvalue as "".
							if(value.element().toString().contains("Mapping.value()")){
								methodvalue = value.value().toString().replace("\"", "");
							}
						}
					}
				}
				MethodInfo method = new MethodInfo(m.name(), returntype, m.commentText());
				method.setParams(paramlist);
				method.setValue(methodvalue);
				methodlist.add(method);
			}
			clazz.setMethodlist(methodlist);
			clazzlist.add(clazz);
		}
		
		return clazzlist;
	}

	/**
	 * javadoc calls the static start(RootDoc) by reflection; returning true lets execute report
	 * success.
	 */
	public static class Doclet {
        public static boolean start(RootDoc rootDoc) {
        	Jdk8ControllerScanner.rootDoc = rootDoc;
            return true;
        }
    }
	
	public static void main(String[] args) {		
		List<ControllerClassInfo> clist = getControllerClasses("/Users/devuser/git/bugonline/src/main/java", "org.belnoria.bugonline.controller");
		
		for(ControllerClassInfo pc : clist){
			System.out.println(pc.toString());
			for(MethodInfo mi : pc.getMethodlist()){
				System.out.println(mi.toString());
				for(ParameterInfo pi : mi.getParams()){
					System.out.println(pi.toString());
				}
			}
		}
	}
	
}
