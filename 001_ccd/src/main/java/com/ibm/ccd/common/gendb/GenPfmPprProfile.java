/*
 * Holds one profiling record: company and profile ids, a long index and start time, depth, name,
 * elapsed time, iteration count, per-iteration average, minimum and maximum, and a date. A no-arg
 * instance has -1 in every number, "" as name and a null date. The constructor and setName pass
 * the name through StringUtils.checkStringLength with 128, matching a column of that size.
 * toString lists every field, and clone makes a field-by-field copy.
 */
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.util.StringUtils;

public class GenPfmPprProfile  implements Cloneable {

    /**
     * Shared zero-length array, e.g. as the type argument for toArray.
     */
    public static final GenPfmPprProfile[] EMPTY_ARRAY = new GenPfmPprProfile[0];

    /**
     * -1 marks a number that has not been set.
     */
    protected int m_companyId = -1;
    protected int m_profileId = -1;
    protected long m_index = -1;
    protected long m_startTime = -1;
    protected int m_depth = -1;
    protected String m_name = "";
    protected int m_elapsedTime = -1;
    protected int m_countIterations = -1;
    protected int m_avgPerIteration = -1;
    protected int m_minPerIteration = -1;
    protected int m_maxPerIteration = -1;
    protected java.util.Date m_date;
    
    public GenPfmPprProfile() {}

    /**
     * A null name becomes "" before the length check, so the stored name comes from a non-null
     * input.
     */
    public GenPfmPprProfile (int companyId, int profileId, long index, long startTime, int depth, String name, int elapsedTime, int countIterations, int avgPerIteration, int minPerIteration, int maxPerIteration, java.util.Date date ) {
        this.m_companyId = companyId;
        this.m_profileId = profileId;
        this.m_index = index;
        this.m_startTime = startTime;
        this.m_depth = depth;
        this.m_name = StringUtils.checkStringLength(((null==name)?"":name),128);
        this.m_elapsedTime = elapsedTime;
        this.m_countIterations = countIterations;
        this.m_avgPerIteration = avgPerIteration;
        this.m_minPerIteration = minPerIteration;
        this.m_maxPerIteration = maxPerIteration;
        this.m_date = date;
    }

    public int getCompanyId() {
        return this.m_companyId;
    }
    public void setCompanyId(int companyId) {
        this.m_companyId = companyId;
    }
    public int getProfileId() {
        return this.m_profileId;
    }
    public void setProfileId(int profileId) {
        this.m_profileId = profileId;
    }
    public long getIndex() {
        return this.m_index;
    }
    public void setIndex(long index) {
        this.m_index = index;
    }
    public long getStartTime() {
        return this.m_startTime;
    }
    public void setStartTime(long startTime) {
        this.m_startTime = startTime;
    }
    public int getDepth() {
        return this.m_depth;
    }
    public void setDepth(int depth) {
        this.m_depth = depth;
    }
    public String getName() {
        return this.m_name;
    }
    public void setName(String name) {
        // Unlike the constructor, null is not replaced here; it goes straight to
        // checkStringLength.
        this.m_name = StringUtils.checkStringLength(name,128);
    }
    public int getElapsedTime() {
        return this.m_elapsedTime;
    }
    public void setElapsedTime(int elapsedTime) {
        this.m_elapsedTime = elapsedTime;
    }
    public int getCountIterations() {
        return this.m_countIterations;
    }
    public void setCountIterations(int countIterations) {
        this.m_countIterations = countIterations;
    }
    public int getAvgPerIteration() {
        return this.m_avgPerIteration;
    }
    public void setAvgPerIteration(int avgPerIteration) {
        this.m_avgPerIteration = avgPerIteration;
    }
    public int getMinPerIteration() {
        return this.m_minPerIteration;
    }
    public void setMinPerIteration(int minPerIteration) {
        this.m_minPerIteration = minPerIteration;
    }
    public int getMaxPerIteration() {
        return this.m_maxPerIteration;
    }
    public void setMaxPerIteration(int maxPerIteration) {
        this.m_maxPerIteration = maxPerIteration;
    }
    public java.util.Date getDate() {
        return this.m_date;
    }
    public void setDate(java.util.Date date) {
        this.m_date = date;
    }




    /**
     * Multi-line dump of all fields; the date prints through Date.toString, or "null" when unset.
     */
    public String toString() {
        return "<== object 'GenPfmPprProfile'\n" +
            "    m_companyId = '" + this.m_companyId + "'\n" +
            "    m_profileId = '" + this.m_profileId + "'\n" +
            "    m_index = '" + this.m_index + "'\n" +
            "    m_startTime = '" + this.m_startTime + "'\n" +
            "    m_depth = '" + this.m_depth + "'\n" +
            "    m_name = '" + this.m_name + "'\n" +
            "    m_elapsedTime = '" + this.m_elapsedTime + "'\n" +
            "    m_countIterations = '" + this.m_countIterations + "'\n" +
            "    m_avgPerIteration = '" + this.m_avgPerIteration + "'\n" +
            "    m_minPerIteration = '" + this.m_minPerIteration + "'\n" +
            "    m_maxPerIteration = '" + this.m_maxPerIteration + "'\n" +
            "    m_date = '" + this.m_date + "'\n" +
            "==>\n";
    }
    /**
     * Object.clone copies fields only, so the copy shares the same Date object, and changing that
     * Date through one object changes it in the other.
     */
    public Object clone() 
        throws CloneNotSupportedException {
        return super.clone();
    }

}
