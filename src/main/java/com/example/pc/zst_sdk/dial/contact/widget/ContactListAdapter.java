package com.example.pc.zst_sdk.dial.contact.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.example.pc.zst_sdk.R;

import java.util.List;

/**
 * Rows of a contact or city list, inflated from the given layout. Outside search mode the first
 * row of each index letter shows that letter above it (view sectionTextView).
 */
public abstract class ContactListAdapter extends ArrayAdapter<ContactItemInterface> {
    private final int resource;
    private boolean inSearchMode = false;

    public ContactListAdapter(Context context, int resource, List<ContactItemInterface> items) {
        super(context, resource, items);
        this.resource = resource;
    }

    /** In search mode the rows show no index letters. */
    public void setInSearchMode(boolean inSearchMode) {
        this.inSearchMode = inSearchMode;
        notifyDataSetChanged();
    }

    /** Fills a row's views with the item. */
    public abstract void populateDataForRow(View parentView, ContactItemInterface item, int position);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(resource, parent, false);
        String letter = section(position);
        TextView section = row.findViewById(R.id.sectionTextView);
        section.setText(letter);
        section.setVisibility(!inSearchMode && (position == 0 || !letter.equals(section(position - 1)))
                ? View.VISIBLE : View.GONE);
        populateDataForRow(row, getItem(position), position);
        return row;
    }

    private String section(int position) {
        String index = getItem(position).getItemForIndex();
        return index == null || index.isEmpty() ? "#" : index.substring(0, 1);
    }
}
