/*
 * Keeps each operator-log record posted to the asynchronous path in a thread-safe list, readable
 * through getRecords or a GET. Any other method, and a POST to another path, gets 404.
 */
package com.brarolix.hkr.stubs.hosts;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the AM service's operator log (017's LogOperatorFeign):
 * POST {apiVersion}/log_operators/asynchronous keeps the JSON record it gets and answers as a Response
 * (code 0); GET {apiVersion}/log_operators shows the records kept.
 */
public class AmLogService extends HttpHost {

    private final List<JsonObject> records = new CopyOnWriteArrayList<>();

    public AmLogService(int port, String apiVersion) throws IOException {
        super(port);
        server.createContext(apiVersion + "/log_operators", exchange -> {
            String path = exchange.getRequestURI().getPath();
            if ("POST".equals(exchange.getRequestMethod()) && path.endsWith("/log_operators/asynchronous")) {
                JsonObject record = JsonParser.parseString(body(exchange)).getAsJsonObject();
                records.add(record);
                System.out.println("operator log: " + record);
                answer(exchange, 200, "application/json", "{\"code\":0,\"description\":\"saved\"}");
            } else if ("GET".equals(exchange.getRequestMethod())) {
                answer(exchange, 200, "application/json", new Gson().toJson(records));
            } else {
                answer(exchange, 404, "application/json", "{\"code\":404,\"description\":\"not found\"}");
            }
        });
    }

    public List<JsonObject> getRecords() {
        return records;
    }
}
