/*
 * Part of the stand-in for the spell engine that the spell-check plugin loads (see
 * SpellingSession): how far apart two words are as typing slips go, counted as the letters
 * inserted, deleted, changed or swapped with their neighbour to make one from the other, case
 * aside.
 */
package standin.spell;

import java.util.Comparator;

public class TypographicalComparator implements Comparator<String>
{
    public int compare(String a, String b)
    {
        a = a.toLowerCase();
        b = b.toLowerCase();
        int[][] d = new int[a.length() + 1][b.length() + 1];
        for (int i = 0; i <= a.length(); i++)
            d[i][0] = i;
        for (int j = 0; j <= b.length(); j++)
            d[0][j] = j;
        for (int i = 1; i <= a.length(); i++)
            for (int j = 1; j <= b.length(); j++)
            {
                int cost = a.charAt(i - 1) == b.charAt(j - 1) ? 0 : 1;
                d[i][j] = Math.min(Math.min(d[i - 1][j] + 1, d[i][j - 1] + 1), d[i - 1][j - 1] + cost);
                if (i > 1 && j > 1 && a.charAt(i - 1) == b.charAt(j - 2) && a.charAt(i - 2) == b.charAt(j - 1))
                    d[i][j] = Math.min(d[i][j], d[i - 2][j - 2] + 1);
            }
        return d[a.length()][b.length()];
    }
}
