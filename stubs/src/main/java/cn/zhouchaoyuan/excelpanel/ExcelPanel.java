// Stand-in for ExcelPanel (cn.zhouchaoyuan.excelpanel, not served): a table whose column titles
// stay on top and row titles stay on the left while the cells scroll both ways under them.
// Layout attributes read: left_cell_width, top_cell_height, normal_cell_width, normal_cell_height.
package cn.zhouchaoyuan.excelpanel;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import standin.LayoutAttrs;

public class ExcelPanel extends LinearLayout {
    private final int leftCellWidth;
    private final int topCellHeight;
    private final int cellWidth;
    private final int cellHeight;
    private final LinearLayout topLeft;
    private final LinearLayout topRow;
    private final LinearLayout leftColumn;
    private final LinearLayout cellRows;
    private final HorizontalScrollView topScroll;
    private final HorizontalScrollView cellScroll;
    private BaseExcelPanelAdapter<?, ?, ?> adapter;

    public ExcelPanel(Context context) {
        this(context, null);
    }

    public ExcelPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        float density = getResources().getDisplayMetrics().density;
        LayoutAttrs a = new LayoutAttrs(context, attrs, "left_cell_width", "top_cell_height",
                "normal_cell_width", "normal_cell_height");
        leftCellWidth = a.size("left_cell_width", (int) (100 * density));
        topCellHeight = a.size("top_cell_height", (int) (40 * density));
        cellWidth = a.size("normal_cell_width", (int) (80 * density));
        cellHeight = a.size("normal_cell_height", (int) (50 * density));
        a.recycle();

        LinearLayout header = new LinearLayout(context);
        topLeft = new LinearLayout(context);
        header.addView(topLeft, new LayoutParams(leftCellWidth, topCellHeight));
        topRow = new LinearLayout(context);
        topScroll = syncedScroll(topRow);
        header.addView(topScroll, new LayoutParams(0, topCellHeight, 1));
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout body = new LinearLayout(context);
        leftColumn = new LinearLayout(context);
        leftColumn.setOrientation(VERTICAL);
        body.addView(leftColumn, new LayoutParams(leftCellWidth, LayoutParams.WRAP_CONTENT));
        cellRows = new LinearLayout(context);
        cellRows.setOrientation(VERTICAL);
        cellScroll = syncedScroll(cellRows);
        body.addView(cellScroll, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        ScrollView bodyScroll = new ScrollView(context);
        bodyScroll.addView(body, new ScrollView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(bodyScroll, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    /** The column titles and the cells scroll sideways together. */
    private HorizontalScrollView syncedScroll(View content) {
        HorizontalScrollView scroll = new HorizontalScrollView(getContext()) {
            @Override
            protected void onScrollChanged(int l, int t, int oldl, int oldt) {
                super.onScrollChanged(l, t, oldl, oldt);
                HorizontalScrollView other = this == topScroll ? cellScroll : topScroll;
                if (other != null && other.getScrollX() != l) {
                    other.scrollTo(l, 0);
                }
            }
        };
        scroll.setHorizontalScrollBarEnabled(false);
        scroll.addView(content);
        return scroll;
    }

    public void setAdapter(BaseExcelPanelAdapter<?, ?, ?> adapter) {
        this.adapter = adapter;
        adapter.setPanel(this);
        build();
    }

    /** Creates and binds a view for every title and cell of the adapter's data. */
    void build() {
        // Unlike the library, whose panel lays its titles and cells out in RecyclerViews that
        // recycle their rows, this stub builds every view at once in plain LinearLayouts and
        // rebuilds all of them on each data change.
        topLeft.removeAllViews();
        topRow.removeAllViews();
        leftColumn.removeAllViews();
        cellRows.removeAllViews();
        topLeft.addView(adapter.onCreateTopLeftView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        for (int column = 0; column < adapter.getTopCount(); column++) {
            RecyclerView.ViewHolder holder = adapter.onCreateTopViewHolder(topRow, 0);
            adapter.onBindTopViewHolder(holder, column);
            topRow.addView(holder.itemView, new LayoutParams(cellWidth, topCellHeight));
        }
        for (int row = 0; row < adapter.getLeftCount(); row++) {
            RecyclerView.ViewHolder left = adapter.onCreateLeftViewHolder(leftColumn, 0);
            adapter.onBindLeftViewHolder(left, row);
            leftColumn.addView(left.itemView, new LayoutParams(leftCellWidth, cellHeight));
            LinearLayout cells = new LinearLayout(getContext());
            for (int column = 0; column < adapter.getTopCount(); column++) {
                RecyclerView.ViewHolder cell = adapter.onCreateCellViewHolder(cells, 0);
                adapter.onBindCellViewHolder(cell, row, column);
                cells.addView(cell.itemView, new LayoutParams(cellWidth, cellHeight));
            }
            cellRows.addView(cells, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, cellHeight));
        }
    }
}
