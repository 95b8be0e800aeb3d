package com.ibm.ccd.common.util;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.logger.Logger;

import java.io.InputStream;

/**
 * DBUtils contains database specific methods for updating binary data columns.
 * Abstract methods must be implemented.
 *
 */

public abstract class DBUtils {

   public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

   private static DBUtils m_inst = null;

   private static final String DB2_UTILS_CLASS_NAME = "com.ibm.ccd.common.util.db2.DB2Utils";
	private static final String ORACLE_UTILS_CLASS_NAME = "com.ibm.ccd.common.util.oracle.OracleUtils";

	/**
	 * Returns the DBUtils instance for the configured database type,
	 * creating it on first use.
	 */

	public static DBUtils getInstance() {
        // The instance is created on the first call only. The implementation is chosen from
        // DBConst.DBNAME and loaded by name, so only the chosen class has to be present at run
        // time.
        if (m_inst == null) {

            // Create instance based on db type.

            try {

                String dbName = DBConst.DBNAME;

                if (dbName.equals("oracle")) {
                    // The loaded class must have a public no-argument constructor and extend
                    // DBUtils, otherwise this fails inside the try block below.
                    m_inst = (DBUtils) (Class.forName(ORACLE_UTILS_CLASS_NAME).newInstance());
                }
                else if (dbName.equals("db2")) {
                    m_inst = (DBUtils) (Class.forName(DB2_UTILS_CLASS_NAME).newInstance());
        }
        else {
                    throw new AustinException ("Failed to identify DBUtils class for [" + dbName + "]");
                }
            }
            catch (Exception e) {
                // Every failure, including an unrecognised database name, is wrapped here. An
                // unknown name therefore shows up as an AustinException wrapping another
                // AustinException.
                throw new AustinException("Failed to load db specific utils class", e);
            }
        }

        return m_inst;
    }


	static Class dbUtilsClass;
	/**
	 * The logger is named after this class's fully qualified name, resolved once and cached in
	 * dbUtilsClass.
	 */
	private static Logger logger = Logger.getLogger(((dbUtilsClass == null) ? (dbUtilsClass = classForName("com.ibm.ccd.common.util.DBUtils")) : dbUtilsClass).getName());

	
	/**
	 *  Updates the blob content of a document.
	 */

	public abstract void updateDoc(
								AustinContext context,
                                int docId,
                                InputStream content,
								byte[] data
							  );
                              
	/**
	 *  Updates the blob content of an ITD document.
	 */

	public abstract void updateItd(
								AustinContext context,
								int itdId,
                                InputStream content,
								byte[] data,
								int compressMode
							   );


	/**
	 *  Updates the blob content of a CAD document.
	 */

	public abstract void updateCad(
								AustinContext context,
								int cadId,
                                InputStream content,
								byte[] data,
								int compressMode
							  );



    // Loads a class by name, rethrowing a missing class as NoClassDefFoundError
    static Class classForName(String className)
    {
        try {
            // A missing class is rethrown as NoClassDefFoundError, so the logger initializer above
            // needs no try block.
            return Class.forName(className);
        } catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
