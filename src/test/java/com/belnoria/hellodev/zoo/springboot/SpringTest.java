package com.belnoria.hellodev.zoo.springboot;

import com.belnoria.hellodev.zoo.springboot.mysql.ColumnInfo;
import com.belnoria.hellodev.zoo.springboot.mysql.TableInfo;
import com.belnoria.hellodev.zoo.springboot.mysql.TableParser;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import javax.xml.parsers.DocumentBuilderFactory;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Tables read from the local MariaDB (db.url, db.user and db.password override the
 * defaults), then the Spring Boot + MyBatis sources of each layer.
 */
public class SpringTest {

    /**
     * Only dropTables uses this list; it must name every table that readTables creates.
     */
    static final String[] TABLES = {"test_user", "test_post", "test_tag", "test_item"};
    /**
     * Filled once in readTables and only read by the tests.
     */
    static Map<String, TableInfo> tables = new HashMap<String, TableInfo>();

    /**
     * Every call opens a new connection.
     */
    static Connection connect() throws SQLException {
        return DriverManager.getConnection(System.getProperty("db.url", "jdbc:mariadb://127.0.0.1:3306/test"),
                System.getProperty("db.user", "root"), System.getProperty("db.password", ""));
    }

    @BeforeAll
    public static void readTables() throws SQLException {
        // Dropping first lets a run that stopped before its AfterAll start again without CREATE
        // failing.
        dropTables();
        try (Connection conn = connect(); Statement st = conn.createStatement()) {
            // An int auto-increment key, a varchar name whose comment marks it as a search
            // condition, and a sex column whose comment carries a dropdown list.
            st.execute("CREATE TABLE test_user (id int NOT NULL AUTO_INCREMENT COMMENT '主键',"
                    + " name varchar(32) NOT NULL COMMENT '名称;检索条件', sex varchar(8) NOT NULL COMMENT '性别;控件[下拉框\"男,女\"];',"
                    + " created datetime DEFAULT NULL COMMENT '创建时间', PRIMARY KEY (id)) DEFAULT CHARSET=utf8mb4 COMMENT='用户表'");
            // A bigint key, a decimal and a text column, for the BigInteger, BigDecimal and
            // long-text mappings.
            st.execute("CREATE TABLE test_post (id bigint NOT NULL AUTO_INCREMENT COMMENT '主键', price decimal(10,2) DEFAULT NULL COMMENT '价格',"
                    + " content text COMMENT '内容', PRIMARY KEY (id)) DEFAULT CHARSET=utf8mb4 COMMENT='帖子'");
            // Only a unique key, with no primary key, so getPrimarykey is null and the by-id
            // statements are left out.
            st.execute("CREATE TABLE test_tag (code varchar(16) NOT NULL COMMENT '编码', label varchar(32) DEFAULT NULL COMMENT '名称',"
                    + " UNIQUE KEY uk_code (code)) DEFAULT CHARSET=utf8mb4");
            // A varchar primary key, to check add methods for a key that is not numeric.
            st.execute("CREATE TABLE test_item (code varchar(16) NOT NULL COMMENT '编码', PRIMARY KEY (code)) DEFAULT CHARSET=utf8mb4");
        }
        for (TableInfo t : TableParser.parseAllTables(connect())) {
            tables.put(t.getTablename(), t);
        }
        // SpringZoo holds the package statically; it must be set before any generator runs.
        SpringZoo.setPackageName("com.example.demo");
    }

    @AfterAll
    public static void dropTables() throws SQLException {
        // IF EXISTS keeps a missing table from raising an error here.
        try (Connection conn = connect(); Statement st = conn.createStatement()) {
            for (String t : TABLES) {
                st.execute("DROP TABLE IF EXISTS " + t);
            }
        }
    }

