package com.landalin.lockscreenlib.weather;

import android.content.Context;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.landalin.lockscreenlib.R;

import org.json.JSONArray;

import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Place names for an AutoCompleteTextView. The filter asks the weather server (weather_server
 * string) for the names that start with the typed text; it runs on the filter's worker thread and
 * the list changes on the main thread.
 */
public class PlacesAutoCompleteAdapter extends ArrayAdapter<String> implements Filterable {

    private ArrayList<String> resultList = new ArrayList<String>();
    private final Filter filter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            // Called with null when the text is cleared: then there is nothing to suggest.
            if (constraint != null) {
                ArrayList<String> list = autocomplete(constraint.toString());
                filterResults.values = list;
                filterResults.count = list.size();
            }
            return filterResults;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence constraint, FilterResults results) {
            if (results != null && results.count > 0) {
                resultList = (ArrayList<String>) results.values;
                notifyDataSetChanged();
            } else {
                resultList = new ArrayList<String>();
                notifyDataSetInvalidated();
            }
        }
    };

    public PlacesAutoCompleteAdapter(Context context, int textViewResourceId) {
        super(context, textViewResourceId);
    }

    @Override
    public int getCount() {
        return resultList.size();
    }

    @Override
    public String getItem(int index) {
        return resultList.get(index);
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    /**
     * A failed request gives no suggestions.
     */
    private ArrayList<String> autocomplete(String input) {
        ArrayList<String> list = new ArrayList<String>();
        try {
            String body = Weather.download(getContext().getString(R.string.weather_server)
                    + "places?input=" + URLEncoder.encode(input, "UTF-8"));
            if (body != null) {
                JSONArray names = new JSONArray(body);
                for (int i = 0; i < names.length(); i++) {
                    list.add(names.getString(i));
                }
            }
        } catch (Exception e) {
            Log.e("PlacesAutoComplete", e.toString());
        }
        return list;
    }
}
