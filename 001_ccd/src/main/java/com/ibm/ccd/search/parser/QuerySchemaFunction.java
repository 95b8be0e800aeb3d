/*
 * Describes a search function by its name and an ordered argument list in which every required
 * argument comes before every optional one. The constructor enforces that order, which lets the
 * argument counts be derived from where the first optional argument sits.
 */
package com.ibm.ccd.search.parser;

public class QuerySchemaFunction {
    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    
    private String m_fctName;
    private Arg[] m_args;

    public QuerySchemaFunction(String fctName, Arg[] args) {
        if (fctName == null) {
            throw new IllegalArgumentException();
        }
        if (args == null) {
            throw new IllegalArgumentException();
        }
        m_fctName = fctName;
        boolean hasOptionalArgs = false;
        // Once an optional argument has been seen, any later required one fails. Example: required
        // then optional passes, optional then required throws.
        for (int i = 0; i < args.length; i++) {
            Arg arg = args[i];
            if (arg.isOptional()) {
                hasOptionalArgs = true;
            } else {
                if (hasOptionalArgs) {
                    throw new RuntimeException("error creating fct [" + fctName
                            + "]: can't have a non-optional arg "
                            + "declared after an optional arg");
                }
            }
        }
        m_args = args;
    }
    
    /**
     * Because of the ordering rule, the index of the first optional argument equals the number of
     * required ones. Example: required x, required y, optional z gives 2. With no optional
     * arguments this equals getMaxArgCount, and an empty list gives 0.
     */
    public int getMinArgCount() {
        for (int i = 0; i < m_args.length; i++) { 
            if (m_args[i].isOptional()) {
                return i;
            }
        }
        return getMaxArgCount();
    }

    public int getMaxArgCount() {
        return m_args.length;
    }

    public String getName() {
        return m_fctName;
    }

    /**
     * One declared argument. Name and type must be non-null, but only the optional flag has an
     * accessor.
     */
    public static class Arg {
        private String m_name;
        private String m_type;
        private boolean m_isOptional;
        
        public Arg(String name, String type, boolean isOptional) {
            if (name == null) {
                throw new IllegalArgumentException();
            }
            if (type == null) {
                throw new IllegalArgumentException();
            }
            m_name = name;
            m_type = type;
            m_isOptional = isOptional;
        }
        
        public boolean isOptional() {
            return m_isOptional;
        }
    }

}
