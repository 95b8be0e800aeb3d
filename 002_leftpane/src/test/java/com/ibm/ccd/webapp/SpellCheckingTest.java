/*
 * Posts the check form to SpellService, where houze, at character index 27 of the text, must be
 * flagged with house suggested. Then it posts Change with no text, relying on the session to hold
 * the checked text, and expects the corrected text with no word left to flag.
 */
package com.ibm.ccd.webapp;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Spell checking through SpellService, the plugin and the stand-in engine with its dictionary. */
public class SpellCheckingTest
{
    @Test
    public void misspeltWordIsFlaggedWithTheDictionarysSuggestionsAndChanged() throws Exception
    {
        WebApp.start();
        WebApp browser = new WebApp();
        String reply = browser.post("/services/SpellService", "action", "Check Spelling", "lexicon_name", "en_US",
                "textArea1", "The leather hat in the big houze is brown");
        assertTrue(reply, reply.contains("<word>houze</word>") && reply.contains("<indexInContext>27</indexInContext>")
                && reply.contains("<suggestion>house</suggestion>"));
        reply = browser.post("/services/SpellService", "action", "Change", "changeTo", "house");
        assertTrue(reply, reply.contains("<spellingContext>The leather hat in the big house is brown</spellingContext>")
                && !reply.contains("<word>"));
    }
}
