/*
 * Writes a batch of RecordSchema objects into the data_db11_reach table through the ODPS DataHub
 * streaming API, with one partition per vin. batchWriter(List) groups the input by vin and calls
 * batchWriter(List, String) once per group. That method builds the ODPS and DataHub clients on
 * first use and creates the vin's partition if this JVM has not done so yet. It then turns each
 * object into a Record by reflection and sends the whole group as one pack. The clients and the
 * partition cache are static and shared by all instances, while the grouping map belongs to one
 * instance.
 */
package com.brarolix.hkr.bigdata.intest.writer;

import com.aliyun.odps.Column;
import com.aliyun.odps.Odps;
import com.aliyun.odps.OdpsException;
import com.aliyun.odps.OdpsType;
import com.aliyun.odps.PartitionSpec;
import com.aliyun.odps.Table;
import com.aliyun.odps.TableSchema;
import com.aliyun.odps.account.Account;
import com.aliyun.odps.account.AliyunAccount;
import com.aliyun.odps.data.ArrayRecord;
import com.aliyun.odps.data.Record;
import com.aliyun.odps.datahub.DatahubClient;
import com.aliyun.odps.datahub.DatahubRecordPack;
import com.aliyun.odps.datahub.DatahubWriter;
import com.brarolix.hkr.bigdata.intest.domain.RecordSchema;

