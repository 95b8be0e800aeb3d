/*
 * Runs a spell-check service over HTTP by driving a spelling engine entirely through reflection.
 * The class, method and field names all come from the class descriptors in plugin.xml, read once
 * at class load. loadLexicons must run first: it starts the engine and fills the static lexicon
 * map and list. onCheckSpellingBtn then puts a speller and a word parser into the HTTP session.
 * The other button handlers update those two objects and call runSpeller, which advances to the
 * next problem word and writes an XML reply. All static state is shared by every session.
 */
package com.ibm.ccd.common.plugins.wintertree;

import com.ibm.ccd.admin.util.SvcUtils;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.plugins.SpellCheckPlugin;
import com.ibm.ccd.common.util.AustinNode;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.LocaleUtils;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.XMLUtils;
import com.ibm.ccd.services.spell.CCDLexicon;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.w3c.dom.Document;

public class WinterTreePlugin extends SpellCheckPlugin
{
	public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  private static Logger logger = Logger.getLogger( WinterTreePlugin.class.getName() );

  /**
   * Set by getInstance once the single instance has been created.
   */
  private static boolean         flag           = false;
  private static WinterTreePlugin winter_plugin  = null;
 
  /**
   * Engine session created by loadLexicons from conf1; addWordToDictionary reads lexicon file
   * paths from it. It stays null until loadLexicons succeeds.
   */
  private static Object     spellSession=null;
  /**
   * Filled in the static block by Properties.load on the lexicon configuration file; each call to
   * onCheckSpellingBtn passes it to the speller constructor.
   */
  private static Properties conf = new Properties();
  /**
   * Reloaded from spellservice.properties on each loadLexicons call and given to the constructor
   * of spellSession.
   */
  private static Properties conf1 = new Properties();
  private static HashMap  lexiconsMap   = new HashMap();
  private static List     lexiconsList  = new ArrayList();
  /**
   * Class descriptors from plugin.xml in document order, addressed by position: 0 holds option
   * fields and a static String method, 1 the speller, 2 a static setup method taking the license
   * int, 3 the temporary lexicon, 4 int constants, 5 the class matched against clxcode, 6 the word
   * parser, 7 the suggestion set, 8 the comparator, and 9 the methods called on a text lexicon.
   * Reordering plugin.xml changes which class each position reaches.
   */
  private static AustinNode [] pluginNodes=null;
  
  /**
   * Evaluated at class load, so the spell_check_vendor configuration value must already be
   * available at that point.
   */
  private static final String WINTERTREE_PLUGIN_ROOT_DIR = SvcUtils.findFileInEtc("plugins/") + Configuration.getValue("spell_check_vendor") + "/";
  private static final String WINTERTREE_SPELL_CHECKER_CONFIG_FILE_NAME = WINTERTREE_PLUGIN_ROOT_DIR + "lexiconsConfig.xml";
  private static final String WINTERTRR_CONF_PATH = WINTERTREE_PLUGIN_ROOT_DIR + "spellservice.properties";
  private static final String WINTERTREE_PLUGIN_FILE_NAME = SvcUtils.findFileInEtc("plugins/") + Configuration.getValue("spell_check_vendor") + "/plugin.xml"; 
  /**
   * Maps an option name to its int value. loadSpellEngineOptions fills it and
   * getSpellingEngineOptions reads it.
   */
  private static Map spellingEngineOpts=new HashMap();
  
  /**
   * Loads both configuration files once per class load. A failure is only logged, so pluginNodes
   * can stay null and later indexing into it throws inside the callers' catch blocks.
   */
  static
  {
	  InputStream is=null;
	  InputStream is1=null;
	    
	    try
		{
			//Load properties from the lexicon configuration file
			is = new FileInputStream(WINTERTREE_SPELL_CHECKER_CONFIG_FILE_NAME);
		    // Properties.load parses the file as key=value lines, separately from the XML parse of
		    // the same file in loadLexicons.
		    conf.load(is);
			//Get the plugin.xml file data
			is1=new FileInputStream(WINTERTREE_PLUGIN_FILE_NAME);
			Document doc = XMLUtils.read( new InputStreamReader(is1,"UTF-8"), false, false );
			AustinNode node = new AustinNode( doc );
			// Each classes/class element becomes one entry of pluginNodes, in the same order as in
			// the file.
			pluginNodes=node.getNodes("classes/class");
			
		}
		catch (Exception e)
		{
			logger.error("Failed to load spellcheker properties", e);
		}
		finally 
		{
			// closeInputStream accepts null, so this also works when a FileInputStream constructor
			// threw and the variable was never set.
			closeInputStream(is);
			closeInputStream(is1);
		}
		
  }
  
  /**
   * Private, so instances come only from getInstance.
   */
  private WinterTreePlugin()
  {
  }
	
  /**
   * Creates the instance on the first call and returns the same object on every later call. The
   * return type is Object, so callers must cast it.
   */
  public static Object getInstance()
  {
    if ( flag == false )
    {
      flag          = true;
      winter_plugin = new WinterTreePlugin();
    }
    return (Object)winter_plugin;
  }
  
