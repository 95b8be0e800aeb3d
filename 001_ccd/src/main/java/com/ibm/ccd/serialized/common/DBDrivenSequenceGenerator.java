/*
 * Hands out integer ids from a process-wide range. Each database query reserves a chunk of
 * CHUNK_SIZE consecutive ids, and getNext serves them one at a time under a class-level lock
 * before querying again.
 */
package com.ibm.ccd.serialized.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.common.db.Int1DProcessor;
import com.ibm.ccd.common.db.QueryXML;

public final class DBDrivenSequenceGenerator implements ISequenceGenerator {
    public final static String copyright = "Licensed Material - Property of Example Corp, 0000-X00. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    
    public static final int CHUNK_SIZE = 99991; // largest prime under 100,000
    // ids are handed out sequentially locally, one chunk per db access
    private static int  m_sequence = 0; 
    private static int m_upperLimit = 0;
    private AustinContext m_ctx;
    
    public DBDrivenSequenceGenerator(AustinContext austinContext) {
        m_ctx = austinContext;
    }
    
    public int getNext() {
        Class c;
        if (sequenceGeneratorClass == null) {
        	c = loadClass("com.ibm.ccd.serialized.common.DBDrivenSequenceGenerator");
        	sequenceGeneratorClass = c;
        }
        else
        	c = sequenceGeneratorClass;
        // Locks on the Class object, which every instance shares along with the static counters.
        synchronized (c) {
	        if (m_sequence >= m_upperLimit) {
	            resetFromDB();
	        }
	        return m_sequence++;   
        }
    }
    
    private void resetFromDB() {
        IQuery query = m_ctx.getDBContext().newQuery(QueryXML.GEN_CTG_MSQ_MULTI_SEQUENCE_GETSEQUENCE, null, null);
        // keeps the chunk start and its upper limit within the int range
        int nextSeq = ((int[])query.execute(Int1DProcessor.inst()))[0] % 21476;
        m_sequence = nextSeq * CHUNK_SIZE;
        m_upperLimit = m_sequence + CHUNK_SIZE;
    }
    
    static Class sequenceGeneratorClass = null;
    
	static Class loadClass(String className) {

		try {

			return Class.forName(className);

		} catch (ClassNotFoundException e) {

			// A missing class surfaces as NoClassDefFoundError carrying the original message.
			throw new NoClassDefFoundError(e.getMessage());

		}

	}
    
}
