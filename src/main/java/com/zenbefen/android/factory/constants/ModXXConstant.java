package com.zenbefen.android.factory.constants;

/** The live module's constants. */
public class ModXXConstant {

    /** What gifts are paid in: the member's gold, or the app's points. */
    public enum CURRENCY_TYPE {
        gold, jifen
    }
}
