package app.export;

import android.content.DialogInterface;

import com.selnoren.exnote.travel.model.Category;
import app.shape.TravelDbUtils;

import app.category.CategoryEditHost;

import java.util.ArrayList;

/**
 * The constructor ignores its int argument; the copies go into the list it is given.
 */
public final class ExportTravelsClickListener implements DialogInterface.OnClickListener {
  public final CategoryEditHost owner;
  public final ArrayList list;

  public ExportTravelsClickListener(CategoryEditHost categoryEditHost, int i, ArrayList arrayList) {
    this.owner = categoryEditHost;
    this.list = arrayList;
  }

  @Override // android.content.DialogInterface.OnClickListener
  public final void onClick(DialogInterface dialogInterface, int i) {
    // Every Category stored in the realm opened with TravelDbUtils' configuration is copied field
    // by field into a new Category object, added to the constructor's list.
    io.realm.Realm realm = io.realm.Realm.getInstance(TravelDbUtils.getConfiguration());
    io.realm.RealmResults results = realm.where(Category.class).findAll();
    ArrayList arrayList = this.list;
    java.util.Iterator it = results.iterator();
    while (it.hasNext()) {
      Category category = (Category) it.next();
      Category category2 = new Category();
      category2.set_id(category.get_id());
      category2.setName(category.getName());
      category2.setOrderNo(category.getOrderNo());
      category2.setIcon(category.getIcon());
      category2.setOrderNo(category.getOrderNo());
      category2.setColor(category.getColor());
      arrayList.add(category2);
    }
    realm.close();
  }
}
