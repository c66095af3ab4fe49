package com.dravator.basic.dao.model.response.user;

/** Answer of a head image upload. */
public class UploadHeadImgResult {
}
