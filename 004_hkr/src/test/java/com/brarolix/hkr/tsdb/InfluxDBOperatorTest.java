/*
 * Checks the InfluxDB operator against a live server. Single and batch inserts are read back with
 * InfluxQL queries as lists of column maps, and empty or malformed input is refused with
 * HkrParameterException. A context holding TSDBConfig and InfluxDBOperator is built once, and the
 * hkr_test database is dropped and recreated so the results start from nothing.
 */
package com.brarolix.hkr.tsdb;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brarolix.hkr.exception.HkrParameterException;
import com.brarolix.hkr.tsdb.bean.TSDBPoint;
import com.brarolix.hkr.tsdb.config.TSDBConfig;
import com.brarolix.hkr.tsdb.operator.ITSDBOperator;
import com.brarolix.hkr.tsdb.operator.InfluxDBOperator;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.core.env.MapPropertySource;

/**
 * Against the InfluxDB server on 127.0.0.1:8086.
 */
class InfluxDBOperatorTest {

    private static AnnotationConfigApplicationContext context;
    private static ITSDBOperator operator;

    @BeforeAll
    static void start() {
        Map<String, Object> settings = new HashMap<>();
        settings.put("tsdb.url", "http://127.0.0.1:8086");
        settings.put("tsdb.userName", "root");
        settings.put("tsdb.password", "root");
        settings.put("tsdb.database", "hkr_test");
        context = new AnnotationConfigApplicationContext();
        context.getEnvironment().getPropertySources().addFirst(new MapPropertySource("test", settings));
        // Only the configuration and the operator are registered; the operator is then looked up
        // by the bean name tsdbOperator.
        context.register(TSDBConfig.class, InfluxDBOperator.class);
        context.refresh();
        operator = context.getBean("tsdbOperator", ITSDBOperator.class);
        // query also carries statements other than selects, so the database can be reset through
        // it.
        operator.query("DROP DATABASE hkr_test");
        operator.query("CREATE DATABASE hkr_test");
    }

    @AfterAll
    static void stop() {
        context.close();
    }

    /**
     * Builds a point with one tag vin, one integer field soc and an explicit time in epoch
     * milliseconds.
     */
    private static TSDBPoint point(String table, String vin, int soc, long time) {
        TSDBPoint point = new TSDBPoint(table);
        point.addTag("vin", vin);
        point.addField("soc", soc);
        point.setTime(time);
        return point;
    }

    @Test
    void insertThenQuery() {
        operator.insert(point("soc", "VIN1", 80, 1700000000000L));
        operator.insert(point("soc", "VIN2", 60, 1700000001000L));

        List<Map<String, Object>> rows = operator.query("select * from soc where vin = 'VIN1'");
        assertEquals(1, rows.size());
        // The stored millisecond time comes back as an ISO-8601 UTC string, not a number.
        assertEquals("2023-11-14T22:13:20Z", rows.get(0).get("time"));
        // Numeric field values come back as Double, so the int 80 reads as 80.0, while tags stay
        // strings.
        assertEquals(80.0, rows.get(0).get("soc"));
        assertEquals("VIN1", rows.get(0).get("vin"));

        // Grouping by vin gives one row per series, with the tag added to the row and the function
        // result under the column last. VIN2 is second in the order the server returns the series.
        List<Map<String, Object>> grouped = operator.query("select last(soc) from soc group by vin");
        assertEquals(2, grouped.size());
        assertEquals("VIN2", grouped.get(1).get("vin"));
        assertEquals(60.0, grouped.get(1).get("last"));

        // No match gives an empty list rather than null.
        assertTrue(operator.query("select * from soc where vin = 'NONE'").isEmpty());
    }

    @Test
    void batchInsertSkipsEmptyPointsThenQuery() {
        TSDBPoint mileage = new TSDBPoint("mileage");
        mileage.addTag("vin", "VIN3");
        mileage.addField("km", 12345.6);
        // The point with no tag or field is silently dropped from the batch, whereas insert
        // refuses such a point.
        operator.batchInsert(Arrays.asList(point("speed", "VIN3", 50, 0), mileage, new TSDBPoint("empty")));

        // The speed point reuses the soc field name from point, so its value is read back under
        // soc.
        assertEquals(50.0, operator.query("select * from speed where vin = 'VIN3'").get(0).get("soc"));
        assertEquals(12345.6, operator.query("select km from mileage").get(0).get("km"));
        // Nothing was written to "empty", so the query on it returns nothing.
        assertTrue(operator.query("select * from \"empty\"").isEmpty());
    }

    @Test
    void emptyInputsAreRefused() {
        // null, a point with neither tag nor field, an empty list and an empty query are each
        // refused.
        assertThrows(HkrParameterException.class, () -> operator.insert(null));
        assertThrows(HkrParameterException.class, () -> operator.insert(new TSDBPoint("soc")));
        assertThrows(HkrParameterException.class, () -> operator.batchInsert(Collections.emptyList()));
        assertThrows(HkrParameterException.class, () -> operator.query(""));
    }

    @Test
    void pointRules() {
        // Measurement name, tag value and field value must all be non-empty; once vin is a tag and
        // soc a field, neither name may be reused for the other kind.
        assertThrows(HkrParameterException.class, () -> new TSDBPoint(""));
        TSDBPoint point = new TSDBPoint("soc");
        assertThrows(HkrParameterException.class, () -> point.addTag("vin", ""));
        assertThrows(HkrParameterException.class, () -> point.addField("soc", null));
        point.addTag("vin", "VIN1");
        point.addField("soc", 80);
        assertThrows(HkrParameterException.class, () -> point.addField("vin", 1));
        assertThrows(HkrParameterException.class, () -> point.addTag("soc", "x"));
    }
}
