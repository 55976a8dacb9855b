/*
 * Adapts a flat list of spending items for a ListView in which some entries are section headers
 * with two text lines and the rest are spending rows. `getView` inflates or reuses a row per item
 * type, keeps the looked-up child views in a holder stored as the row's tag, and fills a spending
 * row with the formatted amount, the name, a card icon and a photo or category icon loaded through
 * Glide. Tapping the amount label toggles it between the budget currency and the home currency.
 * The label's tag (0 or 1) records which currency it shows, and `getView` resets that tag to 0 on
 * every bind.
 */
package com.selnoren.exnote.travel;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.selnoren.exnote.travel.data.Budget;
import com.selnoren.exnote.travel.data.Spending;
import com.selnoren.exnote.travel.data.SpendingItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;

public class SpendingItemAdapter extends ArrayAdapter<SpendingItem> {
	
	private ArrayList<SpendingItem> mDatas;

	private LayoutInflater mInflater;
    private Activity mActivity;

	public SpendingItemAdapter(Context context, int textViewResourceId, ArrayList<SpendingItem> objects) {
		super(context, textViewResourceId, objects);
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mActivity = (Activity) context;
		mDatas = objects;
		
	}

	@Override
	public boolean isEnabled(int position) {
		// Header rows return false here, so the list does not treat them as clickable or
		// selectable.
		SpendingItem item = mDatas.get(position);
		// type 1 is a section header
		if (item.getType() == SpendingItem.TYPE_HEADER) {
			return false;
		} else {
			return true;
		}
	}
	
	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public int getViewTypeCount() {		
		// Two layouts are recycled separately; `getItemViewType` returns the item's type, so
		// header and spending rows are only handed back views of their own kind.
		return 2;
	}
	
	@Override
	public int getItemViewType(int position) {
		SpendingItem item = mDatas.get(position);
		return item.getType();
	}
	
