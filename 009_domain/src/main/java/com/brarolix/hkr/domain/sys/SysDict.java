/*
 * A system dictionary domain object that adds no fields, only its own serialVersionUID.
 */
package com.brarolix.hkr.domain.sys;

import com.brarolix.hkr.domain.Base;

/**
 * 系统字典
 */
public class SysDict extends Base {

    private static final long serialVersionUID = -4015872377690321854L;
}
