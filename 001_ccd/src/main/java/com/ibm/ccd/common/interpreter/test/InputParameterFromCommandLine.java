package com.ibm.ccd.common.interpreter.test;

/**
 * simple data structure
 */

class InputParameterFromCommandLine
{
    private boolean useDocstore = true;
    private String srcScriptDir = null;
    private String dstScriptDir = null;
    private String companyName = null;
    private String logFile = null;

    /**
     * The parameter order differs from the field order: dstScriptDir comes last, after logFile.
     */
    public InputParameterFromCommandLine( boolean useDocstore, String srcScriptDir, String companyName, String logFile, String dstScriptDir )
    {
        this.useDocstore = useDocstore;
        this.srcScriptDir = srcScriptDir;
        // Null here means the scanned scripts replace the source scripts instead of going to a
        // separate folder.
        this.dstScriptDir = dstScriptDir;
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

    public String getSrcScriptDir()
    {
        return srcScriptDir;
    }

    /**
     * There is no setter for the destination, so it is fixed once the object is built.
     */
    public String getDstScriptDir()
    {
        return dstScriptDir;
    }

    /**
     * Sets the scriptDir
     * @param scriptDir The scriptDir to set
     */

    public void setSrcScriptDir( String scriptDir )
    {
        this.srcScriptDir = scriptDir;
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

} // end InputParameterFromCommandLine
