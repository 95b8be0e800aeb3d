/*
 * Holds a non-null value together with the category id and category tree id it belongs to. By
 * default, readers and toString get the value after EntryNodeManager.processRawValue, and
 * getValue(false) gives the stored object as is.
 */
package com.ibm.ccd.element.common;

import com.ibm.ccd.serialized.common.EntryNodeManager;

public class InheritanceValue {
    
    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    private final Object value;

    private final int categoryId;
    private final int containerId;

    /**
     * The category tree id is stored and returned as the container id. A null value is rejected
     * here with IllegalArgumentException.
     */
    public InheritanceValue(Object value, int categoryId, int categoryTreeId) {
        if (value == null) {
            throw new IllegalArgumentException("Got null value for value");
        }

        this.value = value;
        this.categoryId = categoryId;
        this.containerId = categoryTreeId;
    }

    public int getCategoryId() {
        return this.categoryId;
    }

    public int getContainerId() {
        return this.containerId;
    }

    public Object getValue() {
        return getValue(true);
    }

    /**
     * With false, the stored object is returned without processing.
     */
    public Object getValue(boolean processRawValue) {
        return (processRawValue) ? EntryNodeManager.processRawValue(value)
                : this.value;
    }

    /**
     * Returns the string representation of the processed value.
     */
    public String toString() {
        return getValue().toString();
    }
}
