/*
 * Builds a ResultViewBean from an anonymous TypeEnumInterface whose code and name come from the
 * two arguments, then prints the code and description the bean reports.
 */
package com.brarolix.hkr.examples;

import com.brarolix.hkr.bean.result.ResultViewBean;
import com.brarolix.hkr.bean.result.TypeEnumInterface;

/**
 * 006: a ResultViewBean built from a TypeEnumInterface.
 * Arguments: code name
 */
public class ResultExample {

    public static void main(String[] args) {
        TypeEnumInterface type = new TypeEnumInterface() {
            @Override
            public int getCode() {
                // The code is parsed again on every call rather than once up front.
                return Integer.parseInt(args[0]);
            }

            @Override
            public String getName() {
                return args[1];
            }
        };
        ResultViewBean result = new ResultViewBean(type);
        System.out.println("code=" + result.getCode() + " description=" + result.getDescription());
    }
}
