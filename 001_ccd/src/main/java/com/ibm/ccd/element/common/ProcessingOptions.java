package com.ibm.ccd.element.common;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * This immutable class defines various types of processing options.
 * 
 * This class represents the set of options as an integer bit mask.
 */
public class ProcessingOptions
{
  public static final String copyright = "Licensed Material - Property of Example " +
                                           ", 5724-I68" +  
                                           ". Copyright Example Corp. 2000, 2007 - " +
                                           "All Rights Reserved. US Government " +
                                           "Users Restricted Rights - Use, " +
                                           "duplication or disclosure " +
                                           "restricted by GSA ADP Schedule " +
                                           "Contract with Example Corp.";
  /** Processing option constant to indicate that pre-scripts should be run. */
  public static final ProcessingOptions PRE_SCRIPT;

  /** Processing option constant to indicate that post-scripts should be run. */
  public static final ProcessingOptions POST_SCRIPT;

  /** Processing option constant to indicate that value-rules should be run. */
  public static final ProcessingOptions VALUE_RULES;

  /** Processing option constant to indicate that validation-rules should be run. */
  public static final ProcessingOptions VALIDATION_RULES;

  /** Processing option constant to indicate that default-value-rules should be run. */
  public static final ProcessingOptions DEFAULT_VALUE_RULES;

  /** Processing option constant to indicate that sequences should be calculated. */
  public static final ProcessingOptions SEQUENCES;

  /** Processing option constant to indicate that default-values should be included. */
  public static final ProcessingOptions DEFAULT_VALUES;

  /** Processing option constant to indicate POSSIBLE_VALUE validation. */
  public static final ProcessingOptions POSSIBLE_VALUES;

  /** Processing option constant to indicate type validation. */
  public static final ProcessingOptions TYPE_VALIDATION;

  /** Processing option constant to indicate that attributes should be merged with old versions */
  public static final ProcessingOptions MERGE_WITH_OLD_VERSION;

  /** Processing option constant to indicate that only provided attributes should be carried over when merging with old versions */
  public static final ProcessingOptions MERGE_PROVIDED_ATTRIBUTES_ONLY;

  /** Processing option constant to indicate minimum/maximum length validation. */
  public static final ProcessingOptions MIN_MAX_LENGTH;

  /** Processing option constant to indicate OCCURANCE_MIN_MAX validation */
  public static final ProcessingOptions MIN_MAX_OCCURANCE;

  /** Processing option constant to indicate PATTERN validation */
  public static final ProcessingOptions PATTERN_VALIDATION;

  /** Processing option constant to indicate UNIQUE_VALIDATION */
  public static final ProcessingOptions UNIQUE_VALIDATION;

  /** Processing option constant to indicate COL_AREA_LOCKS_VALIDATION.  */
  public static final ProcessingOptions COL_AREA_LOCKS_VALIDATION;

  /** Processing option constant encompassing the subset 
   * of <b>all</b> validation options.  */
  public static final ProcessingOptions ANY_VALIDATION;

  //
  // THIS SECTION CONTAINS MAPCMD SPECIFIC OPTIONS
  //

  /** MapCommand processing option for lockCategories during item saves.  */
  public static final ProcessingOptions LOCK_CATEGORIES_FOR_ITEM_SAVE;
  
  /** MapCommand processing option for the post-save script. */
  public static final ProcessingOptions POST_SAVE_SCRIPT;

  /**
   * MapCommand scripting option for the entry build script.
   */
  public static final ProcessingOptions ENTRY_BUILD_SCRIPT;

  /** MapCommand processing option for locking.  */
  public static final ProcessingOptions LOCKING; 

  /** MapCommand processing option for versioning.  */
  public static final ProcessingOptions VERSIONING; 

  /** A processing option constant to turn all processing off. */
  public static final ProcessingOptions NONE;

  /** A processing option constant to turn all processing on. */
  public static final ProcessingOptions ALL;

  /** String token for PRE_SCRIPT. */
  public static final String PRE_SCRIPT_STR = "PRE_SCRIPT";

  /** String token for POST_SCRIPT. */
  public static final String POST_SCRIPT_STR = "POST_SCRIPT";

  /** String token for VALUE_RULES. */
  public static final String VALUE_RULES_STR = "VALUE_RULES";

  /** String token for VALIDATION_RULES. */
  public static final String VALIDATION_RULES_STR = "VALIDATION_RULES";

  /** String token for SEQUENCES. */
  public static final String SEQUENCES_STR = "SEQUENCES";

