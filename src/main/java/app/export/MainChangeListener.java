package app.export;

public final class MainChangeListener implements io.realm.i0_2 {

    public final RealmOpenHandler owner;
    public final int mode;

    public MainChangeListener(RealmOpenHandler owner, final int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void a(Object obj) {
        switch (mode) {
            case 0 -> {
                System.out.println("** main mTravels changed **");
                owner.activity.loadTravels();
                owner.activity.mAdapter.notifyDataSetChanged();
            }
            case 1 -> {
                System.out.println("** main mTravelsInFolder changed **");
                owner.activity.loadTravels();
                owner.activity.mAdapter.notifyDataSetChanged();
            }
            case 2 -> {
                System.out.println("** main mTravels changed **");
                owner.activity.loadTravels();
                owner.activity.mAdapter.notifyDataSetChanged();
            }
            default -> {
                System.out.println("** main mTravelsInFolder changed **");
                owner.activity.loadTravels();
                owner.activity.mAdapter.notifyDataSetChanged();
            }
        }

    }
}
