package app.export;

import android.content.DialogInterface;

import app.model.Category;
import app.shape.TravelDbUtils;

import editor.CategoryEditHost;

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
    io.realm.v0_2 results = io.realm.w_2.d0(TravelDbUtils.getConfiguration()).h0(Category.class).c();
    ArrayList arrayList = new ArrayList();
    io.realm.internal.w_2 it = new io.realm.r_2(results);
    while (it.hasNext()) {
      Category category = (Category) it.next();
      Category category2 = new Category();
      category2.setName(category.getName());
      category2.setAccent(category.getAccent());
      category2.setOrder(category.getOrder());
      category2.setStyle(category.getStyle());
      category2.setOrder(category.getOrder());
      category2.setColorValue(category.getColorValue());
      arrayList.add(category2);
    }
  }
}