	@Override
	public SpendingItem getItem(int position) {		
		SpendingItem item = mDatas.get(position);
		return item;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SpendingItem item = mDatas.get(position);
		ViewHolder viewHolder = null;
		ViewHeaderHolder viewHeaderHolder = null;
		
		// A fresh view is inflated only when none is recycled; the holder goes into the view's tag
		// so later binds skip the `findViewById` lookups.
		if(convertView == null) {
			
			if (item.getType() == SpendingItem.TYPE_HEADER) {
					convertView = mInflater.inflate(R.layout.item_list_header, parent, false);
					viewHeaderHolder = new ViewHeaderHolder();
					viewHeaderHolder.textView = (TextView)convertView.findViewById(R.id.lblListHeader);
					viewHeaderHolder.textViewDetail = (TextView)convertView.findViewById(R.id.lblListHeaderDetail);
					convertView.setTag(viewHeaderHolder);
			} else {
					convertView = mInflater.inflate(R.layout.item_spending, parent, false);
				
					viewHolder = new ViewHolder();
					viewHolder.imgvCardIcon = (ImageView) convertView.findViewById(R.id.imgvSpendingTypeCardIcon);
					viewHolder.imgvCateIcon = (ImageView) convertView.findViewById(R.id.imgvCateIcon);
					viewHolder.imgvPhoto = (ImageView) convertView.findViewById(R.id.imgvPhoto);
                    viewHolder.imgvCircleMask = (ImageView) convertView.findViewById(R.id.imgvCircleMask);
					viewHolder.lblSpendingMoney = (TextView) convertView.findViewById(R.id.lblSpendingMoney);
					viewHolder.lblSpendingName = (TextView)convertView.findViewById(R.id.lblSpendingName);

					// The listener is attached only when the view is inflated. It reads the view's
					// tag at click time, so it acts on whatever spending the recycled row
					// currently shows rather than on the position captured here.
					viewHolder.lblSpendingMoney.setOnClickListener(new textViewClickListener(position, convertView));
					
                    // The grey filter is applied once per inflated view and stays on the category
                    // icon through every later rebind.
                    viewHolder.imgvCateIcon.setColorFilter(Color.parseColor("#cfcfcf"));
					convertView.setTag(viewHolder);
			}
			
		} else {			
			// Casting the tag is sound because a recycled view always comes from the same view
			// type, whose holder class matches the item's type.
			if (item.getType() == SpendingItem.TYPE_HEADER) {
				viewHeaderHolder = (ViewHeaderHolder) convertView.getTag();
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
		}
		
		if (item.getType() == SpendingItem.TYPE_HEADER) {
			viewHeaderHolder.textView.setText(item.getHeaderString1());
			viewHeaderHolder.textViewDetail.setText(item.getHeaderString2());
		} else {
			
			Spending spending = item.getSpending();
			viewHolder.item = spending;
			viewHolder.position = position;
			
			// The amount uses the currency format of the budget's locale.
			NumberFormat nf = NumberFormat.getCurrencyInstance(spending.getBudget().getErBudgetLocale());
			String valueString = "";
			
			// Income is shown as the absolute value with a "+ " prefix, so a stored sign never
			// appears. An expense is formatted as stored.
			if (spending.isIncome()) {
				double value = Math.abs(spending.getSpendingMoney());
				valueString = nf.format(value);
				valueString = "+ " + valueString;
			} else {
				valueString = nf.format(spending.getSpendingMoney());
			}
			
			viewHolder.lblSpendingMoney.setText(valueString);
			// the label shows the budget currency again, so reset the toggle state
			viewHolder.lblSpendingMoney.setTag(0);
			viewHolder.lblSpendingName.setText(spending.getItemName());
			
			// An empty or null item name falls back to the category name, so the row never shows a
			// blank title.
			if (spending.getItemName() == null || spending.getItemName().equals("")) {
				viewHolder.lblSpendingName.setText(spending.getCategory().getName());
			}
			
			// The card icon is hidden only for cash spendings; every other spending type shows it.
			if (spending.getSpendingType() == Spending.SPENDING_TYPE_CASH) {
				viewHolder.imgvCardIcon.setVisibility(View.GONE);
			} else {
				viewHolder.imgvCardIcon.setVisibility(View.VISIBLE);
			}
			
			if (spending.getPhotoFilename() == null) {
				viewHolder.imgvCateIcon.setImageResource(Common.getResId(mActivity.getApplicationContext(), spending.getCategory().getIconName()));
                // A photo still loading for the row this view showed before must not land here.
                Glide.with(mActivity).clear(viewHolder.imgvPhoto);
                viewHolder.imgvPhoto.setImageURI(null);
                viewHolder.imgvPhoto.setImageBitmap(null);
                viewHolder.imgvCircleMask.setVisibility(View.INVISIBLE);

			} else {
                // When a photo exists, the category icon is cleared and the circle mask is shown
                // over the photo.
                viewHolder.imgvCateIcon.setImageURI(null);
                viewHolder.imgvCircleMask.setVisibility(View.VISIBLE);

                // Any filename containing "http" is loaded by Glide as a remote URL; anything else
                // is treated as a local file path.
                if (spending.getPhotoFilename().contains("http")) {
                    Glide.with(mActivity)
                            .load(spending.getPhotoFilename())
                            .centerCrop()
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .into(viewHolder.imgvPhoto);
                } else {
                    File file = new File(spending.getPhotoFilename());
                    // When the local file is gone, the filename is cleared and saved through
                    // `updatePhotoData`, so later binds of this spending take the category-icon
                    // branch.
                    if(!file.exists()) {
                        spending.setPhotoFilename(null);
                        spending.updatePhotoData(mActivity);
                        Glide.with(mActivity).clear(viewHolder.imgvPhoto);
                        viewHolder.imgvCircleMask.setVisibility(View.INVISIBLE);
                    } else {
                        Glide.with(mActivity)
                                .load(spending.getPhotoFilename())
                                .centerCrop()
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .into(viewHolder.imgvPhoto);

                        viewHolder.imgvPhoto.invalidate();
                    }
                }
			 
			}
		}
		
		return convertView;
	}

	private Bitmap saveThumbnail(String filepath, String thumbFilepath, int size) {
		Bitmap output = null;
		
		if (filepath == null) {
			output = null;
		} else {
			try {
				BitmapFactory.Options bmOptions = new BitmapFactory.Options();
				bmOptions.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(filepath, bmOptions);				
				int photoW = bmOptions.outWidth;
				int photoH = bmOptions.outHeight;
				
				int scaleFactor = Math.min(photoW/size, photoH/size);
				
				bmOptions.inJustDecodeBounds = false;
				bmOptions.inSampleSize = scaleFactor;
				
				output = BitmapFactory.decodeFile(filepath, bmOptions);
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			try {
				
				File imgFile = new File(thumbFilepath);
			    FileOutputStream fout = new FileOutputStream(imgFile);
			    
                output.compress(Bitmap.CompressFormat.JPEG, 80, fout);
                fout.close();
                    
            } catch (IOException e) {
            	e.printStackTrace();
            }
			
			
		}
					
		return output; 
	}
	
	static class ViewHolder {
		Spending item;
		ImageView imgvCardIcon;
		ImageView imgvCateIcon;
		ImageView imgvPhoto;
        ImageView imgvCircleMask;
		TextView lblSpendingMoney;
		TextView lblSpendingName;
		int position;
	}
	
	static class ViewHeaderHolder {
		TextView textView;
		TextView textViewDetail;
	}
	
	/**
	 * Handles taps on the amount label of one spending row. It holds the row view so it can read
	 * the row's current holder when clicked.
	 */
	class textViewClickListener implements View.OnClickListener {
		
		int position;
		View view;
		
		public textViewClickListener(int pos, View convertView) {
			this.position = pos;
			this.view = convertView;
		}
		
		@Override
		public void onClick(View v) {
			
			ViewHolder viewHolder = (ViewHolder) view.getTag();
			Spending spending = viewHolder.item;
			
			Budget b = spending.getBudget();
			Currency currencyHome = Currency.getInstance(b.getErHomeLocale());
			Currency currencyBudget = Currency.getInstance(b.getErBudgetLocale());
			
			// The label toggles only when the home and budget currency codes differ; with equal
			// codes a tap changes nothing.
			if (!currencyHome.getCurrencyCode().equals(currencyBudget.getCurrencyCode())) {
				NumberFormat homeNF = NumberFormat.getCurrencyInstance(b.getErHomeLocale());
				NumberFormat budgetNF = NumberFormat.getCurrencyInstance(b.getErBudgetLocale());
				String valueString = "";    
				Integer changed = (Integer) viewHolder.lblSpendingMoney.getTag();
				double value = Math.abs(spending.getSpendingMoney());
				
				// A label whose tag was never set counts as showing the budget currency.
				if (changed == null) 
					changed=0;
				
				// toggle between the budget currency and the home currency
				if (changed > 0) {
					if (spending.isIncome()) {
						valueString = budgetNF.format(value);
						valueString = "+ " + valueString;
					} else {
						valueString = budgetNF.format(spending.getSpendingMoney());
					}
					
					viewHolder.lblSpendingMoney.setText(valueString);
					viewHolder.lblSpendingMoney.setTag(0);
				} else {
					double dm = 0;
					double ds = 0;
					// The absolute amount is divided by the budget-side rate and multiplied by the
					// home-side rate, e.g. 5000 with a budget value of 1000 and a home value of 1
					// gives 5.0.
					dm = value / b.getErBudgetValue();
					ds = dm * b.getErHomeValue();
					
					if (Common.isProUpgrade(mActivity)) {	
						if (spending.isIncome()) {
							valueString = "+ " + homeNF.format(ds);
						} else {
							valueString = homeNF.format(ds);
						}						
						viewHolder.lblSpendingMoney.setText(valueString);						
					} else {
						// non-pro users see the converted amount masked
						String strValue = homeNF.format(ds);
						// Every digit of the formatted home amount becomes '*', so the symbol and
						// separators stay visible but the number is hidden.
						strValue = strValue.replaceAll("[0-9]", "*");
						
						if (spending.isIncome()) {
							viewHolder.lblSpendingMoney.setText("+ " + strValue);
						} else {
							viewHolder.lblSpendingMoney.setText(strValue);
						}
						
					}
					
					// Tag 1 marks the label as showing the home currency, so the next tap restores
					// the budget amount.
					viewHolder.lblSpendingMoney.setTag(1);
				}		
			}
		}
		
	}


}