  /**
   * Creates an instance of the class at position 0 and scans its public fields. Each field whose
   * name equals one of field#0 through field#16 has its int value stored under that name. For
   * example, if field#3 names a public int X holding 4, the map gets X mapped to 4. Fields not
   * listed are skipped. A getInt failure stops the scan, and the exception is printed.
   */
  public void loadSpellEngineOptions()
  {
	  try{
		  Object obj=Class.forName(pluginNodes[0].getValue("@name")).newInstance();
		  Class cls=obj.getClass();
		  Field [] fld=null;	  
		  fld=cls.getFields();
		  for(int i=0;i<fld.length;i++)
		  {
			  // The seventeen tests are independent ifs, so a field named by two entries is stored
			  // twice under the same key with the same value.
			  if(fld[i].getName().equals(pluginNodes[0].getValue("field#0")))
				  spellingEngineOpts.put(pluginNodes[0].getValue("field#0"),new Integer(fld[i].getInt(obj)));
			  if(fld[i].getName().equals(pluginNodes[0].getValue("field#1")))
				  spellingEngineOpts.put(pluginNodes[0].getValue("field#1"),new Integer(fld[i].getInt(obj)));
			  if(fld[i].getName().equals(pluginNodes[0].getValue("field#2")))
				  spellingEngineOpts.put(pluginNodes[0].getValue("field#2"),new Integer(fld[i].getInt(obj)));
			  if(fld[i].getName().equals(pluginNodes[0].getValue("field#3")))
				  spellingEngineOpts.put(pluginNodes[0].getValue("field#3"),new Integer(fld[i].getInt(obj)));
			  if(fld[i].getName().equals(pluginNodes[0].getValue("field#4")))
				  spellingEngineOpts.put(pluginNodes[0].getValue("field#4"),new Integer(fld[i].getInt(obj)));
			  if(fld[i].getName().equals(pluginNodes[0].getValue("field#5")))
				  spellingEngineOpts.put(pluginNodes[0].getValue("field#5"),new Integer(fld[i].getInt(obj)));
			  if(fld[i].getName().equals(pluginNodes[0].getValue("field#6")))
				  spellingEngineOpts.put(pluginNodes[0].getValue("field#6"),new Integer(fld[i].getInt(obj)));
			  if(fld[i].getName().equals(pluginNodes[0].getValue("field#7")))
				  spellingEngineOpts.put(pluginNodes[0].getValue("field#7"),new Integer(fld[i].getInt(obj)));
			  if(fld[i].getName().equals(pluginNodes[0].getValue("field#8")))
				  spellingEngineOpts.put(pluginNodes[0].getValue("field#8"),new Integer(fld[i].getInt(obj)));
			  if(fld[i].getName().equals(pluginNodes[0].getValue("field#9")))
				  spellingEngineOpts.put(pluginNodes[0].getValue("field#9"),new Integer(fld[i].getInt(obj)));
			  if(fld[i].getName().equals(pluginNodes[0].getValue("field#10")))
				  spellingEngineOpts.put(pluginNodes[0].getValue("field#10"),new Integer(fld[i].getInt(obj)));
			  if(fld[i].getName().equals(pluginNodes[0].getValue("field#11")))
				  spellingEngineOpts.put(pluginNodes[0].getValue("field#11"),new Integer(fld[i].getInt(obj)));
			  if(fld[i].getName().equals(pluginNodes[0].getValue("field#12")))
				  spellingEngineOpts.put(pluginNodes[0].getValue("field#12"),new Integer(fld[i].getInt(obj)));
			  if(fld[i].getName().equals(pluginNodes[0].getValue("field#13")))
				  spellingEngineOpts.put(pluginNodes[0].getValue("field#13"),new Integer(fld[i].getInt(obj)));
			  if(fld[i].getName().equals(pluginNodes[0].getValue("field#14")))
				  spellingEngineOpts.put(pluginNodes[0].getValue("field#14"),new Integer(fld[i].getInt(obj)));
			  if(fld[i].getName().equals(pluginNodes[0].getValue("field#15")))
				  spellingEngineOpts.put(pluginNodes[0].getValue("field#15"),new Integer(fld[i].getInt(obj)));
			  if(fld[i].getName().equals(pluginNodes[0].getValue("field#16")))
				  spellingEngineOpts.put(pluginNodes[0].getValue("field#16"),new Integer(fld[i].getInt(obj)));
		  }
	  }
	  catch(Exception e)
  		{
  			e.printStackTrace();
  		}

	 
  }
  
  /**
   * Returns Java SDK License as a int...from Austin Configuration....
   */
  private int getWinterTreeLicenseKey()
  {
	  
    // The default applies only when spell_license is not configured.
    String licenseKey        = Configuration.getValue("spell_license", "0000");
    int    retVal            = 0;
    
    /* This is used to convert a String License Key read from Configuration "spell_license" property
     * and convert it into int Value which can be passed to Sentry Java SDK initialize function 
     */

    try
    {
      logger.debug(" spell_license Read Value " + licenseKey);
      
      // A key shorter than two characters makes substring throw, and the catch leaves retVal at 0.
      // For example, "0x1F" parses as 31. "0xFFFFFFFF" parses as the long 4294967295. The int mask
      // 0xffffffff widens to -1L and keeps every bit, so the cast yields -1.
      if (licenseKey.substring(0, 2).equalsIgnoreCase("0x") )   
        retVal = (int)(Long.parseLong(licenseKey.substring(2), 16) & 0xffffffff);
      else
        retVal = Integer.decode(licenseKey).intValue();
      
       logger.debug(" Int Value of Sentry license key - " + retVal);
    }
    catch (Exception e)
    {
    	logger.error("Failed to process and get WinterTree's Sentry Java SDK License", e);
    }
    
    // Returns 0 whenever parsing failed.
    return retVal;   
  }
  
