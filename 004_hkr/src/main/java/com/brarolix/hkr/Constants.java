package com.brarolix.hkr;

public final class  Constants {

    private Constants() {
    }
}
