/*
 * Request body that LogOperatorFeign.saveAsynchronous posts; ServiceUtils.saveLog fills module
 * type, description, operation type, operator name and city id, while id and cityName are never
 * set in this code. moduleType carries one of the OperatorLog TYPE_ values, each a power of two
 * written as a decimal string, such as "16" for TYPE_COUPON, reaching up to "131072", beyond the
 * values listed below.
 */
package com.brarolix.hkr.util.amlog.feign;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigInteger;

/**
 * 操作记录对象
 */
@ApiModel
public class LogOperatorSaveParameter {
    /**
     * hidden = true keeps id out of the generated API documentation.
     */
    @ApiModelProperty(position = 11, value = "id", hidden = true)
    private BigInteger id;
    // 1,2,4,8,16,32,64
    @ApiModelProperty(position = 12,value = "日志类型 1 2 4 8 16 32 64")
    private String moduleType;
    /**
     * Filled as userId/userName, for example "42/li".
     */
    @ApiModelProperty(position = 13,value = "操作人")
    private String operatorName;
    /**
     * Comes from OperatorLog.operatorType or the OperatorLogCG caller; the annotation's default is
     * an empty string.
     */
    @ApiModelProperty(position = 14,value = "操作类型")
    private String operatorType;
    @ApiModelProperty(position = 15,value = "操作描述")
    private String operatorDescribe;

    private String cityName;

    /**
     * Set from AuthTokenUtils.getCurrentCity when the entry is built.
     */
    private String cityId;

    public String getOperatorType() {
        return operatorType;
    }

    public void setOperatorType(String operatorType) {
        this.operatorType = operatorType;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public BigInteger getId() {
        return id;
    }

    public void setId(BigInteger id) {
        this.id = id;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public String getModuleType() {
        return moduleType;
    }

    public void setModuleType(String moduleType) {
        this.moduleType = moduleType;
    }

    public String getOperatorDescribe() {
        return operatorDescribe;
    }

    public void setOperatorDescribe(String operatorDescribe) {
        this.operatorDescribe = operatorDescribe;
    }

    /**
     * Built by string concatenation, so null fields print as null.
     */
    @Override
    public String toString() {
        return "LogOperatorSaveParameter{" +
                "id=" + id +
                ", moduleType='" + moduleType + '\'' +
                ", operatorName='" + operatorName + '\'' +
                ", operatorDescribe='" + operatorDescribe + '\'' +
                ", cityName='" + cityName + '\'' +
                ", cityId='" + cityId + '\'' +
                '}';
    }
}