  /** String token for DEFAULT_VALUES. */
  public static final String DEFAULT_VALUES_STR = "DEFAULT_VALUES";

  /** String token for POSSIBLE_VALUES. */
  public static final String POSSIBLE_VALUES_STR = "POSSIBLE_VALUES";

  /** String token for TYPE_VALIDATION. */
  public static final String TYPE_VALIDATION_STR = "TYPE_VALIDATION";

  /** String token for MERGE_WITH_OLD_VERSION. */
  public static final String MERGE_WITH_OLD_VERSION_STR = "MERGE_WITH_OLD_VERSION";
  
  /** String token for MERGE_PROVIDED_ATTRIBUTES_ONLY. */
  public static final String MERGE_PROVIDED_ATTRIBUTES_ONLY_STR = "MERGE_PROVIDED_ATTRIBUTES_ONLY";

  /** String token for MIN_MAX_LENGTH. */
  public static final String MIN_MAX_LENGTH_STR = "MIN_MAX_LENGTH";
  
  /** String token for MIN_MAX_OCCURANCE. */
  public static final String MIN_MAX_OCCURANCE_STR = "MIN_MAX_OCCURANCE";
  
  /** String token for PATTERN_VALIDATION. */
  public static final String PATTERN_VALIDATION_STR = "PATTERN_VALIDATION";
  
  /** String token for UNIQUE_VALIDATION. */
  public static final String UNIQUE_VALIDATION_STR = "UNIQUE_VALIDATION";
  
  /** String token for COL_AREA_LOCKS_VALIDATION. */
  public static final String COL_AREA_LOCKS_VALIDATION_STR = "COL_AREA_LOCKS_VALIDATION";
  
  /** String token for LOCK_CATEGORIES_FOR_ITEM_SAVE. */
  public static final String LOCK_CATEGORIES_FOR_ITEM_SAVE_STR = "LOCK_CATEGORIES_FOR_ITEM_SAVE";
  
  /** String token for POST_SAVE_SCRIPT. */
  public static final String POST_SAVE_SCRIPT_STR = "POST_SAVE_SCRIPT";
  
  /** String token for ENTRY_BUILD_SCRIPT. */
  public static final String ENTRY_BUILD_SCRIPT_STR = "ENTRY_BUILD_SCRIPT";
  
  /** String token for LOCKING. */
  public static final String LOCKING_STR = "LOCKING";
  
  /** String token for VERSIONING. */
  public static final String VERSIONING_STR = "VERSIONING";
  
  /** String token for NONE. */
  public static final String NONE_STR = "NONE";
  
  /** String token for ALL. */
  public static final String ALL_STR = "ALL";

  /**
   * Maps each string token to its constant. It is filled once in the static block and only read
   * afterwards, by getOptionForStr and toStringHelper. DEFAULT_VALUE_RULES and ANY_VALIDATION have
   * no entry, so getOptionForStr returns null for their names and toString never prints them by
   * name.
   */
  private static final Map strToOpts = new HashMap();

