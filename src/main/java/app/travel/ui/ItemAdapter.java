/*
 * Binds one of eight row layouts, chosen once by the viewType given to the constructor: backup
 * files (0), transaction date and amount rows (1), budgets with an add-currency footer (2), budget
 * rows in the dialog layout read through RealmResults (3), category settings (4), flags from
 * country codes (5), travel settings (6), and expense rows for any other value.
 * onCreateViewHolder, getItemCount and onBindViewHolder all switch on that mode field.
 * getItemViewType varies only in mode 2, where the extra last position maps to the footer. The
 * context field is shared state: several create branches overwrite it from the parent, and
 * binding, StoreDialogListener and download callbacks read it back, casting it to Activity where
 * an activity is needed.
 */
package app.travel.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.selnoren.exnote.travel.Common;
import com.selnoren.exnote.travel.R;

import app.backup.DatedRecord;
import tasks.TaskListener;
import com.selnoren.exnote.travel.model.Transaction;
import com.selnoren.exnote.travel.model.Category;
import com.selnoren.exnote.travel.model.Photo;
import com.selnoren.exnote.travel.model.Travel;
import com.selnoren.exnote.travel.model.Budget;

import io.realm.RealmResults;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Currency;
import java.util.Locale;

public final class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	/**
	 * Raw list whose element type depends on the mode: DatedRecord, Transaction, Budget, Category,
	 * String country codes or Travel. In mode 3 it must be a RealmResults.
	 */
	public final AbstractList items;
	/**
	 * Not final because the second constructor leaves it null, and onCreateViewHolder reassigns it
	 * from the parent in modes 0, 1, 4, 6 and the default.
	 */
	public Context context;
	public final Object extra;
	/**
	 * Mode that picks the layout, the holder type and the binding for every row. It is fixed for
	 * the adapter's life.
	 */
	public final int viewType;

	public ItemAdapter(Context context, AbstractList items, Object extra, int viewType) {
		this.viewType = viewType;
		this.context = context;
		this.items = items;
		this.extra = extra;
	}

	/**
	 * Leaves context null until onCreateViewHolder assigns it. Modes 2, 3 and 5 read context
	 * without assigning it, so those modes need the first constructor.
	 */
	public ItemAdapter(ArrayList items, Object extra, int viewType) {
		this.viewType = viewType;
		this.items = items;
		this.extra = extra;
	}

	/**
	 * Only mode 2 has two item types: 0 for a budget and 1 for the footer at position
	 * items.size(). With three budgets, positions 0 to 2 give 0 and position 3 gives 1.
	 */
	@Override
	public final int getItemViewType(int position) {
		switch (viewType) {
			case 2:
				// A position past the last budget is the footer
				return position == items.size() ? 1 : 0;
			default:
				return 0;
		}
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder holder;
		// The switch reads the mode field. The viewType parameter shadows that field and is read
		// only in mode 2, to tell the footer from a budget row.
		switch (this.viewType) {
			case 0:
				context = parent.getContext();
				View view = LayoutInflater.from(context).inflate(R.layout.item_backup_file, parent, false);
				holder = new BackupFileHolder(this, view);
				break;
			case 1:
				context = parent.getContext();
				View amountView = LayoutInflater.from(context)
				        .inflate(R.layout.item_budget_amount, parent, false);
				holder = new BudgetAmountHolder(this, amountView);
				break;
			case 2:
				if (viewType == 1) {
					View addButtonView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_budget_footer, parent, false);
					holder = new AddCurrencyViewHolder(this, addButtonView);
				}
				else {
					View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_budget, parent, false);
					holder = new BudgetViewHolder(this, itemView);
				}
				break;
			case 3:
				View dialogView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_budget_dialog, parent, false);
				holder = new CurrencyViewHolder(this, dialogView);
				break;
			case 4:
				context = parent.getContext();
				View categoryView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_setting, parent, false);
				holder = new CategoryItemHolder(this, categoryView);
				CategoryItemHolder cateHolder = (CategoryItemHolder) holder;
				// The touch listener is attached once per holder at creation, not on every bind.
				// ReorderTouchListener kind 0 receives this adapter and the category holder.
				cateHolder.reorderHandle.setOnTouchListener(new ReorderTouchListener(this, cateHolder, 0));
				break;
			case 5:
				View flagView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_flag, parent, false);
				holder = new TravelImageHolder(this, flagView);
				break;
			case 6:
				context = parent.getContext();
				View travelView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_setting, parent, false);
				holder = new TravelItemHolder(this, travelView);
				TravelItemHolder travelHolder = (TravelItemHolder) holder;
				travelHolder.reorderHandle.setOnTouchListener(new ReorderTouchListener(this, travelHolder, 1));
				break;
			default:
				// The cast requires the parent's context to be an Activity, or a
				// ClassCastException follows. The photo code in the default binding casts context
				// the same way.
				context = (Activity) parent.getContext();
				View transactionView = LayoutInflater.from(context).inflate(R.layout.item_transaction, parent, false);
				holder = new TransactionViewHolder(this, transactionView);
				break;
		}
		return holder;
	}

	/**
	 * Every mode counts the list directly except two. Mode 2 adds one for the footer, and mode 3
	 * reads the size through RealmResults.
	 */
	@Override
	public final int getItemCount() {
		switch (viewType) {
			case 0:
				return items.size();
			case 1:
				return items.size();
			case 2:
				return items.size() + 1; // the budgets and the "add currency" footer
			case 3:
				// Mode 3 reads the list through RealmResults: size() gives the count and get() the item.
				return ((RealmResults) items).size();
			case 4:
				return items.size();
			case 5:
				return items.size();
			case 6:
				return items.size();
			default:
				return items.size();
		}
	}

	/**
	 * Each case casts the item and holder to the types its mode expects. It stores the bound
	 * object on the holder before filling views, so listeners given the holder can read the
	 * current row.
	 */
	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		String str;
		Context ctx;
		int imgRes;

		switch (viewType) {
			case 0: {
				final BackupFileHolder holder = (BackupFileHolder) viewHolder;
				final DatedRecord item = (DatedRecord) items.get(position);
				holder.item = item;

				// The size is shown with 1024-based units and two decimals.
				// For example, 1536 gives "1.50 KB" and 3145728 gives "3.00 MB". A value of
				// 1099511627776 or more leaves the text empty.
				long sizeLong = item.size;
				String sizeStr = "";
				float size = sizeLong;
				NumberFormat numberFormat = new DecimalFormat("0.00");
				// Values under one KB still use KB, so 512 bytes gives 0.50 KB.
				if (size < 1048576L) {
					sizeStr = numberFormat.format(size / 1024F) + " KB";
				}
				else if (size < 1073741824L) {
					sizeStr = numberFormat.format(size / 1048576F) + " MB";
				}
				else if (size < 1099511627776L) {
					sizeStr = numberFormat.format(size / 1073741824F) + " GB";
				}

				String title = item.name;
				holder.title.setText(title);
				holder.subtitle.setText(sizeStr);

				// The dot marks files from the last two hours
				Calendar cal = Calendar.getInstance();
				// The cutoff is two hours before now. For a file stamped 13:00, a bind at 14:30
				// gives a cutoff of 12:30, which is not after the stamp, so the dot shows. A bind
				// at 15:30 gives 13:30, which is after it, so the dot is removed with GONE.
				cal.add(Calendar.HOUR_OF_DAY, -2);
				boolean isOld = cal.getTime().after(item.date);
				holder.circle.setVisibility(isOld ? View.GONE : View.VISIBLE);
				break;
			}
			case 1: {
				final BudgetAmountHolder holder = (BudgetAmountHolder) viewHolder;
				final Transaction transaction = (Transaction) items.get(position);
				holder.item = transaction;

				ctx = Common.getAppContext();
				str = Common.getDateTimeString(ctx, transaction.getTransactionDate(), transaction.getTimezone(), 1);
				Double amt = transaction.getAmount();
				Budget budget = transaction.getTempBudget();
				String formatted = Common.getAmountString(amt, budget);
				holder.title.setText(str);
				holder.amount.setText(formatted);
				break;
			}
			case 2: {
				// The footer position has no budget and is left as it was created.
				if (position >= items.size()) {
					break;
				}
				final Budget budget = (Budget) items.get(position);
				final BudgetViewHolder holder = (BudgetViewHolder) viewHolder;
				holder.budget = budget;
				// A null budget leaves holder.budget null and the row's views as they were.
				if (budget == null) {
					break;
				}
				final int budgetType = budget.getType();

				String budgetName;
				String typeLabel = "";
				// Type 1 gets the cash icon and label, type 2 the card icon and label, and any
				// other type the wallet icon with an empty label.
				if (budgetType == 1) {
					holder.imgIcon.setImageResource(R.drawable.ic_cash);
					typeLabel = context.getString(R.string.cash);
				}
				else if (budgetType == 2) {
					holder.imgIcon.setImageResource(R.drawable.ic_card);
					typeLabel = context.getString(R.string.card);
				}
				else {
					holder.imgIcon.setImageResource(R.drawable.ic_wallet);
				}

				budgetName = budget.getName();
				// Without a name, the title falls back to the code, a space and the cash or
				// card label. Other types get the code and a trailing space.
				if (budgetName == null || budgetName.length() <= 0) {
					str = budget.getCurrencyCode() + " " + typeLabel;
				}
				else {
					str = budgetName;
				}
				holder.titleText.setText(str);

				double spentAmount = budget.getTempSpent();
				double budgetAmount = budget.getTempAmount();
				double remainingAmount = budget.getTempRemaining();
				// getCurrencyCode must be an ISO 4217 code here, since Currency.getInstance throws
				// IllegalArgumentException otherwise.
				Currency budgetCurrency = Currency.getInstance(budget.getCurrencyCode());
				NumberFormat amountFormat = NumberFormat.getCurrencyInstance();
				amountFormat.setCurrency(budgetCurrency);
				String budgetText = amountFormat.format(budgetAmount);
				TextView valueText = holder.valueText;
				valueText.setText(budgetText);
				double ratio;
				// A zero budget gives a ratio of 0 instead of dividing by zero. Otherwise spent 75
				// of 200 gives 0.375, shown as 37.5% in the default locale.
				if (budgetAmount == 0.0) {
					ratio = 0.0;
				}
				else {
					ratio = spentAmount / budgetAmount;
				}
				String percentText = String.format(Locale.getDefault(), "%.1f%%", 100.0 * ratio);
				TextView progressText = holder.progressText;
				progressText.setText(percentText);

				// A global layout listener runs after the layout pass, when progressBarLayout has
				// its size. It receives the ratio and the remainder.
				ViewTreeObserver observer = holder.progressBarLayout.getViewTreeObserver();
				ProgressBarLayoutListener progressListener = new ProgressBarLayoutListener(holder, ratio, remainingAmount);
				observer.addOnGlobalLayoutListener(progressListener);

				StringBuilder spentStrBuilder = new StringBuilder();
				String formattedSpent = amountFormat.format(spentAmount);
				spentStrBuilder.append(formattedSpent).append(" ").append(context.getString(R.string.spent));
				holder.spentText.setText(spentStrBuilder.toString());
				// Premium state decides whether home-currency conversions appear under the spent
				// and remaining texts.
				boolean isPremium = Common.isProUpgrade(context);

				final TextView spentConvertedView = holder.spentConvertedText;
				final TextView remainingConvertedView = holder.remainingConvertedText;
				// The converted texts default to GONE and become visible only for premium.
				int convertedVis = View.GONE;
				if (isPremium) {
					String spentConverted = Common.getHomeAmountString(spentAmount, budget);
					String remainingConverted = Common.getHomeAmountString(remainingAmount, budget);
					spentConvertedView.setText(spentConverted);
					remainingConvertedView.setText(remainingConverted);
					convertedVis = View.VISIBLE;
				}
				spentConvertedView.setVisibility(convertedVis);
				remainingConvertedView.setVisibility(convertedVis);

				TextView remainingText = holder.remainingText;
				String remainingStr;
				// A negative remainder turns the percentage badge pink and the remainder text red,
				// and shows the absolute value. A remainder of -20 is formatted as 20 followed by
				// the overspent label.
				if (remainingAmount < 0.0) {
					progressText.setBackground(this.context.getDrawable(R.drawable.shape_rounded_rect_bar_pink));
					progressText.setTextColor(this.context.getResources().getColor(R.color.colorWhite));
					remainingText.setTextColor(this.context.getResources().getColor(R.color.colorRed));
					remainingStr = new StringBuilder(amountFormat.format(Math.abs(remainingAmount))).append(" ")
					        .append(this.context.getString(R.string.overspent)).toString();
				}
				else {
					progressText.setBackground(this.context.getDrawable(R.drawable.shape_rounded_rect_bar_blue));
					progressText.setTextColor(this.context.getResources().getColor(R.color.colorWhite));
					remainingText.setTextColor(this.context.getResources().getColor(R.color.colorBlack));
					remainingStr = new StringBuilder(amountFormat.format(remainingAmount)).append(" ")
					        .append(this.context.getString(R.string.remaining)).toString();
				}
				remainingText.setText(remainingStr);
				// For premium, this replaces the converted remainder set above with the converted
				// absolute value, in the same colour as remainingText.
				if (isPremium) {
					String remainingAbsConverted = Common.getHomeAmountString(Math.abs(remainingAmount), budget);
					remainingConvertedView.setTextColor(remainingText.getCurrentTextColor());
					remainingConvertedView.setText(remainingAbsConverted);
				}

				View statusView = holder.statusLayout;
				View statusConverted = holder.convertedLayout;
				// With nothing spent and no budget, the status keeps its space but is hidden.
				// Spending with no budget hides only the remainder texts.
				if (spentAmount == 0.0 && budgetAmount == 0.0) {
					statusView.setVisibility(View.INVISIBLE);
					statusConverted.setVisibility(View.GONE);
				}
				else if (spentAmount != 0.0 && budgetAmount == 0.0) {
					remainingText.setVisibility(View.INVISIBLE);
					remainingConvertedView.setVisibility(View.INVISIBLE);
					statusView.setVisibility(View.VISIBLE);
					statusConverted.setVisibility(isPremium && !budget.getHomeCurrencyCode().equals(budget.getCurrencyCode()) ? View.VISIBLE : View.GONE);
				}
				else {
					remainingText.setVisibility(View.VISIBLE);
					remainingConvertedView.setVisibility(View.VISIBLE);
					statusView.setVisibility(View.VISIBLE);
					// The converted line shows only for premium, and only when the home currency
					// differs from the budget currency.
					if (isPremium && !budget.getHomeCurrencyCode().equals(budget.getCurrencyCode())) {
						statusConverted.setVisibility(View.VISIBLE);
					}
					else {
						statusConverted.setVisibility(View.GONE);
					}
				}
				break;
			}
			case 3: {
				// In mode 3 rows come from RealmResults.get, and a null row leaves the holder unbound.
				final Budget budget = (Budget) ((RealmResults) items).get(position);
				final CurrencyViewHolder holder = (CurrencyViewHolder) viewHolder;
				holder.budget = budget;
				if (budget == null) {
					break;
				}

				int budgetType = budget.getType();
				String typeLabel = "";
				if (budgetType == 1) {
					holder.imgIcon.setImageResource(R.drawable.ic_cash);
					typeLabel = context.getString(R.string.cash);
				}
				else if (budgetType == 2) {
					holder.imgIcon.setImageResource(R.drawable.ic_card);
					typeLabel = context.getString(R.string.card);
				}
				else {
					holder.imgIcon.setImageResource(R.drawable.ic_wallet);
				}

				// The code is shown on its own and also drives the currency formatter below, so it
				// must be a valid ISO 4217 code, as in mode 2.
				String currencyCode = budget.getCurrencyCode();
				holder.currencyCodeText.setText(currencyCode);
				String budgetName = budget.getName();
				// TextUtils.isEmpty covers both a null and an empty budget name.
				if (TextUtils.isEmpty(budgetName)) {
					str = currencyCode + " " + typeLabel;
					holder.budgetNameText.setText(str);
				}
				else {
					holder.budgetNameText.setText(budgetName);
				}

				double remaining = budget.getTempRemaining();
				Currency currency = Currency.getInstance(currencyCode);
				NumberFormat currencyFormat = NumberFormat.getCurrencyInstance();
				currencyFormat.setCurrency(currency);

				String amountText;
				Resources res = context.getResources();
				// The newline puts the amount and its overspent or remaining label on two lines.
				// The text is red when overspent and the brand colour otherwise.
				if (remaining < 0.0) {
					holder.descText.setTextColor(res.getColor(R.color.colorRed));
					amountText = new StringBuilder(currencyFormat.format(Math.abs(remaining))).append("\n")
					        .append(context.getString(R.string.overspent)).toString();
				}
				else {
					holder.descText.setTextColor(res.getColor(R.color.colorSelnoren));
					amountText = new StringBuilder(currencyFormat.format(remaining)).append("\n")
					        .append(context.getString(R.string.remaining)).toString();
				}
				holder.descText.setText(amountText);
				break;
			}
			case 4: {
				CategoryItemHolder categoryHolder = (CategoryItemHolder) viewHolder;
				Category category = (Category) items.get(position);
				categoryHolder.category = category;

				// Common.getResId turns the category's stored icon name into a drawable id.
				imgRes = Common.getResId(context, category.getIcon());
				categoryHolder.icon.setImageResource(imgRes);

				String name = category.getName();
				categoryHolder.name.setText(name);
				// A category with no stored colour tints its icon with the description text
				// colour.
				int colorValue = category.getColor() == null ? context.getResources().getColor(R.color.colorTextDescription) : category.getColorInt();
				categoryHolder.icon.setColorFilter(colorValue);
				break;
			}
			case 5: {
				TravelImageHolder flagHolder = (TravelImageHolder) viewHolder;
				String countryCode = (String) items.get(position);
				flagHolder.code = countryCode;

				// A null or empty code leaves the image untouched, so a reused row keeps its
				// previous flag.
				if (countryCode != null && countryCode.length() > 0) {
					// Builds a drawable name from the code, so JP becomes flag_jp. Locale.ROOT
					// keeps the lower-casing independent of the device language.
					String flagName = "flag_" + countryCode.toLowerCase(Locale.ROOT);
					imgRes = Common.getResId(context.getApplicationContext(), flagName);
					flagHolder.flag.setImageResource(imgRes);
				}
				break;
			}
			case 6: {
				TravelItemHolder travelHolder = (TravelItemHolder) viewHolder;
				Travel travel = (Travel) items.get(position);
				travelHolder.travel = travel;

				String countryCode = travel.getCountryCode();
				if (countryCode != null) {
					String flagName = "flag_" + countryCode.toLowerCase(Locale.ROOT);
					imgRes = Common.getResId(context, flagName);
					travelHolder.icon.setImageResource(imgRes);
				}
				else {
					// Resource id 0 clears any flag left from the row's previous use.
					travelHolder.icon.setImageResource(0);
				}

				String travelName = Common.getTravelTitle(context, travel);
				travelHolder.name.setText(travelName);
				break;
			}
			default: {
				final Transaction transaction = (Transaction) items.get(position);
				final TransactionViewHolder holder = (TransactionViewHolder) viewHolder;
				holder.transaction = transaction;
				if (transaction == null) {
					break;
				}

				int type = transaction.getTransactionType();
				// Income rows get the wallet icon and a "+ " prefix on the amount. Expenses are
				// coloured pink and any other type green.
				if (type == Transaction.TRANSACTION_TYPE_INCOME) {
					holder.imgCategory.setImageResource(R.drawable.ic_wallet);
				}
				else {
					// An empty category id or a missing category falls back to the generic category
					// icon.
					if (TextUtils.isEmpty(transaction.getCategoryId())) {
						holder.imgCategory.setImageResource(R.drawable.ic_category_etc);
					}
					else if (transaction.getTempCategory() != null) {
						int iconRes = Common.getResId(context, transaction.getTempCategory().getIcon());
						holder.imgCategory.setImageResource(iconRes);
					}
					else {
						holder.imgCategory.setImageResource(R.drawable.ic_category_etc);
					}
				}

				Budget budget = transaction.getTempBudget();
				TextView amountText = holder.amountText;
				String amountStr;
				// Without a budget the amount text is not set and keeps what the reused row
				// showed.
				if (budget != null) {
					String countryCode = budget.getCountryCode();
					String currencyCode = budget.getCurrencyCode();
					// Number layout follows the region taken from getCountryCode, while the
					// currency itself comes from getCurrencyCode.
					Locale locale = new Locale("", countryCode);
					NumberFormat format = NumberFormat.getCurrencyInstance(locale);
					Currency currency = Currency.getInstance(currencyCode);
					format.setCurrency(currency);
					amountStr = format.format(transaction.getAmount());
					// Income gets the plus prefix on the formatted amount, so 12.50 shows as "+ "
					// followed by the currency text.
					if (transaction.getTransactionType() == Transaction.TRANSACTION_TYPE_INCOME) {
						String prefixedAmt = "+ " + amountStr;
						amountText.setText(prefixedAmt);
					}
					else {
						amountText.setText(amountStr);
					}
				}

				if (transaction.getTransactionType() == Transaction.TRANSACTION_TYPE_OUTCOME) {
					int color = context.getResources().getColor(R.color.colorTextPink);
					amountText.setTextColor(color);
				}
				else {
					int color = context.getResources().getColor(R.color.colorTextGreen);
					amountText.setTextColor(color);
				}

				String title = Common.getTransactionTitle(transaction);
				TextView itemName = holder.itemNameText;
				itemName.setText(title);
				int paymentMethod = transaction.getPaymentMethod();
				ImageView cardIcon = holder.imgCard;
				// The card icon shows only for card payments. Every other payment method hides it
				// with GONE.
				if (paymentMethod == Transaction.PAYMENT_MATHOD_CARD) {
					cardIcon.setVisibility(View.VISIBLE);
				}
				else {
					cardIcon.setVisibility(View.GONE);
				}

				boolean isPreparationCost = transaction.getIsPreparationCost();
				View prepText = holder.prepText;
				// Preparation costs show an extra marker. The marker is hidden with GONE
				// otherwise, so reused rows do not keep it.
				if (isPreparationCost) {
					prepText.setVisibility(View.VISIBLE);
				}
				else {
					prepText.setVisibility(View.GONE);
				}

				String timeString = transaction.getTransactionTimeString();
				TextView timeText = holder.timeText;
				timeText.setText(timeString);

				Photo photo = transaction.getTempPhoto();
				ImageView imgPhoto = holder.imgPhoto;

				// With a photo, the time label gets a translucent black strip and white text.
				// Without one, it gets a white background and grey text, and the photo view is
				// cleared so a reused row drops the old image.
				if (photo != null) {
					int blackTransparent = Color.parseColor("#33000000");
					timeText.setBackgroundColor(blackTransparent);
					timeText.setTextColor(context.getResources().getColor(R.color.colorWhite));

					String localPath = transaction.getTempPhoto().getLocalPath();
					String path = Common.getPhotoFilePath(context, localPath);

					File file = new File(path);
					// A local copy is shown directly. Otherwise the photo is downloaded, but only
					// when the url is longer than two characters.
					boolean exists = file.exists();
					if (exists) {
						// Glide is tied to the Activity so the load follows its lifecycle, which
						// again requires context to be an Activity.
						Activity activity = (Activity) context;
						Glide.with(activity).load(path).centerCrop()
						        .transition(DrawableTransitionOptions.withCrossFade()).into(imgPhoto);
						imgPhoto.invalidate();
					}
					else if (transaction.getTempPhoto().getUrl() != null && transaction.getTempPhoto().getUrl().length() > 2) {
						try {
							// An IOException is only logged, and the download still starts. Once
							// the file exists, later binds of this row take the direct-load
							// branch.
							file.createNewFile();
						} catch (IOException ioException) {
							Log.e("e", "Error creating new file " + file);
						}

						// Download the photo from storage into the local file
						FileDownloadTask task = FirebaseStorage.getInstance().getReference()
						        .child(transaction.getTempPhoto().getUrl()).getFile(file);

						// Show the local file once the download succeeds
						TaskResultListener successListener = new TaskResultListener(this, path, holder, 0);
						// Kind 0 makes the listener load path into this holder's imgPhoto, after
						// checking that the adapter's activity is still alive.
						task.addOnSuccessListener(successListener);

						// Download failures go to TaskListener kind 4 instead of the success
						// listener.
						TaskListener failureListener = new TaskListener(this, 4);
						task.addOnFailureListener(failureListener);
					}
				}
				else {
					int whiteColor = context.getResources().getColor(R.color.colorWhite);
					timeText.setBackgroundColor(whiteColor);
					timeText.setTextColor(Color.parseColor("#BBBBBB"));
					imgPhoto.setImageBitmap(null);
				}
				break;
			}
		}
	}
}
