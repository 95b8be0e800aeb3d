/*
 * Reads every row of a JDBC result set as a String array holding all of its columns, and returns
 * the rows together as a two-dimensional String array. Callers get the one shared instance through
 * inst(). process keeps no state between calls, so that one instance can serve any number of
 * calls. The read loop sits between the perf log's begin and end iteration markers.
 */
package com.ibm.ccd.common.db;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.util.Const;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * A processor which converts a result set into a string 2D array.
 * 
 */
public class String2DProcessor implements IRsProcessor {
	public static final String copyright =
		"Licensed Material - Property of Sample Vendor , 5724-I68. Copyright Sample Vendor 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";
	
	private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/db/String2DProcessor.java#1 $";
	private static final String cvsTagName = "$Name:  $";
	
    // can't be instantiated
    private String2DProcessor() {
    }
	
	private static String2DProcessor _inst = new String2DProcessor();
    public static IRsProcessor inst() {
        return _inst;
	}
	
    public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
        ResultSetMetaData rsmd = rs.getMetaData();
        // Read once from the metadata, this count sizes every row array; JDBC columns are 1-based,
        // so array index i holds column i+1.
        int nbColumns = rsmd.getColumnCount();

        ArrayList results = new ArrayList();

        ctx.getPerfLog().beginIteration("String2DProcessor::ReadingResultSet");
        while( rs.next() ) {
            String[] row = new String[nbColumns];
            
			for( int i=0; i<nbColumns; i++ ) {
				row[i] = rs.getString(i+1);
            }
            results.add(row);
        }
        // toArray returns an array with the argument's runtime type, String[][], which makes the
        // cast valid; it holds one row array per result row.
        String[][] res = (String[][]) results.toArray( Const.JAVA_LANG_STRING_EMPTY_ARRAY_2D );
        ctx.getPerfLog().endIteration("String2DProcessor::ReadingResultSet");
        return res;
    }
}