  /**
   * Runs in two phases. First it loads conf1, calls the static setup method at position 2 with the
   * license key, builds spellSession, and gets its lexicon array through function#0. Then it reads
   * the lexicon entries from lexiconsConfig.xml and wraps each one in a CCDLexicon. Every call
   * appends to lexiconsList again.
   */
  public void loadLexicons(String vendorLex)
  {
			    
	      Object clx=null;
	      InputStream is2 = null;
	      try
	      {
	        is2=new FileInputStream(WINTERTRR_CONF_PATH);
		    conf1.load(is2);
	    	 
	    	Class[] formals= {int.class};
	        Object[] actualArgs= {new Integer( getWinterTreeLicenseKey() )};
	        // invoke with a null target, so the method named here must be static.
	        Class.forName(pluginNodes[2].getValue("@name")).getMethod(pluginNodes[2].getValue("function#0"),formals ).invoke(null,actualArgs);
		    
		    Class[] consarg= {Class.forName("java.util.Properties")};
		    spellSession=Class.forName(pluginNodes[1].getValue("@name")).getConstructor(consarg).newInstance(conf1);
		    // A null parameter list means function#0 is looked up and called with no arguments.
		    // The result is expected to be an array.
		    clx=spellSession.getClass().getMethod(pluginNodes[1].getValue("function#0"),null).invoke(spellSession,null);
	      }
	      catch (Exception e)
	      {
	    	logger.error("Failed to load spellcheker properties", e);
	      }
	      finally 
	      {
	        closeInputStream(is2);
	      }
		    
			InputStream is = null;	
		    AustinNode [] paths;
		    try
	        {
	          is = new FileInputStream( WINTERTREE_SPELL_CHECKER_CONFIG_FILE_NAME );
	          Document doc = XMLUtils.read( new InputStreamReader(is,"UTF-8"), false, false );
	          AustinNode node = new AustinNode( doc );
	          paths = node.getNodes( "lexicons/lexicon" );
	        }
	        catch (Exception e)
	        {
	          // When the configuration cannot be read, no lexicons are added and the method
	          // returns quietly, logging at debug level only.
	          logger.debug("Failed to read spell checker configuration file", e);
	          return;
	        }
	        finally 
	        {
	          closeInputStream(is);
	        }

	        for (int i = 0; i < paths.length; i++)
	        {
	          AustinNode node = null;
	          try
	          {
	            node = paths[i];
	            String name = node.getValue( "@name" );
	            
	            String localeStr = node.getValue( "@locale" );
	            String description = node.getValue( "@description" );
	            String clxcode = node.getValue( "@clxcode" );
	            node.getValue( "@tlxcode" );
				String filename=node.getValue("@filename");
				Object ccdlx=null;
				Object myclx=null;
			
				
				// Starts at 1 because a match at element j also takes element j-1. Element j
				// matches when its class is the one at position 5 and its function#0 value equals
				// the numeric clxcode. For example, with clxcode "3" and array [a,b,c], where c
				// reports 3, c becomes myclx and b becomes ccdlx. A later match overwrites an
				// earlier one.
				for(int j=1;j<java.lang.reflect.Array.getLength(clx);j++)
				{
					try{
						
						// The null and empty checks come first and short-circuit, so an empty
						// clxcode never matches. A non-numeric one throws NumberFormatException,
						// which is caught and printed for each element.
						if(clxcode!=null && !clxcode.equals("") && ((new Integer(clxcode)).intValue()==((Integer)java.lang.reflect.Array.get(clx,j).getClass().getMethod(pluginNodes[5].getValue("function#0"),null).invoke(java.lang.reflect.Array.get(clx,j),null)).intValue()) && (java.lang.reflect.Array.get(clx,j).getClass().getName().equals(pluginNodes[5].getValue("@name") ) ))
						{
							
							myclx=java.lang.reflect.Array.get(clx,j);
							ccdlx=java.lang.reflect.Array.get(clx,j-1);
						}
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
				
				}
	            Locale loc = LocaleUtils.getLocaleFromLocaleString( localeStr );

	            // Built even when nothing matched, in which case both engine objects are null.
	            CCDLexicon lexicon = new CCDLexicon(name, loc, description, ccdlx, myclx, clxcode, filename);
	            // The key is the locale text exactly as written, not the parsed Locale. Lookups
	            // elsewhere must use the same spelling.
	            lexiconsMap.put( localeStr, lexicon );
	            lexiconsList.add(lexicon);
	            
	          }
	          catch (AustinException e)
	          {
	            logger.error("Failed to load lexicon for path", e);
	          }
	        }
	        
	  }
  
  /**
   * Close the given <code>InputStream</code> and ignore any <tt>IOException</tt>.
   */
  private static void closeInputStream(InputStream is)
  {

    if (is == null)
    {
      return;
    }

    try
    {
      is.close();
    }
    catch (IOException e)
    {
    }
    return;

  }// close

  /**
   * Serves the /entryform.html template from the servlet context, substituting the session's
   * current text for every !!TEXT!! marker. If the resource is missing, a short error page is
   * written instead and the method returns.
   */
  public void returnEntryForm( HttpServletRequest request, HttpServletResponse response, ServletContext context ) throws IOException
  {
    String line;

    response.setContentType ("text/xml");
    PrintWriter out = response.getWriter();
	
    InputStream is = null;
	
    BufferedReader br = null;
    
      try
      {
        is = context.getResourceAsStream("/entryform.html");
      }
      catch (Exception e)
      {
      }
      if (is != null)
      {
        br = new BufferedReader(new InputStreamReader(is));
      }
      if (br == null)
      {
        logger.log(null, "Can't open /entryform.html");
        out.println("<html><body><P>Can't open entry form template file (/entryform.html)</body></head>");
        out.close();
        return;
      }

      HttpSession session = request.getSession();
      Object wordParser = session.getAttribute("SpellService.wordParser");
      String text = "";
      if (wordParser != null)
      {
        // The parser's toString supplies the current text, which is the same value runSpeller
        // reports as the spelling context.
        text = wordParser.toString();
      }

      while ((line = br.readLine()) != null)
      {
        // The text is HTML-escaped before insertion. replaceString resumes after each inserted
        // copy, so a marker typed inside the user text is not replaced again.
        line = replaceString(line, "!!TEXT!!", StringUtils.escapeForHTML(text));
        out.println(line);
      }

      br.close();
      out.close();

      return;	  
	  
  }
  
   /**
    * Starts a new check. It sets the engine up again with the license key and builds a fresh
    * speller from conf. It gives that speller the lexicon chosen by lexicon_name, wraps textArea1
    * in a new word parser, and stores both in the session before running the speller. An unknown
    * lexicon_name leaves lexicon null; the resulting NullPointerException is caught, and nothing
    * is written to the response.
    */
   public void onCheckSpellingBtn( HttpServletRequest request, HttpServletResponse response ) throws IOException
  {
     
       try
       {
		Class[] formals= {int.class};
        Object[] actualArgs= {new Integer( getWinterTreeLicenseKey() )};
        Class.forName(pluginNodes[2].getValue("@name")).getMethod(pluginNodes[2].getValue("function#0"),formals ).invoke(null,actualArgs);
	        	     
	    Class[] consarg= {Class.forName("java.util.Properties")};
		Object speller=Class.forName(pluginNodes[1].getValue("@name")).getConstructor(consarg).newInstance(conf);
				
		String lexiconName = request.getParameter( "lexicon_name" );
        CCDLexicon lexicon = (CCDLexicon)lexiconsMap.get( lexiconName );
		
		Field f=Class.forName(pluginNodes[4].getValue("@name")).getField(pluginNodes[4].getValue("field#0"));
		// The array's component type is the class at position 4, so all three elements must be
		// assignable to that class.
		Object lexicons= java.lang.reflect.Array.newInstance(Class.forName(pluginNodes[4].getValue("@name")),3);
		
		Class[] formals1= {int.class};
		// f is read as a static field, and getInt ignores its object argument for static fields.
		// The int is passed to the temporary lexicon's int constructor.
		Object tempLexicon = Class.forName(pluginNodes[3].getValue("@name")).getConstructor(formals1).newInstance(new Integer(f.getInt(Class.forName(pluginNodes[4].getValue("@name")))));
		
        // Slot 0 holds the temporary lexicon; onIgnoreAllBtn and onChangeAllBtn later read it back
        // from this same slot.
        java.lang.reflect.Array.set(lexicons,0,tempLexicon);
        java.lang.reflect.Array.set(lexicons,1,lexicon.getTextLexicon());
        java.lang.reflect.Array.set(lexicons,2, lexicon.getCompressedLexicon());
		
		// The lookup uses the array's runtime class, so function#1 must be declared with exactly
		// that array type.
		Class[] params = { lexicons.getClass() };
        speller.getClass().getMethod(pluginNodes[1].getValue("function#1"),params).invoke(speller,lexicons);
		
		Class[] formals2= {Class.forName("java.lang.String"),boolean.class};
		Object wordParser = Class.forName(pluginNodes[6].getValue("@name")).getConstructor(formals2).newInstance((request.getParameter("textArea1")),new Boolean(false));
				
		HttpSession session = request.getSession();
        // These two session keys are how every other handler and runSpeller find the current
        // check.
        session.setAttribute("SpellService.wordParser", wordParser);
        session.setAttribute("SpellService.spellingSession", speller);
    
        runSpeller(request, response);
       }
      
        catch(NullPointerException npe)
        {
	    }
	    catch(Exception e)
   		{
   			e.printStackTrace();	
   		}

  }
  
   public void onSubmitBtn( HttpServletRequest request, HttpServletResponse response ) throws IOException
  {
     // Writes only a fixed message and touches no session state.
     returnErrorResponse( response, "Thank you for your submission!" );
  }

   /**
    * Skips the current word by calling the parser's function#0, the same step runSpeller uses to
    * move on, then continues checking. Without a parser in the session it writes an error instead.
    */
   public void onIgnoreBtn( HttpServletRequest request, HttpServletResponse response ) throws IOException
  {
    try
     {
	     HttpSession session = request.getSession();
        Object wordParser = session.getAttribute("SpellService.wordParser");
        if (wordParser == null)
        {
          System.err.println("onIgnoreBtn: SpellService.wordParser is null");
          returnErrorResponse( response, "Internal error (no word parser)");
          return;
        }
		
		Class params[] = { };
        // A null argument array with an empty parameter list calls the method with no arguments.
        wordParser.getClass().getMethod(pluginNodes[6].getValue("function#0"),params).invoke(wordParser,null);
		
		 runSpeller( request, response );
     }
	 catch(Exception e)
		{
			e.printStackTrace();	
		}
	
  }

   /**
    * Adds the current word, passed through the static function#0 of the class at position 0, to
    * the temporary lexicon in slot 0 of the speller's lexicon array. Later checks in this session
    * can then treat it as known. Each missing piece produces its own error reply. A failure while
    * adding is only printed, and checking still continues.
    */
   public void onIgnoreAllBtn( HttpServletRequest request, HttpServletResponse response ) throws IOException
  {
	HttpSession session = request.getSession();
	
	 
         Object speller = session.getAttribute("SpellService.spellingSession");
         if (speller == null)
         {
        System.err.println("onIgnoreAllBtn: no speller" );
        returnErrorResponse(response, "Unable to access spelling engine");
        return;
         }
		  
		Object tempLex=null;
		 try
		{
			Class params[] = { };
			Object lexicons=speller.getClass().getMethod(pluginNodes[1].getValue("function#0"),params).invoke(speller,null);
			tempLex=java.lang.reflect.Array.get(lexicons,0);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
        
        if( (tempLex == null)  )
        {
          System.err.println( "onIgnoreAllBtn: no temp lexicon");
          returnErrorResponse( response, "Unable to access temporary dictionary" );
          return;
        }
        
		Object wordParser = session.getAttribute("SpellService.wordParser");
        if (wordParser == null)
        {
          System.err.println("onIgnoreAllBtn: SpellService.wordParser is null");
          returnErrorResponse(response, "Unable to access text");
          return;
        }
       try
	   { 
		
		// stringClass is filled on first use through classForName and reused afterwards.
		Class params1[] = { stringClass != null ? stringClass : (stringClass =     classForName("java.lang.String"))  };
        Object psr=wordParser.getClass().getMethod(pluginNodes[6].getValue("function#1"),null).invoke(wordParser,null);
		// Called with a null target, so this normalizing method must be static.
		String word = (String)Class.forName(pluginNodes[0].getValue("@name")).getMethod(pluginNodes[0].getValue("function#0"),params1).invoke(null,psr );
		
		Class params2[] = { stringClass != null ? stringClass : (stringClass =     classForName("java.lang.String"))};
        tempLex.getClass().getMethod(pluginNodes[3].getValue("function#0"),params2).invoke(tempLex,word);
	  }
	  catch(Exception ee)
	 {
		System.err.println("onIgnoreAllBtn: "+ee);
	}
         runSpeller( request, response );
  }

   /**
    * An empty or missing changeTo calls the parser's no-argument function#2. Otherwise function#3
    * replaces the current word with changeTo. runSpeller then resumes from the parser's new
    * position.
    */
   public void onChangeBtn( HttpServletRequest request, HttpServletResponse response ) throws IOException
  {
     HttpSession session = request.getSession();
      
      Object wordParser = session.getAttribute("SpellService.wordParser");
      if (wordParser == null)
      {
        System.err.println("onChangeBtn: SpellService.wordParser is null");
        returnErrorResponse( response, "Unable to access text");
        return;
      }

      String changeTo = request.getParameter( "changeTo" );
	   try
	  {
      if( (changeTo == null) || (changeTo.length() == 0) )
      {
			Class params[] = { };
			wordParser.getClass().getMethod(pluginNodes[6].getValue("function#2"),params).invoke(wordParser,null);
      }
      else
      {
	  		Class params[] = { stringClass != null ? stringClass : (stringClass =     classForName("java.lang.String"))  };
			wordParser.getClass().getMethod(pluginNodes[6].getValue("function#3"),params).invoke(wordParser,changeTo);
      }
  	 }

	 catch(Exception e)
	 {
		System.err.println("onChangeBtn: "+e);
	}
      runSpeller( request, response );

  }

   /**
    * Records a word-to-replacement pair in the temporary lexicon in slot 0 of the speller's
    * lexicon array. It uses a three-argument function#0 whose middle int comes from the static
    * field#1 of the class at position 4. Both the current word and changeTo are first passed
    * through the static normalizer at position 0.
    */
   public void onChangeAllBtn( HttpServletRequest request, HttpServletResponse response ) throws IOException
  {
     HttpSession session = request.getSession();
      Object  speller = session.getAttribute("SpellService.spellingSession");
      if (speller == null)
      {
        System.err.println("onChangeAllBtn: no speller" );
        returnErrorResponse(response, "Unable to access spelling session");
        return;
      }
	  
	  Object tempLex=null;
	  try
		{
		
		Class params1[] = { };
		Object lexicons=speller.getClass().getMethod(pluginNodes[1].getValue("function#0"),params1).invoke(speller,null);
		tempLex=java.lang.reflect.Array.get(lexicons,0);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
      if( (tempLex == null)  )
      {
        System.err.println( "onChangeAllBtn: no temp lexicon");
        returnErrorResponse( response, "Unable to access temporary dictionary" );
        return;
      }
	
      Object wordParser = session.getAttribute("SpellService.wordParser");
      if( wordParser == null )
        {
          System.err.println("onChangeAllBtn: SpellService.wordParser is null");
          returnErrorResponse( response, "Unable to access text");
          return;
        }
        String changeToWord = null;
        String word = null;
		try
		{
			Class params1[] = { stringClass != null ? stringClass : (stringClass =     classForName("java.lang.String"))  };
			Object psr1 =wordParser.getClass().getMethod(pluginNodes[6].getValue("function#1"),null).invoke(wordParser,null);
			// If either normalizing call fails, word and changeToWord can stay null, and the add
			// below still runs with whatever values were set.
			word = (String)Class.forName(pluginNodes[0].getValue("@name")).getMethod(pluginNodes[0].getValue("function#0"),params1).invoke(null,psr1);
        
			changeToWord = (String)Class.forName(pluginNodes[0].getValue("@name")).getMethod(pluginNodes[0].getValue("function#0"),params1).invoke(null,request.getParameter( "changeTo" )  );
		}
			catch(Exception e)
			{
			System.err.println("onIgnoreAllBtn: "+e);			
			}
	 
        
        
        try
		{	
		Field f=Class.forName(pluginNodes[4].getValue("@name")).getField(pluginNodes[4].getValue("field#1"));
		Class params0[] = { stringClass != null ? stringClass : (stringClass =     classForName("java.lang.String")),int.class,stringClass != null ? stringClass : (stringClass =     classForName("java.lang.String"))};
		tempLex.getClass().getMethod(pluginNodes[3].getValue("function#0"),params0).invoke(tempLex,word,new Integer(f.getInt(Class.forName(pluginNodes[4].getValue("@name")))),changeToWord);
        }
		catch(Exception e)
			{
			System.err.println("onChangeAllBtn: "+e);			
			}
     
        runSpeller( request, response );
  }

   /**
    * Ends checking without advancing. It reports the parser's function#4 count when a parser
    * exists, or 0 otherwise, and passes an empty context.
    */
   public void onStopCheckingBtn( HttpServletRequest request, HttpServletResponse response )
   throws IOException
  {
  try{
     HttpSession session = request.getSession();
      Object wordParser = session.getAttribute("SpellService.wordParser");
      int numWords = 0;
      if( wordParser != null )
      {
      Class params[] = { };
	  	numWords = ((Integer)wordParser.getClass().getMethod(pluginNodes[6].getValue("function#4"),params).invoke(wordParser,null)).intValue();
      }

      returnSpellingCompleteForm( response, false, numWords, "" );
	}
	catch(Exception e)
	{
	   e.printStackTrace();	
	}
  }

   /**
    * This replaces every occurrence, scanning on from the end of the last inserted replacement,
    * so text inside a replacement is never rescanned.
    */
   private String replaceString(String s, String pattern, String replacement)
  {
    int index;
    int from = 0;
    while ((index = s.indexOf(pattern, from)) >= 0)
    {
      s = s.substring(0, index) + replacement + s.substring(index + pattern.length());
      // For example, with s "a!!TEXT!!b" and replacement "XY", index is 1, s becomes "aXYb" and
      // from becomes 3. The next search from 3 finds nothing.
      from = index + replacement.length();
    }
    return s;
  }

   /**
    * Closes the writer, so a caller must not write to the response afterwards. Every handler
    * returns right after calling this.
    */
   private void returnErrorResponse (HttpServletResponse response, String msg) throws IOException
  {
    response.setContentType ("text/xml");

    PrintWriter out = response.getWriter();
    out.println("<html><body><P>" + msg + "</body></head>");
    out.close();
  }
  
   /**
    * The reply holds only the escaped context inside spellingContext. After a stop, that element
    * is empty.
    */
   private void returnSpellingCompleteForm(HttpServletResponse response, boolean isComplete,
    int numWordsChecked, String context) throws IOException
  {
    response.setContentType("text/xml;charset=UTF-8");

    PrintWriter out = response.getWriter();

    out.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
    out.println("<spellService>\n");
    out.println("  <spellingContext>" + StringUtils.escapeForHTML(context) + "</spellingContext>");

    out.println("</spellService>");
    out.close();
  }

   private void returnSpellingErrorForm(HttpServletResponse response, String msg) throws IOException
  {
    response.setContentType("text/xml;charset=UTF-8");

    PrintWriter out = response.getWriter();

    out.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
    out.println("<spellService>\n");
    out.println("  <spellingError>" + msg + "</spellingError>");

    out.println("</spellService>");
    out.close();
  }
   
   /**
    * Returns the shared static list itself, so changes made by a caller are seen by every other
    * user.
    */
   public List getLexiconList()
   {
   return lexiconsList;
   }

   
   /**
    * Writes one option element per entry of spellingEngineOpts, with the boolean the speller's
    * function#2 returns for that option's int. Order follows HashMap iteration. Without a speller
    * in the session, or before loadSpellEngineOptions has run, the spellingOptions element is
    * empty.
    */
   public void getSpellingEngineOptions( HttpServletRequest request, HttpServletResponse response ) throws IOException
  {
    
	  try{
		 
	   HttpSession session = request.getSession();
      Object speller = session.getAttribute("SpellService.spellingSession");
	  /**
	  * Downstream gets options from Spelling instance and returns it to the client
	  */
      response.setContentType("text/xml;charset=UTF-8");

      PrintWriter out = response.getWriter();

      out.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
      out.println("<spellService>\n");
      out.println("  <spellingOptions>");
      if (speller != null)
      {

      			Iterator iter;
				Map.Entry mapEntry;
				iter = spellingEngineOpts.entrySet().iterator();
				while(iter.hasNext())
				{
					mapEntry = (Map.Entry) iter.next();
					Class params[]={int.class};
					boolean val=((Boolean)speller.getClass().getMethod(pluginNodes[1].getValue("function#2"),params).invoke(speller,mapEntry.getValue())).booleanValue();
					out.println("  <option name=\"" + mapEntry.getKey() + "\" value=\""+ val +"\"/>");
				} 
       
      }
      out.println("  </spellingOptions>");

      out.println("</spellService>");
      out.close();
	}
	catch(Exception e)
	{
		e.printStackTrace();
	}
  }
  
    /**
     * Every word, suggestion and context string is HTML-escaped before being placed in the XML.
     * errorIndex is written as a plain number.
     */
    private void returnSpellingForm(HttpServletResponse response, String problem,
    String context, String word, Vector suggestions, int errorIndex) throws IOException
  {
    response.setContentType("text/xml;charset=UTF-8");

    PrintWriter out = response.getWriter();

    out.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
    out.println("<spellService>\n");
    out.println("  <spellingError>\n");
    out.println("    <word>" + StringUtils.escapeForHTML(word) + "</word>\n");
    out.println("    <indexInContext>" + errorIndex + "</indexInContext>\n");
    out.println("    <suggestions>\n");
    for (int i = 0; i < suggestions.size(); ++i)
    {
      out.println("      <suggestion>" + StringUtils.escapeForHTML((String)suggestions.get(i)) + "</suggestion>\n");
    }
    out.println("    </suggestions>\n");
    out.println("  </spellingError>\n");
    out.println("  <spellingContext>" + StringUtils.escapeForHTML(context) + "</spellingContext>");

    out.println("</spellService>\n");
    out.close();
  }

   /**
    * Drives the engine until it reports something other than a right word or a stop. A right word
    * has the parser's current word replaced with the engine's otherWord, then the parser advances.
    * A stop only advances. A done result ends the check; any other result becomes a problem reply
    * with suggestions. The seven status codes are read by name from the speller's public int
    * fields.
    */
   private void runSpeller(HttpServletRequest request, HttpServletResponse response) throws IOException
  {
    try{
      HttpSession session = request.getSession();
      
          Object speller = session.getAttribute("SpellService.spellingSession");
      if (speller == null)
      {
        System.err.println("runSpeller: SpellService.spellingSession is null");
        returnErrorResponse(response, "Internal error (no spelling session)");
        return;
      }

      Object wordParser = session.getAttribute("SpellService.wordParser");
      if (wordParser == null)
      {
        System.err.println("runSpeller: SpellService.wordParser is null");
        returnErrorResponse(response, "Internal error (no word parser)");
        return;
      }

      int result;
      StringBuffer otherWord = new StringBuffer();
      Field rightWord=speller.getClass().getField(pluginNodes[1].getValue("field#0"));
      Field stop=speller.getClass().getField(pluginNodes[1].getValue("field#1"));
      Field done=speller.getClass().getField(pluginNodes[1].getValue("field#2"));
      Field notFound=speller.getClass().getField(pluginNodes[1].getValue("field#3"));
      Field capError=speller.getClass().getField(pluginNodes[1].getValue("field#4"));
      Field probCorrect=speller.getClass().getField(pluginNodes[1].getValue("field#5"));
      Field doubled=speller.getClass().getField(pluginNodes[1].getValue("field#6"));
	    	  
      do
      {
		// The types are the parser's first implemented interface and StringBuffer. function#3 must
		// therefore be declared with that interface, and the lookup depends on the order in which
		// the parser class lists its interfaces.
		Class params1[] = {wordParser.getClass().getInterfaces()[0],otherWord.getClass()};
		result = ((Integer)speller.getClass().getMethod(pluginNodes[1].getValue("function#3"),params1).invoke(speller,wordParser,otherWord)).intValue();
        if( result == rightWord.getInt(speller) )
        {
		  Class params2[] = { stringClass != null ? stringClass : (stringClass =     classForName("java.lang.String"))  };
		  wordParser.getClass().getMethod(pluginNodes[6].getValue("function#3"),params2).invoke(wordParser,otherWord.toString());
          wordParser.getClass().getMethod(pluginNodes[6].getValue("function#0"),null).invoke(wordParser,null);
        }
        else if( result == stop.getInt(speller) )
        {
          wordParser.getClass().getMethod(pluginNodes[6].getValue("function#0"),null).invoke(wordParser,null);
        }
      }
      while( (result == rightWord.getInt(speller)) || (result == stop.getInt(speller)) );
      if( result == done.getInt(speller) )
      {
        // The completed reply carries the parser's current text as the context.
        returnSpellingCompleteForm( response, true, ((Integer)wordParser.getClass().getMethod(pluginNodes[6].getValue("function#4"),null).invoke(wordParser,null)).intValue(), wordParser.toString() );
      }
      else
      {
        String problem = "?";
        // Tested with equality before the single-bit tests, because a result with exactly the
        // not-found and capitalization bits also has the not-found bit. Without this order it
        // would be reported as "Not in dictionary".
        if( result == (notFound.getInt(speller) | capError.getInt(speller)) )
        {
          problem = "Capitalization";
        }
        else if( (result & notFound.getInt(speller)) != 0 )
        {
          problem = "Not in dictionary";
        }
        else if( (result & probCorrect.getInt(speller)) != 0 )
        {
          problem = "Consider changing";
        }
        else if( (result & doubled.getInt(speller)) != 0 )
        {
          problem = "Doubled word";
        }
        Vector suggestions = new Vector();
		
        // Only not-found words ask the engine for suggestions. A probably-correct result offers
        // just the engine's own otherWord.
        if( (result & notFound.getInt(speller)) != 0 )
        {
		

Object suggestionSet=Class.forName(pluginNodes[7].getValue("@name")).getConstructor(int.class).newInstance(new Integer(16));
		Object comparator=Class.forName(pluginNodes[8].getValue("@name")).newInstance();

// The comparator's first interface and the set's runtime class must match how function#4 is
// declared.
Class params3[] = { stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")),int.class,comparator.getClass().getInterfaces()[0],suggestionSet.getClass() };
			  speller.getClass().getMethod(pluginNodes[1].getValue("function#4"),params3).invoke(speller,wordParser.getClass().getInterfaces()[0].getMethod(pluginNodes[6].getValue("function#1"),null).invoke(wordParser,null),new Integer(70),comparator,suggestionSet );
		
		
        	Enumeration e=(Enumeration)suggestionSet.getClass().getMethod(pluginNodes[7].getValue("function#0"),null).invoke(suggestionSet,null);
			while(e.hasMoreElements())
			{
				suggestions.addElement(e.nextElement());
			}			
			
          
        }
        else if( (result & probCorrect.getInt(speller)) != 0 )
        {
          suggestions.addElement( otherWord.toString() );
        }
        String text = wordParser.toString();
        // function#5 gives the problem word's position within the text, and the client uses it to
        // highlight the word in the context.
        int errorIndex = ((Integer)wordParser.getClass().getMethod(pluginNodes[6].getValue("function#5"),null).invoke(wordParser,null)).intValue();
	    returnSpellingForm(response, problem, text, (String)wordParser.getClass().getMethod(pluginNodes[6].getValue("function#1"),null).invoke(wordParser,null), suggestions, errorIndex);
        
      }
	}
	catch(Exception e)
	{
	   e.printStackTrace();	
	}	
  }
   
   /**
    * Matches only the exact locale string used as the key in the lexicon configuration.
    */
   public boolean isDictionaryAvailableForLocale(String locale)
   {
      if(lexiconsMap.get(locale) != null)
	      return true; 
      else
	      return false;
   }
   
   /**
    * Synchronized on the single instance, so concurrent additions run one at a time. It adds the
    * word to the locale's text lexicon, then writes that lexicon to the first comma-separated
    * token of the first spellSession property value containing its file name. For example, a value
    * "dir/a.tlx,x" with file name "a.tlx" opens "dir/a.tlx". An unknown locale leaves lexicon
    * null, and the exception is printed.
    */
   public synchronized void addWordToDictionary(String locale, String word)
   {
		 try
		 {
			CCDLexicon lexicon=(CCDLexicon)lexiconsMap.get(locale);
			
			Object txt=lexicon.getTextLexicon();
			
			String filename=lexicon.getFileName();			
			OutputStream out =null;
			// Requires spellSession from a successful loadLexicons. function#5 must return a
			// Properties.
			Object obj=spellSession.getClass().getMethod(pluginNodes[1].getValue("function#5"),null).invoke(spellSession,null);
									 
			Properties p=(java.util.Properties)obj;
			Enumeration e=p.elements();
			while(e.hasMoreElements())
			{
				String str=(String)e.nextElement();
				if(str.indexOf(filename) !=-1)					 
				{
					StringTokenizer strToken=new StringTokenizer(str, ",");
					// Opening a FileOutputStream truncates the file, and the text lexicon's
					// function#1 then writes the full content back.
					out=new FileOutputStream(strToken.nextToken());  
					break;
				}
			}
										 
			try
			{
			Class params0[] = { stringClass != null ? stringClass : (stringClass =     classForName("java.lang.String")),int.class,stringClass != null ? stringClass : (stringClass =     classForName("java.lang.String"))};
			txt.getClass().getMethod(pluginNodes[9].getValue("function#0"),params0).invoke(txt,word,new Integer("105"),"");
			// FileOutputStream's superclass is OutputStream, so function#1 must take an
			// OutputStream. If no property value matched, out is still null, and this line throws
			// after the word was added in memory, so nothing is saved.
			Class params[]={out.getClass().getSuperclass()};
			txt.getClass().getMethod(pluginNodes[9].getValue("function#1"),params).invoke(txt,out);
			}
			finally
			{
				// Closes the file even when writing fails, and skips the close when no file was
				// opened.
				if (out != null)
				{
					out.close();
				}
			}
										
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
  }

     /**
      * Turns the checked ClassNotFoundException into an unchecked error. Callers can then fill
      * stringClass inside an expression without a try block.
      */
     static Class classForName(String pName)
    {
        try
        {
            return Class.forName(pName);
        }
        catch(ClassNotFoundException exc)
        {
            throw new NoClassDefFoundError(exc.getMessage());
        }
    }
   
    /**
     * Filled lazily by the expressions that build parameter arrays. Each assignment stores the
     * same class, so a repeated assignment changes nothing.
     */
    static Class stringClass;

    
}
