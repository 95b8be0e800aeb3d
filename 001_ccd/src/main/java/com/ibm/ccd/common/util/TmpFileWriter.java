package com.ibm.ccd.common.util;

import java.io.File;
import java.io.IOException;

/**
 * Writer on a temporary file in the configured tmp_dir; the file is deleted
 * by delete(), on finalization or at JVM exit
 */
public class TmpFileWriter extends AustinWriter{
    
        // CVS info
    public static final String copyright =
    "Licensed Material - Property of IBM , 5724-I68. " +
    "Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government " +
    "Users Restricted Rights - Use, duplication or disclosure restricted by " +
    "GSA ADP Schedule Contract with IBM Corp.";
    
    
    public TmpFileWriter(String encoding) throws IOException{
    	// Throws if tmp_dir is not configured to an existing writable directory; the file gets a
    	// "tmpfw" prefix and default suffix.
    	super(File.createTempFile("tmpfw", null, new File(Configuration.getValue("tmp_dir"))), encoding);
    	// Deletion at JVM exit is a fallback in case neither delete() nor finalization runs.
    	m_file.deleteOnExit(); 
        //just in case delete() is not called
    }
    
    public void delete(){
        // Flush and close come before deleting so the open handle does not keep the file from
        // being removed.
        flush();
        close();
        m_file.delete();
    }

    public String getPath(){
        return m_file.getAbsolutePath();
    }
    public String getName(){
        return m_file.getName();
    }
    
    protected void finalize() {
        try {
            
            // Finalization deletes the file but does not close the writer; exceptions are
            // swallowed because a finalizer must not throw.
            if (m_file != null && m_file.exists()) {
                 m_file.delete();
            }
           
        } catch (Exception e) {}
    }
    
    public static void main(String[] s){
    	try {
    		TmpFileWriter tmp = new TmpFileWriter(Const.CHARSET_VALUE);
    		tmp.write("Test");
    		tmp.flush();
    		tmp.close();
    		tmp.delete();
    	}
    	catch (Exception e) {}
    	System.out.println("SUCCESS");
    }
}
