/*
 * Inflates a title and a horizontal photo row into this LinearLayout, then fills the row from an
 * array of image addresses. Callers set the click listener with setMyOnClickListener, then pass
 * the array to setImageData. setImageData builds a fresh adapter, updates the shared item
 * decoration with the new count, and forwards each tapped position to the listener. setText only
 * changes the title.
 */
package com.sf.business.utils.view.showPhoto;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.mylibrary.R;

public class CustomShowPhoto extends LinearLayout {

    /**
     * xml
     */
    private TextView titleView;
    private RecyclerView photoRecyclerView;

    /**
     * 适配器
     */
    private CustomShowPhotoRecycleViewAdapter adapter;
    private ItemDecorator decoration;

    /**
     * 数据
     */
    private String[] imageUrls;
    private OnItemClickListener listener;

    public CustomShowPhoto(Context context) {
        this(context, null);
    }

    public CustomShowPhoto(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public CustomShowPhoto(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout must be inflated before initViews, because the child views it looks up exist
        // only once the layout is attached to this view.
        View.inflate(context, R.layout.layout_show_photo, this);
        initViews();
    }

    private void initViews() {
        titleView = findViewById(R.id.tvPhoto);
        photoRecyclerView = findViewById(R.id.photoRecyclerView);
        // The layout is horizontal and not reversed, so the photos run left to right in one
        // scrolling row.
        photoRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
    }


    /**
     * The array must be non-null because its length is read. The adapter is rebuilt on every call;
     * the decoration is added only once and its item count follows the latest array.
     */
    public void setImageData(String[] imagesUrl) {
        imageUrls = imagesUrl;
        adapter = new CustomShowPhotoRecycleViewAdapter(getContext(), imageUrls, true, imageUrls.length) {
            @Override
            public void onItemClick(int position) {
                // The tap is forwarded without a null check, so setMyOnClickListener must be
                // called before any photo is tapped.
                listener.onItemClick(position);
            }
        };
        if (decoration == null) {
            // Calling addItemDecoration again would stack another set of offsets on top of these,
            // so the existing decoration is reused. The -70 right offset makes neighbouring photos
            // overlap by 70 pixels.
            decoration = new ItemDecorator(-70);
            decoration.setItemCount(imagesUrl.length);
            photoRecyclerView.addItemDecoration(decoration);
        } else {
            decoration.setItemCount(imagesUrl.length);
        }
        photoRecyclerView.setAdapter(adapter);
    }

    public void setMyOnClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setText(String title) {
        titleView.setText(title);
    }
}
