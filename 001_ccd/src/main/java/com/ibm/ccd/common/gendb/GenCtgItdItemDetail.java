package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.error.AustinException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * One row of the item detail table. Ids start at -1 and the byte fields at null until set, and the
 * byte arrays are kept by reference, never copied.
 */
public class GenCtgItdItemDetail
implements Cloneable
{
    /**
     * an empty array
     */
    public static final GenCtgItdItemDetail[] EMPTY_ARRAY = new GenCtgItdItemDetail[0];

    // company id field
    protected int m_companyId = -1;

    // item id field
    protected int m_itemId = -1;

    // container id field
    protected int m_containerId = -1;

    // blob field
    protected byte[] m_blob = null;

    // version id field
    protected int m_versionId = -1;

    // next version id field
    protected int m_nextVersionId = -1;

    // bit varchar field
    protected byte[] m_bitVarchar = null;

    /**
     * default constructor
     */
    public GenCtgItdItemDetail ()
    {
    }

    /**
     * constructor
     */
    public GenCtgItdItemDetail (int companyId, int itemId, int containerId, byte[] blob, int versionId, int nextVersionId, byte[] bitVarchar)
    {
        this.m_companyId = companyId;
        this.m_itemId = itemId;
        this.m_containerId = containerId;
        // The caller's array is stored as is, so later changes the caller makes to it show up in
        // this object.
        this.m_blob = blob;
        this.m_versionId = versionId;
        this.m_nextVersionId = nextVersionId;
        this.m_bitVarchar = bitVarchar;
    }

    // create access methods
    /**
     * getter for companyId
     */
    public int getCompanyId ()
    {
        return this.m_companyId;
    }

    /**
     * setter for companyId
     */
    public void setCompanyId (int companyId)
    {
        this.m_companyId = companyId;
    }

    /**
     * getter for itemId
     */
    public int getItemId ()
    {
        return this.m_itemId;
    }

    /**
     * setter for itemId
     */
    public void setItemId (int itemId)
    {
        this.m_itemId = itemId;
    }

    /**
     * getter for containerId
     */
    public int getContainerId ()
    {
        return this.m_containerId;
    }

    /**
     * setter for containerId
     */
    public void setContainerId (int containerId)
    {
        this.m_containerId = containerId;
    }

    /**
     * getter for blob
     */
    public byte[] getBinaryDataValue ()
    {
        return this.m_blob;
    }

    /**
     * getter for blob
     */
    public byte[] getBlobValue ()
    {
        return this.m_blob;
    }

    /**
     * value for bit data varchar; always null
     */
    public byte[] getVarcharForBitDataValue ()
    {
        // This ignores m_bitVarchar and always returns null. insert passes this value for the bit
        // varchar column, so whatever setBitVarchar stored is not written by insert.
        return null;
    }

    /**
     * writes the data of the blob column to the specified OutputStream, gunzipped if requested
     */
    public void getBlob (OutputStream outstream, boolean bGZip)
    throws AustinException
    {
        try
        {
		    byte[] buffer = new byte[1024];
		    int length = -1;
	    	GZIPInputStream  instream = null;
		    // A null blob writes nothing to the stream. Otherwise the bytes go out as held in
		    // m_blob, gunzipped first when bGZip is set.
		    if (this.m_blob != null && bGZip)
		    {
		    	instream = new GZIPInputStream(new ByteArrayInputStream(this.m_blob));
		    	while ((length = instream.read(buffer)) != -1)
		    		outstream.write(buffer, 0, length);
		    	instream.close();
		    }
		    else if (this.m_blob != null)
		    {
	        	outstream.write(this.m_blob);
		    }
        }
	    catch (Exception e)
	    {
            // Any failure while writing is wrapped, so callers only ever see AustinException.
            throw new AustinException("Failed trying to retrieve a blob", e);
	    }
    }

    /**
     * sets blob field to contain the data in the specified InputStream, gzipped if requested
     */
    public void setBlob (InputStream instream, boolean bGZip)
    throws AustinException
    {
        try
        {
    		// available() only sizes the read buffer. A stream reporting 0 falls back to 4096
    		// bytes, and the loop still reads to end of stream, so 10000 bytes with available() of
    		// 0 take three reads.
    		int size = instream.available();
    		byte[] buffer = new byte[4096];
    		if (size > 0)
    		{
    			buffer = new byte[size];
    		}

    		int length = -1;
    		// With bGZip set the stored blob holds gzip data. The table class gunzips every
    		// non-null blob it reads, which relies on this.
    		if (bGZip)
    		{
		    	ByteArrayOutputStream gzbyteArrStream = new ByteArrayOutputStream();
		    	GZIPOutputStream gzoutstream = new GZIPOutputStream(gzbyteArrStream);

        		while ((length = instream.read(buffer)) != -1)
        		{
        			gzoutstream.write(buffer, 0, length);
        		}
                // finish() must run before toByteArray so the gzip trailer is included. Taking the
                // bytes earlier leaves a truncated gzip stream.
                gzoutstream.finish();
            	this.m_blob = gzbyteArrStream.toByteArray();
            	gzoutstream.close();
    		}
    		else
    		{
		    	ByteArrayOutputStream outstream = new ByteArrayOutputStream();
        		while ((length = instream.read(buffer)) != -1)
        		{
        			outstream.write(buffer, 0, length);
        		}
            	this.m_blob = outstream.toByteArray();
            	outstream.close();
    		}
		}
	    catch (Exception e)
	    {
            // m_blob is assigned only after the whole stream has been read, so on failure it keeps
            // its previous value.
            throw new AustinException("Failed trying to update a blob", e);
	    }
    }

    /**
     * getter for versionId
     */
    public int getVersionId ()
    {
        return this.m_versionId;
    }

    /**
     * setter for versionId
     */
    public void setVersionId (int versionId)
    {
        this.m_versionId = versionId;
    }

    /**
     * getter for nextVersionId
     */
    public int getNextVersionId ()
    {
        return this.m_nextVersionId;
    }

    /**
     * setter for nextVersionId
     */
    public void setNextVersionId (int nextVersionId)
    {
        this.m_nextVersionId = nextVersionId;
    }

    /**
     * getter for bitVarchar
     */
    public byte[] getBitVarchar ()
    {
        return this.m_bitVarchar;
    }

    /**
     * setter for bitVarchar
     */
    public void setBitVarchar (byte[] bitVarchar)
    {
        this.m_bitVarchar = bitVarchar;
    }

    // creates a string representation of this object
    public String toString()
    {
        // The blob is decoded as text with the platform default charset, and m_bitVarchar prints
        // as an array reference rather than its contents.
        return new StringBuffer().append("<== object 'GenCtgItdItemDetail'\n")
                .append("    m_companyId = '").append(m_companyId).append("'\n")
                .append("    m_itemId = '").append(m_itemId).append("'\n")
                .append("    m_containerId = '").append(m_containerId).append("'\n")
                .append("    m_blob = '").append(m_blob == null ? "null" : new String(m_blob)).append("'\n")
                .append("    m_versionId = '").append(m_versionId).append("'\n")
                .append("    m_nextVersionId = '").append(m_nextVersionId).append("'\n")
                .append("    m_bitVarchar = '").append(m_bitVarchar).append("'\n")
                .append("==>\n").toString();
    }

    // creates a copy of this object
    public Object clone() throws CloneNotSupportedException
    {
        // This is a shallow copy, so the clone shares the blob and bit varchar arrays with the
        // original.
        return super.clone();
    }
}