    @Test
    public void readsEveryTable() {
        TableInfo user = tables.get("test_user");
        assertEquals("用户表", user.getTablecomment());
        assertEquals("id", user.getPrimarykey());
        assertEquals(4, user.getFieldlist().size());
        ColumnInfo name = user.getFieldlist().get(1);
        // A varchar(32) column reports len 32 and maps to String.
        assertEquals("name:name, fieldtype:VARCHAR, comment:名称;检索条件, javatype:String, len:32, notnull:true", name.toString());
        // An int column reports INTEGER with len 0.
        assertEquals("name:id, fieldtype:INTEGER, comment:主键, javatype:Integer, len:0, notnull:true", user.getFieldlist().get(0).toString());
        // datetime is reported as TIMESTAMP and mapped to java.sql's Timestamp, and the nullable
        // column has notnull:false.
        assertEquals("name:created, fieldtype:TIMESTAMP, comment:创建时间, javatype:Timestamp, len:0, notnull:false", user.getFieldlist().get(3).toString());

        TableInfo post = tables.get("test_post");
        assertEquals("帖子", post.getTablecomment());
        assertEquals("BIGINT", post.getPrimarykeyFieldType());
        assertEquals("BigInteger", post.getPrimarykeyJavaType());
        assertEquals("DECIMAL BigDecimal", post.getFieldlist().get(1).getFieldtype() + " " + post.getFieldlist().get(1).getJavatype());
        // The text column comes back as VARCHAR and maps to String.
        assertEquals("VARCHAR String", post.getFieldlist().get(2).getFieldtype() + " " + post.getFieldlist().get(2).getJavatype());

        TableInfo tag = tables.get("test_tag");
        assertNull(tag.getPrimarykey());
        assertEquals(2, tag.getFieldlist().size());
    }

    @Test
    public void poBean() {
        String po = SpringZoo.generatePoBean(tables.get("test_post"));
        assertTrue(po.contains("package com.example.demo.po;"));
        assertTrue(po.contains("import java.math.BigInteger;\r\nimport java.math.BigDecimal;\r\n"));
        assertTrue(po.contains("public class PostPo extends PageBean implements Serializable {"));
        // The field comment is the column comment followed by ;NOTNULL and ;PRIMARYKEY flags.
        assertTrue(po.contains("\t/** 主键;NOTNULL;PRIMARYKEY */\r\n\tprivate BigInteger id;"));
        // The text column's length of 0 appears as MAXLENGTH(0).
        assertTrue(po.contains("\t/** 内容;MAXLENGTH(0) */\r\n\tprivate String content;"));
        assertTrue(po.contains("public void setPrice(BigDecimal price){"));
        String user = SpringZoo.generatePoBean(tables.get("test_user"));
        // The column comment already ends with ";", so a ";;" comes before NOTNULL.
        assertTrue(user.contains("/** 性别;控件[下拉框\"男,女\"];;NOTNULL;MAXLENGTH(8) */"));
    }

    @Test
    public void mapperJavaAndXml() throws Exception {
        // For each table, the method names of the mapper interface must match the statement ids of
        // the XML.
        for (String t : new String[]{"test_user", "test_post"}) {
            String java = SpringZoo.generateMapperJava(tables.get(t));
            TreeSet<String> methods = new TreeSet<String>();
            // The capture is the word just before "(": "public int addPost(PostPo param) throws
            // SQLException;" yields addPost.
            Matcher m = Pattern.compile("public .* (\\w+)\\(").matcher(java);
            while (m.find()) {
                methods.add(m.group(1));
            }
            // TreeSets compare the two sides without regard to order.
            assertEquals(methods, new TreeSet<String>(statementIds(SpringZoo.generateMapperXml(tables.get(t)))));
        }
        assertTrue(SpringZoo.generateMapperJava(tables.get("test_post")).contains("public int addPost(PostPo param) throws SQLException;"));

        String xml = SpringZoo.generateMapperXml(tables.get("test_user"));
        assertTrue(xml.contains("<mapper namespace=\"com.example.demo.mapper.UserMapper\">"));
        // With an int key, the generated key is read back after the insert as an Integer.
        assertTrue(xml.contains("<selectKey keyProperty=\"id\" resultType=\"Integer\" order=\"AFTER\">"));
        // Only the column marked as a search condition gets a like filter on #{term}, so sex has
        // none.
        assertTrue(xml.contains("and (a.name like concat(concat('%', #{term}),'%'))"));
        assertFalse(xml.contains("a.sex like"));
        // An empty text property neither filters nor overwrites.
        assertTrue(xml.contains("<if test=\"name != null and '' != name\">\r\n            <![CDATA[\r\n                and a.name = #{name}"));
        assertTrue(xml.contains("<if test=\"name != null and '' != name\">\r\n                <![CDATA[\r\n                    name = #{name,jdbcType=VARCHAR},"));
    }

