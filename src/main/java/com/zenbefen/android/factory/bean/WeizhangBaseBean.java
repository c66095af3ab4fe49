package com.zenbefen.android.factory.bean;

import java.util.List;

/** The traffic violation base data: the provinces whose violations can be looked up. */
public class WeizhangBaseBean {
    private List<WeizhangProvinceBean> province;

    public List<WeizhangProvinceBean> getProvince() { return province; }
    public void setProvince(List<WeizhangProvinceBean> province) { this.province = province; }
}
