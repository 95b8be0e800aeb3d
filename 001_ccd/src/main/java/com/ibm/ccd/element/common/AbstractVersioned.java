/*
 * Supplies isLatest to versioned objects: an object counts as the latest version only when
 * getVersionId, left to the subclass, equals Const.MAX_VERSION, so any other id marks an older
 * version.
 */
package com.ibm.ccd.element.common;

import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.element.interfaces.IVersioned;

/**
 *  Versioned object whose latest version carries the version id 999999999.
 */
public abstract class AbstractVersioned implements IVersioned {
    public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/element/common/AbstractVersioned.java#1 $";

    private static final String cvsTagName = "$Name:  $";
    
    public boolean isLatest() {
        return (this.getVersionId()==Const.MAX_VERSION);
    }
}
