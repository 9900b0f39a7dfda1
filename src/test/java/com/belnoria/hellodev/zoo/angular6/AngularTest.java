/*
 * Runs the Angular generators on the sample Java sources, each test writing into its own temporary
 * copy of the example's skeleton. The generators append lines to app.module.ts, test.module.ts,
 * test.routing.ts and menu.ts. Several tests therefore run a generator twice and count
 * occurrences, which checks that an entry is added once and lands before its end marker. The last
 * test covers ItemAppender's insertion rules on plain lists.
 */
package com.belnoria.hellodev.zoo.angular6;

import com.belnoria.hellodev.zoo.angular6.config.ItemAppender;
import com.belnoria.hellodev.zoo.angular6.models.ModelZoo;
import com.belnoria.hellodev.zoo.angular6.service.ServiceZoo;
import com.belnoria.hellodev.zoo.angular6.testpages.HTMLCodegen;
import com.belnoria.hellodev.zoo.angular6.testpages.PageZoo;
import com.belnoria.hellodev.zoo.scanner.Jdk8PoScanner;
import com.belnoria.hellodev.zoo.scanner.PoClassInfo;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Angular models, services, test pages and config lines from the sample sources, written into a
 * copy of the example's Angular skeleton.
 */
public class AngularTest {

    /**
     * The sample sources read by every generator here; PKG is their root package.
     */
    static final String SOURCES = "src/test/resources/sample";
    static final String PKG = "com.example.demo";

    /**
     * JUnit gives each test method a new empty directory for this instance field, so files
     * appended in one test never reach another.
     */
    @TempDir
    Path web;

    @BeforeEach
    public void copySkeleton() throws IOException {
        Path skeleton = Paths.get("example/web/src");
        try (Stream<Path> files = Files.walk(skeleton)) {
            for (Path f : (Iterable<Path>) files::iterator) {
                // The relative path is resolved as a string because the skeleton and the temp
                // directory may use different file systems.
                Path target = web.resolve(skeleton.relativize(f).toString());
                if (Files.isDirectory(f)) {
                    Files.createDirectories(target);
                } else {
                    // No REPLACE_EXISTING is needed: the target directory is new for every test.
                    Files.copy(f, target);
                }
            }
        }
    }

    private String read(String path) throws IOException {
        return new String(Files.readAllBytes(web.resolve(path)), "utf-8");
    }

