/*
 * Part of the stand-in for the spell engine that the spell-check plugin loads (see
 * SpellingSession): a language's main lexicon, read only. The vendor's form of it is compressed;
 * this one is a plain word list, one word a line.
 */
package standin.spell;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class CompressedLexicon implements Lexicon
{
    private final int m_language;
    private final Set<String> m_words = new HashSet<String>();

    public CompressedLexicon(String path, int language) throws IOException
    {
        m_language = language;
        BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(path), "UTF-8"));
        try
        {
            for (String line; (line = in.readLine()) != null;)
                if (line.trim().length() > 0)
                    m_words.add(line.trim());
        }
        finally
        {
            in.close();
        }
    }

    public int getLanguage()
    {
        return m_language;
    }

    public int find(String word, StringBuffer other)
    {
        return m_words.contains(word) || m_words.contains(word.toLowerCase()) ? IGNORE_ACTION : 0;
    }

    public Collection<String> getWords()
    {
        return m_words;
    }
}
