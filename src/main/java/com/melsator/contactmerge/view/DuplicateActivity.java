/*
 * Builds a plain two-line list for one kind of duplicate. It reads the kind and the contact ids
 * from the launching intent, picks those contacts from MainActivity.contacts, and shows each name
 * over a line chosen by the kind. Rows follow the order of MainActivity.contacts, not of ids. It
 * relies on MainActivity having loaded contacts in this process; if it has not, the list is empty.
 */
package com.melsator.contactmerge.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.model.Contact;

/**
 * Lists the contacts that a home tile found in duplicate groups: their names, and under each its
 * numbers, its addresses or its detail line, by the kind of duplicate.
 */
public class DuplicateActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String kind = getIntent().getStringExtra("duplicate");
        ArrayList<String> ids = getIntent().getStringArrayListExtra("ids");
        List<Map<String, String>> rows = new ArrayList<>();
        for (Contact contact : MainActivity.contacts) {
            // Null ids gives an empty list; contains is a linear search over ids for every
            // contact.
            if (ids != null && ids.contains(contact.id)) {
                Map<String, String> row = new HashMap<>();
                row.put("name", contact.name);
                // "phone" joins all numbers and "email" all addresses; any other kind, including
                // null, shows detail. Example: Cat with 555 and 556 shows "555, 556".
                row.put("detail", "phone".equals(kind) ? TextUtils.join(", ", contact.phones)
                        : "email".equals(kind) ? TextUtils.join(", ", contact.emails) : contact.detail);
                rows.add(row);
            }
        }
        ListView list = new ListView(this);
        list.setAdapter(new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
                new String[]{"name", "detail"}, new int[]{android.R.id.text1, android.R.id.text2}));
        setContentView(list);
        // A null kind gives the title "Duplicate null".
        setTitle("Duplicate " + kind);
    }
}
