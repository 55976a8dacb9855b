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

/**
 * Adapter whose mode (viewType) picks the row layout, holder and binding for the whole list. The
 * mode is fixed at construction.
 */
public final class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	public final AbstractList items;
	public Context context;
	public final Object extra;
	public final int viewType;

	public ItemAdapter(Context context, AbstractList items, Object obj, int flag) {
		viewType = flag;
		this.context = context;
		this.items = items;
		this.extra = obj;
	}

	/**
	 * This constructor leaves context null. Modes 2, 3 and 5 never set it in createHolder, yet
	 * their binding reads it, so they need the other constructor.
	 */
	public ItemAdapter(ArrayList list, Object obj, int flag) {
		viewType = flag;
		this.items = list;
		this.extra = obj;
	}

	@Override
	public final int getItemViewType(int position) {
		// In mode 2 a budget row is type 0 and the footer is type 1. Other modes use a single
		// type.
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
		// Switches on the adapter mode. Only mode 2 also looks at the row type passed in.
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
				// The drag handle gets its own touch listener so a touch there can start a
				// reorder. Categories use kind 0 and travels in mode 6 use kind 1.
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
				// The default mode casts context to Activity here and in binding, so the parent
				// must sit in an Activity.
				context = (Activity) parent.getContext();
				View transactionView = LayoutInflater.from(context).inflate(R.layout.item_transaction, parent, false);
				holder = new TransactionViewHolder(this, transactionView);
				break;
		}
		return holder;
	}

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

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int idx) {
		String str;
		Context ctx;
		int imgRes;

		switch (viewType) {
			case 0: {
				final BackupFileHolder holder4 = (BackupFileHolder) viewHolder;
				final DatedRecord item = (DatedRecord) items.get(idx);
				holder4.item = item;

				// The size is shown with 1024-based units and two decimals.
				// For example, 1536 gives "1.50 KB" and 3145728 gives "3.00 MB". A value of
				// 1099511627776 or more leaves the text empty.
				long sizeLong = item.size;
				String sizeStr = "";
				float fl = sizeLong;
				NumberFormat numberFormat = new DecimalFormat("0.00");
				if (fl < 1048576L) {
					sizeStr = (new StringBuilder()).append(numberFormat.format((double) (fl / 1024F))).append(" KB").toString();
				}
				else if (fl < 1073741824L) {
					sizeStr = numberFormat.format((double) (fl / 1048576F)) + " MB";
				}
				else if (fl < 1099511627776L) {
					sizeStr = (new StringBuilder()).append(numberFormat.format((double) (fl / 1073741824F))).append(" GB").toString();
				}

				String title = item.name;
				holder4.title.setText(title);
				holder4.subtitle.setText(sizeStr);

				// The dot marks files from the last two hours
				Calendar cal = Calendar.getInstance();
				cal.add(Calendar.HOUR_OF_DAY, -2);
				// A date equal to the cutoff, newer than it, or in the future keeps the dot
				// visible.
				boolean isOld = cal.getTime().after(item.date);
				holder4.circle.setVisibility(isOld ? View.GONE : View.VISIBLE);
				break;
			}
			case 1: {
				final BudgetAmountHolder holder3 = (BudgetAmountHolder) viewHolder;
				final Transaction account3 = (Transaction) items.get(idx);
				holder3.item = account3;

				ctx = Common.getAppContext();
				str = Common.getDateTimeString(ctx, account3.getTransactionDate(), account3.getTimezone(), 1);
				Double amt = account3.getAmount();
				Budget budget = account3.getTempBudget();
				String formatted = Common.getAmountString(amt, budget);
				holder3.title.setText(str);
				holder3.amount.setText(formatted);
				break;
			}
			case 2: {
				// The footer position has no budget, so nothing is bound.
				if (idx >= items.size()) {
					break;
				}
				final Budget summary5 = (Budget) items.get(idx);
				final BudgetViewHolder holder2 = (BudgetViewHolder) viewHolder;
				holder2.summary = summary5;
				if (summary5 == null) {
					break;
				}
				final int sortOrder = summary5.getType();

				String budgetName;
				String accountType = "";
				if (sortOrder == 1) {
					holder2.imgIcon.setImageResource(R.drawable.ic_cash);
					accountType = context.getString(R.string.cash);
				}
				else if (sortOrder == 2) {
					holder2.imgIcon.setImageResource(R.drawable.ic_card);
					accountType = context.getString(R.string.card);
				}
				else {
					holder2.imgIcon.setImageResource(R.drawable.ic_wallet);
				}

				budgetName = summary5.getName();
				// Without a name, the title falls back to the code, a space and the cash or
				// card label. Other sort orders get the code and a trailing space.
				if (budgetName == null || budgetName.length() <= 0) {
					str = (new StringBuilder()).append(summary5.getCurrencyCode()).append(" ").append(accountType).toString();
				}
				else {
					str = budgetName;
				}
				holder2.titleText.setText(str);

				double spentAmount = summary5.getTempSpent();
				double budgetAmount = summary5.getTempAmount();
				double remainingAmount = summary5.getTempRemaining();
				// getCurrencyCode must be an ISO 4217 code here, since Currency.getInstance throws
				// IllegalArgumentException otherwise.
				Currency budgetCurrency = Currency.getInstance(summary5.getCurrencyCode());
				NumberFormat amountFormat = NumberFormat.getCurrencyInstance();
				amountFormat.setCurrency(budgetCurrency);
				String budgetText = amountFormat.format(budgetAmount);
				TextView valueText = holder2.valueText;
				valueText.setText(budgetText);
				double ratio;
				// A zero budget shows 0.0% instead of dividing by zero. For example, 30 spent of
				// 120 gives 0.25 and "25.0%".
				if (budgetAmount == 0.0) {
					ratio = 0.0;
				}
				else {
					ratio = spentAmount / budgetAmount;
				}
				String percentText = String.format(Locale.getDefault(), "%.1f%%", Double.valueOf(100.0 * ratio));
				TextView progressText = holder2.progressText;
				progressText.setText(percentText);

				// The bar is sized from ratio and remainingAmount in a global layout callback,
				// after the bar has been laid out.
				ViewTreeObserver observer = holder2.progressBarLayout.getViewTreeObserver();
				ProgressBarLayoutListener progressListener = new ProgressBarLayoutListener(holder2, ratio, remainingAmount);
				observer.addOnGlobalLayoutListener(progressListener);

				StringBuilder spentStrBuilder = new StringBuilder();
				String formattedSpent = amountFormat.format(spentAmount);
				spentStrBuilder.append(formattedSpent).append(" ").append(context.getString(R.string.spent));
				holder2.spentText.setText(spentStrBuilder.toString());
				boolean isPremium = Common.isProUpgrade(context);

				final TextView spentConvertedView = holder2.spentConvertedText;
				final TextView remainingConvertedView = holder2.remainingConvertedText;
				// Visibility is set on both paths because a reused holder may have shown converted
				// amounts before.
				int convertedVis = View.GONE;
				if (isPremium) {
					String spentConverted = Common.getHomeAmountString(spentAmount, summary5);
					String remainingConverted = Common.getHomeAmountString(remainingAmount, summary5);
					spentConvertedView.setText(spentConverted);
					remainingConvertedView.setText(remainingConverted);
					convertedVis = View.VISIBLE;
				}
				spentConvertedView.setVisibility(convertedVis);
				remainingConvertedView.setVisibility(convertedVis);

				TextView remainingText = holder2.remainingText;
				String remainingStr;
				// A negative remainder is shown as its absolute value with the overspent label.
				// For example, -15 shows 15 in the budget currency followed by the overspent text.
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
				if (isPremium) {
					// The converted remainder also uses the absolute value and takes the
					// remainder's current colour, red or black.
					String remainingAbsConverted = Common.getHomeAmountString(Math.abs(remainingAmount), summary5);
					remainingConvertedView.setTextColor(remainingText.getCurrentTextColor());
					remainingConvertedView.setText(remainingAbsConverted);
				}

				View statusView = holder2.statusLayout;
				View statusConverted = holder2.convertedLayout;
				// Here 4 is INVISIBLE, 8 is GONE and 0 is VISIBLE. With nothing spent and no
				// budget, the status keeps its space but is hidden. Spending with no budget hides
				// only the remainder texts.
				if (spentAmount == 0.0 && budgetAmount == 0.0) {
					statusView.setVisibility(4);
					statusConverted.setVisibility(8);
				}
				else if (spentAmount != 0.0 && budgetAmount == 0.0) {
					remainingText.setVisibility(4);
					remainingConvertedView.setVisibility(4);
					statusView.setVisibility(0);
					statusConverted.setVisibility(isPremium && !summary5.getHomeCurrencyCode().equals(summary5.getCurrencyCode()) ? 0 : 8);
				}
				else {
					remainingText.setVisibility(0);
					remainingConvertedView.setVisibility(0);
					statusView.setVisibility(0);
					// The converted line shows only for premium, and only when the home currency
					// differs from the budget currency.
					if (isPremium && !summary5.getHomeCurrencyCode().equals(summary5.getCurrencyCode())) {
						statusConverted.setVisibility(0);
					}
					else {
						statusConverted.setVisibility(8);
					}
				}
				break;
			}
			case 3: {
				// In mode 3 rows come from RealmResults.get, and a null row leaves the holder unbound.
				final Budget summary4 = (Budget) ((RealmResults) items).get(idx);
				final CurrencyViewHolder holder = (CurrencyViewHolder) viewHolder;
				holder.summary = summary4;
				if (summary4 == null) {
					break;
				}

				int sortOrder4 = summary4.getType();
				String accountTypeLabel = "";
				if (sortOrder4 == 1) {
					holder.imgIcon.setImageResource(R.drawable.ic_cash);
					accountTypeLabel = context.getString(R.string.cash);
				}
				else if (sortOrder4 == 2) {
					holder.imgIcon.setImageResource(R.drawable.ic_card);
					accountTypeLabel = context.getString(R.string.card);
				}
				else {
					holder.imgIcon.setImageResource(R.drawable.ic_wallet);
				}

				String countryCode4 = summary4.getCurrencyCode();
				holder.currencyCodeText.setText(countryCode4);
				String budgetId = summary4.getName();
				// TextUtils.isEmpty covers both a null and an empty budget id.
				if (TextUtils.isEmpty(budgetId)) {
					str = (new StringBuilder()).append(countryCode4).append(" ").append(accountTypeLabel).toString();
					holder.budgetNameText.setText(str);
				}
				else {
					holder.budgetNameText.setText(budgetId);
				}

				double amount4 = summary4.getTempRemaining();
				Currency currency4 = Currency.getInstance(countryCode4);
				NumberFormat currencyFormat = NumberFormat.getCurrencyInstance();
				currencyFormat.setCurrency(currency4);

				String amountText;
				Resources res = context.getResources();
				// This follows the same overspent rule as budgets, with the label on a second
				// line.
				if (amount4 < 0.0) {
					holder.descText.setTextColor(res.getColor(R.color.colorRed));
					amountText = new StringBuilder(currencyFormat.format(Math.abs(amount4))).append("\n")
					        .append(context.getString(R.string.overspent)).toString();
				}
				else {
					holder.descText.setTextColor(res.getColor(R.color.colorSelnoren));
					amountText = new StringBuilder(currencyFormat.format(amount4)).append("\n")
					        .append(context.getString(R.string.remaining)).toString();
				}
				holder.descText.setText(amountText);
				break;
			}
			case 4: {
				CategoryItemHolder cateHolder = (CategoryItemHolder) viewHolder;
				Category cate = (Category) items.get(idx);
				cateHolder.category = cate;

				imgRes = Common.getResId(context, cate.getIcon());
				cateHolder.icon.setImageResource(imgRes);

				String cate_3 = cate.getName();
				cateHolder.name.setText(cate_3);
				// Categories without a colour value get the description text colour.
				int colorValue = cate.getColor() == null ? context.getResources().getColor(R.color.colorTextDescription) : cate.getColorInt();
				cateHolder.icon.setColorFilter(colorValue);
				break;
			}
			case 5: {
				TravelImageHolder flagHolder = (TravelImageHolder) viewHolder;
				String countryCode5 = (String) items.get(idx);
				flagHolder.code = countryCode5;

				if (countryCode5 != null && countryCode5.length() > 0) {
					// Flag drawables are looked up by name, so "KR" gives "flag_kr". A null or
					// empty code leaves the image unchanged.
					String tag5 = ("flag_" + countryCode5.toLowerCase(Locale.ROOT));
					imgRes = Common.getResId(context.getApplicationContext(), tag5);
					flagHolder.flag.setImageResource(imgRes);
				}
				break;
			}
			case 6: {
				TravelItemHolder travelHolder = (TravelItemHolder) viewHolder;
				Travel travel = (Travel) items.get(idx);
				travelHolder.travel = travel;

				String countryCode = travel.getCountryCode();
				if (countryCode != null) {
					String flagName = ("flag_" + countryCode.toLowerCase(Locale.ROOT));
					imgRes = Common.getResId(context, flagName);
					travelHolder.icon.setImageResource(imgRes);
				}
				else {
					// Resource 0 clears the icon so a reused row shows no earlier flag.
					travelHolder.icon.setImageResource(0);
				}

				String travelName = Common.getTravelTitle(context, travel);
				travelHolder.name.setText(travelName);
				break;
			}
			default: {
				final Transaction account = (Transaction) items.get(idx);
				final TransactionViewHolder holder = (TransactionViewHolder) viewHolder;
				holder.transaction = account;
				if (account == null) {
					break;
				}

				int score = account.getTransactionType();
				// Type 1 rows get the wallet icon and a "+ " prefix on the amount. Type 0 is
				// coloured pink and any other type green.
				if (score == 1) {
					holder.imgCategory.setImageResource(R.drawable.ic_wallet);
				}
				else {
					// An empty category id or a missing category falls back to the generic category
					// icon.
					boolean bl = TextUtils.isEmpty(account.getCategoryId());
					if (bl) {
						holder.imgCategory.setImageResource(R.drawable.ic_category_etc);
					}
					else if (account.getTempCategory() != null) {
						int styleRes = Common.getResId((Activity) context, account.getTempCategory().getIcon());
						holder.imgCategory.setImageResource(styleRes);
					}
					else {
						holder.imgCategory.setImageResource(R.drawable.ic_category_etc);
					}
				}

				Budget txn = account.getTempBudget();
				TextView amountText = (TextView) holder.amountText;
				String amountStr;
				// Without a budget the amount text is not set and keeps what the reused row
				// showed.
				if (txn != null) {
					String currencyCode = txn.getCountryCode();
					String countryCode2 = txn.getCurrencyCode();
					// Number layout follows the region taken from getCountryCode, while the
					// currency itself comes from getCurrencyCode.
					Locale locale = new Locale("", currencyCode);
					NumberFormat format = NumberFormat.getCurrencyInstance(locale);
					Currency currency = Currency.getInstance(countryCode2);
					format.setCurrency(currency);
					amountStr = format.format(account.getAmount());
					int scoreVal = account.getTransactionType();
					if (scoreVal == 1) {
						String prefixedAmt = "+ " + amountStr;
						amountText.setText(prefixedAmt);
					}
					else {
						amountText.setText(amountStr);
					}
				}

				int scoreValue = account.getTransactionType();
				if (scoreValue == 0) {
					int color = ((Activity) context).getResources().getColor(R.color.colorTextPink);
					amountText.setTextColor(color);
				}
				else {
					int color = ((Activity) context).getResources().getColor(R.color.colorTextGreen);
					amountText.setTextColor(color);
				}

				String accent = Common.getTransactionTitle(account);
				TextView itemName = (TextView) holder.itemNameText;
				itemName.setText(accent);
				int levelValue = account.getPaymentMethod();
				ImageView creditCard = (ImageView) holder.imgCard;
				if (levelValue == 1) {
					creditCard.setVisibility(View.VISIBLE);
				}
				else {
					creditCard.setVisibility(View.GONE);
				}

				boolean active = account.getIsPreparationCost();
				View prepText = (View) holder.prepText;
				if (active) {
					prepText.setVisibility(View.VISIBLE);
				}
				else {
					prepText.setVisibility(View.GONE);
				}

				String lastLogin = account.getTransactionTimeString();
				TextView timeText = (TextView) holder.timeText;
				timeText.setText(lastLogin);

				Photo cover = account.getTempPhoto();
				ImageView imgPhoto = (ImageView) holder.imgPhoto;

				if (cover != null) {
					// With a photo, the time label gets a 20% black background (alpha 0x33) and
					// white text so it stays readable over the image.
					int blackTransparent = Color.parseColor("#33000000");
					timeText.setBackgroundColor(blackTransparent);
					timeText.setTextColor(((Activity) context).getResources().getColor(R.color.colorWhite));

					String caption = account.getTempPhoto().getLocalPath();
					String path = Common.getPhotoFilePath((Activity) context, caption);

					File file = new File(path);
					// A local copy is shown directly. Otherwise the photo is downloaded, but only
					// when the url is longer than two characters.
					boolean exists = file.exists();
					if (exists) {
						Activity activity = (Activity) context;
						Glide.with(activity).load(path).centerCrop()
						        .transition(DrawableTransitionOptions.withCrossFade()).into(imgPhoto);
						imgPhoto.invalidate();
					}
					else if (account.getTempPhoto().getUrl() != null && account.getTempPhoto().getUrl().length() > 2) {
						try {
							// A failure to create the file is only logged, and the download still
							// writes to that file.
							file.createNewFile();
						} catch (IOException ioException) {
							Log.e("e", "Error creating new file " + file);
						}

						// Download the photo from storage into the local file
						FileDownloadTask task = FirebaseStorage.getInstance().getReference()
						        .child(account.getTempPhoto().getUrl()).getFile(file);

						// Show the local file once the download succeeds
						TaskResultListener bitmapListener = new TaskResultListener(this, path, holder, 0);
						task.addOnSuccessListener(bitmapListener);

						// Download failures go to TaskListener kind 4 instead of the success
						// listener.
						TaskListener failureListener = new TaskListener(this, 4);
						task.addOnFailureListener(failureListener);
					}
				}
				else {
					int whiteColor = ((Activity) context).getResources().getColor(R.color.colorWhite);
					timeText.setBackgroundColor(whiteColor);
					timeText.setTextColor(Color.parseColor("#BBBBBB"));
					// Clearing the bitmap keeps a reused row from showing another item's photo.
					imgPhoto.setImageBitmap(null);
				}
				break;
			}
		}
	}
}
