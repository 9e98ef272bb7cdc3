/*
 * Serves, on a loopback server socket, the HTTP requests that ODPS and DataHub clients send
 * through a proxy, for one project and one table with the given columns. It keeps the partitions
 * taken from ADD PARTITION SQL and the records decoded from uploaded packs, and returns both as
 * JSON. Each connection carries one request and is closed after the answer.
 */
package com.brarolix.hkr.stubs.hosts;

import com.aliyun.odps.Column;
import com.aliyun.odps.OdpsType;
import com.aliyun.odps.TableSchema;
import com.aliyun.odps.commons.proto.ProtobufRecordStreamReader;
import com.aliyun.odps.data.Record;
import com.aliyun.odps.tunnel.io.proto.XstreamPack.XStreamPack;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for ODPS (MaxCompute) and its DataHub (007), reached as the JVM's HTTP proxy (-Dhttp.proxyHost,
 * -Dhttp.proxyPort), since 007 names its endpoints. It holds one table of the given columns and answers what 007's
 * calls send: the SQL instance that adds a partition (created, terminated, task successful), the table's existence,
 * the DataHub table meta with its columns and shards, shard load and status, and the upload of a record pack
 * (protobuf), whose records it keeps by partition. GET /stand-in/partitions and /stand-in/records (sent to it
 * directly) show what it keeps. It speaks plain HTTP/1.1 on a server socket of its own: the SDK reads its
 * x-odps-* headers case-sensitively, which the JDK's HttpServer would capitalize.
 */
public class OdpsDataHubService implements AutoCloseable {

    /** A request as read from the socket. */
    private static final class Request {
        private String method;
        private URI uri;
        private byte[] body;
    }

    /** An answer: status, headers written as given, body. */
    private static final class Answer {
        private final int status;
        private final Map<String, String> headers = new LinkedHashMap<>();
        private final byte[] body;

        private Answer(int status, String contentType, String body) {
            this.status = status;
            this.body = body.getBytes(StandardCharsets.UTF_8);
            headers.put("Content-Type", contentType);
        }
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Pattern ADD_PARTITION = Pattern.compile("ADD(?: IF NOT EXISTS)? PARTITION \\((\\w+)='([^']*)'\\)");

    private final String project;
    private final String table;
    private final TableSchema schema = new TableSchema();
    private final Set<String> partitions = ConcurrentHashMap.newKeySet();
    private final List<Map<String, Object>> records = new CopyOnWriteArrayList<>();
    private final Set<String> loadedShards = ConcurrentHashMap.newKeySet();

    /**
     * @param columns the table's columns as name:type, e.g. vin:string,createat:bigint,soc:bigint
     */
    private final ServerSocket serverSocket;

    public OdpsDataHubService(int port, String project, String table, String columns) throws IOException {
        this.serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        this.project = project;
        this.table = table;
        for (String column : columns.split(",")) {
            String[] nameType = column.split(":");
            schema.addColumn(new Column(nameType[0], OdpsType.valueOf(nameType[1].toUpperCase(Locale.ENGLISH))));
        }
    }

