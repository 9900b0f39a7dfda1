/*
 * Turns each table of a database into Spring Boot and MyBatis sources, then turns those sources
 * into Angular code. For every table read through a JDBC connection, six Java or XML files are
 * written under server/src/main/java, in the package's folder. Next, an Angular skeleton is copied
 * into web/src. The model, service and test-page generators then read the freshly written Java
 * sources and write or append into that copied tree, so these three steps must stay in this order.
 * Only when seven arguments are given are the controllers' APIs published to an apidoc server.
 */
import com.belnoria.hellodev.zoo.angular6.models.ModelZoo;
import com.belnoria.hellodev.zoo.angular6.service.ServiceZoo;
import com.belnoria.hellodev.zoo.angular6.testpages.PageZoo;
import com.belnoria.hellodev.zoo.apidoc.Jdk8Apidoc;
import com.belnoria.hellodev.zoo.springboot.SpringZoo;
import com.belnoria.hellodev.zoo.springboot.mysql.TableInfo;
import com.belnoria.hellodev.zoo.springboot.mysql.TableParser;
import com.belnoria.hellodev.zoo.utils.BelnoriaFileUtils;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.sql.DriverManager;
import java.util.stream.Stream;

/**
 * What a caller of the library does: every table of a database becomes Spring Boot + MyBatis
 * sources, these sources become Angular models, services and test pages, and with an apidoc address
 * and appkey their APIs are published.
 *
 * Arguments: JDBC URL, user, password, package, output folder [, apidoc address, appkey].
 */
public class ZooExample {

    public static void main(String[] args) throws Exception {
        String pkg = args[3];
        // With args[4] "out" and package "com.example.demo", java is "out/server/src/main/java"
        // and dir is "out/server/src/main/java/com/example/demo".
        String java = args[4] + "/server/src/main/java";
        String dir = java + "/" + pkg.replace('.', '/');
        String web = args[4] + "/web/src";

        // Set before any generation: the package set here is the one written into the generated
        // sources.
        SpringZoo.setPackageName(pkg);
        for (TableInfo table : TableParser.parseAllTables(DriverManager.getConnection(args[0], args[1], args[2]))) {
            String name = table.getSimplename();
            // Each table yields six files whose names share one stem, such as PostPo.java,
            // PostMapper.java, PostMapper.xml, IPostService.java, PostServiceImpl.java and
            // PostController.java.
            BelnoriaFileUtils.writefile(dir + "/po", name + "Po.java", SpringZoo.generatePoBean(table));
            BelnoriaFileUtils.writefile(dir + "/mapper", name + "Mapper.java", SpringZoo.generateMapperJava(table));
            BelnoriaFileUtils.writefile(dir + "/mapper", name + "Mapper.xml", SpringZoo.generateMapperXml(table));
            BelnoriaFileUtils.writefile(dir + "/service", "I" + name + "Service.java", SpringZoo.generateServiceInterface(table));
            BelnoriaFileUtils.writefile(dir + "/service/impl", name + "ServiceImpl.java", SpringZoo.generateServiceImpl(table));
            BelnoriaFileUtils.writefile(dir + "/controller", name + "Controller.java", SpringZoo.generateController(table));
        }

        // This path is relative to the working directory, so the example must run from the project
        // root.
        Path skeleton = Paths.get("example/web/src");
        try (Stream<Path> files = Files.walk(skeleton)) {
            // Files.walk visits a directory before the entries inside it, so each folder exists
            // before files are copied into it.
            for (Path f : (Iterable<Path>) files::iterator) {
                Path target = Paths.get(web, skeleton.relativize(f).toString());
                if (Files.isDirectory(f)) {
                    Files.createDirectories(target);
                } else {
                    // REPLACE_EXISTING lets a second run overwrite the skeleton files instead of
                    // failing on them.
                    Files.copy(f, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        // A null last argument means every class, not one chosen name.
        ModelZoo.generateModels(pkg, java, web, null);
        ServiceZoo.generateServices(pkg, java, web, null);
        PageZoo.generatePages(pkg, java, web, null);

        // Seven arguments are needed, and init is called only then; it takes the appkey (args[6])
        // before the address (args[5]), and only a result of 0 leads to publishing.
        if (args.length > 6 && Jdk8Apidoc.init(pkg, java, args[6], args[5]) == 0) {
            for (String controller : Jdk8Apidoc.getContollerList()) {
                Jdk8Apidoc.addOneApi(controller);
            }
        }
    }
}
