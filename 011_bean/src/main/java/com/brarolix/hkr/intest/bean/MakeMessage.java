/*
 * Empty base type, extended by the header bean, adding no members.
 */
package com.brarolix.hkr.intest.bean;

public class MakeMessage {
}
