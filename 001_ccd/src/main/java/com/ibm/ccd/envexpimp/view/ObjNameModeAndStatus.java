/*
 * Pairs an object name and action mode, kept by the parent class, with a boolean status that,
 * unlike those, can be changed after construction.
 */
package com.ibm.ccd.envexpimp.view;

import com.ibm.ccd.envexpimp.common.ObjNameAndActionMode;

public class ObjNameModeAndStatus extends ObjNameAndActionMode {

    boolean bStatus;
    
    public ObjNameModeAndStatus(Object objName, String sActionMode, boolean bStatus) {
        super(objName, sActionMode);
        this.bStatus = bStatus;
    }

    public boolean getStatus() {
        return bStatus;
    }

    public void setStatus(boolean bStatus) {
        this.bStatus = bStatus;
    }
}
