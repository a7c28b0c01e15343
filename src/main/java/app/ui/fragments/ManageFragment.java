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
import android.widget.LinearLayout;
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

/**
 * Home screen tiles that show how many duplicate groups exist by whole contact, by name, by phone
 * and by email, and open the matching list for each one. The counts are rebuilt whenever the
 * "updateFragmentManage" broadcast arrives.
 */
public class ManageFragment extends Fragment {
    /**
     * Rebuilds every entry list from MainActivity.contacts and regroups from scratch. Each pass
     * compares every entry with every other entry, and the tallies use List.contains, so the work
     * grows with the square of the entry count.
     */
    public BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Everything is reset first. Without this, a second broadcast would add its counts and
            // ids on top of the previous ones.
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
            for (int i = 0; i < MainActivity.contacts.size(); i++) {
                // There is one contact entry per contact. It keeps its phones and emails because
                // the contact pass compares them.
                ManageFragment.this.contactEntries.add(new DuplicateEntry(MainActivity.contacts.get(i).id, MainActivity.contacts.get(i).name, MainActivity.contacts.get(i).detail, "false", "", MainActivity.contacts.get(i).phones, MainActivity.contacts.get(i).emails));
                for (int j = 0; j < MainActivity.contacts.get(i).phones.size(); j++) {
                    ManageFragment.this.phoneEntries.add(new DuplicateEntry(MainActivity.contacts.get(i).phones.get(j).id, MainActivity.contacts.get(i).phones.get(j).value, MainActivity.contacts.get(i).phones.get(j).detail, "false", "", null, null));
                }
                for (int j = 0; j < MainActivity.contacts.get(i).emails.size(); j++) {
                    ManageFragment.this.emailEntries.add(new DuplicateEntry(MainActivity.contacts.get(i).emails.get(j).id, MainActivity.contacts.get(i).emails.get(j).value, MainActivity.contacts.get(i).emails.get(j).detail, "false", "", null, null));
                }
                // Name entries get null phone and email lists, so only the id and the value take
                // part in their matching.
                ManageFragment.this.nameEntries.add(new DuplicateEntry(MainActivity.contacts.get(i).id, MainActivity.contacts.get(i).name, MainActivity.contacts.get(i).detail, "false", "", null, null));
            }
            // Matching entries share a group key; every distinct key counts as one duplicate group.
            // This is a shallow copy: both lists hold the same DuplicateEntry objects. A groupKey
            // written through contactEntries is therefore the one read by index j3 below.
            ArrayList<DuplicateEntry> arrayList = new ArrayList<>(ManageFragment.this.contactEntries);
            // Every entry is built with checked "false", so this guard never ends the scan here.
            // An entry holding any other value would stop the pass at that entry and leave it and
            // every later entry ungrouped.
            for (int count = 0; count < ManageFragment.this.contactEntries.size() && ManageFragment.this.contactEntries.get(count).checked.equals("false"); count++) {
                for (int j3 = 0; j3 < arrayList.size(); j3++) {
                    // A contact matches another entry that has a different id, the same name
                    // ignoring case, and phone and email lists that are equal under equals. Only
                    // the first match found is used; the break skips the rest.
                    if (count != j3 && !ManageFragment.this.contactEntries.get(count).id.equals(arrayList.get(j3).id)
                            && ManageFragment.this.contactEntries.get(count).value.equalsIgnoreCase(arrayList.get(j3).value)
                            && ManageFragment.this.contactEntries.get(count).phones.equals(arrayList.get(j3).phones)
                            && ManageFragment.this.contactEntries.get(count).emails.equals(arrayList.get(j3).emails)) {
                        // Taking the key of a match that is already grouped chains later
                        // duplicates onto the first one. Example: A, B and C are all alike. A
                        // finds B still ungrouped and keys itself with A.id. B then finds A and
                        // takes A.id, and C also takes A.id. The result is one group of three.
                        if (!ManageFragment.this.contactEntries.get(j3).groupKey.equals("")) {
                            ManageFragment.this.contactEntries.get(count).groupKey = ManageFragment.this.contactEntries.get(j3).groupKey;
                            break;
                        }
                        if (ManageFragment.this.contactEntries.get(j3).groupKey.equals("")) {
                            // An entry whose first match is still ungrouped starts a new group,
                            // keyed by its own id.
                            ManageFragment.this.contactEntries.get(count).groupKey = ManageFragment.this.contactEntries.get(count).id;
                            break;
                        }
                    }
                }
            }
            ArrayList<String> arrayList3 = new ArrayList<>();
            ArrayList<String> arrayList4 = new ArrayList<>();
            // Only grouped entries are collected. Each id is added once, and contactCount counts
            // distinct keys. Example: keys A, A, B, B, B give five ids and a count of 2.
            for (int i3 = 0; i3 < ManageFragment.this.contactEntries.size(); i3++) {
                if (!ManageFragment.this.contactEntries.get(i3).groupKey.equals("")) {
                    if (!arrayList3.contains(ManageFragment.this.contactEntries.get(i3).id)) {
                        arrayList3.add(ManageFragment.this.contactEntries.get(i3).id);
                        ManageFragment.this.contactIds.add(ManageFragment.this.contactEntries.get(i3).id);
                    }
                    if (!arrayList4.contains(ManageFragment.this.contactEntries.get(i3).groupKey)) {
                        arrayList4.add(ManageFragment.this.contactEntries.get(i3).groupKey);
                        ManageFragment.this.contactCount++;
                    }
                }
            }
            ArrayList<DuplicateEntry> arrayList5 = new ArrayList<>(ManageFragment.this.nameEntries);
            // In the name pass, a new group's key is the first entry's own name text. Names that
            // differ only in letter case therefore end up under that first spelling.
            for (int i6 = 0; i6 < ManageFragment.this.nameEntries.size() && ManageFragment.this.nameEntries.get(i6).checked.equals("false"); i6++) {
                for (int i7 = 0; i7 < arrayList5.size(); i7++) {
                    if (i6 != i7 && !ManageFragment.this.nameEntries.get(i6).id.equals(arrayList5.get(i7).id)
                            && ManageFragment.this.nameEntries.get(i6).value.equalsIgnoreCase(arrayList5.get(i7).value)) {
                        if (!ManageFragment.this.nameEntries.get(i7).groupKey.equals("")) {
                            ManageFragment.this.nameEntries.get(i6).groupKey = ManageFragment.this.nameEntries.get(i7).groupKey;
                            break;
                        }
                        if (ManageFragment.this.nameEntries.get(i7).groupKey.equals("")) {
                            ManageFragment.this.nameEntries.get(i6).groupKey = ManageFragment.this.nameEntries.get(i6).value;
                            break;
                        }
                    }
                }
            }
            ArrayList<String> arrayList6 = new ArrayList<>();
            ArrayList<String> arrayList7 = new ArrayList<>();
            for (int i8 = 0; i8 < ManageFragment.this.nameEntries.size(); i8++) {
                if (!ManageFragment.this.nameEntries.get(i8).groupKey.equals("")) {
                    if (!arrayList6.contains(ManageFragment.this.nameEntries.get(i8).id)) {
                        arrayList6.add(ManageFragment.this.nameEntries.get(i8).id);
                        ManageFragment.this.nameIds.add(ManageFragment.this.nameEntries.get(i8).id);
                    }
                    if (!arrayList7.contains(ManageFragment.this.nameEntries.get(i8).groupKey)) {
                        arrayList7.add(ManageFragment.this.nameEntries.get(i8).groupKey);
                        ManageFragment.this.nameCount++;
                    }
                }
            }
            ArrayList<DuplicateEntry> arrayList8 = new ArrayList<>(ManageFragment.this.phoneEntries);
            // Phone numbers are compared with exact equals on the stored value, so the same number
            // written with different spacing or symbols does not match.
            for (int i9 = 0; i9 < ManageFragment.this.phoneEntries.size() && ManageFragment.this.phoneEntries.get(i9).checked.equals("false"); i9++) {
                for (int i10 = 0; i10 < arrayList8.size(); i10++) {
                    if (i9 != i10 && !ManageFragment.this.phoneEntries.get(i9).id.equals(arrayList8.get(i10).id)
                            && ManageFragment.this.phoneEntries.get(i9).value.equals(arrayList8.get(i10).value)) {
                        if (!ManageFragment.this.phoneEntries.get(i10).groupKey.equals("")) {
                            ManageFragment.this.phoneEntries.get(i9).groupKey = ManageFragment.this.phoneEntries.get(i10).groupKey;
                            break;
                        }
                        if (ManageFragment.this.phoneEntries.get(i10).groupKey.equals("")) {
                            ManageFragment.this.phoneEntries.get(i9).groupKey = ManageFragment.this.phoneEntries.get(i9).value;
                            break;
                        }
                    }
                }
            }
            ArrayList<String> arrayList9 = new ArrayList<>();
            ArrayList<String> arrayList10 = new ArrayList<>();
            for (int i11 = 0; i11 < ManageFragment.this.phoneEntries.size(); i11++) {
                if (!ManageFragment.this.phoneEntries.get(i11).groupKey.equals("")) {
                    if (!arrayList9.contains(ManageFragment.this.phoneEntries.get(i11).id)) {
                        arrayList9.add(ManageFragment.this.phoneEntries.get(i11).id);
                        ManageFragment.this.phoneIds.add(ManageFragment.this.phoneEntries.get(i11).id);
                    }
                    if (!arrayList10.contains(ManageFragment.this.phoneEntries.get(i11).groupKey)) {
                        arrayList10.add(ManageFragment.this.phoneEntries.get(i11).groupKey);
                        ManageFragment.this.phoneCount++;
                    }
                }
            }
            ArrayList<DuplicateEntry> arrayList11 = new ArrayList<>(ManageFragment.this.emailEntries);
            // Email addresses also use exact equals, so addresses that differ only in letter case
            // count as distinct, unlike names.
            for (int i12 = 0; i12 < ManageFragment.this.emailEntries.size() && ManageFragment.this.emailEntries.get(i12).checked.equals("false"); i12++) {
                for (int i13 = 0; i13 < arrayList11.size(); i13++) {
                    if (i12 != i13 && !ManageFragment.this.emailEntries.get(i12).id.equals(arrayList11.get(i13).id)
                            && ManageFragment.this.emailEntries.get(i12).value.equals(arrayList11.get(i13).value)) {
                        if (!ManageFragment.this.emailEntries.get(i13).groupKey.equals("")) {
                            ManageFragment.this.emailEntries.get(i12).groupKey = ManageFragment.this.emailEntries.get(i13).groupKey;
                            break;
                        }
                        if (ManageFragment.this.emailEntries.get(i13).groupKey.equals("")) {
                            ManageFragment.this.emailEntries.get(i12).groupKey = ManageFragment.this.emailEntries.get(i12).value;
                            break;
                        }
                    }
                }
            }
            ArrayList<String> arrayList12 = new ArrayList<>();
            ArrayList<String> arrayList13 = new ArrayList<>();
            for (int i14 = 0; i14 < ManageFragment.this.emailEntries.size(); i14++) {
                if (!ManageFragment.this.emailEntries.get(i14).groupKey.equals("")) {
                    if (!arrayList12.contains(ManageFragment.this.emailEntries.get(i14).id)) {
                        arrayList12.add(ManageFragment.this.emailEntries.get(i14).id);
                        ManageFragment.this.emailIds.add(ManageFragment.this.emailEntries.get(i14).id);
                    }
                    if (!arrayList13.contains(ManageFragment.this.emailEntries.get(i14).groupKey)) {
                        arrayList13.add(ManageFragment.this.emailEntries.get(i14).groupKey);
                        ManageFragment.this.emailCount++;
                    }
                }
            }
            // The labels are written here, so the receiver must not fire before onViewCreated has
            // assigned them.
            ManageFragment.this.dupContactText.setText(String.valueOf(ManageFragment.this.contactCount));
            ManageFragment.this.dupPhoneText.setText(String.valueOf(ManageFragment.this.phoneCount));
            ManageFragment.this.dupEmailText.setText(String.valueOf(ManageFragment.this.emailCount));
            ManageFragment.this.similarNameText.setText(String.valueOf(ManageFragment.this.nameCount));
        }
    };
    /**
     * These stay null until onViewCreated runs.
     */
    public TextView dupContactText, dupEmailText, dupPhoneText, similarNameText;
    public ConstraintLayout backupLayout, dupContactLayout, dupEmailLayout, dupPhoneLayout, similarNameLayout;
    public List<DuplicateEntry> nameEntries = new ArrayList<>();
    public List<DuplicateEntry> phoneEntries = new ArrayList<>();
    public List<DuplicateEntry> emailEntries = new ArrayList<>();
    public List<DuplicateEntry> contactEntries = new ArrayList<>();

    /**
     * Holds the ids of every entry that belongs to some group. It is passed to DuplicateActivity
     * as the "ids" extra when its tile is tapped, and its contents change only when the broadcast
     * is handled.
     */
    public ArrayList<String> contactIds = new ArrayList<>();

    public ArrayList<String> nameIds = new ArrayList<>();

    public ArrayList<String> phoneIds = new ArrayList<>();

    public ArrayList<String> emailIds = new ArrayList<>();

    /**
     * This is the number of distinct duplicate groups, not the number of duplicate entries.
     */
    public int contactCount = 0;

    public int phoneCount = 0;

    public int emailCount = 0;

    public int nameCount = 0;

    /**
     * Shows the interstitial only for non-premium users, and only when the ads SDK is initialized
     * and the placement named by R.string.INTER_UNI is ready. Otherwise the call does nothing.
     */
    public static void showInterstitialAd(ManageFragment fragment) {
        if (!MainActivity.isPremium() && UnityAds.isInitialized() && UnityAds.isReady(fragment.getString(R.string.INTER_UNI))) {
            UnityAds.show(fragment.getActivity(), fragment.getString(R.string.INTER_UNI));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the registration in onViewCreated. The field is set at construction, so
        // the null check always passes.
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

        y.a((LinearLayout) view.findViewById(R.id.llBanner), getActivity(), true);

        // The receiver is registered only after all labels are looked up, because onReceive writes
        // to them. Senders must use this exact action string.
        IntentFilter intentFilter = new IntentFilter("updateFragmentManage");
        getActivity().registerReceiver(refreshReceiver, intentFilter);
        dupContactLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "duplicate" extra selects the kind: contact, name, phone or email. The ids
                // list comes from the latest broadcast, or is empty if none has arrived yet.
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
        return inflater.inflate(R.layout.fragment_manage, container, false);
    }
}
