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
            ManageFragment manageFragment = ManageFragment.this;
            // This is a shallow copy: both lists hold the same DuplicateEntry objects. A groupKey
            // written through contactEntries is therefore the one read by index j3 below.
            ArrayList<DuplicateEntry> arrayList = new ArrayList<>(manageFragment.contactEntries);
            // Every entry is built with checked "false", so this guard never ends the scan here.
            // An entry holding any other value would stop the pass at that entry and leave it and
            // every later entry ungrouped.
            for (int count = 0; count < manageFragment.contactEntries.size() && manageFragment.contactEntries.get(count).checked.equals("false"); count++) {
                for (int j3 = 0; j3 < arrayList.size(); j3++) {
                    // A contact matches another entry that has a different id, the same name
                    // ignoring case, and phone and email lists that are equal under equals. Only
                    // the first match found is used; the break skips the rest.
                    if (count != j3 && !manageFragment.contactEntries.get(count).id.equals(arrayList.get(j3).id)
                            && manageFragment.contactEntries.get(count).value.equalsIgnoreCase(arrayList.get(j3).value)
                            && manageFragment.contactEntries.get(count).phones.equals(arrayList.get(j3).phones)
                            && manageFragment.contactEntries.get(count).emails.equals(arrayList.get(j3).emails)) {
                        // Taking the key of a match that is already grouped chains later
                        // duplicates onto the first one. Example: A, B and C are all alike. A
                        // finds B still ungrouped and keys itself with A.id. B then finds A and
                        // takes A.id, and C also takes A.id. The result is one group of three.
                        if (!manageFragment.contactEntries.get(j3).groupKey.equals("")) {
                            manageFragment.contactEntries.get(count).groupKey = manageFragment.contactEntries.get(j3).groupKey;
                            break;
                        }
                        if (manageFragment.contactEntries.get(j3).groupKey.equals("")) {
                            // An entry whose first match is still ungrouped starts a new group,
                            // keyed by its own id.
                            manageFragment.contactEntries.get(count).groupKey = manageFragment.contactEntries.get(count).id;
                            break;
                        }
                    }
                }
            }
            ArrayList<String> arrayList3 = new ArrayList<>();
            ArrayList<String> arrayList4 = new ArrayList<>();
            // Only grouped entries are collected. Each id is added once, and contactCount counts
            // distinct keys. Example: keys A, A, B, B, B give five ids and a count of 2.
            for (int i3 = 0; i3 < manageFragment.contactEntries.size(); i3++) {
                if (!manageFragment.contactEntries.get(i3).groupKey.equals("")) {
                    if (!arrayList3.contains(manageFragment.contactEntries.get(i3).id)) {
                        arrayList3.add(manageFragment.contactEntries.get(i3).id);
                        manageFragment.contactIds.add(manageFragment.contactEntries.get(i3).id);
                    }
                    if (!arrayList4.contains(manageFragment.contactEntries.get(i3).groupKey)) {
                        arrayList4.add(manageFragment.contactEntries.get(i3).groupKey);
                        manageFragment.contactCount++;
                    }
                }
            }
            ManageFragment manageFragment2 = ManageFragment.this;
            ArrayList<DuplicateEntry> arrayList5 = new ArrayList<>(manageFragment2.nameEntries);
            // In the name pass, a new group's key is the first entry's own name text. Names that
            // differ only in letter case therefore end up under that first spelling.
            for (int i6 = 0; i6 < manageFragment2.nameEntries.size() && manageFragment2.nameEntries.get(i6).checked.equals("false"); i6++) {
                for (int i7 = 0; i7 < arrayList5.size(); i7++) {
                    if (i6 != i7 && !manageFragment2.nameEntries.get(i6).id.equals(arrayList5.get(i7).id)
                            && manageFragment2.nameEntries.get(i6).value.equalsIgnoreCase(arrayList5.get(i7).value)) {
                        if (!manageFragment2.nameEntries.get(i7).groupKey.equals("")) {
                            manageFragment2.nameEntries.get(i6).groupKey = manageFragment2.nameEntries.get(i7).groupKey;
                            break;
                        }
                        if (manageFragment2.nameEntries.get(i7).groupKey.equals("")) {
                            manageFragment2.nameEntries.get(i6).groupKey = manageFragment2.nameEntries.get(i6).value;
                            break;
                        }
                    }
                }
            }
            ArrayList<String> arrayList6 = new ArrayList<>();
            ArrayList<String> arrayList7 = new ArrayList<>();
            for (int i8 = 0; i8 < manageFragment2.nameEntries.size(); i8++) {
                if (!manageFragment2.nameEntries.get(i8).groupKey.equals("")) {
                    if (!arrayList6.contains(manageFragment2.nameEntries.get(i8).id)) {
                        arrayList6.add(manageFragment2.nameEntries.get(i8).id);
                        manageFragment2.nameIds.add(manageFragment2.nameEntries.get(i8).id);
                    }
                    if (!arrayList7.contains(manageFragment2.nameEntries.get(i8).groupKey)) {
                        arrayList7.add(manageFragment2.nameEntries.get(i8).groupKey);
                        manageFragment2.nameCount++;
                    }
                }
            }
            ManageFragment manageFragment3 = ManageFragment.this;
            ArrayList<DuplicateEntry> arrayList8 = new ArrayList<>(manageFragment3.phoneEntries);
            // Phone numbers are compared with exact equals on the stored value, so the same number
            // written with different spacing or symbols does not match.
            for (int i9 = 0; i9 < manageFragment3.phoneEntries.size() && manageFragment3.phoneEntries.get(i9).checked.equals("false"); i9++) {
                for (int i10 = 0; i10 < arrayList8.size(); i10++) {
                    if (i9 != i10 && !manageFragment3.phoneEntries.get(i9).id.equals(arrayList8.get(i10).id)
                            && manageFragment3.phoneEntries.get(i9).value.equals(arrayList8.get(i10).value)) {
                        if (!manageFragment3.phoneEntries.get(i10).groupKey.equals("")) {
                            manageFragment3.phoneEntries.get(i9).groupKey = manageFragment3.phoneEntries.get(i10).groupKey;
                            break;
                        }
                        if (manageFragment3.phoneEntries.get(i10).groupKey.equals("")) {
                            manageFragment3.phoneEntries.get(i9).groupKey = manageFragment3.phoneEntries.get(i9).value;
                            break;
                        }
                    }
                }
            }
            ArrayList<String> arrayList9 = new ArrayList<>();
            ArrayList<String> arrayList10 = new ArrayList<>();
            for (int i11 = 0; i11 < manageFragment3.phoneEntries.size(); i11++) {
                if (!manageFragment3.phoneEntries.get(i11).groupKey.equals("")) {
                    if (!arrayList9.contains(manageFragment3.phoneEntries.get(i11).id)) {
                        arrayList9.add(manageFragment3.phoneEntries.get(i11).id);
                        manageFragment3.phoneIds.add(manageFragment3.phoneEntries.get(i11).id);
                    }
                    if (!arrayList10.contains(manageFragment3.phoneEntries.get(i11).groupKey)) {
                        arrayList10.add(manageFragment3.phoneEntries.get(i11).groupKey);
                        manageFragment3.phoneCount++;
                    }
                }
            }
            ManageFragment manageFragment4 = ManageFragment.this;
            ArrayList<DuplicateEntry> arrayList11 = new ArrayList<>(manageFragment4.emailEntries);
            // Email addresses also use exact equals, so addresses that differ only in letter case
            // count as distinct, unlike names.
            for (int i12 = 0; i12 < manageFragment4.emailEntries.size() && manageFragment4.emailEntries.get(i12).checked.equals("false"); i12++) {
                for (int i13 = 0; i13 < arrayList11.size(); i13++) {
                    if (i12 != i13 && !manageFragment4.emailEntries.get(i12).id.equals(arrayList11.get(i13).id)
                            && manageFragment4.emailEntries.get(i12).value.equals(arrayList11.get(i13).value)) {
                        if (!manageFragment4.emailEntries.get(i13).groupKey.equals("")) {
                            manageFragment4.emailEntries.get(i12).groupKey = manageFragment4.emailEntries.get(i13).groupKey;
                            break;
                        }
                        if (manageFragment4.emailEntries.get(i13).groupKey.equals("")) {
                            manageFragment4.emailEntries.get(i12).groupKey = manageFragment4.emailEntries.get(i12).value;
                            break;
                        }
                    }
                }
            }
            ArrayList<String> arrayList12 = new ArrayList<>();
            ArrayList<String> arrayList13 = new ArrayList<>();
            for (int i14 = 0; i14 < manageFragment4.emailEntries.size(); i14++) {
                if (!manageFragment4.emailEntries.get(i14).groupKey.equals("")) {
                    if (!arrayList12.contains(manageFragment4.emailEntries.get(i14).id)) {
                        arrayList12.add(manageFragment4.emailEntries.get(i14).id);
                        manageFragment4.emailIds.add(manageFragment4.emailEntries.get(i14).id);
                    }
                    if (!arrayList13.contains(manageFragment4.emailEntries.get(i14).groupKey)) {
                        arrayList13.add(manageFragment4.emailEntries.get(i14).groupKey);
                        manageFragment4.emailCount++;
                    }
                }
            }
            // The labels are written here, so the receiver must not fire before onViewCreated has
            // assigned them.
            ManageFragment fragment = ManageFragment.this;
            fragment.dupContactText.setText(String.valueOf(fragment.contactCount));
            fragment.dupPhoneText.setText(String.valueOf(fragment.phoneCount));
            fragment.dupEmailText.setText(String.valueOf(fragment.emailCount));
            fragment.similarNameText.setText(String.valueOf(fragment.nameCount));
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
        BroadcastReceiver br = refreshReceiver;
        if (br != null) {
            getActivity().unregisterReceiver(br);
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
