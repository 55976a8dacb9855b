/*
 * Realm change listener that reaches the main activity through a RealmOpenHandler. On any change
 * it rebuilds the activity's sections and redraws the section adapter. The mode only picks the
 * line printed to standard output: modes 0 and 2 name mTravels, while 1 and any other mode name
 * mTravelsInFolder.
 */
package app.export;

public final class MainChangeListener implements io.realm.RealmChangeListener {

    /**
     * Dereferenced on each change through owner.activity, so the owner's activity must be set
     * before a change arrives.
     */
    public final RealmOpenHandler owner;
    public final int mode;

    public MainChangeListener(RealmOpenHandler owner, final int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onChange(Object obj) {
        switch (mode) {
            case 0 -> {
                System.out.println("** main mTravels changed **");
                // Sections are rebuilt before notifyDataSetChanged in every mode.
                owner.activity.refreshSections();
                owner.activity.travelSectionAdapter.notifyDataSetChanged();
            }
            case 1 -> {
                System.out.println("** main mTravelsInFolder changed **");
                owner.activity.refreshSections();
                owner.activity.travelSectionAdapter.notifyDataSetChanged();
            }
            case 2 -> {
                System.out.println("** main mTravels changed **");
                owner.activity.refreshSections();
                owner.activity.travelSectionAdapter.notifyDataSetChanged();
            }
            default -> {
                System.out.println("** main mTravelsInFolder changed **");
                owner.activity.refreshSections();
                owner.activity.travelSectionAdapter.notifyDataSetChanged();
            }
        }

    }
}
