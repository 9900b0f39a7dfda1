/*
 * Scans a source tree for controller classes and po classes. For each po that has a matching
 * controller, it writes nine Angular test-page files under app/testpages/<name>s: add, list and
 * update, each as .ts, .scss and .html. It then updates the test module, the routing and the menu
 * files. generatePages drives the loop and asks existController for the name match, while
 * TSCodegen, CSSCodegen and HTMLCodegen supply the file contents. A non-null specialname limits
 * the output to the po whose class name is specialname plus "Po".
 */
package com.belnoria.hellodev.zoo.angular6.testpages;

import com.belnoria.hellodev.zoo.angular6.config.UpdateConfig;
import com.belnoria.hellodev.zoo.scanner.ControllerClassInfo;
import com.belnoria.hellodev.zoo.scanner.Jdk8ControllerScanner;
import com.belnoria.hellodev.zoo.scanner.Jdk8PoScanner;
import com.belnoria.hellodev.zoo.scanner.PoClassInfo;
import com.belnoria.hellodev.zoo.utils.BelnoriaFileUtils;
import com.belnoria.hellodev.zoo.utils.BelnoriaStringUtils;

import java.io.IOException;
import java.util.List;

/**
 * 根据 sourcedir 下的 controller 和 po 生成下列的前台测试页面
 * 
 * add-xxx
 * list-xxx
 * update-xxx
 * 
 *
 */
public class PageZoo {

	/**
	 * 扫描 controller 和 po，为每个有 controller 的 po 生成 add/list/update 页面
	 * @param packagename
	 * @param sourcedir
	 * @param angularsrc
	 * @param specialname
	 * @throws IOException 
	 */
	public static void generatePages(String packagename, String sourcedir, 
			String angularsrc, String specialname) throws IOException {
		// Controllers come from packagename + ".controller" and pos from packagename + ".po". Both
		// lists are read once and reused for every po in the loop.
		List<ControllerClassInfo> controllerlist = Jdk8ControllerScanner.getControllerClasses(sourcedir, packagename + ".controller");
		
		List<PoClassInfo> clist =  Jdk8PoScanner.getPoClasses(sourcedir, packagename + ".po");
		
		for(PoClassInfo pc : clist) {
			// The trailing "Po" is stripped before matching, so "UserPo" must have a class named
			// "UserController". A po without a controller is reported and skipped even when
			// specialname names it.
			if(!existController(controllerlist, pc.getClassname().replaceAll("Po$", ""))) {
				System.out.println("po:" + pc.getClassname() + " has no controller.");
				continue;
			}
			
			// 如果指定了po的名称，就只处理该po.
			if(specialname == null || pc.getClassname().equals(specialname + "Po")) {
				// The base name has its first letter lowercased: "UserPo" gives "user", so files
				// land in angularsrc/app/testpages/users/ as add-user.component.ts and so on.
				String filename = BelnoriaStringUtils.lowercaseFirst( pc.getClassname().replaceAll("Po$", ""));
				
				// Each writefile call takes the folder, the file name and the generated text. All
				// nine calls share the same folder.
				BelnoriaFileUtils.writefile(angularsrc + "/app/testpages/"+ filename +"s", "add-" + filename + ".component.ts", TSCodegen.getAddComponentTs(pc));	
				BelnoriaFileUtils.writefile(angularsrc + "/app/testpages/"+ filename +"s", "add-" + filename + ".component.scss", CSSCodegen.getAddScss());	
				BelnoriaFileUtils.writefile(angularsrc + "/app/testpages/"+ filename +"s", "add-" + filename + ".component.html", HTMLCodegen.getAddHtml(pc));	
				
				BelnoriaFileUtils.writefile(angularsrc + "/app/testpages/"+ filename +"s", "list-" + filename + ".component.ts", TSCodegen.getListComponentTs(pc));	
				BelnoriaFileUtils.writefile(angularsrc + "/app/testpages/"+ filename +"s", "list-" + filename + ".component.scss", CSSCodegen.getListScss());	
				BelnoriaFileUtils.writefile(angularsrc + "/app/testpages/"+ filename +"s", "list-" + filename + ".component.html", HTMLCodegen.getListHtml(pc));	
				
				BelnoriaFileUtils.writefile(angularsrc + "/app/testpages/"+ filename +"s", "update-" + filename + ".component.ts", TSCodegen.getUpdateComponentTs(pc));	
				BelnoriaFileUtils.writefile(angularsrc + "/app/testpages/"+ filename +"s", "update-" + filename + ".component.scss", CSSCodegen.getUpdateScss());	
				BelnoriaFileUtils.writefile(angularsrc + "/app/testpages/"+ filename +"s", "update-" + filename + ".component.html", HTMLCodegen.getUpdateHtml(pc));	
				
				//auto generate test-module.ts, test-routing.ts, menu.ts
				UpdateConfig.updateTestModuleTs(angularsrc, pc.getClassname().replaceAll("Po$", ""));
				UpdateConfig.updateTestRoutingTs(angularsrc, pc.getClassname().replaceAll("Po$", ""));
				UpdateConfig.updateMenuTs(angularsrc, pc.getClassname().replaceAll("Po$", ""));
				
				
				
			}
			
		}
	}
	
	
	
	
	/**
	 * Linear search by exact name. It returns true only if some controller's class name equals cls
	 * plus "Controller"; an empty list gives false.
	 */
	public static boolean existController(List<ControllerClassInfo> controllerlist, String cls) {
		for(ControllerClassInfo cc : controllerlist) {
			if(cc.getClassname().equals(cls + "Controller")) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Runs generation for every po, because specialname is null. The first IOException ends the
	 * whole run, and its stack trace is printed.
	 */
	public static void main(String[] args) {
			
		String packagename = "org.example.bugonline";	
		String sourcedir = "/Users/devuser/git/bugonline2/server/src/main/java";
		String angularsrc = "/Users/devuser/git/bugonline2/web/src";
		
		try {
			generatePages(packagename, sourcedir, angularsrc, null);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
		
}
