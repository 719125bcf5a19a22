/*
 * Lists files as rows showing each file name and reports row taps to a ClickListener as the row's
 * adapter position. Each row's options button opens a popup menu that either shares the file as a
 * PDF through a FileProvider content URI or deletes it from disk and then from the list. The
 * adapter keeps the caller's List by reference, so a deletion here also shortens the list the
 * caller holds.
 */
package com.jalrano.documentsscanner.pdfconverter.RecyclerList;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrano.documentsscanner.pdfconverter.R;

import java.io.File;
import java.util.List;

public class Adapter extends RecyclerView.Adapter<Adapter.Adapter_ViewHolder>
{
    /**
     * Used for the popup menu, FileProvider URIs, starting the share chooser and showing toasts.
     */
    private Context context;
    /**
     * Same instance the caller passed in; removing an entry on delete changes the caller's list as
     * well.
     */
    private List<File> mediaInfoList;
    private ClickListener clickListener;

    public interface ClickListener
    {
        void onItemClicked(int pos);
    }

    public Adapter(Context context, List<File> mediaInfoList, ClickListener itemClickListener)
    {
        this.context = context;
        this.mediaInfoList = mediaInfoList;
        this.clickListener = itemClickListener;
    }

    @Override
    @NonNull
    public Adapter.Adapter_ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_video_item, parent, false);
        return new Adapter_ViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(@NonNull final Adapter.Adapter_ViewHolder holder, final int position) {
        holder.textView.setText(mediaInfoList.get(position).getName());
        // Holders are reused across positions, so the options listener is set again on every bind
        // to capture the current holder and position.
        holder.textViewOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                PopupMenu popup = new PopupMenu(context, holder.textViewOptions);
                popup.inflate(R.menu.list_menu);

                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener()
                {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId())
                        {
                            case R.id.Share_pdf:
                                // The authority is the package name plus ".fileprovider";
                                // FileProvider.getUriForFile throws IllegalArgumentException if no
                                // provider has that authority or the file lies outside its
                                // configured paths.
                                Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider",
                                        mediaInfoList.get(position));
                                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                                sharingIntent.setType("application/pdf");
                                sharingIntent.putExtra(android.content.Intent.EXTRA_STREAM, uri);
                                // Lets the app chosen in the share sheet read the content URI it
                                // receives.
                                sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                context.startActivity(Intent.createChooser(sharingIntent, "Share Via"));
                                break;

                            case R.id.delete_pdf:
                                File file = mediaInfoList.get(position);
                                // When File.delete() returns false the list and the rows stay
                                // unchanged.
                                if (!file.delete()) {
                                    Toast.makeText(context, "Document not deleted", Toast.LENGTH_SHORT).show();
                                    break;
                                }
                                // The entry is removed once the file is gone, then every row is
                                // rebound so the count and names match the shortened list.
                                mediaInfoList.remove(position);
                                notifyDataSetChanged();
                                Toast.makeText(context, "Document Deleted", Toast.LENGTH_SHORT).show();
                                break;
                        }
                        // Returning false reports the menu click as not consumed after either
                        // action has already run.
                        return false;
                    }
                });
                popup.show();
            }
        });
    }

    @Override
    public int getItemCount()
    {
        // Reads the shared list's size, so it drops as soon as a delete removes an entry.
        return mediaInfoList.size();
    }

    /**
     * Holds one row's views and forwards taps on the row to the adapter's ClickListener.
     */
    public class Adapter_ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        private TextView textView;
        private Button textViewOptions;

        public Adapter_ViewHolder(View itemView)
        {
            super(itemView);

            textView = itemView.findViewById(R.id.pdfName_id);
            textViewOptions = itemView.findViewById(R.id.textViewOptions);

            // The name text and the whole row share this handler, so a tap on either reports the
            // same position.
            textView.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v)
        {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the row is being
            // removed or rebound.
            clickListener.onItemClicked(getAdapterPosition());
        }
    }
}
