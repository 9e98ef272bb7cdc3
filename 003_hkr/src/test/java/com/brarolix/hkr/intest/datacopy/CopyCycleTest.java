/*
 * Wires kora-redis.xml plus the datacopy and redis utility packages into a plain Spring context.
 * Connection settings come from a property map placed ahead of the other sources, and HTTP proxy
 * system properties send uploads to a local OdpsDataHubService. The test seeds source keys, runs
 * init twice through reflection, and checks the copied values, the partitions and the uploaded
 * records, which build up across cycles.
 */
package com.brarolix.hkr.intest.datacopy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brarolix.hkr.intest.datacopy.service.CopyServer;
import com.brarolix.hkr.stubs.hosts.OdpsDataHubService;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.ImportResource;
import org.springframework.context.support.PropertySourcesPlaceholderConfigurer;
import org.springframework.core.env.MapPropertySource;
import org.springframework.data.redis.connection.jedis.JedisConnectionFactory;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.test.util.ReflectionTestUtils;

/**
 * One copy cycle of CopyServer through the real ReadImpl and WriteImpl beans: source Redis db 2 to kora Redis
 * db 3 and to the ODPS/DataHub stand-in. The runner loops forever, so the test calls one cycle itself.
 */
class CopyCycleTest {

    @ImportResource("classpath:kora-redis.xml")
    static class Config {
        @org.springframework.context.annotation.Bean
        static PropertySourcesPlaceholderConfigurer placeholders() {
            return new PropertySourcesPlaceholderConfigurer();
        }
    }

    private static OdpsDataHubService odps;
    private static AnnotationConfigApplicationContext context;

    @BeforeAll
    static void start() throws Exception {
        // The schema string names the uploaded columns in lower case, which is why records are
        // read with keys such as directionstr and createat.
        odps = new OdpsDataHubService(0, "hkrgo_car_db11", "data_db11_reach",
                "vin:string,createat:bigint,soc:bigint,speed:double,directionstr:string").start();
        // Set before the context starts, so HTTP traffic from the copy code is sent through the
        // local service's port; both are cleared again in stop.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(odps.getPort()));
        Map<String, Object> settings = new java.util.HashMap<>();
        settings.put("source.redis.host", "127.0.0.1");
        settings.put("source.redis.port", "6379");
        settings.put("source.redis.database", "2");
        settings.put("kora.redis.host", "127.0.0.1");
        settings.put("kora.redis.port", "6379");
        settings.put("kora.redis.database", "3");
        context = new AnnotationConfigApplicationContext();
        // addFirst gives these settings precedence over every other property source.
        context.getEnvironment().getPropertySources().addFirst(new MapPropertySource("test", settings));
        context.register(Config.class);
        context.scan("com.brarolix.hkr.intest.datacopy", "com.brarolix.hkr.util.redis");
        context.refresh();
    }

    @AfterAll
    static void stop() throws Exception {
        context.close();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        odps.close();
    }

    private static StringRedisTemplate redis(String factory) {
        // Wraps a connection factory from the XML, looked up by bean name, giving direct access to
        // one database.
        return new StringRedisTemplate(context.getBean(factory, JedisConnectionFactory.class));
    }

    @Test
    void oneCycleCopiesTheKeysAndUploadsTheirRecords() {
        StringRedisTemplate source = redis("sourceRedisConnectionFactory");
        StringRedisTemplate kora = redis("koraRedisConnectionFactory");
        // Both databases are emptied so that only the two seeded keys exist.
        source.getConnectionFactory().getConnection().flushDb();
        kora.getConnectionFactory().getConnection().flushDb();
        source.opsForValue().set("C05#CYCLE0000000001", "{\"vin\":\"CYCLE0000000001\",\"createAt\":1,\"soc\":80,\"speed\":25.6,\"directionStr\":\"东北\"}");
        // Unlike the first, this value has no directionStr.
        source.opsForValue().set("C05#CYCLE0000000002", "{\"vin\":\"CYCLE0000000002\",\"createAt\":1,\"soc\":40,\"speed\":12.0}");
        long before = System.currentTimeMillis();

        // init is invoked directly through reflection, so exactly one cycle runs.
        ReflectionTestUtils.invokeMethod(context.getBean(CopyServer.class), "init");

        for (String key : Arrays.asList("C05#CYCLE0000000001", "C05#CYCLE0000000002")) {
            assertEquals(source.opsForValue().get(key), kora.opsForValue().get(key));
        }
        // Partitions are reported with the vin quoted, as pt='VIN', while the records below carry
        // it as pt=VIN.
        assertTrue(odps.getPartitions().containsAll(Arrays.asList("pt='CYCLE0000000001'", "pt='CYCLE0000000002'")));
        List<Map<String, Object>> records = odps.getRecords();
        assertEquals(2, records.size());
        Map<String, Object> first = records.stream().filter(r -> "CYCLE0000000001".equals(r.get("vin"))).findFirst().get();
        // Numbers arrive typed by the schema: soc as the Long 80 and speed as the Double 25.6.
        assertEquals(80L, first.get("soc"));
        assertEquals(25.6, (Double) first.get("speed"), 1e-6);
        assertEquals("东北", first.get("directionstr"));
        // createAt is 1 in the JSON, yet the uploaded value is no earlier than the time taken
        // before the cycle, so the cycle stamps its own time.
        assertTrue((Long) first.get("createat") >= before, "a fresh createAt");

        ReflectionTestUtils.invokeMethod(context.getBean(CopyServer.class), "init");
        // records was fetched before the second cycle and now holds four entries, so getRecords
        // returns a live list, and the cycle uploads both keys again.
        assertEquals(4, records.size(), "a later cycle adds records again");
        // The distinct partitions of all four records, sorted, are still just the two vins.
        assertEquals(Arrays.asList("pt=CYCLE0000000001", "pt=CYCLE0000000002"),
                records.stream().map(r -> (String) r.get("partition")).distinct().sorted().collect(Collectors.toList()));
    }
}
