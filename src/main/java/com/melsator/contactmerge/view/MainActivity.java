/*
 * Starts the app. It keeps the application context for the static premium check, starts Unity Ads,
 * puts ManageFragment in the container on a fresh start, and wires the Premium and More-apps
 * buttons. Contacts are read from the contacts provider into the static list once the permission
 * is held or granted. Each resume, and each grant, broadcasts "updateFragmentManage" so the home
 * fragment can recount. Billing results with code 32459 go to a VipFragment if one is in the
 * container.
 */
package com.melsator.contactmerge.view;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.melsator.contactmerge.R;
import com.unity3d.ads.UnityAds;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.model.Contact;
import app.model.ContactItem;
import app.ui.fragments.ManageFragment;
import app.ui.fragments.VipFragment;
import app.utils.PremiumManager;

/**
 * The launcher: shows the home tiles, loads the device's contacts for them, and opens the
 * subscription screen and the more-apps screen.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Read by DuplicateActivity and kept for the life of the process; loadContacts clears and
     * refills this same list instead of assigning a new one, so any code holding the reference
     * sees a reload.
     */
    public static ArrayList<Contact> contacts = new ArrayList<>();
    /**
     * The application context rather than the activity, so this static field does not hold a
     * destroyed activity; null until the first onCreate.
     */
    private static Context appContext;

    /**
     * False before any MainActivity is created, since there is then no context to read preferences
     * with.
     */
    public static boolean isPremium() {
        return appContext != null && PremiumManager.isPremium(appContext);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = getApplicationContext();
        setContentView(R.layout.activity_main);
        UnityAds.initialize(this, getString(R.string.UNITY_GAME_ID));
        // Only on a fresh start: after recreation the fragment manager restores ManageFragment
        // itself, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new ManageFragment()).commit();
        }
        findViewById(R.id.btnPremium).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // replace destroys the home fragment's view while VipFragment shows;
                // addToBackStack lets Back bring the home fragment back.
                getSupportFragmentManager().beginTransaction().replace(R.id.container, new VipFragment()).addToBackStack(null).commit();
            }
        });
        findViewById(R.id.btnMoreApp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, MoreAppActivity.class));
            }
        });
        // With the permission already held, contacts load on the main thread inside onCreate,
        // before onResume sends its first broadcast; otherwise the list stays empty until the
        // permission is granted.
        if (checkSelfPermission(Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            loadContacts();
        } else {
            // The result handler does not check this request code 1; it looks only at the first
            // result.
            requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 1);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // ManageFragment registers its receiver when its view is created, which is done by now.
        sendBroadcast(new Intent("updateFragmentManage"));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result (the request was cancelled) or a denial leaves contacts empty.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadContacts();
            // Tells the home fragment to recount from the list just loaded.
            sendBroadcast(new Intent("updateFragmentManage"));
        }
    }

    /**
     * The billing store answers the activity that started the purchase; VipFragment handles it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Takes whichever fragment is in the container now, so a result arriving after the user
        // has left VipFragment goes to super.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        // Only code 32459 with VipFragment showing is forwarded; every other case gets the default
        // handling.
        if (requestCode == 32459 && fragment instanceof VipFragment) {
            fragment.onActivityResult(requestCode, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Builds contacts with three queries. The names come first, keyed by id in a LinkedHashMap so
     * the list keeps the provider's order; a repeated id keeps its first place but its last name.
     * Numbers and then addresses are then attached to those ids.
     */
    private void loadContacts() {
        ContentResolver resolver = getContentResolver();
        Map<String, Contact> byId = new LinkedHashMap<>();
        Cursor cursor = resolver.query(ContactsContract.Contacts.CONTENT_URI,
                new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME}, null, null, null);
        // A null cursor leaves byId empty, so the item queries attach nothing and contacts ends up
        // empty.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String id = cursor.getString(0), name = cursor.getString(1);
                // A null display name becomes "", so later code can use name without a null check.
                byId.put(id, new Contact(id, name == null ? "" : name));
            }
            cursor.close();
        }
        // Phones are read before emails, so detail gets the first number and falls back to an
        // address only when a contact has no number.
        readItems(resolver, ContactsContract.CommonDataKinds.Phone.CONTENT_URI, ContactsContract.CommonDataKinds.Phone.NUMBER, byId, true);
        readItems(resolver, ContactsContract.CommonDataKinds.Email.CONTENT_URI, ContactsContract.CommonDataKinds.Email.ADDRESS, byId, false);
        // Cleared only after all queries are done, so a reload replaces the old contacts instead
        // of appending to them.
        contacts.clear();
        contacts.addAll(byId.values());
    }

    /**
     * Walks one table of (contact id, value) rows and appends each value to the contact's phone or
     * email list, skipping unknown ids and null values. A value repeated for one contact is added
     * twice. Example: rows (4,555) and (4,556) give contact 4 the phones [555, 556] and detail
     * 555.
     */
    private static void readItems(ContentResolver resolver, Uri uri, String column, Map<String, Contact> byId, boolean phones) {
        Cursor cursor = resolver.query(uri, new String[]{ContactsContract.Data.CONTACT_ID, column}, null, null, null);
        // A null cursor adds nothing, and the caller goes on to the other table.
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            Contact contact = byId.get(cursor.getString(0));
            String value = cursor.getString(1);
            if (contact != null && value != null) {
                List<ContactItem> items = phones ? contact.phones : contact.emails;
                // The item copies the contact's id and name as they are now; a later rename of the
                // Contact does not reach it.
                items.add(new ContactItem(contact.id, value, contact.name));
                if (contact.detail.isEmpty()) {
                    contact.detail = value;
                }
            }
        }
        cursor.close();
    }
}