import java.io.IOException;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DataHubBatchWriter {

	private final static Logger logger = LoggerFactory.getLogger(DataHubBatchWriter.class);
	
	/**
	 * Built lazily in batchWriter(List, String); it must be set before the DataHub client, whose
	 * constructor takes it.
	 */
	private static Odps odps = null;
	private static DatahubClient client = null;
	private DateFormat dateFormat;
	/**
	 * Keys are vins whose partition this JVM has already created; values are always the empty
	 * string, so only the keys matter.
	 */
	private static Map<String, String> vinMap = new HashMap<String, String>();
	//根据vin把单条数据放在批次里面
	private Map<String, List<RecordSchema>> recordMap = new HashMap<String, List<RecordSchema>>();
	
	public DataHubBatchWriter() {
		// DATETIME column text must match this pattern, otherwise setField throws a
		// RuntimeException.
		dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	}
	
	
	public void batchWriter(List<RecordSchema> recordlist) throws IllegalArgumentException, IllegalAccessException, OdpsException, IOException {
		//对同一批次的数据按照vin存储起来
		recordMap.clear();
		// Example: records with vins A, B, A give {A: [first, third], B: [second]}, so there are
		// two writes; the groups are written in HashMap key order, not input order.
		for(RecordSchema schema : recordlist) {
			String vin = schema.getVin();
			if(recordMap.containsKey(vin)) {
				recordMap.get(vin).add(schema);
			}else {
				List<RecordSchema> list = new ArrayList<RecordSchema>();
				list.add(schema);
				recordMap.put(vin,list);
			}
		}
		//分区插入
		for(String key : recordMap.keySet()) {
			// Each group is written separately, so an exception in one group stops the loop after
			// the earlier groups have already been sent.
			batchWriter(recordMap.get(key),key);
		}
	}
	
	public void batchWriter(List<RecordSchema> list,String partition) throws OdpsException, IOException, IllegalArgumentException, IllegalAccessException {
		if(null == odps) {
			Account account = new AliyunAccount("YOUR_ACCESS_ID", "YOUR_ACCESS_KEY");
	        odps = new Odps(account);
	        odps.setDefaultProject("hkrgo_car_db11");
	        odps.setEndpoint("http://service.odps.aliyun.com/api");
	    }
		
		// A remote partition create happens only when the vin is not cached. An empty cache always
		// takes the else branch, and a non-empty one creates only for a missing vin. Example: the
		// first call for vin X creates pt='X' and caches X, and later calls for X skip the remote
		// call.
		if(null != vinMap && ! vinMap.isEmpty()) {
			if(!vinMap.containsKey(partition)) {
				Table odpstable = odps.tables().get("data_db11_reach");
	            odpstable.createPartition(new PartitionSpec("pt='"+partition+"'"),true);
	            vinMap.put(partition, "");
			}
		}else {
			Table odpstable = odps.tables().get("data_db11_reach");
            odpstable.createPartition(new PartitionSpec("pt='"+partition+"'"),true);
            vinMap.put(partition, "");
		}
		
		// The odps client is guaranteed to be set above, which the DatahubClient constructor
		// needs.
		if(null == client) {
			client = new DatahubClient(odps, "hkrgo_car_db11", "data_db11_reach","http://dh.odps.aliyun.com");
			// waitForShardLoad blocks until the shards requested by loadShard are ready; writes
			// below always go to shard 0.
			client.loadShard(2);
	        client.waitForShardLoad();
		}
		
		// A new writer and pack are made on every call, and the pack collects this group's records
		// for a single write.
		DatahubWriter writer = client.openDatahubWriter(0);
		TableSchema tableSchema = client.getStreamSchema();
		DatahubRecordPack recordPack = new DatahubRecordPack(tableSchema);
        for(int i = 0 ;i < list.size();i++) {
        	Map<String, String> schemaMap = findSchemaMap(list.get(i));
        	Record record = getRecord(schemaMap, tableSchema);
        	recordPack.append(record);
        }
        // Uses the same quoted partition spec as the createPartition call above, so the rows go
        // into the partition just ensured.
        writer.write(new PartitionSpec("pt='"+partition+"'"), recordPack);
        recordPack.clear();
	}

	/**
	 * Fills every stream column from the map by its lowercased name; for example column "Speed"
	 * reads key "speed". A column with no matching field gets null, which setField skips, so it
	 * stays unset.
	 */
	private Record getRecord(Map<String, String> schemaMap, TableSchema tableSchema) {
		Record record = new ArrayRecord(tableSchema.getColumns().toArray(new Column[0]));
        String field = "";
        String value = "";
        for(int i = 0 ;i<tableSchema.getColumns().size();i++) {
        		Column column = tableSchema.getColumn(i);
        		field = column.getName();
            value = schemaMap.get(field.toLowerCase());
            setField(record, field, value, column.getType());
        }
		return record;
	}

	/**
	 * Reads the fields declared on the runtime class of schema, not inherited ones, and keys them
	 * by lowercased name with their toString() value. Null fields become "", which setField skips
	 * just like missing columns.
	 */
	private  Map<String, String> findSchemaMap(RecordSchema schema) throws IllegalArgumentException, IllegalAccessException {
		Map<String, String> map = new HashMap<String, String>();
		Class cls = schema.getClass();
     // 得到类中的所有属性集合
     Field[] fields = cls.getDeclaredFields();
       for (int i = 0; i < fields.length; i++) {
          Field f = fields[i];
          // Makes private fields readable; without it f.get would throw IllegalAccessException.
          f.setAccessible(true);
          if(null != f.get(schema)) {
        	  	  map.put(f.getName().toLowerCase(), f.get(schema).toString());	  
          }else {
        	  	  map.put(f.getName().toLowerCase(), "");
          }
         
       }
       return map;
	}


	/**
	 * Skips an empty name and a null or empty value, leaving those columns unset. Otherwise it
	 * parses the text by column type; bad numbers throw NumberFormatException from the parse
	 * calls, which is not caught and ends the whole batch.
	 */
	private void setField(Record record, String field,String fieldValue, OdpsType odpsType) {
		if(StringUtils.isNotEmpty(field) && StringUtils.isNotEmpty(fieldValue)) {
			switch (odpsType) {
	        case STRING:
	        record.setString(field, fieldValue);
	        break;
	        case BIGINT:
	        record.setBigint(field, Long.parseLong(fieldValue));
	        break;
	        case DATETIME:
	        if (this.dateFormat != null)
	            try {
	                record.setDatetime(field, this.dateFormat.parse(fieldValue));
	            } catch (ParseException e) {
	                logger.error("OdpsWriter parse date error. Date value = " + fieldValue, e);
	                throw new RuntimeException("OdpsWriter parse date error. Date value = " + fieldValue, e);
	            }
	        		break;
	        case DOUBLE:
	        record.setDouble(field, Double.parseDouble(fieldValue));
	        break;
	        // Only "true" or "false", in any case, set a value; any other text leaves the column
	        // unset without error.
	        case BOOLEAN:
	        if (StringUtils.equalsIgnoreCase(fieldValue, "true")) {
	            record.setBoolean(field, Boolean.valueOf(true));
	            break;
	        }
	        if (StringUtils.equalsIgnoreCase(fieldValue, "false")) {
	            record.setBoolean(field, Boolean.valueOf(false));
	            break;
	        }
	        break;
	        case DECIMAL:
	        record.setDecimal(field, new BigDecimal(fieldValue));
	        break;
			// A column type outside the six handled ones throws, but only when a non-empty value
			// reaches that column.
			default:
				throw new RuntimeException("Unknown column type: " + odpsType);
			}
		}
		
	}
	
}
