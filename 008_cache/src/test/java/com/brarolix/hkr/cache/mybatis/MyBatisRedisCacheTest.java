/*
 * Checks that three @CacheNamespace cache classes keep MyBatis select results in Redis. There is
 * one mapper interface per cache class, and all of them inherit the same select and insert from
 * CarMapper. A Spring context scanned from com.brarolix.hkr.cache, plus HkrMybatisCacheFactory,
 * supplies the mybatisRedisTemplate used to inspect the keys. An in-memory H2 database holds the
 * car table. Each parameterized run uses its mapper's simple name as the VIN and in the key
 * pattern, so runs do not see each other's rows or keys. Changes made through plain JDBC do not
 * reach the cache, while an insert through the mapper empties it.
 */
package com.brarolix.hkr.cache.mybatis;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brarolix.hkr.util.common.HkrMybatisCacheFactory;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import org.apache.ibatis.annotations.CacheNamespace;
import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.mapping.Environment;
import org.apache.ibatis.session.Configuration;
import org.apache.ibatis.session.SqlSession;
import org.apache.ibatis.session.SqlSessionFactory;
import org.apache.ibatis.session.SqlSessionFactoryBuilder;
import org.apache.ibatis.transaction.jdbc.JdbcTransactionFactory;
import org.h2.jdbcx.JdbcDataSource;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.data.redis.core.RedisTemplate;

/**
 * Each of the three MyBatis cache classes keeps a mapper's selects in Redis through MyBatisCacheOperator.
 */
class MyBatisRedisCacheTest {

    /**
     * Public fields named like the result columns let MyBatis fill vin and soc directly from the
     * select.
     */
    public static class Car {
        public String vin;
        public int soc;
    }

    public interface CarMapper {
        @Select("select vin, soc from car where vin = #{vin}")
        Car find(String vin);

        @Insert("insert into car(vin, soc) values(#{vin}, #{soc})")
        int insert(Car car);
    }

    @CacheNamespace(implementation = HkrMyBatisCache.class)
    public interface CacheMapper extends CarMapper {
    }

    @CacheNamespace(implementation = com.brarolix.hkr.util.mybatis.HkrMybatisCache.class)
    public interface UtilCacheMapper extends CarMapper {
    }

    @CacheNamespace(implementation = com.fendavo.hkr.util.mybatis.HkrMybatisCache.class)
    public interface FendavoCacheMapper extends CarMapper {
    }

    private static AnnotationConfigApplicationContext context;
    private static SqlSessionFactory sessionFactory;
    private static JdbcDataSource dataSource;

    @BeforeAll
    static void start() throws SQLException {
        context = new AnnotationConfigApplicationContext();
        context.scan("com.brarolix.hkr.cache");
        context.register(HkrMybatisCacheFactory.class);
        // The refresh comes after scan and register, so both the scanned beans and the factory's
        // beans exist when getBean runs in the test.
        context.refresh();

        dataSource = new JdbcDataSource();
        // DB_CLOSE_DELAY=-1 keeps the in-memory database alive between connections; without it,
        // the table created through sql would vanish when that call closes its connection.
        dataSource.setURL("jdbc:h2:mem:cars;DB_CLOSE_DELAY=-1");
        sql("create table car(vin varchar(40) primary key, soc int)");
        Configuration configuration = new Configuration(new Environment("test", new JdbcTransactionFactory(), dataSource));
        // Adding each mapper reads its @CacheNamespace, so each mapper gets a cache of its own
        // named class.
        configuration.addMapper(CacheMapper.class);
        configuration.addMapper(UtilCacheMapper.class);
        configuration.addMapper(FendavoCacheMapper.class);
        sessionFactory = new SqlSessionFactoryBuilder().build(configuration);
    }

    @AfterAll
    static void stop() {
        context.close();
    }

    private static void sql(String sql) throws SQLException {
        try (Connection connection = dataSource.getConnection(); Statement statement = connection.createStatement()) {
            statement.execute(sql);
        }
    }

    private static int findSoc(Class<? extends CarMapper> mapperType, String vin) {
        // The session auto-commits and is closed by try-with-resources; MyBatis passes a select's
        // result to the second-level cache on commit or close, so the Redis key exists only after
        // this method returns.
        try (SqlSession session = sessionFactory.openSession(true)) {
            return session.getMapper(mapperType).find(vin).soc;
        }
    }

    @ParameterizedTest
    @ValueSource(classes = {CacheMapper.class, UtilCacheMapper.class, FendavoCacheMapper.class})
    void secondSelectIsServedFromRedisUntilAnInsertClearsIt(Class<? extends CarMapper> mapperType) throws SQLException {
        @SuppressWarnings("unchecked")
        RedisTemplate<String, Object> redis = (RedisTemplate<String, Object>) context.getBean("mybatisRedisTemplate");
        String vin = mapperType.getSimpleName();
        sql("insert into car values('" + vin + "', 50)");

        assertEquals(50, findSoc(mapperType, vin));
        // The wildcard before the simple name covers the rest of the mapper's namespace, which is
        // its full nested class name.
        assertFalse(redis.keys("mybatis:l2:*" + mapperType.getSimpleName() + ".find*").isEmpty());

        // This update bypasses MyBatis, so the cache is not cleared and the next find still
        // returns the cached 50.
        sql("update car set soc = 60 where vin = '" + vin + "'");
        assertEquals(50, findSoc(mapperType, vin), "served from the cache");

        try (SqlSession session = sessionFactory.openSession(true)) {
            Car car = new Car();
            // The "-2" suffix avoids the primary key of the existing row; soc is left at its
            // default of 0.
            car.vin = vin + "-2";
            session.getMapper(mapperType).insert(car);
        }
        // The insert flushes its namespace's cache and removes the find key, so the next find
        // reads 60 from H2.
        assertTrue(redis.keys("mybatis:l2:*" + mapperType.getSimpleName() + ".find*").isEmpty());
        assertEquals(60, findSoc(mapperType, vin));
    }
}
