/*
 * Exports a travel's budgets and transactions to a file in the app's external cache directory and
 * then offers that file through a share chooser. As an AsyncTask it shows a progress dialog in
 * onPreExecute and builds the file in doInBackground according to exportType: 1 writes CSV, 2
 * calls writeExcel for an .xls workbook, and 3 draws a one-page PDF. onPostExecute then dismisses
 * the dialog and sends the file through a FileProvider URI. filePath carries the result from the
 * worker thread to the UI thread: a branch sets it before writing and clears it on failure, and a
 * null path means nothing is shared. The inputs come from the FilterSpec: the folder, its budgets,
 * an item map keyed by budget id, and sub-folders for the PDF.
 */
package app.export;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.format.DateFormat;

import androidx.core.content.FileProvider;

import com.selnoren.exnote.travel.R;
import com.selnoren.exnote.travel.TravelActivity;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import com.selnoren.exnote.travel.model.Transaction;
import com.selnoren.exnote.travel.model.Category;
import com.selnoren.exnote.travel.model.Travel;
import com.selnoren.exnote.travel.model.Budget;
import com.selnoren.exnote.travel.Common;
import app.base.BaseActivity;
import data.FilterSpec;
import jxl.write.biff.RowsExceededException;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

/**
 * The generic types are all Void because the inputs arrive through the constructor's fields and
 * the result leaves through filePath, so nothing passes through execute or back from
 * doInBackground.
 */
public final class ExportTask extends AsyncTask<Void, Void, Void> {
    /**
     * Vertical cursor for the PDF layout, in page points. Each block sets it to its own bottom
     * edge. Being static, it is shared by all instances, so each PDF starts by resetting it.
     */
    public static int pdfY = 40;
    /**
     * Used for string resources and the cache directory on the worker thread, and as the progress
     * dialog's parent on the UI thread.
     */
    public final BaseActivity context;
    /**
     * Selects the output in doInBackground: 1 is CSV, 2 is Excel and 3 is PDF; any other value
     * writes no file and leaves filePath null.
     */
    public final int exportType;
    /**
     * Read through unchecked casts to Travel, lists and maps; a null spec or a null folder makes
     * doInBackground return without writing a file.
     */
    public final FilterSpec requestData;
    /**
     * The travel screen's listener: onPostExecute picks the MIME type by its type and shares
     * through its activity.
     */
    public final TravelActionListener listener;
    /**
     * Absolute path of the written file, assigned before writing starts and set back to null when
     * creating or writing fails; onPostExecute shares only a non-null path.
     */
    public String filePath;
    /**
     * Created in onPreExecute and dismissed in onPostExecute, so the task has to be started
     * through execute for the dismiss call to find a dialog.
     */
    public ProgressDialog progressDialog;

    /**
     * Only stores the inputs; the TravelActivity is held as a BaseActivity.
     */
    public ExportTask(TravelActivity ctx, int exportType, FilterSpec requestData, TravelActionListener listener) {
        this.context = ctx;
        this.exportType = exportType;
        this.requestData = requestData;
        this.listener = listener;
    }

