/*
 * Time-series store contract: write TSDBPoint records singly or in a batch, and query rows as
 * column maps.
 */
package com.brarolix.hkr.tsdb.operator;

import com.brarolix.hkr.tsdb.bean.TSDBPoint;

import java.util.List;
import java.util.Map;

public interface ITSDBOperator {

	void insert(TSDBPoint point);
	
	void batchInsert(List<TSDBPoint> points);

	List<Map<String, Object>> query(String string);

}
