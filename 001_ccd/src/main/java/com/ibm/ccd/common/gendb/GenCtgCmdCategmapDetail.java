/*
 * Mutable value object for one row holding three int ids and three text fields. The full
 * constructor turns null strings into "" and passes each through StringUtils.checkStringLength
 * with a limit of 300, 5 or 300. The setters apply the same limits without the null step, toString
 * lists every field, and clone makes a shallow copy through Object.clone.
 */
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.util.StringUtils;

public class GenCtgCmdCategmapDetail implements Cloneable{

    /**
     * Shared zero-length array, usable as the typed argument for toArray or as a no-rows result.
     */
    public static final GenCtgCmdCategmapDetail[] EMPTY_ARRAY = new GenCtgCmdCategmapDetail[0];

                    /**
                     * Ids start at -1 and strings at "" until they are set.
                     */
                    protected int m_companyId = -1;
                    protected int m_categmapId = -1;
                    protected int m_detailId = -1;
                    protected String m_fileAttr = "";
                    protected String m_isregexp = "";
                    protected String m_expression = "";    

    public GenCtgCmdCategmapDetail(){
    }

    public GenCtgCmdCategmapDetail(int companyId, int categmapId, int detailId, String fileAttr, String isregexp, String expression){
        m_companyId = companyId;
        m_categmapId = categmapId;
        m_detailId = detailId;
        // Null becomes "" before the length check; the limits are 300 for fileAttr, 5 for isregexp
        // and 300 for expression.
        m_fileAttr = StringUtils.checkStringLength(null == fileAttr ? "" : fileAttr, 300);
        m_isregexp = StringUtils.checkStringLength(null == isregexp ? "" : isregexp, 5);
        m_expression = StringUtils.checkStringLength(null == expression ? "" : expression, 300);
    }
    
    public int getCompanyId(){
        return m_companyId;
    }
    
    public void setCompanyId(int companyId){
        m_companyId = companyId;
    }
    
    public int getCategmapId(){
        return m_categmapId;
    }
    
    public void setCategmapId(int categmapId){
        m_categmapId = categmapId;
    }
    
    public int getDetailId(){
        return m_detailId;
    }
    
    public void setDetailId(int detailId){
        m_detailId = detailId;
    }
    
    public String getFileAttr(){
        return m_fileAttr;
    }
    
    /**
     * Unlike the constructor, there is no null-to-empty step here, so null goes straight to
     * checkStringLength.
     */
    public void setFileAttr(String fileAttr){
        m_fileAttr = StringUtils.checkStringLength(fileAttr, 300);
    }
    
    public String getIsregexp(){
        return m_isregexp;
    }
    
    public void setIsregexp(String isregexp){
        m_isregexp = StringUtils.checkStringLength(isregexp, 5);
    }
    
    public String getExpression(){
        return m_expression;
    }
    
    public void setExpression(String expression){
        m_expression = StringUtils.checkStringLength(expression, 300);
    }
    
    public String toString(){
        return new  StringBuffer()
                    .append("<== object 'GenCtgCmdCategmapDetail'\n")
                    .append("    m_companyId = '" + m_companyId + "'\n")
                    .append("    m_categmapId = '" + m_categmapId + "'\n")
                    .append("    m_detailId = '" + m_detailId + "'\n")
                    .append("    m_fileAttr = '" + m_fileAttr + "'\n")
                    .append("    m_isregexp = '" + m_isregexp + "'\n")
                    .append("    m_expression = '" + m_expression + "'\n")
                    .append("==>\n")
                    .toString();
    }
    
    //clone support
    public Object clone() throws CloneNotSupportedException{
        // A shallow copy: the clone shares the String references, which are immutable, and copies
        // the int fields.
        return super.clone();
    }
}
