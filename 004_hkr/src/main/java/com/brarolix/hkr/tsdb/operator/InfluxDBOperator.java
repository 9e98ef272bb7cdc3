/*
 * Implements the store contract on the injected InfluxDB client and sends every write and query to
 * the database named in TSDBProperties. Each TSDBPoint becomes an InfluxDB point, with its table
 * name as the measurement, its tags and fields, and its time in milliseconds when that time is
 * positive. Query results are flattened across all results and series into one list of rows.
 */
package com.brarolix.hkr.tsdb.operator;

import com.brarolix.hkr.exception.HkrParameterException;
import com.brarolix.hkr.tsdb.bean.TSDBPoint;
import com.brarolix.hkr.tsdb.config.TSDBProperties;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.influxdb.InfluxDB;
import org.influxdb.dto.BatchPoints;
import org.influxdb.dto.Point;
import org.influxdb.dto.Query;
import org.influxdb.dto.QueryResult;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.stereotype.Component;
import org.springframework.util.ObjectUtils;

@Component("tsdbOperator")
@EnableConfigurationProperties({TSDBProperties.class})
public class InfluxDBOperator implements ITSDBOperator {
	
	@Autowired
	private InfluxDB influxDB;
	
	@Autowired
	private TSDBProperties tsdbProperties;
	
	@Override
	public void insert(TSDBPoint point) {
		if (point == null || point.isEmpty()) {
			throw new HkrParameterException("point is empty");
		}
		Point.Builder builder = Point.measurement(point.getTableName());
		builder.tag(point.getTags());
		builder.fields(point.getFields());
		// A time of 0 leaves the timestamp unset, so the point is written without one.
		if (point.getTime() > 0) {
			builder.time(point.getTime(), TimeUnit.MILLISECONDS);
		}
		// empty retention policy: use the database default
		influxDB.write(tsdbProperties.getDatabase(), "", builder.build());
	}
	
	@Override
	public void batchInsert(List<TSDBPoint> points) {
		// This also throws for null. Empty points inside the list are skipped, so a list holding
		// only empty points still reaches write with no points.
		if (ObjectUtils.isEmpty(points)) {
			throw new HkrParameterException("points is empty");
		}
		BatchPoints batchPoints = BatchPoints.database(tsdbProperties.getDatabase()).build();
		for (TSDBPoint p : points) {
			
			if (p.isEmpty()) {
				continue;
			}
			
			Point.Builder builder = Point.measurement(p.getTableName());
			builder.tag(p.getTags());
			builder.fields(p.getFields());
			if (p.getTime() > 0) {
				builder.time(p.getTime(), TimeUnit.MILLISECONDS);
			}
			batchPoints.point(builder.build());
		}
		influxDB.write(batchPoints);
	}
	
	@Override
	public List<Map<String, Object>> query(String command) {
		if (ObjectUtils.isEmpty(command)) {
			throw new HkrParameterException("command is empty");
		}
		QueryResult queryResult = influxDB.query(new Query(command, tsdbProperties.getDatabase()));
		// A null response, or one with no results, yields an empty list rather than an exception.
		if (queryResult == null || ObjectUtils.isEmpty(queryResult.getResults())) {
			return Collections.emptyList();
		}
		
		List<Map<String, Object>> result = new ArrayList<>();
		for (QueryResult.Result data : queryResult.getResults()) {
			List<QueryResult.Series> series = data.getSeries();
			if (series == null) {
				continue;
			}
			for (QueryResult.Series s : series) {
				result.addAll(convertResult(s));
			}
		}
		return result;
	}
	
	// Turns each value row into a map keyed by the series columns, matched by position, then
	// copies the series tags into it, so a tag with the same name as a column overwrites that
	// column's value. Example: columns [time, v], row [t1, 5] and tags {host=a} give {time=t1,
	// v=5, host=a}.
	private static List<Map<String, Object>> convertResult(QueryResult.Series series) {
		List<Map<String, Object>> result = new ArrayList<>();
		Map<String, String> tags = series.getTags();
		List<List<Object>> values = series.getValues();
		List<String> columns = series.getColumns();
		for (List<Object> list : values) {
			Map<String, Object> data = new HashMap<>();
			for (int i = 0; i < list.size(); i++) {
				data.put(columns.get(i), list.get(i));
				if (!ObjectUtils.isEmpty(tags)) {
					data.putAll(tags);
				}
			}
			result.add(data);
		}
		return result;
	}

}
