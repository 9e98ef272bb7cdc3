/*
 * Checks the status predicates and code helpers of the order, payment and vehicle domain classes
 * by setting one status at a time and reading every related boolean. The charge-order predicate
 * list is matched by position against the enum's declaration order. Adding or reordering a
 * ChargeOrderStatus constant therefore needs the list here to change too. Sums of completed and
 * uncompleted status codes are checked against OR-ed bit values. Vehicle rules are read through an
 * RtVehicleRealtime attached to an RtVehicle.
 */
package com.brarolix.hkr.domain;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brarolix.hkr.domain.order.RtCharingOrder;
import com.brarolix.hkr.domain.order.RtCharingOrder.ChargeOrderStatus;
import com.brarolix.hkr.domain.order.RtRentalOrder;
import com.brarolix.hkr.domain.order.RtRentalOrder.RentalOrderStatus;
import com.brarolix.hkr.domain.payment.RtPaymentDetail;
import com.brarolix.hkr.domain.payment.RtPaymentDetail.EnumOrderFlag;
import com.brarolix.hkr.domain.payment.RtPaymentDetail.TradeStatus;
import com.brarolix.hkr.domain.vehicle.RtVehicle;
import com.brarolix.hkr.domain.vehicle.RtVehicleMode;
import com.brarolix.hkr.domain.vehicle.RtVehicleRealtime;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class DomainRulesTest {

    @Test
    void eachChargeFlagIsTrueOnlyForItsOwnCode() {
        for (ChargeOrderStatus status : ChargeOrderStatus.values()) {
            RtCharingOrder order = new RtCharingOrder();
            order.setOrderStatus(status.getCode());
            List<Boolean> flags = Arrays.asList(order.isWaitingForCharge(), order.isCharging(), order.isStopCharge(),
                    order.isTobePaid(), order.isCompleted(), order.isCancel(), order.isTimeout());
            // Exactly one predicate may be true, and the next assert requires it to sit at the
            // index equal to the status's ordinal.
            assertEquals(1, flags.stream().filter(f -> f).count(), status.name());
            assertTrue(flags.get(status.ordinal()), status.name());
            assertEquals(status.getName(), ChargeOrderStatus.getStatus(status.getCode()));
        }
        // 3 is not the code of any charge status, so the lookup by code gives null instead of a
        // name.
        assertNull(ChargeOrderStatus.getStatus(3));
    }

    @Test
    void eachRentalFlagIsTrueOnlyForItsOwnCode() {
        RentalOrderStatus[] checked = {RentalOrderStatus.BOOKED, RentalOrderStatus.Waiting_To_Return,
                RentalOrderStatus.STAYPAR, RentalOrderStatus.STOP};
        for (RentalOrderStatus status : RentalOrderStatus.values()) {
            // setOrderStatus returns the order itself, which is what allows this chained
            // construction.
            RtRentalOrder order = new RtRentalOrder().setOrderStatus(status.getCode());
            List<Boolean> flags = Arrays.asList(order.isBooked(), order.isWaitingToReturn(), order.isStaypar(), order.isStop());
            // Any status outside the four checked ones gets -1 from indexOf, which no index
            // matches, so all four flags must be false for it.
            int expected = Arrays.asList(checked).indexOf(status);
            for (int i = 0; i < flags.size(); i++) {
                assertEquals(i == expected, flags.get(i), status.name() + " flag " + i);
            }
        }
    }

    @Test
    void statusSumsEqualTheirBitMasks() {
        // 1|2|4|8 is 15 and 16|32|64 is 112, and the two sums must equal these values.
        assertEquals(1 | 2 | 4 | 8, RtCharingOrder.getUncompleteOrderStatus());
        assertEquals(16 | 32 | 64, RtCharingOrder.getCompleteOrderStatus());
        // Rental codes split differently: 64 counts as uncompleted (71 in all), while 8, 16 and 32
        // are completed (56).
        assertEquals(1 | 2 | 4 | 64, RtRentalOrder.getUncompleteOrderStatus());
        assertEquals(8 | 16 | 32, RtRentalOrder.getCompleteOrderStatus());
    }

    @Test
    void paymentFlagsAndOrderFlag() {
        for (TradeStatus status : TradeStatus.values()) {
            RtPaymentDetail payment = new RtPaymentDetail();
            payment.setTradeStatus(status);
            assertEquals(status == TradeStatus.TRADE_SUCCESS, payment.isSecuess());
            assertEquals(status == TradeStatus.TRADE_FAIL, payment.isFail());
            assertEquals(status == TradeStatus.TRADE_PROCESSING, payment.isProcessing());
        }
        RtPaymentDetail payment = new RtPaymentDetail();
        payment.setPaymentSource(RtPaymentDetail.PaymentSource.WECHAT);
        assertTrue(payment.isFromWechat());
        assertFalse(payment.isFromAli());
        // parse maps a one-letter flag to its constant and gives null for a letter that matches no
        // constant.
        assertEquals(EnumOrderFlag.RECHARGE, EnumOrderFlag.parse("C"));
        assertNull(EnumOrderFlag.parse("Z"));
    }

    @Test
    void vehicleRules() {
        RtVehicleRealtime realtime = new RtVehicleRealtime();
        RtVehicle vehicle = new RtVehicle();
        vehicle.setRtVehicleRealtime(realtime);
        // The status is set after the realtime object is attached, and the vehicle's checks are
        // expected to follow each change.
        realtime.setVehicleStatus(RtVehicleRealtime.VehicleStatus.BERTH);
        assertTrue(vehicle.isIdle());
        assertFalse(vehicle.isAppointmented());
        realtime.setVehicleStatus(RtVehicleRealtime.VehicleStatus.BOOKED);
        assertFalse(vehicle.isIdle());
        assertTrue(vehicle.isAppointmented());

        assertFalse(vehicle.hasDevid());
        // A devId of only spaces counts as absent, just like an unset one.
        vehicle.setDevId("  ");
        assertFalse(vehicle.hasDevid());
        vehicle.setDevId("D1");
        assertTrue(vehicle.hasDevid());

        RtVehicleMode mode = new RtVehicleMode();
        // Model code "2" maps to the label 两厢.
        mode.setVehicleModel("2");
        assertEquals("两厢", mode.getVehicleModelStr());
    }
}
