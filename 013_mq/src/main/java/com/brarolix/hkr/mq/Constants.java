/*
 * Has no members; the private constructor stops anyone creating an instance.
 */
package com.brarolix.hkr.mq;

public final class Constants {

    private Constants() {
    }
}
