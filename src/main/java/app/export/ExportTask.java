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

import app.model.Account;
import app.model.Category;
import app.model.Folder;
import app.model.Transaction;
import app.shape.TravelDbUtils;
import ui.BaseActivity;
import data.FilterSpec;
import y9.d1_2;
import y9.x1_2;
import y9.y1_2;

/**
 * Builds one export file in the external cache dir off the UI thread, then offers it through a
 * share chooser. exportType 1 writes CSV, 2 writes .xls and 3 writes a one-page PDF. filePath is
 * set in the background and read in onPostExecute.
 */
public final class ExportTask extends AsyncTask<Void, Void, Void> {
    /**
     * Vertical cursor for the PDF layout, in page points. Each block sets it to its own bottom
     * edge. Being static, it is shared by all instances.
     */
    public static int pdfY = 40;
    public final BaseActivity context;
    public final int exportType;
    public final FilterSpec requestData;
    /**
     * Holds a TravelActionListener. onPostExecute casts it back, so no other listener type may be
     * passed.
     */
    public final ItemActionListener params;
    public String filePath;
    public ProgressDialog progressDialog;

    public ExportTask(TravelActivity ctx, int exportType, FilterSpec requestData, TravelActionListener listener) {
        this.context = ctx;
        this.exportType = exportType;
        this.requestData = requestData;
        this.params = listener;
    }

