/*
 * Declares what a spell-check implementation must supply: loading engine options and per-locale
 * lexicons, serving the entry form, and handling each button of the spell-check dialog as a
 * servlet request and response pair. The class holds no state or logic of its own, so every
 * behaviour comes from subclasses. Dictionary lookups and word additions are keyed by a locale
 * string.
 */
package com.ibm.ccd.common.plugins;

import java.io.IOException;
import java.util.List;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public abstract class SpellCheckPlugin {

public static final String copyright =
    "Licensed Material - Property of IBM "
  + ", 5724-I68. "
  + "Copyright IBM Corp. 2000, 2007 - All Rights Reserved. "
  + "US Government Users Restricted Rights - "
  + "Use, duplication or disclosure restricted by GSA ADP Schedule "
  + "Contract with IBM Corp.";

	abstract public void loadSpellEngineOptions ();

	/**
	 * Loads the lexicons for the given user locale, which getLexiconList then reports.
	 */
	abstract public void loadLexicons(String userLocale);

	abstract public List getLexiconList();

	/**
	 * Writes the initial spell-check entry form to the response. The servlet context is passed so
	 * the implementation can reach application resources.
	 */
	abstract public void returnEntryForm(HttpServletRequest request,
										 HttpServletResponse response,
										 ServletContext config) throws java.io.IOException;

	abstract public void onCheckSpellingBtn(HttpServletRequest request,
											HttpServletResponse response) throws java.io.IOException;

	abstract public void onSubmitBtn(HttpServletRequest request,
									 HttpServletResponse response) throws java.io.IOException;

	abstract public void onIgnoreBtn(HttpServletRequest request,
									 HttpServletResponse response) throws java.io.IOException;

	abstract public void onIgnoreAllBtn(HttpServletRequest request,
										HttpServletResponse response) throws java.io.IOException;

	abstract public void onChangeBtn(HttpServletRequest request,
									 HttpServletResponse response) throws java.io.IOException;

	abstract public void onChangeAllBtn(HttpServletRequest request,
										HttpServletResponse response) throws java.io.IOException;

	abstract public void onStopCheckingBtn(HttpServletRequest request,
										   HttpServletResponse response) throws java.io.IOException;

	abstract public void getSpellingEngineOptions(HttpServletRequest request,
												  HttpServletResponse response) throws java.io.IOException;

	/**
	 * Lets callers check for a dictionary before offering spell checking or adding words for that
	 * locale.
	 */
	abstract public boolean isDictionaryAvailableForLocale(String locale);

	abstract public void addWordToDictionary(String wordToAdd, String locale);




}
