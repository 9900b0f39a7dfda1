/*
 * Checks the two doclet-based scanners on the sample sources, then the static Jdk8Scanner facade
 * that turns scans into Angular text. The controller and PO scanners return lists sorted by class
 * name, with methods and fields in source order. The facade keeps state between calls: before
 * init, it answers null or "", and after init it renders services, models and test pages by name.
 * Unknown names, actions or file types give "".
 */
package com.belnoria.hellodev.zoo.scanner;

import org.junit.jupiter.api.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The controller and PO scanners on the sample sources, through the doclet stand-in, then the
 * string facade.
 */
public class ScannerTest {

    static final String SOURCES = "src/test/resources/sample";

    @Test
    public void scansControllers() {
        // Sorted by name, so index 0 is PostController and index 1 is UserController.
        List<ControllerClassInfo> list = Jdk8ControllerScanner.getControllerClasses(SOURCES, "com.example.demo.controller");
        assertEquals(2, list.size());
        ControllerClassInfo user = list.get(1);
        assertEquals("UserController", user.getClassname());
        assertEquals("用户管理", user.getClasscomment());
        assertEquals("/user", user.getValue());

        List<MethodInfo> methods = user.getMethodlist();
        // Methods come in source order; Stream.toList needs Java 16 or later.
        assertEquals(Arrays.asList("list", "detail", "add", "count"), methods.stream().map(MethodInfo::getName).toList());
        MethodInfo listMethod = methods.get(0);
        assertEquals("RSResult", listMethod.getReturntype());
        assertEquals("查询列表", listMethod.getComment());
        assertEquals("/list", listMethod.getValue());
        assertEquals("param", listMethod.getParams().get(0).getName());
        assertEquals("UserPo", listMethod.getParams().get(0).getType());
        // Format 2 marks a JSON body parameter; detail's parameter below has format 1, an http
        // request parameter.
        assertEquals(2, listMethod.getParams().get(0).getFormat());
        assertEquals(1, methods.get(1).getParams().get(0).getFormat());
        // A method without a comment gets "" rather than null.
        assertEquals("", methods.get(1).getComment());
        // PostController's second method maps "/delete".
        assertEquals("/delete", list.get(0).getMethodlist().get(1).getValue());

        // A run that finds no sources gives an empty list, not the previous run's classes.
        assertEquals(0, Jdk8ControllerScanner.getControllerClasses(SOURCES, "com.example.demo.none").size());
    }

    @Test
    public void scansPoFlags() {
        List<PoClassInfo> list = Jdk8PoScanner.getPoClasses(SOURCES, "com.example.demo.po");
        PoClassInfo user = list.get(1);
        assertEquals("UserPo", user.getClassname());
        assertEquals(Arrays.asList("id", "name", "sex", "birthday"), user.getFieldlist().stream().map(PoFieldInfo::getName).toList());

        PoFieldInfo id = user.getFieldlist().get(0);
        assertTrue(id.getPrimary());
        assertTrue(id.getRequire());
        PoFieldInfo name = user.getFieldlist().get(1);
        assertEquals("String", name.getType());
        assertEquals("名称", name.getOrginalComment());
        // Length limits of the name field from the sample source: at most 32, at least 2.
        assertEquals(32, name.getMaxsize());
        assertEquals(2, name.getMinsize());
        assertFalse(name.getPrimary());
        // The scanned type is the simple name, Timestamp, without its package.
        assertEquals("Timestamp", user.getFieldlist().get(3).getType());

        assertEquals(0, Jdk8PoScanner.getPoClasses(SOURCES, "com.example.demo.none").size());
    }

    @Test
    public void facadeAnswersText() {
        // These two calls must come before init: the facade's state is static and empty until
        // then.
        assertNull(Jdk8Scanner.getContollerList());
        assertEquals("", Jdk8Scanner.getOneService("UserController"));

        Jdk8Scanner.init("com.example.demo", SOURCES);
        assertEquals(Arrays.asList("PostController", "UserController"), Jdk8Scanner.getContollerList());
        assertEquals(Arrays.asList("PostPo", "UserPo"), Jdk8Scanner.getPoList());

        String service = Jdk8Scanner.getOneService("UserController");
        assertTrue(service.contains("export class UserService extends BaseService<UserPo>"));
        assertTrue(service.contains("const url = '/user/list';"));
        assertTrue(service.contains("public detail(id: Integer)"));
        // count is not rendered as a service method.
        assertFalse(service.contains("count("));
        assertTrue(Jdk8Scanner.getAllServices().contains("export class PostService"));

        assertTrue(Jdk8Scanner.getOneModel("UserPo").contains("public name:string;"));
        assertTrue(Jdk8Scanner.getAllModels().contains("export class PostPo extends PageBean"));

        assertTrue(Jdk8Scanner.getOneTestpage("UserPo", "add", "ts").contains("export class AddUserComponent"));
        assertTrue(Jdk8Scanner.getOneTestpage("UserPo", "update", "html").contains("formControlName=\"name\""));
        assertTrue(Jdk8Scanner.getOneTestpage("PostPo", "list", "ts").contains("export class ListPostComponent"));
        // The "css" type returns the same text as the list SCSS generator.
        assertEquals(Jdk8Scanner.getOneTestpage("UserPo", "list", "css"), com.belnoria.hellodev.zoo.angular6.testpages.CSSCodegen.getListScss());

        assertEquals("", Jdk8Scanner.getOneService(""));
        assertEquals("", Jdk8Scanner.getOneService("NoController"));
        assertEquals("", Jdk8Scanner.getOneModel("NoPo"));
        // "delete" is not one of the page actions add, list and update, so the result is "".
        assertEquals("", Jdk8Scanner.getOneTestpage("UserPo", "delete", "ts"));
        assertEquals("", Jdk8Scanner.getOneTestpage("UserPo", "add", "js"));
    }
}
