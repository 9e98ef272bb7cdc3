/*
 * Prints how the domain objects classify one numeric code. The first argument is set as the charge
 * order status, rental order status, payment trade status and payment source. Each object then
 * prints its boolean predicates, and the order classes also print their static complete and
 * uncomplete status lists. Vehicle status, vehicle model and order flag come from the next
 * arguments, and an optional fifth argument sets the device id.
 */
package com.brarolix.hkr.examples;

import com.brarolix.hkr.domain.order.RtCharingOrder;
import com.brarolix.hkr.domain.order.RtRentalOrder;
import com.brarolix.hkr.domain.payment.RtPaymentDetail;
import com.brarolix.hkr.domain.vehicle.RtVehicle;
import com.brarolix.hkr.domain.vehicle.RtVehicleMode;
import com.brarolix.hkr.domain.vehicle.RtVehicleRealtime;

/**
 * 009: what each domain rule says for a status code.
 * Arguments: orderStatus vehicleStatus vehicleModel orderFlag [devId]
 */
public class DomainRulesExample {

    public static void main(String[] args) {
        // Needs at least four arguments, and the fifth is optional. A non-numeric first argument
        // ends the run with NumberFormatException before anything is printed.
        int code = Integer.parseInt(args[0]);

        RtCharingOrder charge = new RtCharingOrder();
        charge.setOrderStatus(code);
        System.out.println("charge order " + code + ": " + RtCharingOrder.ChargeOrderStatus.getStatus(code)
                + " waitingForCharge=" + charge.isWaitingForCharge() + " charging=" + charge.isCharging()
                + " stopCharge=" + charge.isStopCharge() + " tobePaid=" + charge.isTobePaid()
                + " completed=" + charge.isCompleted() + " cancel=" + charge.isCancel() + " timeout=" + charge.isTimeout());
        System.out.println("charge uncomplete=" + RtCharingOrder.getUncompleteOrderStatus()
                + " complete=" + RtCharingOrder.getCompleteOrderStatus());

        // setOrderStatus returns the order itself, so construction and setup fit in one
        // expression.
        RtRentalOrder rental = new RtRentalOrder().setOrderStatus(code);
        System.out.println("rental order " + code + ": booked=" + rental.isBooked()
                + " waitingToReturn=" + rental.isWaitingToReturn() + " staypar=" + rental.isStaypar() + " stop=" + rental.isStop());
        System.out.println("rental uncomplete=" + RtRentalOrder.getUncompleteOrderStatus()
                + " complete=" + RtRentalOrder.getCompleteOrderStatus());

        RtPaymentDetail payment = new RtPaymentDetail();
        // The same code goes into both the trade status and the payment source, so one run shows
        // the success, fail and processing checks alongside the source checks.
        payment.setTradeStatus(code);
        payment.setPaymentSource(code);
        System.out.println("payment " + code + ": secuess=" + payment.isSecuess() + " fail=" + payment.isFail()
                + " processing=" + payment.isProcessing() + " fromAli=" + payment.isFromAli() + " fromWechat=" + payment.isFromWechat());
        System.out.println("order flag " + args[3] + ": " + RtPaymentDetail.EnumOrderFlag.parse(args[3]));

        RtVehicleRealtime realtime = new RtVehicleRealtime();
        // Integer.valueOf throws NumberFormatException for a non-numeric second argument; the
        // status goes on the realtime object, which is then handed to the vehicle.
        realtime.setVehicleStatus(Integer.valueOf(args[1]));
        RtVehicle vehicle = new RtVehicle();
        vehicle.setRtVehicleRealtime(realtime);
        // With exactly four arguments the device id is left null.
        vehicle.setDevId(args.length > 4 ? args[4] : null);
        System.out.println("vehicle status " + args[1] + ": idle=" + vehicle.isIdle()
                + " appointmented=" + vehicle.isAppointmented() + " hasDevid=" + vehicle.hasDevid());

        RtVehicleMode mode = new RtVehicleMode();
        mode.setVehicleModel(args[2]);
        System.out.println("vehicle model " + args[2] + ": " + mode.getVehicleModelStr());
    }
}