    /**
     * Builds a single-sheet .xls with JExcelAPI from top to bottom: title block, one row per
     * budget, total expenses, one row per currency, one row per category, then an item header and
     * one row per transaction. The row index yi moves down as each block is written, and later
     * blocks start from the row where the previous block ended, so the blocks must keep this
     * order.
     */
    public final void writeExcel() {
        WritableWorkbook workbook = null;
        // itemMap must map each budget id to that budget's transaction list; the summary loop and
        // the item rows both depend on this.
        Travel folder = (Travel) requestData.folder;
        ArrayList<Budget> budgets = (ArrayList<Budget>) requestData.budgets;
        HashMap<String, ArrayList<Transaction>> mapItem = (HashMap<String, ArrayList<Transaction>>) requestData.itemMap;
        // The name embeds the time of export to the second, in the same pattern the CSV and PDF
        // branches use.
        String fileName = "selnoren_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".xls";
        File file = new File(context.getExternalCacheDir(), fileName);
        // Assigned before anything is written, so each failure branch below only has to null it.
        filePath = file.getAbsolutePath();

        try {
            workbook = jxl.Workbook.createWorkbook(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Without a workbook no cell can be written, so the path is cleared and onPostExecute will
        // not share anything.
        if (workbook == null) { filePath = null; return; }

        // Every label below goes into this one sheet; plainFormat carries no font or alignment of
        // its own.
        WritableSheet sheet = workbook.createSheet("Sheet1", 0);
        jxl.write.WritableCellFormat plainFormat = new jxl.write.WritableCellFormat();

        try {
            // The app title goes in row 0, column 0.
            String title = context.getString(R.string.app_name) + "(iOS, Android)";
            jxl.write.Label label = new jxl.write.Label(0, 0, title, plainFormat);
            sheet.addCell(label);

            //Sheet_Name : Header
            jxl.write.WritableFont titleFont = new jxl.write.WritableFont(jxl.write.WritableFont.ARIAL, 15);
            jxl.write.WritableCellFormat titleFormat = new jxl.write.WritableCellFormat(titleFont);
            titleFormat.setAlignment(jxl.format.Alignment.CENTRE);
            String folderName = folder.getTitle();
            // The travel title goes in row 2 with a centred 15-point Arial format, which leaves
            // row 1 empty.
            label = new jxl.write.Label(0, 2, folderName, titleFormat);
            sheet.addCell(label);

            String startStr = null;
            String endStr = null;

            // A null result for either date makes the check below skip both date rows.
            Date start = Common.getDisplayDate(null, folder.getStartDate());
            Date end = Common.getDisplayDate(null, folder.getEndDate());

            //Check: Date
            int yi = 4;
            // Rows 0 to 3 hold the title block. When both dates are present they fill rows 4 and 5
            // and yi ends at 6; otherwise yi only becomes 5, so the layout below is one row
            // shorter.
            if (start != null && end != null) {
                // Uses the device's long date format; the cast assumes the returned DateFormat is
                // a SimpleDateFormat.
                SimpleDateFormat sdf = (SimpleDateFormat) DateFormat.getLongDateFormat(context);
                startStr = sdf.format(start);
                endStr = sdf.format(end);
                // yi++ moves to the next row, and yi - 1 in the following label puts the value on
                // that same row in column 1.
                label = new jxl.write.Label(0, yi++, context.getString(R.string.start_date), plainFormat);
                sheet.addCell(label);
                label = new jxl.write.Label(1, yi - 1, startStr, plainFormat);
                sheet.addCell(label);
                label = new jxl.write.Label(0, yi++, context.getString(R.string.end_date), plainFormat);
                sheet.addCell(label);
                label = new jxl.write.Label(1, yi - 1, endStr, plainFormat);
                sheet.addCell(label);
            } else {
                yi++;
            }

            // Leaves a blank row. With both dates the budget label then lands on row 7, and
            // without them on row 6.
            yi++;

            int xi = 0;

            // Gathers the items of every budget for the item rows further down, after the summary
            // loop has set each item's back-link to its budget.
            ArrayList<Transaction> arrDetailResult = new ArrayList<>();

            //Calculate: Summary Budget
            double totalExpenses = 0;
            // The first map is keyed by category id and the second by budget currency code; each
            // value is a small map of named fields that is read back through Number casts.
            HashMap<String, HashMap<String, Object>> mapCateSum = new HashMap<>();
            HashMap<String, HashMap<String, Object>> mapCurrSum = new HashMap<>();
            HashMap<String, Object> mapCateData;
            HashMap<String, Object> mapCurrData;

            label = new jxl.write.Label(xi, yi++, context.getString(R.string.budget), plainFormat);
            sheet.addCell(label);

            // A single pass over the budgets fills both summary maps and writes one row per
            // budget, with the currency code in column 0 and sum in column 1. Only income items
            // add to sum. For example, dates present and two budgets put the budget label on row
            // 7, the budgets on rows 8 and 9, the total on row 11 and the currency rows from row
            // 12.
            for (Budget budget : budgets) {
                double sum = 0;

                String currency = budget.getCurrencyCode();
                String country_code = budget.getCountryCode();
                String home_currency = budget.getHomeCurrencyCode();
                String budget_id = budget.get_id();

                ArrayList<Transaction> arrItem = mapItem.get(budget_id);
                // Every budget id must have a list in itemMap, even an empty one, because
                // iterating a missing entry throws.
                for (Transaction dto : arrItem) {

                    // Sets the back-link from each item to its budget. The item rows read
                    // dto.getTempBudget() later for the budget name and currencies, so this must run
                    // before that loop.
                    dto.setTempBudget(budget);
                    double price = dto.getAmount();

                    int item_type = dto.getTransactionType();
                    // Income items go only into this per-budget sum, in the budget's own currency
                    // and unconverted. They never reach the category totals, the currency totals or
                    // totalExpenses.
                    if (item_type == Transaction.TRANSACTION_TYPE_INCOME) {
                        sum += price;
                        continue;
                    }
                    // A refund counts as negative. For example, an expense of 100 and a refund of
                    // 30 in one category leave 70 in the category, currency and total sums.
                    // Common.toHomeAmount then converts this signed amount.
                    if (item_type == Transaction.TRANSACTION_TYPE_REFUND) price = -price;

                    Category cate = dto.getTempCategory();

                    //Convert to home currency
                    double exchanged = Common.toHomeAmount(price, budget);

                    //MapCategory
                    String category_id = "etc";
                    String category_name = "etc.";
                    String category_icon = "ic_category_etc";
                    int category_color = Color.parseColor("#828C98");
                    // Items without a category fall into one shared entry keyed "etc", with a
                    // fixed grey colour and the "etc." name.
                    if (cate != null) {
                        category_id = cate.get_id();
                        category_name = cate.getName();
                        category_icon = cate.getIcon();
                        category_color = cate.getColorInt();
                    }

                    mapCateData = mapCateSum.get(category_id);
                    // The first item of a category creates its entry, and the entry keeps the home
                    // currency of that item's budget. Later items add their converted amounts to
                    // the same total whatever their own budget's home currency is.
                    if (mapCateData == null) {
                        mapCateData = new HashMap<>();
                        mapCateData.put("category_id", category_id);
                        mapCateData.put("category_name", category_name);
                        mapCateData.put("cate_icon", category_icon);
                        mapCateData.put("cate_color", category_color);
                        // Stored as an Integer 0; reading it back through Number lets the first
                        // addition replace it with a Double.
                        mapCateData.put("total_amount_converted", 0);
                        mapCateData.put("home_currency_code", home_currency);
                        mapCateSum.put(category_id, mapCateData);
                    }

                    double converted_sum = ((Number) mapCateData.get("total_amount_converted")).doubleValue();
                    converted_sum += exchanged;
                    mapCateData.put("total_amount_converted", converted_sum);

                    //MapCurrency
                    mapCurrData = mapCurrSum.get(currency);
                    // Each currency entry sums both the raw signed amount and the converted
                    // amount, and budgets that share a currency share one entry.
                    if (mapCurrData == null) {
                        mapCurrData = new HashMap<>();
                        mapCurrData.put("code", currency);
                        mapCurrData.put("country_code", country_code);
                        mapCurrData.put("value", price);
                        mapCurrData.put("converted_value", exchanged);
                        mapCurrSum.put(currency, mapCurrData);
                    } else {
                        double sumVal = ((Number) mapCurrData.get("value")).doubleValue();
                        double sumConvertedVal = ((Number) mapCurrData.get("converted_value")).doubleValue();

                        sumVal += price;
                        sumConvertedVal += exchanged;

                        mapCurrData.put("value", sumVal);
                        mapCurrData.put("converted_value", sumConvertedVal);
                    }

                    // Adds converted amounts, so the total is in home-currency units and is
                    // labelled with the folder's home currency code.
                    totalExpenses += exchanged;
                }

                arrDetailResult.addAll(arrItem);

                // Each budget writes one row; sum holds only the income, unconverted.
                label = new jxl.write.Label(xi, yi++, currency, plainFormat);
                sheet.addCell(label);

                // String.valueOf on a double prints forms such as 12.5 or 1.0E7, with no locale
                // grouping or rounding.
                String sumStr = String.valueOf(sum);
                label = new jxl.write.Label(1, yi - 1, sumStr, plainFormat);
                sheet.addCell(label);
            }

            //Total
            yi++;
            // Sorts the merged items with the comparator built with argument 1 before the item
            // rows are written; the CSV path builds it with 0.
            Collections.sort(arrDetailResult, new TransactionDateComparator(1));
            label = new jxl.write.Label(xi, yi, context.getString(R.string.total_expenses), plainFormat);
            sheet.addCell(label);

            // The raw double is joined to the folder's home currency code with a space, for
            // example "150.0" followed by that code.
            String totalExpensesStr = totalExpenses + " " + folder.getHomeCurrencyCode();
            label = new jxl.write.Label(1, yi, totalExpensesStr, plainFormat);
            sheet.addCell(label);

            yi++;

            int row = 0;
            int col = 0;
            // position is the next free row of the currency block and starts right below the total
            // row.
            int position = yi;

            // Writes one row per currency: a second budget in a currency already written is
            // skipped. A currency whose items are all type 1 has no currency entry and shows 0.0.
            java.util.HashSet<String> writtenCurrencies = new java.util.HashSet<>();
            for (Budget budget : budgets) {

                double exist_value = 0;
                double exist_converted_value = 0;

                String currency = budget.getCurrencyCode();
                if (!writtenCurrencies.add(currency)) continue;
                String homeCurrency = budget.getHomeCurrencyCode();

                mapCurrData = mapCurrSum.get(currency);
                // A missing entry means the currency had no expense or refund, so both values stay
                // 0.
                if (mapCurrData != null) {
                    exist_value = ((Number) mapCurrData.get("value")).doubleValue();
                    exist_converted_value = ((Number) mapCurrData.get("converted_value")).doubleValue();
                }

                //Sheet_Name : Sub - Currency
                row = position;
                col = 0;
                label = new jxl.write.Label(col, row, currency, plainFormat);
                sheet.addCell(label);

                String existStr = String.valueOf(exist_value);
                col = 1;
                label = new jxl.write.Label(col, row, existStr, plainFormat);
                sheet.addCell(label);

                // The converted amount in column 2 appears only when the budget currency differs
                // from its home currency.
                if (!currency.equals(homeCurrency)) {
                    String convertStr = "(" + String.valueOf(exist_converted_value) + ")";
                    col = 2;
                    label = new jxl.write.Label(col, row, convertStr, plainFormat);
                    sheet.addCell(label);
                }

                position++;
            }

            //Sheet_Name : Sub - Category
            row = position + 1;
            // One blank row separates the last currency row from the category heading; in the
            // two-currency example above the heading lands on row 15 and the categories start on
            // row 16.
            col = 0;
            String nameCategory = context.getString(R.string.category);
            label = new jxl.write.Label(col, row, nameCategory, plainFormat);
            sheet.addCell(label);

            row++;
            col = 0;

            // HashMap values come back in hash order, not in the order the categories were first
            // seen.
            for (HashMap<String, Object> map : mapCateSum.values()) {
                double converted_sum = ((Number) map.get("total_amount_converted")).doubleValue();
                // Each category row holds the category name, the stored home currency code and the
                // converted sum, in columns 0 to 2.
                String cate_name = map.get("category_name").toString();
                String cur_code = map.get("home_currency_code").toString();

                col = 0;
                label = new jxl.write.Label(col, row, cate_name, plainFormat);
                sheet.addCell(label);

                col = 1;
                label = new jxl.write.Label(col, row, cur_code, plainFormat);
                sheet.addCell(label);

                String convertStr = String.valueOf(converted_sum);
                col = 2;
                label = new jxl.write.Label(col, row, convertStr, plainFormat);
                sheet.addCell(label);

                row++;
            }

            //Sheet_Name : Items
            yi = row + 1;
            // One blank row comes before the item header, whose twelve columns match the CSV
            // header in order and wording.
            xi = 0;

            //Item Header
            jxl.write.WritableFont headerFont = new jxl.write.WritableFont(jxl.write.WritableFont.ARIAL, 10);
            jxl.write.WritableCellFormat headerFormat = new jxl.write.WritableCellFormat(headerFont);
            headerFormat.setAlignment(jxl.format.Alignment.CENTRE);
            String tdate = context.getString(R.string.transaction_date);
            label = new jxl.write.Label(xi++, yi, tdate, headerFormat);
            sheet.addCell(label);

            String tType = context.getString(R.string.transaction_type);
            label = new jxl.write.Label(xi++, yi, tType, headerFormat);
            sheet.addCell(label);

            String category = context.getString(R.string.category);
            label = new jxl.write.Label(xi++, yi, category, headerFormat);
            sheet.addCell(label);

            String budget = context.getString(R.string.budget_name);
            label = new jxl.write.Label(xi++, yi, budget, headerFormat);
            sheet.addCell(label);

            String tMethod = context.getString(R.string.payment_method);
            label = new jxl.write.Label(xi++, yi, tMethod, headerFormat);
            sheet.addCell(label);

            String tCurrency = context.getString(R.string.currency);
            label = new jxl.write.Label(xi++, yi, tCurrency, headerFormat);
            sheet.addCell(label);

            String tAmount = context.getString(R.string.amount);
            label = new jxl.write.Label(xi++, yi, tAmount, headerFormat);
            sheet.addCell(label);

            String homeCurrency = context.getString(R.string.home_currency);
            label = new jxl.write.Label(xi++, yi, homeCurrency, headerFormat);
            sheet.addCell(label);

            String converted = context.getString(R.string.converted);
            label = new jxl.write.Label(xi++, yi, converted, headerFormat);
            sheet.addCell(label);

            String iName = context.getString(R.string.item_name);
            label = new jxl.write.Label(xi++, yi, iName, headerFormat);
            sheet.addCell(label);

            String iCost = context.getString(R.string.preparation_cost);
            label = new jxl.write.Label(xi++, yi, iCost, headerFormat);
            sheet.addCell(label);

            String tMemo = context.getString(R.string.note);
            label = new jxl.write.Label(xi++, yi, tMemo, headerFormat);
            sheet.addCell(label);

            //set position
            row = yi + 1;

            String tDate;
            String tPrice;
            String tConvertedVal;
            String tCurr;
            String tCate;
            String tBudget;
            String tIName;
            String tPreparationCost;
            String tMemoItem;
            String tTransactionType;
            String tPayment;
            String tHomeCurrency;
            Budget itemBudget;

            for (Transaction dto : arrDetailResult) {

                // Format selector 2 and the item's own timezone are passed to
                // Common.getDateTimeString, the same as in the CSV rows.
                tDate = Common.getDateTimeString(context, dto.getTransactionDate(), dto.getTimezone(), 2);

                int type = dto.getTransactionType();
                // Outcome and refund get their own labels; any other type, income included, shows
                // as income.
                tTransactionType = (type == Transaction.TRANSACTION_TYPE_OUTCOME ? context.getString(R.string.expense) : type == Transaction.TRANSACTION_TYPE_REFUND ? context.getString(R.string.refund) : context.getString(R.string.income));

                tCate = context.getString(R.string.etc);
                Category cate = dto.getTempCategory();
                if (cate != null) {
                    tCate = cate.getName();
                }

                // This back-link was set in the summary loop, and the budget, currency and
                // home-currency columns read from it.
                itemBudget = dto.getTempBudget();

                tBudget = "";
                if (itemBudget != null) {
                    tBudget = itemBudget.getName();
                }

                int type_method = dto.getPaymentMethod();
                // Only the card constant maps to the card label; every other payment method shows
                // as cash.
                tPayment = (type_method == Transaction.PAYMENT_MATHOD_CARD ? context.getString(R.string.card) : context.getString(R.string.cash));
                tCurr = itemBudget.getCurrencyCode();

                tPrice = String.valueOf(dto.getAmount());
                tHomeCurrency = itemBudget.getHomeCurrencyCode();

                // Converts the raw amount without the refund sign flip, so a refund shows as
                // positive here while the summary totals count it as negative.
                double converted_val = Common.toHomeAmount(dto.getAmount(), itemBudget);
                tConvertedVal = String.valueOf(converted_val);

                tIName = dto.getItemName();
                tPreparationCost = (dto.getIsPreparationCost() ? context.getString(R.string.yes) : context.getString(R.string.no));
                tMemoItem = dto.getNote();

                // The column counter restarts at 0 for each item row, and each xi++ advances one
                // of the twelve columns.
                xi = 0;

                label = new jxl.write.Label(xi++, row, tDate, plainFormat);
                sheet.addCell(label);

                label = new jxl.write.Label(xi++, row, tTransactionType, plainFormat);
                sheet.addCell(label);

                label = new jxl.write.Label(xi++, row, tCate, plainFormat);
                sheet.addCell(label);

                label = new jxl.write.Label(xi++, row, tBudget, plainFormat);
                sheet.addCell(label);

                label = new jxl.write.Label(xi++, row, tPayment, plainFormat);
                sheet.addCell(label);

                label = new jxl.write.Label(xi++, row, tCurr, plainFormat);
                sheet.addCell(label);

                label = new jxl.write.Label(xi++, row, tPrice, plainFormat);
                sheet.addCell(label);

                label = new jxl.write.Label(xi++, row, tHomeCurrency, plainFormat);
                sheet.addCell(label);

                label = new jxl.write.Label(xi++, row, tConvertedVal, plainFormat);
                sheet.addCell(label);

                label = new jxl.write.Label(xi++, row, tIName, plainFormat);
                sheet.addCell(label);

                label = new jxl.write.Label(xi++, row, tPreparationCost, plainFormat);
                sheet.addCell(label);

                label = new jxl.write.Label(xi++, row, tMemoItem, plainFormat);
                sheet.addCell(label);

                row++;

            }
        } catch (RowsExceededException e) {
            e.printStackTrace();
        } catch (jxl.write.WriteException e) {
            e.printStackTrace();
        }

        // Runs even when writing cells threw RowsExceededException or WriteException, caught above.
        try {
            // Cells written before a caught exception are still saved; only an IOException here
            // clears the path.
            workbook.write();
        } catch (IOException e) {
            e.printStackTrace();
            filePath = null;
        }

        try {
            // Close is attempted even after a failed write; its errors are only logged and leave
            // filePath unchanged.
            workbook.close();
        } catch (jxl.write.WriteException | IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the worker thread and dispatches on exportType. Every branch reads
     * requestData.folder as a Travel, and a null spec or a null folder ends the task with filePath
     * still at its initial null.
     */
    @Override
    public final Void doInBackground(Void... voids) {
        if (requestData != null) {

            Travel rootFolder = (Travel) requestData.folder;
            if (rootFolder == null) {
                return null;
            }

            BaseActivity ctx = context;
            //CSV
            if (exportType == 1) {
                // The CSV name uses the same time-stamp pattern as the other formats, with a .csv
                // extension.
                String fileNameSdf = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                String fileName = "selnoren_" + fileNameSdf + ".csv";
                try {

                    ArrayList<Budget> budgets = (ArrayList<Budget>) requestData.budgets;
                    HashMap<String, ArrayList<Transaction>> mapItem = (HashMap<String, ArrayList<Transaction>>) requestData.itemMap;

                    File file = new File(ctx.getExternalCacheDir(), fileName);
                    filePath = file.getAbsolutePath();
                    // Writes UTF-8 through a buffered writer that the CSVWriter wraps; closing the
                    // CSVWriter closes this whole chain.
                    BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8));
                    com.opencsv.CSVWriter csvWriter = new com.opencsv.CSVWriter(bufferedWriter);

                    String[] header = null;
                    ArrayList<String[]> arrData = new ArrayList<>();
                    String[] tempArr;

                    ArrayList<Transaction> arrDetailResult = new ArrayList<>();
                    // Collects the items of all budgets in budget order before sorting; a budget
                    // id with no list in itemMap makes addAll throw.
                    for (Budget budget : budgets) {
                        ArrayList<Transaction> arrItem = mapItem.get(budget.get_id());
                        arrDetailResult.addAll(arrItem);
                    }

                    // The comparator is built with argument 0 here, unlike the Excel path.
                    Collections.sort(arrDetailResult, new TransactionDateComparator(0));

                    //Set Header
                    header = new String[]{
                            ctx.getString(R.string.transaction_date),
                            ctx.getString(R.string.transaction_type),
                            ctx.getString(R.string.category),
                            ctx.getString(R.string.budget_name),
                            ctx.getString(R.string.payment_method),
                            ctx.getString(R.string.currency),
                            ctx.getString(R.string.amount),
                            ctx.getString(R.string.home_currency),
                            ctx.getString(R.string.converted),
                            ctx.getString(R.string.item_name),
                            ctx.getString(R.string.preparation_cost),
                            ctx.getString(R.string.note)};
                    // The header is the first record, so writeAll emits it above every item row.
                    arrData.add(header);

                    //Set Data
                    String tDate;
                    String tPrice;
                    String tConvertedVal;
                    String tCate;
                    String tBudget;
                    String tIName;
                    String tPreparationCost;
                    String tMemo;
                    String tTransactionType;
                    String tPayment;
                    String tCurr;
                    String tHomeCurrency;
                    Budget itemBudget;

                    for (Transaction dto : arrDetailResult) {

                        tDate = Common.getDateTimeString(ctx, dto.getTransactionDate(), dto.getTimezone(), 2);

                        int type = dto.getTransactionType();
                        tTransactionType = (type == Transaction.TRANSACTION_TYPE_OUTCOME ? ctx.getString(R.string.expense) : type == Transaction.TRANSACTION_TYPE_REFUND ? ctx.getString(R.string.refund) : ctx.getString(R.string.income));

                        tCate = ctx.getString(R.string.etc);
                        Category cate = dto.getTempCategory();
                        if (cate != null) {
                            tCate = cate.getName();
                        }

                        // The budget is found by the item's budget id, not through the temporary
                        // back-link, because no summary loop runs on this path.
                        itemBudget = null;
                        // Linear search of the budgets for each item, so cost grows with items
                        // times budgets.
                        for (Budget budget : budgets) {
                            if (budget.get_id().equals(dto.getBudgetId())) {
                                itemBudget = budget;
                                break;
                            }
                        }

                        tBudget = "";
                        if (itemBudget != null) {
                            tBudget = itemBudget.getName();
                        }

                        int type_method = dto.getPaymentMethod();
                        tPayment = (type_method == Transaction.PAYMENT_MATHOD_CARD ? ctx.getString(R.string.card) : ctx.getString(R.string.cash));
                        // An item whose budget id matches no budget gets empty currency and
                        // home-currency fields.
                        tCurr = itemBudget == null ? "" : itemBudget.getCurrencyCode();

                        tPrice = String.valueOf(dto.getAmount());
                        tHomeCurrency = itemBudget == null ? "" : itemBudget.getHomeCurrencyCode();

                        // Only a matched budget goes through Common.toHomeAmount; otherwise the
                        // raw amount is written as the converted value. Refunds keep their
                        // positive amount, as in the Excel item rows.
                        double converted_val = itemBudget == null ? dto.getAmount() : Common.toHomeAmount(dto.getAmount(), itemBudget);
                        tConvertedVal = String.valueOf(converted_val);

                        tIName = dto.getItemName();
                        tPreparationCost = (dto.getIsPreparationCost() ? ctx.getString(R.string.yes) : ctx.getString(R.string.no));
                        tMemo = dto.getNote();

                        tempArr = new String[]{
                                tDate,
                                tTransactionType,
                                tCate,
                                tBudget,
                                tPayment,
                                tCurr,
                                tPrice,
                                tHomeCurrency,
                                tConvertedVal,
                                tIName,
                                tPreparationCost,
                                tMemo};
                        arrData.add(tempArr);

                    }

                    // All rows are held in memory and written in one call, using opencsv's default
                    // separator and quoting.
                    csvWriter.writeAll(arrData);

                    // Closing flushes the buffered writer; an IOException anywhere above leaves
                    // filePath null, so nothing is shared.
                    csvWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    filePath = null;
                }
            } else if (exportType == 2) {
                // writeExcel sets and clears filePath on its own.
                writeExcel();

            } else if (exportType == 3) {
                String fileNameSdf = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                String fileName = "selnoren_" + fileNameSdf + ".pdf";
                File file = new File(ctx.getExternalCacheDir(), fileName);
                filePath = file.getAbsolutePath();

                PdfDocument document = new PdfDocument();
                // 595 by 842 points is A4 portrait; every block below draws on this single page,
                // numbered 1.
                PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(595, 842, 1).create();
                PdfDocument.Page page = document.startPage(pageInfo);

                Canvas canvas = page.getCanvas();

                Travel travel = (Travel) requestData.folder;

                Rect bounds;
                Paint paint;

                Drawable drawable;

                int left;
                int top;
                int right;
                int bottom;
                int cx;
                int cy;
                Paint.FontMetrics fontMetrics;
                int textY;
                float centerY;

                //Draw Travel Name
                String name = Common.getTravelTitle(ctx, travel);

                // pdfY is static, so it is reset here before the first block.
                pdfY = 40;
                // The title box spans x 35 to 525 and is 28 points tall. With centre alignment,
                // the text is centred on the box's middle at x 280.
                left = 35;
                top = pdfY;
                right = 525;
                bottom = top + 28;
                bounds = new Rect(left, top, right, bottom);
                paint = new Paint();
                paint.setColor(Color.BLACK);
                paint.setTextSize(17);
                paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
                paint.setStyle(Paint.Style.FILL);
                paint.setTextAlign(Paint.Align.CENTER);
                cx = bounds.centerX();
                cy = bounds.centerY();
                fontMetrics = paint.getFontMetrics();
                // Centres the text vertically. fontMetrics.top is negative and bottom is positive,
                // so subtracting half of each places the baseline where the glyph box's middle
                // sits on cy. For example, top -18 and bottom 5 put the baseline 6.5 points below
                // cy before the int cast truncates it.
                centerY = cy - fontMetrics.top / 2 - fontMetrics.bottom / 2;
                textY = (int) centerY;
                canvas.drawText(name, cx, textY, paint);
                // The next block starts at the title box's bottom, y 68.
                pdfY = bottom;

                //Draw Period
                Date start = Common.getDisplayDate(null, travel.getStartDate());
                Date end = Common.getDisplayDate(null, travel.getEndDate());

                //Check: Sub Travels
                if (travel.getIsFolder()) {
                    ArrayList<Travel> subList = (ArrayList<Travel>) requestData.subFolders;
                    for (Travel subTravel : subList) {
                        Date tStart = Common.getDisplayDate(null, subTravel.getStartDate());
                        Date tEnd = Common.getDisplayDate(null, subTravel.getEndDate());
                        if (start == null) {
                            start = tStart;
                        } else {
                            if (start.after(tStart)) {
                                start = tStart;
                            }
                        }

                        if (end == null) {
                            end = tEnd;
                        } else {
                            if (end.before(tEnd)) {
                                end = tEnd;
                            }
                        }
                    }
                }

                // Stays empty when either date is missing, and the empty string is still drawn, so
                // the layout does not shift.
                String period = "";
                if (start != null && end != null) {
                    SimpleDateFormat format = (SimpleDateFormat) DateFormat.getLongDateFormat(ctx);
                    String startStr = format.format(start);
                    String endStr = format.format(end);
                    // The printed day count is one more than Common.getDaysBetween's result, and
                    // the text reads "start ~ end (N days)".
                    long daysDiff = Common.getDaysBetween(start, end) + 1;
                    period = String.format(Locale.getDefault(), "%s ~ %s (%d days)", startStr, endStr, daysDiff);
                }

                left = 35;
                top = pdfY;
                right = 525;
                bottom = top + 14;
                bounds = new Rect(left, top, right, bottom);
                paint = new Paint();
                paint.setColor(Color.GRAY);
                paint.setTextSize(13);
                paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
                paint.setStyle(Paint.Style.FILL);
                paint.setTextAlign(Paint.Align.CENTER);
                cx = bounds.centerX();
                cy = bounds.centerY();
                fontMetrics = paint.getFontMetrics();
                centerY = cy - fontMetrics.top / 2 - fontMetrics.bottom / 2;
                textY = (int) centerY;
                canvas.drawText(period, cx, textY, paint);
                // A 30-point gap follows the 14-point period line, so the next block begins at y
                // 112 (68 + 14 + 30).
                pdfY = bottom + 30;

                //Draw Country
                Travel folder = (Travel) requestData.folder;
                // A folder lists its sub-travels' country names on one line; a single travel draws
                // its flag followed by its country name.
                ArrayList<Travel> subTravels = (ArrayList<Travel>) requestData.subFolders;

                //Check: Sub Travels
                if (folder.getIsFolder()) {
                    String key;
                    String country = "";
                    Locale locale;
                    for (Travel subTravel : subTravels) {
                        key = subTravel.getCountryCode();
                        // A Locale with an empty language and only a country gives that country's
                        // name in the default locale. Sub-travel countries are joined with " - "
                        // in list order.
                        locale = new Locale("", key);
                        String countryName = locale.getDisplayName();

                        if (country.length() < 1) {
                            country = countryName;
                        } else {
                            country += " - " + countryName;
                        }
                    }

                    // The box spans x 35 to 262, but the paint aligns left, so the text starts at
                    // the box's centre, x 148 ((35 + 262) / 2 in integer arithmetic), not at its
                    // left edge.
                    left = 35;
                    top = pdfY;
                    right = 262;
                    bottom = top + 14;
                    bounds = new Rect(left, top, right, bottom);
                    paint = new Paint();
                    paint.setColor(Color.BLACK);
                    paint.setTextSize(10);
                    paint.setStyle(Paint.Style.FILL);
                    paint.setTextAlign(Paint.Align.LEFT);
                    cx = bounds.centerX();
                    cy = bounds.centerY();
                    fontMetrics = paint.getFontMetrics();
                    centerY = cy - fontMetrics.top / 2 - fontMetrics.bottom / 2;
                    textY = (int) centerY;
                    canvas.drawText(country, cx, textY, paint);
                    pdfY = bottom;
                } else {
                    String key = folder.getCountryCode();
                    Locale locale = new Locale("", key);
                    String countryName = locale.getDisplayName();

                    // Every country code shown here needs a drawable named "flag_" followed by the
                    // lower-cased code, found by name through Common.getResId.
                    int id = Common.getResId(ctx.getApplicationContext(), "flag_" + key.toLowerCase(Locale.ROOT));
                    int flagWidth = 24;
                    int flagHeight = 17;
                    drawable = ctx.getResources().getDrawable(id, null);

                    left = 35;
                    top = pdfY;
                    right = left + flagWidth;
                    bottom = top + flagHeight;
                    // The flag fills x 35 to 59 and 17 points of height from pdfY.
                    drawable.setBounds(left, top, right, bottom);
                    drawable.draw(canvas);

                    // The zero-width rect is used only for its vertical centre, and the name is
                    // drawn at x 65, six points right of the flag's edge.
                    bounds = new Rect(0, top, 0, bottom);
                    paint = new Paint();
                    paint.setColor(Color.BLACK);
                    paint.setTextSize(12);
                    paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
                    fontMetrics = paint.getFontMetrics();

                    left = 65;
                    cx = bounds.centerX();
                    cy = bounds.centerY();
                    centerY = cy - fontMetrics.top / 2 - fontMetrics.bottom / 2;
                    textY = (int) centerY;
                    canvas.drawText(countryName, left, textY, paint);
                    pdfY = bottom;
                }

                //Draw Budget
                pdfY += 30;
                // After a 30-point gap, a 17-point row holds the bold budget heading at x 35, and
                // pdfY moves to the row's bottom.
                bounds = new Rect(0, pdfY, 0, pdfY + 17);
                paint = new Paint();
                paint.setColor(Color.BLACK);
                paint.setTextSize(12);
                paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
                fontMetrics = paint.getFontMetrics();
                cx = bounds.centerX();
                cy = bounds.centerY();
                centerY = cy - fontMetrics.top / 2 - fontMetrics.bottom / 2;
                textY = (int) centerY;
                canvas.drawText(ctx.getString(R.string.budget), 35, textY, paint);
                pdfY += 17;

                // The page must be finished before writeTo; this one page is the whole document.
                document.finishPage(page);

                // try-with-resources closes the stream; an IOException clears filePath, and the
                // document is closed in either case.
                try (FileOutputStream fos = new FileOutputStream(file)) {
                    document.writeTo(fos);
                    fos.flush();
                } catch (IOException e) {
                    filePath = null;
                }

                document.close();
            }
        }
        return null;
    }

    /**
     * Runs on the UI thread before doInBackground and shows an indeterminate dialog with an empty
     * title and the loading text.
     */
    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        progressDialog = ProgressDialog.show(context, "", context.getString(R.string.loading), true);
    }

    @Override
    public final void onPostExecute(Void v) {
        final Intent intent;
        Uri uri;
        super.onPostExecute(v);
        // Dismissed first, so the dialog goes away even when there is no file to share.
        progressDialog.dismiss();
        if (filePath == null) return;

        // The MIME type follows listener.type, not exportType. Mode 1 shares as CSV, 2 as ms-excel
        // and everything else as PDF.
        switch (listener.type) {
            case 1:
                // The authority is the package name plus ".fileprovider", and it has to match a
                // FileProvider declared in the manifest whose paths cover the external cache
                // directory; otherwise getUriForFile throws IllegalArgumentException.
                uri = FileProvider.getUriForFile(listener.activity, listener.activity.getApplicationContext().getPackageName() + ".fileprovider", new File(filePath));
                intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                intent.setType("text/csv");
                // The chooser is started from listener.activity, not from the task's context; all
                // three cases differ only in the MIME type set on the intent.
                listener.activity.startActivity(Intent.createChooser(intent, listener.activity.getResources().getText(R.string.send_to)));
                break;

            case 2:
                uri = FileProvider.getUriForFile(listener.activity, listener.activity.getApplicationContext().getPackageName() + ".fileprovider", new File(filePath));
                intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                intent.setType("application/vnd.ms-excel");
                listener.activity.startActivity(Intent.createChooser(intent, listener.activity.getResources().getText(R.string.send_to)));
                break;

            default:
                uri = FileProvider.getUriForFile(listener.activity, listener.activity.getApplicationContext().getPackageName() + ".fileprovider", new File(filePath));
                intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                intent.setType("application/pdf");
                listener.activity.startActivity(Intent.createChooser(intent, listener.activity.getResources().getText(R.string.send_to)));
                break;
        }
    }
}
