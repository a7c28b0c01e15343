/*
 * Counts duplicates among the contacts in MainActivity.contacts and opens DuplicateActivity with
 * the ids of the matching entries. Each "updateFragmentManage" broadcast makes refreshReceiver
 * rebuild four entry lists: whole contacts, names, phones and emails. It gives matching entries a
 * shared group key, then counts the distinct keys and collects member ids into four id lists. The
 * counts go to the four TextViews, and the click handlers send the id lists on. The receiver is
 * registered in onViewCreated, so the counts and id lists stay zero and empty until the first
 * broadcast arrives.
 */
package app.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import b.y.y;

import com.melsator.contactmerge.R;
import com.melsator.contactmerge.view.DuplicateActivity;
import com.melsator.contactmerge.view.MainActivity;
import com.melsator.contactmerge.view.RestoreActivity;
import com.unity3d.ads.UnityAds;

import java.util.ArrayList;
import java.util.List;

import app.model.DuplicateEntry;

public class ManageFragment extends Fragment {
    /**
     * Recomputes all state from scratch on every broadcast instead of updating it, so a result
     * never depends on an earlier run.
     */
    public BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Resetting first matters: without it, a second broadcast would stack its entries, ids
            // and counts on top of the previous run's.
            ManageFragment.this.contactCount = 0;
            ManageFragment.this.phoneCount = 0;
            ManageFragment.this.emailCount = 0;
            ManageFragment.this.nameCount = 0;
            ManageFragment.this.contactEntries.clear();
            ManageFragment.this.phoneEntries.clear();
            ManageFragment.this.nameEntries.clear();
            ManageFragment.this.emailEntries.clear();
            ManageFragment.this.contactIds.clear();
            ManageFragment.this.nameIds.clear();
            ManageFragment.this.phoneIds.clear();
            ManageFragment.this.emailIds.clear();
            // Each contact yields one contact entry, one name entry, and one entry per phone and
            // per email. Every entry starts with checked "false" and an empty group key, which the
            // grouping passes below rely on.
            for (int i = 0; i < MainActivity.contacts.size(); i++) {
                // The contact entry keeps the phone and email lists so the whole-contact
                // comparison can test them.
                ManageFragment.this.contactEntries.add(new DuplicateEntry(MainActivity.contacts.get(i).id, MainActivity.contacts.get(i).name, MainActivity.contacts.get(i).detail, "false", "", MainActivity.contacts.get(i).phones, MainActivity.contacts.get(i).emails));
                for (int j = 0; j < MainActivity.contacts.get(i).phones.size(); j++) {
                    ManageFragment.this.phoneEntries.add(new DuplicateEntry(MainActivity.contacts.get(i).phones.get(j).id, MainActivity.contacts.get(i).phones.get(j).value, MainActivity.contacts.get(i).phones.get(j).detail, "false", "", null, null));
                }
                for (int j = 0; j < MainActivity.contacts.get(i).emails.size(); j++) {
                    ManageFragment.this.emailEntries.add(new DuplicateEntry(MainActivity.contacts.get(i).emails.get(j).id, MainActivity.contacts.get(i).emails.get(j).value, MainActivity.contacts.get(i).emails.get(j).detail, "false", "", null, null));
                }
                // Name entries carry no phone or email lists, so they match on the name alone.
                ManageFragment.this.nameEntries.add(new DuplicateEntry(MainActivity.contacts.get(i).id, MainActivity.contacts.get(i).name, MainActivity.contacts.get(i).detail, "false", "", null, null));
            }
            // Matching entries share a group key; every distinct key counts as one duplicate group.
            // This is a shallow copy: both lists hold the same DuplicateEntry objects. A groupKey
            // written through contactEntries is therefore the one read by index j below.
            ArrayList<DuplicateEntry> contactCopy = new ArrayList<>(ManageFragment.this.contactEntries);
            // Every entry is built with checked "false", so this scan covers all of them; it would
            // stop at the first entry whose checked is anything else. For entry i, the first
            // other-id entry j that matches decides i's key: j's key if j already has one, else
            // i's own id. Example: A (id 1) and B (id 2) have the same name, phones and emails. At
            // i=0, B has no key yet, so A gets "1". At i=1, A already holds "1", so B gets "1" and
            // both share one group.
            for (int i = 0; i < ManageFragment.this.contactEntries.size() && ManageFragment.this.contactEntries.get(i).checked.equals("false"); i++) {
                for (int j = 0; j < contactCopy.size(); j++) {
                    // Entries with the same id never match, so an entry is not grouped with
                    // itself. The name test ignores case, while the phone and email lists are
                    // compared with equals.
                    if (i != j && !ManageFragment.this.contactEntries.get(i).id.equals(contactCopy.get(j).id)
                            && ManageFragment.this.contactEntries.get(i).value.equalsIgnoreCase(contactCopy.get(j).value)
                            && ManageFragment.this.contactEntries.get(i).phones.equals(contactCopy.get(j).phones)
                            && ManageFragment.this.contactEntries.get(i).emails.equals(contactCopy.get(j).emails)) {
                        if (!ManageFragment.this.contactEntries.get(j).groupKey.equals("")) {
                            ManageFragment.this.contactEntries.get(i).groupKey = ManageFragment.this.contactEntries.get(j).groupKey;
                            break;
                        }
                        if (ManageFragment.this.contactEntries.get(j).groupKey.equals("")) {
                            ManageFragment.this.contactEntries.get(i).groupKey = ManageFragment.this.contactEntries.get(i).id;
                            break;
                        }
                    }
                }
            }
            // Any entry with a non-empty key is a duplicate. Each id is added once, and each
            // distinct key adds one to the count. In the example above, contactIds gets "1" and
            // "2" and contactCount becomes 1.
            ArrayList<String> seenContactIds = new ArrayList<>();
            ArrayList<String> contactGroupKeys = new ArrayList<>();
            for (int i = 0; i < ManageFragment.this.contactEntries.size(); i++) {
                if (!ManageFragment.this.contactEntries.get(i).groupKey.equals("")) {
                    if (!seenContactIds.contains(ManageFragment.this.contactEntries.get(i).id)) {
                        seenContactIds.add(ManageFragment.this.contactEntries.get(i).id);
                        ManageFragment.this.contactIds.add(ManageFragment.this.contactEntries.get(i).id);
                    }
                    if (!contactGroupKeys.contains(ManageFragment.this.contactEntries.get(i).groupKey)) {
                        contactGroupKeys.add(ManageFragment.this.contactEntries.get(i).groupKey);
                        ManageFragment.this.contactCount++;
                    }
                }
            }
            ArrayList<DuplicateEntry> nameCopy = new ArrayList<>(ManageFragment.this.nameEntries);
            // Same grouping as for contacts, but a new group's key is the name itself. With "Ann"
            // then "ann": i=0 takes key "Ann" from itself, and i=1 finds j=0 already keyed "Ann",
            // so both share "Ann".
            for (int i = 0; i < ManageFragment.this.nameEntries.size() && ManageFragment.this.nameEntries.get(i).checked.equals("false"); i++) {
                for (int j = 0; j < nameCopy.size(); j++) {
                    if (i != j && !ManageFragment.this.nameEntries.get(i).id.equals(nameCopy.get(j).id)
                            && ManageFragment.this.nameEntries.get(i).value.equalsIgnoreCase(nameCopy.get(j).value)) {
                        if (!ManageFragment.this.nameEntries.get(j).groupKey.equals("")) {
                            ManageFragment.this.nameEntries.get(i).groupKey = ManageFragment.this.nameEntries.get(j).groupKey;
                            break;
                        }
                        if (ManageFragment.this.nameEntries.get(j).groupKey.equals("")) {
                            ManageFragment.this.nameEntries.get(i).groupKey = ManageFragment.this.nameEntries.get(i).value;
                            break;
                        }
                    }
                }
            }
            // Counts distinct name keys into nameCount and collects the contact ids of every entry
            // in a name group.
            ArrayList<String> seenNameIds = new ArrayList<>();
            ArrayList<String> nameGroupKeys = new ArrayList<>();
            for (int i = 0; i < ManageFragment.this.nameEntries.size(); i++) {
                if (!ManageFragment.this.nameEntries.get(i).groupKey.equals("")) {
                    if (!seenNameIds.contains(ManageFragment.this.nameEntries.get(i).id)) {
                        seenNameIds.add(ManageFragment.this.nameEntries.get(i).id);
                        ManageFragment.this.nameIds.add(ManageFragment.this.nameEntries.get(i).id);
                    }
                    if (!nameGroupKeys.contains(ManageFragment.this.nameEntries.get(i).groupKey)) {
                        nameGroupKeys.add(ManageFragment.this.nameEntries.get(i).groupKey);
                        ManageFragment.this.nameCount++;
                    }
                }
            }
            ArrayList<DuplicateEntry> phoneCopy = new ArrayList<>(ManageFragment.this.phoneEntries);
            // Phone values match only when the strings are exactly equal, so the same number
            // written with different spacing or prefixes counts as different. A new group's key is
            // the number string.
            for (int i = 0; i < ManageFragment.this.phoneEntries.size() && ManageFragment.this.phoneEntries.get(i).checked.equals("false"); i++) {
                for (int j = 0; j < phoneCopy.size(); j++) {
                    if (i != j && !ManageFragment.this.phoneEntries.get(i).id.equals(phoneCopy.get(j).id)
                            && ManageFragment.this.phoneEntries.get(i).value.equals(phoneCopy.get(j).value)) {
                        if (!ManageFragment.this.phoneEntries.get(j).groupKey.equals("")) {
                            ManageFragment.this.phoneEntries.get(i).groupKey = ManageFragment.this.phoneEntries.get(j).groupKey;
                            break;
                        }
                        if (ManageFragment.this.phoneEntries.get(j).groupKey.equals("")) {
                            ManageFragment.this.phoneEntries.get(i).groupKey = ManageFragment.this.phoneEntries.get(i).value;
                            break;
                        }
                    }
                }
            }
            // These are the phone entries' own ids, not contact ids, so DuplicateActivity receives
            // phone ids in the "phone" case.
            ArrayList<String> seenPhoneIds = new ArrayList<>();
            ArrayList<String> phoneGroupKeys = new ArrayList<>();
            for (int i = 0; i < ManageFragment.this.phoneEntries.size(); i++) {
                if (!ManageFragment.this.phoneEntries.get(i).groupKey.equals("")) {
                    if (!seenPhoneIds.contains(ManageFragment.this.phoneEntries.get(i).id)) {
                        seenPhoneIds.add(ManageFragment.this.phoneEntries.get(i).id);
                        ManageFragment.this.phoneIds.add(ManageFragment.this.phoneEntries.get(i).id);
                    }
                    if (!phoneGroupKeys.contains(ManageFragment.this.phoneEntries.get(i).groupKey)) {
                        phoneGroupKeys.add(ManageFragment.this.phoneEntries.get(i).groupKey);
                        ManageFragment.this.phoneCount++;
                    }
                }
            }
            ArrayList<DuplicateEntry> emailCopy = new ArrayList<>(ManageFragment.this.emailEntries);
            // Emails use exact, case-sensitive equality, unlike names, and a new group's key is
            // the address string.
            for (int i = 0; i < ManageFragment.this.emailEntries.size() && ManageFragment.this.emailEntries.get(i).checked.equals("false"); i++) {
                for (int j = 0; j < emailCopy.size(); j++) {
                    if (i != j && !ManageFragment.this.emailEntries.get(i).id.equals(emailCopy.get(j).id)
                            && ManageFragment.this.emailEntries.get(i).value.equals(emailCopy.get(j).value)) {
                        if (!ManageFragment.this.emailEntries.get(j).groupKey.equals("")) {
                            ManageFragment.this.emailEntries.get(i).groupKey = ManageFragment.this.emailEntries.get(j).groupKey;
                            break;
                        }
                        if (ManageFragment.this.emailEntries.get(j).groupKey.equals("")) {
                            ManageFragment.this.emailEntries.get(i).groupKey = ManageFragment.this.emailEntries.get(i).value;
                            break;
                        }
                    }
                }
            }
            // emailIds holds the email entries' ids, and emailCount the number of distinct
            // addresses shared by two or more entries.
            ArrayList<String> seenEmailIds = new ArrayList<>();
            ArrayList<String> emailGroupKeys = new ArrayList<>();
            for (int i = 0; i < ManageFragment.this.emailEntries.size(); i++) {
                if (!ManageFragment.this.emailEntries.get(i).groupKey.equals("")) {
                    if (!seenEmailIds.contains(ManageFragment.this.emailEntries.get(i).id)) {
                        seenEmailIds.add(ManageFragment.this.emailEntries.get(i).id);
                        ManageFragment.this.emailIds.add(ManageFragment.this.emailEntries.get(i).id);
                    }
                    if (!emailGroupKeys.contains(ManageFragment.this.emailEntries.get(i).groupKey)) {
                        emailGroupKeys.add(ManageFragment.this.emailEntries.get(i).groupKey);
                        ManageFragment.this.emailCount++;
                    }
                }
            }
            // The TextViews must already be bound; this holds because the receiver is only
            // registered in onViewCreated after binding.
            ManageFragment.this.dupContactText.setText(String.valueOf(ManageFragment.this.contactCount));
            ManageFragment.this.dupPhoneText.setText(String.valueOf(ManageFragment.this.phoneCount));
            ManageFragment.this.dupEmailText.setText(String.valueOf(ManageFragment.this.emailCount));
            ManageFragment.this.similarNameText.setText(String.valueOf(ManageFragment.this.nameCount));
        }
    };
    /**
     * Bound in onViewCreated; the layouts act as tap targets and the text views show the four
     * counts.
     */
    public TextView dupContactText, dupEmailText, dupPhoneText, similarNameText;
    public ConstraintLayout backupLayout, dupContactLayout, dupEmailLayout, dupPhoneLayout, similarNameLayout;
    /**
     * Rebuilt on each broadcast; an entry's groupKey stays empty unless the grouping pass found a
     * match for it.
     */
    public List<DuplicateEntry> nameEntries = new ArrayList<>();
    public List<DuplicateEntry> phoneEntries = new ArrayList<>();
    public List<DuplicateEntry> emailEntries = new ArrayList<>();
    public List<DuplicateEntry> contactEntries = new ArrayList<>();

    /**
     * Sent to DuplicateActivity in the "ids" extra; each list holds any given id at most once.
     */
    public ArrayList<String> contactIds = new ArrayList<>();

    public ArrayList<String> nameIds = new ArrayList<>();

    public ArrayList<String> phoneIds = new ArrayList<>();

    public ArrayList<String> emailIds = new ArrayList<>();

    /**
     * Number of distinct duplicate groups of each kind, shown in the matching TextView.
     */
    public int contactCount = 0;

    public int phoneCount = 0;

    public int emailCount = 0;

    public int nameCount = 0;

    /**
     * Shows a Unity interstitial only for non-premium users, once the SDK is initialized and the
     * placement named by the INTER_UNI string resource is ready; otherwise it does nothing. It
     * calls getString and getActivity, so the fragment must be attached.
     */
    public static void showInterstitialAd(ManageFragment fragment) {
        if (!MainActivity.isPremium() && UnityAds.isInitialized() && UnityAds.isReady(fragment.getString(R.string.INTER_UNI))) {
            UnityAds.show(fragment.getActivity(), fragment.getString(R.string.INTER_UNI));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering expects the registration made in onViewCreated to have taken place.
        if (refreshReceiver != null) {
            getActivity().unregisterReceiver(refreshReceiver);
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {


        super.onViewCreated(view, savedInstanceState);
        dupContactLayout = view.findViewById(R.id.clDupContact);
        dupPhoneLayout = view.findViewById(R.id.clDupPhone);
        dupEmailLayout = view.findViewById(R.id.clDupEmail);
        backupLayout = view.findViewById(R.id.clBackup);
        similarNameLayout = view.findViewById(R.id.clSimilarName);
        dupContactText = view.findViewById(R.id.txtDupContact);
        dupPhoneText = view.findViewById(R.id.txtDupPhone);
        dupEmailText = view.findViewById(R.id.txtDupEmail);
        similarNameText = view.findViewById(R.id.txtSimilarName);

        y.a(view.findViewById(R.id.llBanner), getActivity(), true);

        // Registered after the views are bound so onReceive can write the counts; the action
        // string must match the sender's exactly.
        IntentFilter intentFilter = new IntentFilter("updateFragmentManage");
        getActivity().registerReceiver(refreshReceiver, intentFilter);
        // Each tile sends its kind in the "duplicate" extra along with the current id list, so a
        // tap before the first broadcast sends an empty list. The ad call comes after
        // startActivity.
        dupContactLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ManageFragment.this.getContext(), DuplicateActivity.class);
                intent.putExtra("duplicate", "contact");
                intent.putStringArrayListExtra("ids", ManageFragment.this.contactIds);
                ManageFragment.this.startActivity(intent);
                ManageFragment.showInterstitialAd(ManageFragment.this);
            }
        });
        similarNameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ManageFragment.this.getContext(), DuplicateActivity.class);
                intent.putExtra("duplicate", "name");
                intent.putStringArrayListExtra("ids", ManageFragment.this.nameIds);
                ManageFragment.this.startActivity(intent);
                ManageFragment.showInterstitialAd(ManageFragment.this);
            }
        });
        dupPhoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ManageFragment.this.getContext(), DuplicateActivity.class);
                intent.putExtra("duplicate", "phone");
                intent.putStringArrayListExtra("ids", ManageFragment.this.phoneIds);
                // Logs the phone ids at error level under tag "123" on every tap.
                Log.e("123", "onClick: " + ManageFragment.this.phoneIds);
                ManageFragment.this.startActivity(intent);
                ManageFragment.showInterstitialAd(ManageFragment.this);
            }
        });
        dupEmailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ManageFragment.this.getContext(), DuplicateActivity.class);
                intent.putExtra("duplicate", "email");
                intent.putStringArrayListExtra("ids", ManageFragment.this.emailIds);
                ManageFragment.this.startActivity(intent);
                ManageFragment.showInterstitialAd(ManageFragment.this);
            }
        });
        // The backup tile opens RestoreActivity without extras.
        backupLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ManageFragment.this.getContext(), RestoreActivity.class);
                ManageFragment.this.startActivity(intent);
                ManageFragment.showInterstitialAd(ManageFragment.this);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container; onViewCreated then binds its children.
        return inflater.inflate(R.layout.fragment_manage, container, false);
    }
}
