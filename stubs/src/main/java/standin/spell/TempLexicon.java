/*
 * Part of the stand-in for the spell engine that the spell-check plugin loads (see
 * SpellingSession): a lexicon kept in memory, for the words a user ignores or changes throughout
 * one check.
 */
package standin.spell;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class TempLexicon implements Lexicon
{
    private final int m_language;
    /** word as written -> {action, other word} */
    protected final Map<String, Object[]> m_entries = new LinkedHashMap<String, Object[]>();

    public TempLexicon(int language)
    {
        m_language = language;
    }

    public int getLanguage()
    {
        return m_language;
    }

    public void addWord(String word)
    {
        addWord(word, IGNORE_ACTION, "");
    }

    public void addWord(String word, int action, String other)
    {
        m_entries.put(word, new Object[] { Integer.valueOf(action), other == null ? "" : other });
    }

    public int find(String word, StringBuffer other)
    {
        Object[] entry = m_entries.get(word);
        if (entry == null)
            entry = m_entries.get(word.toLowerCase());
        if (entry == null)
            return 0;
        other.append(entry[1]);
        return ((Integer) entry[0]).intValue();
    }

    public Collection<String> getWords(String word, int maxDistance)
    {
        return m_entries.keySet();
    }
}
