/*
 * Carries the recommend switch value; the only constructor takes it, so every instance is built
 * with a value.
 */
package com.dravator.basic.dao.model.params.user;

import com.dravator.basic.dao.model.params.BaseParam;

/** recommendSwitch: 1 on, 0 off. */
public class RecommendSwitchParam extends BaseParam {
    public int recommendSwitch;

    public RecommendSwitchParam(int recommendSwitch) {
        this.recommendSwitch = recommendSwitch;
    }
}
