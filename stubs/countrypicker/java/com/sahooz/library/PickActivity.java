// Stand-in for the sahooz AndroidCountryPicker (no Maven coordinates, not served).
package com.sahooz.library;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Lists the countries with a search field; the picked one goes back as RESULT_OK with extra
 * "country" (Country JSON).
 */
public class PickActivity extends Activity {

    private final List<Country> mAll = new ArrayList<>();
    private final List<Country> mShown = new ArrayList<>();
    private ArrayAdapter<Country> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAll.addAll(Country.getAll());
        final Collator collator = Collator.getInstance();
        Collections.sort(mAll, new Comparator<Country>() {
            @Override
            public int compare(Country a, Country b) {
                return collator.compare(a.name, b.name);
            }
        });
        mShown.addAll(mAll);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        EditText search = new EditText(this);
        search.setHint("Search");
        search.setSingleLine(true);
        ListView list = new ListView(this);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mShown);
        list.setAdapter(mAdapter);
        root.addView(search, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                filter(s.toString().trim());
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                data.putExtra("country", mShown.get(position).toJson());
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    /** Keeps the countries whose name or calling code contains the query. */
    private void filter(String query) {
        String q = query.toLowerCase(Locale.getDefault());
        if (q.startsWith("+")) {
            q = q.substring(1);
        }
        mShown.clear();
        for (Country c : mAll) {
            if (c.name.toLowerCase(Locale.getDefault()).contains(q) || String.valueOf(c.code).contains(q)) {
                mShown.add(c);
            }
        }
        mAdapter.notifyDataSetChanged();
    }
}
