/*
 * Checks the category rows the data layer seeds into a fresh database, and that categories and
 * spendings read back their stored values, using the application context under Robolectric.
 */
package com.selnoren.exnote.travel;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Color;

import com.selnoren.exnote.travel.data.Category;
import com.selnoren.exnote.travel.data.Spending;

import java.util.ArrayList;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {

	@Test
	public void newDatabaseHasTheFiveSeededCategories() {
		Context context = RuntimeEnvironment.getApplication();
		ArrayList<Category> categories = Category.getCategories(context);

		// the five stored rows in order_no order, then the in-memory "etc"
		String[] names = { "meal", "shopping", "sightseeing", "transport", "lodge" };
		String[] icons = { "ic_category_food", "ic_category_shopping", "ic_category_sightseeing",
				"ic_category_transport", "ic_category_lodge" };
		int[] nameIds = { R.string.meal, R.string.shopping, R.string.sightseeing, R.string.transport, R.string.lodge };
		// Five stored rows plus one more entry, so the size is one more than the names array.
		assertEquals(names.length + 1, categories.size());
		for (int i = 0; i < names.length; i++) {
			// Names are compared with the localized strings, and orders must run from 1 to 5.
			assertEquals(names[i], context.getString(nameIds[i]), categories.get(i).getName());
			assertEquals(names[i], icons[i], categories.get(i).getIconName());
			assertEquals(names[i], i + 1, categories.get(i).getOrder());
		}
		assertEquals("ic_category_etc", categories.get(names.length).getIconName());
	}

	@Test
	public void aNewCategoryIsOrderedByTheCountAndASpendingsCategoryKeepsItsColour() {
		Context context = RuntimeEnvironment.getApplication();
		// addNew returns the new category's number; its order is found by scanning the list for
		// that number, and -1 remains only if the number is absent.
		int no = Category.addNew(context);
		int order = -1;
		for (Category category : Category.getCategories(context))
			if (category.getNo() == no) order = category.getOrder();
		// With five seeded rows the new category gets order 5, the count of rows before it.
		assertEquals(5, order);

		Spending spending = Spending.getSpending(context, Spending.addNew(context, 1, new Date()));
		// Category number 1 must be meal, whose colour is expected below.
		spending.setCategoryNo(1);
		spending.updateData(context);

		// The meal colour parsed from its hex string must come back the same whether the spending
		// is read alone or through getSpendings.
		int meal = Color.parseColor("#f8d24c");
		assertEquals(meal, Spending.getSpending(context, spending.getNo()).getCategory().getColor());
		assertEquals(meal, Spending.getSpendings(context, 1, 0, true).get(0).getCategory().getColor());
	}
}
