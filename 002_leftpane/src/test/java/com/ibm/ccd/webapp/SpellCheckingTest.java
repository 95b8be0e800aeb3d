package com.ibm.ccd.webapp;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Spell checking through SpellService, the plugin and the stand-in engine with the shipped lexicons. */
public class SpellCheckingTest
{
    @Test
    public void misspeltWordIsFlaggedWithTheLexiconsSuggestionsAndChanged() throws Exception
    {
        WebApp.start();
        WebApp browser = new WebApp();
        String reply = browser.post("/services/SpellService", "action", "Check Spelling", "lexicon_name", "en_US",
                "textArea1", "The catalg item was deleted");
        assertTrue(reply, reply.contains("<word>catalg</word>") && reply.contains("<indexInContext>4</indexInContext>")
                && reply.contains("<suggestion>catalog</suggestion>"));
        reply = browser.post("/services/SpellService", "action", "Change", "changeTo", "catalog");
        assertTrue(reply, reply.contains("<spellingContext>The catalog item was deleted</spellingContext>")
                && !reply.contains("<word>"));
    }
}
