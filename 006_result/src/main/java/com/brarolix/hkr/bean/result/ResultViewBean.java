/*
 * Copies a TypeEnumInterface's code and name into the inherited code and description fields; the
 * no-argument constructor leaves both unset.
 */
package com.brarolix.hkr.bean.result;

public class ResultViewBean extends Result {
    public ResultViewBean(TypeEnumInterface typeEnum) {
        this.setCode(typeEnum.getCode());
        this.setDescription(typeEnum.getName());
    }

    public ResultViewBean(){

    }
}
