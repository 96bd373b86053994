/*
 * Holds five list references supplied once to the constructor; only the first can be read from
 * outside, through the public field or getFirstList, while the other four getters are private.
 */
package unnamed;

import java.util.List;

/**
 * Data Structre to hold bundles of lists.
 *
 */
public final class ListBundle {

    public List firstList;
    private List secondList;
    private List thirdList;
    private List fourthList;
    private List fifthList;

    public ListBundle(List list1, List list2, List list3, List list4, List list5) {
        this.firstList = list1;
        this.secondList = list2;
        this.thirdList = list3;
        this.fourthList = list4;
        this.fifthList = list5;
    }

    /**
     * Drops the first four references but keeps fifthList; the lists themselves are not emptied,
     * so any other holder of them still sees their contents.
     */
    public final void clearLists() {
        this.firstList = null;
        this.secondList = null;
        this.thirdList = null;
        this.fourthList = null;
    }

    public final List getFirstList() {
        return this.firstList;
    }

    private List getSecondList() {
        return this.secondList;
    }

    private List getThirdList() {
        return this.thirdList;
    }

    private List getFourthList() {
        return this.fourthList;
    }

    private List getFifthList() {
        return this.fifthList;
    }
}
