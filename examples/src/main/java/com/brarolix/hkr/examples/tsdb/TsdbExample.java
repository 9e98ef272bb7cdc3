/*
 * Starts Spring with the InfluxDB operator and its config and creates the configured database. It
 * writes one point alone and three in a batch, then prints several queries over them. Finally it
 * shows the parameter errors raised for an empty command and for a field named like an existing
 * tag.
 */
package com.brarolix.hkr.examples.tsdb;

import com.brarolix.hkr.exception.HkrParameterException;
import com.brarolix.hkr.tsdb.bean.TSDBPoint;
import com.brarolix.hkr.tsdb.config.TSDBConfig;
import com.brarolix.hkr.tsdb.operator.ITSDBOperator;
import com.brarolix.hkr.tsdb.operator.InfluxDBOperator;

import java.util.Arrays;

import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.annotation.Import;

/**
 * 004: insert points into InfluxDB and query them back as maps.
 * Arguments: measurement vin value [--tsdb.url=... --tsdb.database=...]
 */
@SpringBootApplication
@Import({TSDBConfig.class, InfluxDBOperator.class})
public class TsdbExample {

    public static void main(String[] args) {
        // These are default properties, so command-line arguments such as --tsdb.url, passed
        // through run(args), override them.
        ConfigurableApplicationContext context = new SpringApplicationBuilder(TsdbExample.class)
                .properties("tsdb.url=http://127.0.0.1:8086", "tsdb.userName=root", "tsdb.password=root", "tsdb.database=hkr")
                .run(args);
        ITSDBOperator operator = context.getBean(ITSDBOperator.class);
        String measurement = args[0];
        // Runs before any insert, so the database the points are written to already exists.
        operator.query("CREATE DATABASE " + context.getEnvironment().getProperty("tsdb.database"));

        TSDBPoint point = new TSDBPoint(measurement);
        point.addTag("vin", args[1]);
        point.addField("value", Double.parseDouble(args[2]));
        // Only this point gets an explicit time; the batch points are given none.
        point.setTime(System.currentTimeMillis());
        operator.insert(point);

        TSDBPoint other = new TSDBPoint(measurement);
        other.addTag("vin", args[1] + "-2");
        other.addField("value", Double.parseDouble(args[2]) + 1);
        TSDBPoint second = new TSDBPoint(measurement + "_2");
        second.addTag("vin", args[1]);
        second.addField("value", Double.parseDouble(args[2]) * 2);
        // One batch mixes two measurements with a point that has neither tag nor field.
        operator.batchInsert(Arrays.asList(other, second, new TSDBPoint("empty_point")));

        System.out.println("select * from " + measurement + ": " + operator.query("select * from " + measurement));
        System.out.println("group by vin: " + operator.query("select last(value) from " + measurement + " group by vin"));
        System.out.println(measurement + "_2: " + operator.query("select * from " + measurement + "_2"));
        // A filter that matches no series, to show what the query returns when nothing is found.
        System.out.println("no series: " + operator.query("select * from " + measurement + " where vin = 'none'"));
        try {
            operator.query("");
        } catch (HkrParameterException e) {
            System.out.println("empty command: " + e.getMessage());
        }
        try {
            // vin is already a tag of this point; the code expects adding a field with that name
            // to be refused with HkrParameterException.
            point.addField("vin", 1);
        } catch (HkrParameterException e) {
            System.out.println("field vin: " + e.getMessage());
        }
        context.close();
    }
}
