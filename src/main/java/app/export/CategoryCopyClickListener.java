package app.export;

import android.content.DialogInterface;

import com.selnoren.exnote.travel.model.Category;
import app.shape.TravelDbUtils;

import app.category.CategoryEditHost;

import java.util.ArrayList;

/**
 * The constructor ignores its int argument; the copies go into the list it is given.
 */
public final class CategoryCopyClickListener implements DialogInterface.OnClickListener {
  public final CategoryEditHost owner;
  public final ArrayList list;

  public CategoryCopyClickListener(CategoryEditHost owner, int kind, ArrayList list) {
    this.owner = owner;
    this.list = list;
  }

  @Override // android.content.DialogInterface.OnClickListener
  public final void onClick(DialogInterface dialogInterface, int i) {
    // Every Category stored in the realm opened with TravelDbUtils' configuration is copied field
    // by field into a new Category object, added to the constructor's list.
    io.realm.Realm realm = io.realm.Realm.getInstance(TravelDbUtils.getConfiguration());
    io.realm.RealmResults results = realm.where(Category.class).findAll();
    java.util.Iterator it = results.iterator();
    while (it.hasNext()) {
      Category category = (Category) it.next();
      Category copy = new Category();
      copy.set_id(category.get_id());
      copy.setName(category.getName());
      copy.setOrderNo(category.getOrderNo());
      copy.setIcon(category.getIcon());
      copy.setOrderNo(category.getOrderNo());
      copy.setColor(category.getColor());
      this.list.add(copy);
    }
    realm.close();
  }
}
