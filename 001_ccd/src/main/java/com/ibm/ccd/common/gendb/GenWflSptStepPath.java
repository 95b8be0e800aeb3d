/*
 * Holds one step path row as plain fields: company id, id, root workflow id, leaf parent step id,
 * leaf workflow id, leaf step id, and two leaf path strings. The no-argument constructor sets
 * every int to -1 and both strings to empty. The full constructor turns null strings into empty
 * ones and passes both through StringUtils.checkStringLength with limits of 400 and 1000. The path
 * setters apply the same limits but hand null to that check unchanged.
 */
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.util.StringUtils;

public class   GenWflSptStepPath  implements Cloneable {

    static public final GenWflSptStepPath[] EMPTY_ARRAY = new GenWflSptStepPath[0];
    protected int   m_cmpId;
    protected int   m_id;
    protected int   m_rootWflId;
    protected int   m_leafParentStepId;
    protected int   m_leafWflId;
    protected int   m_leafStepId;
    protected String   m_leafStepPath;
    protected String   m_leafStepTextPath;

    public GenWflSptStepPath() {
        m_cmpId = -1;
        m_id = -1;
        m_rootWflId = -1;
        m_leafParentStepId = -1;
        m_leafWflId = -1;
        m_leafStepId = -1;
        m_leafStepPath = "";
        m_leafStepTextPath = "";}
    public GenWflSptStepPath(
        int cmpId,
        int id,
        int rootWflId,
        int leafParentStepId,
        int leafWflId,
        int leafStepId,
        String leafStepPath,
        String leafStepTextPath
    ) {
        m_cmpId = cmpId;
        m_id = id;
        m_rootWflId = rootWflId;
        m_leafParentStepId = leafParentStepId;
        m_leafWflId = leafWflId;
        m_leafStepId = leafStepId;
        // Uses the same limits of 400 and 1000 as the setters, so a value reaches either path
        // field through the same check whichever way it is set.
        m_leafStepPath = StringUtils.checkStringLength( null==leafStepPath?"":leafStepPath, 400);
        m_leafStepTextPath = StringUtils.checkStringLength( null==leafStepTextPath?"":leafStepTextPath, 1000);}
    public int  getCmpId() {
        return m_cmpId;
    }
    
    public void  setCmpId(int cmpId) {
        m_cmpId=cmpId;
    }
    public int  getId() {
        return m_id;
    }
    
    public void  setId(int id) {
        m_id=id;
    }
    public int  getRootWflId() {
        return m_rootWflId;
    }
    
    public void  setRootWflId(int rootWflId) {
        m_rootWflId=rootWflId;
    }
    public int  getLeafParentStepId() {
        return m_leafParentStepId;
    }
    
    public void  setLeafParentStepId(int leafParentStepId) {
        m_leafParentStepId=leafParentStepId;
    }
    public int  getLeafWflId() {
        return m_leafWflId;
    }
    
    public void  setLeafWflId(int leafWflId) {
        m_leafWflId=leafWflId;
    }
    public int  getLeafStepId() {
        return m_leafStepId;
    }
    
    public void  setLeafStepId(int leafStepId) {
        m_leafStepId=leafStepId;
    }
    public String  getLeafStepPath() {
        return m_leafStepPath;
    }
    
    public void  setLeafStepPath(String leafStepPath) {
        m_leafStepPath = StringUtils.checkStringLength( leafStepPath, 400 );
    }
    public String  getLeafStepTextPath() {
        return m_leafStepTextPath;
    }
    
    public void  setLeafStepTextPath(String leafStepTextPath) {
        m_leafStepTextPath = StringUtils.checkStringLength( leafStepTextPath, 1000 );
    }
    /**
     * Produces a multi-line dump of every field, with each value wrapped in single quotes.
     */
    public String  toString() {
        return "<== object 'GenWflSptStepPath'\n" +
        "    m_cmpId = '"+ m_cmpId + "'\n"+
        "    m_id = '"+ m_id + "'\n"+
        "    m_rootWflId = '"+ m_rootWflId + "'\n"+
        "    m_leafParentStepId = '"+ m_leafParentStepId + "'\n"+
        "    m_leafWflId = '"+ m_leafWflId + "'\n"+
        "    m_leafStepId = '"+ m_leafStepId + "'\n"+
        "    m_leafStepPath = '"+ m_leafStepPath + "'\n"+
        "    m_leafStepTextPath = '"+ m_leafStepTextPath + "'\n"+
        "==>\n";
    }public Object  clone() throws CloneNotSupportedException {
        // Object.clone copies the fields as they are; the copy shares the same String instances,
        // which are immutable.
        return super.clone();
    }}
