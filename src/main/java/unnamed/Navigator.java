/*
 * Keeps a three-level tree of sections, their items and each item's options, plus a cursor that
 * moves through it. addSection, addItem and addOption attach each node to its parent and also
 * record it in a flat list, numbered in insertion order; the section moves later use those numbers
 * as list indexes. A single currentSection holds the position. Item and option moves ask the
 * current section or item for the next node, and when it runs out they step the level above if
 * that level's mode is MODE_CYCLE. clear empties every node and list and resets the counters.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class Navigator {
    /**
     * Created on the first addSection and set back to null by clear, so a non-null list always
     * holds at least one section; code that checks only for null before calling get(0) relies on
     * this.
     */
    private List sections;
    private List items;
    private List options;
    /**
     * Counts of sections, items and options added since the last clear; each new node takes the
     * current value as its number before the counter is incremented.
     */
    private int sectionCount;
    private int itemCount;
    private int optionCount;
    /**
     * Section the cursor is in, or null until a move first picks one; leaving a section rewinds it
     * with moveFirst so it is entered again from its start.
     */
    private ItemSequence currentSection;
    /**
     * Governs section moves past either end: MODE_DOUBLE stays on the end section, and any other
     * mode wraps around.
     */
    private int navigationMode = MODE_SINGLE;
    /**
     * Copied into each section; MODE_CYCLE lets getNextItem and getPreviousItem spill into the
     * adjacent section when the current one has no further item.
     */
    private int sectionMode = MODE_SINGLE;
    /**
     * Copied into each item; MODE_CYCLE lets the sub-option moves spill into the adjacent item.
     */
    private int itemMode = MODE_SINGLE;

    public static final int MODE_SINGLE = 1;
    public static final int MODE_DOUBLE = 2;
    public static final int MODE_CYCLE = 3;

    public Navigator() {
    }

    /**
     * Uses one mode value for all three kinds of move.
     */
    private Navigator(final int mode) {
        this.navigationMode = mode;
        this.sectionMode = mode;
        this.itemMode = mode;
    }

    /**
     * Sets the three modes separately, without validation.
     */
    private Navigator(final int navigationMode, final int sectionMode, final int itemMode) {
        this.navigationMode = navigationMode;
        this.sectionMode = sectionMode;
        this.itemMode = itemMode;
    }

    private ItemSequence moveToFirstSection() {
        if (null != sections) {
            if (null != currentSection)
                currentSection.moveFirst();
            // Index 0 exists whenever the list is non-null, because only addSection creates the
            // list.
            currentSection = (ItemSequence) sections.get(0);
            currentSection.moveFirst();
            return currentSection;
        } else
            return null;
    }

    private ItemSequence moveToLastSection() {
        if (null != sections) {
            if (null != currentSection)
                currentSection.moveFirst();
            currentSection = (ItemSequence) sections.get(sections.size() - 1);
            currentSection.moveFirst();
            return currentSection;
        } else
            return null;
    }

    private ItemSequence moveToNextSection() {
        if (null == sections)
            return null;

        if (null == currentSection)
            currentSection = (ItemSequence) sections.get(0);

        // Section levels equal their positions in sections, so level + 1 is the next index.
        // Example: with 3 sections at level 2, 3 <= 3 holds and the cursor wraps to index 0; from
        // level 1 it moves to index 2.
        if (sectionCount <= (currentSection.level + 1)) {
            if (navigationMode == MODE_DOUBLE)
                return currentSection;
            currentSection.moveFirst();
            moveToFirstSection();
        } else {
            currentSection.moveFirst();
            // The old section is rewound before currentSection is replaced, since its level is
            // still needed to compute the new index.
            currentSection = (ItemSequence) sections.get(currentSection.level + 1);
        }
        currentSection.moveFirst();
        return currentSection;
    }

    private ItemSequence moveToPreviousSection() {
        if (null == sections)
            return null;

        if (null == currentSection)
            currentSection = (ItemSequence) sections.get(0);

        // Level 0 is the first section; stepping back from it goes to the last section unless
        // navigationMode is MODE_DOUBLE.
        if (0 > (currentSection.level - 1)) {
            if (navigationMode == MODE_DOUBLE)
                return currentSection;

            currentSection.moveFirst();
            moveToLastSection();
        } else {
            currentSection.moveFirst();
            currentSection = (ItemSequence) sections.get(currentSection.level - 1);
        }
        currentSection.moveFirst();
        return (currentSection);
    }

    private ItemSequence selectSection(final int index) {
        // Out-of-range indexes leave the cursor unchanged and return null; while no section has
        // been added, sectionCount is 0, so every index is out of range.
        if (0 > index || index >= sectionCount)
            return null;

        if (null != currentSection)
            currentSection.moveFirst();
        if (null != sections) {
            currentSection = (ItemSequence) sections.get(index);
            currentSection.moveFirst();
        }
        return currentSection;
    }

    /**
     * Picks the first section whose matchesName accepts the name and makes it current, so with
     * duplicates the earliest added wins; on a miss the cursor is left alone.
     */
    private ItemSequence findSectionByName(final String name) {
        ItemSequence section;
        ItemSequence out = null;

        if (null == name || 0 == name.length())
            return null;

        for (int i = 0; i < sectionCount; i++) {
            if ((section = (ItemSequence) sections.get(i)).matchesName(name)) {
                out = section;
                break;
            }
        }

        if (null != out) {
            if (null != currentSection)
                currentSection.moveFirst();
            currentSection = out;
            currentSection.moveFirst();
            return currentSection;
        }

        return null;
    }

    private ItemSequence getSectionAt(final int index) {
        if (0 > index || index >= sectionCount)
            return null;

        if (null != sections)
            return (ItemSequence) sections.get(index);
        return null;
    }

    /**
     * Same search as findSectionByName, but without moving the cursor.
     */
    private ItemSequence lookupSection(final String name) {
        if (null == name || 0 == name.length())
            return null;

        ItemSequence out = null;
        ItemSequence section;

        for (int i = 0; i < sectionCount; i++)
            if ((section = (ItemSequence) sections.get(i)).matchesName(name)) {
                out = section;
                break;
            }
        return out;
    }

    private ItemSequence getCurrentSection() {
        return currentSection;
    }

    /**
     * Reads the list size rather than sectionCount; the two agree as long as sections are added
     * only through addSection.
     */
    private int getSectionCount() {
        if (!hasSections())
            return 0;
        return sections.size();
    }

    private List getSectionList() {
        return sections;
    }

    private String[] getSectionNames() {
        final String[] names = new String[sectionCount];
        for (int i = 0; i < sectionCount; i++)
            names[i] = ((ItemSequence) sections.get(i)).name;
        return names;
    }

    /**
     * Each item accessor below first selects the first section when none is current, so they work
     * on a fresh navigator once sections exist.
     */
    private NavigableList getFirstItem() {
        if (!hasSections())
            return null;
        if (null == currentSection)
            moveToFirstSection();
        return currentSection.moveFirst();
    }

    private NavigableList getLastItem() {
        if (!hasSections())
            return null;
        if (null == currentSection)
            moveToFirstSection();
        return currentSection.moveLast();
    }

    private NavigableList getNextItem() {
        if (!hasSections())
            return null;
        if (null == currentSection)
            moveToFirstSection();
        NavigableList empty = currentSection.moveNext();

        // When moveNext finds no further item in MODE_CYCLE, the cursor moves to the next section
        // (or wraps or stays, per navigationMode) and the current item of the section it lands on
        // is returned.
        if (null == empty && sectionMode == MODE_CYCLE) {
            moveToNextSection();
            if (null != currentSection)
                return currentSection.current;
            return null;
        }
        return empty;
    }

    private NavigableList getPreviousItem() {
        if (!hasSections())
            return null;
        if (null == currentSection)
            moveToFirstSection();
        NavigableList empty = currentSection.movePrevious();

        // Mirror of getNextItem, spilling back into the previous section and wrapping to the last
        // one from the first.
        if (null == empty && sectionMode == MODE_CYCLE) {
            moveToPreviousSection();
            if (null != currentSection)
                return currentSection.current;
            return null;
        }
        return empty;
    }

    private NavigableList getItemAt(final int index) {
        if (!hasSections())
            return null;
        if (null == currentSection)
            moveToFirstSection();
        return currentSection.getItemAt(index);
    }

    private NavigableList findItem(final String name) {
        if (!hasSections())
            return null;
        if (null == currentSection)
            moveToFirstSection();
        return currentSection.findItem(name);
    }

    private NavigableList getSelectedItem() {
        if (null != currentSection)
            return currentSection.current;
        return null;
    }

    /**
     * Indexes the flat item list shared by all sections, so the index counts across sections in
     * the order items were added, bounded by itemCount.
     */
    private NavigableList getItemFromList(final int index) {
        if (0 > index || index >= itemCount)
            return null;

        if (null != sections)
            return (NavigableList) items.get(index);
        else
            return null;
    }

    private NavigableList findItemInList(final String name) {
        NavigableList item;
        NavigableList out = null;

        if (null == name || 0 == name.length())
            return null;

        for (int i = 0; i < itemCount; i++)
            if ((item = (NavigableList) items.get(i)).matchesName(name)) {
                out = item;
                break;
            }

        return out;
    }

    /**
     * Unlike getItemAt, does not pick a section when none is current; it returns null instead.
     */
    private NavigableList getCurrentItemAt(final int index) {
        if (null == currentSection)
            return null;

        return currentSection.getItemAt(index);
    }

    private NavigableList findCurrentItem(final String name) {
        if (null == currentSection)
            return null;

        return currentSection.findItem(name);
    }

    private int getItemCount() {
        if (!hasItems())
            return 0;
        return items.size();
    }

    private int getCurrentItemCount() {
        if (null != currentSection)
            return currentSection.getItemCount();
        return 0;
    }

    private List getItemList() {
        return items;
    }

    private String[] getItemNames() {
        final String[] names = new String[itemCount];
        for (int i = 0; i < itemCount; i++)
            names[i] = ((NavigableList) items.get(i)).name;
        return names;
    }

    /**
     * Option accessors work on the current section's current item; without one they return null.
     */
    private TrackInfo getFirstSubOption() {
        if (!hasSections())
            return null;
        if (null == currentSection)
            moveToFirstSection();
        NavigableList current = currentSection.current;
        if (null == current)
            return null;
        return current.first();
    }

    private TrackInfo getLastSubOption() {
        if (!hasSections())
            return null;
        if (null == currentSection)
            moveToFirstSection();
        NavigableList current = currentSection.current;
        if (null == current)
            return null;
        return current.last();
    }

    private TrackInfo getNextSubOption() {
        if (!hasSections())
            return null;
        if (null == currentSection)
            moveToFirstSection();
        NavigableList current = currentSection.current;
        // With no current item in MODE_CYCLE, the cursor first advances to the next item so the
        // option move has a starting point.
        if (null == current && itemMode == MODE_CYCLE)
            if ((current = getNextItem()) == null)
                return null;
        if (null == current)
            return null;
        TrackInfo option = current.next();
        
        // When the item has no further option in MODE_CYCLE, the cursor advances to the next item,
        // which may itself cross into another section under sectionMode, and that item's current
        // option is returned instead.
        if (null == option && itemMode == MODE_CYCLE) {
            getNextItem();
            if (null == currentSection.current)
                return null;
            return currentSection.current.current;
        }
        return option;
    }

    private TrackInfo getPreviousSubOption() {
        if (!hasSections())
            return null;
        if (null == currentSection)
            moveToFirstSection();
        NavigableList current = currentSection.current;
        // Same start-up step as getNextSubOption, moving backward.
        if (null == current && itemMode == MODE_CYCLE)
            if ((current = getPreviousItem()) == null)
                return null;
        if (null == current)
            return null;
        TrackInfo option = current.previous();

        if (null == option && itemMode == MODE_CYCLE) {
            getPreviousItem();
            if (null == currentSection.current)
                return null;
            return currentSection.current.current;
        }
        return option;
    }

    /**
     * Delegates to the item's select, whereas getSubOptionByIndex calls get; both take an index
     * within the current item's options.
     */
    private TrackInfo getSubOptionAt(final int index) {
        if (!hasSections())
            return null;
        if (null == currentSection)
            moveToFirstSection();
        NavigableList current = currentSection.current;
        if (null == current)
            return null;
        return current.select(index);
    }

    /**
     * The index is into the flat option list covering every item, numbered by addOption.
     */
    private TrackInfo getOptionFromList(final int index) {
        if (0 > index || index >= optionCount)
            return null;

        if (null != options)
            return (TrackInfo) options.get(index);
        else
            return null;
    }

    private TrackInfo getSubOptionByIndex(final int index) {
        if (!hasSections())
            return null;
        if (null == currentSection)
            moveToFirstSection();
        NavigableList current = currentSection.current;
        if (null == current)
            return null;
        return current.get(index);
    }

    private TrackInfo getCurrentOption() {
        if (null != currentSection) {
            NavigableList item = currentSection.current;
            if (null != item)
                return item.current;
        }
        return null;
    }

    private int getOptionCount() {
        if (!hasItems())
            return 0;
        return options.size();
    }

    private int getCurrentOptionCount() {
        if (null != currentSection) {
            NavigableList item = currentSection.current;
            if (null != item)
                return item.size();
        }
        return 0;
    }

    private List getOptionList() {
        return options;
    }

    /**
     * Gives the item the next global item number and the current itemMode, then registers it under
     * its section and in the flat list. Example: adding 3 items to one section and then 2 to
     * another numbers them 0 to 4.
     */
    private void addItem(final ItemSequence section, final NavigableList item) {
        if (null == items)
            items = new ArrayList();
        item.index = itemCount++;
        item.mode = itemMode;
        section.addItem(item);
        items.add(item);
    }

    /**
     * The option's level is its position in the flat option list, which getOptionFromList relies
     * on.
     */
    private void addOption(final NavigableList item, final TrackInfo option) {
        if (null == options)
            options = new ArrayList();
        option.level = optionCount++;
        item.add(option);
        options.add(option);
    }

    /**
     * level and order both receive the section's position; the section moves index sections by
     * level, so that equality must hold.
     */
    private void addSection(final ItemSequence section) {
        if (null == sections)
            sections = new ArrayList();
        section.level = sectionCount;
        section.order = sectionCount++;
        section.navigationMode = sectionMode;
        sections.add(section);
    }

    /**
     * Clears every node, drops the lists so the has checks report empty, and resets the counters
     * so numbering restarts at 0.
     */
    private void clear() {
        if (null != sections) {
            final int count0 = sections.size();
            for (int i = 0; i < count0; i++)
                ((ItemSequence) sections.get(i)).clear();
            sections.clear();
            sections = null;
        }
        if (null != items) {
            final int count0 = items.size();
            for (int i = 0; i < count0; i++)
                ((NavigableList) items.get(i)).clear();
            items.clear();
            items = null;
        }
        if (null != options) {
            final int count0 = options.size();
            for (int i = 0; i < count0; i++)
                ((TrackInfo) options.get(i)).clear();
            options.clear();
            options = null;
        }
        sectionCount = 0;
        itemCount = 0;
        optionCount = 0;

        if (null != currentSection)
            currentSection = null;
    }

    /**
     * Releases the structure when the navigator is finalized, then runs the inherited finalizer.
     */
    public final void finalize() throws Throwable {
        clear();
        super.finalize();
    }

    private boolean hasItems() {
        if (null == items)
            return false;
        return true;
    }

    private boolean hasSections() {
        if (null == sections)
            return false;
        return true;
    }

    private int getNavigationMode() {
        return navigationMode;
    }

    private void setNavigationMode(final int mode) {
        if (!isValidMode(mode))
            return;
        this.navigationMode = mode;
    }

    private int getItemMode() {
        return itemMode;
    }

    /**
     * Invalid modes are ignored; a valid mode is also pushed into every registered item so
     * existing items follow it.
     */
    private void setItemMode(final int itemMode) {
        if (!isValidMode(itemMode))
            return;
        this.itemMode = itemMode;
        int count = this.items.size();
        for (int i = 0; i < count; i++) {
            NavigableList item = (NavigableList) this.items.get(i);
            item.mode = itemMode;
        }
    }

    private int getSectionMode() {
        return sectionMode;
    }

    /**
     * Propagates a valid mode into each section's navigationMode field.
     */
    private void setSectionMode(final int sectionMode) {
        if (!isValidMode(sectionMode))
            return;
        this.sectionMode = sectionMode;
        int count = sections.size();
        for (int i = 0; i < count; i++) {
            ItemSequence series = (ItemSequence) sections.get(i);
            series.navigationMode = sectionMode;
        }
    }

    /**
     * Accepts 1 to 3, the values of MODE_SINGLE, MODE_DOUBLE and MODE_CYCLE.
     */
    private static boolean isValidMode(final int mode) {
        return !(1 > mode || mode > 3);
    }
}
