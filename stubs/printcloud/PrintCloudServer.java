package printcloud;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

/*
 * Stand-in for the PrintCloud server and for Baidu's translate API, which no machine here can
 * reach. It listens on loopback and keeps its own state: users and their keys, cloud template
 * categories and files, system templates read from a folder, form item types and items, bound
 * cloud printers with what each was sent, and print records. What it keeps is written under its
 * data folder: templates/, printers/<serial>.bin and records/. Errors answer a code other than 200
 * and a message that is a key of the language map.
 *
 * The translate endpoint is a plain stand-in, since no translation engine can be had here: its
 * "translation" is the query marked with the target language.
 *
 * java printcloud.PrintCloudServer PORT DATA_DIR LANGUAGE_MAP_JSON NEWEST_APP_JSON [SYSTEM_TEMPLATES_DIR]
 */
public class PrintCloudServer {
    static final String WRONG_PASSWORD = "密码错误";
    static final String NO_ACCOUNT = "账号不存在";
    static final String ACCOUNT_TAKEN = "账号已存在";
    static final String UNKNOWN_KEY = "用户未登录";
    static final String MISSING_FIELD = "参数不完整";
    static final String NO_CATEGORY = "分类不存在";
    static final String NOT_FOUND = "数据不存在";
    static final String SERIAL_BOUND = "该打印机已被绑定";
    static final String SERIAL_NOT_BOUND = "该打印机未绑定";

    private final HttpServer server;
    private final File dataDir;
    private final String languageMap;
    private final String newestApp;
    private final AtomicLong ids = new AtomicLong(1);
    private final Map<String, User> accounts = new HashMap<>();
    private final Map<String, User> keys = new HashMap<>();
    private final Map<Long, JSONObject> templates = new LinkedHashMap<>();
    private final JSONArray systemTempJson = new JSONArray();
    private final Map<String, Printer> printers = new LinkedHashMap<>();
    private int records;

    static class User {
        JSONObject info;
        String key;
        JSONArray userTempJson = JSON.parseArray("[{\"tempType\":\"default\",\"temp\":[]}]");
        List<JSONObject> types = new ArrayList<>();
        List<JSONObject> items = new ArrayList<>();
    }

    static class Printer {
        User owner;
        int state = 1;
        java.io.ByteArrayOutputStream received = new java.io.ByteArrayOutputStream();
    }

    static class Failure extends Exception {
        Failure(String message) {
            super(message);
        }
    }