    /**
     * Quoting makes braces and parentheses literal, and the -1 limit keeps trailing empty pieces.
     * For example, "aXbX" split on "X" gives ["a","b",""], so the count is 3-1=2.
     */
    private int count(String text, String part) {
        return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    @Test
    public void generatesModels() throws IOException {
        // With "User", only the user model is written; the null call below writes the rest.
        ModelZoo.generateModels(PKG, SOURCES, web.toString(), "User");
        assertTrue(read("app/models/userPo.ts").contains("    public t_sex:string;"));
        assertFalse(Files.exists(web.resolve("app/models/postPo.ts")));
        ModelZoo.generateModels(PKG, SOURCES, web.toString(), null);
        assertTrue(read("app/models/postPo.ts").contains("    public id:number;"));
    }

    @Test
    public void generatesServices() throws IOException {
        ServiceZoo.generateServices(PKG, SOURCES, web.toString(), null);
        // The second run checks that the provider and import lines are not duplicated in
        // app.module.ts.
        ServiceZoo.generateServices(PKG, SOURCES, web.toString(), null);
        assertTrue(read("app/services/user.service.ts").contains("const url = '/user/new';"));
        assertTrue(read("app/services/post.service.ts").contains("const url = '/post/delete';"));
        String module = read("app/app.module.ts");
        assertEquals(1, count(module, "import {UserService} from './services/user.service';"));
        // Provider lines must be inserted above the end marker, not after it.
        assertTrue(module.indexOf("PostService,") < module.indexOf("// end-providers-service"));
        assertEquals(1, count(module, "UserService,"));
    }

    @Test
    public void generatesPagesOnce() throws IOException {
        PageZoo.generatePages(PKG, SOURCES, web.toString(), null);
        // Run twice so the module, routing and menu counts below prove each entry is added only
        // once.
        PageZoo.generatePages(PKG, SOURCES, web.toString(), null);
        // 2 names × 3 actions × 3 file types = 18 files, such as
        // app/testpages/users/add-user.component.ts.
        for (String name : Arrays.asList("user", "post")) {
            for (String action : Arrays.asList("add", "list", "update")) {
                for (String type : Arrays.asList("ts", "html", "scss")) {
                    assertTrue(Files.exists(web.resolve("app/testpages/" + name + "s/" + action + "-" + name + ".component." + type)));
                }
            }
        }
        assertTrue(read("app/testpages/posts/list-post.component.ts").contains("export class ListPostComponent extends BaseRecordComponent<PostPo>"));
        String add = read("app/testpages/users/add-user.component.html");
        assertTrue(add.contains("<nz-date-picker nzShowTime formControlName=\"t_birthday\">"));
        assertTrue(add.contains("<input nz-input formControlName=\"t_name\""));

        String module = read("app/testpages/test.module.ts");
        assertEquals(1, count(module, "import {UpdatePostComponent} from './posts/update-post.component';"));
        assertEquals(1, count(module, "      ListUserComponent,"));
        String routing = read("app/testpages/test.routing.ts");
        assertEquals(1, count(routing, "{path: 'add-user', component: AddUserComponent},"));
        assertTrue(routing.indexOf("{path: 'list-post'") < routing.indexOf("// end-routes-path"));
        String menu = read("app/menu.ts");
        assertEquals(1, count(menu, "routerPath: '/test/list-post'"));
        assertTrue(menu.indexOf("list-user") < menu.indexOf("// end"));
    }

    @Test
    public void rendersDropDown() {
        // Index 1 is UserPo, because the scanner lists PostPo first.
        PoClassInfo user = Jdk8PoScanner.getPoClasses(SOURCES, PKG + ".po").get(1);
        String html = HTMLCodegen.getAddHtml(user);
        // The add form binds t_-prefixed control names, while the update form binds the plain
        // field name.
        assertTrue(html.contains("<nz-select formControlName=\"t_sex\""));
        // Each comma-separated value of the quoted list in the sex field's comment becomes one
        // nz-option, with the same value and label.
        assertTrue(html.contains("<nz-option nzValue=\"男\" nzLabel=\"男\"></nz-option>\n"
                + "                        <nz-option nzValue=\"女\" nzLabel=\"女\"></nz-option>\n"));
        assertTrue(html.contains("请选择sex"));
        assertTrue(HTMLCodegen.getUpdateHtml(user).contains("<nz-select formControlName=\"sex\""));
    }

    @Test
    public void itemAppenderRules() {
        List<String> lines = Arrays.asList("a", "// start", "x", "// end", "b");
        // The new line goes just above the end marker line.
        assertEquals(Arrays.asList("a", "// start", "x", "y", "// end", "b"), ItemAppender.appendUniqueLine(lines, "start", "end", "y"));
        // "  x" counts as already present, so the list comes back unchanged.
        assertEquals(lines, ItemAppender.appendUniqueLine(lines, "start", "end", "  x"));
        // Text that contains a line break is refused.
        assertEquals(lines, ItemAppender.appendUniqueLine(lines, "start", "end", "y\nz"));
        // An end marker before the start marker means no insertion.
        assertEquals(lines, ItemAppender.appendUniqueLine(lines, "end", "start", "y"));
        assertEquals(lines, ItemAppender.appendUniqueLine(lines, "start", "none", "y"));
        // Lines are joined with CRLF, and the content goes right before the end marker with no
        // break of its own, which gives "yz// end".
        assertEquals("a\r\n// start\r\nx\r\nyz// end\r\nb\r\n", ItemAppender.appendContent(lines, "start", "end", "yz"));
        // When nothing is inserted, the lines are still joined with CRLF.
        assertEquals("a\r\n// start\r\nx\r\n// end\r\nb\r\n", ItemAppender.appendContent(lines, "end", "start", "yz"));
    }
}
