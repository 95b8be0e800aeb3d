/*
 * Holds one spell-check lexicon: its name, locale, description and two lexicon payloads typed as
 * Object, so any representation can be stored. Values are fixed at construction and have getters
 * only.
 */
package com.ibm.ccd.services.spell;

import java.util.Locale;

public class CCDLexicon
{
    public static final String copyright =
        "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    private String m_name;
    private Locale m_locale;
    private String m_description;
    /**
     * Set only by the seven-argument constructor; the five-argument one leaves this and filename
     * null.
     */
    private String clxcode=null;
    private String filename=null;

    private Object m_textLexicon;
    private Object m_compressedLexicon;

    /**
     * Leaves the code and the file name null, so getClxCode() and getFileName() return null for
     * lexicons built this way.
     */
    public CCDLexicon(String name, Locale locale, String description, Object textLexicon, Object compressedLexicon)
    {
        m_name = name;
        m_locale = locale;
        m_description = description;
        m_textLexicon = textLexicon;
        m_compressedLexicon = compressedLexicon;
    }
    
    
	public CCDLexicon(String name, Locale locale, String description,
			Object textLexicon, Object compressedLexicon, String clxcode, String filename) {
		
		m_name = name;
        m_locale = locale;
        m_description = description;
        m_textLexicon = textLexicon;
        m_compressedLexicon = compressedLexicon;
        this.clxcode=clxcode;
        this.filename=filename;
	}


	public String getName()
    {
        return m_name;
    }

    
	public String getFileName() {
		return filename;
	}

	public String getClxCode() {
		return clxcode;
	}

	public Locale getLocale()
    {
        return m_locale;
    }

    public String getDescription()
    {
        return m_description;
    }

    public Object getTextLexicon()
    {
        return m_textLexicon;
    }
    
    public Object getCompressedLexicon()
    {
        return m_compressedLexicon;
    }


}
