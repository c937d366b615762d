/*
 * Binds each name in a list to a row inflated from list_item_remotelist and reports taps through
 * OnMyItemClick with that row's position and name. The adapter keeps the caller's list object
 * rather than a copy, so row count and text follow that list.
 */
package com.calbetix.remotecontroltatasky.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calbetix.remotecontroltatasky.R;

import java.util.ArrayList;

class RemoteListAdapter extends RecyclerView.Adapter<RemoteListAdapter.Holder> {

    Context cn;
    ArrayList<String> allRemote = new ArrayList<>();
    OnMyItemClick onMyItemClick;

    public RemoteListAdapter(Context cn, ArrayList<String> allRemote, OnMyItemClick onMyItemClick) {
        this.cn = cn;
        this.allRemote = allRemote;
        this.onMyItemClick = onMyItemClick;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(cn).inflate(R.layout.list_item_remotelist, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position) {
        holder.txtRemoteName.setText(allRemote.get(position));

        // The listener captures the position this row was bound at and is replaced on every
        // rebind, so a recycled row reports its current item.
        holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMyItemClick.OnClick(position, allRemote.get(position));
            }
        });

    }

    @Override
    public int getItemCount() {
        return allRemote.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {

        RelativeLayout relativeLayout;
        TextView txtRemoteName;

        public Holder(@NonNull View itemView) {
            super(itemView);

            // Child views are looked up once per holder and reused across binds.
            relativeLayout = itemView.findViewById(R.id.relativeLayout);
            txtRemoteName = itemView.findViewById(R.id.txtRemoteName);

        }
    }

    /**
     * pos is the index into the list passed to the constructor, and name is the entry at that
     * index.
     */
    public interface OnMyItemClick {
        void OnClick(int pos, String name);
    }
}
