/*
 * A plain bean for one car row, with vin and soc; the no-argument constructor and setters let
 * MyBatis map query results onto it.
 */
package com.brarolix.hkr.examples.cache;

/**
 * A row of the example table car.
 */
public class Car {

    private String vin;
    private int soc;

    public Car() {
    }

    public Car(String vin, int soc) {
        this.vin = vin;
        this.soc = soc;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public int getSoc() {
        return soc;
    }

    public void setSoc(int soc) {
        this.soc = soc;
    }
}