    public final void writeExcel() {
        y1_2 workbook = null;
        Folder folder = (Folder) requestData.folder;
        ArrayList<Transaction> arrTransaction = (ArrayList<Transaction>) requestData.transactions;
        HashMap<String, ArrayList<Account>> mapItem = (HashMap<String, ArrayList<Account>>) requestData.itemMap;
        // Names have second precision, so two exports in the same second get the same file name.
        String fileName = "selnoren_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".xls";
        File file = new File(context.getExternalCacheDir(), fileName);
        filePath = file.getAbsolutePath();

        try {
            workbook = TravelDbUtils.createWorkbook(file);
        } catch (IOException e) {
            e.printStackTrace();
        }

        x1_2 sheet = workbook.b();
        x9.i_2 cs = new x9.i_2();

        try {
            String title = context.getString(R.string.app_name) + "(iOS, Android)";
            x9.e_2 label = new x9.e_2(0, 0, title, cs);
            sheet.a(label);

            //Sheet_Name : Header
            x9.j_2 font = new x9.j_2(15);
            x9.i_2 cellFormat = new x9.i_2(font);
            cellFormat.s(w9.a_2.d);
            String folderName = folder.getTitle();
            label = new x9.e_2(0, 2, folderName, cellFormat);
            sheet.a(label);
            sheet.c();

            String startStr = null;
            String endStr = null;

            Date start = com.bumptech.glide.f_2.A(null, folder.getStartDate());
            Date end = com.bumptech.glide.f_2.A(null, folder.getEndDate());

            //Check: Date
            int yi = 4;
            if (start != null && end != null) {
                SimpleDateFormat sdf = (SimpleDateFormat) DateFormat.getLongDateFormat(context);
                startStr = sdf.format(start);
                endStr = sdf.format(end);
                label = new x9.e_2(0, yi++, context.getString(R.string.start_date), cs);
                sheet.a(label);
                label = new x9.e_2(1, yi - 1, startStr, cs);
                sheet.a(label);
                label = new x9.e_2(0, yi++, context.getString(R.string.end_date), cs);
                sheet.a(label);
                label = new x9.e_2(1, yi - 1, endStr, cs);
                sheet.a(label);
            } else {
                yi++;
            }

            yi++;

            int xi = 0;

            ArrayList<Account> arrDetailResult = new ArrayList<>();

            //Calculate: Summary Budget
            double totalExpenses = 0;
            HashMap<String, HashMap<String, Object>> mapCateSum = new HashMap<>();
            HashMap<String, HashMap<String, Object>> mapCurrSum = new HashMap<>();
            HashMap<String, Object> mapCateData;
            HashMap<String, Object> mapCurrData;

            label = new x9.e_2(xi, yi++, context.getString(R.string.budget), cs);
            sheet.a(label);

            for (Transaction transactions : arrTransaction) {
                double sum = 0;

                String currency = transactions.getCurrencyCode();
                String country_code = transactions.getCountryCode();
                String amount_currency = transactions.getHomeCurrencyCode();
                String key_transaction_id = transactions.getId();

                ArrayList<Account> arrItem = mapItem.get(key_transaction_id);
                // Every transaction id must have a list in itemMap, even an empty one, because
                // iterating a missing entry throws.
                for (Account dto : arrItem) {

                    // Sets the back-link from each item to its transaction. The item rows read
                    // dto.transaction later for the budget name and currencies, so this must run
                    // before that loop.
                    dto.transaction = transactions;
                    double price = dto.getAmount();

                    int item_type = dto.getType();
                    // Type 1 items go only into this per-transaction sum, in the transaction's own
                    // currency and unconverted. They never reach the category totals, the currency
                    // totals or totalExpenses.
                    if (item_type == 1) {
                        sum += price;
                        continue;
                    }

                    Category cate = dto.category;

                    //Convert to home currency
                    double exchanged = com.bumptech.glide.f_2.v(price, transactions);

                    //MapCategory
                    String category_id = "etc";
                    String category_name = "etc.";
                    String category_icon = "ic_category_etc";
                    int category_color = Color.parseColor("#828C98");
                    if (cate != null) {
                        category_id = cate.getId();
                        category_name = cate.getName();
                        category_icon = cate.getIcon();
                        category_color = cate.getColor();
                    }

                    mapCateData = mapCateSum.get(category_id);
                    if (mapCateData == null) {
                        mapCateData = new HashMap<>();
                        mapCateData.put("category_id", category_id);
                        mapCateData.put("category_name", category_name);
                        mapCateData.put("cate_icon", category_icon);
                        mapCateData.put("cate_color", category_color);
                        // Starts as an Integer 0 and becomes a Double after the first add. Reads
                        // go through Number so both forms work.
                        mapCateData.put("total_amount_converted", 0);
                        mapCateData.put("home_currency_code", amount_currency);
                        mapCateSum.put(category_id, mapCateData);
                    }

                    double converted_sum = ((Number) mapCateData.get("total_amount_converted")).doubleValue();
                    converted_sum += exchanged;
                    mapCateData.put("total_amount_converted", converted_sum);

                    //MapCurrency
                    mapCurrData = mapCurrSum.get(currency);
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

                    totalExpenses += exchanged;
                }

                arrDetailResult.addAll(arrItem);

                label = new x9.e_2(xi, yi++, currency, cs);
                sheet.a(label);

                // String.valueOf(double) switches to exponent form for large values, e.g.
                // 10000000.0 becomes "1.0E7".
                String sumStr = String.valueOf(sum);
                label = new x9.e_2(1, yi - 1, sumStr, cs);
                sheet.a(label);
            }

            //Total
            yi++;
            Collections.sort(arrDetailResult, new TransactionDateComparator(1));
            label = new x9.e_2(xi, yi, context.getString(R.string.total_expenses), cs);
            sheet.a(label);

            String totalExpensesStr = totalExpenses + " " + folder.getHomeCurrencyCode();
            label = new x9.e_2(1, yi, totalExpensesStr, cs);
            sheet.a(label);

            yi++;

            int row = 0;
            int col = 0;
            int position = yi;

            // Writes one row per transaction, not per currency. Two transactions in the same
            // currency each get a row showing the same merged totals. A transaction whose items
            // are all type 1 has no currency entry and shows 0.0.
            for (Transaction dto : arrTransaction) {

                double exist_value = 0;
                double exist_converted_value = 0;

                String currency = dto.getCurrencyCode();
                String amountCur = dto.getHomeCurrencyCode();

                mapCurrData = mapCurrSum.get(currency);
                if (mapCurrData != null) {
                    exist_value = ((Number) mapCurrData.get("value")).doubleValue();
                    exist_converted_value = ((Number) mapCurrData.get("converted_value")).doubleValue();
                }

                //Sheet_Name : Sub - Currency
                row = position;
                col = 0;
                label = new x9.e_2(col, row, currency, cs);
                sheet.a(label);

                String existStr = String.valueOf(exist_value);
                col = 1;
                label = new x9.e_2(col, row, existStr, cs);
                sheet.a(label);

                // The converted amount in column 2 appears only when the transaction currency
                // differs from its home currency.
                if (!currency.equals(amountCur)) {
                    String convertStr = "(" + String.valueOf(exist_converted_value) + ")";
                    col = 2;
                    label = new x9.e_2(col, row, convertStr, cs);
                    sheet.a(label);
                }

                position++;
            }

            //Sheet_Name : Sub - Category
            row = position + 1;
            col = 0;
            String nameCategory = context.getString(R.string.category);
            label = new x9.e_2(col, row, nameCategory, cs);
            sheet.a(label);

            row++;
            col = 0;

            // HashMap iteration order is unspecified, so category rows can come out in any order
            // from one export to the next.
            for (HashMap<String, Object> map : mapCateSum.values()) {
                double converted_sum = ((Number) map.get("total_amount_converted")).doubleValue();
                String cate_name = map.get("category_name").toString();
                String cur_code = map.get("home_currency_code").toString();

                col = 0;
                label = new x9.e_2(col, row, cate_name, cs);
                sheet.a(label);

                col = 1;
                label = new x9.e_2(col, row, cur_code, cs);
                sheet.a(label);

                String convertStr = String.valueOf(converted_sum);
                col = 2;
                label = new x9.e_2(col, row, convertStr, cs);
                sheet.a(label);

                row++;
            }

            //Sheet_Name : Items
            yi = row + 1;
            xi = 0;

            //Item Header
            x9.j_2 f3 = new x9.j_2(10);
            x9.i_2 cf = new x9.i_2(f3);
            cf.s(w9.a_2.d);
            String tdate = context.getString(R.string.transaction_date);
            label = new x9.e_2(xi++, yi, tdate, cf);
            sheet.a(label);

            String tType = context.getString(R.string.transaction_type);
            label = new x9.e_2(xi++, yi, tType, cf);
            sheet.a(label);

            String category = context.getString(R.string.category);
            label = new x9.e_2(xi++, yi, category, cf);
            sheet.a(label);

            String budget = context.getString(R.string.budget_name);
            label = new x9.e_2(xi++, yi, budget, cf);
            sheet.a(label);

            String tMethod = context.getString(R.string.payment_method);
            label = new x9.e_2(xi++, yi, tMethod, cf);
            sheet.a(label);

            String tCurrency = context.getString(R.string.currency);
            label = new x9.e_2(xi++, yi, tCurrency, cf);
            sheet.a(label);

            String tAmount = context.getString(R.string.amount);
            label = new x9.e_2(xi++, yi, tAmount, cf);
            sheet.a(label);

            String homeCurrency = context.getString(R.string.home_currency);
            label = new x9.e_2(xi++, yi, homeCurrency, cf);
            sheet.a(label);

            String converted = context.getString(R.string.converted);
            label = new x9.e_2(xi++, yi, converted, cf);
            sheet.a(label);

            String iName = context.getString(R.string.item_name);
            label = new x9.e_2(xi++, yi, iName, cf);
            sheet.a(label);

            String iCost = context.getString(R.string.preparation_cost);
            label = new x9.e_2(xi++, yi, iCost, cf);
            sheet.a(label);

            String tMemo = context.getString(R.string.note);
            label = new x9.e_2(xi++, yi, tMemo, cf);
            sheet.a(label);

            //set position
            row = yi + 1;

            String tDate;
            String tPrice;
            String tConvertedVal;
            String tCurr;
            String tCate;
            String tBuget;
            String tIName;
            String tPeelYn;
            String tMemoItem;
            String tTransactionType;
            String tPayment;
            String tHomeCurrency;
            Transaction tm;

            for (Account dto : arrDetailResult) {

                tDate = com.bumptech.glide.f_2.z(context, dto.getDate(), dto.getTime(), 2);

                int type = dto.getType();
                tTransactionType = (type == 0 ? context.getString(R.string.expense) : context.getString(R.string.income));

                tCate = context.getString(R.string.etc);
                Category cate = dto.category;
                if (cate != null) {
                    tCate = cate.getName();
                }

                tm = dto.transaction;

                tBuget = "";
                if (tm != null) {
                    tBuget = tm.getName();
                }

                int type_method = dto.getPaymentMethod();
                tPayment = (type_method == 1 ? context.getString(R.string.card) : context.getString(R.string.cash));
                tCurr = tm.getCurrencyCode();

                tPrice = String.valueOf(dto.getAmount());
                tHomeCurrency = tm.getHomeCurrencyCode();

                double converted_val = com.bumptech.glide.f_2.v(dto.getAmount(), tm);
                tConvertedVal = String.valueOf(converted_val);

                tIName = dto.getItemName();
                tPeelYn = (dto.getPreparationCost() ? context.getString(R.string.yes) : context.getString(R.string.no));
                tMemoItem = dto.getNote();

                xi = 0;

                label = new x9.e_2(xi++, row, tDate, cs);
                sheet.a(label);

                label = new x9.e_2(xi++, row, tTransactionType, cs);
                sheet.a(label);

                label = new x9.e_2(xi++, row, tCate, cs);
                sheet.a(label);

                label = new x9.e_2(xi++, row, tBuget, cs);
                sheet.a(label);

                label = new x9.e_2(xi++, row, tPayment, cs);
                sheet.a(label);

                label = new x9.e_2(xi++, row, tCurr, cs);
                sheet.a(label);

                label = new x9.e_2(xi++, row, tPrice, cs);
                sheet.a(label);

                label = new x9.e_2(xi++, row, tHomeCurrency, cs);
                sheet.a(label);

                label = new x9.e_2(xi++, row, tConvertedVal, cs);
                sheet.a(label);

                label = new x9.e_2(xi++, row, tIName, cs);
                sheet.a(label);

                label = new x9.e_2(xi++, row, tPeelYn, cs);
                sheet.a(label);

                label = new x9.e_2(xi++, row, tMemoItem, cs);
                sheet.a(label);

                row++;

            }
        } catch (d1_2 e) {
            e.printStackTrace();
        } catch (x9.m_2 e) {
            e.printStackTrace();
        }

        // Runs even when writing cells threw d1_2 or x9.m_2, since those are caught above.
        try {
            workbook.e();
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            workbook.a();
        } catch (x9.m_2 | IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final Void doInBackground(Void... voids) {
        // With no request data or no folder nothing is written and filePath stays unset.
        if (requestData != null) {

            Folder rootFolder = (Folder) requestData.folder;
            if (rootFolder == null) {
                return null;
            }

            BaseActivity ctx = context;
            //CSV
            if (exportType == 1) {
                String fileNameSdf = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                String fileName = "selnoren_" + fileNameSdf + ".csv";
                try {

                    ArrayList<Transaction> arrTransaction = (ArrayList<Transaction>) requestData.transactions;
                    HashMap<String, ArrayList<Account>> mapItem = (HashMap<String, ArrayList<Account>>) requestData.itemMap;

                    File file = new File(ctx.getExternalCacheDir(), fileName);
                    filePath = file.getAbsolutePath();
                    // The explicit UTF-8 keeps non-ASCII names and notes intact regardless of the
                    // platform's default charset.
                    BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8));
                    x7.b_2 csvWriter = new x7.b_2(bufferedWriter);

                    String[] header = null;
                    ArrayList<String[]> arrData = new ArrayList<>();
                    String[] tempArr;

                    ArrayList<Account> arrDetailResult = new ArrayList<>();
                    for (Transaction transactions : arrTransaction) {
                        ArrayList<Account> arrItem = mapItem.get(transactions.getId());
                        arrDetailResult.addAll(arrItem);
                    }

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
                    arrData.add(header);

                    //Set Data
                    String tDate;
                    String tPrice;
                    String tConvertedVal;
                    String tCate;
                    String tBuget;
                    String tIName;
                    String tPeelYn;
                    String tMemo;
                    String tTransactionType;
                    String tPayment;
                    String tCurr;
                    String tHomeCurrency;
                    Transaction tm;

                    for (Account dto : arrDetailResult) {

                        tDate = com.bumptech.glide.f_2.z(ctx, dto.getDate(), dto.getTime(), 2);

                        int type = dto.getType();
                        tTransactionType = (type == 0 ? ctx.getString(R.string.expense) : ctx.getString(R.string.income));

                        tCate = ctx.getString(R.string.etc);
                        Category cate = dto.category;
                        if (cate != null) {
                            tCate = cate.getName();
                        }

                        tm = null;
                        // Linear search of the transactions for each item, so cost grows with
                        // items times transactions.
                        for (Transaction t : arrTransaction) {
                            if (t.getId().equals(dto.getTransactionId())) {
                                tm = t;
                                break;
                            }
                        }

                        tBuget = "";
                        if (tm != null) {
                            tBuget = tm.getName();
                        }

                        int type_method = dto.getPaymentMethod();
                        tPayment = (type_method == 1 ? ctx.getString(R.string.card) : ctx.getString(R.string.cash));
                        tCurr = tm.getCurrencyCode();

                        tPrice = String.valueOf(dto.getAmount());
                        tHomeCurrency = tm.getHomeCurrencyCode();

                        double converted_val = com.bumptech.glide.f_2.v(dto.getAmount(), tm);
                        tConvertedVal = String.valueOf(converted_val);

                        tIName = dto.getItemName();
                        tPeelYn = (dto.getPreparationCost() ? ctx.getString(R.string.yes) : ctx.getString(R.string.no));
                        tMemo = dto.getNote();

                        tempArr = new String[]{
                                tDate,
                                tTransactionType,
                                tCate,
                                tBuget,
                                tPayment,
                                tCurr,
                                tPrice,
                                tHomeCurrency,
                                tConvertedVal,
                                tIName,
                                tPeelYn,
                                tMemo};
                        arrData.add(tempArr);

                    }

                    // One builder is reused for every row and cleared after each write.
                    StringBuilder data = new StringBuilder(1024);
                    try {
                        for (String[] s : arrData) {
                            csvWriter.b(s, data);
                            data.setLength(0);
                        }
                    } catch (IOException e) {
                        // Remaining rows are skipped
                    }

                    csvWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (exportType == 2) {
                writeExcel();

            } else if (exportType == 3) {
                String fileNameSdf = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                String fileName = "selnoren_" + fileNameSdf + ".pdf";
                File file = new File(ctx.getExternalCacheDir(), fileName);
                filePath = file.getAbsolutePath();

                PdfDocument document = new PdfDocument();
                // 595 x 842 points is A4. Only this one page is started, so everything drawn must
                // fit above y 842.
                PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(595, 842, 1).create();
                PdfDocument.Page page = document.startPage(pageInfo);

                Canvas canvas = page.getCanvas();

                Folder folderI = (Folder) requestData.folder;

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

                //Draw Budget Name
                String name = com.bumptech.glide.f_2.M(ctx, folderI);

                // The box spans x 35..525, so centred text sits at x 280.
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
                // Baseline for vertical centring: top is negative and bottom positive, so cy -
                // (top + bottom) / 2 drops the baseline below the box centre. For the 40..68 box,
                // cy is 54; with top -16 and bottom 4 the baseline lands at 54 + 8 - 2 = 60.
                centerY = cy - fontMetrics.top / 2 - fontMetrics.bottom / 2;
                textY = (int) centerY;
                canvas.drawText(name, cx, textY, paint);
                pdfY = bottom;

                //Draw Period
                Date start = com.bumptech.glide.f_2.A(null, folderI.getStartDate());
                Date end = com.bumptech.glide.f_2.A(null, folderI.getEndDate());

                //Check: Sub Budget
                if (folderI.hasSubFolders()) {
                    ArrayList<Folder> subList = (ArrayList<Folder>) requestData.subFolders;
                    for (Folder temp : subList) {
                        Date tStart = com.bumptech.glide.f_2.A(null, temp.getStartDate());
                        Date tEnd = com.bumptech.glide.f_2.A(null, temp.getEndDate());
                        if (start == null) {
                            start = tStart;
                        } else {
                            if (start.before(tStart)) {
                                start = temp.getStartDate();
                            }
                        }

                        if (end == null) {
                            end = tEnd;
                        } else {
                            if (end.after(tEnd)) {
                                end = tEnd;
                            }
                        }
                    }
                }

                String period = "";
                // With either date missing the period is an empty string, but the row still takes
                // its 14 points plus the 30-point gap.
                if (start != null && end != null) {
                    SimpleDateFormat format = (SimpleDateFormat) DateFormat.getLongDateFormat(ctx);
                    String startStr = format.format(start);
                    String endStr = format.format(end);
                    long daysDiff = com.bumptech.glide.f_2.B(start, end) + 1;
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
                pdfY = bottom + 30;

                //Draw Country
                Folder folder = (Folder) requestData.folder;
                ArrayList<Folder> mSubCategoryList = (ArrayList<Folder>) requestData.subFolders;

                //Check: Sub Budget
                if (folder.hasSubFolders()) {
                    String key;
                    String country = "";
                    Locale locale;
                    for (Folder temp : mSubCategoryList) {
                        key = temp.getCountryCode();
                        // A Locale with an empty language and only a country gives that country's
                        // name in the default locale. Sub-folder countries are joined with " - "
                        // in list order.
                        locale = new Locale("", key);
                        String keyCou = locale.getDisplayName();

                        if (country.length() < 1) {
                            country = keyCou;
                        } else {
                            country += " - " + keyCou;
                        }
                    }

                    left = 35;
                    top = pdfY;
                    right = 262;
                    bottom = top + 14;
                    bounds = new Rect(left, top, right, bottom);
                    paint = new Paint();
                    paint.setColor(Color.BLACK);
                    paint.setTextSize(10);
                    paint.setStyle(Paint.Style.FILL);
                    // Alignment is LEFT but x is the box centre, so the text starts at x 148 (the
                    // middle of 35..262), not at its left edge.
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
                    String c = locale.getDisplayName();

                    // Locale.ROOT keeps the lowercasing independent of the device language, so the
                    // resource name stays "flag_" plus the plain lowercase code.
                    int id = com.bumptech.glide.f_2.L(ctx.getApplicationContext(), "flag_" + key.toLowerCase(Locale.ROOT));
                    int width2 = 24;
                    int height2 = 17;
                    drawable = ctx.getResources().getDrawable(id, null);

                    left = 35;
                    top = pdfY;
                    right = left + width2;
                    bottom = top + height2;
                    drawable.setBounds(left, top, right, bottom);
                    drawable.draw(canvas);

                    // A zero-width rect is used only for its vertical centre. The text x comes
                    // from left below.
                    bounds = new Rect(0, top, 0, bottom);
                    paint = new Paint();
                    paint.setColor(Color.BLACK);
                    paint.setTextSize(12);
                    paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
                    fontMetrics = paint.getFontMetrics();

                    // The flag ends at x 59 (35 + 24), so the country name starts 6 points to its
                    // right.
                    left = 65;
                    cx = bounds.centerX();
                    cy = bounds.centerY();
                    centerY = cy - fontMetrics.top / 2 - fontMetrics.bottom / 2;
                    textY = (int) centerY;
                    canvas.drawText(c, left, textY, paint);
                    pdfY = bottom;
                }

                //Draw Budget
                pdfY += 30;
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
                float budgetY = textY;
                canvas.drawText(ctx.getString(R.string.budget), 35, budgetY, paint);
                pdfY += 17;

                // The page must be finished before writeTo, and close releases the document after
                // writing.
                document.finishPage(page);

                try {
                    FileOutputStream fos = new FileOutputStream(file);
                    document.writeTo(fos);
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                }

                document.close();
            }
        }
        return null;
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        // An indeterminate dialog shown on the UI thread, dismissed in onPostExecute.
        progressDialog = ProgressDialog.show(context, "", context.getString(R.string.loading), true);
    }

    @Override
    public final void onPostExecute(Void v) {
        final Intent intent;
        Uri u;
        super.onPostExecute(v);
        progressDialog.dismiss();
        TravelActionListener listener = (TravelActionListener) params;

        // The MIME type follows listener.mode, not exportType. Modes 1 and 2 share as ms-excel and
        // everything else as PDF.
        switch (listener.mode) {
            case 1:
                // The authority must match the provider declared for this package, and the
                // external cache path must be among that provider's configured paths, or
                // getUriForFile throws.
                u = FileProvider.getUriForFile(listener.activity, listener.activity.getApplicationContext().getPackageName() + ".fileprovider", new File(filePath));
                intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_STREAM, u);
                intent.setType("application/vnd.ms-excel");
                listener.activity.startActivity(Intent.createChooser(intent, listener.activity.getResources().getText(R.string.send_to)));
                break;

            case 2:
                u = FileProvider.getUriForFile(listener.activity, listener.activity.getApplicationContext().getPackageName() + ".fileprovider", new File(filePath));
                intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_STREAM, u);
                intent.setType("application/vnd.ms-excel");
                listener.activity.startActivity(Intent.createChooser(intent, listener.activity.getResources().getText(R.string.send_to)));
                break;

            default:
                u = FileProvider.getUriForFile(listener.activity, listener.activity.getApplicationContext().getPackageName() + ".fileprovider", new File(filePath));
                intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_STREAM, u);
                intent.setType("application/pdf");
                listener.activity.startActivity(Intent.createChooser(intent, listener.activity.getResources().getText(R.string.send_to)));
                break;
        }
    }
}
