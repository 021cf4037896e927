/*
 * Adapts a list of trade rows for a ListView, showing time, price and volume per row. Rows reuse
 * their views through a holder kept in the view's tag. The price color compares each price with
 * prevClosePx from setPrevClosePx, and the volume color follows the row's side flag.
 */
package com.garviria.gbchart.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garviria.gbchart.R;
import com.garviria.gbchart.config.ThemeConfig;
import com.garviria.gbchart.model.DetailQuote;

import java.util.ArrayList;

public class DetailRecyclerAdapter extends BaseAdapter {

    Context mContext;
    /**
     * The caller's list is kept by reference, so later changes to it appear on the next redraw.
     */
    ArrayList<DetailQuote> mDetailQuotes;
    /**
     * Stays 0 until setPrevClosePx is called; until then any positive price gets the up color.
     */
    float prevClosePx;

    public DetailRecyclerAdapter(Context mContext, ArrayList<DetailQuote> detailQuotes) {
        this.mContext = mContext;
        this.mDetailQuotes = detailQuotes;
    }

    @Override
    public int getCount() {
        return mDetailQuotes.size();
    }

    @Override
    public Object getItem(int position) {
        return mDetailQuotes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DetailQuote detailQuote = mDetailQuotes.get(position);
        MyViewHolder holder;
        // A new row is inflated only when no recycled view is offered; a recycled view already
        // holds its holder in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_detail_content, parent, false);
            holder = new MyViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }
        holder.time.setText(detailQuote.getAvgTime());
        holder.price.setText(detailQuote.getFormattedPrice());
        holder.price.setTextColor(getPriceColor(detailQuote.getPrice()));

        holder.volume.setText(detailQuote.getFormattedVolume());
        // A null side flag is drawn in the neutral color; "1" (an active buy) means up, and any
        // other value ("2") means down.
        if (detailQuote.getRedGreen() == null) {
            holder.volume.setTextColor(ThemeConfig.themeConfig.common.eq_color);
        } else {
            holder.volume.setTextColor(detailQuote.getRedGreen().equals("1") ? ThemeConfig.themeConfig.common.up_color : ThemeConfig.themeConfig.common.down_color);
        }


        return convertView;
    }

    public void setPrevClosePx(float prevClosePx) {
        this.prevClosePx = prevClosePx;
    }

    /**
     * Example with prevClosePx 10.00: 10.01 is up, 9.99 is down and 10.00 is neutral.
     */
    public int getPriceColor(float price) {
        if (prevClosePx > price) {
            return ThemeConfig.themeConfig.common.down_color;
        } else if (prevClosePx < price) {
            return ThemeConfig.themeConfig.common.up_color;
        } else {
            return ThemeConfig.themeConfig.common.eq_color;
        }
    }

    class MyViewHolder {

        public TextView time;
        public TextView price;
        public TextView volume;

        public MyViewHolder(View itemView) {
            time = (TextView) itemView.findViewById(R.id.left_text);
            price = (TextView) itemView.findViewById(R.id.center_text);
            volume = (TextView) itemView.findViewById(R.id.right_text);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