    public OdpsDataHubService start() {
        Thread acceptor = new Thread(() -> {
            while (!serverSocket.isClosed()) {
                try (Socket socket = serverSocket.accept()) {
                    serve(socket);
                } catch (IOException | RuntimeException e) {
                    if (!serverSocket.isClosed()) {
                        e.printStackTrace();
                    }
                }
            }
        }, "odps-stand-in");
        acceptor.start();
        System.out.println(getClass().getSimpleName() + " on http://127.0.0.1:" + getPort());
        return this;
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    @Override
    public void close() throws IOException {
        serverSocket.close();
    }

    private void serve(Socket socket) throws IOException {
        InputStream in = new BufferedInputStream(socket.getInputStream());
        Request request = new Request();
        String[] requestLine = readLine(in).split(" ");
        request.method = requestLine[0];
        request.uri = URI.create(requestLine[1]);
        int length = 0;
        for (String header; !(header = readLine(in)).isEmpty(); ) {
            if (header.toLowerCase(Locale.ENGLISH).startsWith("content-length:")) {
                length = Integer.parseInt(header.substring("content-length:".length()).trim());
            }
        }
        request.body = new byte[length];
        new DataInputStream(in).readFully(request.body);
        Answer answer;
        try {
            answer = route(request);
        } catch (RuntimeException e) {
            e.printStackTrace();
            answer = new Answer(500, "application/xml", error("InternalServerError", String.valueOf(e)));
        }
        StringBuilder head = new StringBuilder("HTTP/1.1 ").append(answer.status).append(" Stand-in\r\n");
        answer.headers.forEach((name, value) -> head.append(name).append(": ").append(value).append("\r\n"));
        head.append("Content-Length: ").append(answer.body.length).append("\r\nConnection: close\r\n\r\n");
        OutputStream out = socket.getOutputStream();
        out.write(head.toString().getBytes(StandardCharsets.UTF_8));
        out.write(answer.body);
        out.flush();
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        for (int c; (c = in.read()) != -1 && c != '\n'; ) {
            if (c != '\r') {
                line.append((char) c);
            }
        }
        return line.toString();
    }

    public Set<String> getPartitions() {
        return partitions;
    }

    public List<Map<String, Object>> getRecords() {
        return records;
    }

    private Answer route(Request request) throws IOException {
        String method = request.method;
        String path = request.uri.getPath();
        String query = request.uri.getQuery() == null ? "" : request.uri.getQuery();
        String tableResource = "/projects/" + project + "/tables/" + table;
        if (path.equals("/stand-in/partitions")) {
            return new Answer(200, "application/json", GSON.toJson(partitions));
        } else if (path.equals("/stand-in/records")) {
            return new Answer(200, "application/json", GSON.toJson(records));
        } else if ("POST".equals(method) && path.equals("/api/projects/" + project + "/instances")) {
            return createInstance(request);
        } else if ("GET".equals(method) && path.startsWith("/api/projects/" + project + "/instances/")) {
            // Any instance id is reported at once as terminated, with its SQL task successful; the
            // real service reports the actual state, which can still be running or failed.
            Answer answer = new Answer(200, "application/xml", query.contains("taskstatus")
                    ? "<Instance><Status>Terminated</Status><Tasks><Task Type=\"SQL\"><Name>SQLAddPartitionTask</Name>"
                    + "<Status>Success</Status></Task></Tasks></Instance>"
                    : "<Instance><Status>Terminated</Status></Instance>");
            answer.headers.put("x-odps-start-time", rfc822(new Date()));
            answer.headers.put("x-odps-end-time", rfc822(new Date()));
            return answer;
        } else if ("GET".equals(method) && path.startsWith("/api/projects/" + project + "/tables/")) {
            // Only the one configured table exists here, and every other name gets 404, whereas a
            // real project can hold many tables.
            boolean exists = path.equals("/api" + tableResource);
            return new Answer(exists ? 200 : 404, "application/xml", exists
                    ? "<Table><Name>" + table + "</Name><Project>" + project + "</Project></Table>"
                    : error("NoSuchObject", "The specified table does not exist."));
        } else if ("GET".equals(method) && path.equals(tableResource) && query.contains("query=meta")) {
            Map<String, Object> meta = new LinkedHashMap<>();
            List<Map<String, String>> columns = new ArrayList<>();
            for (Column column : schema.getColumns()) {
                Map<String, String> nameType = new LinkedHashMap<>();
                nameType.put("name", column.getName());
                nameType.put("type", column.getType().name().toLowerCase(Locale.ENGLISH));
                columns.add(nameType);
            }
            Map<String, Object> partitionKey = new LinkedHashMap<>();
            partitionKey.put("name", "pt");
            partitionKey.put("type", "string");
            Map<String, Object> streamSchema = new LinkedHashMap<>();
            streamSchema.put("columns", columns);
            streamSchema.put("partitionKeys", java.util.Collections.singletonList(partitionKey));
            meta.put("Schema", streamSchema);
            // There are always two shards, 0 and 1, whatever the table.
            meta.put("Shards", java.util.Arrays.asList(0, 1));
            return new Answer(200, "application/json", GSON.toJson(meta));
        } else if ("POST".equals(method) && path.equals(tableResource + "/shards")) {
            // The request body is ignored: both shards are marked loaded, whichever shards the
            // client asked to load.
            loadedShards.add("0");
            loadedShards.add("1");
            return new Answer(200, "application/json", "{}");
        } else if ("GET".equals(method) && path.equals(tableResource + "/shards")) {
            List<Map<String, String>> status = new ArrayList<>();
            for (String shard : new String[]{"0", "1"}) {
                Map<String, String> state = new LinkedHashMap<>();
                state.put("ShardId", shard);
                state.put("State", loadedShards.contains(shard) ? "loaded" : "unloaded");
                status.add(state);
            }
            return new Answer(200, "application/json", GSON.toJson(java.util.Collections.singletonMap("ShardStatus", status)));
        } else if ("PUT".equals(method) && path.startsWith(tableResource + "/shards/")) {
            return upload(request, query);
        }
        return new Answer(404, "application/xml", error("NoSuchObject", method + " " + path));
    }

    private Answer createInstance(Request request) {
        Matcher matcher = ADD_PARTITION.matcher(new String(request.body, StandardCharsets.UTF_8).replace("&apos;", "'"));
        // Only ADD PARTITION SQL is handled; any other statement gets 400, where the real service
        // would run it.
        if (!matcher.find()) {
            return new Answer(400, "application/xml", error("InvalidParameter", "only ADD PARTITION is done here"));
        }
        String partition = matcher.group(1) + "='" + matcher.group(2) + "'";
        if (partitions.add(partition)) {
            System.out.println("partition added: " + partition);
        }
        String id = UUID.randomUUID().toString().replace("-", "");
        Answer answer = new Answer(201, "application/xml", "");
        answer.headers.put("Location", "http://service.odps.aliyun.com/api/projects/" + project + "/instances/" + id);
        return answer;
    }

    private Answer upload(Request request, String query) throws IOException {
        XStreamPack pack = XStreamPack.parseFrom(request.body);
        String partition = "";
        for (String param : query.split("&")) {
            if (param.startsWith("partition=")) {
                partition = java.net.URLDecoder.decode(param.substring("partition=".length()), "UTF-8");
            }
        }
        ProtobufRecordStreamReader reader = new ProtobufRecordStreamReader(schema,
                new ByteArrayInputStream(pack.getPackData().toByteArray()));
        for (Record record; (record = reader.read()) != null; ) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("partition", partition);
            for (int i = 0; i < record.getColumnCount(); i++) {
                row.put(record.getColumns()[i].getName(), record.get(i));
            }
            records.add(row);
            System.out.println("record in " + partition + ": " + row);
        }
        return new Answer(200, "application/json", "{\"PackId\":\"" + UUID.randomUUID() + "\"}");
    }

    private static String rfc822(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(date);
    }

    private static String error(String code, String message) {
        return "<Error><Code>" + code + "</Code><Message>" + message + "</Message><RequestId>stand-in</RequestId></Error>";
    }
}
