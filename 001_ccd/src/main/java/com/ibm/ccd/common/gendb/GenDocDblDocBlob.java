/*
 * Holds one document blob row: a company id, a document id, the blob bytes and a second byte
 * array. setBlob reads a whole stream into m_blob and can gzip it, and getBlob writes m_blob out
 * and can gunzip it. The same bGZip flag must be used on both sides to get back the original
 * bytes.
 */
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.error.AustinException;

public class GenDocDblDocBlob implements Cloneable {
    protected int m_cmpId;

    protected int m_docId;

    protected byte[] m_blob;

    protected byte[] m_bitVarchar;

    public static final GenDocDblDocBlob[] EMPTY_ARRAY = new GenDocDblDocBlob[0];

    /**
     * Ids of -1 and null arrays mark an object whose values have not been set.
     */
    public GenDocDblDocBlob() {
        m_cmpId = -1;
        m_docId = -1;

        m_blob = null;
        m_bitVarchar = null;
    }

    /**
     * The arrays are stored as given, so the caller and this object share them.
     */
    public GenDocDblDocBlob(int cmpId, int docId, byte[] blob, byte[] bitVarchar) {
        m_cmpId = cmpId;
        m_docId = docId;

        m_blob = blob;
        m_bitVarchar = bitVarchar;
    }

    public int getCmpId() {
        return m_cmpId;
    }

    public void setCmpId(int cmpId) {
        m_cmpId = cmpId;
    }

    public int getDocId() {
        return m_docId;
    }

    public void setDocId(int docId) {
        m_docId = docId;
    }

    /**
     * Both this method and getBlobValue return the same m_blob reference.
     */
    public byte[] getBinaryDataValue() {
        return m_blob;
    }

    public byte[] getBlobValue() {
        return m_blob;
    }

    /**
     * Returns null whatever m_bitVarchar holds; getBitVarchar returns the stored value.
     */
    public byte[] getVarcharForBitDataValue() {
        return null;
    }

    /**
     * Writes the stored bytes, gunzipped first when bGZip is true. A null blob writes nothing.
     */
    public void getBlob( java.io.OutputStream outstream, boolean bGZip) throws AustinException 
    	{
			byte[] buffer = new byte[1024];
			int length = -1;
			java.util.zip.GZIPInputStream instream = null;
			
			try
				{
					// Any failure, such as blob bytes that are not gzip data, is rethrown as an
					// AustinException. The output stream is left open for the caller.
					if( m_blob != null && bGZip )
					{
						instream = new java.util.zip.GZIPInputStream(new java.io.ByteArrayInputStream(m_blob));
						while( (length=instream.read(buffer)) != -1 )
							outstream.write(buffer, 0, length);
						instream.close();
					}
					else if( m_blob != null )
					{
						outstream.write(m_blob);
					}
				}
		    catch( Exception e )
		    {
		        throw new AustinException("Failed trying to retrieve a blob", e);
		    }
		} // getBlob 

    public void setBlob(java.io.InputStream instream, boolean bGZip) throws AustinException {
		try
		{
	    	byte[] buffer = null;
			// available() is only an estimate and sets the chunk size: the loop reads until -1
			// either way, so a stream that reports 0 is still read in full, 4096 bytes at a time.
			int size = instream.available();	    	
			buffer = new byte[4096];
			if (size > 0) {
				buffer = new byte[size];
			}
	
			int length = -1;
			
			// Compress the byte array if bGZip (gzip compression enabled) is set to true 
			if (bGZip) {
			    java.io.ByteArrayOutputStream byteArrStream = new java.io.ByteArrayOutputStream();
	  	    	java.util.zip.GZIPOutputStream outstream = new java.util.zip.GZIPOutputStream(byteArrStream);
				while( (length=instream.read(buffer)) != -1 ){
					outstream.write(buffer, 0, length);
				}
			
				// finish writes the gzip trailer before toByteArray is called; without it m_blob
				// would hold a truncated gzip stream.
				outstream.finish();
				m_blob = byteArrStream.toByteArray();
				outstream.close();
			}
			// Do not perform the compression
			else {
			    java.io.ByteArrayOutputStream outstream = new java.io.ByteArrayOutputStream();
				while( (length=instream.read(buffer)) != -1 ){			
					outstream.write(buffer, 0, length);
				}			
				m_blob = outstream.toByteArray();
				outstream.close();
			}
		}
		catch( Exception e )
		{
	        // The input stream is not closed here, so the caller still owns it.
	        throw new AustinException("Failed trying to update a blob", e);
		}
	}
    
    public byte[] getBitVarchar() {
        return m_bitVarchar;
    }

    public void setBitVarchar(byte[] bitVarchar) {
        m_bitVarchar = bitVarchar;
    }

    public String toString() {
        // Decodes the blob with the platform default charset, while m_bitVarchar prints as an
        // array reference rather than its contents.
        return "<== object 'GenDocDblDocBlob'\n" + "    m_cmpId = '" + m_cmpId + "'\n"
                + "    m_docId = '" + m_docId + "'\n" +
                "    m_blob = '" + (m_blob == null ? "null" : new String(m_blob)) + "'\n" +
                "    m_bitVarchar = '" + m_bitVarchar + "'\n" +
                "==>\n";
    }

    /**
     * This is a shallow copy, so the clone and the original share the same byte arrays.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
