/*
 * Keeps one static snapshot of scanned source classes and turns it into generated text. init scans
 * the source directory for controller classes under the package plus ".controller" and po classes
 * under the package plus ".po". The other methods then read those two lists and the stored package
 * name. init must run first: before it, the list getters return null and the generating methods
 * print an error and return "". Lookups by name walk a list in scan order and take the first
 * exact, case-sensitive match.
 */
package com.belnoria.hellodev.zoo.scanner;

import com.belnoria.hellodev.zoo.angular6.models.ModelZoo;
import com.belnoria.hellodev.zoo.angular6.service.ServiceZoo;
import com.belnoria.hellodev.zoo.angular6.testpages.CSSCodegen;
import com.belnoria.hellodev.zoo.angular6.testpages.HTMLCodegen;
import com.belnoria.hellodev.zoo.angular6.testpages.PageZoo;
import com.belnoria.hellodev.zoo.angular6.testpages.TSCodegen;

import java.util.ArrayList;
import java.util.List;

public class Jdk8Scanner {

    /**
     * Null until init runs; each public method treats the null as "not initialized".
     */
    private static List<ControllerClassInfo> controllerlist = null;
    private static List<PoClassInfo> polist = null;
    /**
     * Stays "" until init stores the package; the generating methods treat "" as not initialized.
     */
    private static String packagename = "";

    public static void init(String packagename, String sourcedir) {
        // When both lists are already set and a non-empty package is passed, the call returns
        // early and keeps the first scan.
        if (null != controllerlist && null != polist && !packagename.equals("")) {
            System.out.println("init has been called before!");
            return;
        }
        Jdk8Scanner.packagename = packagename;
        // With package "com.demo", controllers are scanned in "com.demo.controller" and, on the
        // next line, pos in "com.demo.po".
        controllerlist = Jdk8ControllerScanner.getControllerClasses(sourcedir, Jdk8Scanner.packagename + ".controller");
        polist = Jdk8PoScanner.getPoClasses(sourcedir, Jdk8Scanner.packagename + ".po");
        System.out.println("javadoc init success!");
    }

    /**
     * Copies the scanned controller names into a new list, so changing the result leaves the
     * snapshot alone; before init it returns null, not an empty list.
     */
    public static List<String> getContollerList() {

        if (null == controllerlist) {
            System.err.println("please call init first!");
            return null;
        }
        List<String> controllers = new ArrayList<String>();
        for (ControllerClassInfo c : controllerlist) {
            controllers.add(c.getClassname());
        }
        return controllers;
    }

    /**
     * Same as the controller list: a new list of po names, or null before init.
     */
    public static List<String> getPoList() {

        if (null == polist) {
            System.err.println("please call init first!");
            return null;
        }
        List<String> pos = new ArrayList<String>();
        for (PoClassInfo p : polist) {
            pos.add(p.getClassname());
        }
        return pos;
    }

    /**
     * The parameter is checked before initialization, so a null or empty name returns "" even
     * before init; otherwise it returns the service for the first controller whose name matches,
     * or "" when none does.
     */
    public static String getOneService(String controllerClassName) {

        if (null == controllerClassName || "".equals(controllerClassName)) {
            System.err.println("param missed!");
            return "";
        }

        if (null == controllerlist || null == polist || "".equals(packagename)) {
            System.err.println("please call init first!");
            return "";
        }

        for (ControllerClassInfo cc : controllerlist) {
            if (cc.getClassname().equals(controllerClassName)) {
                String service = ServiceZoo.getService(cc, packagename + ".controller");
                // An empty service is only reported, then still returned, so a caller gets "" both
                // here and when no controller matches.
                if (service.equals("")) {
                    System.err.println("controller:" + cc.getClassname() + ", service content = \"\"!");
                }
                return service;
            }
        }

        System.err.println("cannot find the controller:" + controllerClassName + "!");
        return "";
    }

    /**
     * Unlike getOneService, this checks only the controller list, not the po list.
     */
    public static String getAllServices() {

        if (null == controllerlist || "".equals(packagename)) {
            System.err.println("please call init first!");
            return "";
        }

        String content = "";
        for (ControllerClassInfo cc : controllerlist) {
            String service = ServiceZoo.getService(cc, packagename + ".controller");
            if (service.equals("")) {
                System.err.println("controller:" + cc.getClassname() + ", service content = \"\"!");
            }
            // Every service, even an empty one, is followed by "\r\n": two controllers yielding
            // "A" and "" give "A\r\n\r\n".
            content += service + "\r\n";
        }

        return content;
    }

