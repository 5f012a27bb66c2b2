package alsanor.com.service.library;

import android.widget.SectionIndexer;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Splits a list of names, already sorted by first letter, into one section per first letter
 * (upper-cased). A new section starts wherever the letter changes from the name before. With
 * groupNonLetters true, names that are empty or do not start with a letter share the section "#".
 */
public class StringArrayAlphabetIndexer implements SectionIndexer {

    /**
     * One section: its shown name and the first and last positions it covers.
     */
    public static class AlphaBetSection {
        private final String name;
        private final int startIndex;
        private int endIndex;

        AlphaBetSection(String name, int startIndex) {
            this.name = name;
            this.startIndex = startIndex;
            this.endIndex = startIndex;
        }

        public String getName() {
            return name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    private final AlphaBetSection[] sections;
    private final int[] sectionOfPosition;

    public StringArrayAlphabetIndexer(String[] items, boolean groupNonLetters) {
        ArrayList<AlphaBetSection> list = new ArrayList<>();
        sectionOfPosition = new int[items.length];
        AlphaBetSection current = null;
        for (int i = 0; i < items.length; i++) {
            String key = keyOf(items[i], groupNonLetters);
            if (current == null || !current.name.equals(key)) {
                current = new AlphaBetSection(key, i);
                list.add(current);
            }
            current.endIndex = i;
            sectionOfPosition[i] = list.size() - 1;
        }
        sections = list.toArray(new AlphaBetSection[list.size()]);
    }

    private static String keyOf(String item, boolean groupNonLetters) {
        String name = item == null ? "" : item.trim();
        if (name.isEmpty()) {
            return groupNonLetters ? "#" : " ";
        }
        char first = name.charAt(0);
        if (groupNonLetters && !Character.isLetter(first)) {
            return "#";
        }
        return String.valueOf(first).toUpperCase(Locale.getDefault());
    }

    @Override
    public Object[] getSections() {
        return sections;
    }

    /**
     * The first position of the section; past the last section, the end of the list.
     */
    @Override
    public int getPositionForSection(int sectionIndex) {
        if (sections.length == 0 || sectionIndex < 0) {
            return 0;
        }
        if (sectionIndex >= sections.length) {
            return sections[sections.length - 1].endIndex + 1;
        }
        return sections[sectionIndex].startIndex;
    }

    /**
     * The section that holds the position, or -1 outside the list.
     */
    @Override
    public int getSectionForPosition(int position) {
        if (position < 0 || position >= sectionOfPosition.length) {
            return -1;
        }
        return sectionOfPosition[position];
    }
}
