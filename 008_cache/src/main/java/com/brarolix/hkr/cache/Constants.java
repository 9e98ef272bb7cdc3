package com.brarolix.hkr.cache;

public final class Constants {

    private Constants(){

    }

}
