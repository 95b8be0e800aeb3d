/*
 * Part of the stand-in for the spell engine that the spell-check plugin loads (see
 * SpellingSession): the best suggestions for a word, at most as many as the set was made for,
 * the closest first.
 */
package standin.spell;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

public class SuggestionSet
{
    private final int m_capacity;
    private final List<Object[]> m_suggestions = new ArrayList<Object[]>();

    public SuggestionSet(int capacity)
    {
        m_capacity = capacity;
    }

    /** adds word with its distance from the misspelt word, if it is among the closest */
    public void add(String word, int distance)
    {
        for (Object[] s : m_suggestions)
            if (s[0].equals(word))
                return;
        int i = 0;
        while (i < m_suggestions.size() && ((Integer) m_suggestions.get(i)[1]).intValue() <= distance)
            i++;
        if (i < m_capacity)
            m_suggestions.add(i, new Object[] { word, Integer.valueOf(distance) });
        if (m_suggestions.size() > m_capacity)
            m_suggestions.remove(m_capacity);
    }

    public Enumeration<String> words()
    {
        List<String> words = new ArrayList<String>();
        for (Object[] s : m_suggestions)
            words.add((String) s[0]);
        return Collections.enumeration(words);
    }
}
