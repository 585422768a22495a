/*
 * Binds a List<Tabel> to a RecyclerView row by row, the same way as AdapterList.
 * onCreateViewHolder inflates list_tabel into a TabelViewHolder that caches the row's text views.
 * onBindViewHolder writes the row number and the entry's getNama, getSekolah and getPoin values.
 * getItemCount and getItem both read the list passed to the constructor.
 */
package com.proj.dinocom.kuispahlawannasional;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class AdapterList2 extends RecyclerView.Adapter<AdapterList2.TabelViewHolder> {
    private Context context;
    List<Tabel> tabel;

    public static class TabelViewHolder extends RecyclerView.ViewHolder {
        CardView cv;
        TextView list_Nama;
        TextView list_Number;
        TextView list_Poin;
        TextView list_Sekolah;

        /**
         * Runs only when a new row is inflated. Recycled rows keep these references.
         */
        TabelViewHolder(View itemView) {
            super(itemView);
            this.cv = itemView.findViewById(R.id.cv_list);
            this.list_Number = itemView.findViewById(R.id.list_number);
            this.list_Nama = itemView.findViewById(R.id.list_nama);
            this.list_Sekolah = itemView.findViewById(R.id.list_sekolah);
            this.list_Poin = itemView.findViewById(R.id.list_poin);
        }
    }

    public AdapterList2(List<Tabel> tabel, Context context) {
        this.tabel = tabel;
        this.context = context;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public TabelViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The row is not attached here because RecyclerView adds it to the parent itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_tabel, viewGroup, false);
        return new TabelViewHolder(view);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(TabelViewHolder holder, int i) {
        // The label is the position plus one, so the third row (i = 2) shows "3". It is converted
        // to text so setText does not treat it as a resource id.
        holder.list_Number.setText(String.valueOf(i + 1));
        holder.list_Nama.setText(this.tabel.get(i).getNama());
        holder.list_Sekolah.setText(this.tabel.get(i).getSekolah());
        // getPoin is turned into text with String.valueOf before being shown.
        holder.list_Poin.setText(String.valueOf(this.tabel.get(i).getPoin()));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        // The row count is the list size at the moment of the call.
        return this.tabel.size();
    }

    /**
     * Out-of-range positions throw from List.get.
     */
    public Tabel getItem(int position) {
        return this.tabel.get(position);
    }
}
