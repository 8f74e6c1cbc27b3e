package me.yokeyword.indexablerv;

import android.content.Context;
import android.icu.text.Transliterator;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for IndexableRecyclerView's IndexableLayout (me.yokeyword:indexablerecyclerview): a list
 * of the adapter's items grouped under index letters (the first letter of the pinyin of each item's
 * index text, "#" for others), with a bar of those letters that jumps to their group. Items are
 * sorted by letter (MODE_FAST), by their whole pinyin (MODE_ALL_LETTERS) or kept in order (MODE_NONE).
 */
public class IndexableLayout extends FrameLayout {

    public static final int MODE_FAST = 0;
    public static final int MODE_ALL_LETTERS = 1;
    public static final int MODE_NONE = 2;

    private static final Transliterator PINYIN = Transliterator.getInstance("Han-Latin; Latin-ASCII");

    private final RecyclerView recyclerView;
    private final LinearLayout indexBar;
    private final List<Object[]> rows = new ArrayList<>();
    private IndexableAdapter<? extends IndexableEntity> adapter;
    private int compareMode = MODE_FAST;
    private int overlayColor;

    public IndexableLayout(Context context) {
        this(context, null);
    }

    public IndexableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indexBar = new LinearLayout(context);
        indexBar.setOrientation(LinearLayout.VERTICAL);
        // The library's index bar follows a finger sliding along it; here the bar is a plain
        // column of letter views, each of which reacts only to a tap.
        addView(indexBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setOverlayStyle_MaterialDesign(int color) {
        overlayColor = color;
    }

    public void setCompareMode(int mode) {
        compareMode = mode;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public <T extends IndexableEntity> void setAdapter(IndexableAdapter<T> adapter) {
        this.adapter = adapter;
        adapter.setObserver(() -> rebuild(adapter));
        recyclerView.setAdapter(new RowAdapter<>(adapter));
        rebuild(adapter);
    }

    /** Rows are {letter, null} for a title and {letter, entity, original position} for an item. */
    private <T extends IndexableEntity> void rebuild(IndexableAdapter<T> adapter) {
        List<Object[]> items = new ArrayList<>();
        List<T> datas = adapter.getItems();
        for (int i = 0; i < datas.size(); i++) {
            T entity = datas.get(i);
            String text = entity.getFieldIndexBy() == null ? "" : entity.getFieldIndexBy();
            String pinyin = PINYIN.transliterate(text).toUpperCase(Locale.ROOT);
            entity.setFieldPinyinIndexBy(pinyin);
            char first = pinyin.isEmpty() ? '#' : pinyin.charAt(0);
            String letter = first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
            items.add(new Object[]{letter, entity, i, pinyin});
        }
        if (compareMode != MODE_NONE) {
            Collections.sort(items, (a, b) -> {
                int byLetter = key((String) a[0]).compareTo(key((String) b[0]));
                return byLetter != 0 || compareMode == MODE_FAST ? byLetter : ((String) a[3]).compareTo((String) b[3]);
            });
        }
        rows.clear();
        indexBar.removeAllViews();
        String letter = null;
        for (Object[] item : items) {
            if (!item[0].equals(letter)) {
                letter = (String) item[0];
                rows.add(new Object[]{letter, null});
                addIndex(letter, rows.size() - 1);
            }
            rows.add(item);
        }
        if (recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    private static String key(String letter) {
        return "#".equals(letter) ? "{" : letter;
    }

    private void addIndex(String letter, int row) {
        TextView index = new TextView(getContext());
        index.setText(letter);
        index.setGravity(Gravity.CENTER);
        index.setOnClickListener(v -> {
            recyclerView.scrollToPosition(row);
            // The library shows a floating bubble with the touched letter in this colour while the
            // bar is pressed; this stub only paints the tapped letter's background, which stays
            // painted until the next rebuild recreates the letters.
            if (overlayColor != 0) {
                v.setBackgroundColor(overlayColor);
            }
        });
        indexBar.addView(index);
    }

    private class RowAdapter<T extends IndexableEntity> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final IndexableAdapter<T> adapter;

        RowAdapter(IndexableAdapter<T> adapter) {
            this.adapter = adapter;
        }

        @Override
        public int getItemViewType(int position) {
            // Title rows here scroll away with the list, unlike the library, which by default
            // keeps the current group's title pinned at the top.
            return rows.get(position)[1] == null ? 0 : 1;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return viewType == 0 ? adapter.onCreateTitleViewHolder(parent) : adapter.onCreateContentViewHolder(parent);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Object[] row = rows.get(position);
            if (row[1] == null) {
                adapter.onBindTitleViewHolder(holder, (String) row[0]);
                return;
            }
            T entity = (T) row[1];
            adapter.onBindContentViewHolder(holder, entity);
            holder.itemView.setOnClickListener(v -> {
                IndexableAdapter.OnItemContentClickListener<T> listener = adapter.getOnItemContentClickListener();
                if (listener != null) {
                    listener.onItemClick(v, (Integer) row[2], holder.getAdapterPosition(), entity);
                }
            });
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    }
}
