/*
 * Combines several SpendingItemAdapters into one list, showing each section as a header row
 * followed by that section's rows. Section titles live in mHeaders, which renders them as simple
 * text rows, and the adapters live in mSections, whose LinkedHashMap keeps the order in which
 * sections were added. getCount, getItem, getItemViewType and getView all walk the sections in
 * that order, subtracting each section's size (its rows plus one header) from the position until
 * the position falls inside a section.
 */
package com.selnoren.exnote.travel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;

import java.util.LinkedHashMap;
import java.util.Map;

public class SeparatedListAdapter extends BaseAdapter {
	 
    /**
     * Keyed by section title; insertion order decides display order.
     */
    public final Map<String, SpendingItemAdapter> mSections = new LinkedHashMap<String, SpendingItemAdapter>();
    public final ArrayAdapter<String> mHeaders;
    public final static int TYPE_SECTION_HEADER = 0;
 
    public SeparatedListAdapter(Context context) {
        mHeaders = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1);
    }
 
    /**
     * Each title goes into both structures, so header index sectionnum in getView lines up with
     * the map's order.
     */
    public void addSection(String section, SpendingItemAdapter adapter) {
        mHeaders.add(section);
        mSections.put(section, adapter);
    }
    
    public void clearSection() {
        mHeaders.clear();
        mSections.clear();
    }
 
    @Override
    public int getCount() {
        // total together all sections, plus one for each section header
        int total = 0;
        for(Adapter adapter : mSections.values())
            total += adapter.getCount() + 1;
        return total;
    }
 
    @Override
    public Object getItem(int position) {
        // Example: section A with 2 rows and section B with 3 give position 0 header A, 1–2 A's
        // rows, 3 header B and 4–6 B's rows; for position 4, subtracting A's size 3 leaves 1, so
        // B.getItem(0) is returned.
        for(Object section : this.mSections.keySet()) {
            Adapter adapter = mSections.get(section);
            int size = adapter.getCount() + 1;
 
            // check if position inside this section 
            if(position == 0) return section;
            if(position < size) return adapter.getItem(position - 1);
 
            // otherwise jump into next section
            position -= size;
        }
        // Positions past the last section return null.
        return null;
    }
 
    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public int getViewTypeCount() {
        // assume that headers count as one, then total all sections
        int total = 1;
        for(Adapter adapter : mSections.values())
            total += adapter.getViewTypeCount();
        return total;
    }
    
    @Override
    public int getItemViewType(int position) {
        // Header rows take type 0, so section types start at 1 and each section's types are offset
        // by the type counts of the sections before it, which keeps every section's view types
        // distinct.
        int type = 1;
        for(Object section : this.mSections.keySet()) {
            Adapter adapter = mSections.get(section);
            int size = adapter.getCount() + 1;
 
            if(position == 0) return TYPE_SECTION_HEADER;
            if(position < size) return type + adapter.getItemViewType(position - 1);
 
            // otherwise jump into next section
            position -= size;
            type += adapter.getViewTypeCount();
        }
        
        // for positions past the end
        return Adapter.IGNORE_ITEM_VIEW_TYPE;
    }
 
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int sectionnum = 0;
        for(Object section : this.mSections.keySet()) {
            SpendingItemAdapter adapter = mSections.get(section);
            int size = adapter.getCount() + 1;
 
            // sectionnum counts the sections passed so far, which matches this header's index in
            // mHeaders.
            if(position == 0) return mHeaders.getView(sectionnum, convertView, parent);
            if(position < size) return adapter.getView(position - 1, convertView, parent);
 
            // otherwise jump into next section
            position -= size;
            sectionnum++;
        }
        return null;
    }
	
}
