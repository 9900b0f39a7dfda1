/*
 * Turns each controller class found by the scanner into the source text of a TypeScript service
 * and writes it to the app's services folder. generateServices drives the loop: it scans,
 * optionally narrows to one controller, gets the text from getService, writes it when non-empty,
 * and then updates the app module through UpdateConfig. main only prints the text.
 */
package com.belnoria.hellodev.zoo.angular6.service;

import com.belnoria.hellodev.zoo.angular6.config.UpdateConfig;
import com.belnoria.hellodev.zoo.scanner.ControllerClassInfo;
import com.belnoria.hellodev.zoo.scanner.Jdk8ControllerScanner;
import com.belnoria.hellodev.zoo.scanner.MethodInfo;
import com.belnoria.hellodev.zoo.scanner.ParameterInfo;
import com.belnoria.hellodev.zoo.utils.BelnoriaFileUtils;
import com.belnoria.hellodev.zoo.utils.BelnoriaStringUtils;

import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class ServiceZoo {

    /**
     * When specialname is non-null, only the class named specialname + "Controller" is processed,
     * so "Bug" keeps only BugController. The app module is updated for each processed controller,
     * even when its service text came back empty and no file was written.
     */
    public static void generateServices(String packagename, String sourcedir, String angularsrc, String specialname) throws IOException {
        List<ControllerClassInfo> controllerlist = Jdk8ControllerScanner.getControllerClasses(sourcedir, packagename + ".controller");
        for (ControllerClassInfo cc : controllerlist) {
            if (specialname != null && !cc.getClassname().equals(specialname + "Controller")) continue;
            String service = getService(cc, packagename + ".controller");
            if (!"".equals(service))
                BelnoriaFileUtils.writefile(angularsrc + "/app/services", BelnoriaStringUtils.lowercaseFirst(cc.getClassname().replaceAll("Controller", "")) + ".service.ts", getService(cc, packagename));

            //update app-module ts
            UpdateConfig.updateAppModuleTs(angularsrc, cc.getClassname().replaceAll("Controller", ""));
        }
    }

    public static String getService(ControllerClassInfo cc, String packagename) {
        // Both names come from removing every "Controller" substring, so BugController gives
        // BugService and the model type BugPo.
        String servicename = cc.getClassname().replaceAll("Controller", "") + "Service";
        String modelname = cc.getClassname().replaceAll("Controller", "") + "Po";
        StringBuilder sf = new StringBuilder();
        sf.append("import {Injectable} from '@angular/core';\r\n" +
                "import {Observable} from 'rxjs';\r\n" +
                "\r\n");
        sf.append("import {RSResult} from '../models/common/rSResult';\r\n" +
                "import {HttpClientService} from './httpClient.service';\r\n" +
                "import {BaseService} from './base.service';\r\n\r\n");

        sf.append("import {" + modelname + "} from '../models/" + BelnoriaStringUtils.lowercaseFirst(modelname) + "';\r\n");

        // Collects the parameter type of each single-argument method except count. The
        // LinkedHashSet drops repeats and keeps first-seen order, so each import appears once.
        Set<String> paramPo = new LinkedHashSet<>();
        for (MethodInfo mi : cc.getMethodlist()) {
            if (mi.getName().equals("count")) continue;
            if (mi.getParams().size() != 1) continue;
            paramPo.add(mi.getParams().get(0).getType());
        }
        for (String param : paramPo) {
            // Only type names containing "Po" get an import, and the main model is skipped because
            // it is already imported above.
            if (param.contains("Po")&&!param.equals(modelname)) {
                sf.append("import {" + param + "} from '../models/" + BelnoriaStringUtils.lowercaseFirst(param) + "';\r\n");
            }
        }


        sf.append("\r\n/**\r\n");
        sf.append(" *\r\n");
        sf.append(" *  " + servicename + " Interface (Auto generated code)\r\n\r\n");
        sf.append(" *  @Author author@example.com\r\n");
        sf.append(" *\r\n");
        sf.append(" */\r\n\r\n");

        sf.append("@Injectable()\r\n");
        sf.append("export class " + servicename + " extends BaseService<" + modelname + "> {\r\n");


        sf.append("\tconstructor(protected httpClientService: HttpClientService) {\n" +
                "        super();\n" +
                "    }\r\n");

        for (MethodInfo mi : cc.getMethodlist()) {
            if (mi.getName().equals("count")) continue;
            if (!mi.getComment().equals("")) {
                sf.append("\t/**\r\n");
                sf.append("\t *\r\n");
                sf.append("\t *  " + mi.getComment());
                sf.append("\t *\r\n");
                sf.append("\t */\r\n");
            }
            // A method with zero or several parameters aborts the whole service. The partial text
            // is dropped, and the empty string tells generateServices not to write the file.
            if (mi.getParams().size() != 1) {
                System.err.println(mi.getName() + "参数不等于1");
                return "";
            }
            String paramstr = mi.getParams().get(0).getName() + ": " + mi.getParams().get(0).getType();
            sf.append("\tpublic " + mi.getName() + "(" + paramstr + "): Observable<RSResult<any>> {\r\n");

            //url
            String url = cc.getValue() + mi.getValue();
            sf.append("\t\tconst url = '" + url + "';\r\n");

            sf.append("\t\treturn this.httpClientService.post(url, " + mi.getParams().get(0).getName() + ");\r\n");
            sf.append("\t}\r\n\r\n");
        }


        sf.append("}\r\n\r\n");

        // Tabs act as indentation markers while building. The regex turns each one into four
        // spaces.
        return sf.toString().replaceAll("\\t", "    ");
    }

    /**
     * Prints one controller's service to standard output without writing files or touching the app
     * module. HellodevController is always skipped.
     */
    public static void main(String[] args) {
        String packagename = "org.belnoria.bugonline";
        String sourcedir = "/Users/devuser/git/bugonline2/server/src/main/java";
        String specialname = "Bug";


        List<ControllerClassInfo> controllerlist = Jdk8ControllerScanner.getControllerClasses(sourcedir, packagename + ".controller");
        for (ControllerClassInfo cc : controllerlist) {
            if (cc.getClassname().equals("HellodevController")) continue;
            if (specialname != null && !cc.getClassname().equals(specialname + "Controller")) continue;
            String service = getService(cc, packagename + ".controller");
            System.out.println(service);

        }
    }
}