    public PrintCloudServer(int port, File dataDir, File languageMapFile, File newestAppFile, File systemTemplates)
            throws IOException {
        this.dataDir = dataDir;
        this.languageMap = new String(Files.readAllBytes(languageMapFile.toPath()), StandardCharsets.UTF_8);
        this.newestApp = new String(Files.readAllBytes(newestAppFile.toPath()), StandardCharsets.UTF_8);
        new File(dataDir, "templates").mkdirs();
        new File(dataDir, "printers").mkdirs();
        new File(dataDir, "records").mkdirs();
        if (systemTemplates != null) {
            loadSystemTemplates(systemTemplates);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
    }

    public static void main(String[] args) throws IOException {
        PrintCloudServer server = new PrintCloudServer(Integer.parseInt(args[0]), new File(args[1]), new File(args[2]),
                new File(args[3]), args.length > 4 ? new File(args[4]) : null);
        server.start();
        System.out.println("PrintCloud stand-in on " + server.getBaseUrl());
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * Where it listens, ending in "/": the app's base URLs are this plus "PrintCloud/" and "Print/".
     */
    public String getBaseUrl() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/";
    }

    /**
     * A cloud printer reports its state (1 started, 2 not open, anything else shut down).
     */
    public synchronized void printerState(String serialNumber, int state) {
        printers.get(serialNumber).state = state;
    }

    /**
     * Each category folder's .json files (with a .png beside each, if any) become system templates.
     */
    private void loadSystemTemplates(File folder) throws IOException {
        File[] categories = folder.listFiles(File::isDirectory);
        if (categories == null) {
            return;
        }
        for (File category : categories) {
            JSONArray temp = new JSONArray();
            File[] files = category.listFiles((dir, name) -> name.endsWith(".json"));
            for (File file : files == null ? new File[0] : files) {
                JSONObject control = JSON.parseObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
                File image = new File(file.getPath().replaceAll("\\.json$", ".png"));
                temp.add(storeTemplate(control.getString("templateName"), control.getIntValue("templateSize"),
                        Files.readAllBytes(file.toPath()), image.exists() ? Files.readAllBytes(image.toPath()) : new byte[0], 0L));
            }
            systemTempJson.add(new JSONObject().fluentPut("tempType", category.getName()).fluentPut("temp", temp));
        }
    }

    private long storeTemplate(String name, int size, byte[] json, byte[] image, long belong) throws IOException {
        long id = ids.getAndIncrement();
        String fileName = id + "-" + UUID.randomUUID().toString().substring(0, 8) + ".json";
        Files.write(new File(dataDir, "templates/" + fileName).toPath(), json);
        Files.write(new File(dataDir, "templates/" + id + ".png").toPath(), image);
        templates.put(id, new JSONObject().fluentPut("id", id).fluentPut("tempName", name)
                .fluentPut("tempFileUrl", "templates/" + fileName).fluentPut("tempImageUrl", "templates/" + id + ".png")
                .fluentPut("tempSize", size).fluentPut("clickNum", 0L).fluentPut("belong", belong));
        return id;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String endpoint = path.substring(path.lastIndexOf('/') + 1);
        byte[] answer;
        String type = "application/json; charset=utf-8";
        try {
            Map<String, Object> fields = readFields(exchange);
            if (path.startsWith("/PrintCloud/templates/") || path.startsWith("/Print/templates/")) {
                File file = new File(dataDir, "templates/" + endpoint);
                if (!file.isFile()) {
                    exchange.sendResponseHeaders(404, -1);
                    exchange.close();
                    return;
                }
                answer = Files.readAllBytes(file.toPath());
                type = endpoint.endsWith(".png") ? "image/png" : "application/octet-stream";
            } else {
                Object content;
                synchronized (this) {
                    content = answer(endpoint, fields);
                }
                JSONObject envelope = content instanceof JSONObject && ((JSONObject) content).containsKey("trans_result")
                        ? (JSONObject) content
                        : new JSONObject().fluentPut("code", 200).fluentPut("msg", "").fluentPut("content", content);
                answer = envelope.toJSONString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (Failure failure) {
            answer = new JSONObject().fluentPut("code", 500).fluentPut("msg", failure.getMessage())
                    .fluentPut("content", null).toJSONString().getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            answer = new JSONObject().fluentPut("code", 500).fluentPut("msg", MISSING_FIELD)
                    .fluentPut("content", null).toJSONString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private Object answer(String endpoint, Map<String, Object> fields) throws Failure, IOException {
        switch (endpoint) {
            case "getLanguageMap":
                return languageMap;
            case "getNewestApp":
                return newestApp.replace("${base}", getBaseUrl() + "PrintCloud/");
            case "translate":
                return translate(fields);
            case "userRegister":
                return register(fields);
            case "userLogin":
                return login(fields);
            case "userUploadTemplate":
                return upload(fields);
            case "getTempList":
                return templateList(fields);
            case "delUserTemp": {
                User user = user(fields);
                String tempId = String.valueOf(number(fields, "tempId"));
                // The ids are Longs after an upload and Integers after changeUserTemp: compare their texts.
                category(user, text(fields, "tempType")).getJSONArray("temp").removeIf(id -> tempId.equals(String.valueOf(id)));
                return user.userTempJson.toJSONString();
            }
            case "changeUserTemp": {
                User user = user(fields);
                user.userTempJson = JSON.parseArray(text(fields, "tempJson"));
                return user.userTempJson.toJSONString();
            }
            case "getFromItemType":
                return user(fields).types;
            case "insertItemType":
                return insertItemType(fields);
            case "upFromItemType":
                find(user(fields).types, number(fields, "itemTypeId")).put("typeName", text(fields, "itemTypeName"));
                return new JSONArray();
            case "delFromItemType": {
                User user = user(fields);
                user.types.remove(find(user.types, number(fields, "itemTypeId")));
                return new JSONArray();
            }
            case "insertItem":
                return insertItem(fields);
            case "getFromItem":
                return items(fields);
            case "delFromItem": {
                User user = user(fields);
                user.items.remove(find(user.items, number(fields, "itemId")));
                return new JSONArray();
            }
            case "upFromItem":
                return updateItem(fields);
            case "selBindPrinterAdr":
                return boundPrinters(fields);
            case "bindPrinter":
                return bind(fields);
            case "unBind":
                return unbind(fields);
            case "sendByte":
                return sendByte(fields);
            case "pRCollect":
                return collect(fields);
            default:
                throw new Failure(NOT_FOUND);
        }
    }

    /**
     * Unlike Baidu's translate API, which checks the appid, salt and sign fields and answers
     * error_code and error_msg when they are wrong, this reads only q, from and to, so it never
     * turns a request down; a request whose fields fail to parse gets this server's own code and
     * msg envelope instead.
     */
    private JSONObject translate(Map<String, Object> fields) {
        String query = (String) fields.get("q");
        String to = (String) fields.get("to");
        // The from field is echoed as sent, so a request asking for automatic detection gets that
        // same value back rather than the detected language that Baidu's API reports.
        return new JSONObject().fluentPut("from", fields.get("from")).fluentPut("to", to).fluentPut("trans_result",
                new JSONArray().fluentAdd(new JSONObject().fluentPut("src", query).fluentPut("dst", "[" + to + "] " + query)));
    }

    private JSONObject register(Map<String, Object> fields) throws Failure {
        String account = text(fields, "accountNum");
        String password = text(fields, "password");
        if (accounts.containsKey(account)) {
            throw new Failure(ACCOUNT_TAKEN);
        }
        User user = new User();
        user.info = new JSONObject().fluentPut("id", ids.getAndIncrement()).fluentPut("userName", fields.get("userName"))
                .fluentPut("userNickName", fields.get("userName")).fluentPut("accountNum", account).fluentPut("password", password);
        accounts.put(account, user);
        return user.info;
    }

    private String login(Map<String, Object> fields) throws Failure {
        User user = accounts.get(text(fields, "accountNum"));
        if (user == null) {
            throw new Failure(NO_ACCOUNT);
        }
        if (!user.info.getString("password").equals(fields.get("password"))) {
            throw new Failure(WRONG_PASSWORD);
        }
        if (user.key == null) {
            user.key = UUID.randomUUID().toString().replace("-", "");
            keys.put(user.key, user);
        }
        return new JSONObject().fluentPut("key", user.key).fluentPut("userTempJson", user.userTempJson.toJSONString())
                .fluentPut("systemTempJson", systemTempJson.toJSONString()).toJSONString();
    }

    private String upload(Map<String, Object> fields) throws Failure, IOException {
        User user = user(fields);
        JSONObject category = category(user, text(fields, "tempType"));
        byte[] json = (byte[]) fields.get("templateFile");
        byte[] image = (byte[]) fields.get("imageFile");
        if (json == null || image == null) {
            throw new Failure(MISSING_FIELD);
        }
        category.getJSONArray("temp").add(storeTemplate(text(fields, "templateName"),
                Integer.parseInt(text(fields, "templateSize")), json, image, user.info.getLongValue("id")));
        return user.userTempJson.toJSONString();
    }

    private List<JSONObject> templateList(Map<String, Object> fields) throws Failure {
        List<JSONObject> list = new ArrayList<>();
        for (Object id : JSON.parseArray(text(fields, "tempIds"))) {
            JSONObject template = templates.get(((Number) id).longValue());
            if (template != null) {
                list.add(template);
            }
        }
        return list;
    }

    private List<JSONObject> insertItemType(Map<String, Object> fields) throws Failure {
        User user = user(fields);
        JSONObject type = new JSONObject().fluentPut("id", ids.getAndIncrement()).fluentPut("typeName", text(fields, "fromItemTypeName"));
        int index = Math.max(0, Math.min(user.types.size(), (int) number(fields, "index")));
        user.types.add(index, type);
        List<JSONObject> added = new ArrayList<>();
        added.add(type);
        return added;
    }

    private JSONArray insertItem(Map<String, Object> fields) throws Failure {
        User user = user(fields);
        JSONObject item = new JSONObject().fluentPut("id", ids.getAndIncrement());
        fillItem(item, JSON.parseObject(text(fields, "json")));
        user.items.add(item);
        return new JSONArray();
    }

    private void fillItem(JSONObject item, JSONObject json) {
        item.put("itemName", json.getString("itemName"));
        item.put("itemType", json.getLong("itemType"));
        item.put("itemColumn", json.getInteger("itemColumn"));
        item.put("itemData", json.getJSONArray("dataJson").toJSONString());
    }

    private List<JSONObject> items(Map<String, Object> fields) throws Failure {
        User user = user(fields);
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject item : user.items) {
            if ((fields.get("itemType") == null || item.getLong("itemType") == number(fields, "itemType"))
                    && (fields.get("itemColumn") == null || item.getIntValue("itemColumn") == number(fields, "itemColumn"))
                    && (fields.get("itemName") == null || item.getString("itemName").contains(text(fields, "itemName")))) {
                JSONObject shown = (JSONObject) item.clone();
                for (JSONObject type : user.types) {
                    if (type.getLong("id").equals(item.getLong("itemType"))) {
                        shown.put("itemTypeName", type.getString("typeName"));
                    }
                }
                list.add(shown);
            }
        }
        return list;
    }

    private JSONArray updateItem(Map<String, Object> fields) throws Failure {
        for (User user : accounts.values()) {
            for (JSONObject item : user.items) {
                if (item.getLongValue("id") == number(fields, "itemId")) {
                    fillItem(item, JSON.parseObject(text(fields, "json")));
                    return new JSONArray();
                }
            }
        }
        throw new Failure(NOT_FOUND);
    }

    private List<JSONObject> boundPrinters(Map<String, Object> fields) throws Failure {
        User user = user(fields, "key");
        List<JSONObject> list = new ArrayList<>();
        for (Map.Entry<String, Printer> printer : printers.entrySet()) {
            if (printer.getValue().owner == user
                    && (fields.get("state") == null || printer.getValue().state == number(fields, "state"))) {
                list.add(new JSONObject().fluentPut("serialNumber", printer.getKey()).fluentPut("state", printer.getValue().state));
            }
        }
        return list;
    }

    private JSONArray bind(Map<String, Object> fields) throws Failure {
        User user = user(fields, "key");
        String serial = text(fields, "serialNumber");
        if (printers.containsKey(serial)) {
            throw new Failure(SERIAL_BOUND);
        }
        Printer printer = new Printer();
        printer.owner = user;
        printers.put(serial, printer);
        return new JSONArray();
    }

    private JSONArray unbind(Map<String, Object> fields) throws Failure {
        User user = user(fields, "key");
        Printer printer = printers.get(text(fields, "serialNumber"));
        if (printer == null || printer.owner != user) {
            throw new Failure(SERIAL_NOT_BOUND);
        }
        printers.remove(text(fields, "serialNumber"));
        return new JSONArray();
    }

    private JSONArray sendByte(Map<String, Object> fields) throws Failure, IOException {
        String serial = text(fields, "serialNumber");
        Printer printer = printers.get(serial);
        if (printer == null) {
            throw new Failure(SERIAL_NOT_BOUND);
        }
        Object base64 = fields.get("base64");
        byte[] bytes = Base64.getDecoder().decode(base64 == null ? "" : (String) base64);
        printer.received.write(bytes);
        Files.write(new File(dataDir, "printers/" + serial + ".bin").toPath(), printer.received.toByteArray());
        return new JSONArray();
    }

    private String collect(Map<String, Object> fields) throws Failure, IOException {
        byte[] image = (byte[]) fields.remove("printContentReceiptImage");
        if (image == null) {
            throw new Failure(MISSING_FIELD);
        }
        int record = ++records;
        Files.write(new File(dataDir, "records/" + record + ".png").toPath(), image);
        Files.write(new File(dataDir, "records/" + record + ".json").toPath(),
                new JSONObject(fields).toJSONString().getBytes(StandardCharsets.UTF_8));
        return "record " + record;
    }

    /**
     * The user of the "userKey" field; the printer endpoints name it "key".
     */
    private User user(Map<String, Object> fields) throws Failure {
        return user(fields, "userKey");
    }

    private User user(Map<String, Object> fields, String keyField) throws Failure {
        User user = keys.get(fields.get(keyField));
        if (user == null) {
            throw new Failure(UNKNOWN_KEY);
        }
        return user;
    }

    private static JSONObject category(User user, String tempType) throws Failure {
        for (int i = 0; i < user.userTempJson.size(); i++) {
            if (user.userTempJson.getJSONObject(i).getString("tempType").equals(tempType)) {
                return user.userTempJson.getJSONObject(i);
            }
        }
        throw new Failure(NO_CATEGORY);
    }

    private static JSONObject find(List<JSONObject> list, long id) throws Failure {
        for (JSONObject entry : list) {
            if (entry.getLongValue("id") == id) {
                return entry;
            }
        }
        throw new Failure(NOT_FOUND);
    }

    private static String text(Map<String, Object> fields, String name) throws Failure {
        Object value = fields.get(name);
        if (value == null || value.toString().isEmpty()) {
            throw new Failure(MISSING_FIELD);
        }
        return value.toString();
    }

    private static long number(Map<String, Object> fields, String name) throws Failure {
        return Long.parseLong(text(fields, name));
    }

    /**
     * The query's and the body's fields: form fields and multipart text parts as Strings,
     * multipart files as bytes.
     */
    private static Map<String, Object> readFields(HttpExchange exchange) throws IOException {
        Map<String, Object> fields = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            readForm(query, fields);
        }
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            readMultipart(body, type.substring(type.indexOf("boundary=") + 9), fields);
        } else if (body.length > 0) {
            readForm(new String(body, StandardCharsets.UTF_8), fields);
        }
        return fields;
    }

    private static void readForm(String form, Map<String, Object> fields) {
        for (String pair : form.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
    }

    private static void readMultipart(byte[] body, String boundary, Map<String, Object> fields) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary.replace("\"", ""))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String headers = part.substring(0, split);
            String content = part.substring(split + 4, part.length() - 2);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) {
                continue;
            }
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            fields.put(name.group(1), headers.contains("filename=") ? bytes : new String(bytes, StandardCharsets.UTF_8));
        }
    }
}
