/*
 * Checks that getLimitValue clamps a value into its field's range. A CSpeed of 500 becomes 256 and
 * a ProbeTemperature of 3 becomes 10, while 80 for ProbeTemperature and 250 for SOC are inside
 * their ranges and come back unchanged.
 */
package com.brarolix.hkr.intest.bean.db11;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class RealtimeInfoLimitValueTest {

    @Test
    void valuesAreClampedIntoTheirRange() {
        assertEquals(256, RealtimeInfoLimitValue.getLimitValue(RealtimeInfoLimitValue.CSpeed, 500));
        assertEquals(10, RealtimeInfoLimitValue.getLimitValue(RealtimeInfoLimitValue.ProbeTemperature, 3));
        assertEquals(80, RealtimeInfoLimitValue.getLimitValue(RealtimeInfoLimitValue.ProbeTemperature, 80));
        assertEquals(250, RealtimeInfoLimitValue.getLimitValue(RealtimeInfoLimitValue.SOC, 250));
    }
}
