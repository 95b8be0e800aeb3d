package com.ibm.ccd.customization.common2;

import java.util.HashMap;

/**
 * Reads the parameters of a customization module instance; same rules as
 * customization.common.ModuleTools.
 */
public class ModuleTools {

    /**
     * Returns the value of the parameter, its first value when it has several, or sDefault when
     * params has no value for it.
     */
    public static String getParamVal(HashMap params, String sName, String sDefault) {
        // Delegates to the customization.common version, so modules in both packages read their
        // parameters by the same rules.
        return com.ibm.ccd.customization.common.ModuleTools.getParamVal(params, sName, sDefault);
    }
}
