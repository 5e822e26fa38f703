/*
 * Shows a list of strings as single-line rows. Each row inflates the platform's one-line list item
 * layout, the holder keeps that row's text view, and binding writes the string found at the row's
 * position. The list is kept by reference, so RecyclerView only shows later changes to it once the
 * adapter has been notified.
 */
package weldadex.swiftninja.views.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * Plain one-line text rows. It is listed in AppModule's injects but no screen uses it.
 */
public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.ViewHolder> {

    private List<String> items;

    public RecyclerAdapter(List<String> items) {
        this.items = items;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            // text1 is the id of the single TextView inside android.R.layout.simple_list_item_1,
            // which is the layout inflated below.
            textView = (TextView) itemView.findViewById(android.R.id.text1);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the row's layout params are resolved against the RecyclerView,
        // and attachToRoot is false because RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_1, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // position always falls below getItemCount(), so it is a valid index into the list.
        holder.textView.setText(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
