package com.ibm.ccd.customization.common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;

/**
 * Reads the parameters of a home page module instance. A parameter maps its name to one value (a
 * String) or, for a parameter given several times (e.g. a list of checkboxes), to a String[] or a
 * collection of values.
 */
public class ModuleTools {

    /**
     * Returns the value of the parameter, its first value when it has several, or sDefault when
     * params has no value for it.
     */
    public static String getParamVal(HashMap params, String sName, String sDefault) {
        ArrayList values = getParamValues(params, sName);
        // A null first value counts as absent. Values {"a", "b"} give "a", and a non-String first
        // value is returned through toString.
        if (values.isEmpty() || values.get(0) == null) {
            return sDefault;
        }
        return values.get(0).toString();
    }

    /**
     * Returns every value of the parameter, in order; empty when params has none.
     */
    public static ArrayList getParamValues(HashMap params, String sName) {
        ArrayList values = new ArrayList();
        Object value = (params != null) ? params.get(sName) : null;
        // Array and collection elements are copied as they are, nulls and non-Strings included;
        // only a single value becomes a String. A null params map gives an empty list.
        if (value instanceof Object[]) {
            values.addAll(Arrays.asList((Object[]) value));
        } else if (value instanceof Collection) {
            values.addAll((Collection) value);
        } else if (value != null) {
            values.add(value.toString());
        }
        return values;
    }
}
