/*
 * Servlet that routes spell-check actions from a request's "action" parameter to a plugin class
 * named in configuration. The plugin sits in a static field shared by all instances. The class's
 * static initializer first sets it while loading lexicons, and init() sets it again and loads
 * engine options. doPost forwards each known action to the plugin only when the configured vendor
 * is "wintertree". An unknown action gets an error page instead.
 */
package com.ibm.ccd.services.spell;

import com.ibm.ccd.common.appsvr.current.context.FuzaoRequest;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.plugins.SpellCheckPlugin;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.FuzaoThread;

import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.util.List;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class SpellService extends HttpServlet
{
    public static final String copyright =
        "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    
    private static Logger logger = Logger.getLogger( classForName("com.ibm.ccd.services.spell.SpellService" ).getName() );
    
    /**
     * Set by getSpellCheckPlugin(); every call path through the plugin needs it to be non-null.
     */
    private static SpellCheckPlugin plugin= null;

    // Initialize "global" variables.
    private ServletContext servletContext = null;
    
    /**
     * Load the spell engine options
     */
    private void loadSpellEngineOptions ()
    {
    	// The plugin must already be loaded; init() calls this only right after
    	// getSpellCheckPlugin().
    	plugin.loadSpellEngineOptions();
    }
    
    /**
     * Loads the named class and calls its static no-argument getInstance() through reflection. Any
     * failure is logged, and the static field keeps its earlier value, which is what gets
     * returned.
     */
    private static SpellCheckPlugin getSpellCheckPlugin( String plugInStr)
    {
    	try
    	{
		    	Class  c = Class.forName(plugInStr);
		    	Method m = c.getMethod( "getInstance", (Class[])null );
		    	plugin= (SpellCheckPlugin)m.invoke( null, (Object[])null );
    	}
    	catch(Exception ex)
    	{
    		logger.error("Could not get Plugin", ex);
    	}    	
    	return plugin;
    	
    }
    
    public static List getLexiconList()
    {
    	return plugin.getLexiconList();
    }
    
    private static void loadLexicons(String vendorLex)
    {
    	SpellCheckPlugin scp= getSpellCheckPlugin(Configuration.getValue("spell_check_vendor_class"));
    	if (scp != null)
    		scp.loadLexicons(vendorLex);
    }

    // load the spell checker lexicons
    static
    {
    	// Runs once when the class is loaded, before any servlet instance exists.
    	loadLexicons(Configuration.getValue("spell_check_vendor"));
    }
    
	public void init(ServletConfig config) throws ServletException
	{
		super.init(config);
        try {
            servletContext = getServletContext();
            // A missing setting makes equals() throw on null, and the catch below only logs it, so
            // the servlet still starts.
            if (Configuration.getValue("spell_check").equals("true") &&
                    Configuration.getValue("spell_check_vendor").equals("wintertree") )
            {
            	getSpellCheckPlugin(Configuration.getValue("spell_check_vendor_class"));
            	loadSpellEngineOptions();
            }
        } catch (Exception e) {
        	logger.error("Failed to load spellcheker properties", e);
        }
	}

	public void doGet(HttpServletRequest request, HttpServletResponse response)
		throws java.io.IOException
	{
		// GET requests are handled exactly like POST.
		doPost(request, response);
	}
	
	public void doPost(HttpServletRequest request, HttpServletResponse response)
		throws java.io.IOException
	{
		try
		{
            // Registers the thread for this request; the finally block below unregisters it even
            // when the plugin throws.
            FuzaoThread.registerJSP("SpellService");
            request = new FuzaoRequest(request);
			
			String action = request.getParameter("action");
			
			// A missing or empty action shows the entry form, the same as "Edit text".
			if( (action == null) || (action.equals("")) )
			{
	            // When the vendor is not "wintertree", a known action writes nothing to the
	            // response.
	            if (Configuration.getValue("spell_check_vendor").equals("wintertree"))
	            	plugin.returnEntryForm(request, response, servletContext); 
	            
			}
			else if(action.equals("Check Spelling"))
			{
	            if (Configuration.getValue("spell_check_vendor").equals("wintertree"))
	            	plugin.onCheckSpellingBtn(request, response);
			}
			else if(action.equals("Submit"))
			{
	            if (Configuration.getValue("spell_check_vendor").equals("wintertree"))
	            	plugin.onSubmitBtn(request, response);
			}
			else if(action.equals("Ignore"))
			{
	            if (Configuration.getValue("spell_check_vendor").equals("wintertree"))
	            	plugin.onIgnoreBtn(request, response);
			}
			else if(action.equals("Ignore All"))
			{
	            if (Configuration.getValue("spell_check_vendor").equals("wintertree"))
	            	plugin.onIgnoreAllBtn(request, response);
			}
			else if(action.equals("Change"))
			{
	            if (Configuration.getValue("spell_check_vendor").equals("wintertree"))
	            	plugin.onChangeBtn(request, response);
			}
			else if(action.equals("Change All"))
			{
	            if (Configuration.getValue("spell_check_vendor").equals("wintertree"))
	            	plugin.onChangeAllBtn(request, response);		 
			}
			else if(action.equals("Stop Checking"))
			{
	            if (Configuration.getValue("spell_check_vendor").equals("wintertree"))
	            	plugin.onStopCheckingBtn(request, response);
			}	 
			else if( action.equals("Edit text") )
			{
	            if (Configuration.getValue("spell_check_vendor").equals("wintertree"))
	            	plugin.returnEntryForm(request, response, servletContext); 
			}

			else if (action.equals("get_options"))
			{
	            if (Configuration.getValue("spell_check_vendor").equals("wintertree"))
	            	plugin.getSpellingEngineOptions(request, response);
			}
			else if ( action.equals("Add to Dictionary") )
			{
	            if (Configuration.getValue("spell_check_vendor").equals("wintertree"))
	            	plugin.addWordToDictionary(request.getParameter("lexicon_name"), request.getParameter("textArea1") );
			}
			else // unknown command
			{
				returnErrorResponse(response, "Unknown action: " + action);
			}
		}
		finally
		{
			FuzaoThread.unregisterThread();
		}
	}
	
	/**
	 * Write an error message to the response.
	 */
	private void returnErrorResponse(HttpServletResponse response, String msg)
		throws java.io.IOException
	{
		response.setContentType("text/xml");
		PrintWriter out= response.getWriter();
		// The message is escaped first, so an unknown action value shows as text.
		out.println("<html><body><P>" + escapeMarkup(msg) + "</body></head>");
		out.close();
	}

	// escapes markup characters so request text can't inject markup
	private static String escapeMarkup(String s)
	{
		// Null input gives null; for example "a<b" becomes "a&lt;b".
		if (s == null)
			return null;
		StringBuffer sb = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			switch (c)
			{
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
	
	/**
	 * Load a class by name, failing with NoClassDefFoundError if it is missing.
	 */
    static Class classForName(String className)
    {
    	try
		{
			return Class.forName( className );
		}
    	catch ( ClassNotFoundException e )
		{
    		throw new NoClassDefFoundError(e.getMessage());
		}
    }
}