  static
  {
    // Each single option owns exactly one bit, so options combine with | and are tested with &. A
    // new option needs a bit no other constant uses, or hasOptions and remove would confuse the
    // two.
    PRE_SCRIPT                   = new ProcessingOptions(0x00000001);
    POST_SCRIPT                  = new ProcessingOptions(0x00000002);
    VALUE_RULES                  = new ProcessingOptions(0x00000004);
    VALIDATION_RULES             = new ProcessingOptions(0x00000008);
    DEFAULT_VALUE_RULES          = new ProcessingOptions(0x00000010);
    SEQUENCES                    = new ProcessingOptions(0x00000020);
    DEFAULT_VALUES               = new ProcessingOptions(0x00000040);
    POSSIBLE_VALUES              = new ProcessingOptions(0x00000080); 
    TYPE_VALIDATION              = new ProcessingOptions(0x00000100); 
    MERGE_WITH_OLD_VERSION       = new ProcessingOptions(0x00000200);
    MERGE_PROVIDED_ATTRIBUTES_ONLY = 
                                   new ProcessingOptions(0x00000400);
    MIN_MAX_LENGTH               = new ProcessingOptions(0x00000800); 
    MIN_MAX_OCCURANCE            = new ProcessingOptions(0x00001000);
    PATTERN_VALIDATION           = new ProcessingOptions(0x00002000);
    UNIQUE_VALIDATION            = new ProcessingOptions(0x00004000);
    COL_AREA_LOCKS_VALIDATION    = new ProcessingOptions(0x00008000);
    
    // This must stay below the constants it combines, because static finals are assigned in
    // textual order inside this block. Worked value: 0x8 | 0x80 | 0x100 | 0x800 | 0x1000 | 0x2000
    // | 0x4000 | 0x8000 = 0xF988.
    ANY_VALIDATION               = 
        new ProcessingOptions(VALIDATION_RULES.m_val|
                              POSSIBLE_VALUES.m_val|
                              TYPE_VALIDATION.m_val|
                              MIN_MAX_LENGTH.m_val|
                              MIN_MAX_OCCURANCE.m_val|
                              PATTERN_VALIDATION.m_val|
                              UNIQUE_VALIDATION.m_val|
                              COL_AREA_LOCKS_VALIDATION.m_val);
    
    // Begin MapCommand Options
    LOCK_CATEGORIES_FOR_ITEM_SAVE
                                 = new ProcessingOptions(0x00010000);
    
    POST_SAVE_SCRIPT             = new ProcessingOptions(0x00020000);
    
    ENTRY_BUILD_SCRIPT           = new ProcessingOptions(0x00040000); 
                         
    LOCKING                      = new ProcessingOptions(0x00080000);
    
    VERSIONING                   = new ProcessingOptions(0x00100000);

    // An empty mask. Every hasOptions(NONE) call returns true, because nothing has to be present.
    NONE                         = new ProcessingOptions(0x00000000);
    
    // A new option whose bit is above 0x001FFFFF is not part of this mask unless the mask is
    // widened.
    ALL                          = new ProcessingOptions(0x001FFFFF); // lowest 21 bits
                         
    // HashMap gives no iteration order, so toString lists tokens in an unspecified order. Callers
    // must not depend on the order of the printed names.
    strToOpts.put(PRE_SCRIPT_STR                 , PRE_SCRIPT                 ); 
    strToOpts.put(POST_SCRIPT_STR                , POST_SCRIPT                );
    strToOpts.put(VALUE_RULES_STR                , VALUE_RULES                );
    strToOpts.put(VALIDATION_RULES_STR           , VALIDATION_RULES           );
    strToOpts.put(SEQUENCES_STR                  , SEQUENCES                  );
    strToOpts.put(DEFAULT_VALUES_STR             , DEFAULT_VALUES             );
    strToOpts.put(POSSIBLE_VALUES_STR            , POSSIBLE_VALUES            );
    strToOpts.put(TYPE_VALIDATION_STR            , TYPE_VALIDATION            );           
    strToOpts.put(MERGE_WITH_OLD_VERSION_STR     , MERGE_WITH_OLD_VERSION     );
    strToOpts.put(MERGE_PROVIDED_ATTRIBUTES_ONLY_STR
                                                 , MERGE_PROVIDED_ATTRIBUTES_ONLY);
    strToOpts.put(MIN_MAX_LENGTH_STR             , MIN_MAX_LENGTH             );
    strToOpts.put(MIN_MAX_OCCURANCE_STR          , MIN_MAX_OCCURANCE          );
    strToOpts.put(PATTERN_VALIDATION_STR         , PATTERN_VALIDATION         );
    strToOpts.put(UNIQUE_VALIDATION_STR          , UNIQUE_VALIDATION          );
    strToOpts.put(COL_AREA_LOCKS_VALIDATION_STR  , COL_AREA_LOCKS_VALIDATION  );
    strToOpts.put(LOCK_CATEGORIES_FOR_ITEM_SAVE_STR, 
                                                   LOCK_CATEGORIES_FOR_ITEM_SAVE);
    strToOpts.put(POST_SAVE_SCRIPT_STR           , POST_SAVE_SCRIPT           );
    strToOpts.put(ENTRY_BUILD_SCRIPT_STR         , ENTRY_BUILD_SCRIPT         );
    strToOpts.put(LOCKING_STR                    , LOCKING                    );
    strToOpts.put(VERSIONING_STR                 , VERSIONING                 );
    strToOpts.put(NONE_STR                       , NONE                       );
    strToOpts.put(ALL_STR                        , ALL                        );

  }
  
  /** Bit mask representing a set of processing option flags. */
  private int m_val;

  /**
   * Private constructor used to create this class with an initial set of
   * processing options.
   */
  private ProcessingOptions(int val)
  {
    // The field is written only here, so an instance never changes after construction. That is
    // what lets the shared constants be handed out freely.
    m_val = val;
  }

