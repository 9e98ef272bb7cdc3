/*
 * Checks that a ResultViewBean built from an enum constant reports that constant's getCode value
 * as its code and its getName value as its description.
 */
package com.brarolix.hkr.bean.result;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class ResultViewBeanTest {

    enum Kind implements TypeEnumInterface {
        DONE;

        @Override
        public int getCode() {
            return 16;
        }

        @Override
        public String getName() {
            return "已完成";
        }
    }

    @Test
    void carriesTheCodeAndNameOfItsType() {
        // Kind.DONE returns 16 and a fixed name string, so the bean must carry exactly those two
        // values.
        ResultViewBean result = new ResultViewBean(Kind.DONE);
        assertEquals(16, result.getCode());
        assertEquals("已完成", result.getDescription());
    }
}
