/*
 * Declares one select and one insert on car. The three nested mapper interfaces inherit them
 * unchanged and differ only in the cache class given to @CacheNamespace, so the same statements
 * run once for each cache implementation.
 */
package com.brarolix.hkr.examples.cache;

import com.brarolix.hkr.cache.mybatis.HkrMyBatisCache;

import org.apache.ibatis.annotations.CacheNamespace;
import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Select;

/**
 * The car mapper, once with each MyBatis Redis cache.
 */
public interface CarMapper {

    /**
     * #{vin} is bound as a parameter, so find("V1") runs the select with vin = 'V1'.
     */
    @Select("select vin, soc from car where vin = #{vin}")
    Car find(String vin);

    /**
     * #{vin} and #{soc} are read from the Car argument through its getters.
     */
    @Insert("insert into car(vin, soc) values(#{vin}, #{soc})")
    int insert(Car car);

    @Mapper
    @CacheNamespace(implementation = HkrMyBatisCache.class)
    interface CacheCarMapper extends CarMapper {
    }

    @Mapper
    @CacheNamespace(implementation = com.brarolix.hkr.util.mybatis.HkrMybatisCache.class)
    interface UtilCacheCarMapper extends CarMapper {
    }

    @Mapper
    @CacheNamespace(implementation = com.fendavo.hkr.util.mybatis.HkrMybatisCache.class)
    interface FendavoCacheCarMapper extends CarMapper {
    }
}
