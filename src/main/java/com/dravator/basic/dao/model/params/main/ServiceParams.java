/*
 * Declares no fields, so both of its request maps are empty.
 */
package com.dravator.basic.dao.model.params.main;

import com.dravator.basic.dao.model.params.BaseParam;

public class ServiceParams extends BaseParam {
}