    /**
     * Returns the id attribute of each direct child element of the mapper root, in document order,
     * skipping <sql> fragments.
     */
    static List<String> statementIds(String xml) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Turns off loading of any external DTD the mapper declares, so parsing needs no network.
        factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        Document doc = factory.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
        List<String> ids = new ArrayList<String>();
        NodeList nodes = doc.getDocumentElement().getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            // The instanceof check skips the whitespace text nodes between elements.
            if (nodes.item(i) instanceof Element && !nodes.item(i).getNodeName().equals("sql")) {
                ids.add(((Element) nodes.item(i)).getAttribute("id"));
            }
        }
        return ids;
    }

    @Test
    public void services() {
        String service = SpringZoo.generateServiceInterface(tables.get("test_post"));
        assertTrue(service.contains("public interface IPostService {"));
        // The by-id lookup takes the BigInteger of the bigint key.
        assertTrue(service.contains("public PostPo getPostById(BigInteger id) ;"));
        assertTrue(service.contains("import java.math.BigInteger;"));

        String impl = SpringZoo.generateServiceImpl(tables.get("test_post"));
        assertTrue(impl.contains("public class PostServiceImpl implements IPostService {"));
        assertTrue(impl.contains("log.debug(\"addPost starting...\");\r\n        int retval = 0;"));
        // For a numeric key, add returns the generated id that the insert wrote back into param.
        assertTrue(impl.contains("return param.getId();"));
        // The user implementation checks the row count returned by the insert.
        assertTrue(SpringZoo.generateServiceImpl(tables.get("test_user")).contains("if (retval == 0) {"));
        // A text key: add returns the row count, as the int it is declared.
        String item = SpringZoo.generateServiceImpl(tables.get("test_item"));
        assertTrue(item.contains("public int addItem(ItemPo param) {"));
        assertFalse(item.contains("return param.getCode();"));
    }

    @Test
    public void controller() {
        String ctrl = SpringZoo.generateController(tables.get("test_user"));
        assertTrue(ctrl.contains("@RequestMapping(\"/user\")\r\npublic class UserController extends BaseCtrl {"));
        assertTrue(ctrl.contains("public RSResult list(@RequestBody UserPo param) {"));
        assertTrue(ctrl.contains("Integer id = userService.addUser(param);"));
        assertTrue(ctrl.contains("userService.deleteUserById(param.getId());"));
    }

    @Test
    public void tableWithoutKey() throws Exception {
        TableInfo tag = tables.get("test_tag");
        // Without a key, only five statements are generated, and none of them is by id.
        assertEquals("[countTags, findTagsByPage, getTagEx, addTag, deleteTagEx]", statementIds(SpringZoo.generateMapperXml(tag)).toString());
        String impl = SpringZoo.generateServiceImpl(tag);
        assertFalse(impl.contains("getTagById"));
        assertFalse(impl.contains("deleteTagById"));
        assertTrue(impl.contains("public int addTag(TagPo param) {"));
        String ctrl = SpringZoo.generateController(tag);
        assertFalse(ctrl.contains("/detail"));
        assertFalse(ctrl.contains("/delete"));
        // Update is still generated for a table without a key.
        assertTrue(ctrl.contains("@RequestMapping(value = \"/update\""));
    }
}
