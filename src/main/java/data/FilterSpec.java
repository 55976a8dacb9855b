package data;

import com.selnoren.exnote.travel.model.Budget;
import com.selnoren.exnote.travel.model.Transaction;
import com.selnoren.exnote.travel.model.Travel;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * What an export covers: the travel (or folder), its budgets, each budget's expenses under the
 * budget's _id, and a folder's travels.
 */
public final class FilterSpec {
    public Travel folder;
    public ArrayList<Budget> budgets;
    public HashMap<String, ArrayList<Transaction>> itemMap;
    public ArrayList<Travel> subFolders;
}
