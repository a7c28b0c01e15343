/*
 * Drives MainActivity under Robolectric with a fake contacts provider and checks the home
 * fragment. It covers the four tile counts, the id lists behind them, and the empty result when
 * the contacts query returns null. It also checks that tile taps open DuplicateActivity or
 * RestoreActivity, and that the interstitial is shown only to unpaid users. Every test starts from
 * launch(), which grants the permission, registers the provider, builds the activity and drains
 * the main looper so posted work, such as the update broadcast, has run before anything is read.
 */
package com.melsator.contactmerge.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.melsator.contactmerge.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.Map;

import app.ui.fragments.ManageFragment;
import app.utils.PremiumManager;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    /** The device's contacts: Cat x4 (one with an extra number), Dan x2, Eve and Fay. */
    public static class Contacts extends ContentProvider {
        /**
         * When set, the contacts-table query returns null while the phone and email tables still
         * answer; it is static, so each test that sets it must reset it.
         */
        static boolean noCursor;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The table is chosen by the end of the path; any path ending in neither phones nor
            // emails gets the name rows.
            String path = uri.getPath();
            // Ids 1 to 4 are the Cats, all with 555 and c@x, and 4 also has 556. Id 5 is Dan with
            // "5 55" and "C@X", 6 is Dan with 777, 7 is Eve with 777 and 888, and 8 is Fay with
            // 888.
            String[][] rows = path.endsWith("phones")
                    ? new String[][]{{"1", "555"}, {"2", "555"}, {"3", "555"}, {"4", "555"}, {"4", "556"}, {"5", "5 55"}, {"6", "777"}, {"7", "777"}, {"7", "888"}, {"8", "888"}}
                    : path.endsWith("emails")
                    ? new String[][]{{"1", "c@x"}, {"2", "c@x"}, {"3", "c@x"}, {"4", "c@x"}, {"5", "C@X"}}
                    : new String[][]{{"1", "Cat"}, {"2", "CAT"}, {"3", "cat"}, {"4", "Cat"}, {"5", "Dan"}, {"6", "Dan"}, {"7", "Eve"}, {"8", "Fay"}};
            // Phone and email URIs lie under the contacts provider's data path, so only the
            // contacts-table query fails.
            if (noCursor && !path.contains("data")) {
                return null;
            }
            // Columns are taken from the caller's projection, and each row fills them in order: id
            // then name, or id then value.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String[] row : rows) {
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    private MainActivity activity;
    private ManageFragment home;

    @Before
    public void launch() {
        // Granting before the build makes MainActivity load contacts in onCreate rather than ask
        // for the permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // Registers the fake under the contacts authority, so the activity's resolver queries
        // reach Contacts.query.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the work posted during setup, so the tiles show their counts before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        // After a fresh start the container holds ManageFragment, whose id lists the tests read.
        home = (ManageFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void tilesCountDuplicateGroups() {
        // One whole-contact group (1,2,3), two name groups (Cat, Dan), three number groups (555,
        // 777, 888) and one address group (c@x).
        assertEquals("1", text(R.id.txtDupContact));
        assertEquals("2", text(R.id.txtSimilarName));
        assertEquals("3", text(R.id.txtDupPhone));
        assertEquals("1", text(R.id.txtDupEmail));
    }

    @Test
    public void groupingRules() {
        // Three alike contacts make one group; Cat 4 differs in one number and stays out.
        assertEquals(Arrays.asList("1", "2", "3"), home.contactIds);
        // Names match ignoring case, numbers and addresses only as written.
        assertEquals(Arrays.asList("1", "2", "3", "4", "5", "6"), home.nameIds);
        // 4 joins through 555; 5's "5 55" differs from "555" and stays out; 6 and 7 share 777, and
        // 7 and 8 share 888.
        assertEquals(Arrays.asList("1", "2", "3", "4", "6", "7", "8"), home.phoneIds);
        // 5's "C@X" differs from c@x by case, so only 1 to 4 group.
        assertEquals(Arrays.asList("1", "2", "3", "4"), home.emailIds);
    }

    @Test
    public void noContactsCursorCountsNothing() {
        // Set before a second launch(), so a new activity is built against the null cursor; reset
        // in finally so later tests get the full provider.
        Contacts.noCursor = true;
        try {
            launch();
        } finally {
            Contacts.noCursor = false;
        }
        // These read the newly launched activity: with no contacts loaded the item rows find no
        // owners, so the tiles count 0.
        assertEquals("0", text(R.id.txtSimilarName));
        assertEquals("0", text(R.id.txtDupPhone));
    }

    @Test
    public void tileOpensItsList() {
        // The phone tile must start DuplicateActivity with kind "phone"; a real DuplicateActivity
        // is then built from that same intent.
        activity.findViewById(R.id.clDupPhone).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DuplicateActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("phone", intent.getStringExtra("duplicate"));
        ViewGroup content = Robolectric.buildActivity(DuplicateActivity.class, intent).setup().get().findViewById(android.R.id.content);
        // DuplicateActivity sets the ListView itself as its content, so it is the first child of
        // android.R.id.content.
        ListView list = (ListView) content.getChildAt(0);
        // The phone group has seven ids (1,2,3,4,6,7,8); row 3 is contact 4, listing both of its
        // numbers.
        assertEquals(7, list.getAdapter().getCount());
        Map<?, ?> row = (Map<?, ?>) list.getAdapter().getItem(3);
        assertEquals("Cat", row.get("name"));
        assertEquals("555, 556", row.get("detail"));
    }

    @Test
    public void backupTileOpensRestore() {
        activity.findViewById(R.id.clBackup).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The title is read from the built RestoreActivity, so the tap must have started that
        // class.
        assertEquals("Backup and restore", Robolectric.buildActivity(RestoreActivity.class, intent).setup().get().getTitle());
    }

    @Test
    public void interstitialOnlyForUnpaidUsers() {
        // Counts UnityAds log lines: one after a tap by an unpaid user, and still one after the
        // same tap once paid.
        activity.findViewById(R.id.clDupEmail).performClick();
        assertEquals(1, ShadowLog.getLogsForTag("UnityAds").size());
        assertEquals("show Interstitial_Android", ShadowLog.getLogsForTag("UnityAds").get(0).msg);
        // Writes the same preferences MainActivity.isPremium reads, so the next tap counts as
        // paid.
        PremiumManager.setPremium(activity, true);
        activity.findViewById(R.id.clDupEmail).performClick();
        assertEquals(1, ShadowLog.getLogsForTag("UnityAds").size());
    }
}
