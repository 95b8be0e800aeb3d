/*
 * Part of the stand-in for the spell engine that the spell-check plugin loads (see
 * SpellingSession): a language's main lexicon, read only. The vendor's form of it is compressed;
 * this one hands on to morfologik: its path names, on the class path, a morfologik dictionary (the
 * .dict with its .info beside it, e.g. the US English spelling dictionary of english-pos-dict,
 * org/languagetool/resource/en/hunspell/en_US.dict), whose Speller says whether a word is in it
 * and finds the words nearest a misspelt one.
 */
package standin.spell;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URL;
import java.util.Collection;

import morfologik.speller.Speller;
import morfologik.stemming.Dictionary;

public class CompressedLexicon implements Lexicon
{
    private final int m_language;
    private final Dictionary m_dictionary;
    private final Speller m_speller;

    public CompressedLexicon(String path, int language) throws IOException
    {
        m_language = language;
        URL url = CompressedLexicon.class.getClassLoader().getResource(path);
        if (url == null)
            throw new FileNotFoundException(path);
        m_dictionary = Dictionary.read(url);
        m_speller = new Speller(m_dictionary);
    }

    public int getLanguage()
    {
        return m_language;
    }

    public int find(String word, StringBuffer other)
    {
        return m_speller.isInDictionary(word) || m_speller.isInDictionary(word.toLowerCase()) ? IGNORE_ACTION : 0;
    }

    public Collection<String> getWords(String word, int maxDistance)
    {
        return new Speller(m_dictionary, maxDistance).findReplacements(word);
    }
}
