/*
 * Holds one time-series record: a table name, string tags and non-empty typed fields, which the
 * operator later turns into an InfluxDB point. The add methods reject empty keys or values and
 * keep each key in only one of the two maps.
 */
package com.brarolix.hkr.tsdb.bean;

import com.brarolix.hkr.exception.HkrParameterException;

import java.util.HashMap;
import java.util.Map;

import org.springframework.util.ObjectUtils;
import org.springframework.util.StringUtils;

public class TSDBPoint {
	private String tableName;
	private Map<String, String> tags = new HashMap<>();
	private Map<String, Object> fields = new HashMap<>();
	/**
	 * The operator reads this as milliseconds; 0, the default, means no timestamp is set.
	 */
	private long time = 0;
	
	public TSDBPoint(String tableName) {
		if (StringUtils.isEmpty(tableName)) {
			throw new HkrParameterException("tableName is null");
		}
		this.tableName = tableName;
	}
	
	public void addTag(String key, String value) {
		if (StringUtils.isEmpty(key) || StringUtils.isEmpty(value)) {
			throw new HkrParameterException("key or value is null");
		}
		
		// Fields never hold empty values, so any value found here means the key is already a
		// field.
		if (!ObjectUtils.isEmpty(fields.get(key))) {
			throw new HkrParameterException("key is existed in the fields");
		}
		tags.put(key, value);
	}
	
	public void addField(String key, Object value) {
		if (StringUtils.isEmpty(key) || ObjectUtils.isEmpty(value)) {
			throw new HkrParameterException("key or value is null");
		}
		
		if (!StringUtils.isEmpty(tags.get(key))) {
			throw new HkrParameterException("key is existed in the tags");
		}
		
		fields.put(key, value);
	}
	
	public String getTag(String key) {
		return tags.get(key);
	}
	
	public Object getField(String key) {
		return fields.get(key);
	}
	
	/**
	 * Only fields count, so a point with tags alone is rejected by insert and skipped by
	 * batchInsert.
	 */
	public boolean isEmpty() {
		return fields.isEmpty();
	}

	public String getTableName() {
		return tableName;
	}

	public Map<String, String> getTags() {
		return tags;
	}

	public Map<String, Object> getFields() {
		return fields;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}
}
