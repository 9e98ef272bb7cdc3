package com.brarolix.hkr.util.amlog.aspect;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Runtime retention is needed so OperatorLogAspect can read the values by reflection. Module codes
 * are powers of two kept as strings, from "1" up to "131072".
 */
@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface OperatorLog{

    //车辆
    String TYPE_VEHICLE = "1";
    //租车点及桩
    String TYPE_RENTAL_SHOP_PILE = "2";
    //租车订单
    String TYPE_RENTAL_ORDER = "4";
    //充电订单
    String TYPE_CHARGING_ORDER = "8";
    //优惠券
    String TYPE_COUPON = "16";
    //用户中心
    String TYPE_USER = "32";
    //其他
    String TYPE_QITA = "64";
    //电子发票
    String TYPE_INVOICE = "128";
    //运营营销
    String TYPE_HUO_DONG = "256";
    //消息
    String TYPE_MESSAGE = "512";
    //碳资产
    String TYPE_ZI_CHAN = "1024";
    //APP版本
    String TYPE_APP_VERSION= "2048";
    //权限
    //菜单
    String TYPE_MENU = "4096";
    //角色
    String TYPE_ROLE = "8192";
    //城市
    String TYPE_CITY = "16384";
    //角色用户
    String TYPE_USER2 = "32768";
    //告警设置
    String TYPE_ALARM = "65536";
    //事故车辆
    String TYPE_VEHICLE_ACCIDENT = "131072";

    //保存/新增
    String SAVE = "新增";
    //更新/修改
    String UPDATE = "修改";
    //查询
    String SELECT = "查询";
    //删除
    String DELETE = "删除";

    /**
     * <p>TYPE_VEHICLE</p>
     * <p>TYPE_RENTAL_SHOP_PILE</p>
     * <p>TYPE_RENTAL_ORDER</p>
     * <p>TYPE_CHARGING_ORDER</p>
     * <p>TYPE_COUPON</p>
     * <p>TYPE_USER</p>
     * <p>其他</p>
     */
    String type() default TYPE_QITA;
    // Empty by default. The first ToLog argument of the method replaces it.
    String operatorDescribe() default "";
    // Usually one of SAVE, UPDATE, SELECT or DELETE.
    String operatorType() default "";
}
