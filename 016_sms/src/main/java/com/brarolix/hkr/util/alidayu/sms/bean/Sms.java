/*
 * Carries one SMS send: signature, template code, template JSON parameters, a phone number string
 * and an optional map. AlidayuSms.send reads the first four through their getters. The Swagger
 * annotations label each field for API documentation.
 */
package com.brarolix.hkr.util.alidayu.sms.bean;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Map;

@ApiModel
public class Sms {

    @ApiModelProperty("签名")
    private String  signName;

    @ApiModelProperty("模板编号")
    private String  templateCode;

    @ApiModelProperty("与模板相关的json")
    private String  jsonVal;

    /**
     * The label says the numbers are comma-separated in one string; AlidayuSms hands the string to
     * setRecNum unchanged.
     */
    @ApiModelProperty("电话号码数组,分隔")
    private String  phoneNos;

    @ApiModelProperty("预留字段")
    private Map reserveMap;

    /**
     * reserveMap stays null with this constructor.
     */
    public Sms(String signName, String templateCode, String jsonVal, String phoneNos) {
        this.signName = signName;
        this.templateCode = templateCode;
        this.jsonVal = jsonVal;
        this.phoneNos = phoneNos;
    }

    public Sms(String signName, String templateCode, String jsonVal, String phoneNos, Map reserveMap) {
        this.signName = signName;
        this.templateCode = templateCode;
        this.jsonVal = jsonVal;
        this.phoneNos = phoneNos;
        this.reserveMap = reserveMap;
    }

    /**
     * Leaves every field null, so set them before sending, since AlidayuSms.send reads them
     * directly.
     */
    public Sms(){};

    public String getSignName() {
        return signName;
    }

    public void setSignName(String signName) {
        this.signName = signName;
    }

    public String getTemplateCode() {
        return templateCode;
    }

    public void setTemplateCode(String templateCode) {
        this.templateCode = templateCode;
    }

    public String getJsonVal() {
        return jsonVal;
    }

    public void setJsonVal(String jsonVal) {
        this.jsonVal = jsonVal;
    }

    public String getPhoneNos() {
        return phoneNos;
    }

    public void setPhoneNos(String phoneNos) {
        this.phoneNos = phoneNos;
    }

    public Map getReserveMap() {
        return reserveMap;
    }

    public void setReserveMap(Map reserveMap) {
        this.reserveMap = reserveMap;
    }
}
