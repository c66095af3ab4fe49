/*
 * Declares no fields, so getMap and getMapNotNull both return an empty map.
 */
package com.dravator.basic.dao.model.params.community;

import com.dravator.basic.dao.model.params.BaseParam;

public class CommentParams extends BaseParam {
}
