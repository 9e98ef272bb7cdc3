/*
 * Starts the whole gateway application on a free port with an in-memory H2 database. It then sends
 * Db11Frames frames over TCP and checks the msg_realtimedata rows and C05# Redis keys that result.
 * The application runs on its own daemon thread and hands its context out through an initializer,
 * so the test can fetch the DAO and Redis template from it. Port discovery and all waits are done
 * by polling with fixed sleeps.
 */
package com.brarolix.hkr.intest.socket;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brarolix.hkr.intest.bean.Db11Frames;
import com.brarolix.hkr.intest.socket.dao.jpa.MsgRealTimeDataDao;
import com.brarolix.hkr.intest.socket.dao.jpa.entity.MsgRealtimedataEntity;
import com.brarolix.hkr.intest.socket.dao.redis.entity.RdsVehicleRealtime;
import com.brarolix.hkr.util.JsonTool;

import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.data.redis.core.StringRedisTemplate;

/**
 * TCP frame in, msg_realtimedata row and Redis C05#vin out, through the gateway as it starts.
 */
class GatewayEndToEndTest {

    /**
     * The initializer sets this on the gateway thread, and AtomicReference makes the value visible
     * to the test thread.
     */
    private static final AtomicReference<ConfigurableApplicationContext> CONTEXT = new AtomicReference<>();
    private static int port;

    @BeforeAll
    static void startGateway() throws Exception {
        // Binding to port 0 picks a free port; the socket is closed at once so the gateway can
        // bind that port itself.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        Thread gateway = new Thread(() -> new SpringApplicationBuilder(SocketApplication.class)
                .initializers(CONTEXT::set)
                .run("--socked.port=" + port, "--spring.datasource.url=jdbc:h2:mem:gateway"));
        // As a daemon, the running application does not keep the JVM alive after the tests.
        gateway.setDaemon(true);
        gateway.start();
        // Tries up to 600 times at 100 ms, about 60 seconds, until a connection succeeds, which
        // shows the gateway is listening.
        for (int i = 0; i < 600; i++) {
            try (Socket ignored = new Socket("127.0.0.1", port)) {
                return;
            } catch (java.io.IOException notYet) {
                Thread.sleep(100);
            }
        }
        throw new IllegalStateException("gateway did not open port " + port);
    }

    @Test
    void realtimeFramesBecomeRowsAndRedisKeys() throws Exception {
        StringRedisTemplate redis = CONTEXT.get().getBean(StringRedisTemplate.class);
        MsgRealTimeDataDao dao = CONTEXT.get().getBean(MsgRealTimeDataDao.class);
        // Deleting these keys first makes the hasKey checks depend only on this run.
        redis.delete(java.util.Arrays.asList("C05#E2E00000000000001", "C05#E2E00000000000002", "C05#E2E00000000000003"));

        try (Socket socket = new Socket("127.0.0.1", port)) {
            OutputStream out = socket.getOutputStream();
            out.write(Db11Frames.frame("E2E00000000000001", 0x02, 116397128, 200));
            out.write(Db11Frames.frame("E2E00000000000002", 0x02, 121473701, 100));
            // Frame 3 has longitude 0, and frame 4 has command 0x01.
            out.write(Db11Frames.frame("E2E00000000000003", 0x02, 0, 100));
            out.write(Db11Frames.frame("E2E00000000000004", 0x01, 116397128, 100));
            out.flush();
        }
        List<MsgRealtimedataEntity> rows = new ArrayList<>();
        // Waits up to 100 × 100 ms for three rows. The extra 500 ms and the re-read give a late
        // fourth row time to appear, which makes the count of exactly 3 meaningful.
        for (int i = 0; i < 100 && rows.size() < 3; i++) {
            Thread.sleep(100);
            rows.clear();
            dao.findAll().forEach(rows::add);
        }
        Thread.sleep(500);
        rows.clear();
        dao.findAll().forEach(rows::add);

        assertEquals(3, rows.size());
        MsgRealtimedataEntity first = rows.stream().filter(r -> r.getVin().equals("E2E00000000000001")).findFirst().get();
        // The frame's raw SOC of 200 is stored as 80. Longitude and latitude are divided by 1e6,
        // so 116397128 becomes 116.397128, and mileage 123456 becomes 12345.6.
        assertEquals(80, first.getSoc());
        assertEquals(116.397128, first.getLongitude(), 1e-9);
        assertEquals(39.916527, first.getLatitude(), 1e-9);
        assertEquals(12345.6, first.getMileage(), 1e-9);

        Map<String, Object> cached = JsonTool.jsonToMap(redis.opsForValue().get("C05#E2E00000000000001"));
        assertEquals("E2E00000000000001", cached.get("vin"));
        assertEquals(12.0, (Double) cached.get("speed"), 1e-6);
        assertEquals(50.0, (Double) cached.get("machineControlTemperature"), 1e-6);
        assertEquals(300.0, (Double) cached.get("totalVoltage"), 1e-6);
        assertEquals("东北", cached.get("directionStr"));
        assertTrue(redis.hasKey("C05#E2E00000000000002"));
        // Frame 3 still yields a row but no Redis entry; the last check shows that a realtime
        // record without a position fails checkDataValid.
        assertFalse(redis.hasKey("C05#E2E00000000000003"));
        // The 0x01 frame leaves neither a key nor a row.
        assertNull(redis.opsForValue().get("C05#E2E00000000000004"));
        assertFalse(new RdsVehicleRealtime().setVin("E2E00000000000005").checkDataValid(), "no position is not valid");
    }
}
