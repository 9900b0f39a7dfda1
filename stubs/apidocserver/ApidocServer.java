/*
 * Stand-in for the apidoc server that Jdk8Apidoc publishes to, which cannot be had here. It answers
 * the two calls of ApidocRequest on 127.0.0.1 and keeps what is posted in memory.
 */
package apidocserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Each appkey is a project, numbered 1, 2, ... in the order given. APIs are stored per project
 * under their uri; posting a stored uri again replaces it.
 */
public class ApidocServer {

    private final HttpServer server;
    private final List<String> appkeys;
    private final Map<Integer, Map<String, JSONObject>> projects = new HashMap<Integer, Map<String, JSONObject>>();

    public ApidocServer(int port, String... appkeys) throws IOException {
        this.appkeys = Arrays.asList(appkeys);
        for (int i = 1; i <= appkeys.length; i++) {
            projects.put(i, new LinkedHashMap<String, JSONObject>());
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/apidoc/projectid", exchange -> reply(exchange, projectid(JSON.parseObject(read(exchange)))));
        server.createContext("/api/apidoc/addapis", exchange -> reply(exchange, addapis(JSON.parseArray(read(exchange)))));
        server.start();
    }

    /**
     * Body {"appkey": ...}: a known appkey answers its project id as data.
     */
    private synchronized JSONObject projectid(JSONObject request) {
        JSONObject answer = new JSONObject();
        int projectid = appkeys.indexOf(request.getString("appkey")) + 1;
        if (projectid == 0) {
            answer.put("result", 1);
            answer.put("message", "unknown appkey");
            return answer;
        }
        answer.put("result", 0);
        answer.put("message", "ok");
        answer.put("data", projectid);
        return answer;
    }

    /**
     * Body: an array of APIs. Nothing is stored when one of them names an unknown project.
     */
    private synchronized JSONObject addapis(JSONArray apis) {
        JSONObject answer = new JSONObject();
        for (int i = 0; i < apis.size(); i++) {
            Integer projectid = apis.getJSONObject(i).getInteger("projectid");
            if (!projects.containsKey(projectid)) {
                answer.put("result", 2);
                answer.put("message", "unknown project: " + projectid);
                return answer;
            }
        }
        int newnum = 0, updatenum = 0;
        for (int i = 0; i < apis.size(); i++) {
            JSONObject api = apis.getJSONObject(i);
            Integer projectid = api.getInteger("projectid");
            if (projects.get(projectid).put(api.getString("uri"), api) == null) {
                newnum++;
            } else {
                updatenum++;
            }
            System.out.println("project " + projectid + ": " + api.getString("method") + " " + api.getString("uri") + " " + api.getString("name"));
        }
        answer.put("result", 0);
        answer.put("message", newnum + " added, " + updatenum + " updated");
        answer.put("newnum", newnum);
        answer.put("updatenum", updatenum);
        return answer;
    }

    /**
     * The APIs stored for a project, by uri.
     */
    public synchronized Map<String, JSONObject> apis(int projectid) {
        return new LinkedHashMap<String, JSONObject>(projects.get(projectid));
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private static String read(HttpExchange exchange) throws IOException {
        return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static void reply(HttpExchange exchange, JSONObject answer) throws IOException {
        byte[] body = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * Arguments: the port, then one or more appkeys.
     */
    public static void main(String[] args) throws IOException {
        ApidocServer server = new ApidocServer(Integer.parseInt(args[0]), Arrays.copyOfRange(args, 1, args.length));
        System.out.println("apidoc stand-in on http://127.0.0.1:" + server.port() + ", appkeys " + server.appkeys);
    }
}
