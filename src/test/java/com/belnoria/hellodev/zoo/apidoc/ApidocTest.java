/*
 * Publishes the sample controllers' APIs to a local apidoc server and checks what arrives. init
 * has to succeed before the lists can be read and before addOneApi can run. addOneApi reports its
 * counts only by printing, so System.out is redirected to a buffer and restored before the output
 * is checked. The server is then asked for the stored APIs.
 */
package com.belnoria.hellodev.zoo.apidoc;

import apidocserver.ApidocServer;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import org.junit.jupiter.api.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Publishing the sample controllers' APIs to the apidoc stand-in on a free port of 127.0.0.1.
 */
public class ApidocTest {

    @Test
    public void publishesOneApiPerMethod() throws Exception {
        // Port 0 takes a free port; the server accepts both appkeys listed.
        ApidocServer server = new ApidocServer(0, "other-key", "demo-key");
        // The original stream is kept so the finally block can restore it even when an assertion
        // fails.
        PrintStream stdout = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        try {
            assertEquals(0, Jdk8Apidoc.init("com.example.demo", "src/test/resources/sample", "demo-key", "http://127.0.0.1:" + server.port()));
            assertEquals(Arrays.asList("PostController", "UserController"), Jdk8Apidoc.getContollerList());
            assertEquals(Arrays.asList("PostPo", "UserPo"), Jdk8Apidoc.getPoList());

            System.setOut(new PrintStream(printed, true, "utf-8"));
            Jdk8Apidoc.addOneApi("UserController");
            // Publishing the same controller again updates its three APIs instead of adding new
            // ones, hence newnum:0, updatenum:3.
            Jdk8Apidoc.addOneApi("UserController");
            // PostController adds two APIs.
            Jdk8Apidoc.addOneApi("PostController");
        } finally {
            System.setOut(stdout);
            server.stop();
        }
        String out = printed.toString("utf-8");
        assertTrue(out.contains("add one apis success! newnum:3, updatenum:0"), out);
        assertTrue(out.contains("add one apis success! newnum:0, updatenum:3"), out);
        assertTrue(out.contains("add one apis success! newnum:2, updatenum:0"), out);

        Map<String, JSONObject> apis = server.apis(2);
        // Four user methods are scanned but only three are published, since count is left out; the
        // key order follows the publishing order.
        assertEquals("[/user/list, /user/detail, /user/new, /post/list, /post/delete]", apis.keySet().toString());
        JSONObject list = apis.get("/user/list");
        assertEquals("User.list", list.getString("name"));
        assertEquals("POST", list.getString("method"));
        // Index 2 is sex, the third field of UserPo after id and name.
        JSONObject sex = JSON.parseArray(list.getString("reqparamcontent")).getJSONObject(2);
        assertEquals("sex 性别;控件[下拉框\"男,女\"] true text",
                sex.getString("name") + " " + sex.getString("comment") + " " + sex.getBoolean("require") + " " + sex.getString("type"));
        assertTrue(list.getString("successexample").contains("    \"data\":{\r\n        \"id\":\"Integer\","));
        // Nothing is stored under 1.
        assertEquals(0, server.apis(1).size());
    }
}
