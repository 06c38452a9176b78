/*
 * Shows a run of identical item_scores rows, one for each point of the score given at
 * construction. The score is used as the row count, and a bind sets only the row's position tag.
 */
package com.teldatro.saleonline.module.me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.teldatro.saleonline.R;

public class ScoresAdapter extends RecyclerView.Adapter<ScoresAdapter.ViewHolder> {


    private Context  context;
    /**
     * Used directly as the row count: a score of 3 gives three rows and 0 gives none. Nothing
     * changes it after construction.
     */
    private int   score ;

    public ScoresAdapter(Context context,int score) {
        this.context = context;
        this.score = score ;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_scores, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return score;
    }

    /**
     * Holds no child views, since the rows show no data of their own.
     */
    class  ViewHolder extends  RecyclerView.ViewHolder{

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
