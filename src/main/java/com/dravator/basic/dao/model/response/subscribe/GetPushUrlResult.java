package com.dravator.basic.dao.model.response.subscribe;

/** Answer of a live push url request. */
public class GetPushUrlResult {
}
