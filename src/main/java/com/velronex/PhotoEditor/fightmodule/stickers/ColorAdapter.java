/*
 * Shows a row of colour swatches from a list of colour ints; tapping one passes that colour to
 * OhhMainActivity.selectedOverlay, clears the editor selection and bumps the shared tap counter.
 */
package com.velronex.PhotoEditor.fightmodule.stickers;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velronex.PhotoEditor.fightmodule.OhhMainActivity;
import com.velronex.photo_editor.R;

import java.util.ArrayList;

public class ColorAdapter extends RecyclerView.Adapter {

    Context context;
    /**
     * Packed colour ints, used both as swatch backgrounds and as the value passed to setColor, so
     * a swatch and the colour it applies always match.
     */
    ArrayList<Integer> colors;

    public ColorAdapter(ArrayList<Integer> list, Context c) {
        this.colors = list;
        this.context = c;
    }


    @Override
    public int getItemCount() {
        return colors.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        return inflateViewHolder(parent, i);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindColor((ColorViewHolder) viewHolder, i);
    }


    public void bindColor(final ColorViewHolder holder, final int position) {
        try {

            // The swatch is a plain background fill on the ImageView; no image is loaded.
            holder.icon.setBackgroundColor(colors.get(position));
            // position is captured on each bind, so a recycled view gets a fresh listener carrying
            // its new colour.
            holder.icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {

                        // Recolors whatever sticker OhhMainActivity.selectedOverlay holds when
                        // tapped. If setColor throws, the catch below ends the tap and the count
                        // is not bumped.
                        OhhMainActivity.selectedOverlay.setColor(colors.get(position));
                        OhhMainActivity.resetSelection();
                        OhhMainActivity.clickCount++;

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Inflates color_card_row; the holder looks up imgStickerIcon in it, as the sticker rows do.
     */
    public ColorViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.color_card_row, parent, false);
        return new ColorViewHolder(view);
    }

    public class ColorViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;

        public ColorViewHolder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.imgStickerIcon);
        }
    }
}
