package app.export;

import android.content.DialogInterface;

import com.selnoren.exnote.travel.model.Category;
import app.shape.TravelDbUtils;

import app.category.CategoryEditHost;

import java.util.ArrayList;

/**
 * The constructor ignores its int and list arguments.
 */
public final class ExportTravelsClickListener implements DialogInterface.OnClickListener {
  public final CategoryEditHost owner;

  public ExportTravelsClickListener(CategoryEditHost categoryEditHost, int i, ArrayList arrayList) {
    this.owner = categoryEditHost;
  }

  @Override // android.content.DialogInterface.OnClickListener
  public final void onClick(DialogInterface dialogInterface, int i) {
    // Every Category stored in the realm opened with TravelDbUtils' configuration is copied field
    // by field into a new Category object.
    io.realm.RealmResults results = io.realm.Realm.getInstance(TravelDbUtils.getConfiguration()).where(Category.class).findAll();
    ArrayList arrayList = new ArrayList();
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
  }
}
