/*
 * Holds ten text attributes of one entry as plain String fields, filled through chained setters
 * and read back through getters. No setter checks or converts its input. Null, empty or
 * non-numeric text is kept as given, even in fields such as ziDuanSize or isFormulae whose names
 * suggest numbers or flags. The only derived behaviour is toString, which joins all ten fields
 * into one debug line.
 */
package com.brarolix.hkr.intest.bean.db12;

public class DbcApplicationBean {
    private String xuhao;
    private String chineseName;
    private String ziDuanName;
    private String ziDuanType;
    private String ziDuanSize;
    /**
     * Kept as a String rather than a boolean, so any text is accepted and callers must agree on
     * the values they compare against.
     */
    private String isFormulae;
    private String formulae;
    private String showUnit;
    private String defaultVal;  
    private String invalidVal;

    public String getXuhao() {
        return xuhao;
    }

    /**
     * Each setter returns this, so an instance can be built in one expression such as new
     * DbcApplicationBean().setXuhao("1").setZiDuanName("a"); every setter below follows the same
     * pattern.
     */
    public DbcApplicationBean setXuhao(String xuhao) {
        this.xuhao = xuhao;
        return this;
    }

    public String getChineseName() {
        return chineseName;
    }

    public DbcApplicationBean setChineseName(String chineseName) {
        this.chineseName = chineseName;
        return this;
    }

    public String getZiDuanName() {
        return ziDuanName;
    }

    public DbcApplicationBean setZiDuanName(String ziDuanName) {
        this.ziDuanName = ziDuanName;
        return this;
    }

    public String getZiDuanType() {
        return ziDuanType;
    }

    public DbcApplicationBean setZiDuanType(String ziDuanType) {
        this.ziDuanType = ziDuanType;
        return this;
    }

    public String getZiDuanSize() {
        return ziDuanSize;
    }

    public DbcApplicationBean setZiDuanSize(String ziDuanSize) {
        this.ziDuanSize = ziDuanSize;
        return this;
    }

    public String getIsFormulae() {
        return isFormulae;
    }

    public DbcApplicationBean setIsFormulae(String isFormulae) {
        this.isFormulae = isFormulae;
        return this;
    }

    public String getFormulae() {
        return formulae;
    }

    public DbcApplicationBean setFormulae(String formulae) {
        this.formulae = formulae;
        return this;
    }

    public String getShowUnit() {
        return showUnit;
    }

    public DbcApplicationBean setShowUnit(String showUnit) {
        this.showUnit = showUnit;
        return this;
    }

    public String getDefaultVal() {
        return defaultVal;
    }

    public DbcApplicationBean setDefaultVal(String defaultVal) {
        this.defaultVal = defaultVal;
        return this;
    }

    public String getInvalidVal() {
        return invalidVal;
    }

    public DbcApplicationBean setInvalidVal(String invalidVal) {
        this.invalidVal = invalidVal;
        return this;
    }

    @Override
    public String toString() {
        // xuhao is printed under the label xuHao and without quotes, while the other nine are
        // single-quoted; a null field appears as the text null, as string concatenation does.
        return "DbcApplicationBean{" +
                "xuHao=" + xuhao +
                ", chineseName='" + chineseName + '\'' +
                ", ziDuanName='" + ziDuanName + '\'' +
                ", ziDuanType='" + ziDuanType + '\'' +
                ", ziDuanSize='" + ziDuanSize + '\'' +
                ", isFormulae='" + isFormulae + '\'' +
                ", formulae='" + formulae + '\'' +
                ", showUnit='" + showUnit + '\'' +
                ", defaultVal='" + defaultVal + '\'' +
                ", invalidVal='" + invalidVal + '\'' +
                '}';
    }
}
