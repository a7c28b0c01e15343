package app.shared.main.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melsator.contactmerge.R;

import java.util.ArrayList;

import app.shared.main.model.MoreAppItem;

/**
 * A cell for each other app, with its name; a tap opens the app's store page.
 */
public class MoreAppAdapter extends RecyclerView.Adapter<MoreAppAdapter.Holder> {
    private final ArrayList<MoreAppItem> items;
    private final Context context;

    /** The third argument is given by the caller and not used here. */
    public MoreAppAdapter(ArrayList<MoreAppItem> items, Context context, boolean unused) {
        this.items = items;
        this.context = context;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The cast needs item_more_app's root to be a TextView, or it throws ClassCastException;
        // attachToRoot false leaves attaching to the RecyclerView.
        return new Holder((TextView) LayoutInflater.from(context).inflate(R.layout.item_more_app, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final MoreAppItem item = items.get(position);
        holder.name.setText(item.name);
        // A new listener is made on each bind and captures this position's item, so a recycled
        // cell opens the app it now shows.
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + item.packageName)));
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Keeps the cell's one TextView, which is also the whole item view.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        final TextView name;

        Holder(TextView name) {
            super(name);
            this.name = name;
        }
    }
}
