/*
 * Registers a generated Angular entity, named by clazzname, in a project's source files.
 * test.module.ts and test.routing.ts get imports, declarations and routes for List, Add and Update
 * components; app.module.ts gets a service import and provider; menu.ts gets a menu entry. Each
 * update reads the file as UTF-8 lines and passes the list through successive
 * ItemAppender.appendUniqueLine calls, each with its own anchor pair. It then joins the result
 * with "\n", turns tabs into two spaces and overwrites the file. Because appendUniqueLine skips
 * lines already present, running again for the same class adds no second copy of any entry.
 */
package com.belnoria.hellodev.zoo.angular6.config;

import com.belnoria.hellodev.zoo.utils.BelnoriaFileUtils;
import com.belnoria.hellodev.zoo.utils.BelnoriaStringUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class UpdateConfig {
	public static void updateTestModuleTs(String filepath, String clazzname) throws IOException {
		String content = updateTestModuleComponent(filepath + "/app/testpages/test.module.ts", clazzname);
		
		// The whole new file content is printed before it is written.
		System.out.println("test.modules.ts, content=" + content);
		
		writeFile(filepath + "/app/testpages/test.module.ts", content);
	}
	
	public static void updateTestRoutingTs(String filepath, String clazzname) throws IOException {
		String content = updateTestRoutingComponent(filepath + "/app/testpages/test.routing.ts", clazzname);
		
		System.out.println("test.routing.ts, content=" + content);
		
		writeFile(filepath + "/app/testpages/test.routing.ts", content);
	}
	
	public static void updateAppModuleTs(String filepath, String clazzname) throws IOException {
		String content = updateAppModuleService(filepath + "/app/app.module.ts", clazzname);
		
		System.out.println("app.modules.ts, content=" + content);
		
		writeFile(filepath + "/app/app.module.ts", content);
	}
	/**
	 * Unlike the other three files, menu.ts is built and written here directly rather than through
	 * a private helper that returns a string.
	 */
	public static void updateMenuTs(String filepath, String clazzname) throws IOException {
		List<String> lines = BelnoriaFileUtils.readLines(new File(filepath + "/app/menu.ts"), StandardCharsets.UTF_8);
		String lowercasename = BelnoriaStringUtils.lowercaseFirst(clazzname);
		StringBuilder record = new StringBuilder();
		
		// The entry links to '/test/list-' plus the lowercaseFirst name, which is the same path
		// that updateTestRoutingComponent registers.
		record.append("  {icon: 'menu_default', value: '" + clazzname + "', children: [{value: '" + clazzname + "', routerPath: '/test/list-" + lowercasename + "',}] },");
		// The bare anchors "start" and "end" match any line containing those substrings, so the
		// last such lines in menu.ts decide where the entry goes.
		List<String> result = ItemAppender.appendUniqueLine(lines, "start", "end", record.toString());
		
		StringBuilder content = new StringBuilder();
		
		// Lines are rejoined with "\n" only, whereas ItemAppender.appendContent uses "\r\n".
		for(String line : result) {
			content.append(line + "\n");
		}
		
		writeFile(filepath + "/app/menu.ts", content.toString().replaceAll("\t", "  "));
	}
	
	private static String updateAppModuleService(String filepath, String clazzname) throws IOException {
		List<String> lines = BelnoriaFileUtils.readLines(new File(filepath), StandardCharsets.UTF_8);
		List<String>  result = new ArrayList<String>();
		
		String importservice = "import {" + clazzname + "Service} from './services/" + BelnoriaStringUtils.lowercaseFirst(clazzname) + ".service';";
		
		// The import goes into the start-import-service block and the provider into the
		// start-providers-service block; the first call's result feeds the second, so both
		// insertions land in one list.
		result = ItemAppender.appendUniqueLine(lines, "start-import-service", "end-import-service", importservice);
		
		// The three tabs become six spaces after the final replaceAll; the duplicate check
		// compares trimmed text, so a difference in indentation never adds a second copy.
		String providersservice = "\t\t\t" + clazzname + "Service,";
		
		result = ItemAppender.appendUniqueLine(result, "start-providers-service", "end-providers-service", providersservice);
		
		StringBuilder content = new StringBuilder();
		
		for(String line : result) {
			content.append(line + "\n");
		}
		
		return content.toString().replaceAll("\t", "  ");
	}
	
	private static String updateTestModuleComponent(String filepath, String clazzname) throws IOException {
		List<String> lines = BelnoriaFileUtils.readLines(new File(filepath), StandardCharsets.UTF_8);
		List<String>  result = new ArrayList<String>();
		String lowercasename = BelnoriaStringUtils.lowercaseFirst(clazzname);
		
		
		// Example: clazzname "Animal" with lowercasename "animal" gives import
		// {ListAnimalComponent} from './animals/list-animal.component';
		String importcomponent = "import {List" + clazzname + "Component} from './" + lowercasename + "s/"  + "list-" + lowercasename + ".component';";
		
		result = ItemAppender.appendUniqueLine(lines, "start-import-component", "end-import-component", importcomponent);
		
		importcomponent = "import {Add" + clazzname + "Component} from './" + lowercasename + "s/"  + "add-" + lowercasename + ".component';";
		// Each call inserts just before the end anchor, so the List, Add and Update imports end up
		// in that order.
		result = ItemAppender.appendUniqueLine(result, "start-import-component", "end-import-component", importcomponent);
		
		importcomponent = "import {Update" + clazzname + "Component} from './" + lowercasename + "s/"  + "update-" + lowercasename + ".component';";
		result = ItemAppender.appendUniqueLine(result, "start-import-component", "end-import-component", importcomponent);
		
		
		
		String declarationscomponent = "\t\t\tList" + clazzname + "Component,";
		
		// Declarations use their own anchor pair within the same file, kept apart from the import
		// block.
		result = ItemAppender.appendUniqueLine(result, "start-declarations-component", "end-declarations-component", declarationscomponent);
		
		declarationscomponent = "\t\t\tAdd" + clazzname + "Component,";
		result = ItemAppender.appendUniqueLine(result, "start-declarations-component", "end-declarations-component", declarationscomponent);
		
		declarationscomponent = "\t\t\tUpdate" + clazzname + "Component,";
		result = ItemAppender.appendUniqueLine(result, "start-declarations-component", "end-declarations-component", declarationscomponent);

		
		
		
		
		StringBuilder content = new StringBuilder();
		
		for(String line : result) {
			content.append(line + "\n");
		}
		
		return content.toString().replaceAll("\t", "  ");
	}
	
	private static String updateTestRoutingComponent(String filepath, String clazzname) throws IOException {
		List<String> lines = BelnoriaFileUtils.readLines(new File(filepath), StandardCharsets.UTF_8);
		List<String>  result = new ArrayList<String>();
		String lowercasename = BelnoriaStringUtils.lowercaseFirst(clazzname);
		
		
		String importcomponent = "import {List" + clazzname + "Component} from './" + lowercasename + "s/"  + "list-" + lowercasename + ".component';";
		
		result = ItemAppender.appendUniqueLine(lines, "start-import-component", "end-import-component", importcomponent);
		
		importcomponent = "import {Add" + clazzname + "Component} from './" + lowercasename + "s/"  + "add-" + lowercasename + ".component';";
		result = ItemAppender.appendUniqueLine(result, "start-import-component", "end-import-component", importcomponent);
		
		importcomponent = "import {Update" + clazzname + "Component} from './" + lowercasename + "s/"  + "update-" + lowercasename + ".component';";
		result = ItemAppender.appendUniqueLine(result, "start-import-component", "end-import-component", importcomponent);
		
		
		
		// Routes are 'list-', 'add-' and 'update-' plus the lowercaseFirst name, each mapped to
		// the matching component imported above.
		String declarationscomponent = "\t{path: 'list-" + lowercasename + "', component: List" + clazzname + "Component}," ;
		
		result = ItemAppender.appendUniqueLine(result, "start-routes-path", "end-routes-path", declarationscomponent);
		
		declarationscomponent = "\t{path: 'add-" + lowercasename + "', component: Add" + clazzname + "Component}," ;
		result = ItemAppender.appendUniqueLine(result, "start-routes-path", "end-routes-path", declarationscomponent);
		
		declarationscomponent = "\t{path: 'update-" + lowercasename + "', component: Update" + clazzname + "Component}," ;
		result = ItemAppender.appendUniqueLine(result, "start-routes-path", "end-routes-path", declarationscomponent);

		
		
		
		
		StringBuilder content = new StringBuilder();
		
		for(String line : result) {
			content.append(line + "\n");
		}
		
		return content.toString().replaceAll("\t", "  ");
	}


	/**
	 * Opening with append set to false truncates any existing file; the content is written as
	 * UTF-8.
	 */
	private static void writeFile(String fileName, String content) throws IOException {
		File file = new File(fileName);
		FileOutputStream fileOutputStream = new FileOutputStream(file, false);
		OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fileOutputStream, "utf-8");
		BufferedWriter bufferedWriter = new BufferedWriter(outputStreamWriter);
		
		System.out.println("生成框架开始将内容串写到对应文件，输出路径文件名：" + fileName);
		
		try {
			bufferedWriter.write(content);
		} finally {
			bufferedWriter.close();
		}
	}
}