    /**
     * Returns the model text for the first po whose name matches exactly, or "" for a missing
     * name, before init, or when no po matches.
     */
    public static String getOneModel(String poClassName) {

        if (null == poClassName || "".equals(poClassName)) {
            System.err.println("param missed!");
            return "";
        }

        if (null == polist || "".equals(packagename)) {
            System.err.println("please call init first!");
            return "";
        }

        for (PoClassInfo pc : polist) {
            if (pc.getClassname().equals(poClassName)) {
                return ModelZoo.getPoModel(pc);
            }
        }

        System.err.println("cannot find the po:" + poClassName + "!");
        return "";
    }

    public static String getAllModels() {

        if (null == polist || "".equals(packagename)) {
            System.err.println("please call init first!");
            return "";

        }

        String content = "";
        for (PoClassInfo pc : polist) {
            // Each model is followed by "\r\n", so n pos always produce n line breaks.
            content += ModelZoo.getPoModel(pc) + "\r\n";
        }

        return content;
    }

    /**
     * action and filetype are compared case-insensitively and must not be null, since
     * equalsIgnoreCase is called on them; a missing po name, no init, or no generated page all end
     * in "".
     */
    public static String getOneTestpage(String poClassName, String action, String filetype) {
        if (null == poClassName || "".equals(poClassName)) {
            System.err.println("param missed!");
            return "";
        }

        if (null == polist || "".equals(packagename)) {
            System.err.println("please call init first!");
            return "";
        }

        for (PoClassInfo pc : polist) {
            if (pc.getClassname().equals(poClassName)) {
                // The controller name is the po name with its trailing "Po" removed: "UserPo"
                // gives "User", "PostPo" gives "Post".
                if (!PageZoo.existController(controllerlist, pc.getClassname().replaceAll("Po$", ""))) {
                    // A po with no matching controller gets no page and the search moves to the
                    // next po.
                    System.out.println("po:" + pc.getClassname() + " has no controller. skip ...");
                    continue;
                }

                // Nine combinations of add/update/list with css/html/ts: ("UserPo", "List",
                // "HTML") returns HTMLCodegen.getListHtml(pc), while the css variants do not use
                // the po at all.
                if (action.equalsIgnoreCase("add")) {
                    if (filetype.equalsIgnoreCase("css")) {
                        return CSSCodegen.getAddScss();
                    } else if (filetype.equalsIgnoreCase("html")) {
                        return HTMLCodegen.getAddHtml(pc);
                    } else if (filetype.equalsIgnoreCase("ts")) {
                        return TSCodegen.getAddComponentTs(pc);
                    } else {
                        System.err.println("cannot find filetype[css/ts/html]:" + filetype + "!");
                    }
                } else if (action.equalsIgnoreCase("update")) {
                    if (filetype.equalsIgnoreCase("css")) {
                        return CSSCodegen.getUpdateScss();
                    } else if (filetype.equalsIgnoreCase("html")) {
                        return HTMLCodegen.getUpdateHtml(pc);
                    } else if (filetype.equalsIgnoreCase("ts")) {
                        return TSCodegen.getUpdateComponentTs(pc);
                    } else {
                        System.err.println("cannot find filetype[css/ts/html]:" + filetype + "!");
                    }
                } else if (action.equalsIgnoreCase("list")) {
                    if (filetype.equalsIgnoreCase("css")) {
                        return CSSCodegen.getListScss();
                    } else if (filetype.equalsIgnoreCase("html")) {
                        return HTMLCodegen.getListHtml(pc);
                    } else if (filetype.equalsIgnoreCase("ts")) {
                        return TSCodegen.getListComponentTs(pc);
                    } else {
                        System.err.println("cannot find filetype[css/ts/html]:" + filetype + "!");
                    }
                } else {
                    System.err.println("cannot find action[add/update/list]:" + action + "!");
                }
            }
        }

        System.err.println("cannot find the po:" + poClassName + "!");
        return "";
    }

}
