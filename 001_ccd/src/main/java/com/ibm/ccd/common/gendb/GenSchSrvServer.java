/*
 * Plain value holder for one server entry, a port and a server name, that GenSchSrvServerTable
 * builds from rows of tsch_srv_server and writes back to it.
 */
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.util.StringUtils;

public class GenSchSrvServer implements Cloneable
{
    /**
     * Typed zero-length array that GenSchSrvServerTable uses to return GenSchSrvServer[] results.
     */
    public static final GenSchSrvServer[] EMPTY_ARRAY = new GenSchSrvServer[0];
    protected int m_port = -1;
    protected String m_server = "";
    
    public GenSchSrvServer() {
    }

    public GenSchSrvServer(int port, String server) {
        m_port = port;
        // A null server becomes empty text and is then checked against 100, the column's varchar2
        // length.
        m_server = StringUtils.checkStringLength(
                null == server?"":server,100);
    }

    public int getPort() { return m_port; }
    public void setPort(int port) { m_port = port; }

    public String getServer() { return m_server; }
    public void setServer(String server) { m_server = StringUtils.checkStringLength(server,100); }

    public String toString()
    {
        return new StringBuffer()
        .append("<== object 'GenSchSrvServer'\n")
        .append("    m_port = '").append(m_port).append("'\n")
        .append("    m_server = '").append(m_server).append("'\n")
        .append("==>\n")
        .toString();
    }

    public Object clone()
    throws CloneNotSupportedException
    {
        return super.clone();
    }


}