  /**
   * Returns true if this ProcessingOptions contains all the given options.
   */
  public boolean hasOptions(ProcessingOptions opts)
  {
    // Set containment: every bit of opts must also be set here. For example,
    // ANY_VALIDATION.hasOptions(TYPE_VALIDATION) is true because 0xF988 & 0x100 == 0x100.
    if (opts == null)
      throw new IllegalArgumentException("opts can't be null");
      
    return ((m_val & opts.m_val) == opts.m_val);
  }

  /**
   * Returns <code>true</code> if this <code>ProcessingOptions</code> contains
   * one or more of the given options.
   */
  public boolean hasAnyOption(ProcessingOptions opts)
  {
    if(opts == null) 
      throw new IllegalArgumentException("opts can't be null");

    // The test is "> 0" rather than "!= 0". It gives the right answer only while no option uses
    // the sign bit 0x80000000, which the current constants never do.
    return (m_val & opts.m_val) > 0;
  }

  /**
   * Returns a new <code>ProcessingOptions</code> that is equal to this
   * ProcessingOptions plus the given options.
   */
  public ProcessingOptions add(ProcessingOptions opts)
  {
    if (opts == null)
      throw new IllegalArgumentException("opts can't be null");

    // Returns a new instance instead of changing this one, which keeps the class immutable. Adding
    // a bit that is already set gives an equal result.
    return new ProcessingOptions(m_val | opts.m_val);
  }

  /**
   * Returns a new <code>ProcessingOptions</code> that is equal to this
   * ProcessingOptions minus the given options.
   */
  public ProcessingOptions remove(ProcessingOptions opts)
  {
    if (opts == null)
      throw new IllegalArgumentException("opts can't be null");

    // Clears the bits of opts and leaves all other bits as they are. Removing a bit that is not
    // set has no effect, and the result may equal NONE.
    return new ProcessingOptions(m_val & ~opts.m_val);
  }

  /**
   * Indicates whether some other object is "equal to" this one.
   * 
   * @return <code>true</code> - This object is the same as the obj argument;
   *         <code>false</code> - Otherwise.
   */
  public boolean equals(Object obj)
  {
    // Equality depends only on the bit mask, so a combination built with add equals a constant
    // that has the same bits.
    if (!(obj instanceof ProcessingOptions)) return false;

    ProcessingOptions that = (ProcessingOptions) obj;

    return (that.m_val == this.m_val);
  }

  /**
   * Returns a hash code value for this object.
   */
  public int hashCode()
  {
    // The mask itself is the hash, which keeps it consistent with equals.
    return m_val;
  }

  /**
   * Returns a readable representation of this object.
   */
  public String toString()
  {
    return toStringHelper(this);
  }

  /**
   * Returns a single ProcessingOption constant that coresponds to the
   * given string representation.
   * 
   * @param optStr a string token representing a ProcessingOption constant.
   * 
   * @return a ProcessingOption or null if there is no corresponding
   * ProcessingOption constant.
   * 
   * @throws IllegalArgumentException if the given optStr is null.
   */
  public static ProcessingOptions getOptionForStr(String optStr)
  {
    if(optStr == null) 
      throw new IllegalArgumentException("optStr can't be null");

    // Looks up an exact, case-sensitive token. An unknown string gives null rather than an
    // exception.
    ProcessingOptions opts = (ProcessingOptions) strToOpts.get(optStr);

    return opts;
  }

  /**
   * Helper method for returning a String representation of a 
   * ProcessingOptions.
   */
  private static String toStringHelper(ProcessingOptions opts)
  {
    StringBuffer buf = new StringBuffer("[");

    boolean first = true;
    for (Iterator it = strToOpts.entrySet().iterator(); it.hasNext();)
    {
      Map.Entry entry = (Map.Entry) it.next();

      ProcessingOptions value = (ProcessingOptions) entry.getValue();
      // ALL and NONE are skipped by identity. Otherwise ALL would appear in the output only for
      // the full mask, and NONE would appear for every set because hasOptions(NONE) is always
      // true.
      if ((value != ALL) && 
          (value != NONE) &&
          (opts.hasOptions(value)))
      {
        // Only tokens in strToOpts can be printed. Bits without a token, such as
        // DEFAULT_VALUE_RULES, do not show in the text.
        String key = (String) entry.getKey();

        // The first flag ensures a separator is written only between names. An empty set prints as
        // "[]".
        if (first) first = false;
        else buf.append(", ");

        buf.append(key);
      }
    }

    buf.append("]");

    return buf.toString();
  }
}
