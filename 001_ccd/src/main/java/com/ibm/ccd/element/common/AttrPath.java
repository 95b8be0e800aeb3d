package com.ibm.ccd.element.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;

/**
 * This class is responsible for taking an attribute path from a string and breaking it into catalog name and attribute
 * path components.
 */
public class AttrPath {

    public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 "
            + "- All Rights Reserved. US Government Users Restricted Rights - Use, duplication or "
            + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    // CVS
    private final static String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/element/common/AttrPath.java#1 $";
    private final static String cvsTagName = "$Name:  $";

    // private variables
    private String _catalogName;
    private String _attrPath;

    /**
     * Attribute path constructor. Basically, breaks out catalog name and attribute path components.
     * 
     * Example: cg1:ker/ase/ape => cg1 with attribute path ker/ase/ape kd29kj29 =>no catalog and attribute path of
     * kd29kj29
     * 
     * @param ctx AustinContext in which to use for I18N errors
     * @param path the string path to break
     * @exception AustinException There was an error with the constructor, most likely the attribute string is malformed
     */
    public AttrPath(AustinContext ctx, String path) throws AustinException {

        try {
            // A null or empty path is rejected up front, so getAttrPath never returns null for a
            // constructed object.
            if (path == null || path.length() <= 0) {
                throw new AustinException(ctx.getMessage(ResourceList.CATALOG_ERROR_MALFORMED_ATTRIBUTE_PATH,
                        new Object[] { path }));
            }

            // Only the first colon splits the path. In "a:b:c" the catalog is "a" and the path is
            // "b:c".
            int index = path.indexOf(":");
            if (index != -1) {
                // A leading or trailing colon would leave an empty catalog or an empty path, so
                // both are rejected. ":" alone is caught here.
                if (path.startsWith(":") || path.endsWith(":")) {
                    throw new AustinException(ctx.getMessage(ResourceList.CATALOG_ERROR_MALFORMED_ATTRIBUTE_PATH,
                            new Object[] { path }));
                }
                _catalogName = path.substring(0, index);
                _attrPath = path.substring(index + 1);
            } else {
                _attrPath = path;
            }
        } catch (RuntimeException e) {
            // This is massive. Any kind of exception means there is a problem
            // with the path.
            throw new AustinException(ctx.getMessage(ResourceList.CATALOG_ERROR_MALFORMED_ATTRIBUTE_PATH,
                    new Object[] { path }));
        }
    }

    /**
     * The catalog is not required in all instances so this function is null friendly.
     * 
     * @return If there is a catalog option it will be returned. Otherwise null is returned. If null is returned, then
     * the path is located in the same catalog as the starting point of traversing the path.
     */
    public String getCatalogName() {
        return _catalogName;
    }

    /**
     * The attribute path must be valid for this function to be called
     * 
     * @return String
     */
    public String getAttrPath() {
        return _attrPath;
    }

    public String toString() {
        // This rebuilds the input form, so parsing toString() gives back the same catalog and
        // path. UnitTest01 checks exactly this.
        return ((_catalogName != null) ? _catalogName + ":" : "") + _attrPath;
    }

    // Test Function
    public static class UnitTest01 {
        public static void main(String[] argv) {
            AustinContext ctx = new AustinContext();

            String pathName[] = { "cg1:ske/eke/kd", ":kd/kd", "fk/kfd", "kfd/fkjd:", "kjfd:kfd", "jfkd:", "kfd/dkkd",
                    null, "", ":" };

            for (int i = 0; i < pathName.length; i++) {
                try {
                    AttrPath at1 = new AttrPath(ctx, pathName[i]);
                    String ctgName = at1.getCatalogName();
                    String attrPath = at1.getAttrPath();

                    AttrPath at2 = new AttrPath(ctx, ((ctgName != null) ? ctgName + ":" : "") + attrPath);

                    String ctgName2 = at2.getCatalogName();
                    String attrPath2 = at2.getAttrPath();

                    // When ctgName is null but ctgName2 is not, the equals call throws. The
                    // failure then lands in the FAILED2 branch.
                    if (((ctgName == null && ctgName2 == null) || ctgName.equals(ctgName2))
                            && ((attrPath == null && attrPath2 == null) || attrPath.equals(attrPath2))
                            && (at1.toString().equals(at2.toString()))) {

                        System.err.println("PASSED: [" + pathName[i] + "]");
                    } else {
                        System.err.println("FAILED: [" + pathName[i] + "]");
                    }
                } catch (Exception e) {
                    System.err.println("FAILED2: [" + pathName[i] + "]");
                }
            }
        }
    } // UnitTest01

}
