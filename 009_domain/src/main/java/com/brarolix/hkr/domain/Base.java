/*
 * The serializable base class of domain objects, with a fixed serialVersionUID.
 */
package com.brarolix.hkr.domain;

import java.io.Serializable;

/**
 * 领域对象基类
 */
public class Base implements Serializable {

    private static final long serialVersionUID = 2137568461380952163L;
}
