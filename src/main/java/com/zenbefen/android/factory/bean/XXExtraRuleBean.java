package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/** The live api's extra settings, kept as the answer of XXApiUtil.initExtraSetRule. */
public class XXExtraRuleBean implements Serializable {
}
