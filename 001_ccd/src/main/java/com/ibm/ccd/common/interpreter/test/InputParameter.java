package com.ibm.ccd.common.interpreter.test;

/**
 * simple data structure
 */

class InputParameter
{
    /**
     * Defaults to true, but the only constructor always overwrites it.
     */
    private boolean useDocstore = true;
    private String scriptDir = null;
    private String companyName = null;
    private String logFile = null;

    /**
     * The flag and paths are held as given; no argument is checked for null or emptiness here.
     */
    public InputParameter( boolean useDocstore, String scriptDir, String companyName, String logFile )
    {
        this.useDocstore = useDocstore;
        this.scriptDir = scriptDir;
        this.companyName = companyName;
        this.logFile = logFile;
    }

    /**
     * Gets the companyName
     * @return Returns a String
     */

    public String getCompanyName()
    {
        return companyName;
    }

    /**
     * Sets the companyName
     * @param companyName The companyName to set
     */

    public void setCompanyName( String companyName )
    {
        this.companyName = companyName;
    }

    /**
     * Gets the scriptDir
     * @return Returns a String
     */

    public String getScriptDir()
    {
        return scriptDir;
    }

    /**
     * Sets the scriptDir
     * @param scriptDir The scriptDir to set
     */

    public void setScriptDir( String scriptDir )
    {
        this.scriptDir = scriptDir;
    }

    /**
     * Gets the logFile
     * @return Returns a String
     */

    public String getLogFile()
    {
        return logFile;
    }

    /**
     * Sets the logFile
     * @param logFile The logFile to set
     */

    public void setLogFile( String logFile )
    {
        this.logFile = logFile;
    }

    /**
     * Gets the useDocstore
     * @return Returns a boolean
     */

    public boolean isUseDocstore()
    {
        return this.useDocstore;
    }

    /**
     * Sets the useDocstore
     * @param useDocstore The useDocstore to set
     */

    public void setUseDocstore( boolean useDocstore )
    {
        this.useDocstore = useDocstore;
    }

} // end InputParameter
